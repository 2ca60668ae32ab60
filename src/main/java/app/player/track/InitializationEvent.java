/*
 * Immutable event carrying duration, width, height and rotationCorrection, with value equality and
 * a hash over all four fields in that order.
 */
package app.player.track;

public final class InitializationEvent extends PlayerEvent {

    public final long duration;

    public final long width;

    public final long height;

    public final long rotationCorrection;

    public InitializationEvent(long duration, long width, long height, long rotationCorrection) {
        this.duration = duration;
        this.width = width;
        this.height = height;
        this.rotationCorrection = rotationCorrection;
    }

    @Override
    public final boolean equals(Object obj) {
        boolean result = false;
        // Null or another class gives false and identical references give true before any field is
        // read. Otherwise duration, width, height and rotationCorrection are compared in turn, and
        // the first mismatch leaves result false.
        if (obj != null && obj.getClass().equals(InitializationEvent.class)) {
            if (this == obj) {
                return true;
            }
            InitializationEvent initializationEvent = (InitializationEvent) obj;
            if (this.duration == initializationEvent.duration) {
                if (this.width == initializationEvent.width) {
                    if (this.height == initializationEvent.height) {
                        result = this.rotationCorrection == initializationEvent.rotationCorrection;
                    }
                }
            }
        }
        return result;
    }

    @Override
    public final int hashCode() {
        // The hash is (((C*31 + H(duration))*31 + H(width))*31 + H(height))*31 +
        // H(rotationCorrection), with C the class hash and H Long.hashCode. Two events with
        // width and height swapped therefore normally hash differently, and int overflow just
        // wraps.
        int hashCode = InitializationEvent.class.hashCode() * 31;
        int result = (Long.hashCode(this.duration) + hashCode) * 31;
        int result2 = (Long.hashCode(this.width) + result) * 31;
        int result3 = (Long.hashCode(this.height) + result2) * 31;
        return Long.hashCode(this.rotationCorrection) + result3;
    }

    @Override
    public final String toString() {
        return "InitializationEvent(duration=" + this.duration + ", width=" + this.width + ", height=" + this.height
                + ", rotationCorrection=" + this.rotationCorrection + ")";
    }
}
