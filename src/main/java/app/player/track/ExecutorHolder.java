/*
 * Holds one shared LazyExecutor built from an ObjectFactory given 4.
 */
package app.player.track;

import a4.ObjectFactory;
import q4.LazyExecutor;

public abstract class ExecutorHolder {
    public static final LazyExecutor executor = new LazyExecutor(new ObjectFactory(4));
}
