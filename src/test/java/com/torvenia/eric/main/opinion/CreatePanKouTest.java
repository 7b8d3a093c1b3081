/*
 * Drives VPCreatePanKouActivity under Robolectric against a server that is started once for the
 * class, with a user logged in and game type 1 stored before each test. Each test opens the screen
 * with the extras the create screen passes, then waits until the tags from the server have become
 * two reason rows. The tests fill in the match, handicap, team and reason text, and check the
 * commit button and the option returned in the result intent. The add test also runs the match
 * picker from the intent the screen starts and feeds the picker's result back. The last test
 * removes the tag data and checks that no rows appear and commit stays off.
 */
package com.torvenia.eric.main.opinion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.torvenia.eric.R;
import com.torvenia.eric.main.opinion.bean.POAddMatchListEntity;
import com.torvenia.eric.main.opinion.bean.VPCreatePOBean;
import com.torvenia.eric.main.opinion.ui.activity.VPCreatePanKouActivity;
import com.torvenia.eric.main.opinion.ui.activity.VPCreatePushAddMatchActivity;
import com.torvenia.eric.testing.TestBackend;
import com.torvenia.eric.testing.TestLogin;
import com.torvenia.eric.utils.sp.SPUtils;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/** The handicap editor the older create screen opens: add a handicap, and edit one already added. */
@RunWith(RobolectricTestRunner.class)
public class CreatePanKouTest {
    /**
     * Exact path of the tag request; tests compare it to each recorded request's path, with the
     * query kept apart.
     */
    private static final String BLOCKS = "/api.gamesite.example/expert/content/blocks";
    /**
     * Shared by every test in the class, so its recorded requests build up across tests and counts
     * have to be taken relative to an earlier count.
     */
    private static StubServer server;

    @BeforeClass
    public static void backend() {
        server = TestBackend.start();
    }

    @Before
    public void expert() {
        TestLogin.logIn();
        // Game type 1 goes into SPUtils and the intent's gameType extra carries the same value.
        SPUtils.put("push_opinion_expert_game_type", 1);
    }

    /** As the create screen's add button and its list's edit click start it. */
    private static VPCreatePanKouActivity open(boolean isEditPO, boolean isNewAddPK, VPCreatePOBean.TeamOptionsBean option) {
        // isEditPO and isNewAddPK choose between editing and adding, and dataPKBean carries the
        // option being edited, which is null when adding.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VPCreatePanKouActivity.class)
                .putExtra("gameType", 1).putExtra("isEditPO", isEditPO).putExtra("isNewAddPK", isNewAddPK)
                .putExtra("poId", "").putExtra("dataPKBean", option);
        // setup() takes the activity through create, start and resume, so its tag request has been
        // sent when this returns.
        return Robolectric.buildActivity(VPCreatePanKouActivity.class, intent).setup().get();
    }

    /** The reason rows built from the loaded tags. */
    private static List<EditText> reasonRows(Activity activity) {
        ViewGroup rows = activity.findViewById(R.id.recommend_reason_content_ll);
        // Blocks until exactly two rows exist, so the served tags must yield two; the edit texts
        // are returned in row order.
        TestBackend.waitFor(() -> rows.getChildCount() == 2);
        List<EditText> edits = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            edits.add(rows.getChildAt(i).findViewById(R.id.po_create_recommend_reason_et));
        }
        return edits;
    }

    private static String chars(int n) {
        // A new char array is all '\0', so replacing that character yields n copies of 'x', for
        // example chars(3) is "xxx" and chars(0) is "".
        return new String(new char[n]).replace('\0', 'x');
    }

    @Test
    public void addingAHandicapReturnsTheChosenOptionAndReasons() {
        VPCreatePanKouActivity activity = open(false, true, null);
        android.view.View commit = activity.findViewById(R.id.po_create_po_commit_button);
        // Nothing is filled in yet, so commit starts disabled.
        assertFalse(commit.isEnabled());
        assertEquals(activity.getString(R.string.vp_create_po_create_pk),
                ((android.widget.TextView) activity.findViewById(R.id.toolbar_middle_title)).getText().toString());
        List<EditText> rows = reasonRows(activity);
        // The tag request has to carry the game type, here game_type=1 from the extras.
        assertTrue(server.requests().stream().anyMatch(r -> r.path.equals(BLOCKS) && r.query.contains("game_type=1")));
        assertTrue(OpinionScreens.shown(activity).contains("Form"));

        // pick the match on the match screen it opens
        activity.findViewById(R.id.add_match_linear_layout).performClick();
        ShadowActivity shadow = shadowOf(activity);
        // Peeking leaves the started intent in place, and the same intent object is what
        // receiveResult needs later to route the result back.
        Intent started = shadow.peekNextStartedActivityForResult().intent;
        assertEquals(VPCreatePushAddMatchActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(1, started.getIntExtra("gameType", 0));
        VPCreatePushAddMatchActivity picker = Robolectric.buildActivity(VPCreatePushAddMatchActivity.class, started).setup().get();
        TestBackend.waitFor(() -> OpinionScreens.shown(picker).contains("Tundra"));
        RecyclerView matches = OpinionScreens.findList(picker.getWindow().getDecorView());
        // Lays the list out so that its children exist before they are searched.
        OpinionScreens.row(matches, 0);
        // Clicks the first child that holds a po_add_match_ll row and skips any child without one.
        for (int i = 0; i < matches.getChildCount(); i++) {
            android.view.View row = matches.getChildAt(i).findViewById(R.id.po_add_match_ll);
            if (row != null) {
                row.performClick();
                break;
            }
        }
        // The toolbar's next button confirms the pick and sets the picker's result intent.
        picker.findViewById(R.id.toolbar_right_text_next).performClick();
        // Delivers the picker's result to the create screen as RESULT_OK for the request it
        // started.
        shadow.receiveResult(started, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        assertTrue(OpinionScreens.shown(activity).contains("Series winner"));

        // handicap, then team
        OpinionScreens.tapItem(activity.findViewById(R.id.pankou_type_chooose_recycleView), 0);
        String screen = OpinionScreens.shown(activity);
        assertTrue(screen.contains("Who wins the best-of-three"));
        assertTrue(screen.contains("Tundra(2.05)"));
        // Position 1 in the team list is the choice the result later reports as select_id "2".
        OpinionScreens.tapItem(activity.findViewById(R.id.confirm_result_chooose_recycleView), 1);

        // the reasons must hold 200 characters together
        activity.<EditText>findViewById(R.id.po_create_po_recommend_reason_et).setText("Spirit look tired");
        // With the first field filled, 150 + 49 = 199 characters in the two tag rows keeps commit
        // off, and 150 + 50 = 200 turns it on.
        rows.get(0).setText(chars(150));
        rows.get(1).setText(chars(49));
        assertFalse(commit.isEnabled());
        rows.get(1).setText(chars(50));
        assertTrue(commit.isEnabled());
        commit.performClick();

        // A valid commit closes the screen and hands the option back under "addPkBean".
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        VPCreatePOBean.TeamOptionsBean option =
                (VPCreatePOBean.TeamOptionsBean) shadow.getResultIntent().getSerializableExtra("addPkBean");
        assertEquals("77", option.getMid());
        assertEquals("2", option.getSelect_id());
        assertEquals(9001, option.getMatchBean().getId());
        // Three reasons: the first field's text under id "1", followed by the two tag rows, the
        // first of which is named "Form".
        assertEquals(3, option.getReason().size());
        assertEquals("1", option.getReason().get(0).getId());
        assertEquals("Spirit look tired", option.getReason().get(0).getContent());
        assertEquals("Form", option.getReason().get(1).getName());
    }

    @Test
    public void editingAnAddedHandicapShowsItsChoicesAndReturnsThemUnchanged() throws Exception {
        String json = new String(Files.readAllBytes(Paths.get("stubs/server/data/api.gamesite.example/expert/schedule.json")),
                StandardCharsets.UTF_8);
        VPCreatePOBean.TeamOptionsBean added = new VPCreatePOBean.TeamOptionsBean();
        // The match is the first entry of the same schedule data the server serves, read from the
        // working directory's stubs folder.
        added.setMatchBean(new Gson().fromJson(json, POAddMatchListEntity.class).getData().get(0));
        added.setMid("77");
        added.setSelect_id("1");
        List<VPCreatePOBean.TeamOptionsBean.ReasonBean> reasons = new ArrayList<>();
        // Id "1" fills the first field, and ids "2" and "3" fill the tag rows in order, giving 120
        // + 80 = 200 characters so commit starts enabled.
        for (String[] r : new String[][]{{"1", "Spirit look tired"}, {"2", chars(120)}, {"3", chars(80)}}) {
            VPCreatePOBean.TeamOptionsBean.ReasonBean reason = new VPCreatePOBean.TeamOptionsBean.ReasonBean();
            reason.setId(r[0]);
            reason.setContent(r[1]);
            reasons.add(reason);
        }
        added.setReason(reasons);

        VPCreatePanKouActivity activity = open(true, false, added);
        List<EditText> rows = reasonRows(activity);
        assertEquals(chars(120), rows.get(0).getText().toString());
        String screen = OpinionScreens.shown(activity);
        assertTrue(screen.contains(activity.getString(R.string.vp_create_po_edit_pk)));
        assertTrue(screen.contains("Team Spirit"));
        assertTrue(screen.contains("Who wins the best-of-three"));
        android.view.View commit = activity.findViewById(R.id.po_create_po_commit_button);
        assertTrue(commit.isEnabled());
        // the 200 characters still hold: one less and the button goes off
        rows.get(1).setText(chars(79));
        assertFalse(commit.isEnabled());
        rows.get(1).setText(chars(80));
        commit.performClick();
        VPCreatePOBean.TeamOptionsBean option = (VPCreatePOBean.TeamOptionsBean)
                shadowOf(activity).getResultIntent().getSerializableExtra("addPkBean");
        assertEquals("77", option.getMid());
        // The option comes back with the mid and select_id it was opened with.
        assertEquals("1", option.getSelect_id());
    }

    @Test
    public void withoutTagsFromTheServerNoReasonRowsAndNoCommit() throws Exception {
        // The tag file is withheld only while the lambda runs.
        TestBackend.without("api.gamesite.example/expert/content/blocks.json", () -> {
            // Counts the tag requests made so far, so that the wait below can see this screen's
            // own request arrive on the shared server.
            long asked = server.requests().stream().filter(r -> r.path.equals(BLOCKS)).count();
            VPCreatePanKouActivity activity = open(false, true, null);
            TestBackend.waitFor(() -> server.requests().stream().filter(r -> r.path.equals(BLOCKS)).count() > asked);
            TestBackend.waitFor(() -> true);
            // With no tags, no reason rows are built and commit stays disabled.
            assertEquals(0, ((ViewGroup) activity.findViewById(R.id.recommend_reason_content_ll)).getChildCount());
            assertFalse(activity.findViewById(R.id.po_create_po_commit_button).isEnabled());
        });
    }
}
