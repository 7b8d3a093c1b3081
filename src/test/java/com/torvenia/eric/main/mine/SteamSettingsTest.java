/*
 * Drives the account-settings screen under Robolectric against the local test backend. Each test
 * logs in, puts the stored account id and trade token into SPUtils, opens the screen through
 * open(), then clicks its rows and checks the toast or the next started activity. open() counts
 * API-key requests before it builds the activity and waits until one more arrives, so assertions
 * run only after the screen's own load has reached the backend. The trade-URL test carries the
 * intent started by the settings screen into a second activity, then checks the saved preference,
 * the request body and the toast.
 */
package com.torvenia.eric.main.mine;

import static com.torvenia.eric.main.mine.MineTesting.count;
import static com.torvenia.eric.main.mine.MineTesting.next;
import static com.torvenia.eric.testing.TestBackend.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.torvenia.eric.R;
import com.torvenia.eric.main.mine.ui.activity.SteamGetApiKeyActivity;
import com.torvenia.eric.main.mine.ui.activity.SteamSettingsActivity;
import com.torvenia.eric.main.mine.ui.activity.SteamTokenExplainActivity;
import com.torvenia.eric.main.mine.ui.activity.SteamTradeUrlActivity;
import com.torvenia.eric.testing.TestBackend;
import com.torvenia.eric.testing.TestLogin;
import com.torvenia.eric.utils.sp.SPUtils;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Steam settings: account binding state, API key, trade URL and the explanations. */
@RunWith(RobolectricTestRunner.class)
public class SteamSettingsTest {
    /**
     * Request paths exactly as the backend records them; count(...) and requests(...) match on
     * these, so the waits never end if the app calls another path.
     */
    private static final String API_KEY = "/api.gamesite.example/steam-offerprovider/attribute/get/apikey";
    private static final String TRADE_TOKEN = "/webservice.gamesite.example/v2/mobile/user/tradetoken";

    @BeforeClass
    public static void backend() {
        TestBackend.start();
    }

    @Before
    public void logIn() {
        TestLogin.logIn();
    }

    /**
     * The count is taken before the activity is built because the backend's log is shared with
     * earlier tests and setup() starts the load; only growth past this snapshot proves this
     * screen's request went out. settle(200) then leaves time for the answer to render.
     */
    private static SteamSettingsActivity open() {
        int keys = count(API_KEY);
        SteamSettingsActivity activity = Robolectric.buildActivity(SteamSettingsActivity.class).setup().get();
        TestBackend.waitFor(() -> count(API_KEY) > keys);
        MineTesting.settle(200);
        return activity;
    }

    @Test
    public void unboundAccountShowsTheKeyStateAndAsksToBind() {
        // Put before open() because the screen reads the binding state as it starts; the
        // assertions below expect the unbound case.
        SPUtils.put("steam_id", "");
        SteamSettingsActivity activity = open();
        String screen = TestBackend.screenText(activity);
        assertTrue(screen, screen.contains("Bind Steam\n") && screen.contains("Add trade URL\n"));
        assertTrue(screen.contains(activity.getString(R.string.market_trade_setting_api_key_already_set)));
        // the trade URL needs a bound account
        activity.findViewById(R.id.constraintLayout15).performClick();
        assertEquals(activity.getString(R.string.steam_please_bind_steam_account), toast());
        // The click shows a toast instead of navigating, so no activity was started.
        assertEquals(null, next(activity));
        activity.findViewById(R.id.constraintLayout17).performClick();
        assertEquals(SteamTokenExplainActivity.class.getName(), next(activity));
        activity.findViewById(R.id.getApiKeyCl).performClick();
        assertEquals(SteamGetApiKeyActivity.class.getName(), next(activity));
    }

    @Test
    public void savesTheTradeUrl() {
        // A non-empty id makes the account bound, which lets the trade-URL row open its screen.
        // The stored token is cleared so the later equality check can pass only if saving wrote
        // it.
        SPUtils.put("steam_id", "76561198000000001");
        SPUtils.put("steam_trade_token", "");
        SteamSettingsActivity settings = open();
        settings.findViewById(R.id.constraintLayout15).performClick();
        Intent intent = shadowOf(settings).getNextStartedActivity();
        assertEquals(SteamTradeUrlActivity.class.getName(), intent.getComponent().getClassName());
        // The started intent is replayed into a real activity, so the trade-URL screen gets the
        // same extras the settings screen gave it.
        SteamTradeUrlActivity activity = Robolectric.buildActivity(SteamTradeUrlActivity.class, intent).setup().get();
        String url = "https://steamcommunity.example/tradeoffer/new/?partner=1&token=abcd";
        ((EditText) activity.findViewById(R.id.url_input)).setText(url);
        int before = count(TRADE_TOKEN);
        activity.findViewById(R.id.save_btn).performClick();
        // The wait needs both the request and the finish, since the preference and the toast are
        // checked only after the screen has closed.
        TestBackend.waitFor(() -> count(TRADE_TOKEN) > before && activity.isFinishing());
        assertEquals(url, SPUtils.getString("steam_trade_token"));
        // get(before) is the first trade-token request after the snapshot, which is the one this
        // save sent.
        assertTrue(MineTesting.requests(TRADE_TOKEN).get(before).body.contains("trade_token"));
        assertEquals(activity.getString(R.string.steam_url_update_success), toast());
    }
}
