/*
 * Trigger whose fire time is the fixed Date passed in; ScheduledManager reads it once when
 * scheduling.
 */
package cn.norrovia.utils.timer.trigger;

import cn.norrovia.utils.timer.schedule.Job;

import java.util.Date;

/**
 * Fires once, at the given date.
 */
public class SimpleTrigger extends Trigger {

    private final Date when;

    public SimpleTrigger(String name, Date when, Job job) {
        super(name, job);
        this.when = when;
    }

    @Override
    public Date getFireTime() {
        return when;
    }
}
