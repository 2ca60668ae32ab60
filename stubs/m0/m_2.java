/* Stand-in for media3's player interface (outside code): the video output and audio attributes calls. */
package m0;

import android.view.Surface;
import android.view.SurfaceView;

import androidx.media3.common.AudioAttributes;

public interface m_2 {
    void setVideoSurface(Surface surface);

    void setVideoSurfaceView(SurfaceView view);

    void setAudioAttributes(AudioAttributes attributes, boolean handleAudioFocus);
}
