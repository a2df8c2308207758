/*
 * Tests how ULModuleBaseAdv.init turns the "_"-separated show lists and probability values in the
 * shared ULConfig into rank and probability maps, and checks that ScheduledManager runs a one-shot
 * trigger at its date unless it is cancelled by name. The config must be set before init is called
 * so that init can read it.
 */
package cn.norrovia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cn.norrovia.core.ULConfig;
import cn.norrovia.core.ULModuleBaseAdv;
import cn.norrovia.utils.timer.schedule.ScheduledManager;
import cn.norrovia.utils.timer.trigger.SimpleTrigger;

import java.util.Date;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class ModuleBaseAdvTest {

    @Test
    public void ranksCountDownTheListAndAMissingProbabilityIs100() {
        // With "A_B_C", each name's rank is the list length minus its index: A gets 3, B gets 2
        // and C gets 1. The single probability "50" goes to A, and B and C get "100".
        ULConfig.getConfigJsonObject().set("advshowsplashlist", "A_B_C").set("splashshowprobability", "50");
        ULModuleBaseAdv.init();

        assertEquals(Map.of("A", 3, "B", 2, "C", 1), ULModuleBaseAdv.splashShowMap);
        assertEquals(Map.of("A", "50", "B", "100", "C", "100"), ULModuleBaseAdv.splashProMap);
        assertTrue(ULModuleBaseAdv.isShowAdv("B", ULModuleBaseAdv.splashProMap));
        // B, at "100", is shown. D is not in the map and is never shown.
        assertFalse(ULModuleBaseAdv.isShowAdv("D", ULModuleBaseAdv.splashProMap));
    }

    @Test
    public void anUnconfiguredProbabilityListShowsNoAd() {
        // With the probability key removed, videoProMap stays empty. A is then not shown even
        // though it is ranked, unlike the splash case, where missing entries defaulted to "100".
        ULConfig.getConfigJsonObject().set("advshowvideolist", "A_B").remove("videoshowprobability");
        ULModuleBaseAdv.init();

        assertEquals(Map.of("A", 2, "B", 1), ULModuleBaseAdv.videoShowMap);
        assertTrue(ULModuleBaseAdv.videoProMap.isEmpty());
        assertFalse(ULModuleBaseAdv.isShowAdv("A", ULModuleBaseAdv.videoProMap));
    }

    @Test
    public void aTriggerRunsItsJobAtItsDateUnlessCancelled() throws InterruptedException {
        CountDownLatch fired = new CountDownLatch(1);
        CountDownLatch cancelled = new CountDownLatch(1);
        long start = System.currentTimeMillis();
        ScheduledManager.getInstance().schedule(new SimpleTrigger("fires", new Date(start + 200), trigger -> fired.countDown()));
        // The cancelled trigger is due before the other one, at 100 ms, and is cancelled by name
        // straight away.
        ScheduledManager.getInstance().schedule(new SimpleTrigger("cancelled", new Date(start + 100), trigger -> cancelled.countDown()));
        ScheduledManager.getInstance().cancel("cancelled");

        assertTrue(fired.await(5, TimeUnit.SECONDS));
        // Checks that the job did not run before its 200 ms date.
        assertTrue(System.currentTimeMillis() - start >= 200);
        // By the time this wait ends, at least 500 ms have passed, which is well after the
        // cancelled trigger's date.
        assertFalse(cancelled.await(300, TimeUnit.MILLISECONDS));
    }
}
