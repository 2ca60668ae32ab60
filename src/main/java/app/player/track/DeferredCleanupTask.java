/*
 * Runs deferred cleanup for one player: it passes the callback and cleanup id to
 * PlaybackHost.notifyCleanup, then removes the entry stored under key from host.players. Both mode
 * values run the same two steps in the same order.
 */
package app.player.track;

public final class DeferredCleanupTask implements Runnable {
    public final int mode;
    public final PlaybackHost host;
    public final q4.g_2 callback;
    public final String cleanupId;
    public final long key;

    public DeferredCleanupTask(PlaybackHost host, q4.g_2 callback, String cleanupId, long key, int mode) {
        this.mode = mode;
        this.host = host;
        this.callback = callback;
        this.cleanupId = cleanupId;
        this.key = key;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                // Notification happens before removal, so the player entry still exists while
                // notifyCleanup runs.
                PlaybackHost.notifyCleanup(this.callback, this.cleanupId);
                this.host.players.remove(this.key);
                break;
            default:
                PlaybackHost.notifyCleanup(this.callback, this.cleanupId);
                this.host.players.remove(this.key);
                break;
        }
    }
}
