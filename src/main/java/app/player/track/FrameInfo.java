/*
 * Snapshot of one rendered frame: the source counters, a frame number taken from them, and the
 * presentation and release times.
 */
package app.player.track;

public final class FrameInfo {

    public final m0.d_2 counters;

    public final int frameNumber;

    public final long presentationTime;

    public final long releaseTime;

    public FrameInfo(m0.d_2 counters, long presentationTime, long releaseTime) {
        this.counters = counters;
        // Copied at construction as counters.e + 1, so e = 41 gives frame 42, and later changes to
        // counters do not update it.
        this.frameNumber = counters.e + 1;
        this.presentationTime = presentationTime;
        this.releaseTime = releaseTime;
    }
}
