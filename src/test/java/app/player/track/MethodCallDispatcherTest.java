/*
 * Drives the PlaybackHost's method channels through the messenger and checks four behaviours.
 * Creation failures are classed as clean or unknown, and pending cleanups refuse creation until
 * reconciled. Diagnostics queries answer before and after disposal, and tracing switches on only
 * for Boolean.TRUE. Each test resets the plug-in's static state before and after and detaches the
 * host, so tracker counts do not carry between tests.
 */
package app.player.track;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.data.BaseQuery;

import java.io.File;
import java.util.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MethodCallDispatcherTest {
    private final q4.g_2 messenger = new q4.g_2();
    /**
     * Each entry is the map from one events-channel message, newest last.
     */
    private final List<Map> events = new ArrayList<>();
    private PlaybackHost host;

    @Before
    public void setUp() {
        PlaybackHostTest.reset();
        host = new PlaybackHost(RuntimeEnvironment.getApplication(), messenger, new io.flutter.view.TextureRegistry());
        messenger.listen(PlaybackHost.CHANNEL + "/events", m -> events.add((Map) ((q4.a_2) m).l));
    }

    @After
    public void tearDown() {
        host.detach();
        PlaybackHostTest.reset();
    }

    /**
     * Returns what the reply object received: the value on success, a [code, message, details]
     * list on error, "notImplemented", or "none" if no reply arrived before invokeMethod returned.
     */
    private Object call(String channel, String method, Object args) {
        Object[] out = {"none"};
        messenger.invokeMethod(PlaybackHost.CHANNEL + channel, method, args, new p4.k_2() {
            public void d(Object v) { out[0] = v; }
            public void a(String c, String m, Object d) { out[0] = Arrays.asList(c, m, d); }
            public void b() { out[0] = "notImplemented"; }
        });
        return out[0];
    }

    /**
     * Sends a create call whose arguments are built from key, value pairs.
     */
    private Object create(Object... kv) {
        return call("/create", "create", BaseQuery.mapOf(kv));
    }

    @Test
    public void failedCreationIsCleanOnlyWhenNothingStaysAllocated() {
        // Bad arguments fail before any engine exists: clean, no details, nothing pending
        assertEquals(Arrays.asList("mama_create_failed_clean", "native_create_failed", null), create("uri", "f", "headers", "x"));
        // Format 3 also fails clean, and the last event names the thrown exception class as
        // native_error_code.
        assertEquals(Arrays.asList("mama_create_failed_clean", "native_create_failed", null), create("uri", "f", "format", 3));
        assertEquals("ArrayIndexOutOfBoundsException", events.get(events.size() - 1).get("native_error_code"));
        assertTrue(host.pendingCleanups.isEmpty());
        // No uri fails in PlayerEntry after the engine was leased: unknown, tracked for reconcile
        Object failed = create("context", Map.of("creation_id", "c1"));
        // Cleanup ids are the host's cleanupPrefix, a colon, and a counter that starts at 1.
        String cleanupId = host.cleanupPrefix + ":1";
        assertEquals(Arrays.asList("mama_create_failed_unknown", "native_create_failed", Map.of("cleanup_id", cleanupId)), failed);
        Map event = events.get(events.size() - 1);
        assertEquals(Arrays.asList("c1", "failed_unknown", false, "player", "NullPointerException"),
                Arrays.asList(event.get("creation_id"), event.get("creation_state"), event.get("native_returned"), event.get("phase"), event.get("native_error_code")));
        assertEquals(Set.of(cleanupId), host.pendingCleanups.keySet());
        // The leased engine stays tracked while its player is already released, so only the engine
        // is left for reconcile.
        assertEquals(1, NativeInstanceTracker.liveInstances.size());
        assertTrue(((PlaybackEngine) NativeInstanceTracker.liveInstances.get(0)).player.released);
    }

    @Test
    public void pendingCleanupsRefuseCreationUntilReconciled() {
        // Three unknown failures leave three cleanups pending; the fourth creation is refused
        // before leasing, which is why leaseCount stays at 3.
        for (int i = 1; i <= 3; i++) {
            create("context", Map.of("creation_id", "c" + i));
        }
        assertEquals(Arrays.asList("mama_create_failed_clean", "native_creation_cleanup_pending", null), create("uri", "file:///x"));
        assertEquals(3, NativeInstanceTracker.leaseCount);
        // A bare integer cleanup_id is rejected as invalid and leaves all three pending.
        assertEquals(Arrays.asList("invalid_cleanup_id", "invalid_cleanup_id", null), call("/create", "reconcile", Map.of("cleanup_id", 2)));
        // Reconciling the second id releases its engine, keeps ids 1 and 3 in insertion order, and
        // emits native_release_complete under creation c2.
        assertEquals(true, call("/create", "reconcile", Map.of("cleanup_id", host.cleanupPrefix + ":2")));
        assertEquals(Arrays.asList(host.cleanupPrefix + ":1", host.cleanupPrefix + ":3"), new ArrayList<>(host.pendingCleanups.keySet()));
        assertEquals(2, NativeInstanceTracker.liveInstances.size());
        assertTrue(events.stream().anyMatch(e -> "c2".equals(e.get("creation_id")) && "native_release_complete".equals(e.get("point"))));
        // Creation is accepted again, and the new player gets id 4, one past the three failed
        // creations.
        assertEquals(Map.of("playerId", 4L), create("uri", "file:///x"));
    }

    @Test
    public void frameQueriesFollowFrameSourceAndDisposal() throws Exception {
        File file = File.createTempFile("clip", ".mp4");
        file.deleteOnExit();
        Object id = ((Map) create("uri", file.toURI().toString())).get("playerId");
        PlayerEntry entry = (PlayerEntry) host.players.get((Long) id);
        ((m0.b0) entry.player).positionMs = 1234;
        shadowOf(Looper.getMainLooper()).idle();
        Map args = Map.of("playerId", id);
        assertEquals(1234L, call("/diagnostics", "presentedFramePositionMs", args));
        assertEquals(1234L, ((Map) call("/diagnostics", "diagnosticSnapshot", args)).get("position_ms"));
        entry.source.e++;
        assertNull(call("/diagnostics", "presentedFramePositionMs", args));
        entry.source.e--;
        // After dispose, the player's diagnostics answer null or false, yet the native frame call
        // still answers true for that id.
        entry.dispose();
        assertNull(call("/diagnostics", "presentedFramePositionMs", args));
        assertNull(call("/diagnostics", "diagnosticSnapshot", args));
        assertEquals(false, call("/diagnostics", "hasPresentedFrame", args));
        assertEquals(true, call("/native", "frame", Map.of("id", id)));
    }

    @Test
    public void traceIsOnOnlyForBooleanTrue() {
        // Only Boolean.TRUE enables tracing; the string "true" and null both switch it off rather
        // than leaving it as it was.
        call("/native", "trace", Boolean.TRUE);
        assertTrue(NativeInstanceTracker.tracingEnabled);
        call("/native", "trace", "true");
        assertFalse(NativeInstanceTracker.tracingEnabled);
        call("/native", "trace", Boolean.TRUE);
        call("/native", "trace", null);
        assertFalse(NativeInstanceTracker.tracingEnabled);
    }
}
