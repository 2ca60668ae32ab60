/*
 * Holds one i1.o reference, fixed when the holder is constructed.
 */
package app.player.track;

public final class SourceHolder {
    public final i1.o source;

    public SourceHolder(i1.o mediaSource) {
        this.source = mediaSource;
    }
}
