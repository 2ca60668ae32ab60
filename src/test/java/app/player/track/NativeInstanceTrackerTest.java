/*
 * Tests idle release by NativeInstanceTracker and the sampling loop started by role calls on the
 * native channel. Each player is made from a real temporary .mp4 URI so creation succeeds, and the
 * call helper fails the test on any error reply. samples counts MamaPlayback log lines that start
 * with event=sample, which is how the loop is observed. Static tracker state is reset around each
 * test and the host is detached.
 */
package app.player.track;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;


import java.io.File;
import java.time.Duration;
import java.util.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class NativeInstanceTrackerTest {
    private final q4.g_2 messenger = new q4.g_2();
    private PlaybackHost host;
    private String uri;

    @Before
    public void setUp() throws Exception {
        PlaybackHostTest.reset();
        host = new PlaybackHost(RuntimeEnvironment.getApplication(), messenger, new io.flutter.view.TextureRegistry());
        File file = File.createTempFile("clip", ".mp4");
        file.deleteOnExit();
        uri = file.toURI().toString();
    }

    @After
    public void tearDown() {
        host.detach();
        PlaybackHostTest.reset();
    }

    private Object call(String channel, String method, Object args) {
        Object[] out = {"none"};
        messenger.invokeMethod(PlaybackHost.CHANNEL + channel, method, args, new p4.k_2() {
            public void d(Object v) { out[0] = v; }
            public void a(String c, String m, Object d) { fail(c); }
            public void b() { out[0] = "notImplemented"; }
        });
        return out[0];
    }

    private PlaybackEngine create() {
        Map ids = (Map) call("/create", "create", Map.of("uri", uri));
        return ((PlayerEntry) host.players.get((Long) ids.get("playerId"))).engine;
    }

    private long samples() {
        return ShadowLog.getLogsForTag("MamaPlayback").stream().filter(l -> l.msg.startsWith("event=sample")).count();
    }

    @Test
    public void clearIdleReleasesDisposedEnginesOnly() {
        // Three engines: one whose release will throw, one that is simply disposed, and one left
        // leased.
        PlaybackEngine failing = create(), idle = create(), leased = create();
        shadowOf(Looper.getMainLooper()).idle();
        // A release that throws keeps its engine listed, and the others are still released
        failing.player.D(true);
        // This throwing listener is what makes the first engine's release throw during clearIdle.
        failing.player.n.a(new f0.j0_2() {
            public void H(boolean playing) { throw new IllegalStateException("listener"); }
        });
        for (PlaybackEngine engine : new PlaybackEngine[]{idle, failing}) {
            // The dispose message carries the player id alone in a list; the third engine is never
            // disposed and stays leased.
            messenger.send(PlaybackHost.CHANNEL + ".PlayerApi.dispose", List.of((long) engine.playerId), r -> { });
        }
        // clearIdle lets the exception escape to the caller, yet the idle engine is still released
        // in that pass.
        try {
            call("/native", "clearIdle", null);
            fail();
        } catch (IllegalStateException expected) {
        }
        // The throwing engine stays listed but is marked released; the idle engine and its player
        // are released and delisted.
        assertEquals(Arrays.asList(failing, leased), NativeInstanceTracker.liveInstances);
        assertTrue(idle.player.released && idle.released && failing.released && !leased.released);
        // A released engine gets a deadline 5000 ms past the current elapsed time.
        assertEquals(SystemClock.elapsedRealtime() + 5000, idle.releaseDeadline);
        // Released players are removed from the owner map.
        assertFalse(NativeInstanceTracker.ownersByInstance.containsKey(idle.player));
        // A later pass tries the engine marked released again
        assertNull(call("/native", "clearIdle", null));
        assertEquals(Arrays.asList(leased), NativeInstanceTracker.liveInstances);
        assertFalse(leased.player.released);
    }

    @Test
    public void roleCallSamplesCurrentEngineWhileTracing() {
        PlaybackEngine engine = create();
        // A mutable copy, since later steps remove and replace keys.
        Map args = new HashMap(Map.of("id", (long) engine.playerId, "role", "current", "trialSeconds", 30));
        assertNull(call("/native", "role", args));
        assertEquals(Arrays.asList("current", 30), Arrays.asList(engine.roleState.role, engine.roleState.trialSeconds));
        // Posted only while tracing; a repeated call does not start a second loop
        call("/native", "trace", Boolean.TRUE);
        // With tracing off, nothing is sampled even over 5 s, though the role was set.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        assertEquals(0, samples());
        // A role call without trialSeconds resets it to 0.
        args.remove("trialSeconds");
        call("/native", "role", args);
        call("/native", "role", args);
        assertEquals(0, engine.roleState.trialSeconds);
        // Two role calls in a row still give only 3 samples over 4100 ms, so the second call adds
        // no loop.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4100));
        assertEquals(3, samples());
        // The engine's player rendered its first frame
        assertTrue(ShadowLog.getLogsForTag("MamaPlayback").stream().filter(l -> l.msg.startsWith("event=sample")).allMatch(l -> l.msg.contains(" frame_ready=true ")));
        // An unknown id changes nothing; releasing the engine ends the refresh
        args.put("id", 99L);
        // The role "next" for unknown id 99 is answered with null and leaves the real engine's
        // role at "current".
        args.put("role", "next");
        assertNull(call("/native", "role", args));
        assertEquals("current", engine.roleState.role);
        // A role call without a role is answered and stops the refresh until "current" comes again
        args.put("id", (long) engine.playerId);
        args.remove("role");
        assertNull(call("/native", "role", args));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        // No sample is added while the role is missing.
        assertEquals(3, samples());
        args.put("role", "current");
        call("/native", "role", args);
        // Sending "current" again samples at once, before any delay passes.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, samples());
        messenger.send(PlaybackHost.CHANNEL + ".PlayerApi.dispose", List.of((long) engine.playerId), r -> { });
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        // After dispose, no further sample is logged even over 5 s.
        assertEquals(4, samples());
    }
}
