/*
 * Exercises PlaybackHost end to end: the PlayerApi messages, the create, bind, diagnostics and
 * native method channels, per-player videoEvents channels and the view factories. Each test builds
 * a host on the Robolectric application and records every events-channel message. Afterwards it
 * detaches the host and resets shared static state. Replies arrive during the call into small
 * holders, and idle advances the main looper so posted player work, such as first-frame and
 * release steps, runs before the next assertion.
 */
package app.player.track;

import static app.data.BaseQuery.mapOf;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Build;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.view.SurfaceView;
import android.view.View;

import app.data.BaseQuery;

import java.time.Duration;
import java.util.*;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PlaybackHostTest {
    private static final String C = PlaybackHost.CHANNEL;
    private static final String U = "file:///etc/hostname";
    /** One avc1 320x240 track and one AAC track, 4.5 s, no samples. */
    private static final String MP4 = PlaybackHostTest.class.getResource("/clip-320x240-4500ms.mp4").toString();
    private final q4.g_2 messenger = new q4.g_2();
    private final List<q4.a_2> events = new ArrayList<>();
    private PlaybackHost host;
    /**
     * When set, every success reply throws after recording its value, which drives the
     * failed-reply path in the last test.
     */
    private boolean failReply;

    @Before
    public void setUp() {
        reset();
        host = new PlaybackHost(RuntimeEnvironment.getApplication(), messenger, new io.flutter.view.TextureRegistry());
        messenger.listen(C + "/events", m -> events.add((q4.a_2) m));
    }

    @After
    public void tearDown() {
        host.detach();
        reset();
    }

    /** Clears the static state that the plug-in keeps between hosts. */
    static void reset() {
        // The singleton's host and BaseQuery's statics are cleared too, so one test's host cannot
        // answer another's calls.
        ChannelFactory.INSTANCE.host = null;
        BaseQuery.current = null;
        BaseQuery.listener = null;
        // Tracker lists and counters are static; without clearing them, lease and live counts
        // would carry over.
        NativeInstanceTracker.liveInstances.clear();
        NativeInstanceTracker.ownersByInstance.clear();
        NativeInstanceTracker.leaseCount = 0;
        NativeInstanceTracker.releaseCount = 0;
        NativeInstanceTracker.tracingEnabled = false;
    }

    /**
     * Returns [value, "code message", details]; a null slot means that part never arrived.
     */
    private Object[] call(String channel, String method, Object args) {
        Object[] out = new Object[3];
        messenger.invokeMethod(C + channel, method, args, new p4.k_2() {
            public void d(Object value) { out[0] = value; if (failReply) throw new IllegalStateException(); }
            public void a(String code, String message, Object details) { out[1] = code + " " + message; out[2] = details; }
            public void b() { out[1] = "notImplemented"; }
        });
        return out;
    }

    /**
     * PlayerApi messages go as a list of arguments, and the reply is read back once send returns.
     */
    private Object send(String method, Object... args) {
        Object[] out = new Object[1];
        messenger.send(C + ".PlayerApi." + method, Arrays.asList(args), reply -> out[0] = reply);
        return out[0];
    }

    private long create(String uri, String creationId) {
        return (Long) ((Map) call("/create", "create", mapOf("uri", uri, "context", Map.of("creation_id", creationId)))[0]).get("playerId");
    }

    private PlayerEntry entry(long id) {
        return (PlayerEntry) host.players.get(id);
    }

    private Map event() {
        return (Map) events.get(events.size() - 1).l;
    }

    private List<Object> listen(long id) {
        List<Object> got = new ArrayList<>();
        // Player event channels are named by the engine id, not the player id.
        String channel = C + "/videoEvents/" + entry(id).engine.engineId;
        messenger.listen(channel, got::add);
        messenger.send(channel, "listen", null);
        return got;
    }

    /**
     * Advances the main looper's clock by ms and runs what falls due; idle(0) runs only what is
     * already due.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void playerApiCreatesDisposesAndAnswers() {
        // The header map and user agent given here are later found on the first player's media
        // item.
        CreationOptions options = new CreationOptions(U, StreamFormat.HLS, Map.of("Cookie", "a=1"), "ua/1", 5000L);
        assertEquals(List.of(1L), send("create", options));
        Object textureReply = send("createTexture", options);
        PlayerEntry first = entry(1), second = entry(2);
        // createTexture answers with the player id paired with its texture's id, and the texture's
        // surface becomes that player's video output.
        assertEquals(List.of(new TexturePlayerIds(2, second.texture.id())), textureReply);
        assertSame(second.texture.getSurface(), second.get().videoOutput);
        f0.x_2 item = ((m0.b0) first.player).sources.get(0).mediaItem;
        assertEquals(List.of(U, options.httpHeaders, "ua/1"), List.of(item.uri.toString(), item.headers, item.userAgent));
        send("dispose", 1L);
        // Dispose removes the entry at once but releases the engine only after the looper runs.
        assertNull(entry(1));
        idle(0);
        assertTrue(first.engine.released && !second.engine.released);
        // initialize answers [null] and disposes every remaining player, and the texture surface
        // is invalid once released.
        assertEquals(Arrays.asList((Object) null), send("initialize"));
        idle(0);
        assertTrue(host.players.size() == 0 && second.engine.released && !second.texture.getSurface().isValid());
        send("setMixWithOthers", true);
        // Only the players created after the call mix with others
        send("create", options);
        assertTrue(first.get().handleAudioFocus && !entry(3).get().handleAudioFocus);
        // Asset keys get a flutter_assets/ prefix, with packages/<package>/ inserted when a
        // package is given.
        assertEquals(List.of("flutter_assets/v/a.mp4"), send("getLookupKeyForAsset", "v/a.mp4", null));
        assertEquals(List.of("flutter_assets/packages/p/v/a.mp4"), send("getLookupKeyForAsset", "v/a.mp4", "p"));
    }

    @Test
    public void createChannelReportsCreationsAndTracksUncleanFailures() {
        // The bound epoch is echoed as bound_id in the creation-complete event.
        call("/bind", "bind", "epoch_1");
        // Asking for a texture view adds a textureId to the reply.
        Map ids = (Map) call("/create", "create", mapOf("uri", U, "view", "texture", "format", 1, "context", Map.of("creation_id", "c-1")))[0];
        assertEquals(Map.of("playerId", 1L, "textureId", entry(1).texture.id()), ids);
        assertEquals("native_create_start", ((Map) events.get(0).l).get("point"));
        // The complete event carries the lease and idle counts after this creation: one leased,
        // none idle.
        assertEquals(Map.of("creation_id", "c-1", "creation_state", "created", "platform_player_id", 1L, "point", "native_create_complete",
                "bound_id", "epoch_1", "native_leased_count", 1, "native_idle_count", 0), event());
        // Format 9 fails before any engine exists, so the error has no details and no cleanup id.
        Object[] clean = call("/create", "create", mapOf("uri", U, "format", 9));
        assertArrayEquals(new Object[]{null, "mama_create_failed_clean native_create_failed", null}, clean);
        assertEquals("ArrayIndexOutOfBoundsException", event().get("native_error_code"));
        // No uri: the engine is made, the player is not, so the creation awaits reconcile
        Object[] unclean = call("/create", "create", mapOf("context", Map.of("creation_id", "c-3")));
        String p = host.cleanupPrefix;
        assertEquals("mama_create_failed_unknown native_create_failed", unclean[1]);
        assertEquals(Map.of("cleanup_id", p + ":1"), unclean[2]);
        assertEquals(List.of("failed_unknown", "player"), List.of(event().get("creation_state"), event().get("phase")));
        // Reconciling returns true, empties pendingCleanups, and reports the release under the
        // original creation id.
        assertEquals(true, call("/create", "reconcile", mapOf("cleanup_id", p + ":1"))[0]);
        assertTrue(host.pendingCleanups.isEmpty());
        assertEquals(List.of("c-3", "native_release_complete"), List.of(event().get("creation_id"), event().get("point")));
    }

    @Test
    public void diagnosticsDescribeEnvironmentAndLivePlayer() {
        Map env = (Map) call("/diagnostics", "diagnosticEnvironment", null)[0];
        // Device model characters other than letters, digits, underscore, dot and dash become
        // underscores.
        assertEquals(List.of(Integer.toString(Build.VERSION.SDK_INT), Build.MODEL.replaceAll("[^a-zA-Z0-9_.-]", "_")),
                List.of(env.get("os_version"), env.get("device_model")));
        long id = create(MP4, "d-1");
        Map args = mapOf("playerId", id);
        // No frame exists before the looper runs; setting a position and idling produces the first
        // one.
        assertEquals(false, call("/diagnostics", "hasPresentedFrame", args)[0]);
        ((m0.b0) entry(id).player).positionMs = 1234;
        idle(0);
        assertEquals(true, call("/diagnostics", "hasPresentedFrame", args)[0]);
        assertEquals(1234L, call("/diagnostics", "presentedFramePositionMs", args)[0]);
        assertEquals(1, call("/diagnostics", "renderedFrameCount", args)[0]);
        Map snapshot = (Map) call("/diagnostics", "diagnosticSnapshot", args)[0];
        // The 4500 ms duration and 320x240 size come from the MP4 resource.
        assertEquals(List.of(1234L, 1, 4500L, 320, 240), List.of(snapshot.get("position_ms"), snapshot.get("rendered_frames"),
                snapshot.get("media_duration_ms"), snapshot.get("video_width"), snapshot.get("video_height")));
        // An unknown player id gets null, not an error.
        assertNull(call("/diagnostics", "diagnosticSnapshot", mapOf("playerId", 99))[0]);
    }

    @Test
    public void nativeChannelHandlesRolesFramesTracingAndIdleRelease() {
        assertEquals(true, call("/native", "available", null)[0]);
        long id = create(U, "n-1");
        Map args = mapOf("id", id, "role", "current", "trialSeconds", 30);
        // frame answers false until the posted work has run.
        assertEquals(false, call("/native", "frame", args)[0]);
        idle(0);
        assertEquals(true, call("/native", "frame", args)[0]);
        call("/native", "trace", true);
        call("/native", "role", args);
        PlaybackEngine engine = entry(id).engine;
        assertEquals(List.of("current", 30), List.of(engine.roleState.role, engine.roleState.trialSeconds));
        // While tracing, a role call logs its role, trial seconds and engine count as the first
        // MamaPlayback line.
        assertEquals("role=current trialSeconds=30 engines=1", ShadowLog.getLogsForTag("MamaPlayback").get(0).msg);
        // clearIdle leaves a leased engine alone; only after dispose does it release the engine
        // and empty the live list.
        call("/native", "clearIdle", null);
        assertFalse(engine.released);
        send("dispose", id);
        call("/native", "clearIdle", null);
        assertTrue(engine.released && NativeInstanceTracker.liveInstances.isEmpty());
        idle(0);
        // The release completes once, though both dispose and clearIdle reached the engine.
        assertEquals(1, events.stream().filter(e -> "native_release_complete".equals(((Map) e.l).get("point"))).count());
    }

    @Test
    public void playerEventsReachTheEventChannel() {
        long id = create(MP4, "e-1");
        List<Object> got = listen(id);
        idle(0);
        assertEquals(List.of(new PlaybackStateChangeEvent(PlatformPlaybackState.BUFFERING), new AudioTrackChangedEvent("1_0"), new VideoTrackChangedEvent("0_0"),
                new InitializationEvent(4500, 320, 240, 0), new PlaybackStateChangeEvent(PlatformPlaybackState.READY)), got);
        // No channel call plays or changes tracks, so the player stand-in does
        m0.b0 player = (m0.b0) entry(id).player;
        player.D(true);
        f0.w0_2 tracks = new f0.w0_2(new r3.y0_2(List.of(new f0.v0_2(1, new boolean[]{false}), new f0.v0_2(2, new boolean[]{false, true}),
                new f0.v0_2(1, new boolean[]{false, false, true}))));
        for (f0.j0_2 listener : new ArrayList<>(player.n.listeners)) {
            listener.w(tracks);
        }
        // Playing and track changes arrive after the five opening events, at positions 5 to 7.
        assertEquals(List.of(new IsPlayingStateEvent(true), new AudioTrackChangedEvent("2_2"), new VideoTrackChangedEvent("1_1")), got.subList(5, 8));
        call("/bind", "bind", "ep1");
        // A missing file makes playback fail. The ErrorEvent message joins the code name, the
        // cause class and the message, and its details share error_id with the nativeError report.
        id = create("file:///nonexistent/x.mp4", "e-2");
        got = listen(id);
        idle(0);
        ErrorEvent error = (ErrorEvent) got.get(1);
        assertEquals("exo=ERROR_CODE_IO_FILE_NOT_FOUND cause=IOException Video player had error playback.PlaybackError: Source error", error.message);
        Map details = (Map) error.details;
        assertEquals("ERROR_CODE_IO_FILE_NOT_FOUND", details.get("native_error_code"));
        assertEquals(new PlaybackStateChangeEvent(PlatformPlaybackState.IDLE), got.get(2));
        // The nativeError report carries the bound epoch and the player id as an int.
        Map report = (Map) events.stream().filter(e -> "nativeError".equals(e.b)).findFirst().get().l;
        Map facts = (Map) report.get("facts");
        assertEquals(List.of("ep1", (int) id), List.of(report.get("epoch"), report.get("playerId")));
        assertEquals(List.of("e-2", "initialization", details.get("error_id")),
                List.of(facts.get("creation_id"), facts.get("decoder_phase"), facts.get("error_id")));
    }

    @Test
    public void viewFactoriesMakeViewsAndReportMissingIdentifier() {
        long id = create(U, "v-1");
        View surface = host.viewFactory.createView(host.context, new VideoViewCreationParams(id)).getView();
        // The view factory hands back the player's own SurfaceView, the same object as its video
        // output.
        assertTrue(surface instanceof SurfaceView && surface == entry(id).get().videoOutput);
        View plain = new View(host.context);
        // The instance view factory returns the view registered under id 7; a null id returns null
        // and logs an error.
        host.instanceManager.addInstance(plain, 7);
        assertSame(plain, host.instanceViewFactory.createView(host.context, 7).getView());
        assertNull(host.instanceViewFactory.createView(host.context, null));
        ShadowLog.LogItem log = ShadowLog.getLogsForTag("PlatformViewsController").get(0);
        assertEquals(Log.ERROR + " An identifier is required to retrieve a View instance.", log.type + " " + log.msg);
    }

    @Test
    public void disposedEngineIsReleasedAndFailedReplyRunsDeferredCleanup() {
        long id = create(U, "r-1");
        PlaybackEngine engine = entry(id).engine;
        send("dispose", id);
        // Not released until the looper runs; then the player is released and the engine gets a
        // deadline 5000 ms ahead.
        assertFalse(engine.released);
        long now = SystemClock.elapsedRealtime();
        idle(0);
        assertTrue(engine.player.released);
        assertEquals(now + 5000, engine.releaseDeadline);
        // After release the event reports release_state discarded and zero leased and idle
        // engines.
        assertEquals(Map.of("creation_id", "r-1", "release_state", "discarded", "native_returned", true, "point", "native_release_complete",
                "native_leased_count", 0, "native_idle_count", 0), event());
        List<Object> cleaned = new ArrayList<>();
        messenger.listen(C + "/cleanup", cleaned::add);
        // With failing replies, the success reply throws after creation. The host then sends the
        // creation id on the cleanup channel, drops the player, and answers with an unknown
        // failure and a cleanup id.
        failReply = true;
        Object[] failed = call("/create", "create", mapOf("uri", U, "context", Map.of("creation_id", "r-2")));
        assertTrue(cleaned.equals(List.of("r-2")) && host.players.size() == 0);
        assertEquals("mama_create_failed_unknown native_create_failed", failed[1]);
        assertEquals(Map.of("cleanup_id", host.cleanupPrefix + ":1"), failed[2]);
    }
}
