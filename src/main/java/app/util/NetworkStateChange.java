/*
 * Carries a network state change to a NetworkMonitor, held weakly so a pending change does not
 * keep the monitor alive; stateSource gives the state code to apply.
 */
package app.util;

import app.network.NetworkMonitor;

import java.lang.ref.WeakReference;

public final class NetworkStateChange {
    public final WeakReference<NetworkMonitor> monitorRef;
    public final StateSource stateSource;

    public NetworkStateChange(NetworkMonitor monitor, StateSource stateSource) {
        this.monitorRef = new WeakReference<>(monitor);
        this.stateSource = stateSource;
    }

    /** Gives the current network state code. */
    public interface StateSource {
        int current();
    }
}
