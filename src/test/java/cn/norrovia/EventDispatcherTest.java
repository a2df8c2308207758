/*
 * Tests how the singleton ULEventDispatcher orders listeners by priority, runs once-listeners a
 * single time, and reports through its return value whether any listener ran. Each listener
 * appends "name:data" to calls, and the tests compare that list.
 */
package cn.norrovia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cn.norrovia.events.ULEvent;
import cn.norrovia.events.ULEventDispatcher;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

public class EventDispatcherTest {

    /**
     * This is the same shared instance that SdkTestBase uses, so listeners stay registered from
     * one test to the next unless they are cleared.
     */
    private final ULEventDispatcher dispatcher = ULEventDispatcher.getInstance();
    private final List<String> calls = new ArrayList<>();

    @Before
    public void clear() {
        // Without this, listeners added by earlier tests would still be registered, and they would
        // fire and change both calls and the true or false results.
        dispatcher.eventsMap.clear();
    }

    private ULEvent.EventCallBack record(String name) {
        // For example, record("low") dispatched with data 7 adds "low:7".
        return event -> calls.add(name + ":" + event.data);
    }

    @Test
    public void callsHigherPriorityFirstEqualOnesInOrderAddedAndSaysWhetherAnyWasCalled() {
        dispatcher.addEventListener("e", 1, record("low"));
        dispatcher.addEventListener("e", 5, record("high"));
        dispatcher.addEventListener("e", 5, record("high2"));
        // A negative priority is still called, after every listener of higher priority.
        dispatcher.addEventListener("e", -2, record("unlisted"));

        // The result is true because at least one listener ran. The "nobody" event has no
        // listeners, so its dispatch returns false.
        assertTrue(dispatcher.dispatchEventWith("e", 7));
        assertEquals(List.of("high:7", "high2:7", "low:7", "unlisted:7"), calls);
        assertFalse(dispatcher.dispatchEventWith("nobody", 7));
    }

    @Test
    public void onceRunsOnceAndOneCallbackIsRegisteredOnlyOnce() {
        ULEvent.EventCallBack show = record("show");
        // The same callback object is registered three ways but runs only once. The second
        // dispatch of "e" finds no listener and returns false, so the addEventListener call did
        // not add a lasting copy.
        dispatcher.once("e", 1, show);
        dispatcher.once("e", 1, show);
        dispatcher.addEventListener("e", 1, show);

        assertTrue(dispatcher.dispatchEventWith("e", 1));
        assertFalse(dispatcher.dispatchEventWith("e", 2));
        assertEquals(List.of("show:1"), calls);
    }

    @Test
    public void aStoppedDispatchPassesToTheNextListenerOnlyThroughARedispatch() {
        // The ad failover: the top module takes the show, fails and dispatches it again.
        dispatcher.once("show", 2, event -> {
            // Stopping propagation keeps the outer dispatch from reaching the priority-1 listener.
            // The redispatch starts a new pass in which top's once-listener is already gone, so
            // next receives it. Next's own redispatch finds no listeners and returns false, which
            // gives the order top, next, "redispatch false", "redispatch true".
            event.stopImmediatePropagation();
            calls.add("top");
            calls.add("redispatch " + dispatcher.dispatchEventWith("show", event.data));
        });
        dispatcher.once("show", 1, event -> {
            event.stopImmediatePropagation();
            calls.add("next");
            calls.add("redispatch " + dispatcher.dispatchEventWith("show", event.data));
        });

        assertTrue(dispatcher.dispatchEventWith("show", "ad"));
        assertEquals(List.of("top", "next", "redispatch false", "redispatch true"), calls);
    }
}
