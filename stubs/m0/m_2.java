/* Stand-in for media3's player interface (outside code): the video output calls. */
package m0;

import android.view.Surface;
import android.view.SurfaceView;

public interface m_2 {
    void setVideoSurface(Surface surface);

    void setVideoSurfaceView(SurfaceView view);
}
