/*
 * Opens the sports plan detail for a plan id and waits until its loading frame is gone, which
 * happens after a successful load and after a failed one. The tests read the screen text and drive
 * a purchase through the pay button, the notice dialog and the buy request. They use
 * TestBackend.with and without to reach a basketball plan, an already-accepted notice and a failed
 * load. The SPUtils flag push_opinion_notice_status links the tests: ticking the dialog's box sets
 * it, and setting it beforehand changes what the pay button shows.
 */
package com.torvenia.eric.main.opinion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import org.robolectric.RuntimeEnvironment;

import com.torvenia.eric.R;
import com.torvenia.eric.main.opinion.ui.activity.OpinionsSportsItemDetailActivity;
import com.torvenia.eric.testing.TestBackend;
import com.torvenia.eric.testing.TestLogin;
import com.torvenia.eric.utils.sp.SPUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** A sports plan: shown, bought through the backend (the stand-in answers unpaid). */
@RunWith(RobolectricTestRunner.class)
public class SportsPlanDetailTest {
    @BeforeClass
    public static void backend() {
        TestBackend.start();
    }

    private static OpinionsSportsItemDetailActivity open(int id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OpinionsSportsItemDetailActivity.class)
                .putExtra("arg_param_item_id", id);
        OpinionsSportsItemDetailActivity activity = Robolectric.buildActivity(OpinionsSportsItemDetailActivity.class, intent).setup().get();
        // The helper waits on fl_loading turning GONE instead of on content, so it also serves the
        // failed-load test, where no plan text ever appears.
        TestBackend.waitFor(() -> activity.findViewById(R.id.fl_loading).getVisibility() == View.GONE);
        return activity;
    }

    @Test
    public void planShowsAndBuyingAsksThenStaysUnpaid() {
        TestLogin.logIn();
        OpinionsSportsItemDetailActivity activity = open(301);
        String screen = OpinionScreens.shown(activity);
        System.out.println("sports plan:\n" + screen);
        assertTrue(screen.contains("Goal Getter"));
        assertTrue(screen.contains("Premier League"));
        assertTrue(screen.contains("Chelsea"));

        activity.findViewById(R.id.btn_pay).performClick();
        // first purchase: the notice dialog; ticking its box skips it next time
        Dialog notice = ShadowDialog.getLatestDialog();
        View content = notice.getWindow().getDecorView();
        String asked = TestBackend.text(content);
        // The dialog's combined text must hold both the buy message and the cancel label, so a
        // dialog that offers no cancel fails here.
        assertTrue(asked, asked.contains(activity.getString(R.string.opinion_buy_dialog_message)) && asked.contains(activity.getString(R.string.utils_dialog_cancel)));
        ((CheckBox) TestBackend.withText(content, activity.getString(R.string.mine_do_not_show_again))).setChecked(true);
        TestBackend.withText(content, activity.getString(R.string.utils_dialog_confirm)).performClick();
        String buy = "/api.gamesite.example/expert/partner/301/buy";
        // The test waits for both the buy request and a toast, because the toast is read straight
        // afterwards and may arrive after the request.
        TestBackend.waitFor(() -> TestBackend.received(buy) && com.torvenia.eric.testing.TestBackend.toast() != null);
        assertTrue(SPUtils.getBoolean("push_opinion_notice_status", false));
        // no purchase in the stand-in: its message, the plan stays for sale
        assertFalse(com.torvenia.eric.testing.TestBackend.toast().equals(activity.getString(R.string.dialog_opinion_buy_success)));
        // The pay area opinion_detail_pay_cl is still shown, so the screen kept the plan for sale
        // after the buy did not succeed.
        assertTrue(activity.findViewById(R.id.opinion_detail_pay_cl).isShown());
    }

    @Test
    public void aFirstPurchaseShowsItsNotice() throws Exception {
        TestLogin.logIn();
        // The notice is already accepted and the buy answers data true, so the pay click goes
        // straight to the buy, and the test waits for a dialog offering the got-it label.
        SPUtils.put("push_opinion_notice_status", true);
        TestBackend.with("api.gamesite.example/expert/partner/301/buy.json", "{\"code\":0,\"message\":\"ok\",\"data\":true}", () -> {
            OpinionsSportsItemDetailActivity activity = open(301);
            activity.findViewById(R.id.btn_pay).performClick();
            TestBackend.waitFor(() -> TestBackend.text(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                    .contains(activity.getString(R.string.utils_dialog_got_it)));
        });
    }

    @Test
    public void aBasketballPlanShowsItsPicks() throws Exception {
        // The replaced detail has plan type 2, one match and one Spread handicap; the assertion
        // checks that both the handicap's left and right texts reach the screen.
        TestBackend.with("api.gamesite.example/expert/partner/plan/detail.json", "{\"code\":0,\"message\":\"ok\",\"data\":{\"expert\":{\"id\":202,"
                + "\"name\":\"Hoop Reader\",\"avatar\":\"\",\"fans_num\":12,\"abstract\":\"\",\"is_follow\":false},\"plan\":{\"id\":302,\"type\":2,\"status\":1,"
                + "\"show_result\":false,\"content\":\"Pace favours the visitors.\",\"price_text\":\"15 coins\",\"sales\":3,\"countdown\":600,\"match\":[{\"game_time\":"
                + "\"01-10 09:30\",\"league_name\":\"NBA\",\"left_team_name\":\"Bulls\",\"left_team_logo\":\"\",\"right_team_name\":\"Knicks\",\"right_team_logo\":\"\","
                + "\"show_score\":false,\"left_team_score\":0,\"right_team_score\":0,\"handicap\":[{\"play_type\":\"Spread\",\"result\":0,\"recommend\":2,"
                + "\"left_text\":\"Bulls -3.5\",\"middle_text\":\"\",\"right_text\":\"Knicks +3.5\"}]}]}}}", () -> {
            String screen = OpinionScreens.shown(open(302));
            assertTrue(screen, screen.contains("Hoop Reader") && screen.contains("Bulls -3.5") && screen.contains("Knicks +3.5"));
        });
    }

    @Test
    public void aFailedLoadEndsTheLoading() throws Exception {
        // With the detail response removed, the loading frame must still hide, or open() would
        // never see it GONE.
        TestBackend.without("api.gamesite.example/expert/partner/plan/detail.json", () -> {
            OpinionsSportsItemDetailActivity activity = open(301);
            assertFalse(OpinionScreens.shown(activity).contains("Goal Getter"));
            assertEquals(View.GONE, activity.findViewById(R.id.fl_loading).getVisibility());
        });
    }
}
