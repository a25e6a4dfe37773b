/*
 * Vibrates the device once for the given number of milliseconds through the system vibrator
 * service.
 */
package com.obtavel.framework.utils;

import android.content.Context;
import android.os.Vibrator;

public class VibratorUtils {

    /**
     * 震动
     * @param millisecond 震动时长
     */
    public static void startVibrator(Context context, long millisecond) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(millisecond);
    }
}
