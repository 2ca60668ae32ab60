/* Companion object of an enum, built with an int that it only keeps. */
package app.support;

public final class EnumCompanion {
    public final int value;

    public EnumCompanion(int value) {
        this.value = value;
    }
}
