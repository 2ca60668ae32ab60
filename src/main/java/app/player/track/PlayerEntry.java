/*
 * One created player: it opens the options' media item on the engine's player and records, through
 * its listeners, whether a first frame was rendered, the decoder counters and the last frame.
 * dispose returns the engine to the idle pool and posts its release, which also releases the
 * texture that a texture player renders to.
 */
package app.player.track;

import android.net.Uri;

import app.tasks.TaskDispatcher;

public final class PlayerEntry implements PlayerHost {
    public final PlaybackEngine engine;
    public final m0.m_2 player;
    public final f1.s_2 trackSelector;
    public boolean disposed;
    public boolean released;
    public boolean firstFrameRendered;
    public m0.d_2 source;
    public FrameInfo lastFrame;
    public io.flutter.view.TextureRegistry.SurfaceProducer texture;

    public PlayerEntry(PlaybackEngine engine, CreationOptions options) {
        m0.b0 exoPlayerImpl = engine.player;
        this.engine = engine;
        this.player = exoPlayerImpl;
        this.trackSelector = exoPlayerImpl.j;
        exoPlayerImpl.n.a(new FirstFrameListener(this));
        exoPlayerImpl.videoFrameListener = new VideoFrameListener(this);
        exoPlayerImpl.analyticsListeners.add(new MediaSourceListener(this));
        selectTracks(exoPlayerImpl, new f0.x_2(Uri.parse(options.uri), options.httpHeaders, options.userAgent));
        exoPlayerImpl.y();
    }

    @Override
    public m0.b0 get() {
        return engine.player;
    }

    public int renderedFrameCount() {
        return source == null ? 0 : source.e;
    }

    public void dispose() {
        disposed = true;
        engine.leased = false;
        engine.handler.post(new TaskDispatcher(21, this));
    }

    public void release() {
        if (!released && !engine.released) {
            NativeInstanceTracker.releaseInstance(engine);
        }
        if (!released && texture != null) {
            texture.release();
        }
        released = true;
    }
}
