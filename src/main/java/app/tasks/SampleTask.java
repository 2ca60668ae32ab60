/*
 * Runs one of two jobs chosen by kind: kind 0 performs its DeferredAction once, and any other kind
 * logs a "sample" event on its PlaybackEngine and reposts itself on that engine's handler.
 */
package app.tasks;

import app.player.track.NativeInstanceTracker;
import app.player.track.PlaybackEngine;

public final class SampleTask implements Runnable {
    public final int kind;
    public final Object owner;

    public SampleTask(int i, Object obj) {
        this.kind = i;
        this.owner = obj;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ((DeferredAction) this.owner).perform();
                return;
            default:
                // No repost happens once tracing is off or the engine stops being current, which
                // ends the loop.
                if (NativeInstanceTracker.tracingEnabled) {
                    // Samples again every two seconds while the engine stays the current one.
                    if (((PlaybackEngine) this.owner).leased && ((PlaybackEngine) this.owner).roleState.role.equals("current")) {
                        ((PlaybackEngine) this.owner).logEvent("sample");
                        ((PlaybackEngine) this.owner).handler.postDelayed(this, 2000L);
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
