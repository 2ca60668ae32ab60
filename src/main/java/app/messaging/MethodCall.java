/*
 * The event sink of one player's event channel: events are queued and flush hands them to the
 * Dart side in order while it listens; "listen" starts delivery and "cancel" stops it, leaving
 * later events queued.
 */
package app.messaging;

import java.util.ArrayList;

import q4.g_2;

public final class MethodCall implements q4.c_2 {
    public final Object queue = new ArrayList();
    public final g_2 messenger;
    public final String channel;
    public boolean listening;

    public MethodCall(g_2 messenger, String channel) {
        this.messenger = messenger;
        this.channel = channel;
    }

    @Override // q4.c_2
    public void e(Object message, d1.c_2 reply) {
        listening = "listen".equals(message);
        if (reply != null) {
            reply.t(null);
        }
        flush();
    }

    public void flush() {
        ArrayList events = (ArrayList) queue;
        while (listening && !events.isEmpty()) {
            messenger.deliver(channel, events.remove(0), null);
        }
    }
}
