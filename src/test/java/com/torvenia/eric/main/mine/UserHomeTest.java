package com.torvenia.eric.main.mine;

import static com.torvenia.eric.main.mine.MineTesting.count;
import static com.torvenia.eric.main.mine.MineTesting.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.torvenia.eric.R;
import com.torvenia.eric.main.mine.ui.activity.UserFollowActivity;
import com.torvenia.eric.main.mine.ui.activity.UserHomeActivity;
import com.torvenia.eric.main.news.ui.activity.NewsDetailActivity;
import com.torvenia.eric.testing.TestBackend;
import com.torvenia.eric.testing.TestLogin;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Another user's home page: profile, comments tab, follow, fans and follows lists. */
@RunWith(RobolectricTestRunner.class)
public class UserHomeTest {
    private static final String INFO = "/api.gamesite.example/sso/user/social/info";
    private static final String COMMENTS = "/api.gamesite.example/news/user/comment";
    private static final String FOLLOW = "/api.gamesite.example/comment/follow";
    private static final String FOLLOW_LIST = "/api.gamesite.example/comment/follow_list";

    @BeforeClass
    public static void backend() {
        TestBackend.start();
    }

    @Before
    public void logIn() {
        TestLogin.logIn();
    }

    private static UserHomeActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserHomeActivity.class);
        intent.putExtra("arg_param_id", "20001");
        int info = count(INFO), comments = count(COMMENTS);
        UserHomeActivity activity = Robolectric.buildActivity(UserHomeActivity.class, intent).setup().get();
        TestBackend.waitFor(() -> count(INFO) > info && count(COMMENTS) > comments);
        MineTesting.settle(300);
        System.out.println("user home:\n" + TestBackend.screenText(activity));
        return activity;
    }

    @Test
    public void showsTheProfileAndTheCommentsTab() {
        UserHomeActivity activity = open();
        String screen = TestBackend.screenText(activity);
        assertTrue(screen.contains("Kite\n"));
        assertEquals("19", ((TextView) activity.findViewById(R.id.tvFansNum)).getText().toString());
        assertTrue(screen.contains("Great pick in game three"));
        assertTrue(MineTesting.requests(INFO).get(count(INFO) - 1).query.contains("user_id=20001"));
    }

    @Test
    public void theQuotedPostIsFramedAndOpensWhenTapped() {
        UserHomeActivity activity = open();
        View row = MineTesting.row(activity.getWindow().getDecorView(), "Great pick in game three");
        // the quoted post is a frame below the comment that holds its title
        View quoted = row.findViewById(R.id.clContent);
        assertTrue(quoted.isShown() && quoted.getWidth() > row.getWidth() / 2);
        assertTrue(TestBackend.text(quoted), TestBackend.text(quoted).contains("Finals recap"));
        quoted.performClick();
        assertEquals(NewsDetailActivity.class.getName(), next(activity));
    }

    @Test
    public void theCommenterKeepsMedalsBesideThoseOfThePostsAuthor() throws Exception {
        // the commenter holds two medals, the quoted post's author one
        String comments = "{\"status\":\"200\",\"paging\":{\"total\":1,\"has_more\":0},\"list\":[{\"user_info\":{\"id\":\"20001\",\"nickname\":\"Kite\",\"vp_avatar\":\"\","
                + "\"user_talent\":[{\"type\":2,\"user_talent_type_id\":\"3\"},{\"type\":2,\"user_talent_type_id\":\"2\"}]},"
                + "\"create_time\":\"2 hours ago\",\"comment\":\"Great pick in game three\",\"content\":{\"id\":\"n-51\",\"type\":\"news\",\"title\":\"Finals recap\","
                + "\"user_info\":{\"id\":\"20002\",\"nickname\":\"Rook\",\"vp_avatar\":\"\",\"user_talent\":[{\"type\":2,\"user_talent_type_id\":\"1\"}]}}}]}";
        UserHomeActivity[] opened = new UserHomeActivity[1];
        TestBackend.with("api.gamesite.example/news/user/comment.json", comments, () -> opened[0] = open());
        View row = MineTesting.row(opened[0].getWindow().getDecorView(), "Great pick in game three");
        assertEquals(2, ((ViewGroup) row.findViewById(R.id.llUserMedals)).getChildCount());
        assertEquals(1, ((ViewGroup) row.findViewById(R.id.clContent).findViewById(R.id.llMedals)).getChildCount());
    }

    @Test
    public void followsTheUser() {
        UserHomeActivity activity = open();
        TextView follow = activity.findViewById(R.id.tvFollow);
        assertEquals(activity.getString(R.string.star_add_following), follow.getText().toString());
        int before = count(FOLLOW);
        follow.performClick();
        assertEquals(activity.getString(R.string.star_following), follow.getText().toString());
        assertEquals("20", ((TextView) activity.findViewById(R.id.tvFansNum)).getText().toString());
        TestBackend.waitFor(() -> count(FOLLOW) > before);
        assertTrue(MineTesting.requests(FOLLOW).get(before).body.contains("20001"));
    }

    @Test
    public void fansAndFollowsOpenTheirLists() {
        UserHomeActivity activity = open();
        activity.findViewById(R.id.clFans).performClick();
        Intent fans = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(UserFollowActivity.class.getName(), fans.getComponent().getClassName());
        activity.findViewById(R.id.clFollow).performClick();
        assertEquals(UserFollowActivity.class.getName(), next(activity));
        // the fans list as the page opens it
        int before = count(FOLLOW_LIST);
        UserFollowActivity list = Robolectric.buildActivity(UserFollowActivity.class, fans).setup().get();
        TestBackend.waitFor(() -> count(FOLLOW_LIST) > before && TestBackend.screenText(list).contains("Ember\n"));
        assertTrue(MineTesting.requests(FOLLOW_LIST).get(before).query.contains("type=fans"));
        assertTrue(MineTesting.clickRow(list.getWindow().getDecorView(), "Ember"));
        assertEquals(UserHomeActivity.class.getName(), next(list));
    }

    @Test
    public void aFailedProfileShowsTheErrorPage() throws Exception {
        TestBackend.without("api.gamesite.example/sso/user/social/info.json", () -> {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserHomeActivity.class);
            intent.putExtra("arg_param_id", "20001");
            int info = count(INFO);
            UserHomeActivity activity = Robolectric.buildActivity(UserHomeActivity.class, intent).setup().get();
            TestBackend.waitFor(() -> count(INFO) > info && activity.findViewById(R.id.tv_status_error_text) != null);
        });
    }
}
