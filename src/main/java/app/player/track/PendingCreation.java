/*
 * One create call in progress: its filtered context, the resources allocated for it with their
 * cleanup actions, whether an engine allocation is under way, the phase reached, and the cleanup id
 * given when it fails uncleanly.
 */
package app.player.track;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;

public final class PendingCreation {
    public final LinkedHashMap context;
    public final q4.a_2 resources = new q4.a_2(new IdentityHashMap(), new ArrayList());
    public boolean awaitingEngine;
    public String phase = "options";
    public String cleanupId;

    public PendingCreation(LinkedHashMap context) {
        this.context = context;
    }
}
