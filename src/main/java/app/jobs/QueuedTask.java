/* One task of a TaskQueue: the action it runs. */
package app.jobs;

public final class QueuedTask {
    public final Runnable action;

    public QueuedTask(Runnable action) {
        this.action = action;
    }
}
