/*
 * The listener an engine registers on its player: once the player is ready it marks the bridge as
 * running and sends the initialized event with the duration and video size; the first rendered
 * frame marks the engine's frame ready.
 */
package app.player.track;

import app.bridge.PlayerBridge;
import app.messaging.EventQueue;

public final class InitPlayer extends PlayerEventListener {
    private final PlaybackEngine engine;

    public InitPlayer(PlaybackEngine engine) {
        super(engine.player, new PlayerBridge(engine));
        this.engine = engine;
    }

    @Override // f0.j0_2
    public void i() {
        engine.frameReady = true;
    }

    @Override
    public void onReady() {
        bridge.runtimePhase = true;
        m0.b0 exoPlayerImpl = (m0.b0) this.player;
        exoPlayerImpl.P();
        androidx.media3.common.Format format = exoPlayerImpl.S;
        EventQueue eventSink = bridge.eventSink;
        eventSink.queue.add(new InitializationEvent(exoPlayerImpl.o(), format == null ? 0 : format.width, format == null ? 0 : format.height, 0));
        eventSink.flush();
    }
}
