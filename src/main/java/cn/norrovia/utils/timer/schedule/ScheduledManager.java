/*
 * Schedules one-shot jobs by trigger name on a single daemon thread, so jobs run one at a time and
 * never keep the process alive.
 */
package cn.norrovia.utils.timer.schedule;

import cn.norrovia.utils.timer.trigger.Trigger;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Runs each scheduled trigger's job at its fire time, on one background thread.
 */
public class ScheduledManager {

    private static final ScheduledManager instance = new ScheduledManager();
    private final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor(runnable -> {
        Thread thread = new Thread(runnable, "ScheduledManager");
        thread.setDaemon(true);
        return thread;
    });
    private final Map<String, ScheduledFuture<?>> pending = new HashMap<>();

    public static ScheduledManager getInstance() {
        return instance;
    }

    /** Schedules the trigger; one already pending under the same name is cancelled. */
    public synchronized void schedule(final Trigger trigger) {
        // Scheduling the same name twice leaves only the later job pending.
        cancel(trigger.getName());
        // A fire time already past gives a negative delay, which is clamped to 0 so the job runs
        // at once. Example: a fire time 2000 ms ago gives a delay of -2000, so the job runs now.
        long delay = trigger.getFireTime().getTime() - System.currentTimeMillis();
        pending.put(trigger.getName(), executor.schedule(() -> trigger.getJob().execute(trigger),
                Math.max(0, delay), TimeUnit.MILLISECONDS));
    }

    public synchronized void cancel(String name) {
        ScheduledFuture<?> future = pending.remove(name);
        if (future != null) {
            // false lets a job that has already started run to its end.
            future.cancel(false);
        }
    }
}
