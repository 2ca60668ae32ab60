/* Tracks how long buffering has been idle for the player core that owns it. */
package app.buffer;

import app.player.MediaCore;

public final class BufferTracker {
    public final MediaCore owner;
    public long idleMillis;

    public BufferTracker(MediaCore owner) {
        this.owner = owner;
    }
}
