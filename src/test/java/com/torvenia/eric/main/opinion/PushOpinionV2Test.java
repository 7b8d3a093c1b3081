/*
 * Opens the older create-opinion screen as a new opinion for game type 1 and taps the toolbar's
 * next text with nothing filled in. The test checks that the fill-in-everything message is toasted
 * and that the backend's recorded request count does not change.
 */
package com.torvenia.eric.main.opinion;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.torvenia.eric.R;
import com.torvenia.eric.main.opinion.ui.activity.VPCreatePushOpinionV2Activity;
import com.torvenia.eric.testing.TestBackend;
import com.torvenia.eric.testing.TestLogin;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** The older create screen: saving without title and handicaps stops at its check. */
@RunWith(RobolectricTestRunner.class)
public class PushOpinionV2Test {
    private static StubServer server;

    @BeforeClass
    public static void backend() {
        server = TestBackend.start();
    }

    @Test
    public void savingAnEmptyOpinionIsRefused() {
        TestLogin.logIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VPCreatePushOpinionV2Activity.class)
                .putExtra("gameType", 1).putExtra("isEditPO", false).putExtra("poId", "");
        VPCreatePushOpinionV2Activity activity = Robolectric.buildActivity(VPCreatePushOpinionV2Activity.class, intent).setup().get();
        TestBackend.waitFor(() -> true);
        // The count is taken after setup has made its own requests, so the later equality shows
        // that the click itself sent nothing.
        int sent = server.requests().size();
        activity.findViewById(R.id.toolbar_right_text_next).performClick();
        assertEquals(activity.getString(R.string.opinion_please_check_message_all), com.torvenia.eric.testing.TestBackend.toast());
        // A second wait gives any request the click queued a chance to reach the server before the
        // counts are compared.
        TestBackend.waitFor(() -> true);
        assertEquals(sent, server.requests().size());
    }
}
