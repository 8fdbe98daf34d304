package helper;

import android.util.Log;

/**
 * The app's logger; two of its callers sit in onDraw, so each call is one log line.
 */
public class DeviceNameHelper {

    /**
     * Every line carries this tag, so filtering logcat on it shows them all.
     */
    private static final String TAG = "Boost";

    public static void log(String msg) {
        // Same level and tag as logDebug.
        Log.d(TAG, msg);
    }

    public static void logInfo(String msg) {
        Log.i(TAG, msg);
    }

    public static void logDebug(String msg) {
        Log.d(TAG, msg);
    }

    public static void recordName(String name) {
        Log.d(TAG, "device name: " + name);
    }

    public static void logMode(String mode) {
        Log.v(TAG, "mode: " + mode);
    }
}
