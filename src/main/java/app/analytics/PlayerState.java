/*
 * Sends a player's analytics events, stamped with the time they happened, to a listener, and owns
 * the timer of its scheduled work.
 */
package app.analytics;

import android.os.SystemClock;
import android.util.Pair;

import app.util.EventSink;

import java.util.Timer;

public final class PlayerState {
    /** Receives each event as its id with the payload Pair(event time, event). */
    public final EventSink listener;

    public final Timer scheduler;

    public PlayerState(EventSink listener, Timer scheduler) {
        this.listener = listener;
        this.scheduler = scheduler;
    }

    /** Milliseconds since boot, sleep included. */
    public long currentEventTime() {
        return SystemClock.elapsedRealtime();
    }

    public void sendEvent(long eventTime, int eventId, StateEvent event) {
        listener.send(eventId, Pair.create(eventTime, event));
    }
}
