package com.torvenia.eric.main.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.RuntimeEnvironment;

import com.torvenia.eric.R;
import com.torvenia.eric.main.community.adapter.SubCommentAdapter;
import com.torvenia.eric.main.community.ui.activity.BanReasonActivity;
import com.torvenia.eric.main.community.ui.activity.HideReasonActivity;
import com.torvenia.eric.main.community.ui.activity.SubCommentActivity;
import com.torvenia.eric.testing.TestBackend;
import com.torvenia.eric.testing.TestLogin;
import com.torvenia.eric.utils.sp.SPUtils;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Moderation: banning a comment's author with a reason, hiding a post or a comment with a reason. */
@RunWith(RobolectricTestRunner.class)
public class ModerationTest {
    private static final String SPEAK = "/api.gamesite.example/comment/user_speak";

    @BeforeClass
    public static void backend() {
        TestBackend.start();
    }

    @Before
    public void setUp() {
        TestLogin.logIn();
        SPUtils.put("is_ugc_admin", true);
    }

    private SubCommentActivity replies;

    private SubCommentActivity openReplies() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubCommentActivity.class)
                .putExtra("arg_param_title", "Best budget crosshair settings").putExtra("arg_param_model", 9)
                .putExtra("arg_param_id", "p101").putExtra("arg_param_item_id", "c1")
                .putExtra("arg_param_item_position", 0).putExtra("arg_param_game_name", "CS2");
        replies = Robolectric.buildActivity(SubCommentActivity.class, intent).setup().get();
        TestBackend.waitFor(() -> TestBackend.screenText(replies).contains("Try -2 with outline on."));
        return replies;
    }

    /** The admin menu of the comment on its replies screen. */
    private AlertDialog adminMenu() {
        openReplies().findViewById(R.id.ivMore).performClick();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** The ban screen as the replies screen's admin menu opens it for the comment's author. */
    private Intent banIntentFromReplies() {
        AlertDialog menu = adminMenu();
        int ban = Arrays.asList(shadowOf(menu).getItems()).indexOf("Ban user");
        shadowOf(menu).clickOnItem(ban);
        Intent next = shadowOf(replies).getNextStartedActivity();
        assertEquals(BanReasonActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void theMenuOffersUnbanOnlyWhileTheAuthorIsBanned() throws Exception {
        String sample = new String(Files.readAllBytes(Paths.get("stubs/server/data/api.gamesite.example/comment/replies_info.json")), StandardCharsets.UTF_8);
        for (boolean banned : new boolean[] {true, false}) {
            String json = sample.replace("\"nickname\": \"SprayControl\",", "\"nickname\": \"SprayControl\", \"is_speak\": " + banned + ",");
            TestBackend.with("api.gamesite.example/comment/replies_info.json", json, () -> {
                java.util.List<CharSequence> items = Arrays.asList(shadowOf(adminMenu()).getItems());
                assertEquals(banned, items.contains(replies.getString(R.string.comment_action_unban)));
                assertEquals(!banned, items.contains(replies.getString(R.string.comment_action_ban)));
            });
        }
    }

    @Test
    public void banningNeedsATimeAndARemarkThenSendsTheReason() {
        Intent intent = banIntentFromReplies();
        assertEquals("u9", intent.getStringExtra("arg_param_id"));
        int loads = Ui.count(SPEAK);
        BanReasonActivity activity = Robolectric.buildActivity(BanReasonActivity.class, intent).setup().get();
        TestBackend.waitFor(() -> Ui.count(SPEAK) > loads);
        TestBackend.waitFor(() -> true);
        String screen = TestBackend.screenText(activity);
        assertTrue(screen.contains("SprayControl"));
        assertFalse(screen.contains("Allowed"));
        assertFalse(activity.findViewById(R.id.tvConfirm).isEnabled());
        Ui.tap(activity.getWindow().getDecorView(), "7 days");
        Ui.tap(activity.getWindow().getDecorView(), "Spam");
        assertFalse(activity.findViewById(R.id.tvConfirm).isEnabled());
        ((EditText) activity.findViewById(R.id.etRemark)).setText("Posting referral links");
        assertTrue(activity.findViewById(R.id.tvConfirm).isEnabled());
        int bans = Ui.count(SPEAK);
        activity.findViewById(R.id.tvConfirm).performClick();
        TestBackend.waitFor(() -> Ui.count(SPEAK) > bans && activity.isFinishing());
        String body = Ui.body(SPEAK);
        assertTrue(body, body.contains("\"user_id\":\"u9\"") && body.contains("\"type\":7") && body.contains("\"label\":1")
                && body.contains("\"remark\":\"Posting referral links\""));
        assertEquals(BanReasonActivity.CODE_RESULT_BAN_POST_SUCCESS, shadowOf(activity).getResultCode());
    }

    @Test
    public void aFailedBanKeepsTheScreenAndSaysWhy() throws Exception {
        Intent intent = banIntentFromReplies();
        BanReasonActivity activity = Robolectric.buildActivity(BanReasonActivity.class, intent).setup().get();
        TestBackend.waitFor(() -> TestBackend.screenText(activity).contains("7 days"));
        Ui.tap(activity.getWindow().getDecorView(), "1 day");
        ((EditText) activity.findViewById(R.id.etRemark)).setText("Flooding");
        TestBackend.without("api.gamesite.example/comment/user_speak.json", () -> {
            activity.findViewById(R.id.tvConfirm).performClick();
            TestBackend.waitFor(() -> com.torvenia.eric.testing.TestBackend.toast() != null);
        });
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aModeratorHidesAReplyThroughItsReasons() {
        openReplies();
        Ui.row(replies.getWindow().getDecorView(), "Try -2 with outline on.").findViewById(R.id.ivMore).performClick();
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(menu).clickOnItem(Arrays.asList(shadowOf(menu).getItems()).indexOf(replies.getString(R.string.comment_action_hide)));
        Intent next = shadowOf(replies).getNextStartedActivity();
        assertEquals(HideReasonActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("c11", next.getStringExtra("arg_param_item_id"));
        shadowOf(replies).receiveResult(next, HideReasonActivity.RESULT_HIDDEN,
                new Intent().putExtra("arg_param_item_position", next.getIntExtra("arg_param_item_position", -1)));
        assertEquals(replies.getString(R.string.hide_comment_success), TestBackend.toast());
    }

    @Test
    public void aModeratorHidesTheCommentItselfThroughItsReasons() {
        AlertDialog menu = adminMenu();
        shadowOf(menu).clickOnItem(Arrays.asList(shadowOf(menu).getItems()).indexOf(replies.getString(R.string.comment_action_hide)));
        Intent next = shadowOf(replies).getNextStartedActivity();
        assertEquals(HideReasonActivity.class.getName(), next.getComponent().getClassName());
        HideReasonActivity hide = Robolectric.buildActivity(HideReasonActivity.class, next).setup().get();
        TestBackend.waitFor(() -> TestBackend.screenText(hide).contains("Personal attack"));
        Ui.tap(hide.getWindow().getDecorView(), "Personal attack");
        int hides = Ui.count("/api.gamesite.example/comment/comment_show");
        hide.findViewById(R.id.tvConfirm).performClick();
        TestBackend.waitFor(() -> Ui.count("/api.gamesite.example/comment/comment_show") > hides && hide.isFinishing());
        String body = Ui.body("/api.gamesite.example/comment/comment_show");
        assertTrue(body, body.contains("\"comment_id\":\"c1\"") && body.contains("\"rowid\":\"p101\"") && body.contains("\"model\":9")
                && body.contains("\"comment_status\":3") && body.contains("\"label\":"));
        shadowOf(replies).receiveResult(next, shadowOf(hide).getResultCode(), shadowOf(hide).getResultIntent());
        assertEquals(replies.getString(R.string.hide_comment_success), TestBackend.toast());
        assertEquals(replies.getString(R.string.comment_deleted_tips), ((android.widget.TextView) replies.findViewById(R.id.tvComment)).getText().toString());
    }

    @Test
    public void deletingTheCommentItselfIsTheResultWhenTheScreenCloses() throws Exception {
        AlertDialog menu = adminMenu();
        TestBackend.with("api.gamesite.example/comment/del_reply.json", "{\"code\": 0, \"status\": \"200\", \"message\": \"ok\"}", () -> {
            shadowOf(menu).clickOnItem(Arrays.asList(shadowOf(menu).getItems()).indexOf(replies.getString(R.string.comment_action_delete)));
            TestBackend.waitFor(() -> replies.getString(R.string.comment_deleted_tips).equals(((TextView) replies.findViewById(R.id.tvComment)).getText().toString()));
        });
        replies.finish();
        assertEquals(SubCommentActivity.RESULT_CODE_REMOVE_COMMENT, shadowOf(replies).getResultCode());
        assertEquals(0, shadowOf(replies).getResultIntent().getIntExtra("arg_param_item_position", -1));
    }

    @Test
    public void settingAReplyHotClosesTheLoading() throws Exception {
        openReplies();
        SubCommentAdapter adapter = (SubCommentAdapter) ((RecyclerView) replies.findViewById(R.id.recyclerView)).getAdapter();
        java.lang.reflect.Field field = SubCommentAdapter.class.getDeclaredField("listener");
        field.setAccessible(true);
        // the screen's action 4; the reply's more menu offers no entry for it
        SubCommentAdapter.OnCommentActionListener actions = (SubCommentAdapter.OnCommentActionListener) field.get(adapter);
        TestBackend.with("api.gamesite.example/comment/set_hot.json", "{\"code\": 0, \"status\": \"200\", \"message\": \"ok\"}", () -> {
            actions.onMoreAction(4, adapter.getData().get(0), adapter.getHeaderLayoutCount());
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            TestBackend.waitFor(() -> TestBackend.received("/api.gamesite.example/comment/set_hot") && TestBackend.toast() != null);
        });
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void hidingAPostSendsTheChosenReason() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HideReasonActivity.class)
                .putExtra("arg_param_model", 9).putExtra("arg_param_id", "p101").putExtra("arg_param_str", "Best budget crosshair settings")
                .putExtra("arg_param_item_position", -1)
                .putStringArrayListExtra("arg_param_item", new ArrayList<>(Arrays.asList("Off topic", "Spam", "Duplicate")));
        HideReasonActivity activity = Robolectric.buildActivity(HideReasonActivity.class, intent).setup().get();
        TestBackend.waitFor(() -> TestBackend.screenText(activity).contains("Duplicate"));
        assertTrue(TestBackend.screenText(activity).contains("Best budget crosshair settings"));
        Ui.tap(activity.getWindow().getDecorView(), "Spam");
        ((EditText) activity.findViewById(R.id.etRemark)).setText("Link farm");
        int hides = Ui.count("/api.gamesite.example/news/posts/admin/delete");
        activity.findViewById(R.id.tvConfirm).performClick();
        TestBackend.waitFor(() -> Ui.count("/api.gamesite.example/news/posts/admin/delete") > hides && activity.isFinishing());
        String body = Ui.body("/api.gamesite.example/news/posts/admin/delete");
        assertTrue(body, body.contains("\"post_id\":\"p101\"") && body.contains("\"label\":1") && body.contains("\"note\":\"Link farm\""));
        assertEquals(HideReasonActivity.RESULT_HIDDEN, shadowOf(activity).getResultCode());
    }

    @Test
    public void hidingACommentAsksTheServerForTheReasons() {
        // as the news comment sheet opens it: no reasons given, the comment's own are fetched
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HideReasonActivity.class)
                .putExtra("arg_param_model", 5).putExtra("arg_param_id", "n1").putExtra("arg_param_item_id", "c1")
                .putExtra("arg_param_str", "Gap -3 feels too tight for me.").putExtra("arg_param_item_position", 2);
        HideReasonActivity activity = Robolectric.buildActivity(HideReasonActivity.class, intent).setup().get();
        TestBackend.waitFor(() -> TestBackend.screenText(activity).contains("Personal attack"));
        assertTrue(Ui.query("/api.gamesite.example/comment/comment_info").contains("comment_id=c1"));
        Ui.tap(activity.getWindow().getDecorView(), "Personal attack");
        int hides = Ui.count("/api.gamesite.example/comment/comment_show");
        activity.findViewById(R.id.tvConfirm).performClick();
        TestBackend.waitFor(() -> Ui.count("/api.gamesite.example/comment/comment_show") > hides && activity.isFinishing());
        String body = Ui.body("/api.gamesite.example/comment/comment_show");
        assertTrue(body, body.contains("\"comment_id\":\"c1\"") && body.contains("\"rowid\":\"n1\""));
        assertEquals(2, shadowOf(activity).getResultIntent().getIntExtra("arg_param_item_position", -1));
    }
}
