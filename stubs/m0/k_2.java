/* Stand-in for media3's player builder (outside code): b sets the load control, a builds. */
package m0;

import android.content.Context;

public class k_2 {
    public final Context context;
    public final a1.a_2 renderersFactory;
    public Object loadControl;

    public k_2(Context context, a1.a_2 renderersFactory) {
        this.context = context;
        this.renderersFactory = renderersFactory;
    }

    public k_2 b(Object loadControl) {
        this.loadControl = loadControl;
        return this;
    }

    public b0 a() {
        return new b0(this);
    }
}
