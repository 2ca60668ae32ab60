/*
 * Records the most recent frame for a PlayerEntry: each a() call with a non-negative presentation
 * time stores a new FrameInfo built from the entry's current source counters.
 */
package app.player.track;

import android.media.MediaFormat;

public final class VideoFrameListener implements i1.v_2 {

    public final PlayerEntry playerEntry;

    public VideoFrameListener(PlayerEntry playerEntry) {
        this.playerEntry = playerEntry;
    }

    @Override // i1.v_2
    public final void a(long presentationTime, long releaseTime, androidx.media3.common.Format format, MediaFormat mediaFormat) {
        PlayerEntry playerEntry = this.playerEntry;
        m0.d_2 counters = playerEntry.source;
        // Skipped while source is null, which MediaSourceListener.i sets until k runs again, and
        // skipped for negative presentation times; in both cases the previous lastFrame stays.
        if (counters != null && presentationTime >= 0L) {
            playerEntry.lastFrame = new FrameInfo(counters, presentationTime, releaseTime);
        }
    }
}
