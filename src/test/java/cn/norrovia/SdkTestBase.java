/*
 * Robolectric base in which the test acts as the host game. Before each test it clears the shared
 * dispatcher, records the data of every JSON-RPC answer and every account task the SDK dispatches,
 * and fetches an empty config object. A test then calls startGame, drives the SDK with showAdv and
 * tap, and reads codes and shown views. Every step that touches the UI ends with idle, so tasks
 * posted to the main looper have run before the next assertion.
 */
package cn.norrovia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.norrovia.core.NorroViaManager;
import cn.norrovia.core.ULConfig;
import cn.norrovia.core.ULCop;
import cn.norrovia.events.ULEventDispatcher;

import com.eclipsesource.json.Json;
import com.eclipsesource.json.JsonObject;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.CopServer;

/**
 * A game as the SDK's host: the answers it gets, its activity, and the server config it is served.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestBase {

    /**
     * Each entry is the "data" object of an eventJsonRpcCall payload. codes() reads its "code"
     * field.
     */
    protected final List<JsonObject> answers = new ArrayList<>();
    /**
     * Each entry is the String[] of an eventULAccountTask joined by spaces, for example {"a","b"}
     * gives "a b".
     */
    protected final List<String> accountTasks = new ArrayList<>();
    /**
     * Stays null until startGame is called. endGame calls onDestroy only when it is set.
     */
    protected Activity activity = null;

    @Before
    public void resetSdk() throws IOException {
        // The dispatcher is a singleton, so the previous test's listeners are cleared before these
        // two are added again.
        ULEventDispatcher.getInstance().eventsMap.clear();
        // event.data must be a JSON string with an object under "data". Anything else throws
        // inside the dispatch.
        ULEventDispatcher.getInstance().addEventListener("eventJsonRpcCall", 0,
                event -> answers.add(Json.parse((String) event.data).asObject().get("data").asObject()));
        ULEventDispatcher.getInstance().addEventListener("eventULAccountTask", 0,
                event -> accountTasks.add(String.join(" ", (String[]) event.data)));
        // A test that serves nothing starts from a fetched empty object.
        serveCop("{}");
    }

    @After
    public void endGame() {
        if (activity != null) {
            NorroViaManager.onDestroy();
        }
    }

    /** Fetches the server config from the stand-in server serving this body. */
    protected static void serveCop(String body) throws IOException {
        Path file = Files.createTempFile("cop", ".json");
        Files.write(file, body.getBytes(StandardCharsets.UTF_8));
        // Port 0 lets the server take a free port. It serves the temp file holding the body.
        HttpServer server = CopServer.start(0, file);
        try {
            pointCopAt(server.getAddress().getPort());
        } finally {
            // The server stops once pointCopAt returns, so the body can only be read by a fetch
            // made during that call.
            server.stop(0);
        }
    }

    protected static void pointCopAt(int port) {
        ULConfig.getConfigJsonObject().set("copurl", "http://127.0.0.1:" + port + "/cop");
        ULCop.initCopInfo(RuntimeEnvironment.getApplication());
    }

    protected void startGame() {
        // setup takes the activity through create, start and resume, so it has the window and
        // decor view that shown searches.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        NorroViaManager.onCreate(activity);
        // Runs what onCreate posted to the main looper before the test goes on.
        idle();
    }

    protected void showAdv(JsonObject data) {
        // Sends, for example, {"cmd":"/c/showAdv","data":{"type":"splash"}}.
        NorroViaManager.onJsonAPI(new JsonObject().add("cmd", "/c/showAdv").add("data", data).toString());
        idle();
    }

    protected void showAdv(String type) {
        showAdv(new JsonObject().add("type", type));
    }

    protected int lastCode() {
        // Throws when there are no answers, because the index would be -1.
        return codes().get(answers.size() - 1);
    }

    protected List<Integer> codes() {
        List<Integer> codes = new ArrayList<>();
        for (JsonObject answer : answers) {
            // Gives -1 for an answer with no int "code".
            codes.add(answer.getInt("code", -1));
        }
        return codes;
    }

    protected View shown(String text) {
        // Searches the whole window. This throws before startGame, because activity is still null.
        return findByText(activity.getWindow().getDecorView(), text);
    }

    protected void tap(String text) {
        shown(text).performClick();
        idle();
    }

    /** Taps the word, such as close, on the shown ad with the given text. */
    protected void tapOn(String adText, String word) {
        // Searches only inside the ad's parent, so a matching word elsewhere on screen is not
        // tapped.
        findByText((View) shown(adText).getParent(), word).performClick();
        idle();
    }

    protected JsonObject lastAdvData() {
        // Throws if the last answer has no "advData" object.
        return answers.get(answers.size() - 1).get("advData").asObject();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The first view, depth first, whose text contains the given text; null when none. */
    public static View findByText(View view, String text) {
        // Uses contains rather than equals, and checks the parent before its children. Views that
        // are not TextViews give "", so an empty text matches the root view.
        if (textOf(view).contains(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findByText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static String textOf(View view) {
        return view instanceof TextView ? ((TextView) view).getText().toString() : "";
    }
}
