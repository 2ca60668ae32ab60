/* Holds the host object that an owner talks through, typed loosely so any host fits. */
package app.host;

public final class HostHolder {
    public final Object host;

    public HostHolder(Object host) {
        this.host = host;
    }
}
