/*
 * Drives the trade centre for one game type with a logged-in user, taps the order row showing an
 * item name, and checks that the started screen is the order details activity carrying order id
 * 70001. It then builds that screen from the same intent and checks that its web view loads the
 * detail page for that order. Three recursive helpers walk the view tree: rowShowing finds the
 * list row holding a matching TextView, contains checks a subtree for exact text, and webView
 * returns the first WebView found depth-first.
 */
package com.torvenia.eric.main.market;

import static com.torvenia.eric.main.market.MarketTesting.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.torvenia.eric.main.market.ui.activity.MarketOrderDetailsActivity;
import com.torvenia.eric.main.market.ui.activity.MarketTradeActivity;
import com.torvenia.eric.testing.TestBackend;
import com.torvenia.eric.testing.TestLogin;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** An order's details (MarketOrderDetailsActivity), opened from the trade centre's order list. */
@RunWith(RobolectricTestRunner.class)
public class MarketOrderDetailsTest {

    /**
     * Runs once before any test in the class, so the backend is up before the first activity is
     * built.
     */
    @BeforeClass
    public static void backend() {
        TestBackend.start();
    }

    /** The list row (of a RecyclerView) showing the text. */
    private static View rowShowing(View view, String text) {
        // Depth-first search that returns a RecyclerView's direct child only when some TextView
        // inside it shows exactly the text; any other group is just descended into, so a row of a
        // nested list is found too. It returns null when nothing matches, and the caller's
        // performClick would then throw NullPointerException.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View child = ((ViewGroup) view).getChildAt(i);
                // Returning the direct child rather than the TextView makes the click land on the
                // whole row.
                if (view instanceof androidx.recyclerview.widget.RecyclerView && contains(child, text)) {
                    return child;
                }
                View found = rowShowing(child, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Matching is exact equality with the TextView's full text, so "Dragonclaw" alone would not
     * match a row showing "Dragonclaw Hook"; a leaf that is not a TextView gives false.
     */
    private static boolean contains(View view, String text) {
        if (view instanceof android.widget.TextView) {
            return text.equals(((android.widget.TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (contains(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns the first WebView in depth-first order, or null when the screen has none yet, which
     * is why the caller polls it.
     */
    private static WebView webView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = webView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void anOrderOfTheTradeCentreOpensItsDetailsPage() {
        // Logs in before the activity is built, so the screen starts with a session.
        TestLogin.logIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MarketTradeActivity.class)
                .putExtra("arg_param_type", "570").putExtra("arg_param_item_position", 0);
        MarketTradeActivity trade = Robolectric.buildActivity(MarketTradeActivity.class, intent).setup().get();
        // The row exists only after the order list arrives, so the test waits for its text before
        // searching the tree.
        waitForText(trade, "Dragonclaw Hook");
        rowShowing(trade.getWindow().getDecorView(), "Dragonclaw Hook").performClick();
        // Robolectric records the intent instead of starting the activity, so the details screen
        // is built by hand from this same intent below.
        Intent next = shadowOf(trade).getNextStartedActivity();
        assertEquals(MarketOrderDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("70001", next.getStringExtra("arg_param_order_id"));

        MarketOrderDetailsActivity details = Robolectric.buildActivity(MarketOrderDetailsActivity.class, next).setup().get();
        // Polled because the URL is loaded after setup; the check passes once the last loaded URL
        // ends with the detail path for order 70001, whatever scheme precedes it.
        TestBackend.waitFor(() -> {
            WebView page = webView(details.getWindow().getDecorView());
            String url = page == null ? null : shadowOf(page).getLastLoadedUrl();
            return url != null && url.endsWith("m.gamesite.example/market/transaction/detail?order_id=70001");
        });
    }
}
