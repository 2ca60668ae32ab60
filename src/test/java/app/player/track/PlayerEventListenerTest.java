/*
 * Checks, under Robolectric, how the player's event listener turns state codes and playback errors
 * into events on its event channel. setUp creates a player through the host's create method on the
 * messenger, takes the first listener registered on that player, and subscribes the events list to
 * that listener's channel. Each test first idles the main looper so the BUFFERING and READY events
 * queued during creation arrive before it calls the listener directly.
 */
package app.player.track;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;


import java.io.File;
import java.time.Duration;
import java.util.*;
import java.util.stream.Collectors;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PlayerEventListenerTest {
    private final q4.g_2 messenger = new q4.g_2();
    private final List<Object> events = new ArrayList<>();
    private PlaybackHost host;
    private m0.b0 player;
    private PlayerEventListener listener;

    @Before
    public void setUp() throws Exception {
        PlaybackHostTest.reset();
        host = new PlaybackHost(RuntimeEnvironment.getApplication(), messenger, new io.flutter.view.TextureRegistry());
        // A real empty temporary file gives the create call a file URI to open; deleteOnExit
        // removes it when the JVM ends.
        File file = File.createTempFile("clip", ".mp4");
        file.deleteOnExit();
        // The success callback reads playerId from the reply map and looks up that entry's engine
        // player; the other two callbacks fail the test, so setUp never goes on without a player.
        messenger.invokeMethod(PlaybackHost.CHANNEL + "/create", "create", Map.of("uri", file.toURI().toString()), new p4.k_2() {
            public void d(Object v) { player = ((PlayerEntry) host.players.get((Long) ((Map) v).get("playerId"))).engine.player; }
            public void a(String c, String m, Object d) { fail(c); }
            public void b() { fail(); }
        });
        // Assumes the first registered listener is the PlayerEventListener; the cast throws
        // otherwise.
        listener = (PlayerEventListener) player.n.listeners.get(0);
        String channel = listener.bridge.eventSink.channel;
        messenger.listen(channel, events::add);
        // Subscribing and then sending listen attaches the sink, so later events are appended to
        // events in arrival order.
        messenger.send(channel, "listen", null);
    }

    @After
    public void tearDown() {
        host.detach();
        PlaybackHostTest.reset();
    }

    private List<String> states() {
        return events.stream().filter(e -> e instanceof PlaybackStateChangeEvent)
                .map(e -> ((PlaybackStateChangeEvent) e).state.name()).collect(Collectors.toList());
    }

    private long count(Class<?> type) {
        return events.stream().filter(type::isInstance).count();
    }

    @Test
    public void stateCodesMapToPlaybackStates() {
        shadowOf(Looper.getMainLooper()).idle();
        // With creation's BUFFERING and READY already in the list, code 1 maps to IDLE and 4 to
        // ENDED, while 0 and 5 both map to UNKNOWN.
        for (int code : new int[]{1, 4, 0, 5}) {
            listener.v(code);
        }
        assertEquals(Arrays.asList("BUFFERING", "READY", "IDLE", "ENDED", "UNKNOWN", "UNKNOWN"), states());
    }

    @Test
    public void behindLiveWindowErrorRestartsAtDefaultPosition() {
        shadowOf(Looper.getMainLooper()).idle();
        events.clear();
        player.positionMs = 5000;
        // Code 1002 moves the player from 5000 back to 0, sends no ErrorEvent, and yields a fresh
        // BUFFERING then READY.
        listener.b(new playback.PlaybackError("behind", null, 1002));
        assertEquals(0, player.j());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, count(ErrorEvent.class));
        assertEquals(Arrays.asList("BUFFERING", "READY"), states());
        // Any other code is reported and leaves the player where it is
        events.clear();
        player.positionMs = 5000;
        listener.b(new playback.PlaybackError("timeout", null, 1003));
        shadowOf(Looper.getMainLooper()).idle();
        // Code 1003 leaves the position at 5000 and produces exactly one event, an ErrorEvent.
        assertEquals(5000, player.j());
        assertEquals(Arrays.asList(ErrorEvent.class), events.stream().map(Object::getClass).collect(Collectors.toList()));
    }

    @Test
    public void readyWithUnknownDurationRetriesOnceAfterTwoSeconds() {
        shadowOf(Looper.getMainLooper()).idle();
        // A second READY a second later neither adds nor delays the pending retry
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        listener.v(3);
        assertEquals(Arrays.asList("BUFFERING", "READY", "READY"), states());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(999));
        assertEquals(0, count(InitializationEvent.class));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(Arrays.asList(new InitializationEvent(m0.b0.TIME_UNSET, 0, 0, 0)),
                events.stream().filter(e -> e instanceof InitializationEvent).collect(Collectors.toList()));
        // Once the InitializationEvent is sent, the bridge is in its runtime phase, and a later
        // READY schedules no further retry even after 4000 ms.
        assertTrue(listener.bridge.runtimePhase);
        listener.v(3);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4000));
        assertEquals(1, count(InitializationEvent.class));
    }
}
