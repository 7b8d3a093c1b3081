package com.torvenia.eric.main.opinion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.torvenia.eric.R;
import com.torvenia.eric.main.opinion.ui.fragment.OpinionItemDetailActivity;
import com.torvenia.eric.testing.TestBackend;
import com.torvenia.eric.testing.TestLogin;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class OpinionItemDetailTest {
    private static StubServer server;

    @BeforeClass
    public static void backend() {
        server = TestBackend.start();
    }

    /** Opens an opinion as its list items do (OpinionItemDetailActivity.start). */
    static OpinionItemDetailActivity open(int id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OpinionItemDetailActivity.class)
                .putExtra("arg_param_item_id", String.valueOf(id));
        OpinionItemDetailActivity activity = Robolectric.buildActivity(OpinionItemDetailActivity.class, intent).setup().get();
        TestBackend.waitFor(() -> activity.findViewById(R.id.fl_loading).getVisibility() == View.GONE);
        return activity;
    }

    private static long count(String path) {
        return server.requests().stream().filter(r -> r.path.equals(path)).count();
    }

    @Test
    public void detailShowsTheOpinionAndBuyingStaysUnpaid() {
        TestLogin.logIn();
        OpinionItemDetailActivity activity = open(501);
        String screen = OpinionScreens.shown(activity);
        System.out.println("opinion detail:\n" + screen);
        assertTrue(screen.contains("Team Spirit to take the series"));
        assertTrue(screen.contains("Ace Tipster"));
        View pay = activity.findViewById(R.id.btn_pay);
        assertTrue(pay.isShown() && pay.isEnabled());

        pay.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        long loads = count("/api.gamesite.example/expert/suggestions/501");
        OpinionScreens.findText(dialog.getWindow().getDecorView(), activity.getString(R.string.opinion_pay_now)).performClick();
        String buy = "/api.gamesite.example/expert/suggestions/501/buy";
        TestBackend.waitFor(() -> TestBackend.received(buy) && com.torvenia.eric.testing.TestBackend.toast() != null);
        // the stand-in has no purchase for it: its message is shown, the opinion stays for sale, no reload
        System.out.println("buy answer: " + com.torvenia.eric.testing.TestBackend.toast());
        assertTrue(com.torvenia.eric.testing.TestBackend.toast().contains("no sample data"));
        assertTrue(activity.findViewById(R.id.opinion_detail_pay_cl).isShown());
        assertEquals(loads, count("/api.gamesite.example/expert/suggestions/501"));
    }

    @Test
    public void buyingWithoutLoginOpensLogin() {
        OpinionItemDetailActivity activity = open(501);
        int dialogs = ShadowDialog.getShownDialogs().size();
        activity.findViewById(R.id.btn_pay).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.torvenia.eric.main.auth.ui.activity.LaunchActivity", next.getComponent().getClassName());
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void aBoughtOpinionIsRated() {
        TestLogin.logIn();
        OpinionItemDetailActivity activity = open(502);
        TestBackend.waitFor(() -> TestBackend.received("/api.gamesite.example/expert/appraise/stars_and_tags"));
        assertTrue(activity.findViewById(R.id.opinion_detail_praise_cl).isShown());
        OpinionScreens.tapItem(activity.findViewById(R.id.praise_rv), 3);
        Dialog sheet = ShadowDialog.getLatestDialog();
        View content = sheet.getWindow().getDecorView();
        assertTrue(TestBackend.text(content).contains("Good"));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // all five stars fit in the sheet's row
        assertEquals(5, ((androidx.recyclerview.widget.RecyclerView) content.findViewById(R.id.recyclerView7)).getChildCount());
        ((EditText) content.findViewById(R.id.praise_reason_et)).setText("Well argued");
        content.findViewById(R.id.textView99).performClick();
        String appraise = "/api.gamesite.example/expert/item/502/appraise";
        TestBackend.waitFor(() -> TestBackend.received(appraise));
        String body = server.requests().stream().filter(r -> r.path.equals(appraise)).findFirst().get().body;
        assertTrue(body, body.contains("\"star\":4") && body.contains("Well argued"));
        TestBackend.waitFor(() -> OpinionScreens.toasts().contains(activity.getString(R.string.opinions_detail_dialog_tips4)));
    }

    @Test
    public void aTagPickedForOneStarIsNotSentWithAnother() throws Exception {
        TestLogin.logIn();
        // the bought opinion served again as 503, so that this rating is the only one sent for it
        TestBackend.with("api.gamesite.example/expert/suggestions/503.json", sample502(), () -> {
            OpinionItemDetailActivity activity = open(503);
            TestBackend.waitFor(() -> TestBackend.received("/api.gamesite.example/expert/appraise/stars_and_tags"));
            OpinionScreens.tapItem(activity.findViewById(R.id.praise_rv), 3);
            View content = ShadowDialog.getLatestDialog().getWindow().getDecorView();
            // four stars: tick "Good odds", then change to five stars and submit
            OpinionScreens.tapItem(content.findViewById(R.id.flowLayout), 1);
            OpinionScreens.tapItem(content.findViewById(R.id.recyclerView7), 4);
            OpinionScreens.layOut(content);
            assertTrue(TestBackend.text(content).contains("Spot on"));
            content.findViewById(R.id.textView99).performClick();
            String appraise = "/api.gamesite.example/expert/item/503/appraise";
            TestBackend.waitFor(() -> TestBackend.received(appraise));
            String body = server.requests().stream().filter(r -> r.path.equals(appraise)).findFirst().get().body;
            assertTrue(body, body.contains("\"star\":5") && !body.contains("Good odds"));
        });
    }

    @Test
    public void followingTheExpertAsksThenPosts() {
        TestLogin.logIn();
        OpinionItemDetailActivity activity = open(501);
        TextView star = activity.findViewById(R.id.item_btn_star);
        assertEquals(activity.getString(R.string.opinion_btn_star), star.getText().toString());
        long loads = count("/api.gamesite.example/expert/suggestions/501");
        star.performClick();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(TestBackend.text(dialog).contains("Follow this expert to see their new tips?"));
        assertEquals("Follow", ((TextView) dialog.findViewById(R.id.btn_confirm)).getText().toString());
        dialog.findViewById(R.id.btn_confirm).performClick();
        TestBackend.waitFor(() -> TestBackend.received("/api.gamesite.example/expert/follow/101/add"));
        // followed: the detail is loaded again
        TestBackend.waitFor(() -> count("/api.gamesite.example/expert/suggestions/501") == loads + 1);
    }

    @Test
    public void theExpertsPickShowsOnTheSideTheDataSays() throws Exception {
        TestLogin.logIn();
        String pick = RuntimeEnvironment.getApplication().getString(R.string.opinion_expert_pick);
        // not bought: the data names no pick, so none shows
        assertEquals(0, count(OpinionScreens.shown(open(501)), pick));
        // bought, picked Tundra (right): the mark shows once, on the right
        OpinionItemDetailActivity activity = open(502);
        assertEquals(1, count(OpinionScreens.shown(activity), pick));
        View row = OpinionScreens.row(activity.findViewById(R.id.item_rv_prediction), 0);
        assertTrue(row.findViewById(R.id.right_special_choose_tv).isShown());
        assertEquals(View.INVISIBLE, row.findViewById(R.id.left_special_choose_tv).getVisibility());
        assertTrue(teamsOnTheirSides(row) && centreX(row, R.id.right_special_choose_tv) > row.getWidth() / 2);
        // the same opinion picking Team Spirit (left): the mark stands on the left team's side
        String left = sample502().replace("\"select_id\": \"2\"", "\"select_id\": \"1\"");
        TestBackend.with(OPINION_502, left, () -> {
            View leftRow = OpinionScreens.row(open(502).findViewById(R.id.item_rv_prediction), 0);
            assertTrue(leftRow.findViewById(R.id.left_special_choose_tv).isShown());
            assertEquals(View.INVISIBLE, leftRow.findViewById(R.id.right_special_choose_tv).getVisibility());
            assertTrue(teamsOnTheirSides(leftRow) && centreX(leftRow, R.id.left_special_choose_tv) < leftRow.getWidth() / 2);
        });
    }

    @Test
    public void everyScheduleOfAnOpinionShows() throws Exception {
        TestLogin.logIn();
        // the opinion with a second schedule: its teams show in a row under the first
        org.json.JSONObject json = new org.json.JSONObject(sample502());
        org.json.JSONArray schedules = json.getJSONObject("data").getJSONObject("suggestion").getJSONArray("schedule");
        org.json.JSONObject second = new org.json.JSONObject(schedules.getJSONObject(0).toString());
        second.getJSONObject("schedule_left_team").put("name", "Gaimin Gladiators");
        second.getJSONObject("schedule_right_team").put("name", "Team Liquid");
        schedules.put(second);
        TestBackend.with(OPINION_502, json.toString(), () -> {
            String screen = OpinionScreens.shown(open(502));
            assertTrue(screen, screen.contains("Gaimin Gladiators") && screen.contains("Team Liquid"));
        });
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w320dp-h240dp") // a small phone: the opinion is taller than the screen
    public void aPullAtTheBottomStartsWhereTheFingerIs() {
        TestLogin.logIn();
        OpinionItemDetailActivity activity = open(502);
        com.torvenia.eric.main.widget.scrollview.ElasticScrollView scroll = activity.findViewById(R.id.contentNSV);
        View content = scroll.getChildAt(0);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(content.getHeight() > scroll.getHeight());
        // a short drag at the top of the opinion, which shifts nothing
        touch(scroll, android.view.MotionEvent.ACTION_DOWN, 300);
        touch(scroll, android.view.MotionEvent.ACTION_MOVE, 299);
        touch(scroll, android.view.MotionEvent.ACTION_UP, 299);
        // scrolled to the bottom, a new drag pulls one pixel: the content moves by that pixel at most
        scroll.scrollTo(0, content.getHeight() - scroll.getHeight());
        int top = content.getTop();
        touch(scroll, android.view.MotionEvent.ACTION_DOWN, 100);
        touch(scroll, android.view.MotionEvent.ACTION_MOVE, 99);
        assertTrue("moved by " + (content.getTop() - top), Math.abs(content.getTop() - top) <= 1);
    }

    private static void touch(View view, int action, float y) {
        android.view.MotionEvent event = android.view.MotionEvent.obtain(0, 0, action, 100, y, 0);
        view.onTouchEvent(event);
        event.recycle();
    }

    private static final String OPINION_502 = "api.gamesite.example/expert/suggestions/502.json";

    /** The sample data's opinion 502, to serve changed for one step. */
    private static String sample502() throws java.io.IOException {
        return new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get("stubs/server/data", OPINION_502)), "UTF-8");
    }

    /** The middle of the view across the row, which OpinionScreens.row lays out 1080 wide. */
    private static int centreX(View row, int id) {
        View view = row.findViewById(id);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return at[0] + view.getWidth() / 2;
    }

    private static boolean teamsOnTheirSides(View row) {
        return centreX(row, R.id.item_tv_left_team_name) < row.getWidth() / 2
                && centreX(row, R.id.item_tv_right_team_name) > row.getWidth() / 2;
    }

    private static int count(String screen, String text) {
        return screen.split(java.util.regex.Pattern.quote(text), -1).length - 1;
    }
}
