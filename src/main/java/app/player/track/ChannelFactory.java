/*
 * Process-wide access to the attached PlaybackHost, through which engines open their event
 * channels; PlaybackHost sets host when it attaches and clears it when it detaches.
 */
package app.player.track;

public final class ChannelFactory {
    public static final ChannelFactory INSTANCE = new ChannelFactory();
    public PlaybackHost host;
}
