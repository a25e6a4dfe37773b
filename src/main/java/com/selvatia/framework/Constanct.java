/*
 * Global settings read by Utils: the debug-logging switch and the log tag.
 */
package com.selvatia.framework;

public class Constanct {

    public static boolean IS_DEBUG = false;
    public static String TAG = "SWORD";

}
