/*
 * Casts each accepted value to a Map and passes it, with the name "event" and a null third
 * argument, to the host's events f method.
 */
package app.player.track;

import java.util.Map;
import java.util.function.Consumer;

public final class EventForwarder implements Consumer {
    public final PlaybackHost host;

    public EventForwarder(PlaybackHost host) {
        this.host = host;
    }

    @Override
    public final void accept(Object value) {
        Map payload = (Map) value;
        host.events.f(payload, "event", null);
    }
}
