/*
 * Checks the FAQ list, whose entries open an agreement page, and the browsing history screen,
 * which loads history by default and favourites when it is given a page position.
 */
package com.torvenia.eric.main.mine;

import static com.torvenia.eric.main.mine.MineTesting.count;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.robolectric.RuntimeEnvironment;
import androidx.viewpager.widget.ViewPager;

import com.torvenia.eric.R;
import com.torvenia.eric.main.auth.AgreementActivity;
import com.torvenia.eric.main.mine.ui.activity.BrowsingHistoryActivity;
import com.torvenia.eric.main.mine.ui.activity.FAQActivity;
import com.torvenia.eric.testing.TestBackend;
import com.torvenia.eric.testing.TestLogin;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The FAQ and the browsing history with favourites. */
@RunWith(RobolectricTestRunner.class)
public class HelpAndHistoryTest {
    private static final String HISTORY = "/api.gamesite.example/news/feed/history";
    private static final String FAVORITE = "/api.gamesite.example/news/feed/favorite";

    @BeforeClass
    public static void backend() {
        TestBackend.start();
    }

    @Test
    public void faqEntriesOpenTheirAnswers() {
        FAQActivity activity = Robolectric.buildActivity(FAQActivity.class).setup().get();
        String screen = TestBackend.screenText(activity);
        System.out.println("faq:\n" + screen);
        // The titles come from the app's own string array, so the test follows the visible text;
        // index 1 is the entry that should open TRADE_URL.
        String[] titles = activity.getResources().getStringArray(R.array.item_title_faq_close);
        assertTrue(screen.contains(titles[1] + "\n"));
        android.view.View row = MineTesting.find(activity.getWindow().getDecorView(), titles[1]);
        // The text view itself is not the clickable row, so the loop climbs parents until it
        // reaches the view with the rootlayout id, which takes the click.
        while (row.getId() != R.id.rootlayout) {
            row = (android.view.View) row.getParent();
        }
        assertTrue(row.performClick());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AgreementActivity.class.getName(), next.getComponent().getClassName());
        // The agreement screen is picked by the AgreementType extra, and this entry must ask for
        // TRADE_URL.
        assertEquals("TRADE_URL", next.getStringExtra("AgreementType"));
    }

    @Test
    public void historyAndFavouritesLoadTheirLists() {
        TestLogin.logIn();
        // The count taken before the build means the wait succeeds only on a history request made
        // by this screen.
        int history = count(HISTORY);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BrowsingHistoryActivity.class);
        BrowsingHistoryActivity activity = Robolectric.buildActivity(BrowsingHistoryActivity.class, intent).setup().get();
        TestBackend.waitFor(() -> count(HISTORY) > history);
        // favourites, as the my_favorites link opens it (position 1)
        int favorites = count(FAVORITE);
        // The same intent is reused with position 1 added, so the second screen differs from the
        // first only in the page it starts on.
        intent.putExtra("arg_param_item_position", 1);
        BrowsingHistoryActivity favorite = Robolectric.buildActivity(BrowsingHistoryActivity.class, intent).setup().get();
        TestBackend.waitFor(() -> count(FAVORITE) > favorites);
        // The favourites request alone does not show which page is shown, so the pager must also
        // be on index 1.
        assertEquals(1, ((ViewPager) favorite.findViewById(R.id.viewPager)).getCurrentItem());
    }
}
