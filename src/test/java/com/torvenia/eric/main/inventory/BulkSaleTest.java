/*
 * Tests MarketBulkSaleActivity with one inventory entry, item 5001 with sale type 570, and also
 * the InventoryActivity path that starts it for a result. Before each test, the user logs in and
 * mall_publish_tips is set in SPUtils. Requests are looked up by exact path through
 * MarketTesting.requests, and a size taken before a click identifies the request that click sent.
 * The commit either asks for the trade password and posts create_batch, or, on the inventory path,
 * posts an exchange and reloads the inventory before the result is handed back to the page.
 */
package com.torvenia.eric.main.inventory;

import static com.torvenia.eric.main.market.MarketTesting.requests;
import static com.torvenia.eric.main.market.MarketTesting.toast;
import static com.torvenia.eric.main.market.MarketTesting.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.torvenia.eric.R;
import com.torvenia.eric.main.inventory.bean.Inventorys;
import com.torvenia.eric.main.inventory.ui.activity.InventoryActivity;
import com.torvenia.eric.main.inventory.ui.activity.MarketBulkSaleActivity;
import com.torvenia.eric.main.widget.VPDRefreshRecycler.VPDRefreshRecyclerView;
import com.torvenia.eric.testing.TestBackend;
import com.torvenia.eric.testing.TestLogin;
import com.torvenia.eric.utils.sp.SPUtils;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Bulk sale of VP items, confirmed with the trade password. */
@RunWith(RobolectricTestRunner.class)
public class BulkSaleTest {
    /**
     * These paths must equal the recorded request paths exactly: listing, inventory load and gold
     * exchange.
     */
    private static final String RELEASE = "/webservice.gamesite.example/v2/app/product/create_batch";
    private static final String INVENTORY = "/webservice.gamesite.example/v2/mobile/user/inventory";
    private static final String EXCHANGE = "/www.gamesite.example/gateway/v1/user/virtual_item/exchange";

    @BeforeClass
    public static void backend() {
        TestBackend.start();
    }

    @Before
    public void logIn() {
        TestLogin.logIn();
        // Set before every test. With it set, commit leads straight to the password dialog in
        // these tests.
        SPUtils.put("mall_publish_tips", true);
    }

    private static MarketBulkSaleActivity open() {
        // Builds the serializable list the inventory page passes on. The single item id 5001 must
        // come back as item_id=5001 in the items request.
        Inventorys.BodyEntity.ListEntity.ItemEntity item = new Inventorys.BodyEntity.ListEntity.ItemEntity();
        item.setId("5001");
        Inventorys.BodyEntity.ListEntity entry = new Inventorys.BodyEntity.ListEntity();
        entry.setItem(item);
        ArrayList<Inventorys.BodyEntity.ListEntity> list = new ArrayList<>();
        list.add(entry);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MarketBulkSaleActivity.class)
                .putExtra("MarketInventoryList", list)
                .putExtra("MARKET_SALE_TYPE", "570");
        MarketBulkSaleActivity activity = Robolectric.buildActivity(MarketBulkSaleActivity.class, intent).setup().get();
        waitForText(activity, "Genuine Weather Rain");
        assertTrue(requests("/webservice.gamesite.example/v2/app/product/items").stream().anyMatch(r -> r.query.contains("item_id=5001")));
        return activity;
    }

    @Test
    public void saleIsConfirmedWithTheTradePasswordWhichIsThenKept() {
        MarketBulkSaleActivity activity = open();
        int before = requests(RELEASE).size();
        activity.findViewById(R.id.market_bulk_sale_btn_commit).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dialog_buy_edit)).setText("246810");
        dialog.findViewById(R.id.tv_next).performClick();
        TestBackend.waitFor(activity::isFinishing);
        // Index before is the first create_batch request after the click, because before held the
        // size just ahead of it.
        assertTrue(requests(RELEASE).get(before).body.contains("password=246810"));
        assertEquals("Listed for sale", toast());
        // After the sale succeeds, the typed password is stored under MarketTradePassword.
        assertEquals("246810", SPUtils.getString("MarketTradePassword", ""));
    }

    @Test
    public void aTypedPriceStaysWhenTheRowIsBoundAgain() {
        MarketBulkSaleActivity activity = open();
        ((EditText) activity.findViewById(R.id.item_bulk_per_price)).setText("900");
        RecyclerView list = ((VPDRefreshRecyclerView) activity.findViewById(R.id.market_bulk_sale_container)).getRecyclerView();
        // Forces every row to bind again. Waiting until no layout is pending ensures the rebind
        // has happened before the price is read.
        list.getAdapter().notifyDataSetChanged();
        TestBackend.waitFor(() -> !list.isLayoutRequested());
        assertEquals("900", ((EditText) activity.findViewById(R.id.item_bulk_per_price)).getText().toString());
    }

    @Test
    public void anEmptyPasswordIsRefused() {
        MarketBulkSaleActivity activity = open();
        int before = requests(RELEASE).size();
        activity.findViewById(R.id.market_bulk_sale_btn_commit).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Clicking tv_next with an empty field must keep the dialog open and leave the
        // create_batch count unchanged.
        dialog.findViewById(R.id.tv_next).performClick();
        assertEquals(activity.getString(R.string.toast_market_password_null), toast());
        assertTrue(dialog.isShowing());
        assertEquals(before, requests(RELEASE).size());
    }

    @Test
    public void itemsChosenOnTheInventoryPageGoToTheBulkSaleWhoseResultThePageShows() {
        // Chooses game 570 before the page opens, so it matches the sale type the page passes on.
        SPUtils.put("preferences_inventory_game_type", "570");
        InventoryActivity activity = Robolectric.buildActivity(InventoryActivity.class).setup().get();
        waitForText(activity, "12.34");
        // the first item (5001) is chosen
        ((RecyclerView) activity.findViewById(R.id.rvInventoryItems)).getChildAt(0).findViewById(R.id.rl_root).performClick();
        activity.findViewById(R.id.tvInventoryBulkSale).performClick();

        ShadowActivity.IntentForResult sale = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MarketBulkSaleActivity.class.getName(), sale.intent.getComponent().getClassName());
        List<?> items = (List<?>) sale.intent.getSerializableExtra("MarketInventoryList");
        assertEquals(1, items.size());
        assertEquals("5001", ((Inventorys.BodyEntity.ListEntity) items.get(0)).getItem().getId());
        assertEquals("570", sale.intent.getStringExtra("MARKET_SALE_TYPE"));
        // the page's items are exchanged for gold; the page then loads its items again
        MarketBulkSaleActivity bulk = Robolectric.buildActivity(MarketBulkSaleActivity.class, sale.intent).setup().get();
        waitForText(bulk, "Genuine Weather Rain");
        int loads = requests(INVENTORY).size();
        bulk.findViewById(R.id.market_bulk_sale_btn_commit).performClick();
        // Waits for both the sale screen to finish and a new inventory load, which is the reload
        // that follows the exchange.
        TestBackend.waitFor(() -> bulk.isFinishing() && requests(INVENTORY).size() > loads);
        // The exchange body is form-encoded, so item_ids[5001]=1 appears with its brackets written
        // as %5B and %5D.
        assertTrue(requests(EXCHANGE).get(0).body.contains("item_ids%5B5001%5D=1"));
        // the sale's result reaches the inventory page: the gold it brought
        shadowOf(activity).receiveResult(sale.intent, shadowOf(bulk).getResultCode(), shadowOf(bulk).getResultIntent());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        android.widget.TextView message = dialog.findViewById(R.id.title);
        assertEquals("Sold for 800 P-coins", message.getText().toString());
        // A height above zero shows that the message has been laid out.
        TestBackend.waitFor(() -> message.getHeight() > 0); // read above the dialog's buttons
    }
}
