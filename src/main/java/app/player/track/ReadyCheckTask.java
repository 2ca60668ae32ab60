/*
 * Runnable that, while its entry is not released and has a track selector, builds a new l_2 from
 * the selector's current d() value with e(false) and trackOverride applied, and hands it back
 * through i(). It then calls A with the saved position and the current h() index, and calls D(true) when
 * playWhenReady was set.
 */
package app.player.track;

public final class ReadyCheckTask implements Runnable {

    public final PlayerEntry playerEntry;

    public final f0.r0_2 trackOverride;

    public final long position;

    public final boolean playWhenReady;

    public ReadyCheckTask(PlayerEntry playerEntry, f0.r0_2 trackOverride, long position, boolean playWhenReady) {
        this.playerEntry = playerEntry;
        this.trackOverride = trackOverride;
        this.position = position;
        this.playWhenReady = playWhenReady;
    }

    @Override // java.lang.Runnable
    public final void run() {
        PlayerEntry playerEntry = this.playerEntry;
        // A released entry makes the run a no-op, so a task posted before release does nothing.
        if (playerEntry.released) {
            return;
        }
        f1.s_2 trackSelector = playerEntry.trackSelector;
        // Without a track selector nothing is applied, including the saved position and
        // playWhenReady.
        if (trackSelector != null) {
            f1.l_2 parameters = trackSelector.d();
            parameters.getClass();
            f1.k_2 builder = new f1.k_2(parameters);
            builder.e(false);
            builder.d(this.trackOverride);
            trackSelector.i(new f1.l_2(builder));
            m0.b0 exoPlayerImpl = (m0.b0) playerEntry.player;
            exoPlayerImpl.A(this.position, exoPlayerImpl.h());
            // When playWhenReady is false, D is not called at all.
            if (this.playWhenReady) {
                exoPlayerImpl.D(true);
            }
        }
    }
}
