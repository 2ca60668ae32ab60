/*
 * The role a Dart caller gives an engine ("next" until a role call), with its trial length in
 * seconds; handed to the player builder with the engine.
 */
package app.player.track;

public final class RoleState {
    public String role;
    public int trialSeconds;
}
