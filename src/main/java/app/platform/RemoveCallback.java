/*
 * Reply to a message about one instance identifier; kind 0 is the request to remove its strong
 * reference. A reply that is a list of two or more items is an error: code, message, details.
 */
package app.platform;

import app.util.Logger;

import java.util.List;

public final class RemoveCallback implements d1.c_2 {
    public final int kind;
    public final InstanceId instanceId;

    public RemoveCallback(int kind, InstanceId instanceId) {
        this.kind = kind;
        this.instanceId = instanceId;
    }

    @Override // d1.c_2
    public void t(Object reply) {
        // An empty list or no reply at all means the Dart side handled the message.
        if (reply instanceof List && ((List) reply).size() > 1) {
            List error = (List) reply;
            Logger.error("InstanceManager", "Message of kind " + kind + " for identifier " + instanceId.identifier
                    + " failed: " + error.get(0) + ", " + error.get(1), null);
        }
    }
}
