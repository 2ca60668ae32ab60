/*
 * Shared network state, guarded by its own monitor: the last network state code, country, type and
 * sample counters. State codes: 0 unknown, 1 offline, 2 Wi-Fi, 3-6 and 9-10 cellular, 7 Ethernet,
 * 8 other.
 */
package app.network;

import android.content.Context;

import app.util.EventSink;

public final class NetworkState {
    /** Read for the country of the mobile network; may be null. */
    public final Context context;

    /** Receives each report as event type with the payload {elapsed ms, samples}; may be null. */
    public final EventSink listener;

    public int lastState;
    public boolean pending;
    public String countryCode;
    public int type;
    public int sampleCount;
    public long lastSampleTime;
    public long pendingSamples;
    public long droppedSamples;
    public long totalSamples;
    public final TimerState timer = new TimerState();

    /** Set by a connectivity receiver; read without the lock. */
    public volatile boolean connected;

    public NetworkState(Context context, EventSink listener) {
        this.context = context;
        this.listener = listener;
    }

    /** Groups a state code into a type: 1 unmetered (Wi-Fi, Ethernet), 2 cellular, 0 otherwise. */
    public int typeFor(int state) {
        switch (state) {
            case 2:
            case 7:
                return 1;
            case 3:
            case 4:
            case 5:
            case 6:
            case 9:
            case 10:
                return 2;
            default:
                return 0;
        }
    }

    /**
     * Hands the time since the previous sample and the samples taken since then to the listener.
     */
    public void report(int elapsedMs, long samples, int type) {
        if (listener != null) {
            listener.send(type, new long[] {elapsedMs, samples});
        }
    }
}
