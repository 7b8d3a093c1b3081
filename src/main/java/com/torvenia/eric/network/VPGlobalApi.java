/*
 * Declares Retrofit endpoints whose paths resolve against the web API base URL that VPClient uses
 * for this interface. Each method returns an Observable from the RxJava adapter, so the request
 * runs only when subscribed, and a non-2xx status arrives as an HttpException in onError rather
 * than as an emitted value.
 */
package com.torvenia.eric.network;

import com.torvenia.eric.common.entity.VPModel;
import com.torvenia.eric.main.auth.bean.PECode;
import com.torvenia.eric.main.auth.bean.PEmail;
import com.torvenia.eric.main.auth.bean.PPwd;
import com.torvenia.eric.main.inventory.bean.PBuy;
import com.torvenia.eric.main.mine.bean.JwtBean;
import com.torvenia.eric.main.mine.bean.PFeed;
import com.torvenia.eric.main.mine.bean.PNickname;
import com.torvenia.eric.main.mine.bean.PPBuy;
import com.torvenia.eric.main.mine.bean.UserOldToken;
import com.torvenia.eric.main.mine.bean.VCoinHistory;

import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.QueryMap;

import rx.Observable;

/**
 * 将请求api在这里统一注解，向使用者隐藏内部实现
 */
public interface VPGlobalApi {

    /**
     * The JwtBean is serialized to a JSON body by the Gson converter, and the reply is parsed into
     * a UserOldToken.
     */
    @POST("user/getPreviousToken")
    Observable<UserOldToken> getSignUpV2UserInfo(@Body JwtBean jwt);

    @POST("gold/buy")
    Observable<PBuy> buyPCoinPayV(@Body PPBuy ppBuy);

    /**
     * Each map entry becomes one query parameter; the money history endpoint below takes the same
     * shape.
     */
    @GET("gold")
    Observable<VCoinHistory> getPCoinHistoryList(@QueryMap Map<String, String> options);

    //VCoin History
    @GET("money")
    Observable<VCoinHistory> getVCoinHistoryList(@QueryMap Map<String, String> options);

    @POST("user/edit")
    Observable<VPModel> changeNickname(@Body PNickname pNickname);

    /**
     * Sends the avatar as one part of a multipart request; the MultipartBody.Part must carry its
     * own form name.
     */
    @Multipart
    @POST("user/changeAvatar")
    Observable<VPModel> uploadAvatar(@Part MultipartBody.Part avatar);

    @POST("user/ticket")
    Observable<VPModel> submitFeedContent(@Body PFeed pFeed);

    @POST("email/sent")
    Observable<VPModel> sentEmailCode(@Body PECode pecode);

    @POST("email/check")
    Observable<VPModel> verifyEmailCheck(@Body PEmail pEmail);

    @POST("email/change")
    Observable<VPModel> bindEmailStep1(@Body PEmail pEmail);

    @POST("user/replacePassword")
    Observable<VPModel> changePassword(@Body PPwd pwd);


}
