/*
 * Stand-in for the Flutter engine's texture registry (outside code): it makes surface producers,
 * each with an id that the registry assigns and a Surface over a SurfaceTexture of its own, and
 * releases them. No engine is here to show a texture.
 */
package io.flutter.view;

import android.graphics.SurfaceTexture;
import android.view.Surface;

public class TextureRegistry {
    private long nextId;

    public SurfaceProducer createSurfaceProducer() {
        return new SurfaceProducer(nextId++);
    }

    public static class SurfaceProducer {
        private final long id;
        private final SurfaceTexture texture;
        private final Surface surface;

        SurfaceProducer(long id) {
            this.id = id;
            this.texture = new SurfaceTexture(false);
            this.surface = new Surface(texture);
        }

        public long id() {
            return id;
        }

        public Surface getSurface() {
            return surface;
        }

        public void release() {
            surface.release();
            texture.release();
        }
    }
}
