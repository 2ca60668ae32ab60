/*
 * Receives connectivity broadcasts and records in its network state whether the active network
 * reaches the internet; the owner's connection is told of it when the deferred check runs.
 */
package app.support;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import app.network.NetworkMonitor;
import app.network.NetworkState;

public final class ConnectivityReceiver extends BroadcastReceiver {
    public final NetworkMonitor owner;
    public final NetworkState networkState;

    public ConnectivityReceiver(NetworkMonitor owner) {
        this.owner = owner;
        this.networkState = owner.network;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager manager = context.getSystemService(ConnectivityManager.class);
        Network network = manager == null ? null : manager.getActiveNetwork();
        NetworkCapabilities capabilities = network == null ? null : manager.getNetworkCapabilities(network);
        networkState.connected = capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }
}
