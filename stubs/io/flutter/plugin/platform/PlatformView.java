/* Stand-in for Flutter's platform view (outside code): a native View shown inside Flutter. */
package io.flutter.plugin.platform;

import android.view.View;

public interface PlatformView {
    View getView();
}
