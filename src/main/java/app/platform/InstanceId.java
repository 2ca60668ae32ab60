/* The identifier of one instance tracked by an InstanceManager. */
package app.platform;

public final class InstanceId {
    public final long identifier;

    public InstanceId(long identifier) {
        this.identifier = identifier;
    }
}
