/*
 * Mutable holder for an error message and its details, filled in field by field before it is
 * queued to the event sink.
 */
package app.player.track;

public final class ErrorEvent {

    public String message;

    public Object details;

    public ErrorEvent() {
    }
}
