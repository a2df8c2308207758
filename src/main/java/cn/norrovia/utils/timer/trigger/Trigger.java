/*
 * Base of a scheduled job. The name keys ScheduledManager's pending map, and getFireTime gives the
 * moment the job runs.
 */
package cn.norrovia.utils.timer.trigger;

import cn.norrovia.utils.timer.schedule.Job;

import java.util.Date;

/**
 * A named job with the time it fires at. ScheduledManager keeps one pending trigger per name.
 */
public abstract class Trigger {

    private final String name;
    private final Job job;

    protected Trigger(String name, Job job) {
        this.name = name;
        this.job = job;
    }

    public String getName() {
        return name;
    }

    public Job getJob() {
        return job;
    }

    public abstract Date getFireTime();
}
