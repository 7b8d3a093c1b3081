/*
 * Drives the bought-records screens against a backend that is started once per class. Each test
 * logs in, builds the activity, waits until a known order number appears in the laid-out screen
 * text, then taps the first row. It then checks which detail activity the recorded next intent
 * targets and which item id it carries. E-sports records pass the id as a string extra and sports
 * plans pass it as an int extra, so the two routes differ in both target class and extra type. The
 * sports list is reached either through the popup behind tvRight or directly through its own
 * activity.
 */
package com.torvenia.eric.main.opinion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.torvenia.eric.R;
import com.torvenia.eric.main.opinion.ui.activity.OpinionsMyRecordActivity;
import com.torvenia.eric.main.opinion.ui.activity.OpinionsSportsItemDetailActivity;
import com.torvenia.eric.main.opinion.ui.activity.OpinionsSportsRecordActivity;
import com.torvenia.eric.main.opinion.ui.fragment.OpinionItemDetailActivity;
import com.torvenia.eric.testing.TestBackend;
import com.torvenia.eric.testing.TestLogin;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** My bought records: e-sports opinions first, sports plans through the type switch. */
@RunWith(RobolectricTestRunner.class)
public class OpinionRecordsTest {
    @BeforeClass
    public static void backend() {
        TestBackend.start();
    }

    private static void clickFirstRecord(OpinionsMyRecordActivity activity) {
        // The list sits inside the container view, so the lookup goes through it;
        // OpinionScreens.tapItem waits for row 0 to exist and lays it out before clicking.
        OpinionScreens.tapItem(activity.findViewById(R.id.container).findViewById(R.id.rv), 0);
    }

    @Test
    public void boughtOpinionsListAndOpen() {
        TestLogin.logIn();
        OpinionsMyRecordActivity activity = Robolectric.buildActivity(OpinionsMyRecordActivity.class).setup().get();
        // The load is asynchronous, so the test waits on the order number instead of asserting at
        // once; each poll of shown() lays the lists out again so new rows reach the text.
        TestBackend.waitFor(() -> OpinionScreens.shown(activity).contains("PO20261214001"));
        String screen = OpinionScreens.shown(activity);
        System.out.println("bought records:\n" + screen);
        assertTrue(screen.contains("30 coins"));
        assertTrue(screen.contains("Not refunded"));
        clickFirstRecord(activity);
        // Robolectric records the intent instead of launching it, so its target and extras can be
        // read directly.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(OpinionItemDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("501", next.getStringExtra("arg_param_item_id"));
    }

    @Test
    public void switchingToSportsListsBoughtPlans() {
        TestLogin.logIn();
        OpinionsMyRecordActivity activity = Robolectric.buildActivity(OpinionsMyRecordActivity.class).setup().get();
        activity.findViewById(R.id.tvRight).performClick();
        // The popup is the latest one the application shadow recorded after tvRight was clicked;
        // its option is found by the localized opinions_record_sports label.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        OpinionScreens.findText(popup.getContentView(), activity.getString(R.string.opinions_record_sports)).performClick();
        TestBackend.waitFor(() -> OpinionScreens.shown(activity).contains("SP20261214002"));
        assertTrue(TestBackend.received("/api.gamesite.example/expert/partner/my/orders"));
        clickFirstRecord(activity);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(OpinionsSportsItemDetailActivity.class.getName(), next.getComponent().getClassName());
        // getIntExtra falls back to 0, so an id sent as a string, or not sent, fails here as 0
        // instead of throwing.
        assertEquals(301, next.getIntExtra("arg_param_item_id", 0));
    }

    @Test
    public void sportsRecordScreenOpensTheSportsPlan() {
        TestLogin.logIn();
        OpinionsSportsRecordActivity activity = Robolectric.buildActivity(OpinionsSportsRecordActivity.class).setup().get();
        TestBackend.waitFor(() -> OpinionScreens.shown(activity).contains("SP20261214002"));
        OpinionScreens.tapItem(activity.findViewById(R.id.rv), 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(OpinionsSportsItemDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(301, next.getIntExtra("arg_param_item_id", 0));
    }
}
