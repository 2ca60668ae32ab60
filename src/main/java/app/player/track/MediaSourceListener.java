/*
 * k stores the given counters as the entry's source, and i clears both source and lastFrame, so
 * VideoFrameListener records no frames until k runs again.
 */
package app.player.track;

public final class MediaSourceListener implements n0.b_2 {

    public final PlayerEntry playerEntry;

    public MediaSourceListener(PlayerEntry playerEntry) {
        this.playerEntry = playerEntry;
    }

    @Override // n0.b_2
    public final void i(m0.d_2 counters) {
        this.playerEntry.source = null;
        this.playerEntry.lastFrame = null;
    }

    @Override // n0.b_2
    public final void k(m0.d_2 counters) {
        this.playerEntry.source = counters;
    }
}
