/* A platform view showing a plain view, or a surface that a player renders its video to. */
package app.platform;

import android.content.Context;
import android.view.SurfaceView;
import android.view.View;

import io.flutter.plugin.platform.PlatformView;

public final class NativeViewWrapper implements PlatformView {
    public final View view;

    public NativeViewWrapper(View view) {
        this.view = view;
    }

    public NativeViewWrapper(Context context, m0.m_2 player) {
        this(new SurfaceView(context));
        player.setVideoSurfaceView((SurfaceView) view);
    }

    @Override
    public View getView() {
        return view;
    }
}
