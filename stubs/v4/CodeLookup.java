/* Stand-in for an outside helper object (outside code), built with an int that is only kept. */
package v4;

public final class CodeLookup {
    public final int value;

    public CodeLookup(int value) {
        this.value = value;
    }
}
