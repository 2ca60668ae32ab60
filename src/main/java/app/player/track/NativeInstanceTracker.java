/*
 * Keeps process-wide static bookkeeping of PlaybackEngine entries and releases their native
 * players. Entries live in liveInstances, and ownersByInstance is keyed by each entry's player by
 * identity. releaseInstance removes an entry from both only after the player call returns.
 * releaseAll drives releaseInstance over unleased entries, while dumpState, isCreationIdReleased
 * and countLeased read the same list; no method here synchronizes.
 */
package app.player.track;

import android.os.SystemClock;

import m0.b0;
import app.data.BaseQuery;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;

public abstract class NativeInstanceTracker {
    public static boolean tracingEnabled;
    public static int leaseCount;
    public static int releaseCount;
    public static final ArrayList liveInstances = new ArrayList();
    public static final IdentityHashMap ownersByInstance = new IdentityHashMap();

    // Releases every instance that is not leased; the first failure is rethrown after all attempts.
    public static void releaseAll() {
        PlaybackEngine entry;
        // Iterates a copy because each successful releaseInstance removes its entry from
        // liveInstances, which would shift indices in the live list.
        ArrayList arrayList = new ArrayList(liveInstances);
        int size = arrayList.size();
        Object firstError = null;
        int i = 0;
        while (i < size) {
            Object item = arrayList.get(i);
            i++;
            entry = (PlaybackEngine) item;
            // Only leased entries are skipped; an entry left marked released by an earlier failed
            // release is attempted again.
            if (!entry.leased) {
                try {
                    releaseInstance(entry);
                } catch (RuntimeException | Error th) {
                    if (firstError == null) {
                        firstError = th;
                    }
                }
            }
        }
        // Reset even when a release failed, before any rethrow.
        releaseCount = 0;
        if (firstError instanceof RuntimeException) {
            throw ((RuntimeException) firstError);
        }
        if (firstError instanceof Error) {
            throw ((Error) firstError);
        }
    }

    public static LinkedHashMap dumpState(String creationId) {
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        ArrayList arrayList = liveInstances;
        int size = arrayList.size();
        for (int i = 0; i < size; i++) {
            PlaybackEngine entry = (PlaybackEngine) arrayList.get(i);
            // A null id matches nothing, so only the two counts are returned; only the first
            // matching entry is copied.
            if (creationId != null && creationId.equals(entry.extras.get("creation_id"))) {
                linkedHashMap.putAll(entry.extras);
                // True only when the entry is neither leased nor released.
                linkedHashMap.put("native_returned", Boolean.valueOf((entry.leased || entry.released) ? false : true));
                break;
            }
        }
        linkedHashMap.put("native_leased_count", Integer.valueOf(countLeased()));
        // Idle is the rest of the list: with 5 entries, 2 leased and 1 released, the leased count
        // is 3 and idle is 2.
        linkedHashMap.put("native_idle_count", Integer.valueOf(arrayList.size() - countLeased()));
        return linkedHashMap;
    }

    public static boolean isCreationIdReleased(String creationId) {
        ArrayList arrayList = liveInstances;
        int size = arrayList.size();
        for (int i = 0; i < size; i++) {
            PlaybackEngine entry = (PlaybackEngine) arrayList.get(i);
            // Returns false at the first leased or released entry with this id; an id with no such
            // entry yields true. A null id throws NullPointerException once a leased or released
            // entry is reached.
            if ((entry.leased || entry.released) && creationId.equals(entry.extras.get("creation_id"))) {
                return false;
            }
        }
        return true;
    }

    public static int countLeased() {
        ArrayList arrayList = liveInstances;
        int size = arrayList.size();
        int count = 0;
        for (int i = 0; i < size; i++) {
            PlaybackEngine entry = (PlaybackEngine) arrayList.get(i);
            // Entries marked released but still listed are counted as leased too.
            if (entry.leased || entry.released) {
                count++;
            }
        }
        return count;
    }

    public static void releaseInstance(PlaybackEngine entry) {
        // Set before the player call, so if that call throws, the entry stays in both collections
        // marked released.
        entry.released = true;
        b0 player = entry.player;
        // Deadline is 5000 ms ahead on the elapsedRealtime clock.
        entry.releaseDeadline = SystemClock.elapsedRealtime() + 5000;
        entry.handler.removeCallbacks(entry.refreshTask);
        try {
            player.z();
        } catch (RuntimeException | Error th) {
            BaseQuery.sendEvent(entry.extras, "native_release_failed", BaseQuery.mapOf("release_state", "unknown", "native_returned", Boolean.FALSE));
            // Nothing is removed on failure; the original throwable propagates after the event.
            throw th;
        }
        // Cleanup and the completion event happen only after the call returns normally.
        ownersByInstance.remove(player);
        liveInstances.remove(entry);
        releaseCount = 0;
        BaseQuery.sendEvent(entry.extras, "native_release_complete", BaseQuery.mapOf("release_state", "discarded", "native_returned", Boolean.TRUE));
    }
}
