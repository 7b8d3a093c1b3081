/*
 * Recovers a request that the server refused for an expired old-protocol token: it trades the
 * stored refresh token and JWT for new credentials, saves them, and replays the request on the
 * same interceptor chain. dealSync and resetSyncStatus are synchronized on the class, so
 * concurrent failures queue up; the first does the exchange, and the later ones see that the
 * stored token changed and only replay. The static syncFailed flag, shared by both, blocks further
 * exchanges after a refusal until resetSyncStatus runs after sign-in.
 */
package com.torvenia.eric.network.newProtocol;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.torvenia.eric.app.ApiManager;
import com.torvenia.eric.app.AppApplication;
import com.torvenia.eric.common.constant.ServerUrls;
import com.torvenia.eric.main.auth.event.ReLoginEvent;
import com.torvenia.eric.main.mine.bean.UserOldToken;
import com.torvenia.eric.utils.DataManager;
import com.torvenia.eric.utils.Logger;
import com.torvenia.eric.utils.sp.SPUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Renews the old-protocol token ("token" / "uid") when a reply says it is no longer valid
 * (status 406): the stored refresh token and JWT are exchanged for a new old token, which is
 * saved, and the failed request is sent again with it. Only one sync runs at a time; a request
 * that failed with a token another thread already renewed is just sent again. When the token
 * can't be renewed the session is gone: a sticky ReLoginEvent with the sync reply's message sends
 * the user back to sign in (removed again by resetSyncStatus). An unreadable sync reply is a failed
 * sync: the caller keeps the original reply and the user stays signed in.
 */
public class SyncTokenUtils {
    private static final String TAG = "SyncTokenUtils";

    /** Token exchange, relative to ServerUrls.getApiUrl(). */
    private static final String SYNC_PATH = "sso/app/token/sync";

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /** Set once a sync failed; no further sync is tried until the next sign-in resets it. */
    private static boolean syncFailed = false;

    /**
     * Called after a sign-in: the stored tokens are fresh again, so syncing may be tried again.
     */
    public static synchronized void resetSyncStatus() {
        // Runs under the same class lock as dealSync, so an exchange in progress finishes before
        // the flag is cleared.
        syncFailed = false;
        // The ended session's ReLoginEvent is handled: a screen made later must not end this one.
        ApiManager.getEventBus().removeStickyEvent(ReLoginEvent.class);
    }

    /**
     * @param chain           the interceptor chain the failed request went through
     * @param request         the request as it was sent (with the VP headers)
     * @param oldRefreshToken the refresh token stored when the request was sent
     * @param requestString   the request body as text, if it was logged (may be null)
     * @param oldProtocol     true when uid and token are also in the query (old API)
     * @return the reply of the request sent again, or null when no new token could be had (the
     * caller then keeps the original reply)
     */
    public static synchronized Response dealSync(Interceptor.Chain chain, Request request, String oldRefreshToken,
                                                 String requestString, boolean oldProtocol) throws IOException {
        // Read afresh on every call, because a thread that held the lock before this one may have
        // replaced the stored credentials.
        String refreshToken = SPUtils.getString("refresh_token", "");
        // Without a refresh token or uid there is nothing to exchange; null makes the caller keep
        // the original reply.
        if (TextUtils.isEmpty(refreshToken) || TextUtils.isEmpty(SPUtils.getString("uid", ""))) {
            return null;
        }
        // Another request renewed the token (or the user signed in again) in the meantime: only
        // resend.
        String sentToken = request.header("token");
        // Example: a request sent with refresh token A now finds B stored, or its token header
        // differs from the stored token; either means newer credentials exist, so no exchange is
        // made and the request is replayed with them. A null oldRefreshToken or a missing token
        // header leaves that half of the test out.
        boolean alreadySynced = (oldRefreshToken != null && !oldRefreshToken.equals(refreshToken))
                || (sentToken != null && !sentToken.equals(SPUtils.getString("token", "")));
        if (!alreadySynced) {
            // Checked only when no newer token exists, so replays with credentials already renewed
            // still go through after a failure.
            if (syncFailed) {
                return null;
            }
            UserOldToken token = requestOldToken(chain, refreshToken);
            if (token == null) {
                // No readable reply (e.g. a gateway's 502 page): the sync failed, the session stands.
                return null;
            }
            // A reply without a new token, including any non-2xx reply whose body requestOldToken
            // cleared, ends the session.
            if (token.getBody() == null || TextUtils.isEmpty(token.getBody().getToken())) {
                syncFailed = true;
                Logger.e(TAG, "token sync failed for " + request.url() + (requestString != null ? " body " + requestString : ""));
                ReLoginEvent reLogin = new ReLoginEvent(token.getMessage());
                // Posted on the main looper, and sticky, so a subscriber that registers later
                // still receives it until resetSyncStatus removes it.
                new Handler(Looper.getMainLooper()).post(() -> ApiManager.getEventBus().postSticky(reLogin));
                return null;
            }
            // Saved before the replay, because withCurrentToken reads the credentials back from
            // storage.
            DataManager.saveUserOldToken(AppApplication.getAppContext(), token);
        }
        return chain.proceed(withCurrentToken(request, oldProtocol));
    }

    private static UserOldToken requestOldToken(Interceptor.Chain chain, String refreshToken) throws IOException {
        Map<String, String> params = new HashMap<>();
        params.put("refresh_token", refreshToken);
        String jwt = SPUtils.getString("token2_jwt", "");
        // Authenticates with the stored JWT as bearer and sends the refresh token as the JSON body
        // {"refresh_token": ...}.
        Request syncRequest = new Request.Builder()
                .url(ServerUrls.getApiUrl() + SYNC_PATH)
                .addHeader("authorization", "Bearer " + jwt)
                .addHeader("accept", "application/vnd.torvenia.v1+json")
                .post(RequestBody.create(JSON, ApiManager.getGson().toJson(params)))
                .build();
        // Blocks while the class lock is held, so every other failing request waits for this
        // exchange.
        Response syncResponse = chain.proceed(syncRequest);
        try {
            if (syncResponse.body() == null) {
                return null;
            }
            // A refused sync is read too: its message says why the session ended.
            UserOldToken token = ApiManager.getGson().fromJson(syncResponse.body().string(), UserOldToken.class);
            // The parsed message is kept but the body is dropped, so an error reply counts as a
            // refusal in dealSync; e.g. a 401 with a message yields a ReLoginEvent carrying that
            // message.
            if (token != null && !syncResponse.isSuccessful()) {
                token.setBody(null);
            }
            return token;
        } catch (RuntimeException e) {
            Logger.e(TAG, e.toString());
            return null;
        } finally {
            syncResponse.close();
        }
    }

    /**
     * The same request with the stored uid / token / JWT in place of the ones it was sent with.
     */
    private static Request withCurrentToken(Request request, boolean oldProtocol) {
        String uid = SPUtils.getString("uid", "");
        String token = SPUtils.getString("token", "");
        String jwt = SPUtils.getString("token2_jwt", "");
        // header() replaces any value already set, so the stale credentials are not sent alongside
        // the new ones.
        Request.Builder builder = request.newBuilder()
                .header("uid", uid)
                .header("user-id", uid)
                .header("token", token)
                .header("authorization", "Bearer " + jwt);
        if (oldProtocol) {
            // setQueryParameter replaces the uid and token values already in the query of
            // old-protocol URLs.
            HttpUrl url = request.url().newBuilder()
                    .setQueryParameter("uid", uid)
                    .setQueryParameter("token", token)
                    .build();
            builder.url(url);
        }
        return builder.build();
    }
}
