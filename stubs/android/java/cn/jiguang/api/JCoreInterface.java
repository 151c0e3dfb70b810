// Stand-in for the JCore part of the JPush Android SDK (not served by a registry): keeps the two
// switches the app sets at start-up; the stand-in push service wakes no other app and logs nothing.
package cn.jiguang.api;

import android.content.Context;

public class JCoreInterface {

    static boolean wakeEnabled = true;
    static boolean debugMode;

    /**
     * Whether the push service may wake other apps' push services.
     */
    public static void setWakeEnable(Context context, boolean enable) {
        wakeEnabled = enable;
    }

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }
}
