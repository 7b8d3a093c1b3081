/*
 * Tests the inventory screen as it opens with a stored game type: its item tab, its Steam tab, the
 * history button, the email security dialog and a failed load, all against the stub backend.
 * open(game) writes the game type to SPUtils before building InventoryActivity, so the screen's
 * first requests carry that game's app id. Stubs are replaced per test with TestBackend.with or
 * removed with without. cell climbs from a shown text to the grid cell the RecyclerView holds, so
 * clicks and selection are checked on the cell itself.
 */
package com.torvenia.eric.main.inventory;

import static com.torvenia.eric.main.market.MarketTesting.requests;
import static com.torvenia.eric.main.market.MarketTesting.tapText;
import static com.torvenia.eric.main.market.MarketTesting.toast;
import static com.torvenia.eric.main.market.MarketTesting.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torvenia.eric.R;
import com.torvenia.eric.main.inventory.ui.activity.InventoryActivity;
import com.torvenia.eric.main.inventory.ui.activity.MyVPStockDetailActivity;
import com.torvenia.eric.testing.TestBackend;
import com.torvenia.eric.testing.TestLogin;
import com.torvenia.eric.utils.sp.SPUtils;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The inventory page (InventoryActivity with InventoryGroupFragment) as the "me" page opens it. */
@RunWith(RobolectricTestRunner.class)
public class InventoryScreenTest {
    /**
     * Paths of the item list request and the Steam inventory request as the stub backend logs
     * them.
     */
    private static final String ITEMS = "/webservice.gamesite.example/v2/mobile/user/inventory";
    private static final String STEAM = "/api.gamesite.example/mall/user/thirdInventory";

    @BeforeClass
    public static void backend() {
        TestBackend.start();
    }

    @Before
    public void logIn() {
        TestLogin.logIn();
    }

    /**
     * The game type has to be stored before setup, because the screen picks its game when it
     * opens. Types 570 and 730 give different Steam tabs below.
     */
    private static InventoryActivity open(String game) {
        SPUtils.put("preferences_inventory_game_type", game);
        return Robolectric.buildActivity(InventoryActivity.class).setup().get();
    }

    @Test
    public void vpItemsTabListsTheUsersItems() {
        InventoryActivity activity = open("570");
        // Waiting for the first price means the item list has loaded before the screen text is
        // read.
        waitForText(activity, "12.34");
        String screen = TestBackend.screenText(activity);
        assertTrue(screen.contains("4.5"));
        // the locked item carries its lock overlay and cool-down
        assertTrue(screen.contains("Locked"));
        assertTrue(screen.contains("3 days"));
        assertTrue(requests(ITEMS).stream().anyMatch(r -> r.query.contains("appid=570")));
    }

    /** The grid cell showing this text. */
    private static View cell(InventoryActivity activity, String text) {
        // Starts at the view holding the text and climbs until the parent is the RecyclerView, so
        // the view reached is the list's cell. The text has to sit inside that list, or the climb
        // runs past the window's root.
        View view = TestBackend.withText(activity.getWindow().getDecorView(), text);
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    @Test
    public void steamTabListsTheDotaSteamInventory() throws Exception {
        String item = "{\"id\":\"9101\",\"tradable\":1,\"item\":{\"id\":\"311\",\"name\":\"Ember Hook\",\"slot\":\"weapon\","
                + "\"slot_name\":\"Weapon\",\"rarity_name\":\"rare\",\"price\":\"3.00\",\"diamond\":\"2222\"}}";
        // The second item differs in id, is untradable and shows 3333 instead of 2222, so each
        // cell can be found by that number.
        String locked = item.replace("9101", "9102").replace("\"tradable\":1", "\"tradable\":0").replace("2222", "3333");
        // The stub holds only for this block, so every check runs inside it.
        TestBackend.with("api.gamesite.example/mall/user/thirdInventory.json",
                "{\"total_num\":42,\"total_price\":\"512.00\",\"data\":[" + item + "," + locked + "]}", () -> {
            InventoryActivity activity = open("570");
            tapText(activity.getWindow().getDecorView(), activity.getString(R.string.inventory_tab_steam_txt));
            waitForText(activity, "2222");
            assertTrue(requests(STEAM).stream().anyMatch(r -> r.query.contains("appid=570")));
            // the header gives the inventory's totals; a tap selects a tradable item only
            assertTrue(TestBackend.screenText(activity).contains("42 items, worth 512.00"));
            cell(activity, "2222").performClick();
            // The selection may show only after the click is handled, hence the wait. The cell is
            // looked up afresh each time in case the list has rebound it.
            TestBackend.waitFor(() -> cell(activity, "2222").isSelected());
            // Tapping the untradable item gives the lock toast and leaves the item unselected.
            cell(activity, "3333").performClick();
            assertEquals(activity.getString(R.string.inventory_steam_lock_toast), toast());
            assertTrue(!cell(activity, "3333").isSelected());
        });
    }

    @Test
    public void csgoSteamTabShowsThePendingOffers() {
        // For game type 730 the Steam tab asks for pending offers and shows their count, 3, on the
        // toolbar badge.
        InventoryActivity activity = open("730");
        tapText(activity.getWindow().getDecorView(), activity.getString(R.string.inventory_tab_steam_txt));
        TextView badge = activity.findViewById(R.id.toolbar_right_notice);
        TestBackend.waitFor(() -> badge.getVisibility() == View.VISIBLE);
        assertEquals("3", badge.getText().toString());
        assertTrue(TestBackend.received("/api.gamesite.example/mall/market/offer/wait_do"));
    }

    @Test
    public void historyButtonOpensTheStockDetails() {
        InventoryActivity activity = open("570");
        activity.findViewById(R.id.toolbar_right_history).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MyVPStockDetailActivity.class.getName(), next.getComponent().getClassName());
        // Index 0 opens the stock details on the item history.
        assertEquals(0, next.getIntExtra("ARG_INDEX", -1));
    }

    @Test
    public void securityCheckAsksForAValidEmailBeforeSendingTheCode() {
        // This flag makes the email dialog show when the screen opens. The test turns it off at
        // the end so later tests don't get the dialog.
        SPUtils.put("email_bind_tips", true);
        InventoryActivity activity = open("570");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        EditText email = dialog.findViewById(R.id.email_et);
        View send = dialog.findViewById(R.id.code_btn);
        String path = "/api.gamesite.example/sso/bind/email/code";
        int before = requests(path).size();

        // Order of checks: an empty email gives one toast and a malformed one gives another, and
        // neither sends a request. Only a well-formed address reaches the code endpoint.
        send.performClick();
        assertEquals(activity.getString(R.string.toast_email_null_tips), toast());
        email.setText("fan@example");
        send.performClick();
        assertEquals(activity.getString(R.string.toast_email_error_format), toast());
        assertEquals(before, requests(path).size());

        email.setText("fan@example.com");
        send.performClick();
        TestBackend.waitFor(() -> requests(path).size() > before);
        assertTrue(requests(path).get(before).body.contains("fan@example.com"));
        TestBackend.waitFor(() -> activity.getString(R.string.toast_code_sent_success).equals(toast()));
        SPUtils.put("email_bind_tips", false);
    }

    @Test
    public void aFailedItemLoadShowsTheEmptyListAndAMessage() throws Exception {
        TestBackend.without("webservice.gamesite.example/v2/mobile/user/inventory.json", () -> {
            InventoryActivity activity = open("570");
            // Any toast counts as the failure message. The list must then lack the price that the
            // stub would have supplied.
            TestBackend.waitFor(() -> toast() != null);
            assertTrue(!TestBackend.screenText(activity).contains("12.34"));
        });
    }
}
