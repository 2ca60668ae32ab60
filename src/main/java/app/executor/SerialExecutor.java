/*
 * Runs queued tasks one at a time, in order, on a delegate executor: each run takes one task and
 * posts a fresh run while tasks remain.
 */
package app.executor;

import app.tasks.TaskDispatcher;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

public final class SerialExecutor implements Executor {
    public final Executor delegate;
    public final ConcurrentLinkedQueue<Runnable> tasks = new ConcurrentLinkedQueue<>();

    /** True while a run is taking a task; it keeps two runs from working at once. */
    public final AtomicBoolean running = new AtomicBoolean(false);

    public SerialExecutor(Executor delegate) {
        this.delegate = delegate;
    }

    @Override
    public void execute(Runnable task) {
        tasks.add(task);
        delegate.execute(new TaskDispatcher(5, this));
    }
}
