/*
 * Runs one of many small deferred actions as a Runnable: the integer kind chosen at construction
 * selects a branch of run, which casts the stored target to the type that branch expects and acts
 * on it. Most branches make one call. A few do more: one drains a serial executor queue one task
 * at a time and reposts itself, one clears collected instance references and reschedules itself on
 * a handler, and others keep network, lifecycle and countdown state under locks. The object holds
 * no state of its own beyond kind and target, so one instance can be posted to any executor or
 * handler.
 */
package app.tasks;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;

import android.content.Context;
import android.os.HandlerThread;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import app.analytics.PlayerState;
import app.analytics.StateEvent;

import app.buffer.BufferTracker;
import app.buffer.TrackSelector;
import app.buffer.Unit;

import app.channel.MethodResult;

import app.checks.Checks;

import app.executor.SerialExecutor;

import app.flutter.FlutterBinding;

import app.jobs.QueuedTask;

import app.markers.MutableMapMarker;

import app.messaging.MessageChannel;

import app.network.NetworkMonitor;
import app.network.NetworkState;
import app.network.TimerState;

import app.platform.InstanceId;
import app.platform.InstanceManager;
import app.platform.PigeonInstanceHost;
import app.platform.RemoveCallback;
import app.platform.WeakRefEntry;

import app.player.MediaCore;
import app.player.PlayerMessage;
import app.player.PlaybackException;

import app.player.track.PlayerEntry;
import app.player.track.PlayerEventListener;

import app.queue.TaskQueue;

import app.receivers.ReceiverHolder;

import app.render.RenderCounter;
import app.render.RenderTarget;
import app.render.VsyncCallback;

import app.resources.Releasable;

import app.support.ConnectivityReceiver;
import app.support.Lists;

import app.sync.CountdownLatch;

import app.text.StringUtil;

import app.util.Defaults;
import app.util.EventSink;
import app.util.NetworkStateChange;
import app.util.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Instances are immutable pairs, so the same dispatcher can be posted repeatedly, as the
 * instance-cleanup and serial-executor branches do with themselves or a fresh copy.
 */
public final class TaskDispatcher implements Runnable {
    /**
     * Must match the type of target expected by the branch in run; a mismatched pair fails with a
     * ClassCastException only when run executes, not at construction.
     */
    public final int kind;
    public final Object target;

    public TaskDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Each case returns on its own, so only one branch runs per call; any kind above 22 falls
        // to the default branch and is treated as a task queue.
        switch (this.kind) {
            case 0:
                ((Session) this.target).runScheduledTask();
                return;
            case 1:
                InstanceManager instanceManager = (InstanceManager) this.target;
                // Once the manager is released the branch returns without rescheduling, which ends
                // the periodic cleanup cycle.
                if (instanceManager.released) {
                    return;
                }
                while (true) {
                    WeakRefEntry entry = (WeakRefEntry) instanceManager.refQueue.poll();
                    if (entry == null) {
                        // The queue is drained completely before the next pass is booked, so each
                        // run handles every reference collected since the last pass and then
                        // schedules exactly one follow-up after cleanupIntervalMs.
                        instanceManager.handler.postDelayed(instanceManager.cleanupRunnable, instanceManager.cleanupIntervalMs);
                        return;
                    }
                    HashMap hashMap = instanceManager.idByEntry;
                    if (hashMap instanceof MutableMapMarker) {
                        Checks.throwCastException(hashMap, "kotlin.collections.MutableMap");
                        throw null;
                    }
                    // Removing by entry yields the identifier assigned to the collected object; a
                    // null result means the entry was not tracked and is skipped without
                    // messaging.
                    Long identifier = (Long) hashMap.remove(entry);
                    if (identifier != null) {
                        instanceManager.strongRefs.remove(identifier);
                        instanceManager.weakRefs.remove(identifier);
                        PigeonInstanceHost pigeonInstanceHost = (PigeonInstanceHost) instanceManager.host.host;
                        // Tells the Dart side to drop its strong reference for the identifier,
                        // sent as a one-element list, after both local maps no longer hold it.
                        new MessageChannel(pigeonInstanceHost.binaryMessenger,
                                "dev.flutter.pigeon.webview_flutter_android.PigeonInternalInstanceManager.removeStrongReference",
                                PigeonInstanceHost.codec.getValue()).send(Lists.listOf(identifier), new RemoveCallback(0, new InstanceId(identifier)));
                    }
                }
            case 2:
                ProcessLifecycleOwner processLifecycleOwner = (ProcessLifecycleOwner) this.target;
                LifecycleRegistry registry = processLifecycleOwner.registry;
                // A zero resumed count means no activity is in the resumed state, so the
                // process-level owner moves to paused and records that it did.
                if (processLifecycleOwner.resumedCounter == 0) {
                    processLifecycleOwner.pauseSent = true;
                    registry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
                }
                // Stop is only dispatched after a pause has been recorded, keeping ON_PAUSE ahead
                // of ON_STOP; a zero started count without a prior pause leaves the state
                // unchanged.
                if (processLifecycleOwner.startedCounter == 0 && processLifecycleOwner.pauseSent) {
                    registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
                    processLifecycleOwner.stopSent = true;
                    return;
                }
                return;
            case 3:
                ReceiverHolder receiverHolder = (ReceiverHolder) this.target;
                receiverHolder.context.unregisterReceiver(receiverHolder.receiver);
                return;
            case 4:
                ConnectivityReceiver connectivityReceiver = (ConnectivityReceiver) this.target;
                // Only a connected state triggers the update; otherwise nothing is reported.
                if (connectivityReceiver.networkState.connected) {
                    connectivityReceiver.owner.connection.update(3, false);
                    return;
                }
                return;
            case 5:
                SerialExecutor serialExecutor = (SerialExecutor) this.target;
                Executor executor = serialExecutor.delegate;
                ConcurrentLinkedQueue concurrentLinkedQueue = serialExecutor.tasks;
                AtomicBoolean atomicBoolean = serialExecutor.running;
                // The flag lets only one thread drain at a time; a dispatcher that loses the race
                // returns without running anything, relying on the current holder to repost.
                if (atomicBoolean.compareAndSet(false, true)) {
                    try {
                        // One task per run; the rest are handled by the repost below so other work
                        // on the delegate executor can interleave.
                        Runnable runnable = (Runnable) concurrentLinkedQueue.poll();
                        if (runnable != null) {
                            runnable.run();
                        }
                        return;
                    } finally {
                        // The finally block runs even after the return above or if the task
                        // throws, so the flag is always cleared and leftover tasks get a new
                        // dispatcher rather than being stranded.
                        atomicBoolean.set(false);
                        if (!concurrentLinkedQueue.isEmpty()) {
                            executor.execute(new TaskDispatcher(5, serialExecutor));
                        }
                    }
                }
                return;
            case 6:
                NetworkStateChange stateChange = (NetworkStateChange) this.target;
                NetworkMonitor networkMonitor = stateChange.monitorRef.get();
                // The monitor is held weakly; if it has been collected the state change is
                // dropped.
                if (networkMonitor == null) {
                    return;
                }
                int current = stateChange.stateSource.current();
                NetworkState networkState = networkMonitor.network;
                // All reads and writes of the shared network state below happen under its monitor,
                // so the reset of the sample counters is seen as one step.
                synchronized (networkState) {
                    int lastState = networkState.lastState;
                    boolean pending = networkState.pending;
                    // Updates are accepted only before any state has been recorded or while a
                    // pending flag is set.
                    if (lastState == 0 || pending) {
                        // A repeated state is still processed when no country code has been
                        // resolved yet.
                        if (lastState != current || networkState.countryCode == null) {
                            networkState.lastState = current;
                            // The new state is recorded first; states 0, 1 and 8 stop here,
                            // leaving the country code, type and sample counters untouched.
                            if (current != 1) {
                                if (current != 0) {
                                    if (current != 8) {
                                        // The country code is resolved at most once and reused for
                                        // later state changes.
                                        if (networkState.countryCode == null) {
                                            Context context = networkState.context;
                                            String defaultCountry = Defaults.countryCode;
                                            TelephonyManager telephonyManager;
                                            String networkCountryIso;
                                            // Prefer the network's country, fall back to the device locale
                                            if (context != null
                                                    && (telephonyManager = (TelephonyManager) context.getSystemService("phone")) != null
                                                    && !TextUtils.isEmpty(networkCountryIso = telephonyManager.getNetworkCountryIso())) {
                                                networkState.countryCode = StringUtil.normalizeCountryCode(networkCountryIso);
                                            } else {
                                                networkState.countryCode = StringUtil.normalizeCountryCode(Locale.getDefault().getCountry());
                                            }
                                        }
                                        networkState.type = networkState.typeFor(current);
                                        long elapsedRealtime = SystemClock.elapsedRealtime();
                                        // Reports the time since the previous sample only when
                                        // samples exist; for example lastSampleTime 1000 and
                                        // elapsedRealtime 4500 give 3500 ms, while a zero
                                        // sampleCount reports 0.
                                        networkState.report(networkState.sampleCount > 0 ? (int) (elapsedRealtime - networkState.lastSampleTime) : 0,
                                                networkState.pendingSamples, networkState.type);
                                        networkState.lastSampleTime = elapsedRealtime;
                                        // Counters restart after the report so the next report
                                        // covers only samples taken under the new network type.
                                        networkState.pendingSamples = 0L;
                                        networkState.droppedSamples = 0L;
                                        networkState.totalSamples = 0L;
                                        TimerState timerState = networkState.timer;
                                        timerState.samples.clear();
                                        // A cursor of -1 with equal head and tail marks the timer
                                        // buffer as empty for the next window.
                                        timerState.cursor = -1;
                                        timerState.head = 0;
                                        timerState.tail = 0;
                                    }
                                }
                            }
                        }
                    }
                }
                return;
            case 7:
                ((RenderTarget) this.target).surface.release();
                return;
            case 8:
                ((RenderCounter) this.target).pending--;
                return;
            case 9:
                VsyncCallback vsyncCallback = (VsyncCallback) this.target;
                vsyncCallback.owner.postVsyncCallback(vsyncCallback);
                return;
            case 10:
                ((io.flutter.plugin.platform.r) this.target).e(false);
                return;
            case 11:
                ((FlutterBinding) this.target).engine.flutterJni.prefetchDefaultFontManager();
                return;
            case 12:
                PlayerState playerState = ((MediaCore) this.target).playerState;
                playerState.sendEvent(playerState.currentEventTime(), 1034, new StateEvent(2));
                return;
            case 13:
                PlayerMessage message = (PlayerMessage) this.target;
                try {
                    synchronized (message) {
                    }
                    try {
                        // The synchronized block acquires and releases the message's monitor
                        // before delivery.
                        message.receiver.handleMessage(message.what, message.obj);
                    } finally {
                        // Marked processed in finally so a waiting sender is released even when
                        // handleMessage throws.
                        message.markProcessed(true);
                    }
                    return;
                } catch (PlaybackException exception) {
                    Logger.error("ExoPlayerImplInternal", "Unexpected error delivering message on external thread.", exception);
                    // The checked playback exception is logged and rethrown unchecked, so it
                    // propagates out of run on the delivering thread.
                    throw new RuntimeException(exception);
                }
            case 14:
                PlayerState playerState2 = (PlayerState) this.target;
                playerState2.sendEvent(playerState2.currentEventTime(), 1028, new StateEvent(11));
                // The scheduler is cancelled after the event is sent, so the event goes out before
                // any further scheduled work stops.
                playerState2.scheduler.cancel();
                return;
            case 15:
                EventSink eventSink = (EventSink) this.target;
                eventSink.send(-1, new Unit(0));
                return;
            case 16:
                BufferTracker bufferTracker = (BufferTracker) this.target;
                // 300000 ms is five minutes; below that the tracker is left alone, and at or above
                // it the selector is flagged for an update and the idle time restarts at zero.
                if (bufferTracker.idleMillis >= 300000L) {
                    TrackSelector trackSelector = bufferTracker.owner.selector;
                    trackSelector.needsUpdate = true;
                    bufferTracker.idleMillis = 0L;
                    return;
                }
                return;
            case 17:
                ((Releasable) this.target).release();
                return;
            case 18:
                CountdownLatch countdownLatch = (CountdownLatch) this.target;
                synchronized (countdownLatch.lock) {
                    if (!countdownLatch.cancelled) {
                        // The count is decremented only while the latch is not cancelled; a
                        // cancelled latch ignores the signal.
                        long remaining = countdownLatch.count - 1L;
                        countdownLatch.count = remaining;
                        if (remaining <= 0L) {
                            // Going below zero means more signals than the count allowed; an
                            // IllegalStateException is stored as the failure instead of completing
                            // again, while exactly zero completes the latch.
                            if (remaining < 0L) {
                                IllegalStateException exception = new IllegalStateException();
                                synchronized (countdownLatch.lock) {
                                    countdownLatch.failure = exception;
                                }
                            } else {
                                countdownLatch.complete();
                            }
                        }
                    }
                }
                return;
            case 19:
                ((MethodResult) this.target).error("cache_unavailable", "Cache unavailable", null);
                return;
            case 20:
                PlayerEventListener playerEventListener = (PlayerEventListener) this.target;
                // Both flags are updated before onReady is called, so the callback fires once even
                // if it schedules another check, and only when a check was requested and
                // initialization has not happened.
                if (!playerEventListener.initialized && playerEventListener.retryScheduled) {
                    playerEventListener.retryScheduled = false;
                    playerEventListener.initialized = true;
                    playerEventListener.onReady();
                    return;
                }
                return;
            case 21:
                ((PlayerEntry) this.target).release();
                return;
            case 22:
                ((HandlerThread) this.target).quit();
                return;
            default:
                TaskQueue taskQueue = (TaskQueue) this.target;
                ArrayList arrayList = taskQueue.tasks;
                // Tasks run in insertion order until the queue empties or an error is recorded;
                // remaining tasks stay queued once an error appears.
                while (!arrayList.isEmpty() && taskQueue.error == null) {
                    ((QueuedTask) arrayList.get(0)).action.run();
                    // Removal happens after the action runs, so if the action throws, the task
                    // remains at the head of the list.
                    arrayList.remove(0);
                }
                return;
        }
    }

    /**
     * Builds the message-delivery dispatcher; the core argument is not stored, only the message
     * becomes the target.
     */
    public TaskDispatcher(MediaCore core, PlayerMessage message) {
        this.kind = 13;
        this.target = message;
    }

    /**
     * Builds the dispatcher that sends a state event from the core's player state; the int
     * argument is ignored.
     */
    public TaskDispatcher(MediaCore core, int unused) {
        this.kind = 12;
        this.target = core;
    }
}
