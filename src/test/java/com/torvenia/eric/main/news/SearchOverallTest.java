/*
 * Covers the overall search screen: typing a keyword and firing the keyboard's search action, the
 * feed list request this sends, opening a result, and keeping the keyword for the next visit. The
 * stub server returned by TestBackend.start is kept so that the requests it recorded can be
 * counted before and after a search.
 */
package com.torvenia.eric.main.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.torvenia.eric.R;
import com.torvenia.eric.main.news.ui.activity.NewsDetailActivity;
import com.torvenia.eric.main.news.ui.activity.SearchOverallActivity;
import com.torvenia.eric.testing.TestBackend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.StubServer;

/** The search screen the News tab's search button opens. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class SearchOverallTest {
    /**
     * The server that records every request the screens send. It is shared by all tests in the
     * class, so counts are compared as a before/after difference, never as absolute numbers.
     */
    private static StubServer server;

    @BeforeClass
    public static void backend() {
        server = TestBackend.start();
    }

    /**
     * Counts only the feed list requests whose query carries a search= parameter. Plain list loads
     * are not counted.
     */
    private static long searches() {
        return server.requests().stream().filter(r -> r.path.equals("/api.gamesite.example/news/feed/list")
                && r.query != null && r.query.contains("search=")).count();
    }

    /**
     * Builds a fresh search screen, types the keyword and sends IME_ACTION_SEARCH to the input, as
     * the keyboard's search key would. It returns without waiting for any result.
     */
    private static SearchOverallActivity search(String keyword) {
        SearchOverallActivity activity = Robolectric.buildActivity(SearchOverallActivity.class).setup().get();
        EditText input = activity.findViewById(R.id.etSearch);
        input.setText(keyword);
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        return activity;
    }

    @Test
    public void aSearchListsTheMatchesWhichOpenTheirArticleAndIsRemembered() {
        SearchOverallActivity activity = search("Spirit");
        Views.waitFor(() -> TestBackend.screenText(activity).contains(NewsFeedTest.SPIRIT));
        assertTrue(NewsFeedTest.last("news/feed/list").query.contains("search=Spirit"));
        Views.rowWithText(activity.getWindow().getDecorView(), NewsFeedTest.SPIRIT).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("n101", next.getStringExtra("arg_param_id"));

        // A second, new instance of the screen must already show the earlier keyword, so the
        // search is kept beyond the first screen.
        SearchOverallActivity again = Robolectric.buildActivity(SearchOverallActivity.class).setup().get();
        assertTrue(TestBackend.screenText(again).contains("Spirit"));
    }

    @Test
    public void anEmptySearchSendsNothing() {
        long before = searches();
        // A keyword made only of spaces must not send a search.
        search("   ");
        // A single idle step with an always-true condition gives any request the screen might have
        // posted a chance to reach the server before counting again.
        Views.waitFor(() -> true);
        assertEquals(before, searches());
    }
}
