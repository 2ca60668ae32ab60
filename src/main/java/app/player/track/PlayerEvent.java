/*
 * Base of the player events that PlayerEventListener queues to the Dart side.
 */
package app.player.track;

public abstract class PlayerEvent {
}
