/*
 * Tests of the ad modules built on SdkTestBase. Each test starts the game, sends show requests,
 * and checks the ad views on screen, the recorded account tasks and the codes of the answers.
 */
package cn.norrovia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.norrovia.core.NorroViaManager;

import com.eclipsesource.json.JsonObject;

import java.io.IOException;
import java.util.List;

import org.junit.Test;

public class AdModulesTest extends SdkTestBase {

    @Test
    public void xiaomiInterstitialAskedForAgainWhileNoneIsLoadedLoadsOneAndPassesTheRequestOn() {
        startGame();
        showAdv("interstitial");
        assertNotNull(shown("Xiaomi interstitial ad"));
        assertEquals(1, lastCode());
        tap("close");
        assertNull(shown("Xiaomi interstitial ad"));
        // the close loaded the next ad; showing it leaves none loaded
        showAdv("interstitial");
        tap("close");
        // Clears the records so the asserts below see only the next two requests.
        accountTasks.clear();
        answers.clear();

        showAdv("interstitial");
        // With an ad loaded, the show gets exactly one answer, with code 1.
        assertEquals(List.of(1), codes());
        showAdv("interstitial");
        assertTrue(accountTasks.contains("3 ULXiaomiAdv interstitial failed 广告未就绪"));
        // The recorded tasks show that the second request failed in one module and was passed on
        // to another.
        assertTrue(accountTasks.contains("3 ULYoutouAdv interstitial branchAdvRequest "));
        assertNotNull(shown("Xiaomi interstitial ad"));
        // the failed request gets no success when the load it starts ends
        assertEquals(List.of(1, 0), codes());
    }

    @Test
    public void xiaomiSplashAskedForAgainShowsInItsOwnContainerForItsOwnRequestOverAnInterstitial() {
        startGame();
        showAdv("interstitial");
        showAdv(new JsonObject().add("type", "splash").add("n", 1));
        tapOn("Xiaomi splash ad", "close");

        showAdv(new JsonObject().add("type", "splash").add("n", 2));
        assertEquals(1, lastCode());
        // The answer carries the data of the second splash request, not the first.
        assertEquals(2, lastAdvData().getInt("n", 0));
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The splash's container is the newest child of the content view, so it sits above the
        // interstitial shown earlier.
        assertSame(content.getChildAt(content.getChildCount() - 1), shown("Xiaomi splash ad").getParent().getParent());
        tapOn("Xiaomi splash ad", "close");

        tapOn("Xiaomi interstitial ad", "close");
        // After the two splash requests, the interstitial's close answer still carries its own
        // request's data.
        assertEquals(6, lastCode());
        assertEquals("interstitial", lastAdvData().getString("type", ""));
    }

    @Test
    public void youtouVideoFailsBeforeTheSdkStartsAndPlaysAfter() throws IOException {
        startGame();
        showAdv("video");
        assertTrue(accountTasks.contains("3 ULYoutouAdv video failed 初始化未完成"));
        assertNull(shown("Youtou video ad"));
        // Disposes the modules so the next startGame builds them again under the new server
        // config.
        NorroViaManager.onDestroy();

        serveCop("{\"isUUCloseAdv\": \"1\"}");
        startGame();
        showAdv("video");
        showAdv("banner");
        tapOn("Youtou video ad", "close");
        // Only the last two codes are checked, and the last answer belongs to the video request,
        // not the banner.
        assertEquals(List.of(1, 6), codes().subList(answers.size() - 2, answers.size()));
        assertEquals("video", lastAdvData().getString("type", ""));
    }

    @Test
    public void youtouBannerAskedForAtTheTopSitsAtTheTop() throws IOException {
        serveCop("{\"isUUCloseAdv\": \"1\"}");
        startGame();
        showAdv(new JsonObject().add("type", "banner").add("gravity", "top"));

        View bannerContainer = (View) shown("Youtou banner ad").getParent().getParent();
        int gravity = ((FrameLayout.LayoutParams) bannerContainer.getLayoutParams()).gravity;
        // The mask drops the horizontal bits, so only the vertical placement is compared.
        assertEquals(Gravity.TOP, gravity & Gravity.VERTICAL_GRAVITY_MASK);
    }
}
