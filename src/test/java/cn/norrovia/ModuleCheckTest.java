/*
 * UI tests of the panel the game shows after startGame. There is one panel per module, labelled by
 * a text view such as "youtouadv:". Its buttons show ads, and its last child prints the latest
 * callback text sent through the dispatcher. When the panel is closed, it must be removed together
 * with its listeners.
 */
package cn.norrovia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.norrovia.events.ULEventDispatcher;

import java.io.IOException;

import org.junit.Test;

public class ModuleCheckTest extends SdkTestBase {

    private ViewGroup panel(String moduleName) {
        // The panel is the label's parent. This throws if no view contains the label text.
        return (ViewGroup) shown(moduleName).getParent();
    }

    private String callbackText(ViewGroup panel) {
        // This assumes the panel's last child is a TextView holding the newest callback message.
        return ((TextView) panel.getChildAt(panel.getChildCount() - 1)).getText().toString();
    }

    @Test
    public void youtouBannerButtonShowsABannerAndItsAnswerPrints() throws IOException {
        serveCop("{\"isUUCloseAdv\": \"1\"}");
        startGame();
        ViewGroup youtou = panel("youtouadv:");
        findByText(youtou, "横幅").performClick();
        idle();

        View banner = shown("Youtou banner ad");
        assertNotNull(banner);
        // the module's close button, beside the banner
        ((ViewGroup) banner.getParent().getParent()).getChildAt(1).performClick();
        idle();
        assertEquals("youtou banner adv show success!", callbackText(youtou));
    }

    @Test
    public void xiaomiVideoButtonPrintsThatThereIsNoSuchAdAndSendsNothing() {
        startGame();
        ViewGroup xiaomi = panel("xiaomiadv:");
        // Answers and tasks from start-up are dropped, so the empty checks below only see what the
        // video tap sent.
        answers.clear();
        accountTasks.clear();
        findByText(xiaomi, "视频").performClick();
        idle();

        assertEquals("无此类型广告展示", callbackText(xiaomi));
        assertTrue(answers.isEmpty());
        assertTrue(accountTasks.isEmpty());
    }

    @Test
    public void closingThePanelRemovesItAndItsListeners() {
        startGame();
        tap("关闭");

        assertNull(shown("youtouadv:"));
        // dispatchEventWith returns false when no listener remains, so both false results show
        // that the panel removed its listeners.
        assertFalse(ULEventDispatcher.getInstance().dispatchEventWith("eventShowYoutouCallbackInfo", "x"));
        assertFalse(ULEventDispatcher.getInstance().dispatchEventWith("eventShowXiaomiCallbackInfo", "x"));
    }
}
