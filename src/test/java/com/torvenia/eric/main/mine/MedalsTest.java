package com.torvenia.eric.main.mine;

import static com.torvenia.eric.main.mine.MineTesting.count;
import static com.torvenia.eric.main.mine.MineTesting.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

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
import org.robolectric.annotation.Config;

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
    @Config(qualifiers = "w360dp-h640dp") // a phone: both medal groups fit below the header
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
    @Config(qualifiers = "w360dp-h640dp")
    public void anEmptyWallShowsItsEmptyViewBelowTheHeader() throws Exception {
        String none = "{\"status\":\"200\",\"paging\":{\"obtained\":0,\"unclaimed\":0},\"data\":[]}";
        TestBackend.with(WALL.substring(1) + ".json", none, () -> {
            int before = count(WALL);
            MedalWallActivity activity = Robolectric.buildActivity(MedalWallActivity.class).setup().get();
            TestBackend.waitFor(() -> count(WALL) > before && TestBackend.screenText(activity).contains("0 medals"));
            // the empty view's picture and its words are laid out on the screen
            TestBackend.waitFor(() -> activity.findViewById(R.id.lv_empty_tx) != null);
            View words = activity.findViewById(R.id.lv_empty_tx);
            View picture = ((android.view.ViewGroup) words.getParent()).getChildAt(0);
            TestBackend.waitFor(() -> words.getHeight() > 0);
            assertTrue(words.isShown() && words.getGlobalVisibleRect(new android.graphics.Rect()));
            assertTrue(picture.isShown() && picture.getHeight() > 0 && picture.getGlobalVisibleRect(new android.graphics.Rect()));
            assertTrue(TestBackend.screenText(activity).contains(activity.getString(R.string.empty_normal)));
        });
    }

    @Test
    public void manageSavesTheMedalsOnDisplay() {
        int before = count(WALL);
        MedalManageActivity activity = Robolectric.buildActivity(MedalManageActivity.class).setup().get();
        TestBackend.waitFor(() -> count(WALL) > before && TestBackend.screenText(activity).contains("Early Bird"));
        System.out.println("medal manage:\n" + TestBackend.screenText(activity));
        // each medal shows its pick mark: an add icon until picked, then the selected label
        String selected = activity.getString(R.string.medal_manage_selected);
        assertTrue(pickMarkShows(activity, "Sharp Tongue", R.id.tvSelected) && pickMarkShows(activity, "Early Bird", R.id.ivAdd));
        assertTrue(MineTesting.clickRow(activity.getWindow().getDecorView(), "Early Bird"));
        TestBackend.waitFor(() -> pickMarkShows(activity, "Early Bird", R.id.tvSelected));
        assertTrue(TestBackend.text(row(activity, "Early Bird")).contains(selected));
        // leaving now asks what to do with the unsaved choice
        activity.onBackPressed();
        assertTrue(MineTesting.dialogText().contains(activity.getString(R.string.medal_manage_dialog_title)));
        int sets = count(SET);
        activity.findViewById(R.id.tvManage).performClick();
        TestBackend.waitFor(() -> count(SET) > sets);
        String body = MineTesting.requests(SET).get(sets).body;
        assertTrue(body, body.contains("t-11") && body.contains("t-12"));
    }

    @Test
    public void theMedalDotsShowForPagesSetAfterTheDetailIsLaidOut() {
        MedalWallActivity activity = Robolectric.buildActivity(MedalWallActivity.class).setup().get();
        // the medal detail's layout, laid out before its pages arrive
        View detail = android.view.LayoutInflater.from(activity).inflate(R.layout.dialog_medal_detail, null);
        layOut(detail);
        androidx.viewpager.widget.ViewPager pager = detail.findViewById(com.torvenia.esports.R.id.viewPager);
        com.torvenia.eric.main.widget.viewpager.CirclePageIndicator indicator = detail.findViewById(com.torvenia.esports.R.id.indicator);
        pager.setAdapter(new androidx.viewpager.widget.PagerAdapter() {
            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(android.view.ViewGroup container, int position) {
                View page = new View(activity);
                container.addView(page);
                return page;
            }
        });
        indicator.setViewPager(pager);
        layOut(detail);
        // a dot for each of the two medals
        float dot = 14 * activity.getResources().getDisplayMetrics().density;
        assertEquals((int) (2 * dot), indicator.getWidth());
    }

    private static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    private static View row(MedalManageActivity activity, String name) {
        return MineTesting.row(activity.getWindow().getDecorView(), name);
    }

    /** The row's mark is on screen at an icon's size (24dp) or more, and the other mark is not. */
    private static boolean pickMarkShows(MedalManageActivity activity, String name, int mark) {
        View row = row(activity, name);
        View shown = row.findViewById(mark);
        View other = row.findViewById(mark == R.id.tvSelected ? R.id.ivAdd : R.id.tvSelected);
        int icon = (int) (24 * activity.getResources().getDisplayMetrics().density);
        return shown.isShown() && shown.getWidth() >= icon && shown.getHeight() > 0 && !other.isShown();
    }
}
