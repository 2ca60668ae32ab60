/*
 * Runnable that, while its entry is not released and has a session, builds a new l_2 from the
 * session's current d() value with e(false) and trackParameters applied, and hands it back through
 * i(). It then calls A with the saved position and the current h() index, and calls D(true) when
 * playWhenReady was set.
 */
package app.player.track;

public final class ReadyCheckTask implements Runnable {

    public final PlayerEntry playerEntry;

    public final f0.r0_2 trackParameters;

    public final long position;

    public final boolean playWhenReady;

    public ReadyCheckTask(PlayerEntry playerEntry, f0.r0_2 trackParameters, long position, boolean playWhenReady) {
        this.playerEntry = playerEntry;
        this.trackParameters = trackParameters;
        this.position = position;
        this.playWhenReady = playWhenReady;
    }

    @Override // java.lang.Runnable
    public final void run() {
        PlayerEntry playerEntry = this.playerEntry;
        m0.m_2 playerApi_ref = playerEntry.player;
        // A released entry makes the run a no-op, so a task posted before release does nothing.
        if (playerEntry.released) {
            return;
        }
        f1.s_2 session = playerEntry.session;
        // Without a session nothing is applied, including the saved position and playWhenReady.
        if (session != null) {
            f1.l_2 surfaceProducer = session.d();
            surfaceProducer.getClass();
            f1.k_2 surfaceProducerHandleControl = new f1.k_2(surfaceProducer);
            surfaceProducerHandleControl.e(false);
            surfaceProducerHandleControl.d(this.trackParameters);

            f1.l_2 surfaceProducerBuilt = new f1.l_2(surfaceProducerHandleControl);

            session.i(surfaceProducerBuilt);
            m0.b0 exoPlayerImpl = (m0.b0) playerApi_ref;
            int intValue = exoPlayerImpl.h();
            exoPlayerImpl.A(this.position, intValue);
            // When playWhenReady is false, D is not called at all.
            if (this.playWhenReady) {
                exoPlayerImpl.D(true);
            }
        }
    }
}
