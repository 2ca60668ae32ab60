/*
 * Stand-in for androidx.lifecycle's ProcessLifecycleOwner (outside code, shipped only as an AAR):
 * the whole process's lifecycle, with counts of started and resumed activities.
 */
package androidx.lifecycle;

public class ProcessLifecycleOwner implements LifecycleOwner {
    public int startedCounter;

    public int resumedCounter;

    /** True while the process is paused; it starts true as no activity has resumed yet. */
    public boolean pauseSent = true;

    /** True while the process is stopped; it starts true as no activity has started yet. */
    public boolean stopSent = true;

    public final LifecycleRegistry registry = new LifecycleRegistry(this);

    @Override
    public Lifecycle getLifecycle() {
        return registry;
    }
}
