/*
 * Checks the message centre's four tabs against the stub backend: replies with their thread link,
 * approvals and followers reached through the pager, the tab picked by an extra, and the paging of
 * the notices tab. The notice tests swap in their own answers for the notices endpoint. One test
 * checks that a short page is shown once with no further request. The other checks that after a
 * failed next-page request the retry asks for the same offset. The request counts taken before
 * each step keep the waits tied to the requests that step makes.
 */
package com.torvenia.eric.main.mine;

import static com.torvenia.eric.main.mine.MineTesting.count;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import com.torvenia.eric.R;
import com.torvenia.eric.main.mine.ui.activity.MessageCenterActivity;
import com.torvenia.eric.main.mine.ui.activity.RepliedActivity;
import com.torvenia.eric.main.mine.ui.fragment.MessageCenterFragment;
import com.torvenia.eric.testing.TestBackend;
import com.torvenia.eric.testing.TestLogin;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/** The message centre: replies, approvals, followers and notices. */
@RunWith(RobolectricTestRunner.class)
public class MessageCenterTest {
    /**
     * The unread-count endpoint, which is loaded together with the replies tab.
     */
    private static final String COUNT = "/api.gamesite.example/comment/message/count";
    private static final String REPLY = "/api.gamesite.example/comment/message/reply";
    private static final String APPROVE = "/api.gamesite.example/comment/message/approve";
    private static final String FOLLOW = "/api.gamesite.example/comment/message/follow";
    private static final String NOTICES = "/api.gamesite.example/comment/message/sys";

    @BeforeClass
    public static void backend() {
        TestBackend.start();
    }

    @Before
    public void logIn() {
        TestLogin.logIn();
    }

    @Test
    public void repliesShowAndOpenTheReplyThread() {
        int counts = count(COUNT), replies = count(REPLY);
        MessageCenterActivity activity = Robolectric.buildActivity(MessageCenterActivity.class).setup().get();
        // Both requests and a name from the reply list must have arrived before the screen text is
        // read.
        TestBackend.waitFor(() -> count(COUNT) > counts && count(REPLY) > replies
                && TestBackend.screenText(activity).contains("Kite"));
        String screen = TestBackend.screenText(activity);
        System.out.println("message centre:\n" + screen);
        assertTrue(screen.contains("That game was decided in the draft"));
        // "Replies\n2\nLikes\n" is the header text with the reply count from the count answer
        // between the two labels.
        assertTrue(screen, screen.contains("Replied to you: Agreed, the draft was the key\n") && screen.contains("Replies\n2\nLikes\n"));
        assertTrue(MineTesting.clickText(activity.getWindow().getDecorView(), "That game was decided in the draft"));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(RepliedActivity.class.getName(), next.getComponent().getClassName());
        // The reply thread is opened with the message id n-51 from the reply answer.
        assertEquals("n-51", next.getStringExtra("arg_param_item_id"));
    }

    @Test
    public void approvalsAndFollowersTabs() {
        MessageCenterActivity activity = Robolectric.buildActivity(MessageCenterActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.message_center_content_viewpager);
        int approvals = count(APPROVE);
        // Pages 1 and 2 are approvals and followers, and each page loads its list only when it is
        // shown, so each wait is on that page's own request.
        pager.setCurrentItem(1);
        TestBackend.waitFor(() -> count(APPROVE) > approvals && TestBackend.screenText(activity).contains("Ember"));
        int follows = count(FOLLOW);
        pager.setCurrentItem(2);
        TestBackend.waitFor(() -> count(FOLLOW) > follows && TestBackend.screenText(activity).contains("Quill"));
    }

    @Test
    public void aDeepLinkOpensTheRequestedTab() {
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), MessageCenterActivity.class);
        // Extra value 2 is a tab index; it should open the followers page and load its list.
        intent.putExtra("arg_param_item_id", 2);
        int follows = count(FOLLOW);
        MessageCenterActivity activity = Robolectric.buildActivity(MessageCenterActivity.class, intent).setup().get();
        TestBackend.waitFor(() -> count(FOLLOW) > follows);
        assertEquals(2, ((ViewPager) activity.findViewById(R.id.message_center_content_viewpager)).getCurrentItem());
    }

    /**
     * Builds one system_award notice as a JSON object with the given message and an empty
     * target_url.
     */
    private static String notice(String text) {
        return "{\"type\":\"system_award\",\"create_time\":\"2 days ago\",\"body\":{\"msg\":\"" + text + "\",\"target_url\":\"\"}}";
    }

    @Test
    public void aLastPageOfNoticesIsShownOnceAndNotAskedBeyond() throws Exception {
        // A page with just two notices, used to check that the list stops asking after a short
        // last page.
        String page = "{\"status\":\"200\",\"list\":[" + notice("Your prize is on its way") + "," + notice("Season pass renewed") + "]}";
        TestBackend.with("api.gamesite.example/comment/message/sys.json", page, () -> {
            int notices = count(NOTICES);
            Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), MessageCenterActivity.class);
            intent.putExtra("arg_param_item_id", 3);
            MessageCenterActivity activity = Robolectric.buildActivity(MessageCenterActivity.class, intent).setup().get();
            TestBackend.waitFor(() -> TestBackend.screenText(activity).contains("Season pass renewed"));
            // The settle leaves time for any unwanted extra load before the checks.
            MineTesting.settle(600);
            String screen = TestBackend.screenText(activity);
            // The first and last index are equal only when the text appears exactly once, so the
            // page is not shown twice; the screen text is printed if it fails.
            assertEquals(screen, screen.indexOf("Your prize is on its way"), screen.lastIndexOf("Your prize is on its way"));
            // Exactly one notices request may have been made while the screen was open.
            assertEquals(notices + 1, count(NOTICES));
        });
    }

    private static String offset(StubServer.Request request) {
        // Pulls the digits after offset= out of the query, for example "limit=10&offset=10" gives
        // "10". The \b keeps a longer name ending in offset from matching, and a query with no
        // offset is returned unchanged.
        return request.query.replaceAll(".*\\boffset=(\\d+).*", "$1");
    }

    @Test
    public void aNextPageOfNoticesThatFailedIsAskedForAgain() throws Exception {
        StringBuilder list = new StringBuilder();
        // Ten notices fill a list from which the fragment may ask for a next page.
        for (int i = 1; i <= 10; i++) {
            list.append(i > 1 ? "," : "").append(notice("Notice number " + i));
        }
        String file = "api.gamesite.example/comment/message/sys.json";
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), MessageCenterActivity.class);
        intent.putExtra("arg_param_item_id", 3);
        // A one-element array lets the lambda store the activity for use after the block.
        MessageCenterActivity[] activity = new MessageCenterActivity[1];
        TestBackend.with(file, "{\"status\":\"200\",\"list\":[" + list + "]}", () -> {
            activity[0] = Robolectric.buildActivity(MessageCenterActivity.class, intent).setup().get();
            TestBackend.waitFor(() -> TestBackend.screenText(activity[0]).contains("Notice number 1"));
            MineTesting.settle(300);
        });
        MessageCenterFragment notices = null;
        // Picks out the notices fragment among the activity's fragments; if more than one matches,
        // the last one wins.
        for (androidx.fragment.app.Fragment fragment : activity[0].getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MessageCenterFragment) {
                notices = (MessageCenterFragment) fragment;
            }
        }
        // A final copy, so the lambdas below can use it.
        MessageCenterFragment page = notices;
        int failed = count(NOTICES);
        // With the sample file removed, the next-page request fails while the block runs.
        TestBackend.without(file, () -> {
            page.onLoadBegin(); // the list's end, while the next page fails
            TestBackend.waitFor(() -> count(NOTICES) > failed);
            MineTesting.settle(300);
        });
        int retry = count(NOTICES);
        page.onLoadBegin();
        TestBackend.waitFor(() -> count(NOTICES) > retry);
        // The retry must ask for the same offset as the failed request, so a failure does not move
        // the list past the page it missed.
        assertEquals(offset(MineTesting.requests(NOTICES).get(failed)), offset(MineTesting.requests(NOTICES).get(retry)));
    }
}
