package cn.norrovia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.Gravity;
import android.view.View;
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
        tap("close");
        assertNull(shown("Xiaomi interstitial ad"));
        // the close loaded the next ad; showing it leaves none loaded
        showAdv("interstitial");
        tap("close");
        accountTasks.clear();

        showAdv("interstitial");
        showAdv("interstitial");
        assertTrue(accountTasks.contains("3 ULXiaomiAdv interstitial failed 广告未就绪"));
        assertTrue(accountTasks.contains("3 ULYoutouAdv interstitial branchAdvRequest "));
        assertNotNull(shown("Xiaomi interstitial ad"));
    }

    @Test
    public void youtouVideoFailsBeforeTheSdkStartsAndPlaysAfter() throws IOException {
        startGame();
        showAdv("video");
        assertTrue(accountTasks.contains("3 ULYoutouAdv video failed 初始化未完成"));
        assertNull(shown("Youtou video ad"));
        NorroViaManager.onDestroy();

        serveCop("{\"isUUCloseAdv\": \"1\"}");
        startGame();
        showAdv("video");
        tap("close");
        assertEquals(List.of(1, 6), codes().subList(answers.size() - 2, answers.size()));
    }

    @Test
    public void youtouBannerAskedForAtTheTopSitsAtTheTop() throws IOException {
        serveCop("{\"isUUCloseAdv\": \"1\"}");
        startGame();
        showAdv(new JsonObject().add("type", "banner").add("gravity", "top"));

        View bannerContainer = (View) shown("Youtou banner ad").getParent().getParent();
        int gravity = ((FrameLayout.LayoutParams) bannerContainer.getLayoutParams()).gravity;
        assertEquals(Gravity.TOP, gravity & Gravity.VERTICAL_GRAVITY_MASK);
    }
}
