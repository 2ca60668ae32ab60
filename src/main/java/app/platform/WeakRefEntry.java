/*
 * Weak reference to an instance tracked by an InstanceManager, registered with the manager's
 * reference queue so the manager learns when the instance has been collected.
 */
package app.platform;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

public final class WeakRefEntry extends WeakReference<Object> {
    public WeakRefEntry(Object instance, ReferenceQueue<Object> refQueue) {
        super(instance, refQueue);
    }
}
