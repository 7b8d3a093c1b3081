package com.torvenia.eric.main.mine;

import static com.torvenia.eric.main.mine.MineTesting.count;
import static com.torvenia.eric.main.mine.MineTesting.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.torvenia.eric.R;
import com.torvenia.eric.main.mine.ui.activity.MedalManageActivity;
import com.torvenia.eric.main.mine.ui.activity.MedalWallActivity;
import com.torvenia.eric.testing.TestBackend;
import com.torvenia.eric.testing.TestLogin;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The medal wall and the choice of medals on display. */
@RunWith(RobolectricTestRunner.class)
public class MedalsTest {
    private static final String WALL = "/api.gamesite.example/comment/talent/user_talent_list";
    private static final String SET = "/api.gamesite.example/comment/talent/user_talent_set";

    @BeforeClass
    public static void backend() {
        TestBackend.start();
    }

    @Before
    public void logIn() {
        TestLogin.logIn();
    }

    @Test
    public void wallShowsTheMedalGroupsAndOpensManage() {
        int before = count(WALL);
        MedalWallActivity activity = Robolectric.buildActivity(MedalWallActivity.class).setup().get();
        TestBackend.waitFor(() -> count(WALL) > before);
        TestBackend.waitFor(() -> TestBackend.screenText(activity).contains("Sharp Tongue"));
        String screen = TestBackend.screenText(activity);
        System.out.println("medal wall:\n" + screen);
        assertTrue(screen.contains("2 medals") && screen.contains("1 medals to claim"));
        assertTrue(screen.contains("Community\n") && screen.contains("Matches\n"));
        activity.findViewById(R.id.tvManage).performClick();
        assertEquals(MedalManageActivity.class.getName(), next(activity));
    }

    @Test
    public void manageSavesTheMedalsOnDisplay() {
        int before = count(WALL);
        MedalManageActivity activity = Robolectric.buildActivity(MedalManageActivity.class).setup().get();
        TestBackend.waitFor(() -> count(WALL) > before && TestBackend.screenText(activity).contains("Early Bird"));
        System.out.println("medal manage:\n" + TestBackend.screenText(activity));
        assertTrue(MineTesting.clickRow(activity.getWindow().getDecorView(), "Early Bird"));
        // leaving now asks what to do with the unsaved choice
        activity.onBackPressed();
        assertTrue(MineTesting.dialogText().contains(activity.getString(R.string.medal_manage_dialog_title)));
        int sets = count(SET);
        activity.findViewById(R.id.tvManage).performClick();
        TestBackend.waitFor(() -> count(SET) > sets);
        String body = MineTesting.requests(SET).get(sets).body;
        assertTrue(body, body.contains("t-11") && body.contains("t-12"));
    }
}
