/*
 * Releases one resource of a creation: run performs the cleanup once and then forgets the
 * resource, reporting the result as an event under the action's name.
 */
package app.player.track;

import app.data.BaseQuery;

import java.util.Map;

public final class CleanupAction {
    public Object resource;
    public final String name;
    public final Runnable cleanup;

    public CleanupAction(Object resource, String name, Runnable cleanup) {
        this.resource = resource;
        this.name = name;
        this.cleanup = cleanup;
    }

    /** True when the resource is released, now or before; a failure keeps it held. */
    public boolean run(Map context) {
        if (resource == null) {
            return true;
        }
        try {
            cleanup.run();
        } catch (RuntimeException e) {
            BaseQuery.sendEvent(context, name, BaseQuery.mapOf("cleanup_state", "failed"));
            return false;
        }
        resource = null;
        BaseQuery.sendEvent(context, name, BaseQuery.mapOf("cleanup_state", "released"));
        return true;
    }
}
