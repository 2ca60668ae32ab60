/* Frame callback that records the time of the latest vsync delivered by its owner. */
package app.render;

import android.view.Choreographer;

public final class VsyncCallback implements Choreographer.FrameCallback {
    public final VsyncSource owner;

    /** Time of the latest vsync, in System.nanoTime's base; 0 until the first one. */
    public volatile long frameTimeNanos;

    public VsyncCallback(VsyncSource owner) {
        this.owner = owner;
    }

    @Override
    public void doFrame(long frameTimeNanos) {
        this.frameTimeNanos = frameTimeNanos;
    }
}
