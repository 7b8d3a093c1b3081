/*
 * Exercises the skin market's screens one at a time under Robolectric: the market home with its
 * exchange tabs and open-trades badge, an item's details page for two game types, the trade
 * centre's purchase list, and the purchases and sales pages hosted in a web view. Each test builds
 * its activity from an intent, waits on the shared backend for answers that arrive later, and
 * reads the next started activity from the shadow rather than running it. The sales test also
 * plays the web page's side of the JavaScript bridge with pageCalls, then follows the price-change
 * screen and its result back into the sales page.
 */
package com.torvenia.eric.main.market;

import static com.torvenia.eric.main.market.MarketTesting.requests;
import static com.torvenia.eric.main.market.MarketTesting.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.torvenia.eric.R;
import com.torvenia.eric.main.auth.ui.activity.LaunchActivity;
import com.torvenia.eric.main.inventory.ui.activity.InventoryActivity;
import com.torvenia.eric.main.market.ui.activity.MarketHomeActivity;
import com.torvenia.eric.main.market.ui.activity.MarketItemDetailsActivity;
import com.torvenia.eric.main.market.ui.activity.MarketItemsShelvesActivity;
import com.torvenia.eric.main.market.ui.activity.MarketTradeActivity;
import com.torvenia.eric.main.market.ui.activity.MarketTradeMyPurchaseActivity;
import com.torvenia.eric.testing.TestBackend;
import com.torvenia.eric.testing.TestLogin;
import com.torvenia.eric.utils.sp.SPUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The skin market: its home, an item's details page and the trade centre. */
@RunWith(RobolectricTestRunner.class)
public class MarketScreenTest {
    /**
     * Path of the request that fills the home's badge; requests() compares it exactly with each
     * recorded request's path, which starts with the host.
     */
    private static final String BADGE = "/api.gamesite.example/mall/user/userManager";

    @BeforeClass
    public static void backend() {
        TestBackend.start();
    }

    /**
     * Returns null when nothing was started, so the assertEquals against a class name fails with a
     * message instead of a NullPointerException. Each call consumes the recorded intent, so a
     * second call without a new click sees nothing.
     */
    private static String nextScreen(android.app.Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void homeShowsTheExchangeTabsAndTheOpenTradesBadge() {
        TestLogin.logIn();
        MarketHomeActivity activity = Robolectric.buildActivity(MarketHomeActivity.class).setup().get();
        String screen = TestBackend.screenText(activity);
        assertTrue(screen.contains(activity.getString(R.string.market_title_type_p_coin_exchange)));
        assertTrue(screen.contains(activity.getString(R.string.market_title_type_diamond_exchange)));
        TextView badge = activity.findViewById(R.id.toolbar_right_notice);
        // The badge turns visible only when its answer arrives, so the test polls the visibility
        // before reading the count "2".
        TestBackend.waitFor(() -> badge.getVisibility() == View.VISIBLE);
        assertEquals("2", badge.getText().toString());
        // Besides the count, the badge request itself must name the game type in its query string.
        assertTrue(requests(BADGE).stream().anyMatch(r -> r.query.contains("appid=570")));
        // the tab bar leaves room for the back control, the trade centre button, its badge and the pages
        for (int id : new int[] {R.id.toolbar_left_back, R.id.toolbar_right_history, R.id.toolbar_right_notice, R.id.viewpager}) {
            // The resource entry name is the failure message, so a view that layout left with
            // height 0 is named in the report.
            assertTrue(activity.getResources().getResourceEntryName(id), activity.findViewById(id).getHeight() > 0);
        }

        activity.findViewById(R.id.toolbar_right_history).performClick();
        assertEquals(MarketTradeActivity.class.getName(), nextScreen(activity));
    }

    @Test
    public void homeSendsAGuestToSignInForTheTradeCentre() {
        // No login in this test, so the user is a guest and the same trade-centre button opens
        // LaunchActivity instead.
        MarketHomeActivity activity = Robolectric.buildActivity(MarketHomeActivity.class).setup().get();
        activity.findViewById(R.id.toolbar_right_history).performClick();
        assertEquals(LaunchActivity.class.getName(), nextScreen(activity));
    }

    /**
     * Both item-details tests open the same item URL and differ only in the game-type extra, which
     * decides what the right toolbar button does.
     */
    private static MarketItemDetailsActivity details(String game) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MarketItemDetailsActivity.class)
                .putExtra("arg_param_item_url", "https://m.gamesite.example/market/item/301")
                .putExtra("arg_param_game_type", game);
        return Robolectric.buildActivity(MarketItemDetailsActivity.class, intent).setup().get();
    }

    /**
     * Depth-first search returning the first WebView, or null when the screen holds none.
     */
    private static WebView webView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                WebView found = webView(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void itemDetailsLoadsTheItemPageAndLeadsToTheInventory() {
        TestLogin.logIn();
        MarketItemDetailsActivity activity = details("570");
        WebView page = webView(activity.getWindow().getDecorView());
        // Read without waiting, so the page must already be loaded from the intent's item URL
        // during setup.
        assertEquals("https://m.gamesite.example/market/item/301", shadowOf(page).getLastLoadedUrl());
        activity.findViewById(R.id.toolbar_right_img_next).performClick();
        assertEquals(InventoryActivity.class.getName(), nextScreen(activity));
        // The click also writes the game type to preferences under the inventory key, and this
        // assertion checks that write.
        assertEquals("570", SPUtils.getString("preferences_inventory_game_type", ""));
    }

    @Test
    public void csgoItemDetailsShowTheOpenTradesAndLeadToTheTradeCentre() {
        TestLogin.logIn();
        // With game type "730" the toolbar carries a red count of open trades and the button leads
        // to the trade centre instead of the inventory, passing the game type on.
        MarketItemDetailsActivity activity = details("730");
        TextView badge = activity.findViewById(R.id.toolbar_right_next_red_tx);
        TestBackend.waitFor(() -> badge.getVisibility() == View.VISIBLE);
        assertEquals("4", badge.getText().toString());
        activity.findViewById(R.id.toolbar_right_img_next).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MarketTradeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("730", next.getStringExtra("arg_param_type"));
    }

    @Test
    public void tradeCentreListsThePurchasesAndOpensMyPurchases() {
        TestLogin.logIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MarketTradeActivity.class)
                .putExtra("arg_param_type", "570").putExtra("arg_param_item_position", 0);
        MarketTradeActivity activity = Robolectric.buildActivity(MarketTradeActivity.class, intent).setup().get();
        waitForText(activity, "Dragonclaw Hook");
        // The order status text must show alongside the item name, and the order request must have
        // reached the server.
        assertTrue(TestBackend.screenText(activity).contains("Waiting for delivery"));
        assertTrue(TestBackend.received("/api.gamesite.example/mall/user/order"));
        activity.findViewById(R.id.mMyNeedBuyCl).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MarketTradeMyPurchaseActivity.class.getName(), next.getComponent().getClassName());
        // The purchases page is opened with item_type 0, the same value
        // myPurchasesShowTheBuyingPages passes in by hand.
        assertEquals(0, next.getIntExtra("item_type", -1));
    }

    @Test
    public void myPurchasesShowTheBuyingPages() {
        TestLogin.logIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MarketTradeMyPurchaseActivity.class)
                .putExtra("item_type", 0).putExtra("arg_item_game_type", "570");
        MarketTradeMyPurchaseActivity activity = Robolectric.buildActivity(MarketTradeMyPurchaseActivity.class, intent).setup().get();
        String screen = TestBackend.screenText(activity);
        // All three tab titles must be in the screen text before the page URL is checked.
        for (int title : new int[] {R.string.market_purchase_ing, R.string.market_purchase_record, R.string.market_purchase_publish}) {
            assertTrue(screen.contains(activity.getString(title)));
        }
        // The first page loads after setup, so its URL is polled until it ends with buying page 1
        // and the game type as productType.
        TestBackend.waitFor(() -> {
            WebView page = webView(activity.getWindow().getDecorView());
            String url = page == null ? null : shadowOf(page).getLastLoadedUrl();
            return url != null && url.endsWith("m.gamesite.example/market/transaction/buying/1?productType=570");
        });
        // the tab bar leaves the pages room
        assertTrue(activity.findViewById(R.id.viewpager).getHeight() > 0);
    }

    /** The page calls a native handler as its bridge script does: window.VPNativeBridge.postMessage(json). */
    private static void pageCalls(WebView page, String handler, String data) throws Exception {
        // Fetches the object the activity registered under the bridge name and calls its
        // postMessage by reflection, so the test needs no compile-time access to its class;
        // setAccessible covers a handler class that is not public.
        Object bridge = shadowOf(page).getJavascriptInterface("VPNativeBridge");
        java.lang.reflect.Method post = bridge.getClass().getMethod("postMessage", String.class);
        post.setAccessible(true);
        // Builds the bridge's JSON with handlerName and data, where data is passed as a
        // JSON-quoted string; for example {"num":"7"} travels as "{\"num\":\"7\"}" inside the
        // message.
        post.invoke(bridge, "{\"handlerName\":\"" + handler + "\",\"data\":" + org.json.JSONObject.quote(data) + "}");
        TestBackend.waitFor(() -> true);
    }

    @Test
    public void mySalesShowTheForSaleCountAndReloadAfterAPriceChange() throws Exception {
        TestLogin.logIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MarketTradeMyPurchaseActivity.class)
                .putExtra("item_type", MarketTradeMyPurchaseActivity.TYPE_MY_SALE).putExtra("arg_item_game_type", "570");
        MarketTradeMyPurchaseActivity activity = Robolectric.buildActivity(MarketTradeMyPurchaseActivity.class, intent).setup().get();
        // The sales page's web view may be added after setup, so the test waits for it, then keeps
        // its first URL to compare with after the reload.
        TestBackend.waitFor(() -> webView(activity.getWindow().getDecorView()) != null);
        WebView page = webView(activity.getWindow().getDecorView());
        String url = shadowOf(page).getLastLoadedUrl();
        // the page's for-sale count replaces the sales count on the for-sale tab's badge
        java.util.function.Supplier<String> badge = () -> {
            TextView count = activity.findViewById(R.id.tv_new);
            return count == null ? null : count.getText().toString();
        };
        // The badge shows "1" from the server's sales count before the page reports its own
        // number.
        TestBackend.waitFor(() -> "1".equals(badge.get()));
        pageCalls(page, "getForSaleNum", "{\"num\":\"7\"}");
        TestBackend.waitFor(() -> "7".equals(badge.get()));
        // a price changed from the page reloads it
        pageCalls(page, "marketTradeChangePrice", "{\"data\":[{\"id\":\"9001\",\"tradable\":1,\"item\":{\"name\":\"Dragonclaw Hook\",\"price\":\"120.00\",\"slot\":\"none\",\"market_price\":\"110\"}}]}");
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MarketItemsShelvesActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(MarketItemsShelvesActivity.MODE_CHANGE_PRICE, next.getIntExtra("arg_param_mode", 0));
        // the price change says the prices changed
        TestBackend.with("api.gamesite.example/vmall/sell/setPrice.json", "{\"data\": {}}", () -> {
            MarketItemsShelvesActivity change = Robolectric.buildActivity(MarketItemsShelvesActivity.class, next).setup().get();
            change.findViewById(R.id.mFillPriceTv).performClick();
            change.findViewById(R.id.mSubmitTv).performClick();
            TestBackend.waitFor(change::isFinishing);
            assertEquals(change.getString(R.string.market_shelves_change_price_success), MarketTesting.toast());
        });
        // Blanking the page first gives the final wait its meaning: the last loaded URL equals the
        // saved one again only if the RESULT_OK delivered next makes the activity reload the page.
        page.loadUrl("about:blank");
        shadowOf(activity).receiveResult(next, android.app.Activity.RESULT_OK, null);
        TestBackend.waitFor(() -> url.equals(shadowOf(page).getLastLoadedUrl()));
    }
}
