/*
 * The event sink of one player's event channel: events are queued and flush hands them to the
 * Dart side in order while it listens; "listen" starts delivery and "cancel" stops it, leaving
 * later events queued.
 */
package app.messaging;

import java.util.ArrayList;

import q4.g_2;

public final class EventQueue implements q4.c_2 {
    public final ArrayList queue = new ArrayList();
    public final g_2 messenger;
    public final String channel;
    public boolean listening;

    public EventQueue(g_2 messenger, String channel) {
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
        while (listening && !queue.isEmpty()) {
            messenger.deliver(channel, queue.remove(0), null);
        }
    }
}
