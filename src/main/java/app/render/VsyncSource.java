/* Delivers vsync callbacks through the Choreographer of the thread it was created on. */
package app.render;

import android.view.Choreographer;

public final class VsyncSource {
    public final Choreographer choreographer = Choreographer.getInstance();

    /** Has callback called once, at the next frame. */
    public void postVsyncCallback(VsyncCallback callback) {
        choreographer.postFrameCallback(callback);
    }
}
