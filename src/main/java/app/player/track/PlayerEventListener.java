/*
 * Turns player callbacks into events added to bridge.eventSink's queue, each followed by a flush.
 * checkReady decides a single time when the player is ready enough to call onReady. It is reached
 * from v on state 3 and from d while a retry is pending. If the duration is still unknown, it
 * posts readyRetry on the main-thread handler 2000 ms later, and retryScheduled keeps at most one
 * such post pending.
 */
package app.player.track;

import android.os.Handler;
import android.os.Looper;

import app.bridge.PlayerBridge;
import app.diagnostics.ErrorTelemetry;
import app.messaging.EventQueue;
import app.tasks.TaskDispatcher;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class PlayerEventListener implements f0.j0_2 {

    public final m0.m_2 player;

    public final PlayerBridge bridge;

    /**
     * Once true, checkReady returns at once, so onReady is not called again unless something
     * clears this flag.
     */
    public boolean initialized = false;

    /**
     * True while a delayed readyRetry is posted; it prevents stacked posts and lets d rerun
     * checkReady early.
     */
    public boolean retryScheduled = false;

    /**
     * Bound to the main looper, so the delayed retry runs on the main thread whichever thread
     * posted it.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    public final TaskDispatcher readyRetry = new TaskDispatcher(20, this);

    public PlayerEventListener(m0.m_2 player, PlayerBridge bridge) {
        this.player = player;
        this.bridge = bridge;
    }

    public final void checkReady() {
        if (!this.initialized) {
            m0.b0 exoPlayerImpl = (m0.b0) this.player;
            long duration = exoPlayerImpl.o();
            // With no known duration, retry later unless the current window qualifies
            if (duration == -9223372036854775807L) {
                f0.p0_2 timeline = exoPlayerImpl.l();
                f0.o0_2 window = exoPlayerImpl.b;
                // With no duration, readiness needs a non-empty timeline whose current window
                // passes a() or has its i flag set; either one is enough. An empty timeline (p()
                // true) always leads to a retry.
                if (timeline.p() || !timeline.m(exoPlayerImpl.h(), window, 0L).a()) {
                    f0.p0_2 timeline2 = exoPlayerImpl.l();
                    if (timeline2.p() || !timeline2.m(exoPlayerImpl.h(), window, 0L).i) {
                        if (!this.retryScheduled) {
                            this.retryScheduled = true;
                            this.handler.postDelayed(this.readyRetry, 2000L);
                        }
                        return;
                    }
                }
            }
            // The flags are set and the callback removed before onReady, so a readyRetry that
            // still runs finds initialized true and returns.
            this.retryScheduled = false;
            this.initialized = true;
            this.handler.removeCallbacks(this.readyRetry);
            onReady();
        }
    }

    public abstract void onReady();

    @Override // f0.j0_2
    public final void H(boolean isPlaying) {
        EventQueue eventSink = this.bridge.eventSink;
        IsPlayingStateEvent event = new IsPlayingStateEvent(isPlaying);
        eventSink.queue.add(event);
        eventSink.flush();
    }

    /**
     * On the 1002 path, A gets the same sentinel used for the unknown duration together with the
     * current h() index, then y() runs; no ErrorEvent and no report are sent.
     */
    @Override // f0.j0_2
    public final void b(playback.PlaybackError error) {
        // Error code 1002 is recovered by restarting at the default position
        if (error.errorCode == 1002) {
            m0.b0 exoPlayerImpl = (m0.b0) this.player;
            exoPlayerImpl.A(-9223372036854775807L, exoPlayerImpl.h());
            exoPlayerImpl.y();
            return;
        }
        // Example: facts {exo=E, http=404} give the prefix "exo=E http=404", and " cause=..." is
        // added only when a cause key is present.
        LinkedHashMap facts = ErrorTelemetry.buildPlaybackErrorFields(error);
        String summary = "exo=" + facts.get("exo");
        if (facts.containsKey("http")) {
            summary = summary + " http=" + facts.get("http");
        }
        // Media URLs and credentials are masked in the message
        String message = ((facts.containsKey("cause") ? summary + " cause=" + facts.get("cause") : summary) + " Video player had error "
                + error).replaceAll("(?i)(?:https?://|blob:|data:)[^\\s,)]+", "[media-url]")
                .replaceAll("(?i)\\bauthorization\\s*[:=]\\s*(?:[A-Za-z][A-Za-z0-9_-]*\\s+)?[^\\s&,)]+", "[redacted]")
                .replaceAll("(?i)(?:[?&]|\\b)(?:t|token|sign|signature|auth|key|authorization)\\s*[:=]\\s*[^\\s&,)]+",
                "[redacted]");
        LinkedHashMap rawFacts = ErrorTelemetry.buildPlaybackErrorFields(error);
        Object details = rawFacts;
        PlayerBridge bridge = this.bridge;
        LinkedHashMap creationFacts = bridge.creationFacts;
        try {
            details = ErrorTelemetry.sanitizeErrorDetails(rawFacts);
            // Reporting needs both a reporter and an epoch; if either is missing, only the event
            // is sent.
            if (bridge.reporter != null && bridge.epoch != null) {
                Map payload = new LinkedHashMap<>();
                payload.put("epoch", bridge.epoch);
                payload.put("playerId", bridge.playerId);
                // Later putAll calls win on key clashes: creation facts first, then the sanitized
                // details, then the lookup for creation_id, and decoder_phase last.
                Map merged = new LinkedHashMap<>(creationFacts);
                merged.putAll((Map) details);
                merged.putAll(NativeInstanceTracker.dumpState((String) creationFacts.get("creation_id")));
                merged.put("decoder_phase", bridge.runtimePhase ? "runtime" : "initialization");
                payload.put("facts", merged);
                bridge.reporter.send(payload, "nativeError", null);
            }
        } catch (RuntimeException e) {
            // Reporting is best effort; the error event is still sent
        }
        // The event is sent whether reporting ran, was skipped or threw.
        EventQueue eventSink = bridge.eventSink;
        ErrorEvent errorEvent = new ErrorEvent();
        errorEvent.message = message;
        errorEvent.details = details;
        eventSink.queue.add(errorEvent);
        eventSink.flush();
    }

    /**
     * Reruns checkReady only while a retry is pending and q() returns 3, the code v maps to READY,
     * so readiness can be reached before the 2000 ms retry fires.
     */
    @Override // f0.j0_2
    public final void d(int i) {
        if (this.retryScheduled && ((m0.b0) this.player).q() == 3) {
            checkReady();
        }
    }

    /**
     * Maps state codes as 1 IDLE, 2 BUFFERING, 3 READY, 4 ENDED and anything else UNKNOWN. For 3,
     * checkReady runs before the event is queued, so onReady can fire ahead of the READY event.
     */
    @Override // f0.j0_2
    public final void v(int i) {
        PlatformPlaybackState state;
        if (i != 1) {
            if (i != 2) {
                if (i != 3) {
                    state = i != 4 ? PlatformPlaybackState.UNKNOWN : PlatformPlaybackState.ENDED;
                } else {
                    checkReady();
                    state = PlatformPlaybackState.READY;
                }
            } else {
                state = PlatformPlaybackState.BUFFERING;
            }
        } else {
            state = PlatformPlaybackState.IDLE;
        }
        EventQueue eventSink = this.bridge.eventSink;
        PlaybackStateChangeEvent event = new PlaybackStateChangeEvent(state);
        eventSink.queue.add(event);
        eventSink.flush();
    }

    /**
     * Scans the track groups twice: groups with b.c == 1 feed AudioTrackChangedEvent and groups
     * with b.c == 2 feed VideoTrackChangedEvent. The id is "groupIndex_trackIndex" for the first
     * flagged track of the first matching group, and groupIndex counts every group. Example:
     * groups [c=2, c=1 with e={false,true}] give audio id "1_1".
     */
    @Override // f0.j0_2
    public final void w(f0.w0_2 tracks) {
        r3.g0_2 listIterator = tracks.a.listIterator(0);
        int groupIndex = 0;
        String videoTrackId;
        String audioTrackId;
        audio: while (true) {
            boolean hasNext = listIterator.hasNext();
            // Only gives videoTrackId a starting null before the video scan; the audio scan never
            // sets it.
            videoTrackId = null;
            if (!hasNext) {
                audioTrackId = null;
                break;
            }
            f0.v0_2 group = (f0.v0_2) listIterator.next();
            // A matching group with no e[i] set is passed over and the scan moves on to the next
            // group.
            if (group.b.c == 1 && group.a()) {
                for (int i = 0; i < group.a; i++) {
                    if (group.e[i]) {
                        audioTrackId = groupIndex + "_" + i;
                        break audio;
                    }
                }
            }
            // break audio skips this increment, so a found id keeps its own group's index.
            groupIndex++;
        }
        PlayerBridge bridge = this.bridge;
        EventQueue eventSink = bridge.eventSink;
        // Sent even when audioTrackId is null, which happens when no group qualifies.
        AudioTrackChangedEvent audioEvent = new AudioTrackChangedEvent(audioTrackId);
        eventSink.queue.add(audioEvent);
        eventSink.flush();
        r3.g0_2 listIterator2 = tracks.a.listIterator(0);
        int groupIndex2 = 0;
        video: while (listIterator2.hasNext()) {
            f0.v0_2 group2 = (f0.v0_2) listIterator2.next();
            if (group2.b.c == 2 && group2.a()) {
                for (int i = 0; i < group2.a; i++) {
                    if (group2.e[i]) {
                        videoTrackId = groupIndex2 + "_" + i;
                        break video;
                    }
                }
            }
            groupIndex2++;
        }
        VideoTrackChangedEvent videoEvent = new VideoTrackChangedEvent(videoTrackId);
        eventSink.queue.add(videoEvent);
        eventSink.flush();
    }
}
