/* Counts renders that have been requested and not yet done. */
package app.render;

public final class RenderCounter {
    public int pending;
}
