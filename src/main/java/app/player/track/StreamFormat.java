/*
 * Lists the three stream format hints, each with a raw int code of 0, 1 or 2.
 */
package app.player.track;

import app.support.EnumCompanion;

public enum StreamFormat {
    DASH(0),
    HLS(1),
    SS(2);

    public static final EnumCompanion Companion = new EnumCompanion(6);

    public final int raw;

    StreamFormat(int raw) {
        this.raw = raw;
    }
}
