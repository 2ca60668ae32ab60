/* Receives events, each an integer type with a payload. */
package app.util;

public interface EventSink {
    void send(int type, Object payload);
}
