/* The surface frames are rendered to. */
package app.render;

import android.view.Surface;

public final class RenderTarget {
    public final Surface surface;

    public RenderTarget(Surface surface) {
        this.surface = surface;
    }
}
