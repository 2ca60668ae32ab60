/* The players of the attached plug-in by id, as the native-view factory looks them up. */
package app.platform;

import android.util.LongSparseArray;

public abstract class PlayerRegistry {
    public final LongSparseArray players = new LongSparseArray();
}
