/*
 * Drives the match web activities under Robolectric and plays the page's side of the JavaScript
 * bridge from Java. bridgeOf finds the BridgeWebView in an activity's view tree. pageCalls then
 * posts a handler name and its data through the interface registered as VPNativeBridge, the same
 * message a page script would send. Each test opens an activity, checks the URL the WebView
 * loaded, sends bridge calls and reads the intent or dialog they produce; the GIF test instead
 * waits on fetched text and taps a filter.
 */
package com.torvenia.eric.main.match;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.torvenia.eric.R;
import com.torvenia.eric.common.jsbridge.BridgeWebView;
import com.torvenia.eric.main.match.ui.activity.MatchFollowSettingActivity;
import com.torvenia.eric.main.match.ui.activity.MatchGifPlayActivity;
import com.torvenia.eric.main.match.ui.activity.MatchWebDataActivity;
import com.torvenia.eric.main.match.ui.activity.MatchWebLiveActivity;
import com.torvenia.eric.main.match.ui.activity.MatchWebMainActivity;
import com.torvenia.eric.testing.TestBackend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;

/** The match H5 pages (data, generic, live) with their bridge calls to native screens, and the GIF highlights. */
@RunWith(RobolectricTestRunner.class)
public class MatchWebTest {
    /**
     * The data page URL handed in as arg_param_item_url; the first test expects the WebView to
     * load exactly this string.
     */
    private static final String PAGE = "https://m.gamesite.example/schedule/match/m7001";

    @BeforeClass
    public static void backend() {
        TestBackend.start();
    }

    private static BridgeWebView bridgeOf(View root) {
        // The same depth-first search as MatchViews.ofType, returning the first BridgeWebView
        // found, or null.
        if (root instanceof BridgeWebView) {
            return (BridgeWebView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                BridgeWebView found = bridgeOf(((ViewGroup) root).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The page calls a native handler as its bridge script does: window.VPNativeBridge.postMessage(json). */
    private static void pageCalls(WebView webView, String handler, String data) throws Exception {
        // shadowOf returns the object the app registered under this interface name, so the call
        // goes through the app's own handler object.
        Object bridge = shadowOf(webView).getJavascriptInterface("VPNativeBridge");
        Method post = bridge.getClass().getMethod("postMessage", String.class);
        // setAccessible lets the reflective call reach postMessage even when the interface class
        // itself is not public.
        post.setAccessible(true);
        // JSONObject.quote turns the data JSON into a string literal, so data arrives as a string
        // field and not as a nested object; {"matchId":"m7001"} becomes "{\"matchId\":\"m7001\"}".
        post.invoke(bridge, "{\"handlerName\":\"" + handler + "\",\"data\":" + org.json.JSONObject.quote(data) + "}");
        TestBackend.waitFor(() -> true);
    }

    private static Activity openDataPage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MatchWebDataActivity.class)
                .putExtra("arg_param_item_url", PAGE);
        return Robolectric.buildActivity(MatchWebDataActivity.class, intent).setup().get();
    }

    @Test
    public void matchDataPageLoadsAndItsBridgeCallsOpenNativeScreens() throws Exception {
        Activity activity = openDataPage();
        WebView web = bridgeOf(MatchViews.content(activity));
        // The activity is expected to load the URL from its extra unchanged.
        assertEquals(PAGE, shadowOf(web).getLastLoadedUrl());

        pageCalls(web, "goMatchDetail", "{\"matchId\":\"m7001\"}");
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MatchWebMainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("m7001", next.getStringExtra("arg_param_item_id"));
        assertEquals(MatchWebMainActivity.PAGE_TYPE_LEAGUE, next.getIntExtra("arg_param_type", 0));

        // Sends isRegiment and uid along with match_id, and each of them comes back in its own
        // match_gif_play_ extra.
        pageCalls(web, "goHightLight", "{\"match_id\":\"m7001\",\"isRegiment\":true,\"uid\":\"c1\"}");
        next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MatchGifPlayActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("m7001", next.getStringExtra("match_gif_play_str"));
        assertTrue(next.getBooleanExtra("match_gif_play_is_regiment", false));
        assertEquals("c1", next.getStringExtra("match_gif_play_uid"));
    }

    @Test
    public void aTeamFollowedOnThePageOffersTheFollowedTeamsScreen() throws Exception {
        Activity activity = openDataPage();
        pageCalls(bridgeOf(MatchViews.content(activity)), "followSuccess",
                "{\"team_id\":\"t11\",\"team_logo\":\"\",\"team_name\":\"Northwind Ravens\"}");
        // getLatestDialog returns the last dialog shown, so the followSuccess call must have shown
        // one, and it must name the team that was sent.
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(com.torvenia.eric.testing.TestBackend.text(dialog).contains("Northwind Ravens"));
        dialog.findViewById(R.id.start_follow_list).performClick();
        assertEquals(MatchFollowSettingActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void leaguePageLoadsAndOpensALiveRoom() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MatchWebMainActivity.class)
                .putExtra("arg_param_item_id", "l501")
                .putExtra("arg_param_type", MatchWebMainActivity.PAGE_TYPE_LEAGUE);
        Activity activity = Robolectric.buildActivity(MatchWebMainActivity.class, intent).setup().get();
        WebView web = bridgeOf(MatchViews.content(activity));
        // The league page URL is built from the id, and only its ending is checked; the assertion
        // message shows the actual URL if it differs.
        assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().endsWith("league/league/index/l501"));

        pageCalls(web, "goLiveRoom", "{\"url\":\"https://live.gamesite.example/room/9\",\"name\":\"Frostpeak live\"}");
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MatchWebLiveActivity.class.getName(), next.getComponent().getClassName());

        // The live activity is built from the recorded intent itself, so the URL the bridge sent
        // must travel through its extras to the live WebView.
        Activity live = Robolectric.buildActivity(MatchWebLiveActivity.class, next).setup().get();
        assertEquals("https://live.gamesite.example/room/9", shadowOf(bridgeOf(MatchViews.content(live))).getLastLoadedUrl());
    }

    @Test
    public void gifHighlightsListTheMatchsClipsAndFilterTeamFights() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MatchGifPlayActivity.class)
                .putExtras(new Bundle());
        intent.putExtra("match_gif_play_str", "m7001");
        intent.putExtra("match_gif_play_is_regiment", false);
        intent.putExtra("match_gif_play_uid", "c1");
        Activity activity = Robolectric.buildActivity(MatchGifPlayActivity.class, intent).setup().get();
        // The list fills from the clips request, which is checked for afterwards, so the test
        // waits for a clip title before reading the screen.
        MatchViews.waitForText(() -> TestBackend.screenText(activity), "First blood by Ember Foxes");
        String screen = TestBackend.screenText(activity);
        assertTrue(screen.contains("Northwind Ravens VS Ember Foxes BO3"));
        assertTrue(screen.contains("Northwind Ravens win the mid fight"));
        assertTrue(TestBackend.received("/dataservice-sec.gamesite.example/dota2/pro/webservice/dota2-new/clips/match/list"));

        // Tapping llPointEvent filters the list: the first-blood clip must disappear while the
        // mid-fight clip stays.
        activity.findViewById(R.id.llPointEvent).performClick();
        TestBackend.waitFor(() -> !TestBackend.screenText(activity).contains("First blood by Ember Foxes"));
        assertTrue(TestBackend.screenText(activity).contains("Northwind Ravens win the mid fight"));
    }
}
