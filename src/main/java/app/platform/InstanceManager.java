/*
 * Maps identifiers shared with the Dart side to instances, held strongly and weakly. A cleanup pass
 * on the main thread tells the Dart side about each instance that has been garbage collected.
 */
package app.platform;

import android.os.Handler;
import android.os.Looper;

import app.host.HostHolder;
import app.tasks.TaskDispatcher;

import java.lang.ref.ReferenceQueue;
import java.util.HashMap;

public final class InstanceManager {
    /** Once true, the next cleanup pass stops instead of booking another. */
    public volatile boolean released;

    public final ReferenceQueue<Object> refQueue = new ReferenceQueue<>();

    /** The main-thread handler the cleanup passes run on; the maps are used on that thread. */
    public final Handler handler = new Handler(Looper.getMainLooper());

    public final Runnable cleanupRunnable = new TaskDispatcher(1, this);

    public final long cleanupIntervalMs = 3000L;

    public final HashMap<WeakRefEntry, Long> idByEntry = new HashMap<>();

    public final HashMap<Long, Object> strongRefs = new HashMap<>();

    public final HashMap<Long, WeakRefEntry> weakRefs = new HashMap<>();

    /** Holds the PigeonInstanceHost whose messenger carries the removal messages. */
    public final HostHolder host;

    public InstanceManager(HostHolder host) {
        this.host = host;
        handler.postDelayed(cleanupRunnable, cleanupIntervalMs);
    }

    /**
     * Tracks instance under identifier, strongly as the Dart side holds it on creation, and weakly
     * so that its collection is noticed once the strong reference is gone.
     */
    public void addInstance(Object instance, long identifier) {
        WeakRefEntry entry = new WeakRefEntry(instance, refQueue);
        idByEntry.put(entry, identifier);
        weakRefs.put(identifier, entry);
        strongRefs.put(identifier, instance);
    }

    /** The instance stored under identifier, strong first, then weak; null when there is none. */
    public Object getInstance(int identifier) {
        Long key = (long) identifier;
        Object instance = strongRefs.get(key);
        if (instance != null) {
            return instance;
        }
        WeakRefEntry entry = weakRefs.get(key);
        return entry == null ? null : entry.get();
    }
}
