/*
 * An engine's event channel, named by its engine id: the Dart side listens on it and receives the
 * events that sink queues. addContext adds the host's bound id to diagnostic events.
 */
package app.player.track;

import app.messaging.EventQueue;

import java.util.Map;

public final class EventChannel implements ChannelRegistry {
    public final String name;
    public final EventQueue sink;

    public EventChannel(m0.b0 player, String engineId) {
        PlaybackHost host = registry.host;
        this.name = PlaybackHost.CHANNEL + "/videoEvents/" + engineId;
        this.sink = new EventQueue(host.messenger, name);
        host.messenger.setMessageHandler(name, sink);
    }

    public static void addContext(Map event) {
        PlaybackHost host = registry.host;
        if (host != null && host.boundId != null) {
            event.put("bound_id", host.boundId);
        }
    }
}
