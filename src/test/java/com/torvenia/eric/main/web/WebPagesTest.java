/*
 * Drives the app's web-page screens without a real browser. open() builds an activity from extras,
 * and webView() finds its WebView by walking the decor view. pageCalls() acts as the page's script
 * by calling postMessage on the object registered as "VPNativeBridge", then runs the main looper.
 * Tests then check what the shadow WebView loaded, which screen started next, whether the activity
 * finishes, or what dialog shows. Steps that wait on the backend, such as the mini-game payment,
 * poll with TestBackend.waitFor instead.
 */
package com.torvenia.eric.main.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.robolectric.RuntimeEnvironment;

import com.torvenia.eric.main.MainActivity;
import com.torvenia.eric.main.active.ui.activity.ActivePageH5Activity;
import com.torvenia.eric.main.auth.ui.activity.LaunchActivity;
import com.torvenia.eric.main.community.Ui;
import com.torvenia.eric.main.menu.LiveChatH5Activity;
import com.torvenia.eric.main.mine.ui.activity.SignInActivity;
import com.torvenia.eric.testing.TestBackend;
import com.torvenia.eric.testing.TestLogin;

import java.lang.reflect.Method;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The web pages: common page, live chat, campaign page with its bridge calls, DIB, offer, mini-game and pay pages. */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {
    @BeforeClass
    public static void backend() {
        TestBackend.start();
    }

    @Before
    public void setUp() {
    }

    /**
     * Copies the extras into a new intent and points it at the screen class, so callers pass
     * extras only; setup() takes the activity through create, start and resume.
     */
    private static <T extends Activity> T open(Class<T> screen, Intent extras) {
        Intent intent = new Intent(extras).setClass(RuntimeEnvironment.getApplication(), screen);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Depth-first, in child order: the first WebView found wins, and null comes back when there is
     * none under root.
     */
    private static WebView webView(View root) {
        if (root instanceof WebView) {
            return (WebView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                WebView found = webView(((ViewGroup) root).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Asserts here so a screen without a web view fails with a readable message instead of a
     * NullPointerException later.
     */
    private static WebView webView(Activity activity) {
        WebView view = webView(activity.getWindow().getDecorView());
        assertNotNull("the page has a web view", view);
        return view;
    }

    /** The page calls handler over the bridge with data (JSON), as its script does. */
    private static void pageCalls(WebView webView, String handler, String data) throws Exception {
        // The screen must have added a JavaScript interface under this exact name; otherwise the
        // lookup below has nothing to call.
        Object bridge = shadowOf(webView).getJavascriptInterface("VPNativeBridge");
        Method post = bridge.getClass().getMethod("postMessage", String.class);
        // getMethod finds public methods only; setAccessible lets the call through even when the
        // bridge's own class is not public.
        post.setAccessible(true);
        // The data is pasted in raw, so it must already be valid JSON such as "null" or an object.
        // The callbackId is always "cb_1", which the mini-game test looks for in the script the
        // screen answers with.
        post.invoke(bridge, "{\"handlerName\":\"" + handler + "\",\"data\":" + data + ",\"callbackId\":\"cb_1\"}");
        // Runs what the bridge posted to the main thread, so the assertions that follow see
        // started intents, dialogs and finishing.
        ShadowLooper.idleMainLooper();
    }

    /**
     * The class name of the next recorded start, or null when nothing was started.
     */
    private static String nextStarted(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void commonPageLoadsTheLinkUnderItsTitleAndClosesWhenThePageAsks() throws Exception {
        CommonWebActivity activity = open(CommonWebActivity.class, new Intent()
                .putExtra("arg_param_item_url", "https://m.gamesite.example/expert/roll/room")
                .putExtra("arg_param_title", "Roll records"));
        WebView web = webView(activity);
        assertEquals("https://m.gamesite.example/expert/roll/room", shadowOf(web).getLastLoadedUrl());
        assertTrue(TestBackend.screenText(activity).contains("Roll records"));
        // A JSON null payload is enough for this handler to close the page.
        pageCalls(web, "popHierarchyAction", "null");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void liveChatLoadsTheChatPage() {
        LiveChatH5Activity activity = open(LiveChatH5Activity.class, new Intent()
                .putExtra("arg_param_url", "https://chat.gamesite.example/live?lang=en"));
        assertEquals("https://chat.gamesite.example/live?lang=en", shadowOf(webView(activity)).getLastLoadedUrl());
    }

    private ActivePageH5Activity openCampaign() {
        ActivePageH5Activity activity = open(ActivePageH5Activity.class, new Intent()
                .putExtra(ActivePageH5Activity.EXTRA_URL_PATH, "https://m.gamesite.example/score/lottery"));
        // Only the prefix is compared, since the screen may add parameters to the link it was
        // given.
        assertTrue(shadowOf(webView(activity)).getLastLoadedUrl().startsWith("https://m.gamesite.example/score/lottery"));
        return activity;
    }

    @Test
    public void campaignPageSendsTheUserBackToTheMainTabs() throws Exception {
        ActivePageH5Activity activity = openCampaign();
        // Index "1" as a string; the main screen is started with "community" in arg_param_str and
        // the campaign page closes.
        pageCalls(webView(activity), "switchTabBarIndex", "{\"selectedIndex\":\"1\"}");
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("community", next.getStringExtra("arg_param_str"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void campaignPageOpensSignInForALoggedInUserAndLoginForOthers() throws Exception {
        ActivePageH5Activity activity = openCampaign();
        pageCalls(webView(activity), "goTaskAction", "{\"toSignIn\":true}");
        // No one is logged in yet, so the request goes to login; after TestLogin.logIn the same
        // call must reach sign-in, so the order of these steps matters.
        assertEquals(LaunchActivity.class.getName(), nextStarted(activity));

        TestLogin.logIn();
        pageCalls(webView(activity), "goTaskAction", "{\"toSignIn\":true}");
        assertEquals(SignInActivity.class.getName(), nextStarted(activity));
    }

    @Test
    public void campaignPageOpensTheShareSheetItAsksFor() throws Exception {
        ActivePageH5Activity activity = openCampaign();
        pageCalls(webView(activity), "shareAction", "{\"title\":\"Points lottery\",\"desc\":\"Win skins with points\","
                + "\"url\":\"https://m.gamesite.example/score/lottery\",\"img\":\"\",\"shareType\":\"hundred\",\"dialog\":\"true\"}");
        assertNotNull(Ui.dialog());
        // the page's own share popups: its title over the share targets and the link
        for (String handler : new String[] {"popShareModal", "popShareNewModal"}) {
            pageCalls(webView(activity), handler, "{\"type\":\"link\",\"shareTitle\":\"Spin and win " + handler + "\",\"shareImg\":\"\","
                    + "\"shareText\":\"Free spins today\",\"eventId\":\"e5\",\"eventType\":\"wheel\"}");
            String sheet = TestBackend.text(Ui.dialog());
            // The sheet's text is the failure message, so a miss shows what was actually rendered.
            assertTrue(sheet, sheet.contains("Spin and win " + handler) && sheet.contains(activity.getString(com.torvenia.eric.R.string.v_287_active_share_item_link)));
        }
    }

    @Test
    public void campaignPageSharesWithoutAShareType() throws Exception {
        ActivePageH5Activity activity = openCampaign();
        pageCalls(webView(activity), "shareAction", "{\"title\":\"Points lottery\",\"desc\":\"Win skins with points\","
                + "\"url\":\"https://m.gamesite.example/score/lottery\",\"img\":\"\",\"dialog\":\"true\"}");
        assertNotNull(Ui.dialog());
    }

    @Test
    public void campaignPageOpensTheLinksItJumpsTo() throws Exception {
        ActivePageH5Activity activity = openCampaign();
        // jumpTo opens another campaign screen rather than a browser, passing the link on as
        // EXTRA_URL_PATH.
        pageCalls(webView(activity), "jumpTo", "{\"url\":\"https://m.gamesite.example/score/rules\"}");
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivePageH5Activity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://m.gamesite.example/score/rules", next.getStringExtra(ActivePageH5Activity.EXTRA_URL_PATH));
    }

    @Test
    public void dibAndOfferPagesLoadTheirLinks() throws Exception {
        DibWebActivity dib = open(DibWebActivity.class, new Intent().putExtra("arg_param_item_url", "https://m.gamesite.example/dib/items"));
        assertEquals("https://m.gamesite.example/dib/items", shadowOf(webView(dib)).getLastLoadedUrl());
        pageCalls(webView(dib), "popHierarchyAction", "null");
        assertTrue(dib.isFinishing());

        OfferWebActivity offer = open(OfferWebActivity.class, new Intent()
                .putExtra("arg_param_item_url", "https://m.gamesite.example/offer/9").putExtra("arg_param_item_id", 9L));
        assertEquals("https://m.gamesite.example/offer/9", shadowOf(webView(offer)).getLastLoadedUrl());
        // A relative path from the offer page opens the common web screen.
        pageCalls(webView(offer), "utilGoNewPageWithBack", "{\"url\":\"/offer/9/detail\"}");
        Intent next = shadowOf(offer).getNextStartedActivity();
        assertEquals(CommonWebActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void miniGamePaymentIsAnsweredUnpaidByTheStandIn() throws Exception {
        TestLogin.logIn();
        SmallGameWebActivity activity = open(SmallGameWebActivity.class, new Intent()
                .putExtra("arg_param_item_url", "https://game.gamesite.example/dice"));
        WebView web = webView(activity);
        assertEquals("https://game.gamesite.example/dice", shadowOf(web).getLastLoadedUrl());
        // The shadow WebView loads nothing, so the page-finished callback is called by hand before
        // the bridge call, as a real load would.
        shadowOf(web).getWebViewClient().onPageFinished(web, "https://game.gamesite.example/dice");
        // The sum is taken before the bridge call, so the wait below needs at least one new
        // payment request, not an earlier one.
        int pays = Ui.count("/api.gamesite.example/user-pay/pay") + Ui.count("/api.gamesite.example/user-pay/pay/time");
        pageCalls(web, "thirdPrediction", "{\"partner_order_sn\":\"G-1001\"}");
        TestBackend.waitFor(() -> Ui.count("/api.gamesite.example/user-pay/pay") + Ui.count("/api.gamesite.example/user-pay/pay/time") > pays);
        // String.valueOf turns a missing script into "null", so the check polls instead of
        // throwing before any answer was evaluated.
        TestBackend.waitFor(() -> String.valueOf(shadowOf(web).getLastEvaluatedJavascript()).contains("cb_1"));
        String answer = shadowOf(web).getLastEvaluatedJavascript();
        // nothing was paid: the game hears "fail" (or "cancel"), never "success"
        assertTrue(answer, !answer.contains("success") && (answer.contains("fail") || answer.contains("cancel")));
    }

    @Test
    public void payPageHandsAnAppLinkToThePaymentApp() {
        VH5Activity activity = open(VH5Activity.class, new Intent());
        WebView web = webView(activity);
        // The link goes through the client as a page navigation would; the screen must start a
        // view intent whose data uses the scheme named in the fragment and drops the fragment
        // itself.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web,
                "intent://platformapi/startapp?appId=20000067#Intent;scheme=alipays;package=com.eg.android.AlipayGphone;end");
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("alipays://platformapi/startapp?appId=20000067", next.getDataString());
    }

    @Test
    public void payPageLoadsThePaymentSite() {
        VH5Activity activity = open(VH5Activity.class, new Intent());
        // With no extras at all, the screen still loads a link ending in "/payment".
        assertTrue(shadowOf(webView(activity)).getLastLoadedUrl().endsWith("/payment"));
    }
}
