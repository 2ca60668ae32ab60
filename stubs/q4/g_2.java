/*
 * Stand-in for the Flutter engine's binary messenger (outside code, not served by any registry).
 * It carries messages in-process, with no encoding: the plug-in registers its handlers by channel
 * name, and the Dart side, here a Java caller, sends messages and method calls to them and listens
 * on the channels the plug-in sends to.
 */
package q4;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

public class g_2 {
    public final Map<String, Object> handlers = new HashMap<>();
    public final Map<String, Function<Object, Object>> listeners = new HashMap<>();

    /** Plug-in side: a q4.c_2 message handler or a q4.m_2 method-call handler; null removes it. */
    public void setMessageHandler(String channel, Object handler) {
        if (handler == null) {
            handlers.remove(channel);
        } else {
            handlers.put(channel, handler);
        }
    }

    /** Dart side: sends a message to a q4.c_2 handler; a channel without one replies null. */
    public void send(String channel, Object message, d1.c_2 reply) {
        Object handler = handlers.get(channel);
        if (handler instanceof c_2) {
            ((c_2) handler).e(message, reply);
        } else if (reply != null) {
            reply.t(null);
        }
    }

    /** Dart side: invokes a method on a q4.m_2 handler; a channel without one is not implemented. */
    public void invokeMethod(String channel, String method, Object arguments, p4.k_2 result) {
        Object handler = handlers.get(channel);
        if (handler instanceof m_2) {
            ((m_2) handler).d(new a_2(method, arguments), result);
        } else {
            result.b();
        }
    }

    /** Dart side: listens on a channel the plug-in sends to; the function's value is the reply. */
    public void listen(String channel, Function<Object, Object> listener) {
        listeners.put(channel, listener);
    }

    /** Plug-in side: delivers a message to the Dart listener, dropped while nobody listens. */
    public void deliver(String channel, Object message, d1.c_2 reply) {
        Function<Object, Object> listener = listeners.get(channel);
        Object answer = listener == null ? null : listener.apply(message);
        if (reply != null) {
            reply.t(answer);
        }
    }
}
