/*
 * Tests the sell flow for one game type: the Steam inventory list with its selection counter, a
 * trade-locked row, price sorting done by the server and keyword search, then the shelves screen
 * that needs a price for every item before posting them. Every test logs in first. sell() builds
 * the inventory screen and waits for its "Selected 0/2" counter. shelves() builds the shelves
 * screen from the first item of the inventory answer file read from disk, so both halves use the
 * same data the server returns.
 */
package com.torvenia.eric.main.market;

import static com.torvenia.eric.main.market.MarketTesting.requests;
import static com.torvenia.eric.main.market.MarketTesting.toast;
import static com.torvenia.eric.main.market.MarketTesting.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torvenia.eric.R;
import com.torvenia.eric.main.inventory.bean.InventorysSteam;
import com.torvenia.eric.main.inventory.ui.activity.InventorySteamDataSearchActivity;
import com.torvenia.eric.main.market.ui.activity.MarketItemsShelvesActivity;
import com.torvenia.eric.main.market.ui.activity.MarketTradeSellActivity;
import com.torvenia.eric.testing.TestBackend;
import com.torvenia.eric.testing.TestLogin;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Selling Steam items: the user's Steam inventory with its filter and search, then the shelves. */
@RunWith(RobolectricTestRunner.class)
public class MarketSellTest {
    /**
     * Path of the inventory request; the sorting and search tests look for their query parameters
     * among every request recorded under it.
     */
    private static final String STEAM = "/api.gamesite.example/mall/user/thirdInventory";

    @BeforeClass
    public static void backend() {
        TestBackend.start();
    }

    @Before
    public void logIn() {
        TestLogin.logIn();
    }

    private static MarketTradeSellActivity sell() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MarketTradeSellActivity.class)
                .putExtra("arg_param_game_type", "570");
        MarketTradeSellActivity activity = Robolectric.buildActivity(MarketTradeSellActivity.class, intent).setup().get();
        // The counter text shows once the list is on screen, so every test starts from a loaded
        // list with nothing selected.
        waitForText(activity, "Selected 0/2");
        return activity;
    }

    private static void tapRow(MarketTradeSellActivity activity, int row) {
        RecyclerView list = activity.findViewById(R.id.rvContainer);
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so only
        // rows shown after loading can be tapped; in this data row 0 can be selected and row 1 is
        // trade-locked.
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
    }

    @Test
    public void selectedItemsGoToTheShelves() {
        MarketTradeSellActivity activity = sell();
        String screen = TestBackend.screenText(activity);
        // Values from the loaded inventory answer must be on screen before any selection is made.
        assertTrue(screen.contains("860") && screen.contains("45") && screen.contains("126.50"));
        tapRow(activity, 0);
        assertTrue(TestBackend.screenText(activity).contains("Selected 1/2"));
        activity.findViewById(R.id.btnSell).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MarketItemsShelvesActivity.class.getName(), next.getComponent().getClassName());
        // The selected items travel as a Serializable InventorysSteam holding only the tapped row.
        InventorysSteam items = (InventorysSteam) next.getSerializableExtra("arg_param_items");
        assertEquals(1, items.getData().size());
        assertEquals("Dragonclaw Hook", items.getData().get(0).getItem().getName());
    }

    @Test
    public void aTradeLockedItemCannotBeSelected() {
        MarketTradeSellActivity activity = sell();
        tapRow(activity, 1);
        // Tapping the locked row shows the lock toast, leaves the counter at 0 of 2 and keeps the
        // sell button disabled.
        assertEquals(activity.getString(R.string.inventory_steam_lock_toast), toast());
        assertTrue(TestBackend.screenText(activity).contains("Selected 0/2"));
        assertTrue(!activity.findViewById(R.id.btnSell).isEnabled());
    }

    @Test
    public void thePriceFilterSortsOnTheServer() {
        MarketTradeSellActivity activity = sell();
        activity.findViewById(R.id.tvFilterPrice).performClick();
        // The first tap asks the server for ascending price order, the second for descending.
        TestBackend.waitFor(() -> requests(STEAM).stream().anyMatch(r -> r.query.contains("order=asc") && r.query.contains("sortby=price")));
        // the filter ignores a second tap within a second
        MarketTesting.settle(1100);
        activity.findViewById(R.id.tvFilterPrice).performClick();
        TestBackend.waitFor(() -> requests(STEAM).stream().anyMatch(r -> r.query.contains("order=desc") && r.query.contains("sortby=price")));
    }

    @Test
    public void searchPageSendsTheKeywordBackToTheList() {
        MarketTradeSellActivity activity = sell();
        activity.findViewById(R.id.clSearch).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(InventorySteamDataSearchActivity.class.getName(), next.getComponent().getClassName());
        // The search page receives the game type under search_type.
        assertEquals("570", next.getStringExtra("search_type"));

        InventorySteamDataSearchActivity search = Robolectric.buildActivity(InventorySteamDataSearchActivity.class, next).setup().get();
        ((EditText) search.findViewById(R.id.tv_search)).setText("Dragon");
        search.findViewById(R.id.iv_search).performClick();
        // Searching finishes the search page at once; the list then refetches with the keyword and
        // shows it in its own search field, so the request is polled.
        assertTrue(search.isFinishing());
        TestBackend.waitFor(() -> requests(STEAM).stream().anyMatch(r -> r.query.contains("keyword=Dragon")));
        assertEquals("Dragon", ((TextView) activity.findViewById(R.id.tvSearch)).getText().toString());
    }

    private static MarketItemsShelvesActivity shelves() throws Exception {
        // The path is relative to the working directory, so the test must run from the folder
        // holding stubs.
        String json = new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get(
                "stubs/server/data/api.gamesite.example/mall/user/thirdInventory.json")), "UTF-8");
        InventorysSteam all = com.torvenia.eric.app.ApiManager.getGson().fromJson(json, InventorysSteam.class);
        InventorysSteam items = new InventorysSteam();
        // The first item is copied into a new ArrayList because a subList view is not Serializable
        // and the items go into the intent as a Serializable extra.
        items.setData(new java.util.ArrayList<>(all.getData().subList(0, 1)));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MarketItemsShelvesActivity.class)
                .putExtra("arg_param_items", items).putExtra("arg_param_mode", 1);
        MarketItemsShelvesActivity activity = Robolectric.buildActivity(MarketItemsShelvesActivity.class, intent).setup().get();
        waitForText(activity, "Dragonclaw Hook");
        return activity;
    }

    @Test
    public void shelvesNeedAPriceForEveryItem() throws Exception {
        MarketItemsShelvesActivity activity = shelves();
        // a row (as in the price change) is as tall as its item, with its delete word and price hint
        RecyclerView list = activity.findViewById(R.id.mRecyclerView);
        android.view.View row = list.getChildAt(0);
        // A row shorter than the list shows it wraps its item instead of filling the list.
        assertTrue(row.getHeight() < list.getHeight());
        assertEquals(activity.getString(R.string.market_shelves_delete), ((TextView) row.findViewById(R.id.tvDelete)).getText().toString());
        assertEquals(activity.getString(R.string.market_shelves_price_hint), ((EditText) row.findViewById(R.id.etPrice)).getHint().toString());
        String path = "/api.gamesite.example/vmall/create/steam";
        // Counting requests before submitting lets the test tell whether this submit sent a new
        // one.
        int before = requests(path).size();
        activity.findViewById(R.id.mSubmitTv).performClick();
        // With no price entered, submitting shows the empty-price toast and the request count
        // stays the same.
        assertEquals(activity.getString(R.string.market_shelves_price_empty), toast());
        assertEquals(before, requests(path).size());
    }

    @Test
    public void shelvesListTheItemsAtTheMarketPrice() throws Exception {
        MarketItemsShelvesActivity activity = shelves();
        String path = "/api.gamesite.example/vmall/create/steam";
        int before = requests(path).size();
        activity.findViewById(R.id.mFillPriceTv).performClick();
        activity.findViewById(R.id.mSubmitTv).performClick();
        TestBackend.waitFor(activity::isFinishing);
        // The request at index before is the one this submit sent, and its body must include the
        // value taken from the inventory data.
        assertTrue(requests(path).get(before).body.contains("27400112233"));
        assertEquals(activity.getString(R.string.market_shelves_success), toast());
        // The activity finishes with RESULT_OK, which is the result its caller receives.
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }
}
