// Stand-in for Unity's player view and its message bridge (the engine is not rebuilt).
package com.unity3d.player;

import android.content.Context;
import android.widget.FrameLayout;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class UnityPlayer extends FrameLayout {
    /** Every message Unity received, in order of arrival. */
    public static final List<String> messages = new CopyOnWriteArrayList<>();

    public UnityPlayer(Context context) {
        super(context);
    }

    public static void UnitySendMessage(String gameObject, String methodName, String message) {
        System.out.println("Unity received " + gameObject + "." + methodName + ": " + message);
        // Only recorded; Unity invokes the method on the GameObject.
        messages.add(message);
    }
}
