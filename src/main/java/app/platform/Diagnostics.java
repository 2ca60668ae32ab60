/* Reports a native-view error to the log. */
package app.platform;

import android.util.Log;

public final class Diagnostics {
    public static void reportError(String message) {
        Log.e("PlatformViewsController", message);
    }
}
