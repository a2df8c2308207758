/*
 * Tests of the server config: the app must run as a ULApplication with the local module list, a
 * served config object must set the splash rank and probability maps, and a fetch that fails or
 * gives no object must keep the last saved config.
 */
package cn.norrovia;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import cn.norrovia.core.ULApplication;
import cn.norrovia.core.ULConfig;
import cn.norrovia.core.ULCop;
import cn.norrovia.core.ULModuleBaseAdv;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class CopTest extends SdkTestBase {

    @Test
    public void theAppStartsWithULApplicationAndReadsItsConfig() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof ULApplication);
        assertArrayEquals(new String[] {"XiaomiAdv", "YoutouAdv"}, ULConfig.getModuleList());
    }

    @Test
    public void aServedConfigReplacesTheLocalOneAndStartsYoutou() throws IOException {
        serveCop("{\"isUUCloseAdv\": \"1\", \"advshowsplashlist\": \"ULYoutouAdv_ULXiaomiAdv\", \"splashshowprobability\": \"30\"}");
        startGame();

        // The list is split on "_": the first name gets rank 2 and the second gets rank 1. The
        // single probability of 30 goes to the first name, and the second defaults to "100".
        assertEquals(Map.of("ULYoutouAdv", 2, "ULXiaomiAdv", 1), ULModuleBaseAdv.splashShowMap);
        assertEquals(Map.of("ULYoutouAdv", "30", "ULXiaomiAdv", "100"), ULModuleBaseAdv.splashProMap);
        // Set to 100 so that the Youtou splash assertion does not depend on the served value of
        // 30.
        ULModuleBaseAdv.splashProMap.put("ULYoutouAdv", "100");
        showAdv("splash");
        assertNotNull(shown("Youtou splash ad"));
        assertTrue(codes().contains(1));
    }

    @Test
    public void withoutAServedObjectTheSavedCopyIsKeptAndTheGameStarts() throws IOException {
        serveCop("{\"isUUCloseAdv\": \"1\"}");
        // This body is a JSON array rather than an object, and the next assertion checks that the
        // object from the first fetch is still returned.
        serveCop("[\"not an object\"]");
        assertEquals("1", ULCop.getCopJsonObject().getString("isUUCloseAdv", ""));

        int closedPort;
        // Port 0 gets a free port. Closing the socket at the end of the try leaves nothing
        // listening on that port, so the fetch made by pointCopAt cannot connect.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        pointCopAt(closedPort);
        assertEquals("1", ULCop.getCopJsonObject().getString("isUUCloseAdv", ""));

        startGame();
        showAdv("video");
        assertNotNull(shown("Youtou video ad"));
    }
}
