/* Stand-in for an outside factory object (outside code), built with an int that is only kept. */
package a4;

public final class ObjectFactory {
    public final int kind;

    public ObjectFactory(int kind) {
        this.kind = kind;
    }
}
