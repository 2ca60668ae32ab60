/* Stand-in for media3's renderers factory (outside code): a enables decoder fallback. */
package a1;

import android.content.Context;

public class a_2 {
    public final Context context;
    public boolean a;

    public a_2(Context context) {
        this.context = context;
    }
}
