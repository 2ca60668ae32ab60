/*
 * The host API that MethodCallHandler is given; PlaybackHost implements it.
 */
package app.player.track;

public interface ApiHandle {
}
