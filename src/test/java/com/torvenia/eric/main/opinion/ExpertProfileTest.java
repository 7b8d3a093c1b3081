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
        TestBackend.start();
    }

    private static <T extends Activity> T open(Class<T> screen, int id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("ARG_ID", id);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static void follow(Activity activity, int starId, String path) {
        activity.findViewById(starId).performClick();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewById(R.id.btn_confirm).performClick();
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
        assertTrue(screen.contains("Former pro, reads the draft phase."));
        assertTrue(TestBackend.received("/api.gamesite.example/expert/experts/dimensions"));

        // an opinion of the list opens its detail
        RecyclerView list = activity.findViewById(R.id.rv);
        OpinionScreens.tapItem(list, ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getHeaderLayoutCount());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(OpinionItemDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("501", next.getStringExtra("arg_param_item_id"));

        follow(activity, R.id.btn_star, "/api.gamesite.example/expert/follow/101/add");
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
        follow(activity, R.id.btn_star, "/api.gamesite.example/expert/partner/201/follow");
    }

    @Test
    public void followedExpertsOpenFromTheHome() {
        TestLogin.logIn();
        Intent home = new Intent(RuntimeEnvironment.getApplication(), OpinionsHomeActivity.class);
        OpinionsHomeActivity activity = Robolectric.buildActivity(OpinionsHomeActivity.class, home).setup().get();
        activity.findViewById(R.id.tv_followed).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(OpinionsSportsFollowedListActivity.class.getName(), next.getComponent().getClassName());

        OpinionsSportsFollowedListActivity list = Robolectric.buildActivity(OpinionsSportsFollowedListActivity.class, next).setup().get();
        TestBackend.waitFor(() -> OpinionScreens.shown(list).contains("Ace Tipster"));
        assertTrue(OpinionScreens.shown(list).contains("Goal Getter"));
        OpinionScreens.tapItem(list.findViewById(R.id.main_rv), 0);
        Intent expert = shadowOf(list).getNextStartedActivity();
        assertEquals(OpinionsSportsMasterDetailActivity.class.getName(), expert.getComponent().getClassName());
        assertEquals(201, expert.getIntExtra("ARG_ID", 0));
    }
}
