package com.torvenia.eric.main.inventory;

import static com.torvenia.eric.main.market.MarketTesting.requests;
import static com.torvenia.eric.main.market.MarketTesting.toast;
import static com.torvenia.eric.main.market.MarketTesting.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torvenia.eric.R;
import com.torvenia.eric.main.inventory.ui.activity.InventorySellActivity;
import com.torvenia.eric.testing.TestBackend;
import com.torvenia.eric.testing.TestLogin;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Selling chosen items (InventorySellActivity, as the item web page starts it with their ids). */
@RunWith(RobolectricTestRunner.class)
public class InventorySellTest {
    private static final String BATCH = "/api.gamesite.example/market/batch";

    @BeforeClass
    public static void backend() {
        TestBackend.start();
    }

    @Before
    public void logIn() {
        TestLogin.logIn();
    }

    private static InventorySellActivity sell(String itemIds) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InventorySellActivity.class);
        if (itemIds != null) {
            intent.putExtra("item_ids", itemIds);
        }
        InventorySellActivity activity = Robolectric.buildActivity(InventorySellActivity.class, intent).setup().get();
        if (itemIds != null) {
            waitForText(activity, "Fiery Soul of the Slayer");
        }
        return activity;
    }

    @Test
    public void chosenItemsAreSoldAtTheRoundedPriceWithThePassword() {
        InventorySellActivity activity = sell("412");
        assertTrue(requests("/api.gamesite.example/market/user/item_count").stream().anyMatch(r -> r.query.contains("item_id=412")));
        assertEquals("12300", ((EditText) activity.findViewById(R.id.item_bulk_per_price)).getText().toString());
        EditText count = activity.findViewById(R.id.item_bulk_sale_sellNum);
        count.setText("8");
        assertEquals("3", count.getText().toString());

        ((EditText) activity.findViewById(R.id.etSellPassword)).setText("246810");
        int before = requests(BATCH).size();
        activity.findViewById(R.id.tvSellSubmit).performClick();
        TestBackend.waitFor(() -> requests(BATCH).size() > before);
        String body = requests(BATCH).get(before).body;
        assertTrue(body, body.contains("\"item_id\":\"412\"") && body.contains("\"num\":3")
                && body.contains("\"price\":12300") && body.contains("\"password\":\"246810\""));
        TestBackend.waitFor(activity::isFinishing);
        assertEquals(activity.getString(R.string.core_sell_success), toast());
    }

    @Test
    @Config(qualifiers = "w360dp-h2400dp") // tall enough for both rows
    public void aSaleNeedsThePassword() throws Exception {
        // two items, one row each
        String two = "{\"data\": [{\"num\": \"3\", \"limit\": false, \"item\": {\"name\": \"Fiery Soul of the Slayer\", \"market_price\": 12345},"
                + " \"sell\": {\"item_id\": \"412\", \"num\": 1, \"max_num\": 0, \"price\": 0}},"
                + " {\"num\": \"1\", \"limit\": false, \"item\": {\"name\": \"Golden Moonfall\", \"market_price\": 5000},"
                + " \"sell\": {\"item_id\": \"413\", \"num\": 1, \"max_num\": 0, \"price\": 0}}]}";
        InventorySellActivity[] opened = new InventorySellActivity[1];
        TestBackend.with("api.gamesite.example/market/user/item_count.json", two, () -> opened[0] = sell("412,413"));
        InventorySellActivity activity = opened[0];
        waitForText(activity, "Golden Moonfall");
        int before = requests(BATCH).size();
        activity.findViewById(R.id.tvSellSubmit).performClick();
        assertEquals(activity.getString(R.string.core_sell_password_hint), toast());
        assertEquals(before, requests(BATCH).size());
        assertTrue(!activity.isFinishing());
    }

    @Test
    public void aReusedRowShowsItsOwnItemsCount() throws Exception {
        // eight items of three each, the first listed first: more rows than the screen holds
        StringBuilder many = new StringBuilder("{\"data\": [");
        for (int i = 0; i < 8; i++) {
            many.append(i == 0 ? "" : ",").append("{\"num\": \"3\", \"limit\": false, \"item\": {\"name\": \"")
                    .append(i == 0 ? "Fiery Soul of the Slayer" : "Item " + i).append("\", \"market_price\": 5000},")
                    .append(" \"sell\": {\"item_id\": \"").append(412 + i).append("\", \"num\": 1, \"max_num\": 0, \"price\": 0}}");
        }
        InventorySellActivity[] opened = new InventorySellActivity[1];
        TestBackend.with("api.gamesite.example/market/user/item_count.json", many.append("]}").toString(), () -> opened[0] = sell("412"));
        RecyclerView list = opened[0].findViewById(R.id.rvSellItems);
        View first = list.getChildAt(0);
        ((EditText) first.findViewById(R.id.item_bulk_sale_sellNum)).setText("3");
        // scroll down until the first row's view is used again for an item further down
        for (int i = 0; i < 40 && (list.indexOfChild(first) < 0 || list.getChildAdapterPosition(first) == 0); i++) {
            list.scrollBy(0, 100);
        }
        assertTrue(list.indexOfChild(first) >= 0);
        String name = ((TextView) first.findViewById(R.id.item_bulk_name)).getText().toString();
        assertEquals(name, "1", ((EditText) first.findViewById(R.id.item_bulk_sale_sellNum)).getText().toString());
    }

    @Test
    public void withoutItemsTheScreenCloses() {
        assertTrue(sell(null).isFinishing());
    }

    @Test
    public void aRefusedSaleKeepsTheScreenOpen() throws Exception {
        TestBackend.without("api.gamesite.example/market/batch.json", () -> {
            InventorySellActivity activity = sell("412");
            ((EditText) activity.findViewById(R.id.etSellPassword)).setText("246810");
            activity.findViewById(R.id.tvSellSubmit).performClick();
            TestBackend.waitFor(() -> toast() != null && toast().contains("no sample data"));
            assertTrue(!activity.isFinishing());
        });
    }
}
