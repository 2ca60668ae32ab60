/* A single int value sent as an event payload. */
package app.buffer;

public final class Unit {
    public final int value;

    public Unit(int value) {
        this.value = value;
    }
}
