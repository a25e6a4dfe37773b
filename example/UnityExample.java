package com.jalbetro;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.unity3d.player.UnityPlayer;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;

/**
 * Plays Unity's part: each line "method {json}" of the calls file (-Dcalls) goes through unityCallAndroid and its reply
 * is printed; the Unity stand-in prints every message it receives.
 */
public class UnityExample extends UnityHost {

    @Test
    public void play() throws Exception {
        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls", "example/calls.txt")))) {
            if (line.trim().isEmpty()) {
                continue;
            }
            // The limit of 2 keeps any spaces inside the JSON intact; a line holding only a method
            // name is sent with "{}".
            String[] call = line.trim().split(" ", 2);
            System.out.println("unityCallAndroid " + line.trim());
            System.out.println("  reply " + activity.unityCallAndroid(call[0], call.length > 1 ? call[1] : "{}"));
            // run the main thread until neither Unity nor the server has heard anything new for a while
            int heard = 0;
            // Each change in the count of messages heard restarts the 2000 ms window, polling
            // every 20 ms, so the loop ends only after two quiet seconds.
            for (long quietSince = System.currentTimeMillis(); System.currentTimeMillis() - quietSince < 2000; Thread.sleep(20)) {
                shadowOf(Looper.getMainLooper()).idle();
                // Unity's and the server's messages are counted together, so news on either side
                // keeps the loop running.
                if (heard != UnityPlayer.messages.size() + server.received.size()) {
                    heard = UnityPlayer.messages.size() + server.received.size();
                    quietSince = System.currentTimeMillis();
                }
            }
        }
    }
}
