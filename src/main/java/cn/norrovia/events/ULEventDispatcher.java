/*
 * Event bus held in one static instance. add keeps each event's list in descending priority order.
 * dispatchEventWith copies the list under the lock, then calls the callbacks without holding it,
 * checking before each call that the listener is still registered. Adding, dispatching and
 * removing once listeners all synchronise on the dispatcher.
 */
package cn.norrovia.events;

import cn.norrovia.events.ULEvent.EventCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The SDK's event bus. Listeners of one event are called from the highest priority down, equal
 * priorities in the order they were added. A callback is registered once per event; "once"
 * listeners are removed before they are called. A callback may dispatch again.
 */
public class ULEventDispatcher {

    private static final ULEventDispatcher instance = new ULEventDispatcher();

    /** Listeners by event name, each list sorted by priority. */
    public final Map<String, List<Listener>> eventsMap = new HashMap<>();

    public static ULEventDispatcher getInstance() {
        return instance;
    }

    public void addEventListener(String type, int priority, EventCallBack callBack) {
        add(type, priority, callBack, false);
    }

    public void once(String type, int priority, EventCallBack callBack) {
        add(type, priority, callBack, true);
    }

    /**
     * The duplicate check compares callback identity across the whole list. Registering the same
     * callback again, even with another priority or as once, is ignored, and the first entry
     * stays.
     */
    private synchronized void add(String type, int priority, EventCallBack callBack, boolean once) {
        List<Listener> listeners = eventsMap.get(type);
        if (listeners == null) {
            listeners = new ArrayList<>();
            eventsMap.put(type, listeners);
        }
        int index = 0;
        for (Listener listener : listeners) {
            if (listener.callBack == callBack) {
                return;
            }
            // Counts the entries with equal or higher priority, which sit at the front of a sorted
            // list. Example: with priorities [5, 3, 3], adding 3 gives index 3, after the earlier
            // 3s, and adding 4 gives index 1.
            if (listener.priority >= priority) {
                index++;
            }
        }
        listeners.add(index, new Listener(priority, callBack, once));
    }

    /**
     * Calls the listeners of the event with the data. Returns false when no listener was called.
     */
    public boolean dispatchEventWith(String type, Object data) {
        List<Listener> snapshot;
        synchronized (this) {
            List<Listener> listeners = eventsMap.get(type);
            if (listeners == null) {
                return false;
            }
            // Callbacks work from this copy, so a listener added during the dispatch is first
            // called on the next one.
            snapshot = new ArrayList<>(listeners);
        }
        ULEvent event = new ULEvent();
        event.data = data;
        boolean called = false;
        for (Listener listener : snapshot) {
            synchronized (this) {
                // A listener removed meanwhile (a "once" already called, or a removed event) is passed over.
                List<Listener> listeners = eventsMap.get(type);
                if (listeners == null || !listeners.contains(listener)) {
                    continue;
                }
                if (listener.once) {
                    // Removed before the call, so a nested dispatch of the same event from inside
                    // the callback does not call it again.
                    listeners.remove(listener);
                }
            }
            called = true;
            listener.callBack.callEvent(event);
            if (event.stopped) {
                break;
            }
        }
        return called;
    }

    /**
     * Listener has no equals, so contains and remove match only the same object.
     */
    public static class Listener {
        final int priority;
        final EventCallBack callBack;
        final boolean once;

        Listener(int priority, EventCallBack callBack, boolean once) {
            this.priority = priority;
            this.callBack = callBack;
            this.once = once;
        }
    }
}
