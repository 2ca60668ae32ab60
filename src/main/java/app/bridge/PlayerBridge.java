/*
 * What an engine's player listener reports through: the event sink of the engine's channel, the
 * creation facts, the native error reporter and epoch of the attached host, the player id, and
 * whether the player has passed initialization.
 */
package app.bridge;

import app.messaging.EventQueue;
import app.player.track.ChannelFactory;
import app.player.track.PlaybackEngine;
import app.player.track.PlaybackHost;
import app.telemetry.NativeReporter;

import java.util.LinkedHashMap;

public final class PlayerBridge {
    public final EventQueue eventSink;
    public final LinkedHashMap creationFacts;
    public final NativeReporter reporter;
    public final String epoch;
    public final int playerId;
    public boolean runtimePhase;

    public PlayerBridge(PlaybackEngine engine) {
        PlaybackHost host = ChannelFactory.INSTANCE.host;
        this.eventSink = engine.eventChannel.sink;
        this.creationFacts = engine.extras;
        this.reporter = host == null ? null : new NativeReporter(host.events);
        this.epoch = host == null ? null : host.boundId;
        this.playerId = engine.playerId;
    }
}
