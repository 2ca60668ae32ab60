/*
 * The README's start: attaches PlaybackHost to the Flutter stand-in under Robolectric and does the
 * Dart side's part for one media URI, printing each reply and event. Run it with
 * mvn -q test -Dtest=PlaybackHostExample -Duri=<uri> [-Dcalls=initialize,create,diagnostics,dispose]
 * [-Dview=texture]; a view call makes the platform view of the created player, as the Flutter host does.
 */
package app.player.track;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PlaybackHostExample {
    /**
     * The loop reads its handlers map to find the per-player event channels that create registers.
     */
    private final q4.g_2 messenger = new q4.g_2();
    private PlaybackHost host;
    /**
     * Set from the first success reply that carries a playerId and read by the later steps; it
     * stays null if create fails.
     */
    private Object playerId;

    @Test
    public void run() {
        // Both properties have defaults, so a run without -D options goes through initialize,
        // create, diagnostics and dispose on a local file.
        String uri = System.getProperty("uri", "file:///etc/hostname");
        String calls = System.getProperty("calls", "initialize,create,diagnostics,dispose");
        host = new PlaybackHost(RuntimeEnvironment.getApplication(), messenger, new io.flutter.view.TextureRegistry());
        messenger.listen(PlaybackHost.CHANNEL + "/events", message -> print("event", message));
        // Steps run in the given order; an unknown name is printed and skipped, so a typo does not
        // end the run.
        for (String call : calls.split(",")) {
            switch (call) {
                case "initialize":
                    messenger.send(PlaybackHost.CHANNEL + ".PlayerApi.initialize", null, reply -> print("initialize", reply));
                    break;
                case "create":
                    Map args = new LinkedHashMap();
                    args.put("uri", uri);
                    args.put("context", Map.of("creation_id", "example-1"));
                    // Without -Dview the property is null, and the map holds a null view entry.
                    args.put("view", System.getProperty("view"));
                    messenger.invokeMethod(PlaybackHost.CHANNEL + "/create", "create", args, result("create"));
                    printSurface();
                    // Per-player event channels exist only after create; each one found is
                    // listened to and sent "listen" so that its events print.
                    for (String channel : messenger.handlers.keySet()) {
                        if (channel.startsWith(PlaybackHost.CHANNEL + "/videoEvents/")) {
                            messenger.listen(channel, event -> print("player event", event));
                            messenger.send(channel, "listen", null);
                        }
                    }
                    break;
                case "diagnostics":
                    // Each query is sent with the last playerId, which is still null if no create
                    // has succeeded.
                    for (String method : new String[]{"hasPresentedFrame", "presentedFramePositionMs", "renderedFrameCount", "diagnosticSnapshot"}) {
                        Map playerArgs = new LinkedHashMap();
                        playerArgs.put("playerId", playerId);
                        messenger.invokeMethod(PlaybackHost.CHANNEL + "/diagnostics", method, playerArgs, result(method));
                    }
                    break;
                case "view":
                    print("view", host.viewFactory.createView(host.context, new VideoViewCreationParams((Long) playerId)).getView());
                    printSurface();
                    break;
                case "dispose":
                    // The dispose arguments are a list holding the player id alone.
                    messenger.send(PlaybackHost.CHANNEL + ".PlayerApi.dispose", Arrays.asList(playerId), reply -> print("dispose", reply));
                    break;
                default:
                    System.out.println("unknown call " + call);
            }
            // Lets the player's posted work run, with its 2 s ready retry
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        }
    }

    /**
     * Reply object for one call: d prints the value, a prints code, message and details, b prints
     * "not implemented", each under the call's name.
     */
    private p4.k_2 result(String call) {
        return new p4.k_2() {
            @Override
            public void d(Object value) {
                // Only a map with a playerId key updates playerId, so replies to other calls leave
                // it alone.
                if (value instanceof Map && ((Map) value).containsKey("playerId")) {
                    playerId = ((Map) value).get("playerId");
                }
                print(call, value);
            }

            @Override
            public void a(String code, String message, Object details) {
                print(call + " error", code + " " + message + " " + details);
            }

            @Override
            public void b() {
                print(call, "not implemented");
            }
        };
    }

    private void printSurface() {
        // entry is null when no player has the id, and then the surface prints as null.
        PlayerEntry entry = (PlayerEntry) host.players.get((Long) playerId);
        print("player surface", entry == null ? null : entry.get().videoOutput);
    }

    private Object print(String what, Object value) {
        // A q4.a_2 message prints as two of its fields joined by a space, and an ErrorEvent is
        // spelled out field by field.
        if (value instanceof q4.a_2) {
            value = ((q4.a_2) value).b + " " + ((q4.a_2) value).l;
        } else if (value instanceof ErrorEvent) {
            value = "ErrorEvent(message=" + ((ErrorEvent) value).message + ", details=" + ((ErrorEvent) value).details + ")";
        }
        System.out.println(what + ": " + value);
        return null;
    }
}
