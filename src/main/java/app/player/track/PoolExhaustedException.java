/*
 * Signals an exhausted pool; creation failures report it as MAMA_POOL_EXHAUSTED.
 */
package app.player.track;

public final class PoolExhaustedException extends IllegalStateException {
    public PoolExhaustedException(String message) {
        super(message);
    }
}
