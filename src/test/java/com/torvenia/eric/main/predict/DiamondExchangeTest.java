/*
 * Checks the diamond exchange dialog, which is opened over a BetWeekRankActivity through an app
 * link, and the help page for exchanging. openExchange routes the link, waits for the dialog
 * fragment by its tag, and returns the dialog window's decor view, so tests can find views in the
 * dialog by id or by text. The tests pick inventory items and confirm, switch to the CS:GO tab and
 * continue, or open the help activity directly, and then check the requests, the preference, the
 * next activity or the loaded URL. Every dialog test ends by waiting until the tagged fragment is
 * gone.
 */
package com.torvenia.eric.main.predict;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;

import androidx.fragment.app.DialogFragment;

import com.torvenia.eric.R;
import com.torvenia.eric.main.inventory.ui.activity.InventoryActivity;
import com.torvenia.eric.main.predict.ui.activity.BetWeekRankActivity;
import com.torvenia.eric.main.predict.ui.activity.DiamondExchangeHelpActivity;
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
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h10000dp") // tall enough for every row of the lists
public class DiamondExchangeTest {
    /**
     * Started once for the class, so its request log holds the requests of every test that has
     * run.
     */
    private static StubServer server;

    @BeforeClass
    public static void backend() {
        server = TestBackend.start();
    }

    @Before
    public void logIn() {
        TestLogin.logIn();
    }

    /** Opens the exchange dialog over a screen through the app link that asks for it. */
    private static View openExchange(BetWeekRankActivity activity) {
        // The dialog is reached through the app's link router, as it would be from outside the
        // app, instead of by creating the fragment directly.
        OutsideLinkUtils.launchRouter(activity, Uri.parse("app://link/view/predict_diamond_dialog"));
        TestBackend.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("DiamondExchangeDOTA2Fragment") != null);
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("DiamondExchangeDOTA2Fragment");
        // The dialog's views live in its own window, not in the activity's view tree, so searches
        // start from this decor view.
        return dialog.getDialog().getWindow().getDecorView();
    }

    /**
     * BetWeekRankActivity only hosts the dialog here. setup() takes it to resumed so that the
     * fragment manager can add the dialog.
     */
    private static BetWeekRankActivity screen() {
        return Robolectric.buildActivity(BetWeekRankActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BetWeekRankActivity.class)).setup().get();
    }

    @Test
    public void itemsAreExchangedForDiamonds() {
        BetWeekRankActivity activity = screen();
        View window = openExchange(activity);
        // "12.50" shows that the backpack items have been drawn, and the next check confirms that
        // they came from the backpack request.
        TestBackend.waitFor(() -> Views.dump(window).contains("12.50"));
        assertTrue(TestBackend.received("/api.gamesite.example/roll/backpack"));
        assertFalse("no empty text under the items", TestBackend.text(window).contains(activity.getString(R.string.vp_inventory_no_item)));

        // The first view with each id is taken. allWithId may find more than one, because the
        // dialog holds more than one page.
        View next = Views.allWithId(window, R.id.tv_next).get(0);
        assertFalse("nothing chosen yet", next.isEnabled());
        assertEquals("0", ((android.widget.TextView) Views.allWithId(window, R.id.tv_total_num).get(0)).getText().toString());
        // Only visible icons are clicked, so items on a page that is not shown are not picked.
        for (View icon : Views.allWithId(window, R.id.iv_item)) {
            if (icon.isShown()) {
                icon.performClick();
            }
        }
        // After both items are picked, the total reads "15.70" and the next button becomes
        // enabled.
        TestBackend.waitFor(() -> Views.dump(window).contains("15.70"));
        assertTrue(next.isEnabled());
        next.performClick();
        TestBackend.waitFor(() -> com.torvenia.eric.testing.TestBackend.toast() != null
                && com.torvenia.eric.testing.TestBackend.toast().contains("Exchanged 2 items"));
        StubServer.Request sent = server.requests().stream()
                .filter(r -> r.path.equals("/api.gamesite.example/mall/convert/diamond")).findFirst().get();
        assertEquals("POST", sent.method);
        // Both picked items have to appear in the request body, matching the "Exchanged 2 items"
        // toast.
        assertTrue(sent.body, sent.body.contains("70001") && sent.body.contains("70002"));
        TestBackend.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("DiamondExchangeDOTA2Fragment") == null);
    }

    @Test
    public void csgoPageSendsTheUserToTheInventory() {
        BetWeekRankActivity activity = screen();
        View window = openExchange(activity);
        // On the CS:GO tab the continue button leaves the dialog for the inventory screen instead
        // of exchanging there.
        Views.allWithId(window, R.id.tv_tab_csgo).get(0).performClick();
        TestBackend.waitFor(() -> true);
        Views.allWithId(window, R.id.btn_next).get(0).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(InventoryActivity.class.getName(), next.getComponent().getClassName());
        // The inventory game type is saved to preferences before InventoryActivity starts. The
        // test reads it back as "730".
        assertEquals("730", SPUtils.getString("preferences_inventory_game_type"));
        TestBackend.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("DiamondExchangeDOTA2Fragment") == null);
    }

    @Test
    public void helpPageShowsTheExchangeRules() {
        // The help activity is given the URL as an extra, and the test expects it to load that URL
        // unchanged in wv_help.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DiamondExchangeHelpActivity.class)
                .putExtra("url", "https://m.gamesite.example/market/diamond/item?productType=570").putExtra("item_type", "570");
        DiamondExchangeHelpActivity activity = Robolectric.buildActivity(DiamondExchangeHelpActivity.class, intent).setup().get();
        assertTrue(TestBackend.screenText(activity).contains(activity.getString(R.string.diamond_exchange_help_title)));
        WebView web = activity.findViewById(R.id.wv_help);
        assertEquals("https://m.gamesite.example/market/diamond/item?productType=570", shadowOf(web).getLastLoadedUrl());
    }
}
