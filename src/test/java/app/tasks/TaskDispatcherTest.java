/*
 * Drives TaskDispatcher, a Runnable built from an int kind and a target, against several targets:
 * a serial executor (5), a countdown latch (18), a task queue (99), a connectivity receiver (4), a
 * receiver holder (3) and a network state change (6). Each test sets the target's public fields by
 * hand, runs new dispatchers over it and checks the fields and the log afterwards.
 */
package app.tasks;

import static org.junit.Assert.*;

import android.content.Context;
import android.content.IntentFilter;
import android.os.SystemClock;
import android.telephony.TelephonyManager;

import app.executor.SerialExecutor;
import app.jobs.QueuedTask;
import app.network.NetworkMonitor;
import app.network.NetworkState;
import app.queue.TaskQueue;
import app.receivers.ReceiverHolder;
import app.support.ConnectivityReceiver;
import app.sync.CountdownLatch;
import app.util.NetworkStateChange;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class TaskDispatcherTest {
    private final List<Object> log = new ArrayList<>();

    @Test
    public void serialExecutorRunsOneTaskPerRunAndReposts() {
        List<Runnable> posted = new ArrayList<>();
        // Posted runnables are collected rather than run, so the test steps through each repost by
        // hand.
        SerialExecutor executor = new SerialExecutor(posted::add);
        executor.tasks.add(() -> log.add("a"));
        executor.tasks.add(() -> { throw new IllegalStateException("b"); });
        executor.tasks.add(() -> log.add("c"));
        // While running is set, a run changes nothing and all 3 tasks stay queued.
        executor.running.set(true);
        new TaskDispatcher(5, executor).run();
        assertEquals(3, executor.tasks.size());
        executor.running.set(false);
        // With running cleared, one run executes only the first task and posts one follow-up.
        new TaskDispatcher(5, executor).run();
        assertEquals(Arrays.asList("a"), log);
        assertEquals(1, posted.size());
        // The second task's exception escapes the run, yet a follow-up is still posted and running
        // is left false.
        assertThrows(IllegalStateException.class, () -> posted.remove(0).run());
        assertFalse(executor.running.get());
        // The third task runs, and nothing is posted once the queue is empty.
        posted.remove(0).run();
        assertEquals(Arrays.asList("a", "c"), log);
        assertTrue(posted.isEmpty());
    }

    @Test
    public void countdownLatchCompletesAtZeroAndFailsPastIt() {
        CountdownLatch latch = new CountdownLatch(2);
        // Each run takes one off the count: 2 goes to 1, then 0 completes with no failure, and -1
        // records an IllegalStateException.
        new TaskDispatcher(18, latch).run();
        assertEquals(1, latch.count);
        assertFalse(latch.completed);
        new TaskDispatcher(18, latch).run();
        assertTrue(latch.completed);
        assertNull(latch.failure);
        new TaskDispatcher(18, latch).run();
        assertEquals(-1, latch.count);
        assertTrue(latch.failure instanceof IllegalStateException);
        latch.cancelled = true;
        // Once cancelled, a run leaves the count at -1.
        new TaskDispatcher(18, latch).run();
        assertEquals(-1, latch.count);
    }

    @Test
    public void taskQueueRunsInOrderUntilAnError() {
        TaskQueue queue = new TaskQueue();
        queue.tasks.add(new QueuedTask(() -> log.add("a")));
        queue.tasks.add(new QueuedTask(() -> { log.add("b"); queue.error = new Exception(); }));
        QueuedTask last = new QueuedTask(() -> log.add("c"));
        queue.tasks.add(last);
        // Tasks run in order and are removed until one sets error, so a and b run and only the
        // last task stays queued.
        new TaskDispatcher(99, queue).run();
        assertEquals(Arrays.asList("a", "b"), log);
        assertEquals(Arrays.asList(last), queue.tasks);
    }

    @Test
    public void connectivityAndNetworkState() {
        Context context = RuntimeEnvironment.getApplication();
        NetworkState state = new NetworkState(context, (type, payload) -> log.add(type + ":" + Arrays.toString((long[]) payload)));
        NetworkMonitor monitor = new NetworkMonitor(state, (s, flag) -> log.add("update" + s + flag));
        ConnectivityReceiver receiver = new ConnectivityReceiver(monitor);
        new TaskDispatcher(4, receiver).run();
        state.connected = true;
        new TaskDispatcher(4, receiver).run();
        // Across both receiver runs, exactly one update is logged, with 3 and false.
        assertEquals(Arrays.asList("update3false"), log);
        context.registerReceiver(receiver, new IntentFilter("x"));
        // Running the holder unregisters the receiver registered just above, leaving none.
        new TaskDispatcher(3, new ReceiverHolder(context, receiver)).run();
        assertTrue(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().isEmpty());

        log.clear();
        TelephonyManager phone = (TelephonyManager) context.getSystemService("phone");
        Shadows.shadowOf(phone).setNetworkCountryIso("de");
        int[] current = {3};
        // The supplier gives the current network state, changed between runs through the array.
        NetworkStateChange change = new NetworkStateChange(monitor, () -> current[0]);
        state.pendingSamples = 7;
        state.timer.samples.add(5L);
        state.timer.cursor = 2;
        // With state 3, the country is read upper-cased and type becomes 2; the pending count 7 is
        // reported as [0, 7], then pending samples, timer samples and cursor are reset.
        new TaskDispatcher(6, change).run();
        assertEquals("DE", state.countryCode);
        assertEquals(2, state.type);
        assertEquals(Arrays.asList("2:[0, 7]"), log);
        assertEquals(0, state.pendingSamples);
        assertTrue(state.timer.samples.isEmpty());
        assertEquals(-1, state.timer.cursor);
        current[0] = 2;
        new TaskDispatcher(6, change).run();
        // With the supplier now giving 2, lastState reads 3.
        assertEquals(3, state.lastState);
        Shadows.shadowOf(phone).setNetworkCountryIso("fr");
        state.pending = true;
        state.sampleCount = 1;
        state.pendingSamples = 4;
        // Robolectric's clock does not move on its own, so the elapsed time is exactly 3500; it is
        // reported with pending 4 under type 1, while the country stays DE despite the new ISO.
        state.lastSampleTime = SystemClock.elapsedRealtime() - 3500;
        new TaskDispatcher(6, change).run();
        assertEquals(Arrays.asList("2:[0, 7]", "1:[3500, 4]"), log);
        assertEquals("DE", state.countryCode);
        current[0] = 1;
        // With state 1, lastState becomes 1 and nothing more is logged.
        new TaskDispatcher(6, change).run();
        assertEquals(1, state.lastState);
        assertEquals(2, log.size());
    }
}
