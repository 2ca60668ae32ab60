/* Tasks waiting to run in order, and the error that stops them once one is recorded. */
package app.queue;

import app.jobs.QueuedTask;

import java.util.ArrayList;

public final class TaskQueue {
    public final ArrayList<QueuedTask> tasks = new ArrayList<>();
    public Throwable error;
}
