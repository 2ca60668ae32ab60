/* Event carrying a player state code. */
package app.analytics;

public final class StateEvent {
    public final int state;

    public StateEvent(int state) {
        this.state = state;
    }
}
