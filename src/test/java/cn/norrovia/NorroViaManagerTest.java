/*
 * Tests showing and closing ads through NorroViaManager's JSON API, read from the codes in the
 * answers the game gets: 1 when an ad is shown, 5 when it is tapped, 6 when it is closed, and 0
 * when no module shows it.
 */
package cn.norrovia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cn.norrovia.core.NorroViaManager;
import cn.norrovia.core.ULConfig;
import cn.norrovia.core.ULModuleBaseAdv;

import java.io.IOException;
import java.util.List;

import org.junit.Test;

public class NorroViaManagerTest extends SdkTestBase {

    @Test
    public void splashGoesToTheTopRankedModuleAndItsTapIsReported() {
        startGame();
        showAdv("splash");

        assertNotNull(shown("Xiaomi splash ad"));
        assertEquals(1, lastCode());
        tap("Xiaomi splash ad");
        assertEquals(5, lastCode());
    }

    @Test
    public void splashPassesToTheNextModuleAndFailsWithCode0WhenEveryModuleFails() throws IOException {
        serveCop("{\"isUUCloseAdv\": \"1\"}");
        startGame();
        // A probability of "0" makes Xiaomi decline the show, so the splash passes to Youtou.
        ULModuleBaseAdv.splashProMap.put("ULXiaomiAdv", "0");
        showAdv("splash");

        assertNull(shown("Xiaomi splash ad"));
        assertNotNull(shown("Youtou splash ad"));
        assertTrue(codes().contains(1));

        ULModuleBaseAdv.splashProMap.put("ULYoutouAdv", "0");
        // Cleared so that only the second show's answers are counted: exactly one answer, with
        // code 0, once both modules are at "0".
        answers.clear();
        showAdv("splash");
        assertEquals(1, answers.size());
        assertEquals(0, lastCode());
    }

    @Test
    public void aModuleWithoutAClassIsSkippedAndAShowNoModuleTakesGetsCode0() {
        // The only module named has no class, so the list is exactly [0], and start-up sends no
        // other answer.
        ULConfig.getConfigJsonObject().set("modulelist", "NoSuchAdv");
        startGame();
        showAdv("splash");

        assertEquals(List.of(0), codes());
    }

    @Test
    public void closeAdvRemovesTheShownBannerEvenWhenOneReplacedAnother() throws IOException {
        serveCop("{\"isUUCloseAdv\": \"1\"}");
        startGame();
        showAdv("banner");
        // The second banner replaces the first. closeAdv must still remove the one that is shown.
        showAdv("banner");
        assertNotNull(shown("Youtou banner ad"));

        // The call returns "OK" at once, and idle then runs the queued removal before the view is
        // checked.
        assertEquals("OK", NorroViaManager.onJsonAPI("{\"cmd\": \"/c/closeAdv\", \"data\": {\"type\": \"banner\"}}"));
        idle();
        assertNull(shown("Youtou banner ad"));
        assertEquals(6, lastCode());
    }
}
