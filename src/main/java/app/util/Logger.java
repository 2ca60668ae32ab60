/* Writes to the Android log. */
package app.util;

import android.util.Log;

public abstract class Logger {
    /** Logs message as an error under tag, with throwable's stack trace when it is not null. */
    public static void error(String tag, String message, Throwable throwable) {
        Log.e(tag, message, throwable);
    }
}
