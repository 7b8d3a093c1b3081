/*
 * Drives the stock detail screen and the V coin to P coin exchange screen under Robolectric
 * against a stub backend started once for the class, with a fresh login before each test.
 * stock(index) opens MyVPStockDetailActivity on the tab chosen by the ARG_INDEX extra.
 * exchange(money) stores the V coin balance in SPUtils before building ExchangePCoinActivity, so
 * the balance has to be stored first. Assertions read screen text, the requests the stub backend
 * recorded, and toasts. TestBackend.with and without replace or remove one stub reply only while
 * their block runs.
 */
package com.torvenia.eric.main.inventory;

import static com.torvenia.eric.main.market.MarketTesting.requests;
import static com.torvenia.eric.main.market.MarketTesting.toast;
import static com.torvenia.eric.main.market.MarketTesting.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.torvenia.eric.R;
import com.torvenia.eric.main.base.activity.AquaActivity;
import com.torvenia.eric.main.inventory.ui.activity.ExchangePCoinActivity;
import com.torvenia.eric.main.inventory.ui.activity.MyVPStockDetailActivity;
import com.torvenia.eric.testing.TestBackend;
import com.torvenia.eric.testing.TestLogin;
import com.torvenia.eric.utils.deepLink.OutsideLinkUtils;
import com.torvenia.eric.utils.sp.SPUtils;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

/** The stock details (item, coin histories) and the V coin to P coin exchange. */
@RunWith(RobolectricTestRunner.class)
public class CoinHistoryAndExchangeTest {
    /**
     * Path of the exchange request as the stub backend records it. Tests count its entries before
     * a click and read the new one after, so requests from earlier tests don't matter.
     */
    private static final String BUY = "/www.gamesite.example/api/gold/buy";

    /**
     * Runs once before any test of the class, so every activity built here talks to the same stub
     * backend.
     */
    @BeforeClass
    public static void backend() {
        TestBackend.start();
    }

    /**
     * Runs again before each test, so every test starts logged in whatever earlier tests did.
     */
    @Before
    public void logIn() {
        TestLogin.logIn();
    }

    /**
     * Builds the stock detail screen through create, start and resume. As the tests below use it,
     * index 0 opens the item history, 2 the V coins, 3 the diamonds and 4 the P coins.
     */
    private static MyVPStockDetailActivity stock(int index) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyVPStockDetailActivity.class)
                .putExtra("ARG_INDEX", index);
        return Robolectric.buildActivity(MyVPStockDetailActivity.class, intent).setup().get();
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp") // a phone
    public void stockDetailsShowTheItemHistory() {
        MyVPStockDetailActivity activity = stock(0);
        // Waiting for a record's text makes sure the history has arrived before the layout is
        // measured below.
        waitForText(activity, "Prediction reward");
        assertTrue(TestBackend.screenText(activity).contains("2026-12-01 18:20"));
        // a record is as tall as its items, its count right below them
        TextView count = TestBackend.withText(activity.getWindow().getDecorView(), "-1");
        // The count label's parent is the record's row. That row must be shorter than the list
        // holding it, so a row stretched to fill the whole list fails here.
        android.view.View row = (android.view.View) count.getParent();
        assertTrue(row.getHeight() < ((android.view.View) row.getParent()).getHeight());
        assertTrue(count.getHeight() > 0);
        // Besides the screen, the recorded request has to carry game 570 in its query, which ties
        // the shown history to that game.
        assertTrue(requests("/webservice.gamesite.example/v2/mobile/user/inventory_history").stream()
                .anyMatch(r -> r.query.contains("appid=570")));
    }

    @Test
    public void stockDetailsShowTheVCoinHistory() {
        MyVPStockDetailActivity activity = stock(2);
        waitForText(activity, "Exchanged for P coins");
        assertTrue(TestBackend.screenText(activity).contains("Recharge"));
        assertTrue(TestBackend.received("/www.gamesite.example/api/money"));
    }

    @Test
    public void aVCoinHistoryThatFailsOffersAReload() throws Exception {
        // A one-element array lets the lambda hand the activity out, because a lambda can only
        // capture effectively final locals.
        MyVPStockDetailActivity[] activity = new MyVPStockDetailActivity[1];
        // Inside this block the money stub is missing, so the first load fails and the failure row
        // shows. The retry happens after the block, when the stub answers again.
        TestBackend.without("www.gamesite.example/api/money.json", () -> {
            activity[0] = stock(2);
            waitForText(activity[0], "Failed to load");
        });
        // Tapping the retry text repeats the request. Finding an exchange record afterwards shows
        // that the reload replaced the failure row.
        com.torvenia.eric.main.community.Ui.tap(activity[0].getWindow().getDecorView(), "Tap to retry");
        waitForText(activity[0], "Exchanged for P coins");
    }

    @Test
    public void stockDetailsShowTheDiamondHistory() {
        MyVPStockDetailActivity activity = stock(3);
        waitForText(activity, "Prediction win");
        String screen = TestBackend.screenText(activity);
        assertTrue(screen.contains("Diamond exchange"));
        // Both a credit and a debit have to show, each with its sign.
        assertTrue(screen.contains("+120") && screen.contains("-40"));
        // The first page is fetched from offset 0 with a page size of 15.
        assertTrue(requests("/api.gamesite.example/mall/diamond/history").stream()
                .anyMatch(r -> r.query.contains("offset=0") && r.query.contains("limit=15")));
    }

    @Test
    public void stockDetailsShowThePCoinHistory() {
        MyVPStockDetailActivity activity = stock(4);
        waitForText(activity, "Prediction stake");
        String screen = TestBackend.screenText(activity);
        assertTrue(screen.contains("Exchanged from V coins"));
        // A P coin amount shows its sign and a P suffix, as in -200 P.
        assertTrue(screen.contains("-200 P"));
        // The P coin history pages from 1, unlike the diamond history's zero offset.
        assertTrue(requests("/www.gamesite.example/api/gold").stream().anyMatch(r -> r.query.contains("page=1")));
    }

    /**
     * Stores the balance before the screen is built, because the screen shows the stored balance
     * as soon as it opens.
     */
    private static ExchangePCoinActivity exchange(String money) {
        SPUtils.put("money", money);
        return Robolectric.buildActivity(ExchangePCoinActivity.class).setup().get();
    }

    @Test
    public void exchangeTurnsVCoinsIntoTenTimesThePCoins() {
        // Worked example: a balance of 80 with 30 entered gives 30 × 10 = 300 P. After success the
        // stored balance is 80 − 30 = 50.
        ExchangePCoinActivity activity = exchange("80");
        assertEquals("80", ((TextView) activity.findViewById(R.id.total_vcoin_txt)).getText().toString());
        // the balance stands beside its label, the amount field says what it takes
        assertTrue(TestBackend.screenText(activity).contains(activity.getString(R.string.exchange_v_coin_balance) + "\n80\n"));
        assertEquals(activity.getString(R.string.exchange_need_v_coins), ((EditText) activity.findViewById(R.id.exchange_pcoin_txt)).getHint().toString());
        ((EditText) activity.findViewById(R.id.exchange_pcoin_txt)).setText("30");
        assertEquals("=300P", ((TextView) activity.findViewById(R.id.tv_pcoins)).getText().toString());
        // Counting requests first keeps the check independent of exchanges that earlier tests
        // sent.
        int before = requests(BUY).size();
        activity.findViewById(R.id.rechange_confirm_btn).performClick();
        TestBackend.waitFor(() -> requests(BUY).size() > before);
        // The body carries the P coin amount, 300, not the 30 V coins typed in.
        assertTrue(requests(BUY).get(before).body.contains("\"num\":\"300\""));
        TestBackend.waitFor(() -> activity.getString(R.string.bean_buy_success).equals(toast()));
        // The stored V balance drops to 50. The stored P balance takes 1500 from the backend's
        // reply, as the last test shows when a replaced reply of 1800 comes through.
        assertEquals("50", SPUtils.getString("money", ""));
        assertEquals("1500", SPUtils.getString("gold", ""));
        assertEquals("50", ((TextView) activity.findViewById(R.id.total_vcoin_txt)).getText().toString());
    }

    @Test
    public void exchangeIsCappedAtTheBalanceAndNeedsAnAmount() {
        ExchangePCoinActivity activity = exchange("80");
        EditText amount = activity.findViewById(R.id.exchange_pcoin_txt);
        // An amount above the balance is cut back to it, so 500 becomes 80, which is priced at 800
        // P.
        amount.setText("500");
        assertEquals("80", amount.getText().toString());
        assertEquals("=800P", ((TextView) activity.findViewById(R.id.tv_pcoins)).getText().toString());

        // With an empty amount the button is disabled. performClick still runs its listener, which
        // ends in the need-coins toast and sends no request.
        amount.setText("");
        assertTrue(!activity.findViewById(R.id.rechange_confirm_btn).isEnabled());
        int before = requests(BUY).size();
        activity.findViewById(R.id.rechange_confirm_btn).performClick();
        assertEquals(activity.getString(R.string.exchange_need_v_coins), toast());
        assertEquals(before, requests(BUY).size());
    }

    @Test
    public void aFailedExchangeKeepsTheBalance() throws Exception {
        // With the buy stub removed, the request fails. The test expects the refresh-failed toast,
        // a stored balance still at 80, and the screen left open.
        TestBackend.without("www.gamesite.example/api/gold/buy.json", () -> {
            ExchangePCoinActivity activity = exchange("80");
            ((EditText) activity.findViewById(R.id.exchange_pcoin_txt)).setText("30");
            activity.findViewById(R.id.rechange_confirm_btn).performClick();
            TestBackend.waitFor(() -> activity.getString(R.string.refresh_failed).equals(toast()));
            assertEquals("80", SPUtils.getString("money", ""));
            assertTrue(!activity.isFinishing());
        });
    }

    @Test
    public void myCurrenciesOpenFromTheirLinkAndShowTheExchangedPCoins() throws Exception {
        // Any started activity serves as the context for launching the link, and its shadow
        // records the intent the router starts.
        MyVPStockDetailActivity from = stock(0);
        OutsideLinkUtils.launchRouter(from, Uri.parse("app://link/view/platform_b"));
        // Robolectric doesn't start the next activity by itself, so the currency screen is built
        // from the intent the router recorded.
        AquaActivity currencies = Robolectric.buildActivity(AquaActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        TextView gold = currencies.findViewById(R.id.tvCoinGold);
        // The P balance is shown grouped with a comma, so 1500 appears as 1,500.
        TestBackend.waitFor(() -> gold.getText().toString().equals("1,500"));

        currencies.findViewById(R.id.tvCoinExchange).performClick();
        // The exchange screen is started for a result, which the currency screen later receives in
        // order to redraw its balance.
        ShadowActivity.IntentForResult next = shadowOf(currencies).getNextStartedActivityForResult();
        assertEquals(ExchangePCoinActivity.class.getName(), next.intent.getComponent().getClassName());
        // The replaced buy reply carries a new P balance of 1800, which the final check follows
        // through to the currency screen.
        TestBackend.with("www.gamesite.example/api/gold/buy.json", "{\"status\": \"200\", \"body\": {\"gold\": \"1800\"}}", () -> {
            SPUtils.put("money", "80");
            ExchangePCoinActivity exchange = Robolectric.buildActivity(ExchangePCoinActivity.class, next.intent).setup().get();
            ((EditText) exchange.findViewById(R.id.exchange_pcoin_txt)).setText("30");
            exchange.findViewById(R.id.rechange_confirm_btn).performClick();
            TestBackend.waitFor(() -> "1800".equals(SPUtils.getString("gold", "")));
            // Advances the main looper by 1.3 seconds so that a delayed finish of the exchange
            // screen has run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1300));
            assertTrue(exchange.isFinishing());
            // Robolectric doesn't pass results between activities built separately, so the
            // exchange screen's result code and intent are handed over by hand. This is what
            // redraws the balance as 1,800.
            shadowOf(currencies).receiveResult(next.intent, shadowOf(exchange).getResultCode(), shadowOf(exchange).getResultIntent());
        });
        assertEquals("1,800", gold.getText().toString());
    }
}
