/*
 * Robolectric tests tap the sign-in platform buttons on LaunchActivity and follow the Steam path
 * through its web page. The platform buttons must close their loading dialog without a social
 * token request or a login. The Steam path runs from LaunchActivity into ThirdSteamActivity,
 * started for a result. A bridge message from the page sets the activity result, and handing that
 * result back to LaunchActivity leads to the social token request and the login.
 */
package com.torvenia.eric.main.auth;

import static com.torvenia.eric.main.auth.AuthTesting.body;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.torvenia.eric.R;
import com.torvenia.eric.main.auth.login.LoginManager;
import com.torvenia.eric.main.auth.ui.activity.LaunchActivity;
import com.torvenia.eric.main.auth.ui.activity.ThirdSteamActivity;
import com.torvenia.eric.testing.TestBackend;

import java.lang.reflect.Method;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ThirdPartyLoginTest {
    private static final String SOCIAL_TOKEN = "/api.gamesite.example/sso/app/social/token";
    private static final String STEAM_URL = "/api.gamesite.example/sso/app/social/url";

    /**
     * Starts the shared backend once for the class.
     */
    @BeforeClass
    public static void backend() {
        TestBackend.start();
    }

    @Test
    public void signInPlatformsAnswerNotAvailable() {
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        // this build hides the platforms without a client (WeChat) and the ones it doesn't offer
        assertEquals(View.GONE, activity.findViewById(R.id.wechat).getVisibility());
        // The social token count is taken before the taps, so the end can show that none of them
        // sent a request.
        int sent = AuthTesting.count(SOCIAL_TOKEN);
        for (int id : new int[] {R.id.fb, R.id.twitter, R.id.qq, R.id.sina_weibo}) {
            activity.findViewById(id).performClick();
            // Each tap gets a pass of queued work; the latest dialog must then be closed, and the
            // resource entry name in the message names the button that left it open.
            TestBackend.waitFor(() -> true);
            Dialog loading = ShadowDialog.getLatestDialog();
            assertFalse("loading closed after " + activity.getResources().getResourceEntryName(id), loading.isShowing());
        }
        assertEquals(sent, AuthTesting.count(SOCIAL_TOKEN));
        assertFalse(LoginManager.getInstance().isLoggedIn());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void logsInThroughTheSteamPage() throws Exception {
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        launch.findViewById(R.id.steam_en).performClick();
        // The Steam button starts its page for a result, so the intent comes from the for-result
        // queue.
        Intent toSteam = shadowOf(launch).getNextStartedActivityForResult().intent;
        assertEquals(ThirdSteamActivity.class.getName(), toSteam.getComponent().getClassName());

        ThirdSteamActivity steam = Robolectric.buildActivity(ThirdSteamActivity.class, toSteam).setup().get();
        WebView page = steam.findViewById(R.id.third_steam_webview);
        // The page first asks STEAM_URL for its address and then loads it; the wait ends at the
        // first load.
        TestBackend.waitFor(() -> shadowOf(page).getLastLoadedUrl() != null);
        assertTrue(TestBackend.received(STEAM_URL));
        assertEquals("https://auth.gamesite.example/steam/openid/login?lang=en", shadowOf(page).getLastLoadedUrl());

        // the page hands over the Steam answer through the bridge
        Object bridge = shadowOf(page).getJavascriptInterface("VPNativeBridge");
        Method post = bridge.getClass().getDeclaredMethod("postMessage", String.class);
        post.setAccessible(true);
        // The message is JSON whose data field is itself a JSON string, hence the double escaping;
        // the activity unwraps it and returns only the oauth_raw_data value as steamJsonStr.
        post.invoke(bridge, "{\"handlerName\":\"submitSteamData\",\"data\":"
                + "\"{\\\"oauth_raw_data\\\":\\\"openid.claimed_id=76561198000000001\\\"}\"}");
        TestBackend.waitFor(steam::isFinishing);
        assertEquals(ThirdSteamActivity.RESULT_CODE_STEAM, shadowOf(steam).getResultCode());
        Intent answer = shadowOf(steam).getResultIntent();
        assertEquals("openid.claimed_id=76561198000000001", answer.getStringExtra("steamJsonStr"));

        // The two activities were built separately, so the result is handed to LaunchActivity
        // through its shadow; the social token body must then name steam and carry the claimed id.
        shadowOf(launch).receiveResult(toSteam, ThirdSteamActivity.RESULT_CODE_STEAM, answer);
        TestBackend.waitFor(() -> LoginManager.getInstance().isLoggedIn());
        assertTrue(body(SOCIAL_TOKEN).contains("\"login_type\":\"steam\""));
        assertTrue(body(SOCIAL_TOKEN).contains("76561198000000001"));
    }
}
