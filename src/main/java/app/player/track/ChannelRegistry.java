/*
 * Exposes the shared ChannelFactory.INSTANCE as an implicitly static final constant.
 */
package app.player.track;

public interface ChannelRegistry {
    ChannelFactory registry = ChannelFactory.INSTANCE;
}
