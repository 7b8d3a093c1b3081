package com.torvenia.eric.main.opinion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.torvenia.eric.R;
import com.torvenia.eric.main.opinion.ui.activity.OpinionsHomeActivity;
import com.torvenia.eric.main.opinion.ui.activity.OpinionsSportsAllMasterActivity;
import com.torvenia.eric.main.opinion.ui.fragment.OpinionsRankSalesFragment;
import com.torvenia.eric.main.opinion.ui.fragment.OpinionsRankWonFragment;
import com.torvenia.eric.main.widget.VPDRefreshRecycler.VPDRefreshRecyclerView;
import com.torvenia.eric.testing.TestBackend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubserver.StubServer;

/** The opinions home with its tabs, and the all-experts lists it opens. */
@RunWith(RobolectricTestRunner.class)
public class OpinionsHomeTest {
    private static StubServer server;

    @BeforeClass
    public static void backend() {
        server = TestBackend.start();
    }

    private static OpinionsHomeActivity home(int gameType) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OpinionsHomeActivity.class)
                .putExtra("arg_param_type", gameType).putExtra("arg_param_rank_type", 0);
        return Robolectric.buildActivity(OpinionsHomeActivity.class, intent).setup().get();
    }

    private static OpinionsSportsAllMasterActivity allExperts(int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OpinionsSportsAllMasterActivity.class)
                .putExtra("opinion_sports_type", type);
        return Robolectric.buildActivity(OpinionsSportsAllMasterActivity.class, intent).setup().get();
    }

    private static void waitForText(Activity activity, String text) {
        TestBackend.waitFor(() -> OpinionScreens.shown(activity).contains(text));
    }

    private static boolean requested(String path, String query) {
        return server.requests().stream().anyMatch(r -> r.path.equals(path) && r.query != null && r.query.contains(query));
    }

    @Test
    public void homeShowsMenuTabsHotExpertsAndRanks() {
        OpinionsHomeActivity activity = home(1);
        waitForText(activity, "Ace Tipster");
        waitForText(activity, "78%");
        String screen = OpinionScreens.shown(activity);
        System.out.println("opinions home:\n" + screen);
        assertTrue(TestBackend.received("/api.gamesite.example/expert/config/menus"));
        // the menu's tabs; the dota page: hot experts, then the rank tabs (accuracy, the mode tab, sales)
        for (String text : new String[] {"Sports", "Dota 2", "CS:GO", "Accuracy", "Handicap", "Sales"}) {
            assertTrue(text, screen.contains(text));
        }
        View dota = activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f.getView() != null && f.getArguments() != null && f.getArguments().getInt("arg_param_game_type") == 1)
                .findFirst().get().getView();
        OpinionScreens.findText(dota, "Handicap").performClick();
        waitForText(activity, "Handicap Hero");
        assertTrue(requested("/api.gamesite.example/expert/ranking/mode", "mode=2"));
        OpinionScreens.findText(dota, "Sales").performClick();
        waitForText(activity, "1,240 sold");

        // "all experts" opens the list of this game
        dota.findViewById(R.id.tv_tab_master_all).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(OpinionsSportsAllMasterActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("opinion_sports_type", 0));
    }

    @Test
    public void sportsTabShowsRankedExpertsAndHotPlans() {
        OpinionsHomeActivity activity = home(7);
        waitForText(activity, "Home side to win at the Bridge");
        waitForText(activity, "Goal Getter");
        assertTrue(OpinionScreens.shown(activity).contains("Premier League specialist"));
        assertTrue(requested("/api.gamesite.example/expert/partner/leaderboard", "type=1"));
    }

    @Test
    public void withoutTheMenuTheDefaultTabsAreShown() throws Exception {
        TestBackend.without("api.gamesite.example/expert/config/menus.json", () -> {
            OpinionsHomeActivity activity = home(1);
            waitForText(activity, "LoL");
            String screen = OpinionScreens.shown(activity);
            // the English edition (an English system) has no sports tab
            assertTrue(screen, !screen.contains("Sports") && screen.contains("Dota 2") && screen.contains("CS:GO"));
            assertOwnTabs(new int[] {1, 6, 2});
        });
    }

    /** Each game (gameTypes in tab order) opens on its own tab when the menu fails. */
    private static void assertOwnTabs(int[] gameTypes) {
        for (int tab = 0; tab < gameTypes.length; tab++) {
            ViewPager pager = home(gameTypes[tab]).findViewById(R.id.viewPager);
            TestBackend.waitFor(() -> pager.getAdapter() != null);
            assertEquals(tab, pager.getCurrentItem());
        }
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void withoutTheMenuTheChineseEditionOpensEachGamesTab() throws Exception {
        TestBackend.without("api.gamesite.example/expert/config/menus.json", () -> assertOwnTabs(new int[] {7, 1, 6, 2}));
    }

    @Test
    public void allExpertsListsAndSwitchesGame() {
        OpinionsSportsAllMasterActivity activity = allExperts(1);
        waitForText(activity, "Handicap Hero");
        assertTrue(requested("/api.gamesite.example/expert/signed/experts", "game_type=1"));
        activity.findViewById(R.id.toolbar_middle_title).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // sports are switched off by default: Dota 2, CS:GO, LoL
        OpinionScreens.row((RecyclerView) popup.getContentView().findViewById(R.id.rv), 1).findViewById(R.id.rl_bg).performClick();
        TestBackend.waitFor(() -> requested("/api.gamesite.example/expert/signed/experts", "game_type=6"));
        assertTrue(OpinionScreens.shown(activity).contains(activity.getString(R.string.opinions_all_sign_master_csgo)));
    }

    @Test
    public void sportsExpertsList() {
        OpinionsSportsAllMasterActivity activity = allExperts(4);
        waitForText(activity, "Goal Getter");
        assertTrue(requested("/api.gamesite.example/expert/partner/list", "type=1"));
    }

    @Test
    public void aMenuEntryWithoutAPageDoesNotShiftTheGamesTab() throws Exception {
        TestBackend.with("api.gamesite.example/expert/config/menus.json", "{\"code\":0,\"message\":\"ok\",\"data\":["
                + "{\"name\":\"Shop\",\"type\":\"1\",\"url\":\"shop\"},{\"name\":\"Sports\",\"type\":\"1\",\"url\":\"sports\"},"
                + "{\"name\":\"Dota 2\",\"type\":\"1\",\"url\":\"dota\"},{\"name\":\"CS:GO\",\"type\":\"1\",\"url\":\"csgo\"}]}", () -> {
            ViewPager pager = home(1).findViewById(R.id.viewPager);
            TestBackend.waitFor(() -> pager.getAdapter() != null);
            assertEquals(1, pager.getCurrentItem());
        });
    }

    /** A full rank page of ten experts (the page size, so the list offers the next page), each with this field. */
    private static String tenRanked(String field) {
        StringBuilder rows = new StringBuilder();
        for (int i = 1; i <= 10; i++) {
            rows.append(i > 1 ? "," : "").append("{\"id\":").append(200 + i).append(",\"name\":\"Ranked ").append(i)
                    .append("\",\"vp_avatar\":\"\",\"").append(field).append("\":\"").append(i).append("\"}");
        }
        return "{\"code\":0,\"message\":\"ok\",\"data\":[" + rows + "]}";
    }

    private static void scrollToEnd(androidx.recyclerview.widget.RecyclerView recycler) {
        recycler.scrollToPosition(recycler.getAdapter().getItemCount() - 1);
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 1080, 1920);
    }

    @Test
    public void theSalesRanksEndAsksForTheNextPage() throws Exception {
        String sale = "/api.gamesite.example/expert/ranking/sale";
        TestBackend.with("api.gamesite.example/expert/ranking/sale.json", tenRanked("sales"), () -> {
            OpinionsHomeActivity activity = home(1);
            waitForText(activity, "Ace Tipster");
            Fragment dota = activity.getSupportFragmentManager().getFragments().stream()
                    .filter(f -> f.getView() != null && f.getArguments() != null && f.getArguments().getInt("arg_param_game_type") == 1)
                    .findFirst().get();
            OpinionScreens.findText(dota.getView(), "Sales").performClick();
            waitForText(activity, "Ranked 10");
            VPDRefreshRecyclerView list = dota.getChildFragmentManager().getFragments().stream()
                    .filter(f -> f instanceof OpinionsRankSalesFragment).findFirst().get().getView().findViewById(R.id.rv);
            scrollToEnd(list.getRecyclerView());
            TestBackend.waitFor(() -> requested(sale, "offset=10"));
        });
    }

    @Test
    public void theAccuracyRanksEndAsksForTheNextPage() throws Exception {
        String accuracy = "/api.gamesite.example/expert/ranking/accuracy";
        TestBackend.with("api.gamesite.example/expert/ranking/accuracy.json", tenRanked("accuracy_rate"), () -> {
            OpinionsHomeActivity activity = home(1);
            waitForText(activity, "Ranked 10");
            Fragment dota = activity.getSupportFragmentManager().getFragments().stream()
                    .filter(f -> f.getView() != null && f.getArguments() != null && f.getArguments().getInt("arg_param_game_type") == 1)
                    .findFirst().get();
            VPDRefreshRecyclerView list = dota.getChildFragmentManager().getFragments().stream()
                    .filter(f -> f instanceof OpinionsRankWonFragment).findFirst().get().getView().findViewById(R.id.rv);
            scrollToEnd(list.getRecyclerView());
            TestBackend.waitFor(() -> requested(accuracy, "offset=10"));
        });
    }
}
