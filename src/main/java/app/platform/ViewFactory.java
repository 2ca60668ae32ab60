/*
 * Creates Flutter platform views in one of two modes fixed at construction: kind 0 resolves an
 * integer identifier through an InstanceManager, and any other kind looks up a player by id in a
 * PlayerRegistry. The first two constructors set kind and source together and pass a codec to the
 * third; createView casts source according to kind.
 */
package app.platform;

import android.content.Context;
import android.util.LongSparseArray;
import android.view.View;

import app.player.track.PlayerApiCodec;
import app.player.track.PlayerEntry;
import app.player.track.VideoViewCreationParams;

import io.flutter.plugin.platform.PlatformView;

import q4.l_2;
import q4.q_2;

import java.util.Objects;

public final class ViewFactory {
    public int kind;
    public Object source;
    public final l_2 codec;

    public ViewFactory(InstanceManager inMgr) {
        this(q_2.a);
        this.kind = 0;
        this.source = inMgr;
    }

    public ViewFactory(PlayerRegistry api) {
        this(PlayerApiCodec.get());
        this.kind = 1;
        this.source = api;
    }

    public ViewFactory(l_2 codec) {
        this.codec = codec;
    }

    public final PlatformView createView(Context context, Object obj) {
        View view;
        switch (this.kind) {
            case 0:
                Integer identifier = (Integer) obj;
                if (identifier != null) {
                    Object instance = ((InstanceManager) this.source).getInstance(identifier.intValue());
                    // A PlatformView is returned as is, a View falls through to be wrapped, and
                    // anything else, null included, throws.
                    if (instance instanceof PlatformView) {
                        return (PlatformView) instance;
                    }
                    if (!(instance instanceof View)) {
                        throw new IllegalStateException("Unable to find a PlatformView or View instance: " + obj + ", " + instance);
                    }
                    view = (View) instance;
                } else {
                    // A null identifier is reported and yields null instead of an exception.
                    Diagnostics.reportError("An identifier is required to retrieve a View instance.");
                    return null;
                }
                // Plain views are wrapped so they can be shown as platform views.
                return new NativeViewWrapper(view);
            default:
                // Reached for every kind other than 0; the params must be non-null and carry the
                // player id to look up.
                VideoViewCreationParams params = (VideoViewCreationParams) obj;
                Objects.requireNonNull(params);
                long playerId = params.playerId;
                PlayerEntry playerEntry = (PlayerEntry) ((LongSparseArray) ((PlayerRegistry) this.source).players).get(playerId);
                return new NativeViewWrapper(context, playerEntry.player);
        }
    }
}
