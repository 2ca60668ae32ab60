/*
 * Stand-in for Flutter's method call (outside code): b is the method name, l the arguments, and
 * E reads one argument from a Map. The plug-in also uses this name for a creation's resource list,
 * with b an IdentityHashMap of resources and l the list of their CleanupActions, filled by M and
 * released by L.
 */
package q4;

import app.player.track.CleanupAction;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.Map;

public class a_2 {
    public final Object b;
    public final Object l;

    public a_2(Object b, Object l) {
        this.b = b;
        this.l = l;
    }

    public Object E(String key) {
        return l instanceof Map ? ((Map) l).get(key) : null;
    }

    /** Registers a resource with the action that releases it. */
    public void M(Object resource, String name, Runnable cleanup) {
        CleanupAction action = new CleanupAction(resource, name, cleanup);
        ((IdentityHashMap) b).put(resource, action);
        ((ArrayList) l).add(action);
    }

    /** Releases the registered resources, the latest first. */
    public void L(Map context) {
        ArrayList actions = (ArrayList) l;
        for (int i = actions.size() - 1; i >= 0; i--) {
            CleanupAction action = (CleanupAction) actions.get(i);
            Object resource = action.resource;
            if (action.run(context)) {
                ((IdentityHashMap) b).remove(resource);
            }
        }
    }
}
