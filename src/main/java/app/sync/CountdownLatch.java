/*
 * Counts signals down to zero under its lock and completes then; it can be cancelled, and it keeps
 * the failure of a signal too many.
 */
package app.sync;

public final class CountdownLatch {
    public final Object lock = new Object();
    public boolean cancelled;
    public long count;
    public Exception failure;
    public boolean completed;

    public CountdownLatch(long count) {
        this.count = count;
    }

    /** Marks the latch complete and wakes all that wait on its lock. */
    public void complete() {
        synchronized (lock) {
            completed = true;
            lock.notifyAll();
        }
    }
}
