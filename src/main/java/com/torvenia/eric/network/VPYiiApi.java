/*
 * Retrofit declarations for the v2 endpoints, each returning an RxJava Observable that performs
 * the call when subscribed and parses the body into the named bean. Endpoints cover device and
 * push-client binding, betting history and rankings, inventory, bulk sales, social info, live
 * streams, addresses and identity. Parameters reach the server in three ways: as query strings
 * (@Query, @QueryMap), as form fields (@Field, which needs @FormUrlEncoded), or as a serialized
 * @Body.
 */
package com.torvenia.eric.network;

import com.torvenia.eric.common.entity.VPModel;
import com.torvenia.eric.common.entity.VPResponse;
import com.torvenia.eric.main.auth.bean.BindCIDEnty;
import com.torvenia.eric.main.auth.bean.PBindIdentity;
import com.torvenia.eric.main.community.bean.StreamItemEntity;
import com.torvenia.eric.main.inventory.bean.AccessoryBody;
import com.torvenia.eric.main.inventory.bean.Inventorys;
import com.torvenia.eric.main.market.bean.BulkSale;
import com.torvenia.eric.main.market.bean.FilterItem;
import com.torvenia.eric.main.mine.bean.MineEarnings;
import com.torvenia.eric.main.mine.bean.UserSocial;
import com.torvenia.eric.main.predict.bean.BetDetailGoldRank;
import com.torvenia.eric.main.predict.bean.BetDetailItemRank;
import com.torvenia.eric.main.predict.bean.BetWeekRank;
import com.torvenia.eric.main.predict.bean.BettingHistoryDOTA2;
import com.torvenia.eric.main.predict.bean.BettingHistoryP;
import com.torvenia.eric.main.predict.bean.VPDiamondBettingHistoryEntity;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface VPYiiApi {
    /**
     * POST with no body: the explicit Accept-Language header is set per call, and every other
     * value travels in the query string.
     */
    @POST("v2/social/default/iphone_binding")
    Observable<BindCIDEnty> bindCID(@Header("Accept-Language") String language, @Query("device_os") String platform, @Query("clientid") String registrationId, @Query("time_zone") String timeZone);

    @GET("v2/mobile/match/week_rank")
    Observable<BetWeekRank> getBetWeekRankList(@QueryMap Map<String, String> fieldMap);

    /**
     * isRed is an int, sent as its decimal text in the query.
     */
    @GET("v2/app/product/items")
    Observable<BulkSale> getBulkSaleList(@Query("item_id") String itemId, @Query("is_red") int isRed);

    @GET("v2/mobile/match/gold_history")
    Observable<BetDetailGoldRank> getCpGoldHistoryList(@QueryMap Map<String, String> fieldMap);

    @GET("v2/mobile/item/attribute")
    Observable<FilterItem> getFilterItemData();

    /**
     * page and limit are ints sent as query values alongside the appid string.
     */
    @GET("v2/mobile/user/inventory_history")
    Observable<VPResponse<AccessoryBody>> getInvenrotyHist(@Query("page") int page, @Query("limit") int limit, @Query("appid") String appid);

    @GET("v2/mobile/user/inventory")
    Observable<Inventorys> getInventoryList(@QueryMap Map<String, String> fieldMap);

    @GET("v2/user/guess")
    Observable<MineEarnings> getMineBetEarnings();

    @GET("v2/social/user/info")
    Observable<UserSocial> getSocialUserInfo(@Query("star_id") String starId);

    /**
     * Although this is a POST, the map goes into the query string, and Retrofit turns each Object
     * value into a string.
     */
    @POST("v2/live/list")
    Observable<StreamItemEntity> getStreamList(@QueryMap Map<String, Object> fieldMap);

    @GET("v2/match/user/bet_diamond")
    Observable<VPDiamondBettingHistoryEntity> getVPDiamondPredictHistoryData(@QueryMap Map<String, String> fieldMap);

    /**
     * The map is serialized as the request body by the Retrofit instance's converter.
     */
    @POST("v2/mobile/user/tradetoken")
    Observable<VPModel> saveTradeToken(@Body Map<String, String> params);

    @FormUrlEncoded
    @POST("v2/user/address/set_default")
    Observable<VPModel> setDefaultAddress(@Field("id") int id);

    /**
     * The PBindIdentity object is serialized as the request body by the configured converter.
     */
    @POST("v2/mobile/user/idcard")
    Observable<VPModel> bindIdentity(@Body PBindIdentity params);

    /**
     * Session, password and json go in the form body, while is_red stays in the URL.
     */
    @FormUrlEncoded
    @POST("v2/app/product/create_batch")
    Observable<VPModel> doReleaseBulkSale(@Field("session") String session, @Field("password") String password, @Field("json") String json, @Query("is_red") String isRed);

    @GET("v2/user/itemguess")
    Observable<BettingHistoryDOTA2> getBetHistoryDOTA2List(@QueryMap Map<String, String> params);

    @GET("v2/user/goldguess")
    Observable<BettingHistoryP> getBetHistoryPList(@QueryMap Map<String, String> fieldMap);

    @GET("v2/mobile/match/item_history")
    Observable<BetDetailItemRank> getCpItemHistoryList(@QueryMap Map<String, String> fieldMap);

    /**
     * Sends device details as query parameters; is_notice is sent as its decimal int value.
     */
    @GET("v2/mobile/device/index")
    Observable<VPModel> bindClientID(@Query("os_versions") String osv, @Query("imei") String deviceId, @Query("mac") String mac,@Query("clientid") String RegistrationId,@Query("is_notice") int is_notice);
}
