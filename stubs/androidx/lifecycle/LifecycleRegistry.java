/*
 * Stand-in for androidx.lifecycle's LifecycleRegistry (outside code, shipped only as an AAR): keeps
 * the current state and moves every observer one event at a time up or down to it.
 */
package androidx.lifecycle;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class LifecycleRegistry extends Lifecycle {
    public final LifecycleOwner owner;

    public State state = State.INITIALIZED;

    /** Observers in the order they were added, each with the state it has been moved to. */
    public final LinkedHashMap<LifecycleObserver, ObserverState> observers = new LinkedHashMap<>();

    public LifecycleRegistry(LifecycleOwner owner) {
        this.owner = owner;
    }

    @Override
    public void addObserver(LifecycleObserver observer) {
        if (observers.containsKey(observer)) {
            return;
        }
        ObserverState observerState = new ObserverState(observer, state == State.DESTROYED ? State.DESTROYED : State.INITIALIZED);
        observers.put(observer, observerState);
        observerState.moveTo(state, this);
    }

    @Override
    public void removeObserver(LifecycleObserver observer) {
        observers.remove(observer);
    }

    @Override
    public State getCurrentState() {
        return state;
    }

    /** Moves to the event's target state and brings every observer there. */
    public void handleLifecycleEvent(Event event) {
        State target = event.getTargetState();
        boolean down = target.compareTo(state) < 0;
        state = target;
        ArrayList<ObserverState> snapshot = new ArrayList<>(observers.values());
        // Observers added later are taken down first, as they may depend on earlier ones.
        for (int i = 0; i < snapshot.size(); i++) {
            ObserverState observerState = snapshot.get(down ? snapshot.size() - 1 - i : i);
            if (observers.get(observerState.key) == observerState) {
                observerState.moveTo(state, this);
            }
        }
    }

    /** One observer, wrapped to receive events, and the state it has reached. */
    public static final class ObserverState {
        public final LifecycleObserver key;
        public final LifecycleEventObserver observer;
        public State state;

        public ObserverState(LifecycleObserver key, State state) {
            this.key = key;
            this.observer = Lifecycling.lifecycleEventObserver(key);
            this.state = state;
        }

        public void moveTo(State target, LifecycleRegistry registry) {
            while (state != target) {
                Event event = state.compareTo(target) < 0 ? Event.upFrom(state) : Event.downFrom(state);
                if (event == null) {
                    // No event leads on from here (none goes down from INITIALIZED): take the state.
                    state = target;
                    return;
                }
                state = event.getTargetState();
                observer.onStateChanged(registry.owner, event);
            }
        }
    }
}
