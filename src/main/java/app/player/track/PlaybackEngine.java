/*
 * Builds one player per engine and keeps the engine's role, lease id and event channel next to it.
 * The constructor reads the current pending creation, if any, and registers the new player for
 * cleanup there, so a failed creation can release it. logEvent writes a single state line for the
 * engine only while tracing is enabled and the engine is current.
 */
package app.player.track;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import app.data.BaseQuery;
import app.tasks.SampleTask;

import java.util.LinkedHashMap;
import java.util.UUID;

public final class PlaybackEngine {
    public Object handle;
    public final EventChannel eventChannel;
    public boolean frameReady;
    public final m0.b0 player;
    public long lastEventTime;
    public final int playerId;
    public final f1.l_2 trackParameters;
    public String tag;
    public final SampleTask refreshTask;
    /**
     * A random UUID makes each engine id unique; the id names this engine's event channel.
     */
    public final String engineId = "engine-" + UUID.randomUUID();
    public final RoleState roleState = new RoleState();
    public LinkedHashMap extras = new LinkedHashMap();
    public final Handler handler;
    public boolean released;
    public boolean leased;
    public long releaseDeadline;

    public PlaybackEngine(Context context) {
        // Every engine starts with the role "next" until a role call changes it.
        this.roleState.role = "next";
        // Each engine takes the next lease count, e.g. a count of 7 gives player id 8.
        this.playerId = ++NativeInstanceTracker.leaseCount;
        this.handler = new Handler(Looper.getMainLooper());
        this.refreshTask = new SampleTask(1, this);
        a1.a_2 factory = new a1.a_2(context);
        factory.a = true;
        m0.k_2 builder = new m0.k_2(context, factory);
        builder.b(this.roleState);
        this.player = builder.a();
        // Linking to the pending creation clears awaitingEngine and registers the player's
        // cleanup, which lets a failed creation be judged clean only once that cleanup has run.
        PendingCreation creation = BaseQuery.current;
        if (creation != null) {
            creation.awaitingEngine = false;
            this.extras = creation.context;
            creation.resources.M(this.player, "engine_allocation_cleanup", new m0.s_2(this.player, 1));
        }
        NativeInstanceTracker.liveInstances.add(this);
        NativeInstanceTracker.ownersByInstance.put(this.player, this);
        this.eventChannel = new EventChannel(this.player, this.engineId);
        this.player.P();
        this.trackParameters = this.player.j.d();
        InitPlayer listener = new InitPlayer(this);
        this.player.n.a(listener);
    }

    public final void logEvent(String event) {
        // Nothing is built or logged unless tracing is on and this engine is current.
        if (!NativeInstanceTracker.tracingEnabled || !this.leased) {
            return;
        }
        m0.b0 player = this.player;
        player.P();
        androidx.media3.common.Format format = player.S;
        StringBuilder builder = new StringBuilder("event=").append(event).append(" player=");
        builder.append(this.playerId);
        builder.append(" role=");
        builder.append(this.roleState.role);
        builder.append(" state=");
        builder.append(this.player.q());
        builder.append(" playing=");
        builder.append(this.player.s());
        builder.append(" wants_play=");
        builder.append(this.player.p());
        builder.append(" position_ms=");
        builder.append(this.player.j());
        builder.append(" buffered_ms=");
        player.P();
        builder.append(i0.i0_2.Z(player.i0_3.r));
        builder.append(" duration_ms=");
        builder.append(this.player.o());
        builder.append(" frame_ready=");
        builder.append(this.frameReady);
        builder.append(" bitrate=");
        // -1 stands in for bitrate, width and height when the player has no current format.
        builder.append(format == null ? -1 : format.bitrate);
        builder.append(" width=");
        builder.append(format == null ? -1 : format.width);
        builder.append(" height=");
        builder.append(format != null ? format.height : -1);
        Log.i("MamaPlayback", builder.toString());
    }
}
