/*
 * Answers named method calls for one of four channel roles, chosen by the index given at
 * construction. Index 0 creates players and reconciles failed creations, index 1 stores a
 * validated bound id, index 2 answers diagnostic and presented-frame queries, and any other index
 * handles availability, tracing, idle clearing and per-player role and frame calls. Each branch
 * replies once, through result.d with a value, result.a with a code, message and details, or
 * result.b for an unhandled name. The creation branch shares PlaybackHost state (pendingCleanups,
 * cleanupCounter) and clears the static BaseQuery.current when it finishes.
 */
package app.player.track;

import android.util.Log;

import app.data.BaseQuery;
import app.diagnostics.ErrorTelemetry;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public final class MethodCallDispatcher implements q4.m_2 {
    public final int index;
    public final PlaybackHost host;

    public MethodCallDispatcher(PlaybackHost host, int i) {
        this.index = i;
        this.host = host;
    }

    @Override
    public final void d(q4.a_2 methodCall, p4.k_2 result) {
        // The index is fixed per instance, so one dispatcher only ever serves a single branch.
        switch (index) {
            case 0: {
                // Starts as the clean failure code and is switched to the unknown code only when a
                // failed creation may have left resources behind.
                String errorCode = "mama_create_failed_clean";
                AbstractMap pendingCleanups = host.pendingCleanups;
                // Reconcile needs a String cleanup_id; any other type, including a missing one, is
                // answered with the invalid_cleanup_id error.
                if ("reconcile".equals(methodCall.b)) {
                    Object cleanupId = methodCall.E("cleanup_id");
                    if (cleanupId instanceof String) {
                        result.d(host.reconcile((String) cleanupId));
                        return;
                    } else {
                        result.a("invalid_cleanup_id", "invalid_cleanup_id", null);
                        return;
                    }
                }
                if (!"create".equals(methodCall.b)) {
                    result.b();
                    return;
                }
                // New creations are refused while three or more failed creations await cleanup,
                // e.g. with 3 entries pending the call fails at once and allocates nothing.
                if (pendingCleanups.size() >= 3) {
                    result.a("mama_create_failed_clean", "native_creation_cleanup_pending", null);
                    return;
                }
                PendingCreation creation = null;
                try {
                    try {
                        // A missing context is replaced by an empty map, so createEvent always
                        // receives a map.
                        Map map = (Map) methodCall.E("context");
                        if (map == null) {
                            map = Collections.EMPTY_MAP;
                        }
                        creation = BaseQuery.createEvent(map);
                        LinkedHashMap context = creation.context;
                        Number formatIndex = (Number) methodCall.E("format");
                        Number backBufferMs = (Number) methodCall.E("backBufferDurationMs");
                        // format is an ordinal into StreamFormat.values(), e.g. 1 picks the second
                        // constant; an out-of-range index throws a RuntimeException and is handled
                        // as a failed creation below.
                        StreamFormat format = formatIndex == null ? null : StreamFormat.values()[formatIndex.intValue()];
                        // Wrongly typed arguments fail their casts here with ClassCastException,
                        // which the catch below also treats as a failed creation.
                        CreationOptions options = new CreationOptions((String) methodCall.E("uri"), format, (Map) methodCall.E("headers"), (String) methodCall.E("userAgent"), backBufferMs == null ? null : Long.valueOf(backBufferMs.longValue()));
                        BaseQuery.sendEvent(context, "native_create_start", BaseQuery.mapOf("creation_state", "creating"));
                        LinkedHashMap ids = new LinkedHashMap();
                        // Only the "texture" view returns both playerId and textureId; any other
                        // view value, or none, returns just playerId.
                        if ("texture".equals(methodCall.E("view"))) {
                            TexturePlayerIds texturePlayer = host.createTexturePlayer(options);
                            ids.put("playerId", texturePlayer.playerId);
                            ids.put("textureId", texturePlayer.textureId);
                        } else {
                            ids.put("playerId", host.createPlayer(options));
                        }
                        // The completion event is sent before the reply, so telemetry records the
                        // created player id even when the reply is delivered later.
                        BaseQuery.sendEvent(context, "native_create_complete", BaseQuery.mapOf("creation_state", "created", "platform_player_id", ids.get("playerId")));
                        result.d(ids);
                        // On success the creation's tracked resource collections are emptied, so
                        // no cleanup action stays registered for a player that was handed out.
                        q4.a_2 resources = creation.resources;
                        ((IdentityHashMap) resources.b).clear();
                        ((ArrayList) resources.l).clear();
                    } catch (RuntimeException | Error e) {
                        if (creation != null) {
                            // Runs the creation's resource step with its context before
                            // cleanliness is judged, so the check below sees the resources' state
                            // after that step.
                            creation.resources.L(creation.context);
                        }
                        // clean only if nothing is left allocated for this creation
                        boolean clean = creation == null || (!creation.awaitingEngine
                                && ((ArrayList<?>) creation.resources.l).stream().noneMatch(item -> ((CleanupAction) item).resource != null)
                                && NativeInstanceTracker.isCreationIdReleased((String) creation.context.get("creation_id")));
                        // A failure counts as clean only when no creation was started, or the
                        // engine was reached, no cleanup item still holds a resource and the
                        // creation id is reported released; otherwise it is tracked for
                        // reconciliation.
                        if (creation != null) {
                            // native_error_code is MAMA_POOL_EXHAUSTED for PoolExhaustedException
                            // and otherwise the exception's simple class name, e.g.
                            // "ClassCastException".
                            BaseQuery.sendEvent(creation.context, "native_create_failed", BaseQuery.mapOf("creation_state", clean ? "failed_clean" : "failed_unknown", "native_returned", Boolean.valueOf(clean), "phase", creation.phase, "native_error_code", (e instanceof PoolExhaustedException ? "MAMA_POOL_EXHAUSTED" : e.getClass().getSimpleName())));
                            if (!clean) {
                                // Cleanup ids join the host prefix and a pre-incremented counter,
                                // e.g. prefix P with counter 4 gives "P:5", so each unclean
                                // failure gets a fresh key.
                                creation.cleanupId = host.cleanupPrefix + ":" + (++host.cleanupCounter);
                                pendingCleanups.put(creation.cleanupId, creation);
                            }
                        }
                        if (!clean) {
                            errorCode = "mama_create_failed_unknown";
                        }
                        // Only unclean failures carry details, a map holding the cleanup_id the
                        // caller can later pass to reconcile.
                        result.a(errorCode, "native_create_failed", (clean || creation == null) ? null : BaseQuery.mapOf("cleanup_id", creation.cleanupId));
                    }
                } finally {
                    // Clearing the current creation in finally, on success or failure, keeps a
                    // PlaybackEngine built after this call from attaching itself to this finished
                    // creation.
                    BaseQuery.current = null;
                }
                return;
            }
            case 1: {
                if (!"bind".equals(methodCall.b)) {
                    result.b();
                    return;
                }
                Object arguments = methodCall.l;
                // The bound id must be a String of 1 to 64 letters, digits, underscores or
                // hyphens; anything else, e.g. "a b" or an empty string, stores null yet still
                // succeeds.
                String boundId = (!(arguments instanceof String) || !((String) arguments).matches("[a-zA-Z0-9_-]{1,64}")) ? null : (String) arguments;
                host.boundId = boundId;
                result.d(null);
                return;
            }
            case 2: {
                PlayerEntry entry = null;
                if ("diagnosticEnvironment".equals(methodCall.b)) {
                    // The device environment needs no player, so it is answered before any
                    // playerId lookup.
                    result.d(ErrorTelemetry.buildDeviceInfo());
                    return;
                }
                // These four queries look the player up by playerId; a missing id or an unknown
                // player leaves entry null, and each query then replies with null or false rather
                // than an error.
                if ("hasPresentedFrame".equals(methodCall.b) || "presentedFramePositionMs".equals(methodCall.b) || "renderedFrameCount".equals(methodCall.b) || "diagnosticSnapshot".equals(methodCall.b)) {
                    Number playerId = (Number) methodCall.E("playerId");
                    entry = playerId == null ? null : (PlayerEntry) host.players.get(playerId.longValue());
                    if ("diagnosticSnapshot".equals(methodCall.b)) {
                        LinkedHashMap snapshot = null;
                        if (entry != null) {
                            // Disposed players produce a null snapshot, the same reply as an
                            // unknown player.
                            if (!entry.disposed) {
                                snapshot = ErrorTelemetry.buildDeviceInfo();
                                m0.b0 player = (m0.b0) entry.player;
                                player.P();
                                ErrorTelemetry.putFormatFields(snapshot, player.S);
                                player.P();
                                if (player.i0_3.f != null) {
                                    player.P();
                                    LinkedHashMap fields = ErrorTelemetry.buildPlaybackErrorFields(player.i0_3.f);
                                    // Only these keys are copied from the playback error fields,
                                    // and only when present, so the snapshot never gains other
                                    // error details.
                                    for (String key : new String[]{"frame_rate_milli", "codec_diagnostic", "codec_error_code", "codec_recoverable", "codec_transient", "decoder", "decoder_state", "codec", "media_mime", "video_width", "video_height", "native_error_type", "format_support", "resource_role"}) {
                                        if (fields.containsKey(key)) {
                                            snapshot.put(key, fields.get(key));
                                        }
                                    }
                                }
                                snapshot.put("position_ms", player.j());
                                // A negative duration is left out of the snapshot instead of being
                                // reported.
                                if (player.o() >= 0L) {
                                    snapshot.put("media_duration_ms", player.o());
                                }
                                snapshot.put("rendered_frames", entry.renderedFrameCount());
                                // Marks the snapshot as taken after an error, which is the state
                                // in which callers request it.
                                snapshot.put("evidence_state", "snapshot_after_error");
                            }
                        }
                        result.d(snapshot);
                        return;
                    }
                    if ("renderedFrameCount".equals(methodCall.b)) {
                        result.d(entry == null ? null : entry.renderedFrameCount());
                        return;
                    }
                    if ("presentedFramePositionMs".equals(methodCall.b)) {
                        Object positionMs = null;
                        if (entry != null) {
                            FrameInfo frame = entry.lastFrame;
                            // A position is reported only for a live entry whose last frame came
                            // from its current frame source and whose presentation time has
                            // already passed on the monotonic clock.
                            if (!entry.disposed && entry.firstFrameRendered && frame != null && frame.counters == entry.source && frame.releaseTime <= System.nanoTime()) {
                                // take the source's monitor so its latest generation is visible
                                synchronized (frame.counters) {
                                }
                                // If the source's generation has moved on since the frame was
                                // recorded, the frame is stale and the reply stays null.
                                if (frame.counters.e + 1 == frame.frameNumber) {
                                    // Microseconds are truncated to milliseconds, e.g. 1,234,567
                                    // µs gives 1234 ms.
                                    positionMs = Long.valueOf(frame.presentationTime / 1000L);
                                }
                            }
                        }
                        result.d(positionMs);
                        return;
                    }
                    // hasPresentedFrame is true only for a live entry that has presented a frame.
                    result.d(entry != null && !entry.disposed && entry.firstFrameRendered);
                    return;
                }
                result.b();
                return;
            }
            default: {
                // Availability, idle clearing and tracing need no player and are handled before
                // any id lookup.
                if (((String) methodCall.b).equals("available")) {
                    result.d(Boolean.TRUE);
                } else if (((String) methodCall.b).equals("clearIdle")) {
                    NativeInstanceTracker.releaseAll();
                    result.d(null);
                } else if (((String) methodCall.b).equals("trace")) {
                    // Tracing is enabled only by an argument equal to Boolean.TRUE; any other
                    // value, including null, turns it off.
                    NativeInstanceTracker.tracingEnabled = Boolean.TRUE.equals(methodCall.l);
                    result.d(null);
                } else {
                    // An unknown or missing id is answered with null before the name is checked,
                    // so even unhandled names get a null reply rather than result.b.
                    Number id = (Number) methodCall.E("id");
                    PlayerEntry entry = id == null ? null : (PlayerEntry) host.players.get(id.longValue());
                    if (entry == null) {
                        result.d(null);
                    } else if (((String) methodCall.b).equals("role")) {
                        Number trialSecondsArg = (Number) methodCall.E("trialSeconds");
                        m0.m_2 player = entry.player;
                        String role = (String) methodCall.E("role");
                        // A missing trialSeconds defaults to 0.
                        int trialSeconds = trialSecondsArg == null ? 0 : trialSecondsArg.intValue();
                        // Players without a registered engine accept the role call but change
                        // nothing.
                        PlaybackEngine engine = (PlaybackEngine) NativeInstanceTracker.ownersByInstance.get(player);
                        if (engine != null) {
                            engine.roleState.role = role;
                            engine.roleState.trialSeconds = trialSeconds;
                            // Any queued refresh is cancelled first, and it is reposted only while
                            // tracing is on and the engine is current with role "current".
                            engine.handler.removeCallbacks(engine.refreshTask);
                            if (NativeInstanceTracker.tracingEnabled && engine.leased && "current".equals(engine.roleState.role)) {
                                engine.handler.post(engine.refreshTask);
                            }
                            if (NativeInstanceTracker.tracingEnabled) {
                                Log.i("MamaPlayback", "role=" + role + " trialSeconds=" + trialSeconds + " engines=" + NativeInstanceTracker.liveInstances.size());
                            }
                        }
                        result.d(null);
                    } else if (((String) methodCall.b).equals("frame")) {
                        // Replies with the entry's framePresented flag without the disposed check
                        // that hasPresentedFrame applies.
                        result.d(entry.firstFrameRendered);
                    } else {
                        result.b();
                    }
                }
                return;
            }
        }
    }

}
