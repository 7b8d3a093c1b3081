/*
 * Tests exchanging Steam items for diamonds: choosing items on the Steam tab of game type 730, the
 * pending-offer dialog that leads to the exchange history instead, the exchange screen's request,
 * and the history list's layout and texts. The exchange screen is fed items parsed from the stub
 * backend's convert list file, so the item it shows and sends matches the history stub. Each test
 * builds its own activity. Selection counts, dialogs and started intents are read through
 * Robolectric shadows.
 */
package com.torvenia.eric.main.inventory;

import static com.torvenia.eric.main.market.MarketTesting.requests;
import static com.torvenia.eric.main.market.MarketTesting.tapText;
import static com.torvenia.eric.main.market.MarketTesting.toast;
import static com.torvenia.eric.main.market.MarketTesting.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.torvenia.eric.R;
import com.torvenia.eric.app.ApiManager;
import com.torvenia.eric.main.inventory.bean.InventorysSteamHistory;
import com.torvenia.eric.main.inventory.bean.InventorysSteam;
import com.torvenia.eric.main.inventory.ui.activity.InventoryActivity;
import com.torvenia.eric.main.inventory.ui.activity.InventoryExchangeActivity;
import com.torvenia.eric.main.inventory.ui.activity.InventorySteamHistoryActivity;
import com.torvenia.eric.testing.TestBackend;
import com.torvenia.eric.testing.TestLogin;
import com.torvenia.eric.utils.sp.SPUtils;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** CS:GO Steam items: selecting them for an exchange into diamonds, the exchange and its history. */
@RunWith(RobolectricTestRunner.class)
public class SteamExchangeTest {
    @BeforeClass
    public static void backend() {
        TestBackend.start();
    }

    @Before
    public void logIn() {
        TestLogin.logIn();
    }

    @Test
    public void selectedItemsWaitForThePendingOfferBeforeAnExchange() {
        // Game type 730 is stored first, so the Steam tab opens with that game's items and its
        // pending offers.
        SPUtils.put("preferences_inventory_game_type", "730");
        InventoryActivity activity = Robolectric.buildActivity(InventoryActivity.class).setup().get();
        tapText(activity.getWindow().getDecorView(), activity.getString(R.string.inventory_tab_steam_txt));
        // Two cells can be selected, and none is selected yet.
        waitForText(activity, "Selected 0/2");
        RecyclerView list = activity.findViewById(R.id.rv);
        // the list starts with its summary header
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertTrue(TestBackend.screenText(activity).contains("Selected 1/2"));
        // Select all, checked now, clears the selection; tapped again it marks the tradable cell,
        // and both the box and the cell's mark show an image
        ImageView all = activity.findViewById(R.id.iv_select_all);
        // The first tap clears the one selected item. The unchecked image is saved so it can be
        // compared with the checked one later.
        activity.findViewById(R.id.btn_select).performClick();
        waitForText(activity, "Selected 0/2");
        // getCurrent gives the state image shown right now, so the later comparison sees the box
        // change.
        Drawable unchecked = all.getDrawable().getCurrent();
        activity.findViewById(R.id.btn_select).performClick();
        waitForText(activity, "Selected 1/2");
        // The cell's mark may be drawn only after the cell is rebound, hence the wait until it
        // shows.
        TestBackend.waitFor(() -> list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_select).isShown());
        assertNotNull(((ImageView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_select)).getDrawable());
        assertTrue(all.isSelected() && all.getDrawable().getCurrent() != unchecked);

        // Because an offer is pending, the exchange button shows a dialog instead of starting the
        // exchange screen.
        activity.findViewById(R.id.btn_exchange).performClick();
        TestBackend.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.inventory_exchange_offer_pending),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Confirming the dialog opens the exchange history. The array lets the waiting lambda keep
        // the intent it found.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent[] next = new Intent[1];
        TestBackend.waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(InventorySteamHistoryActivity.class.getName(), next[0].getComponent().getClassName());
    }

    @Test
    public void exchangeSendsTheChosenItems() throws Exception {
        // The stub's convert list file is read by a relative path, so it resolves against the
        // directory the tests run in.
        String json = new String(Files.readAllBytes(Paths.get("stubs/server/data/api.gamesite.example/mall/market/convert/list.json")), "UTF-8");
        InventorysSteam items = new InventorysSteam();
        // The first history record's details become the items passed to the exchange screen.
        items.setData(ApiManager.getGson().fromJson(json, InventorysSteamHistory.class).getData().get(0).getDetail());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InventoryExchangeActivity.class).putExtra("arg_param_items", items);
        InventoryExchangeActivity activity = Robolectric.buildActivity(InventoryExchangeActivity.class, intent).setup().get();
        waitForText(activity, "AK-47 | Redline");
        // The summary counts one item worth 860 diamonds.
        assertTrue(TestBackend.screenText(activity).contains("1 items, 860 diamonds"));
        String path = "/api.gamesite.example/mall/market/diamond_convert";
        int before = requests(path).size();
        activity.findViewById(R.id.btnExchangeConfirm).performClick();
        TestBackend.waitFor(activity::isFinishing);
        // The request body carries 27400112233 from the stub record.
        assertTrue(requests(path).get(before).body.contains("27400112233"));
        assertEquals(activity.getString(R.string.inventory_exchange_success), toast());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp") // a phone
    public void historyListsThePastExchanges() {
        InventorySteamHistoryActivity activity = Robolectric.buildActivity(InventorySteamHistoryActivity.class).setup().get();
        waitForText(activity, "AK-47 | Redline");
        // a row is as tall as its record, with its name, diamonds, status and time in sight
        RecyclerView list = activity.findViewById(R.id.rvSteamHistory);
        android.view.View row = list.getChildAt(0);
        assertTrue(row.getHeight() < list.getHeight());
        // Each field needs a positive height, so none is squeezed out on a 360 by 640 dp phone.
        for (int id : new int[] {R.id.tv_item_name, R.id.tv_diamond_number, R.id.tv_status, R.id.tv_time}) {
            assertTrue(row.findViewById(id).getHeight() > 0);
        }
        assertTrue(TestBackend.screenText(activity).contains("2026-12-11 10:00"));
        // The diamond count appears with one decimal, as 860.0.
        assertTrue(TestBackend.screenText(activity).contains("860.0"));
        assertTrue(TestBackend.screenText(activity).contains("Offer accepted"));
    }
}
