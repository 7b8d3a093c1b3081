/*
 * Tests the pending offers drawer opened from the inventory toolbar: the order of running and
 * ended offers, clearing it, opening an offer's page, and the case with no active offers.
 * openDrawer stores game type 570, builds InventoryActivity and taps the toolbar button. The
 * drawer then loads the active offers and asks for their states. rows flattens the visible texts
 * of each row into one line, which the tests compare whole or search, and row finds a row by its
 * exact title.
 */
package com.torvenia.eric.main.inventory;

import static com.torvenia.eric.main.market.MarketTesting.requests;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torvenia.eric.R;
import com.torvenia.eric.app.ApiManager;
import com.torvenia.eric.main.inventory.ui.activity.InventoryActivity;
import com.torvenia.eric.main.inventory.ui.fragment.InventoryGroupFragment;
import com.torvenia.eric.main.web.OfferWebActivity;
import com.torvenia.eric.testing.TestBackend;
import com.torvenia.eric.testing.TestLogin;
import com.torvenia.eric.utils.sp.SPUtils;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The pending offers drawer (InventoryDrawerFragment) of the inventory page. */
@RunWith(RobolectricTestRunner.class)
public class OfferDrawerTest {
    /**
     * Path of the request asking for the states of the listed offers. Its query carries their ids.
     */
    private static final String LIST = "/api.gamesite.example/deposit/offer/list";

    @BeforeClass
    public static void backend() {
        TestBackend.start();
    }

    @Before
    public void logIn() {
        TestLogin.logIn();
    }

    /**
     * The game type is stored before setup so the drawer's requests carry app id 570.
     */
    private static InventoryActivity openDrawer() {
        SPUtils.put("preferences_inventory_game_type", "570");
        InventoryActivity activity = Robolectric.buildActivity(InventoryActivity.class).setup().get();
        activity.findViewById(R.id.toolbar_right_bot).performClick();
        return activity;
    }

    /** The texts of the drawer's rows, one a line. */
    private static String rows(RecyclerView list) {
        // Each visible text is followed by a space and each row by a newline. A header with a
        // single label therefore reads as the label, a space and a newline, and an offer row reads
        // as its title and state.
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            ViewGroup row = (ViewGroup) list.getChildAt(i);
            for (int j = 0; j < row.getChildCount(); j++) {
                View cell = row.getChildAt(j);
                // Only direct TextView children that are visible count. Hidden texts and texts
                // nested deeper leave no trace.
                if (cell instanceof TextView && cell.getVisibility() == View.VISIBLE) {
                    out.append(((TextView) cell).getText()).append(' ');
                }
            }
            out.append('\n');
        }
        return out.toString();
    }

    /**
     * Matches the whole title exactly. The AssertionError names the title, so a failed lookup says
     * which offer was missing.
     */
    private static View row(RecyclerView list, String title) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.tvOfferTitle);
            if (title.equals(text.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + title);
    }

    @Test
    public void drawerListsTheRunningOffersFirstThenTheEndedOnes() {
        InventoryActivity activity = openDrawer();
        RecyclerView list = activity.findViewById(R.id.rvOffers);
        // The ended offer comes last, so waiting for it means both sections are filled.
        TestBackend.waitFor(() -> rows(list).contains("Offer 6120040077"));
        String running = activity.getString(R.string.inventory_offer_running);
        String ended = activity.getString(R.string.inventory_offer_ended);
        // Running offers come first under their header, then ended ones under theirs, each row
        // showing its title and state.
        assertEquals(running + " \nOffer 6120045501 pending \nOffer 6120045502 pending \n"
                + ended + " \nOffer 6120040077 success \n", rows(list));
        // the running offers of the active list are the ones whose states are asked for
        String ids = requests(LIST).get(requests(LIST).size() - 1).query;
        assertTrue(ids, ids.contains("6120045501") && ids.contains("6120045502") && ids.contains("app_id=570"));
        // the toolbar's badge counts the running offers, one of them a withdrawal
        TextView badge = activity.findViewById(R.id.toolbar_right_notice);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("2", badge.getText().toString());
        // The inventory fragment in the container also reports that a running offer exists.
        assertTrue(((InventoryGroupFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.flInventoryContainer)).haveOfferLiving());
    }

    @Test
    public void clearEmptiesTheDrawer() {
        InventoryActivity activity = openDrawer();
        RecyclerView list = activity.findViewById(R.id.rvOffers);
        TestBackend.waitFor(() -> rows(list).contains("Offer 6120040077"));
        // Clearing removes every row, and the empty-state text shows in their place.
        activity.findViewById(R.id.tvOffersClear).performClick();
        TestBackend.waitFor(() -> list.getChildCount() == 0);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tvOffersEmpty).getVisibility());
    }

    @Test
    public void tappingAnOfferOpensItsSteamPage() {
        InventoryActivity activity = openDrawer();
        RecyclerView list = activity.findViewById(R.id.rvOffers);
        TestBackend.waitFor(() -> rows(list).contains("Offer 6120045502"));
        row(list, "Offer 6120045502").performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(OfferWebActivity.class.getName(), next.getComponent().getClassName());
        // The offer id 6120045502 goes into the trade offer page's address and also, as a long,
        // into its own extra.
        assertEquals("https://steamcommunity.com/tradeoffer/6120045502/", next.getStringExtra("arg_param_item_url"));
        assertEquals(6120045502L, next.getLongExtra("arg_param_item_id", 0));
    }

    @Test
    public void withoutActiveOffersTheDrawerStaysEmpty() throws Exception {
        // Removing the active-offers stub leaves the drawer with no offers for this block.
        TestBackend.without("api.gamesite.example/deposit/offer/active.json", () -> {
            // offer ids kept by earlier runs would still be asked for
            ApiManager.getDbHelper().getDaoSession().getGreenOfferIdsDao().deleteAll();
            int before = requests(LIST).size();
            InventoryActivity activity = openDrawer();
            // Waits until the active-offers request has been made, then lets pending work settle
            // so that any late rows or requests would have appeared.
            TestBackend.waitFor(() -> TestBackend.received("/api.gamesite.example/deposit/offer/active"));
            com.torvenia.eric.main.market.MarketTesting.settle(300);
            assertEquals(0, ((RecyclerView) activity.findViewById(R.id.rvOffers)).getChildCount());
            // No states request follows, because there are no offer ids to ask about.
            assertEquals(before, requests(LIST).size());
        });
    }
}
