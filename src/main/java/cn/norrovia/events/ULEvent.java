/*
 * Carries the data of one dispatch to each callback. ULEventDispatcher reads stopped after every
 * callback, so setting it skips only the listeners that come later.
 */
package cn.norrovia.events;

/**
 * One dispatch of an event: the data handed to every callback, and the flag that
 * stopImmediatePropagation sets to end the dispatch after the current callback.
 */
public class ULEvent {

    public Object data;
    boolean stopped = false;

    public void stopImmediatePropagation() {
        stopped = true;
    }

    public interface EventCallBack {
        void callEvent(ULEvent event);
    }
}
