/* Track selector state: needsUpdate asks for the tracks to be selected again. */
package app.buffer;

public final class TrackSelector {
    public volatile boolean needsUpdate;
}
