/*
 * Opens the e-sports and sports expert profiles by their ARG_ID and waits for the server's
 * content, then checks the text shown, the activities that taps start and the follow requests
 * sent. Following always goes star button, then the confirm button of the newest dialog, then a
 * wait for the server to record the given path. The income test serves its own profile and income
 * data through two nested TestBackend.with calls, so that expert 102 is shown as the user's own
 * profile. The last test reaches the sports profile from the followed-experts list on the opinions
 * home screen.
 */
package com.torvenia.eric.main.opinion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.torvenia.eric.R;
import com.torvenia.eric.main.opinion.ui.activity.OpinionMasterDetailActivity;
import com.torvenia.eric.main.opinion.ui.activity.OpinionsHomeActivity;
import com.torvenia.eric.main.opinion.ui.activity.OpinionsSportsFollowedListActivity;
import com.torvenia.eric.main.opinion.ui.activity.OpinionsSportsMasterDetailActivity;
import com.torvenia.eric.main.opinion.ui.fragment.OpinionItemDetailActivity;
import com.torvenia.eric.testing.TestBackend;
import com.torvenia.eric.testing.TestLogin;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Expert profiles: the e-sports expert and the sports expert, their opinions and plans, follow. */
@RunWith(RobolectricTestRunner.class)
public class ExpertProfileTest {
    @BeforeClass
    public static void backend() {
        // Started once for the class, and each test logs in itself.
        TestBackend.start();
    }

    /**
     * The profile id is passed as an int ARG_ID extra, as the followed list also passes it.
     */
    private static <T extends Activity> T open(Class<T> screen, int id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("ARG_ID", id);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static void follow(Activity activity, int starId, String path) {
        activity.findViewById(starId).performClick();
        // The confirm button belongs to the dialog the star click shows, so the star has to be
        // clicked first.
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewById(R.id.btn_confirm).performClick();
        // Returns only once the server has recorded a request to the path.
        TestBackend.waitFor(() -> TestBackend.received(path));
    }

    @Test
    public void expertProfileShowsStatsAndOpinionsAndFollows() {
        TestLogin.logIn();
        OpinionMasterDetailActivity activity = open(OpinionMasterDetailActivity.class, 101);
        TestBackend.waitFor(() -> OpinionScreens.shown(activity).contains("Team Spirit to take the series"));
        String screen = OpinionScreens.shown(activity);
        System.out.println("expert profile:\n" + screen);
        assertTrue(screen.contains("Ace Tipster"));
        // Another expert's profile shows the description but not the income periods that an own
        // profile shows.
        assertTrue(screen.contains("Former pro, reads the draft phase.") && !screen.contains("This week"));
        assertTrue(TestBackend.received("/api.gamesite.example/expert/experts/dimensions"));

        // an opinion of the list opens its detail
        RecyclerView list = activity.findViewById(R.id.rv);
        // Adapter positions count the header views, so the header count is the position of the
        // first opinion in the list.
        OpinionScreens.tapItem(list, ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getHeaderLayoutCount());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(OpinionItemDetailActivity.class.getName(), next.getComponent().getClassName());
        // The opinion id travels as the string "501".
        assertEquals("501", next.getStringExtra("arg_param_item_id"));

        // For an e-sports expert, following posts to follow/101/add.
        follow(activity, R.id.btn_star, "/api.gamesite.example/expert/follow/101/add");
    }

    @Test
    public void anExpertsOwnProfileShowsTheIncome() throws Exception {
        TestLogin.logIn();
        // Profile 102 with is_owe "yes", served in place of the usual profile data.
        String own = "{\"code\":0,\"message\":\"ok\",\"data\":{\"id\":102,\"game_type\":1,\"name\":\"Lane Reader\",\"vp_avatar\":\"\",\"desc\":\"\","
                + "\"fans_num\":\"40\",\"is_followed\":\"no\",\"is_owe\":\"yes\",\"tags\":[],\"accuracy_label\":\"Last 10\",\"accuracy_rate_ten\":\"60%\","
                + "\"accuracy_rate_history\":\"58\",\"lasting_expert_success\":\"3\",\"tips\":\"6 of 10\",\"total\":12,\"lately_result_ten\":\"1\",\"lately_result_odds\":[\"1.7\"]}}";
        // Income figures whose rendered forms are checked below.
        String income = "{\"code\":0,\"message\":\"ok\",\"data\":{\"today_income\":\"512\",\"week_income\":\"2400\",\"current_month_income\":\"9100\","
                + "\"last_month_income\":\"730\",\"today_sell\":\"4\",\"week_sell\":\"19\",\"current_month_sell\":\"71\",\"last_month_sell\":\"6\","
                + "\"current_month_sell_win\":44,\"current_month_sell_lost\":27}}";
        TestBackend.with("api.gamesite.example/expert/experts/index.json", own, () -> {
            try {
                TestBackend.with("api.gamesite.example/expert/experts/income.json", income, () -> {
                    OpinionMasterDetailActivity activity = open(OpinionMasterDetailActivity.class, 102);
                    TestBackend.waitFor(() -> OpinionScreens.shown(activity).contains("512 P"));
                    String screen = OpinionScreens.shown(activity);
                    // 2400 and 9100 are shown as "2k P" and "9k P", while 512 and 730 are shown in
                    // full, and 71 is the current month's sales count.
                    assertTrue(screen, screen.contains("2k P") && screen.contains("9k P") && screen.contains("730 P") && screen.contains("71 sold"));
                    // each figure with its period; the win count is this month's
                    assertTrue(screen, screen.contains("Today") && screen.contains("This week") && screen.contains("Last month")
                            && screen.contains("Won this month: 44"));
                });
            } catch (java.io.IOException e) {
                // The outer lambda cannot throw the IOException of the inner TestBackend.with, so
                // it is rethrown unchecked.
                throw new java.io.UncheckedIOException(e);
            }
        });
    }

    @Test
    public void sportsExpertProfileShowsPlansAndFollows() {
        TestLogin.logIn();
        OpinionsSportsMasterDetailActivity activity = open(OpinionsSportsMasterDetailActivity.class, 201);
        TestBackend.waitFor(() -> OpinionScreens.shown(activity).contains("Home side to win at the Bridge"));
        String screen = OpinionScreens.shown(activity);
        System.out.println("sports expert profile:\n" + screen);
        assertTrue(screen.contains("Goal Getter"));
        assertTrue(screen.contains("Ten years of football analysis."));
        // A sports expert is followed through a different path, partner/201/follow.
        follow(activity, R.id.btn_star, "/api.gamesite.example/expert/partner/201/follow");
    }

    @Test
    public void followedExpertsOpenFromTheHome() {
        TestLogin.logIn();
        Intent home = new Intent(RuntimeEnvironment.getApplication(), OpinionsHomeActivity.class);
        OpinionsHomeActivity activity = Robolectric.buildActivity(OpinionsHomeActivity.class, home).setup().get();
        // The followed button opens the followed-experts list.
        activity.findViewById(R.id.tv_followed).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(OpinionsSportsFollowedListActivity.class.getName(), next.getComponent().getClassName());

        OpinionsSportsFollowedListActivity list = Robolectric.buildActivity(OpinionsSportsFollowedListActivity.class, next).setup().get();
        TestBackend.waitFor(() -> OpinionScreens.shown(list).contains("Ace Tipster"));
        assertTrue(OpinionScreens.shown(list).contains("Goal Getter"));
        OpinionScreens.tapItem(list.findViewById(R.id.main_rv), 0);
        Intent expert = shadowOf(list).getNextStartedActivity();
        assertEquals(OpinionsSportsMasterDetailActivity.class.getName(), expert.getComponent().getClassName());
        // Tapping the first row opens the sports profile with ARG_ID 201.
        assertEquals(201, expert.getIntExtra("ARG_ID", 0));
    }
}
