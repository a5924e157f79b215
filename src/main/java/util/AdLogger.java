/*
 * Thin wrapper that sends debug messages to android.util.Log.
 */
package util;

import android.util.Log;

public class AdLogger {
    public static void d(String tag, String msg) { Log.d(tag, msg); }
}
