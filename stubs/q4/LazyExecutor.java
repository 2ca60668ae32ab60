/*
 * Stand-in for an outside lazily created executor (outside code): it keeps the factory and creates
 * nothing itself, so no thread starts when a holder class loads.
 */
package q4;

import a4.ObjectFactory;

public final class LazyExecutor {
    public final ObjectFactory factory;

    public LazyExecutor(ObjectFactory factory) {
        this.factory = factory;
    }
}
