/*
 * Seeds a Robolectric test application with a finished login, read from JSON fixture files. logIn
 * parses the sample sign-in answer with the app's shared Gson and saves its access and refresh
 * tokens. It then saves the old-protocol token and the user detail, each through DataManager. read
 * and text load a fixture by a path relative to the working directory, so tests must run from the
 * folder that holds stubs/server/data.
 */
package com.torvenia.eric.testing;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.torvenia.eric.app.ApiManager;
import com.torvenia.eric.common.entity.BaseDataBean;
import com.torvenia.eric.common.entity.BaseInfoBean;
import com.torvenia.eric.main.mine.bean.LoginV2Token;
import com.torvenia.eric.main.mine.bean.UserDetailBean;
import com.torvenia.eric.main.mine.bean.UserOldToken;
import com.torvenia.eric.utils.DataManager;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Logs the sample user (uid 10001) in the way a finished login stores it: the login presenter
 * saves the access and refresh JWTs (DataManager.saveJWT / saveRefreshJWT), then the old-protocol
 * token (DataManager.saveUserOldToken: "token", "uid", "LoginSession", "token2_jwt") and the user
 * detail (DataManager.saveUserDetailInfo: "nickname", "mobile", "email", ...), all in the default
 * preferences that SPUtils reads. The values are the stand-in's sample answers for the login calls.
 */
public final class TestLogin {
    public static final String UID = "10001";

    private TestLogin() {
    }

    public static void logIn() {
        // Works only inside a running Robolectric test; every save below goes to this application
        // context.
        Context context = RuntimeEnvironment.getApplication();
        LoginV2Token login = read("api.gamesite.example/sso/app/signin/mobile.json", LoginV2Token.class);
        // The token sits two levels down (data, then its token object); a fixture lacking either
        // fails here with a NullPointerException.
        DataManager.saveJWT(context, login.getData().getToken().getToken());
        DataManager.saveRefreshJWT(context, login.getData().getToken().getRefresh_token());
        DataManager.saveUserOldToken(context, read("www.gamesite.example/api/user/getPreviousToken.json", UserOldToken.class));
        // A TypeToken is needed because a Class literal cannot carry the nested type arguments
        // Gson must know to build UserDetailBean.
        BaseDataBean<BaseInfoBean<UserDetailBean>> detail = ApiManager.getGson().fromJson(
                text("api.gamesite.example/sso/user/info.json"),
                new TypeToken<BaseDataBean<BaseInfoBean<UserDetailBean>>>() {
                }.getType());
        DataManager.saveUserDetailInfo(context, detail.getData().getInfo());
    }

    private static <T> T read(String file, Class<T> type) {
        return ApiManager.getGson().fromJson(text(file), type);
    }

    private static String text(String file) {
        try {
            // The bytes are decoded as UTF-8 explicitly, so the result does not depend on the
            // platform's default charset.
            return new String(Files.readAllBytes(Paths.get("stubs/server/data", file)), StandardCharsets.UTF_8);
        } catch (IOException e) {
            // Wrapping the exception as unchecked keeps throws clauses off logIn and its callers,
            // and a missing fixture still fails the test at once.
            throw new UncheckedIOException(e);
        }
    }
}
