/* Watches the network: holds its shared state and the connection told of connectivity changes. */
package app.network;

public final class NetworkMonitor {
    public final NetworkState network;
    public final Connection connection;

    public NetworkMonitor(NetworkState network, Connection connection) {
        this.network = network;
        this.connection = connection;
    }

    /** Told of a network state, with a flag the state comes with. */
    public interface Connection {
        void update(int state, boolean flag);
    }
}
