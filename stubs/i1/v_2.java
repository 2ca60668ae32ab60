/* Stand-in for media3's video frame metadata listener (outside code), told of each frame before it shows. */
package i1;

import android.media.MediaFormat;

public interface v_2 {
    void a(long presentationTimeUs, long releaseTimeNs, androidx.media3.common.Format format, MediaFormat mediaFormat);
}
