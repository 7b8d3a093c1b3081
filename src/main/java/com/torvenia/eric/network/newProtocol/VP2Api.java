/*
 * Declares the HTTP endpoints the app calls through Retrofit. On each method, the annotations fix
 * the verb and a path relative to the base URL, and they decide whether each argument becomes a
 * query parameter, a path segment, a header or a request body written by the configured converter.
 * The returned RxJava 1 Observable is cold: a request is made only when it is subscribed, and a
 * second subscription makes a second request. All but one method wrap the result in Response, so
 * callers get the status code and headers and must check success themselves; HTTP errors do not
 * reach onError. The response format is picked by a versioned vendor Accept header, set either in
 * a @Headers annotation or passed by the caller, so one path can return different shapes depending
 * on that value.
 */
package com.torvenia.eric.network.newProtocol;

import com.torvenia.eric.common.entity.AdEntity;
import com.torvenia.eric.common.entity.BaseDataBean;
import com.torvenia.eric.common.entity.BaseInfoBean;
import com.torvenia.eric.common.entity.BaseInfoListBean;
import com.torvenia.eric.common.entity.BaseListBean;
import com.torvenia.eric.common.entity.BaseListDataBean;
import com.torvenia.eric.common.entity.BaseResponse;
import com.torvenia.eric.common.entity.DataBean;
import com.torvenia.eric.common.entity.DetailRecordBean;
import com.torvenia.eric.common.entity.UserBean;
import com.torvenia.eric.common.entity.UserSocialInfoBean;
import com.torvenia.eric.common.entity.VPModel;
import com.torvenia.eric.common.entity.VoteQuestionCheckBean;
import com.torvenia.eric.main.auth.bean.AreaInfoBean;
import com.torvenia.eric.main.auth.bean.SignInRankBean;
import com.torvenia.eric.main.auth.bean.StationInfoBean;
import com.torvenia.eric.main.auth.bean.ThirdSteamEntity;
import com.torvenia.eric.main.community.bean.CommentHideBean;
import com.torvenia.eric.main.community.bean.ConfigBean;
import com.torvenia.eric.main.community.bean.HotCommentBean;
import com.torvenia.eric.main.community.bean.MissionsAutoAlias;
import com.torvenia.eric.main.community.bean.UserBanDetaiBean;
import com.torvenia.eric.main.info.bean.NewestInfoBean;
import com.torvenia.eric.main.info.bean.SectionInfoBean;
import com.torvenia.eric.main.inventory.bean.BatchItemsParams;
import com.torvenia.eric.main.inventory.bean.BetExchangeDiamondBean;
import com.torvenia.eric.main.inventory.bean.ConvertOfferParams;
import com.torvenia.eric.main.inventory.bean.ConvertParams;
import com.torvenia.eric.main.inventory.bean.ConvertStatusParams;
import com.torvenia.eric.main.inventory.bean.InvNotice;
import com.torvenia.eric.main.inventory.bean.InventorysEntity;
import com.torvenia.eric.main.inventory.bean.InventorysExchange;
import com.torvenia.eric.main.inventory.bean.InventorysItemsCount;
import com.torvenia.eric.main.inventory.bean.InventorysSent;
import com.torvenia.eric.main.inventory.bean.InventorysSteam;
import com.torvenia.eric.main.inventory.bean.InventorysSteamHistory;
import com.torvenia.eric.main.inventory.bean.InventorysSteamOfferInfo;
import com.torvenia.eric.main.inventory.bean.MarketOrderHistory;
import com.torvenia.eric.main.inventory.bean.MarketTradeBadgeEntity;
import com.torvenia.eric.main.inventory.bean.MarketTradeDetailOrderEntity;
import com.torvenia.eric.main.inventory.bean.OfferCookieStatus;
import com.torvenia.eric.main.inventory.bean.OfferWaitDo;
import com.torvenia.eric.main.inventory.bean.SendOrderDetailsParams;
import com.torvenia.eric.main.inventory.bean.SteamOfferDeposit;
import com.torvenia.eric.main.inventory.bean.SystemAwardInfoEntity;
import com.torvenia.eric.main.market.bean.MarketShelvesItemsBean;
import com.torvenia.eric.main.market.bean.MarketShelvesItemsParams;
import com.torvenia.eric.main.market.bean.MarketShelvesServicesFeeBean;
import com.torvenia.eric.main.market.bean.MarketShelvesTaxParams;
import com.torvenia.eric.main.match.bean.IsOpenSendBean;
import com.torvenia.eric.main.match.bean.MatchSendTypeBean;
import com.torvenia.eric.main.mine.bean.ActiveBean;
import com.torvenia.eric.main.mine.bean.CaptchaRefresh;
import com.torvenia.eric.main.mine.bean.DiamondExchangeMainParamBean;
import com.torvenia.eric.main.mine.bean.DiamondExchangeParamBean;
import com.torvenia.eric.main.mine.bean.FansBean;
import com.torvenia.eric.main.mine.bean.GuardStatus;
import com.torvenia.eric.main.mine.bean.LoginV2ThirdToken;
import com.torvenia.eric.main.mine.bean.LoginV2Token;
import com.torvenia.eric.main.mine.bean.MedalBean;
import com.torvenia.eric.main.mine.bean.MedalWallBean;
import com.torvenia.eric.main.mine.bean.MedalWallData;
import com.torvenia.eric.main.mine.bean.MessageCountBean;
import com.torvenia.eric.main.mine.bean.MineAdBean;
import com.torvenia.eric.main.mine.bean.MineMenuBean;
import com.torvenia.eric.main.mine.bean.MyMsgBean;
import com.torvenia.eric.main.mine.bean.SecurityBindCode;
import com.torvenia.eric.main.mine.bean.SecurityKey;
import com.torvenia.eric.main.mine.bean.SignInBean;
import com.torvenia.eric.main.mine.bean.SignStatusBean;
import com.torvenia.eric.main.mine.bean.Timestamp;
import com.torvenia.eric.main.mine.bean.UnreadRemindBean;
import com.torvenia.eric.main.mine.bean.UserAccountDestoryEntity;
import com.torvenia.eric.main.mine.bean.UserCommentBean;
import com.torvenia.eric.main.mine.bean.UserDetailBean;
import com.torvenia.eric.main.mine.bean.VDiamondHistory;
import com.torvenia.eric.main.mine.bean.VPDiamondEarningsEntity;
import com.torvenia.eric.main.news.bean.CommentBean;
import com.torvenia.eric.main.news.bean.GalleryDanmakuBean;
import com.torvenia.eric.main.news.bean.ModuleInfoBean;
import com.torvenia.eric.main.news.bean.NewInviteUserBean;
import com.torvenia.eric.main.news.bean.NewsDetailBean;
import com.torvenia.eric.main.news.bean.OptionBean;
import com.torvenia.eric.main.news.bean.OssTokenBean;
import com.torvenia.eric.main.news.bean.RecommendNewsBean;
import com.torvenia.eric.main.news.bean.SectionContentBean;
import com.torvenia.eric.main.news.bean.UserLotteryInfoEntity;
import com.torvenia.eric.main.news.bean.UserSpinActStatusBean;
import com.torvenia.eric.main.news.bean.VideoParseInfoBean;
import com.torvenia.eric.main.opinion.bean.CreateHandicapTagsEntity;
import com.torvenia.eric.main.opinion.bean.ExpertsInfoConfigEntity;
import com.torvenia.eric.main.opinion.bean.OpinionCouponBean;
import com.torvenia.eric.main.opinion.bean.OpinionCouponBestBean;
import com.torvenia.eric.main.opinion.bean.OpinionDimensionsBean;
import com.torvenia.eric.main.opinion.bean.OpinionFeedbackEntity;
import com.torvenia.eric.main.opinion.bean.OpinionHandicapBriefBean;
import com.torvenia.eric.main.opinion.bean.OpinionHandicapListBean;
import com.torvenia.eric.main.opinion.bean.OpinionHandicapSportBean;
import com.torvenia.eric.main.opinion.bean.OpinionItemDetailBean;
import com.torvenia.eric.main.opinion.bean.OpinionItemPayBean;
import com.torvenia.eric.main.opinion.bean.OpinionItemSportsDetailBean;
import com.torvenia.eric.main.opinion.bean.OpinionListBean;
import com.torvenia.eric.main.opinion.bean.OpinionListSportsBean;
import com.torvenia.eric.main.opinion.bean.OpinionMasterBean;
import com.torvenia.eric.main.opinion.bean.OpinionMasterDetailBean;
import com.torvenia.eric.main.opinion.bean.OpinionMasterIncome;
import com.torvenia.eric.main.opinion.bean.OpinionMasterSportsDetailBean;
import com.torvenia.eric.main.opinion.bean.OpinionPraiseDetailBean;
import com.torvenia.eric.main.opinion.bean.OpinionPraiseStarTagBean;
import com.torvenia.eric.main.opinion.bean.OpinionSportsAllMasterBean;
import com.torvenia.eric.main.opinion.bean.OpinionSportsBoughtListBean;
import com.torvenia.eric.main.opinion.bean.OpinionSportsBuy;
import com.torvenia.eric.main.opinion.bean.OpinionSportsHotSaleBean;
import com.torvenia.eric.main.opinion.bean.OpinionSportsMasterBean;
import com.torvenia.eric.main.opinion.bean.OpinionStarPraisePostBean;
import com.torvenia.eric.main.opinion.bean.OpinionsAllSignMasterBean;
import com.torvenia.eric.main.opinion.bean.OpinionsFollowedListEntity;
import com.torvenia.eric.main.opinion.bean.OpinionsHotMasterBean;
import com.torvenia.eric.main.opinion.bean.OpinionsMenusBean;
import com.torvenia.eric.main.opinion.bean.OpinionsRankDataBean;
import com.torvenia.eric.main.opinion.bean.OpinionsRankTagBean;
import com.torvenia.eric.main.opinion.bean.OpinionsRankingPraiseBean;
import com.torvenia.eric.main.opinion.bean.OpinionsRankingSalesBean;
import com.torvenia.eric.main.opinion.bean.OpinionsRankingWonBean;
import com.torvenia.eric.main.opinion.bean.OpinionsSportsFollowedListEntity;
import com.torvenia.eric.main.opinion.bean.POAddMatchListEntity;
import com.torvenia.eric.main.opinion.bean.POBoughtListBean;
import com.torvenia.eric.main.opinion.bean.POEditDetailEntity;
import com.torvenia.eric.main.opinion.bean.POExpertsUserBean;
import com.torvenia.eric.main.opinion.bean.VPCreatePOCommitBean;
import com.torvenia.eric.main.opinion.bean.VPPOMySpecialRedSignalEntity;
import com.torvenia.eric.main.predict.bean.Bet;
import com.torvenia.eric.main.predict.bean.BetChangeDiamand;
import com.torvenia.eric.main.predict.bean.BetCommentsEntity;
import com.torvenia.eric.main.predict.bean.BetCustomShortcutKeyEntity;
import com.torvenia.eric.main.predict.bean.BetDetailAd;
import com.torvenia.eric.main.predict.bean.BetDetailInfo;
import com.torvenia.eric.main.predict.bean.BetDetailMatches;
import com.torvenia.eric.main.predict.bean.BetDetailRichRank;
import com.torvenia.eric.main.predict.bean.BetDetailUserBet;
import com.torvenia.eric.main.predict.bean.BetFixedListEntity;
import com.torvenia.eric.main.predict.bean.BetHelpInfo;
import com.torvenia.eric.main.predict.bean.BetLivingIncomeEntity;
import com.torvenia.eric.main.predict.bean.BetMatchCountEntity;
import com.torvenia.eric.main.predict.bean.BetNotifyBean;
import com.torvenia.eric.main.predict.bean.BetPostShortcutKeyEntity;
import com.torvenia.eric.main.predict.bean.BetSocketOrders;
import com.torvenia.eric.main.predict.bean.ItemBetAsk;
import com.torvenia.eric.main.predict.bean.PredictGames;
import com.torvenia.eric.main.predict.bean.PredictGuessLimitEntity;
import com.torvenia.eric.main.predict.bean.PredictLivingDetailEntity;
import com.torvenia.eric.main.predict.bean.PredictLivingScoreBoardEntity;
import com.torvenia.eric.main.predict.bean.PredictLivingStreamEntity;
import com.torvenia.eric.main.predict.bean.PredictModule;
import com.torvenia.eric.main.predict.bean.PredictNoticeList;
import com.torvenia.eric.main.predict.bean.PredictNoviceGuideDetailBean;
import com.torvenia.eric.main.predict.bean.PredictNoviceGuidePGetStatusBean;
import com.torvenia.eric.main.predict.bean.PredictVipInfo;
import com.torvenia.eric.main.predict.bean.VPBetMatchDetailListBean;
import com.torvenia.eric.main.predict.bean.VPBetRecordModel;
import com.torvenia.eric.main.roll.bean.RollDHomer;
import com.torvenia.eric.main.roll.bean.RollDItems;
import com.torvenia.eric.main.roll.bean.RollDResult;
import com.torvenia.eric.main.roll.bean.RollFriendsEntity;
import com.torvenia.eric.main.roll.bean.RollListBean;
import com.torvenia.eric.main.roll.bean.RollPlayerEntity;
import com.torvenia.eric.main.roll.bean.RollResult;
import com.torvenia.eric.main.roll.bean.RollVipJoinEntity;
import com.torvenia.eric.main.roll.bean.RollWinnerEntity;
import com.torvenia.eric.main.start.bean.AdvertisingBean;
import com.torvenia.eric.main.start.bean.GameCategoryBean;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.HeaderMap;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import rx.Observable;

/**
 * A Retrofit instance turns this interface into a working client; no method has a body, so each
 * request is built only from the annotations and from the converter and call adapter configured on
 * that instance.
 */
public interface VP2Api {
    @POST("sso/app/signup/code")
    Observable<Response<LoginV2Token>> sentCodeV2(@Body Map<String, String> params, @Header("Accept") String accept);

    /**
     * This call fixes the v5 Accept version in the annotation, unlike the sign-up and account
     * sign-in calls that take it as an argument; the map is written by the converter as the body,
     * so its keys become the field names the server reads.
     */
    @Headers({"Accept:application/vnd.torvenia.v5+json"})
    @POST("sso/app/signin/mobile")
    Observable<Response<LoginV2Token>> loginAuthWithMobile(@Body Map<String, String> params);

    /**
     * This call returns the same LoginV2Token shape as the code request above, so callers read the
     * token from the Response body after checking isSuccessful.
     */
    @POST("sso/app/signup")
    Observable<Response<LoginV2Token>> getSignUpV2Token(@Body Map<String, String> params, @Header("Accept") String accept);

    /**
     * This call returns LoginV2ThirdToken, a different type from the LoginV2Token that the other
     * sso/app sign-in calls return, so its result cannot be handled by the same typed code path.
     */
    @POST("sso/app/social/token")
    Observable<Response<LoginV2ThirdToken>> getTokenByThirdV2(@Body Map<String, String> params, @Header("Accept") String accept);

    @POST("sso/app/signin")
    Observable<Response<LoginV2Token>> loginAuthWithAccount(@Body Map<String, String> params, @Header("Accept") String accept);

    @GET("sso/app/captcha")
    Observable<Response<CaptchaRefresh>> refreshCaptchaImage(@QueryMap Map<String, String> params, @Header("Accept") String accept);

    @POST("sso/app/reset/code")
    Observable<Response<LoginV2Token>> sentResetCodeV2(@Body Map<String, String> params, @Header("Accept") String accept);

    /**
     * This call takes the same per-call Accept argument as sentResetCodeV2, and both return
     * LoginV2Token, so one response handler can serve both steps.
     */
    @POST("sso/app/reset")
    Observable<Response<LoginV2Token>> resetPasswordV2(@Body Map<String, String> params, @Header("Accept") String accept);

    /**
     * chanpStatus is a String, so passing null leaves the chanp_status parameter out of the URL
     * entirely instead of sending it with an empty value.
     */
    @GET("common/app/service")
    Observable<Response<BaseListDataBean<MineMenuBean>>> getMineMainMenu(@Query("chanp_status") String chanpStatus);

    @GET("common/app/ad_user")
    Observable<Response<BaseListDataBean<MineAdBean>>> requestMineMainAd();

    @GET("mall/user/userManager")
    @Headers({"Accept:application/vnd.torvenia.v3+json"})
    Observable<Response<MarketTradeBadgeEntity>> getMarketTradeBadgeInfo(@QueryMap Map<String, String> params);

    @Headers({"Accept:application/vnd.torvenia.v3+json"})
    @POST("missions/checkin/app_new")
    Observable<Response<BaseDataBean<SignInBean>>> signIn();

    /**
     * The check-in status uses v2 while the check-in POST above uses v3, so the two responses are
     * versioned independently and a change to one Accept value does not affect the other.
     */
    @GET("missions/checkin/status/app_new")
    @Headers({"Accept:application/vnd.torvenia.v2+json"})
    Observable<Response<BaseDataBean<SignStatusBean>>> getSignStatus();

    /**
     * Unlike the two check-in calls above, this response is parsed straight into SignInRankBean
     * with no BaseDataBean wrapper around it.
     */
    @GET("missions/checkin/rank/app")
    @Headers({"Accept:application/vnd.torvenia.v2+json"})
    Observable<Response<SignInRankBean>> getCheckRank();

    /**
     * The order list and the order detail below share the v3 Accept version with the badge call;
     * both take free-form query maps, so the caller decides which filter and paging keys are sent.
     */
    @GET("mall/user/order")
    @Headers({"Accept:application/vnd.torvenia.v3+json"})
    Observable<Response<MarketOrderHistory>> getRevisionMarketOrderList(@QueryMap Map<String, String> params);

    @GET("mall/user/orderinfo")
    @Headers({"Accept:application/vnd.torvenia.v3+json"})
    Observable<Response<MarketTradeDetailOrderEntity>> getTradeOrderInfo(@QueryMap Map<String, String> params);

    /**
     * model is a String here, so a null model omits the parameter; comment endpoints further down
     * take model as an int, which is always sent.
     */
    @GET("vote/question/check")
    Observable<Response<BaseDataBean<VoteQuestionCheckBean>>> checkVoteQuestion(@Query("model") String model);

    /**
     * freshman is a primitive int, so the parameter is always present; a value of 0 is sent as
     * freshman=0 rather than being omitted.
     */
    @GET("common/app/config")
    @Headers({"Accept:application/vnd.torvenia.v2+json"})
    Observable<Response<ConfigBean>> getAppConfigInfo(@Query("freshman") int freshman);

    /**
     * Map<String, Object> lets numbers and strings sit together in one body; the converter decides
     * how each value is written, so a Long and a String with the same digits may be sent
     * differently.
     */
    @POST("comment/add_reply")
    Observable<Response<CommentBean>> doCommentReply(@Body Map<String, Object> params);

    /**
     * The delete and report calls below return only VPModel, so the caller learns the result from
     * the status and whatever fields VPModel carries, not from an updated comment.
     */
    @POST("comment/del_reply")
    Observable<Response<VPModel>> doCommentDelete(@Body Map<String, Object> params);

    @POST("comment/add_report")
    Observable<Response<VPModel>> doCommentReport(@Body Map<String, Object> params);

    /**
     * This call uses a raw Map, so the compiler checks neither key nor value types; any map the
     * converter can write is accepted, and a map it cannot write fails only at run time.
     */
    @POST("comment/approve")
    Observable<Response<VPModel>> doCommentApprove(@Body Map params);

    /**
     * This is the only method not wrapped in Response: a non-2xx status reaches the subscriber as
     * an HttpException in onError, and a success emits the converted VPModel directly.
     */
    @POST("news/view")
    Observable<VPModel> doDataStatistics(@Body Map params);

    /**
     * The raw Map body is written as-is by the converter; the reply is read as
     * BaseDataBean<DetailRecordBean>, unlike the plain VPModel returned by the neighbouring
     * news/view call.
     */
    @POST("news/detail_record")
    Observable<Response<BaseDataBean<DetailRecordBean>>> detailRecord(@Body Map params);

    /**
     * This call sends no body and no parameters; only the Accept header, chosen by the caller,
     * changes between calls.
     */
    @POST("sso/user/signout")
    Observable<Response<VPModel>> doSignOut(@Header("Accept") String accept);

    /**
     * This call posts an in-play wager body built by the caller; VPModel is the whole reply, so
     * any updated balance or odds must come from another request.
     */
    @POST("inplay/guess")
    Observable<Response<VPModel>> doRealTimeBet(@Body Map<String, Object> params);

    @POST("push/click")
    Observable<Response<VPModel>> subPushClick(@Body Map<String, String> params);

    /**
     * {id} is filled from the id argument and URL-encoded as a single path segment; Retrofit
     * throws IllegalArgumentException while building the request if id is null.
     */
    @POST("news/un_push/{id}")
    Observable<Response<VPModel>> doCloseSend(@Path("id") String id, @Body Map<String, Object> params);

    /**
     * This call pairs a path id with a body map; the same verb, path template and argument types
     * appear again in cancelFavourite below.
     */
    @POST("news/unsubscribe/{id}")
    Observable<Response<VPModel>> doUnFollowTeam(@Path("id") String id, @Body Map<String, Object> params);

    @POST("comment/follow")
    Observable<Response<VPModel>> doFollow(@Body Map params);

    /**
     * This call builds exactly the same request as doUnFollowTeam (POST news/unsubscribe/{id} with
     * a map body), so the two names lead to one server action.
     */
    @POST("news/unsubscribe/{id}")
    Observable<Response<VPModel>> cancelFavourite(@Path("id") String id, @Body Map<String, Object> params);

    /**
     * This is the subscribe counterpart of the two unsubscribe calls; only the last path word
     * differs, so the same id and body shape work for both directions.
     */
    @POST("news/subscribe/{id}")
    Observable<Response<VPModel>> doFavourite(@Path("id") String id, @Body Map<String, Object> params);

    /**
     * The admin and normal deletes go to separate paths with the same body type; the server sees
     * which one was called only from the path, so the caller must choose the right method.
     */
    @POST("news/posts/admin/delete")
    Observable<Response<VPModel>> deletePostByAdmin(@Body Map<String, Object> params);

    @POST("news/posts/delete")
    Observable<Response<VPModel>> deletePost(@Body Map<String, Object> params);

    /**
     * This is the batch form of doFavourite: it has no {id} in the path, so any ids must be
     * carried inside the body map.
     */
    @POST("news/subscribe_batch")
    Observable<Response<VPModel>> doFollowMoreTeam(@Body Map<String, Object> params);

    /**
     * This call combines a path id with a module query: a null module only drops the query
     * parameter, while a null id is rejected before any request is sent.
     */
    @GET("news/subscribe/one/{id}")
    Observable<Response<IsOpenSendBean>> getEveningMatchSend(@Path("id") String id, @Query("module") String module);

    @GET("common/module/prediction")
    Observable<Response<PredictModule>> getPredictModule();

    /**
     * The highlight and full-list calls both parse into PredictNoticeList, so one adapter can show
     * either result; they differ only in path and whatever keys the caller puts in params.
     */
    @GET("notice/bulletin/highlight")
    Observable<Response<PredictNoticeList>> getPredictNoticeHighlight(@QueryMap Map<String, String> params);

    @GET("notice/bulletin/list")
    Observable<Response<PredictNoticeList>> getPredictNoticeList(@QueryMap Map<String, String> params);

    /**
     * Accept-ApiSign is its own header name, separate from Accept, so this request carries no
     * versioned Accept header from this interface; a null apiSign leaves the header out.
     */
    @GET("missions/missions/award/alias")
    Observable<Response<MissionsAutoAlias>> getMissionsAwardAlias(@QueryMap Map<String, String> params, @Header("Accept-ApiSign") String apiSign);

    /**
     * award_id is placed in the path, so an id containing a slash is percent-encoded rather than
     * splitting the path into more segments.
     */
    @GET("missions/user/award/{award_id}")
    Observable<Response<SystemAwardInfoEntity>> getSystemAwardInfo(@Path("award_id") String awardId);

    /**
     * The body is a BaseResponse wrapping a List, so the converter needs the full generic type,
     * which Retrofit reads from the method's declared return type at run time.
     */
    @GET("common/app/advertising")
    Observable<Response<BaseResponse<List<AdvertisingBean>>>> getAdvertising();

    /**
     * Neither this call nor queryAreaInfo below takes parameters; queryAreaInfo reads
     * BaseDataBean<AreaInfoBean>, which carries a single object rather than a list.
     */
    @GET("common/country")
    Observable<Response<BaseListDataBean<StationInfoBean>>> queryStationList();

    @GET("common/user_ip")
    Observable<Response<BaseDataBean<AreaInfoBean>>> queryAreaInfo();

    /**
     * This call pages with limit and offset, both ints and always sent; for example userId "7",
     * limit 20 and offset 40 give news/user/content?user_id=7&limit=20&offset=40.
     */
    @GET("news/user/content")
    Observable<Response<BaseInfoListBean<RecommendNewsBean>>> requestUserContent(@Query("user_id") String userId, @Query("limit") int limit, @Query("offset") int offset);

    /**
     * This call uses the same user_id, limit and offset query layout as requestUserContent, but
     * parses the reply into BaseListBean rather than BaseInfoListBean, so the wrapper fields
     * differ.
     */
    @GET("news/user/comment")
    Observable<Response<BaseListBean<UserCommentBean>>> requestUserComments(@Query("user_id") String userId, @Query("limit") int limit, @Query("offset") int offset);

    @GET("sso/app/social/url")
    Observable<Response<ThirdSteamEntity>> fetchLoginSteamUrl(@Query("type") String type, @Header("Accept") String accept);

    /**
     * This call is pinned to v1, as is requestProfileOssToken further down; these are the only two
     * v1 calls in the interface.
     */
    @GET("sso/user/social/info")
    @Headers({"Accept:application/vnd.torvenia.v1+json"})
    Observable<Response<BaseDataBean<UserSocialInfoBean>>> requestUserSocialInfo(@Query("user_id") String userId);

    @POST("tradebot/info/save/cookies")
    Observable<Response<VPModel>> saveSteamCookies(@Body Map<String, Object> params);

    /**
     * The two OSS token calls return the same DataBean<OssTokenBean> shape but come from different
     * paths and Accept versions (v2 here, v1 for the profile variant).
     */
    @GET("common/get_oss_token")
    @Headers({"Accept:application/vnd.torvenia.v2+json"})
    Observable<Response<DataBean<OssTokenBean>>> getOssToken();

    @GET("common/osstoken/vpimage/profile")
    @Headers({"Accept:application/vnd.torvenia.v1+json"})
    Observable<Response<DataBean<OssTokenBean>>> requestProfileOssToken();

    /**
     * The guard bind status takes the Accept version per call, like the other sso/app/guard calls
     * further down.
     */
    @GET("sso/app/guard/status")
    Observable<Response<GuardStatus>> getBindStatus(@Header("Accept") String accept);

    /**
     * The body is a typed ConvertStatusParams object rather than a map, so the converter writes
     * that class's fields as the request body.
     */
    @POST("mall/csgo/without")
    Observable<Response<OfferCookieStatus>> getOfferCookieStatus(@Body ConvertStatusParams convertStatusParams);

    @GET("lottery/lottery_info")
    Observable<Response<UserLotteryInfoEntity>> getLotteryInfo();

    /**
     * This call takes a raw Map body like doCommentApprove, so its contents are not type-checked
     * at compile time.
     */
    @POST("lottery/add_user_free")
    Observable<Response<VPModel>> addUserOpportunity(@Body Map params);

    /**
     * This call reads BaseDataBean<UserSpinActStatusBean>; getLotteryInfo above returns
     * UserLotteryInfoEntity without a wrapper.
     */
    @GET("lottery/user_free")
    Observable<Response<BaseDataBean<UserSpinActStatusBean>>> getNewsActStatus();

    @GET("common/tips/steam")
    @Headers({"Accept:application/vnd.torvenia.v2+json"})
    Observable<Response<InvNotice>> getInvNotice();

    /**
     * This inventory call takes a free-form query map and carries no Accept annotation, so any
     * version header must come from elsewhere in the client.
     */
    @GET("mall/user/thirdInventory")
    Observable<Response<InventorysSteam>> getSteamInventory(@QueryMap Map<String, String> params);

    /**
     * This POST declares no parameters, so Retrofit sends an empty body; the reply is read as
     * BaseDataBean<NewInviteUserBean>.
     */
    @POST("lottery/invite/newest_score")
    Observable<Response<BaseDataBean<NewInviteUserBean>>> queryIsNewInviteUser();

    @GET("news/section/content")
    Observable<Response<BaseListDataBean<SectionContentBean>>> requestSectionContent(@Query("module") String module);

    /**
     * game_type is an int, so it is always sent; requestSectionContent above takes module as a
     * String, which a null omits.
     */
    @GET("news/section/info")
    Observable<Response<BaseDataBean<SectionInfoBean>>> requestSectionInfo(@Query("game_type") int gameType);

    /**
     * modules is a single String and is sent as one query value, so several modules must already
     * be joined into that string by the caller.
     */
    @GET("news/section/module")
    Observable<Response<BaseDataBean<ModuleInfoBean>>> requestModuleInfo(@Query("game_type") int gameType, @Query("modules") String modules);

    @GET("news/feed/tops")
    Observable<Response<BaseListDataBean<RecommendNewsBean>>> requestTopNews(@Query("game_type") int gameType);

    /**
     * This call pages by cursor through last_id together with the int fields refresh, order and
     * position, which are always sent; for example limit 10, a null gameType and a null lastId
     * give ?limit=10&refresh=..&order=..&position=.. with no game_type or last_id.
     */
    @GET("news/feed/post/list")
    Observable<Response<BaseInfoListBean<RecommendNewsBean>>> requestPostList(@Query("limit") int limit, @Query("persistent_filtered") String persistentFiltered, @Query("game_type") String gameType, @Query("refresh") int refresh, @Query("order") int order, @Query("position") int position, @Query("last_id") String lastId);

    @POST("news/share")
    Observable<Response<VPModel>> uploadShare(@Body Map<String, String> params);

    /**
     * The video detail is read as BaseDataBean<RecommendNewsBean>, the same item type the feed
     * lists use, so a detail can stand in for a list entry.
     */
    @GET("news/feed/video")
    Observable<Response<BaseDataBean<RecommendNewsBean>>> requestVideoDetail(@Query("id") String id, @Query("type") String type);

    /**
     * This video list has no order or position parameters, unlike requestPostList, so those fields
     * cannot be controlled for this feed.
     */
    @GET("news/feed/video/list")
    Observable<Response<BaseInfoListBean<RecommendNewsBean>>> requestNewsVideos(@Query("limit") int limit, @Query("persistent_filtered") String persistentFiltered, @Query("game_type") String gameType, @Query("refresh") int refresh, @Query("last_id") String lastId);

    /**
     * game_type is an int here, so it is always sent, whereas the other feed lists take it as a
     * String that a null drops from the URL.
     */
    @GET("news/feed/news/list")
    Observable<Response<BaseInfoListBean<RecommendNewsBean>>> requestIpNewsList(@Query("limit") int limit, @Query("persistent_filtered") String persistentFiltered, @Query("game_type") int gameType, @Query("refresh") int refresh, @Query("order") int order, @Query("last_id") String lastId);

    /**
     * This call and searchRecommendNews both use GET news/feed/list; they differ only in the query
     * parameters sent (refresh and position here, offset and search there).
     */
    @GET("news/feed/list")
    Observable<Response<BaseInfoListBean<RecommendNewsBean>>> requestAllNews(@Query("limit") int limit, @Query("persistent_filtered") String persistentFiltered, @Query("game_type") String gameType, @Query("refresh") int refresh, @Query("position") int position, @Query("last_id") String lastId);

    /**
     * This call returns BaseListBean rather than the BaseInfoListBean used by the other feed
     * lists, so its wrapper fields are read differently.
     */
    @GET("news/feed/videos")
    Observable<Response<BaseListBean<RecommendNewsBean>>> requestVideoList(@Query("id") String id, @Query("limit") int limit, @Query("persistent_filtered") String persistentFiltered, @Query("game_type") String gameType, @Query("type") String type, @Query("last_id") String lastId);

    /**
     * search is encoded as a query value, so spaces and & in the search text do not break the
     * query string; a null search leaves the parameter out.
     */
    @GET("news/feed/list")
    Observable<Response<BaseInfoListBean<RecommendNewsBean>>> searchRecommendNews(@Query("limit") int limit, @Query("offset") int offset, @Query("search") String search, @Query("last_id") String lastId);

    /**
     * Favorites and history below page by limit and offset instead of the last_id cursor used by
     * the feeds above.
     */
    @GET("news/feed/favorite")
    Observable<Response<BaseInfoListBean<RecommendNewsBean>>> requestMyFavorite(@Query("limit") int limit, @Query("offset") int offset);

    @GET("news/feed/history")
    Observable<Response<BaseInfoListBean<RecommendNewsBean>>> requestBrowsingHistory(@Query("limit") int limit, @Query("offset") int offset);

    /**
     * This call has the same path as requestMyFavorite, and only the verb separates the two
     * requests: GET returns the list and POST sends the body map.
     */
    @POST("news/feed/favorite")
    Observable<Response<VPModel>> postFavorite(@Body Map<String, Object> params);

    /**
     * This call shares its path with postDislikeOption; the GET returns the option list that
     * requestReportOption also returns for the report path.
     */
    @GET("news/feed/dislike")
    Observable<Response<BaseListDataBean<OptionBean>>> requestDislikeOption();

    @GET("news/feed/report")
    Observable<Response<BaseListDataBean<OptionBean>>> requestReportOption();

    @POST("news/feed/dislike")
    Observable<Response<VPModel>> postDislikeOption(@Body Map<String, Object> params);

    /**
     * The blocklist is read as BaseListBean<UserBean> and paged by limit and offset; postBlockUser
     * below posts to a different path, feed/block.
     */
    @GET("news/feed/blacklist")
    Observable<Response<BaseListBean<UserBean>>> requestBlockList(@Query("limit") int limit, @Query("offset") int offset);

    @POST("news/feed/recommend")
    Observable<Response<VPModel>> postRecommend(@Body Map<String, Object> params);

    @POST("news/feed/block")
    Observable<Response<VPModel>> postBlockUser(@Body Map<String, Object> params);

    @POST("news/section/favorite")
    Observable<Response<VPModel>> postSectionFavorite(@Body Map<String, Object> params);

    /**
     * This call shares its path with postGames below; GET reads BaseListDataBean<GameCategoryBean>
     * and POST sends a body map and reads VPModel.
     */
    @GET("news/feed/user/games")
    Observable<Response<BaseListDataBean<GameCategoryBean>>> queryGames();

    @POST("news/feed/user/games")
    Observable<Response<VPModel>> postGames(@Body Map<String, Object> params);

    /**
     * Response<Object> makes the converter produce an untyped Object for the body, so any code
     * reading it needs runtime checks or casts.
     */
    @POST("sso/user/background")
    Observable<Response<Object>> postUserBackground(@Body Map<String, Object> params);

    /**
     * This GET takes no parameters; the body is nested three generic levels deep (BaseDataBean of
     * BaseInfoBean of UserDetailBean), and the converter resolves all three from the return type.
     */
    @GET("sso/user/info")
    @Headers({"Accept:application/vnd.torvenia.v5+json"})
    Observable<Response<BaseDataBean<BaseInfoBean<UserDetailBean>>>> updateUserDetail();

    @POST("common/device")
    Observable<Response<VPModel>> postDeviceInfo(@Body Map<String, Object> params);

    /**
     * model is an int here while checkVoteQuestion takes model as a String; both end up as text in
     * the query string, but only the String form can be left out.
     */
    @GET("comment/comment_info")
    Observable<Response<BaseDataBean<CommentHideBean>>> queryCommentHideInfo(@Query("model") int model, @Query("rowid") String rowId, @Query("comment_id") String commentId);

    @GET("comment/replies_info")
    Observable<Response<CommentBean>> getCommentReplyDetail(@QueryMap Map<String, Object> params);

    /**
     * The arguments here come offset before limit, the reverse of requestUserComments; swapping
     * them at a call site still compiles and sends the wrong page size.
     */
    @GET("comment/follow_list")
    Observable<Response<BaseListBean<FansBean>>> getFollowList(@Query("star_id") String starId, @Query("offset") int offset, @Query("limit") int limit, @Query("type") String type);

    @GET("comment/message/count")
    Observable<Response<BaseDataBean<MessageCountBean>>> getMessageCenterCount();

    /**
     * The four message lists share BaseListBean<MyMsgBean> and offset-before-limit arguments, and
     * differ only in their path.
     */
    @GET("comment/message/reply")
    Observable<Response<BaseListBean<MyMsgBean>>> getReplyList(@Query("offset") int offset, @Query("limit") int limit);

    @GET("comment/message/follow")
    Observable<Response<BaseListBean<MyMsgBean>>> getFollowMsgList(@Query("offset") int offset, @Query("limit") int limit);

    @GET("comment/message/sys")
    Observable<Response<BaseListBean<MyMsgBean>>> getSysMessageList(@Query("offset") int offset, @Query("limit") int limit);

    @GET("comment/message/approve")
    Observable<Response<BaseListBean<MyMsgBean>>> getApproveList(@Query("offset") int offset, @Query("limit") int limit);

    /**
     * This path uses a fixed ex/ segment before the id, so only the final segment changes between
     * articles.
     */
    @GET("news/article/ex/{id}")
    Observable<Response<BaseDataBean<NewsDetailBean>>> getNewsDetailData(@Path("id") String id);

    /**
     * This call shares its path with queryUserBanDetail below; the POST sends the body map and the
     * GET reads BaseDataBean<UserBanDetaiBean> for one user_id.
     */
    @POST("comment/user_speak")
    Observable<Response<VPModel>> postBanUser(@Body Map<String, Object> params);

    @GET("comment/user_speak")
    Observable<Response<BaseDataBean<UserBanDetaiBean>>> queryUserBanDetail(@Query("user_id") String userId);

    /**
     * The expert endpoints from here through getPODetailInfoV2 are pinned to v2, except
     * getOpinionCouponList and buyOpinion, which use v3; "partner" paths and "experts" paths
     * return different bean types.
     */
    @GET("expert/partner/detail")
    @Headers({"Accept:application/vnd.torvenia.v2+json"})
    Observable<Response<OpinionMasterSportsDetailBean>> getSportsOpinionMasterDetail(@Query("id") int id, @Query("type") int type);

    @GET("expert/partner/plans")
    @Headers({"Accept:application/vnd.torvenia.v2+json"})
    Observable<Response<OpinionListSportsBean>> getSportsOpinionList(@QueryMap Map<String, String> params);

    @GET("expert/experts")
    @Headers({"Accept:application/vnd.torvenia.v2+json"})
    Observable<Response<OpinionMasterBean>> getOpinionMasterList(@QueryMap Map<String, String> params);

    /**
     * Partner lists take free-form query maps, so paging and filter keys are set entirely by the
     * caller.
     */
    @GET("expert/partner/list")
    @Headers({"Accept:application/vnd.torvenia.v2+json"})
    Observable<Response<OpinionSportsAllMasterBean>> getAllSportsMasterList(@QueryMap Map<String, String> params);

    @GET("expert/orders")
    @Headers({"Accept:application/vnd.torvenia.v2+json"})
    Observable<Response<POBoughtListBean>> getBoughtRecordList(@QueryMap Map<String, String> params);

    @GET("expert/partner/my/orders")
    @Headers({"Accept:application/vnd.torvenia.v2+json"})
    Observable<Response<OpinionSportsBoughtListBean>> getSportsBoughtRecordList(@QueryMap Map<String, String> params);

    @GET("expert/partner/hotsale")
    @Headers({"Accept:application/vnd.torvenia.v2+json"})
    Observable<Response<OpinionSportsHotSaleBean>> getOpinionSportsHotSaleList(@QueryMap Map<String, String> params);

    @GET("expert/partner/leaderboard")
    @Headers({"Accept:application/vnd.torvenia.v2+json"})
    Observable<Response<OpinionSportsMasterBean>> getOpinionSportsMasterList(@QueryMap Map<String, String> params);

    @GET("expert/suggestions")
    @Headers({"Accept:application/vnd.torvenia.v2+json"})
    Observable<Response<OpinionListBean>> getOpinionList(@QueryMap Map<String, String> params);

    @GET("expert/suggestions/handicap/list")
    @Headers({"Accept:application/vnd.torvenia.v2+json"})
    Observable<Response<OpinionListBean>> getMatchOpinionList(@QueryMap Map<String, String> params);

    @GET("expert/experts/index")
    @Headers({"Accept:application/vnd.torvenia.v2+json"})
    Observable<Response<OpinionMasterDetailBean>> getOpinionMasterDetail(@QueryMap Map<String, String> params);

    /**
     * The sports plan detail takes id as a query int, while getOpinionItemDetail below puts an int
     * id in the path; the two are not interchangeable.
     */
    @GET("expert/partner/plan/detail")
    @Headers({"Accept:application/vnd.torvenia.v2+json"})
    Observable<Response<OpinionItemSportsDetailBean>> getOpinionItemSportsDetail(@Query("id") int id);

    @GET("expert/suggestions/{id}")
    @Headers({"Accept:application/vnd.torvenia.v2+json"})
    Observable<Response<OpinionItemDetailBean>> getOpinionItemDetail(@Path("id") int id);

    /**
     * The appraise detail takes id as a String path value, unlike the int ids of the neighbouring
     * suggestion calls.
     */
    @GET("expert/item/appraise/{id}/detail")
    @Headers({"Accept:application/vnd.torvenia.v2+json"})
    Observable<Response<OpinionPraiseDetailBean>> getOpinionItemPraiseInfo(@Path("id") String id);

    /**
     * The coupon list uses v3, one of only two expert calls above v2.
     */
    @GET("expert/item/{id}/coupons")
    @Headers({"Accept:application/vnd.torvenia.v3+json"})
    Observable<Response<OpinionCouponBean>> getOpinionCouponList(@Path("id") int id);

    /**
     * origin is an int and is always sent, so 0 reaches the server as origin=0.
     */
    @GET("expert/coupon/optimality")
    @Headers({"Accept:application/vnd.torvenia.v2+json"})
    Observable<Response<OpinionCouponBestBean>> getOpinionCouponOptimalityInfo(@Query("origin") int origin);

    @GET("expert/signed/experts")
    @Headers({"Accept:application/vnd.torvenia.v2+json"})
    Observable<Response<OpinionsAllSignMasterBean>> getAllSignMaster(@QueryMap Map<String, String> params);

    @GET("expert/signed/hots")
    @Headers({"Accept:application/vnd.torvenia.v2+json"})
    Observable<Response<OpinionsHotMasterBean>> getHotSignMaster(@QueryMap Map<String, String> params);

    /**
     * The rank mode, sale, accuracy and approving calls each parse into their own bean, so a
     * caller switching ranking tabs must also switch the handler type.
     */
    @GET("expert/ranking/mode")
    @Headers({"Accept:application/vnd.torvenia.v2+json"})
    Observable<Response<OpinionsRankDataBean>> getRankData(@QueryMap Map<String, String> params);

    @GET("expert/ranking/sale")
    @Headers({"Accept:application/vnd.torvenia.v2+json"})
    Observable<Response<OpinionsRankingSalesBean>> getExpertsRankingSales(@QueryMap Map<String, String> params);

    @GET("expert/ranking/accuracy")
    @Headers({"Accept:application/vnd.torvenia.v2+json"})
    Observable<Response<OpinionsRankingWonBean>> getExpertsRankingWon(@QueryMap Map<String, String> params);

    @GET("expert/ranking/approving")
    @Headers({"Accept:application/vnd.torvenia.v2+json"})
    Observable<Response<OpinionsRankingPraiseBean>> getExpertsRankingPraise(@QueryMap Map<String, String> params);

    /**
     * getRankTag takes no parameters and returns the category list that feeds the ranking calls'
     * query maps.
     */
    @GET("expert/ranking/category")
    @Headers({"Accept:application/vnd.torvenia.v2+json"})
    Observable<Response<OpinionsRankTagBean>> getRankTag();

    @GET("expert/experts/my")
    @Headers({"Accept:application/vnd.torvenia.v2+json"})
    Observable<Response<OpinionsFollowedListEntity>> getOpinionsFollowedList(@QueryMap Map<String, String> params);

    @GET("expert/my/following")
    @Headers({"Accept:application/vnd.torvenia.v2+json"})
    Observable<Response<OpinionsSportsFollowedListEntity>> getOpinionsSportsFollowedList(@QueryMap Map<String, String> params);

    @GET("expert/experts/income")
    @Headers({"Accept:application/vnd.torvenia.v2+json"})
    Observable<Response<OpinionMasterIncome>> getExpertsIncome();

    @Headers({"Accept:application/vnd.torvenia.v2+json"})
    @PUT("expert/feedback/{id}/read")
    Observable<Response<VPModel>> readOpinionsFeedBack(@Path("id") int id);

    @GET("expert/feedback")
    @Headers({"Accept:application/vnd.torvenia.v2+json"})
    Observable<Response<OpinionFeedbackEntity>> getOpinionsFeedBack();

    /**
     * The id goes into the path before a fixed pc segment, so the request always ends in /pc.
     */
    @GET("expert/config/{id}/pc")
    @Headers({"Accept:application/vnd.torvenia.v2+json"})
    Observable<Response<ExpertsInfoConfigEntity>> getExpertsInfoConfig(@Path("id") int id);

    /**
     * getDimensions and getExpertsCreateHandicapInfo below both take game_type as an int, so it is
     * always sent.
     */
    @GET("expert/experts/dimensions")
    @Headers({"Accept:application/vnd.torvenia.v2+json"})
    Observable<Response<OpinionDimensionsBean>> getDimensions(@Query("game_type") int gameType);

    @GET("expert/content/blocks")
    @Headers({"Accept:application/vnd.torvenia.v2+json"})
    Observable<Response<CreateHandicapTagsEntity>> getExpertsCreateHandicapInfo(@Query("game_type") int gameType);

    @GET("expert/experts/mark")
    @Headers({"Accept:application/vnd.torvenia.v2+json"})
    Observable<Response<VPPOMySpecialRedSignalEntity>> mySpecialRedSignal();

    @GET("expert/promotion/brief")
    @Headers({"Accept:application/vnd.torvenia.v2+json"})
    Observable<Response<OpinionHandicapBriefBean>> getOpinionHandicapBriefInfo(@Query("match_id") String matchId);

    @GET("expert/config/menus")
    @Headers({"Accept:application/vnd.torvenia.v2+json"})
    Observable<Response<OpinionsMenusBean>> getMenusTabInfo();

    @GET("expert/handicap/list")
    @Headers({"Accept:application/vnd.torvenia.v2+json"})
    Observable<Response<OpinionHandicapListBean>> getOpinionHandicapList(@QueryMap Map<String, String> params);

    /**
     * This call combines a path segment with a query map: match_id goes into the path, and every
     * entry of params is added as a query parameter.
     */
    @GET("expert/schedule/{match_id}/plans")
    @Headers({"Accept:application/vnd.torvenia.v2+json"})
    Observable<Response<OpinionHandicapSportBean>> getOpinionHandicapSport(@Path("match_id") String matchId, @QueryMap Map<String, String> params);

    @GET("expert/appraise/stars_and_tags")
    @Headers({"Accept:application/vnd.torvenia.v2+json"})
    Observable<Response<OpinionPraiseStarTagBean>> getOpinionPraiseTagInfo();

    /**
     * This call sends a typed OpinionItemPayBean body with the v3 Accept version, and the reply is
     * only a VPModel.
     */
    @POST("expert/suggestions/{id}/buy")
    @Headers({"Accept:application/vnd.torvenia.v3+json"})
    Observable<Response<VPModel>> buyOpinion(@Path("id") int id, @Body OpinionItemPayBean opinionItemPayBean);

    @POST("expert/item/{id}/appraise")
    @Headers({"Accept:application/vnd.torvenia.v2+json"})
    Observable<Response<VPModel>> postStarPraiseInfo(@Path("id") String id, @Body OpinionStarPraisePostBean opinionStarPraisePostBean);

    /**
     * Create and edit share VPCreatePOCommitBean and both use POST; create puts the id under
     * expert/expert/{id}/suggestions, while edit puts it directly under expert/suggestions/{id}.
     */
    @POST("expert/expert/{id}/suggestions")
    @Headers({"Accept:application/vnd.torvenia.v2+json"})
    Observable<Response<VPModel>> specialAddPushOpinion(@Path("id") String id, @Body VPCreatePOCommitBean commitBean);

    @POST("expert/suggestions/{id}")
    @Headers({"Accept:application/vnd.torvenia.v2+json"})
    Observable<Response<VPModel>> specialEditPushOpinion(@Path("id") String id, @Body VPCreatePOCommitBean commitBean);

    /**
     * The sports purchase sends no body and returns OpinionSportsBuy, whereas buyOpinion sends a
     * pay bean and returns VPModel.
     */
    @POST("expert/partner/{id}/buy")
    @Headers({"Accept:application/vnd.torvenia.v2+json"})
    Observable<Response<OpinionSportsBuy>> buySportsOpinion(@Path("id") int id);

    /**
     * General experts are followed and unfollowed through follow/{expert_id}/add and cancel, while
     * sports partners use partner/{expert_id}/follow and unfollow; mixing the pairs targets a
     * different resource.
     */
    @POST("expert/follow/{expert_id}/add")
    @Headers({"Accept:application/vnd.torvenia.v2+json"})
    Observable<Response<VPModel>> followOpinionMaster(@Path("expert_id") int expertId);

    @POST("expert/partner/{expert_id}/follow")
    @Headers({"Accept:application/vnd.torvenia.v2+json"})
    Observable<Response<VPModel>> followSportsOpinionMaster(@Path("expert_id") int expertId);

    @POST("expert/follow/{expert_id}/cancel")
    @Headers({"Accept:application/vnd.torvenia.v2+json"})
    Observable<Response<VPModel>> unfollowOpinionMaster(@Path("expert_id") int expertId);

    @POST("expert/partner/{expert_id}/unfollow")
    @Headers({"Accept:application/vnd.torvenia.v2+json"})
    Observable<Response<VPModel>> unfollowSportsOpinionMaster(@Path("expert_id") int expertId);

    @GET("expert/experts/user")
    @Headers({"Accept:application/vnd.torvenia.v2+json"})
    Observable<Response<POExpertsUserBean>> getExpertsUserInfo();

    @GET("expert/schedule")
    @Headers({"Accept:application/vnd.torvenia.v2+json"})
    Observable<Response<POAddMatchListEntity>> getAddMatchList(@Query("category") String category);

    /**
     * This call reads POEditDetailEntity for one id, which gives the edit screen the data it later
     * sends back as a VPCreatePOCommitBean.
     */
    @GET("expert/suggestions/{id}/edit")
    @Headers({"Accept:application/vnd.torvenia.v2+json"})
    Observable<Response<POEditDetailEntity>> getPODetailInfoV2(@Path("id") String id);

    /**
     * This call shares its path with postCustomShortcutKey; the GET reads
     * BetCustomShortcutKeyEntity and the POST sends a typed BetPostShortcutKeyEntity body.
     */
    @GET("inplay/custom/amount")
    Observable<Response<BetCustomShortcutKeyEntity>> getCustomShortcutKey();

    @POST("inplay/custom/amount")
    Observable<Response<VPModel>> postCustomShortcutKey(@Body BetPostShortcutKeyEntity betPostShortcutKeyEntity);

    @GET("inplay/schedules/count_filtrate")
    Observable<Response<BetMatchCountEntity>> getMatchCountData();

    @GET("inplay/income/info")
    Observable<Response<BetLivingIncomeEntity>> getBetLivingIncome();

    @GET("prediction/prediction/{id}")
    Observable<Response<BetDetailInfo>> getBetDetailInfo(@Path("id") String id);

    /**
     * limit and offset are Strings here, unlike the int paging elsewhere, so a null value leaves
     * that parameter out instead of sending a number.
     */
    @GET("news/subscribe/list")
    Observable<Response<BaseListDataBean<MatchSendTypeBean>>> getMatchSendType(@Query("module") String module, @Query("limit") String limit, @Query("offset") String offset);

    @GET("common/specials")
    Observable<Response<BaseListDataBean<ActiveBean>>> requestActiveList();

    @GET
    Observable<Response<Object>> requestParseVideo(@Url String url, @HeaderMap Map<String, String> headers);

    /**
     * The target url is sent as a query value and is URL-encoded, so its own ? and & characters do
     * not break the outer query string.
     */
    @GET("news/feed/video/parse")
    Observable<Response<BaseDataBean<VideoParseInfoBean>>> requestVideoParseInfo(@Query("url") String url);

    /**
     * The email code and bind calls both take a String map body and a per-call Accept value, and
     * both return only VPModel.
     */
    @POST("sso/bind/email/code")
    Observable<Response<VPModel>> sentEmailCode(@Body Map<String, String> params, @Header("Accept") String accept);

    @POST("sso/bind/email")
    Observable<Response<VPModel>> bindEmail(@Body Map<String, String> params, @Header("Accept") String accept);

    /**
     * This call returns SecurityBindCode, unlike the email code call above, which returns only
     * VPModel.
     */
    @POST("sso/guard/code")
    Observable<Response<SecurityBindCode>> sentSecurityCode(@Body Map<String, String> params, @Header("Accept") String accept);

    @GET("sso/app/guard/key")
    Observable<Response<SecurityKey>> getGuardKey(@QueryMap Map<String, String> params, @Header("Accept") String accept);

    /**
     * This call takes only the Accept header and returns a Timestamp.
     */
    @GET("sso/app/guard/time")
    Observable<Response<Timestamp>> syncTimestamp(@Header("Accept") String accept);

    /**
     * Guard bind and unbind use GET even though they change the binding, so their parameters
     * travel in the URL query string rather than in a body.
     */
    @GET("sso/app/guard/bind")
    Observable<Response<VPModel>> bindGuard(@QueryMap Map<String, String> params, @Header("Accept") String accept);

    @GET("sso/app/guard/unbind")
    Observable<Response<VPModel>> unBindGuard(@QueryMap Map<String, String> params, @Header("Accept") String accept);

    /**
     * This call is pinned to v5 and returns LoginV2Token, the same type as the mobile code and
     * check calls further down.
     */
    @Headers({"Accept:application/vnd.torvenia.v5+json"})
    @POST("sso/mobile/reset")
    Observable<Response<LoginV2Token>> bindOrResetMobile(@Body Map<String, String> params);

    @POST("market/batch")
    Observable<Response<VPModel>> batchInventoryItems(@Body BatchItemsParams batchItemsParams);

    /**
     * Two overloads call GET roll/roll: this one takes any parameters, each stringified, and the
     * next fixes filter, limit and offset. Java picks the overload from the argument types at the
     * call site.
     */
    @GET("roll/roll")
    Observable<Response<RollListBean>> getRollHomeList(@QueryMap Map<String, Object> params);

    @GET("roll/roll")
    Observable<Response<RollListBean>> getRollHomeList(@Query("filter") String filter, @Query("limit") int limit, @Query("offset") int offset);

    /**
     * This is the same join path as joinRollHomeVipPassword; this variant sends an empty body and
     * the other sends the map as the body.
     */
    @POST("roll/roll/{roll_id}/join")
    Observable<Response<VPModel>> joinRollHomeVip(@Path("roll_id") String rollId);

    @POST("roll/roll/{roll_id}/join")
    Observable<Response<VPModel>> joinRollHomeVipPassword(@Path("roll_id") String rollId, @Body Map<String, Object> params);

    @GET("roll/roll/{roll_id}/join/my")
    Observable<Response<RollVipJoinEntity>> joinRollHomeVipMy(@Path("roll_id") String rollId);

    /**
     * The winners, players and items calls each combine the roll_id path value with a free-form
     * query map whose values are stringified.
     */
    @GET("roll/roll/{roll_id}/winners")
    Observable<Response<RollWinnerEntity>> getRollWinners(@Path("roll_id") String rollId, @QueryMap Map<String, Object> params);

    @GET("roll/roll/{roll_id}/players")
    Observable<Response<RollPlayerEntity>> getRollPlayers(@Path("roll_id") String rollId, @QueryMap Map<String, Object> params);

    @GET("roll/roll/{roll_id}")
    Observable<Response<RollDHomer>> getRollDetailHomer(@Path("roll_id") String rollId);

    @GET("roll/roll/{roll_id}/item")
    Observable<Response<RollDItems>> getRollDetailItems(@Path("roll_id") String rollId, @QueryMap Map<String, Object> params);

    /**
     * This call has two path values, and both must be non-null; each is encoded as its own
     * segment.
     */
    @GET("roll/share/assist/{roll_id}/{sharer_user_id}")
    Observable<Response<RollFriendsEntity>> getRollFriendsList(@Path("roll_id") String rollId, @Path("sharer_user_id") String sharerUserId);

    @GET("roll/roll/{roll_id}/result/my")
    Observable<Response<RollDResult>> fetchRollMyResult(@Path("roll_id") String rollId);

    /**
     * This call is served under comment/ rather than roll/, although it takes the same roll_id.
     */
    @GET("comment/roll_pay_info/{roll_id}")
    Observable<Response<RollResult>> getRollDialogInfo(@Path("roll_id") String rollId);

    @GET("inplay/schedules")
    Observable<Response<BetFixedListEntity>> getBetFixedListData(@QueryMap Map<String, Object> params);

    @GET("inplay/orders")
    Observable<Response<BetSocketOrders>> loadBetFixedHeaderData();

    /**
     * This limit lookup is a POST with a body map rather than a GET, so its inputs do not appear
     * in the URL.
     */
    @POST("inplay/guess/limit")
    Observable<Response<PredictGuessLimitEntity>> getInplayGuessLimitData(@Body Map<String, Object> params);

    @GET("inplay/guess/record")
    Observable<Response<VPBetRecordModel>> getBettingRecord(@QueryMap Map<String, Object> params);

    /**
     * The gaming value fills the last path segment, as it does in the scoreboard, stream and
     * live-socket calls below.
     */
    @GET("baize/schedule/{gaming}")
    Observable<Response<PredictLivingDetailEntity>> getPredictLivingDetail(@Path("gaming") String gaming);

    /**
     * The leading slash makes this path absolute from the host root, so any path in the base URL
     * is dropped: with a base path /api/, the request goes to
     * /baize/schedule/scoreboard/lol/{scheduleId}, not /api/baize/... .
     */
    @GET("/baize/schedule/scoreboard/lol/{scheduleId}")
    Observable<Response<PredictLivingScoreBoardEntity>> getPredictLivingLolScoreBoard(@Path("scheduleId") String scheduleId);

    /**
     * This call also starts with a slash, so it resolves from the host root like the lol
     * scoreboard above, unlike getPredictLivingScoreBoard, which stays under the base path.
     */
    @GET("/baize/schedule/scoreboard/dota/{scheduleId}")
    Observable<Response<PredictLivingScoreBoardEntity>> getPredictLivingDota2ScoreBoard(@Path("scheduleId") String scheduleId);

    @GET("baize/schedule/scoreboard/{gaming}")
    Observable<Response<PredictLivingScoreBoardEntity>> getPredictLivingScoreBoard(@Path("gaming") String gaming);

    /**
     * network is a String query, so a null value leaves it out and the request carries only the
     * gaming path value.
     */
    @GET("baize/schedule/live/video/{gaming}")
    Observable<Response<PredictLivingStreamEntity>> getPredictLivingStream(@Path("gaming") String gaming, @Query("network") String network);

    @GET("prediction/scheduleTeam/matchDataDetail")
    Observable<Response<VPBetMatchDetailListBean>> getBetConfrontationListData(@QueryMap Map<String, String> params);

    /**
     * The barrage list pages by offset and limit with an int model, the same query layout as
     * requestHotComments below.
     */
    @GET("comment/barrage")
    Observable<Response<BaseListBean<GalleryDanmakuBean>>> requestGalleryBarrage(@Query("model") int model, @Query("rowid") String rowId, @Query("offset") int offset, @Query("limit") int limit);

    /**
     * Both socket-binding calls return only VPModel; bindLiveSocket passes the caller's
     * ws_session_id as a query value alongside the gaming path value.
     */
    @GET("inplay/ws/init")
    Observable<Response<VPModel>> bindSocket(@QueryMap Map<String, Object> params);

    @GET("baize/schedule/wsinit/{gaming}")
    Observable<Response<VPModel>> bindLiveSocket(@Path("gaming") String gaming, @Query("ws_session_id") String wsSessionId);

    /**
     * type and order are Strings, so either can be left out with null, while model, offset and
     * limit are ints and always sent.
     */
    @GET("comment/comment_list_new")
    Observable<Response<BaseListBean<CommentBean>>> requestCommentList(@Query("model") int model, @Query("rowid") String rowId, @Query("offset") int offset, @Query("limit") int limit, @Query("type") String type, @Query("order") String order);

    @GET("comment/wonderful_slides")
    Observable<Response<BaseListBean<HotCommentBean>>> requestHotComments(@Query("model") int model, @Query("rowid") String rowId, @Query("offset") int offset, @Query("limit") int limit);

    @GET("comment/wonderful_generic")
    Observable<Response<BaseListBean<CommentBean>>> requestCommentWonderList(@Query("model") int model, @Query("rowid") String rowId);

    @GET("news/section/game/content")
    Observable<Response<BaseDataBean<NewestInfoBean>>> requestNewestInfo(@Query("module") String module, @Query("item_id") String itemId);

    @GET("rating/status")
    Observable<Response<BetHelpInfo>> getPredictionHelpInfo();

    /**
     * The match detail, user detail and single rank calls are keyed by match_id, while the total
     * rank call is keyed by schedule_id; the two ids are not interchangeable.
     */
    @GET("prediction/matches/{match_id}/prediction")
    Observable<Response<BetDetailMatches>> getPredictionMatches(@Path("match_id") String matchId);

    @GET("prediction/user/prediction/{match_id}")
    Observable<Response<BetDetailUserBet>> getUserPredictionInfo(@Path("match_id") String matchId);

    @GET("prediction/rank/total/{schedule_id}")
    Observable<Response<BetDetailRichRank>> getPredictionRankTotal(@Path("schedule_id") String scheduleId);

    @GET("prediction/rank/single/{match_id}")
    Observable<Response<BetDetailRichRank>> getPredictionRankSingle(@Path("match_id") String matchId);

    /**
     * The id goes into the path and the String map becomes the body, so the review fields are
     * never visible in the URL.
     */
    @POST("news/article/{id}/review")
    Observable<Response<VPModel>> postArticleReview(@Path("id") String id, @Body Map<String, String> params);

    @GET("prediction/user/info")
    Observable<Response<PredictVipInfo>> getPredictVipInfo();

    /**
     * hideComment and postCommentHot both return only VPModel and take object maps, so the caller
     * must refresh the comment list to see the change.
     */
    @POST("comment/comment_show")
    Observable<Response<VPModel>> hideComment(@Body Map<String, Object> params);

    @POST("comment/set_hot")
    Observable<Response<VPModel>> postCommentHot(@Body Map<String, Object> params);

    /**
     * target_type is a String query next to the id path value; a null value omits it.
     */
    @GET("notice/match/{id}/ad")
    Observable<Response<BetDetailAd>> getPredictionAd(@Path("id") String id, @Query("target_type") String targetType);

    /**
     * Three wager families share a guess, switchteam and cancel trio: userDiamond, gold and item.
     * Each guess takes a different body (a String map, an Object map, ItemBetAsk), while every
     * switch and cancel takes a String map.
     */
    @POST("prediction/userDiamond/guess")
    Observable<Response<VPModel>> doDiamondBet(@Body Map<String, String> params);

    @POST("prediction/userDiamond/cancel")
    Observable<Response<VPModel>> doDiamondCancelTeam(@Body Map<String, String> params);

    @POST("prediction/userDiamond/switchteam")
    Observable<Response<VPModel>> doDiamondChangeTeam(@Body Map<String, String> params);

    @GET("prediction/categorys")
    Observable<Response<PredictGames>> getPredictGames();

    @GET("prediction/matches")
    Observable<Response<Bet>> getPredictList(@QueryMap Map<String, String> params);

    /**
     * uid is passed as a query String, so this call can request earnings for any uid the caller
     * supplies.
     */
    @GET("prediction/match/income")
    Observable<Response<VPDiamondEarningsEntity>> getDiamondIncomeData(@Query("uid") String uid);

    @GET("mall/diamond/history")
    Observable<Response<VDiamondHistory>> getDiamondInventoryData(@QueryMap Map<String, String> params);

    @POST("prediction/gold/guess")
    Observable<Response<VPModel>> doGoldGuess(@Body Map<String, Object> params);

    @POST("prediction/gold/switchteam")
    Observable<Response<VPModel>> doPSwitchTeam(@Body Map<String, String> params);

    @POST("prediction/gold/cancel")
    Observable<Response<VPModel>> doPCancel(@Body Map<String, String> params);

    /**
     * Account cancellation uses three v5 calls: logout_code here, logout below, and logout_verify
     * near the end, which returns UserAccountDestoryEntity.
     */
    @Headers({"Accept:application/vnd.torvenia.v5+json"})
    @POST("sso/user/logout_code")
    Observable<Response<VPModel>> postCancelCode(@Body Map<String, String> params);

    @Headers({"Accept:application/vnd.torvenia.v5+json"})
    @POST("sso/user/logout")
    Observable<Response<VPModel>> postCancelAccount(@Body Map<String, Object> params);

    /**
     * These paths start with v2/ and have no leading slash, so they stay relative and resolve
     * under the base URL instead of replacing its path.
     */
    @POST("v2/match/notice/cancel")
    Observable<Response<DataBean<BetNotifyBean>>> setBetNotifyCancel(@Body Map<String, String> params);

    @POST("v2/match/notice/open")
    Observable<Response<DataBean<BetNotifyBean>>> setBetNotifyOpen(@Body Map<String, String> params);

    /**
     * client_type is an int and always sent, while matchId and clientId are Strings that a null
     * omits.
     */
    @GET("v2/match/notice/status")
    Observable<Response<DataBean<BetNotifyBean>>> getBetNotifyStatus(@Query("match_id") String matchId, @Query("client_type") int clientType, @Query("client_id") String clientId);

    /**
     * The new and wonderful comment lists share BetCommentsEntity and query-map paging, and differ
     * only in path.
     */
    @GET("comment/prediction/new")
    Observable<Response<BetCommentsEntity>> getBetNewComments(@QueryMap Map<String, String> params);

    @GET("comment/prediction/wonderful")
    Observable<Response<BetCommentsEntity>> getBetWonderfulComments(@QueryMap Map<String, String> params);

    /**
     * This is the same GET roll/backpack as getInventoryList, but parsed into
     * BetExchangeDiamondBean; the declared return type alone decides which bean the converter
     * fills.
     */
    @GET("roll/backpack")
    Observable<Response<BetExchangeDiamondBean>> doGetExchangeDiamondForInventory(@QueryMap Map<String, String> params);

    /**
     * This call and doExchangeDiamondForMainBet both post to mall/convert/diamond with different
     * body and response classes, so each call site picks the pair it needs.
     */
    @POST("mall/convert/diamond")
    Observable<Response<VPModel>> doExchangeDiamondForInventory(@Body DiamondExchangeParamBean diamondExchangeParamBean);

    @POST("mall/convert/diamond")
    Observable<Response<BetChangeDiamand>> doExchangeDiamondForMainBet(@Body DiamondExchangeMainParamBean diamondExchangeMainParamBean);

    @GET("mall/market/offer/wait_do")
    Observable<Response<OfferWaitDo>> getOfferWaitDo(@QueryMap Map<String, String> params);

    /**
     * This cancel takes an object map body and returns only VPModel; getOfferWaitDo above reads
     * pending offers through GET query parameters.
     */
    @POST("tradebot/cancel/offer")
    Observable<Response<VPModel>> cancelOffer(@Body Map<String, Object> params);

    @GET("market/user/item_count")
    Observable<Response<InventorysItemsCount>> getInventoryItemsCount(@QueryMap Map<String, String> params);

    @GET("mall/market/convert/list")
    Observable<Response<InventorysSteamHistory>> getSteamConvertList(@QueryMap Map<String, String> params);

    @GET("mall/market/offer/info")
    Observable<Response<InventorysSteamOfferInfo>> getSteamOfferInfo(@QueryMap Map<String, String> params);

    /**
     * Deposit and withdraw both return SteamOfferDeposit and take object maps; only the last path
     * word differs.
     */
    @POST("tradebot/create/offer/deposit")
    Observable<Response<SteamOfferDeposit>> getDota2OfferDeposit(@Body Map<String, Object> params);

    @POST("tradebot/create/offer/withdraw")
    Observable<Response<SteamOfferDeposit>> getDota2OfferWithdraw(@Body Map<String, Object> params);

    /**
     * These two convert calls send typed bodies (ConvertOfferParams and ConvertParams) and return
     * different result beans.
     */
    @POST("mall/market/sent/off")
    Observable<Response<InventorysSent>> doOfferConvert(@Body ConvertOfferParams convertOfferParams);

    @POST("mall/market/diamond_convert")
    Observable<Response<InventorysExchange>> doDiamondConvert(@Body ConvertParams convertParams);

    @GET("common/banner")
    Observable<Response<AdEntity>> getAdBanner(@QueryMap Map<String, String> params);

    /**
     * This call shares GET roll/backpack with doGetExchangeDiamondForInventory; this one parses
     * into InventorysEntity.
     */
    @GET("roll/backpack")
    Observable<Response<InventorysEntity>> getInventoryList(@QueryMap Map<String, String> params);

    /**
     * The novice-guide calls read the guide detail and coin status by GET and change them by POST;
     * three of the POSTs send no body at all.
     */
    @GET("user-newbie/guide/mission/detail")
    Observable<Response<PredictNoviceGuideDetailBean>> getPredictNoviceGuideDetail();

    @GET("user-newbie/guide/gold/receive/status")
    Observable<Response<PredictNoviceGuidePGetStatusBean>> getPredictNoviceGuidePReceiveStatus();

    @POST("prediction/item/guess")
    Observable<Response<VPModel>> doItemGuess(@Body ItemBetAsk itemBetAsk);

    @POST("prediction/item/switchteam")
    Observable<Response<VPModel>> doItemSwitchTeam(@Body Map<String, String> params);

    @POST("prediction/item/cancel")
    Observable<Response<VPModel>> doItemCancel(@Body Map<String, String> params);

    @POST("user-newbie/guide/missionArea/hideOrClose")
    Observable<Response<VPModel>> hideOrCloseNoviceGuide(@Body Map<String, Object> params);

    @POST("user-newbie/guide/gold/receive")
    Observable<Response<VPModel>> getNoviceGuidePCoins();

    @POST("user-newbie/guide/mission/finish")
    Observable<Response<VPModel>> finishNoviceGuide();

    /**
     * The market fee, listing and offer calls send typed param objects; only sendMallOrderOffer
     * fixes an Accept version (v3).
     */
    @POST("vmall/sell/getTax")
    Observable<Response<BaseDataBean<MarketShelvesServicesFeeBean>>> getMarketServiceFee(@Body MarketShelvesTaxParams marketShelvesTaxParams);

    @POST("vmall/create/steam")
    Observable<Response<BaseDataBean<MarketShelvesItemsBean>>> setSteamItemsShelves(@Body MarketShelvesItemsParams marketShelvesItemsParams);

    @Headers({"Accept:application/vnd.torvenia.v3+json"})
    @POST("vmall/offer/send")
    Observable<Response<VPModel>> sendMallOrderOffer(@Body SendOrderDetailsParams sendOrderDetailsParams);

    /**
     * is_all is an int and always sent, so 0 and 1 both reach the server explicitly.
     */
    @GET("comment/talent/user_talent_list")
    Observable<Response<MedalWallData>> getMedalWall(@Query("is_all") int isAll);

    @GET("comment/talent_info/{id}")
    Observable<Response<BaseDataBean<MedalBean>>> getMedalInfo(@Path("id") String id);

    /**
     * All ids go in one String value, so several ids must already be joined into that string by
     * the caller.
     */
    @GET("comment/talent_info_all")
    Observable<Response<BaseListDataBean<MedalBean>>> getMedalsInfo(@Query("user_talent_ids") String userTalentIds);

    @GET("comment/talent/user_talent_set_info")
    Observable<Response<BaseListDataBean<MedalWallBean>>> getDisplayedMedals();

    /**
     * Response<Object> leaves the body untyped, so reading any field of the reply needs runtime
     * checks or casts.
     */
    @POST("comment/talent/user_talent_set")
    Observable<Response<Object>> setDisplayMedals(@Body Map<String, Object> params);

    @GET("common/app/remind")
    @Headers({"Accept:application/vnd.torvenia.v3+json"})
    Observable<Response<BaseListDataBean<UnreadRemindBean>>> getMinePointRemind();

    /**
     * The mobile captcha, code request, rebinding code and code check calls below all use v5, take
     * String map bodies and return LoginV2Token.
     */
    @Headers({"Accept:application/vnd.torvenia.v5+json"})
    @POST("sso/signin/captcha")
    Observable<Response<LoginV2Token>> requestMobileCodeValidateByTencent(@Body Map<String, String> params);

    @Headers({"Accept:application/vnd.torvenia.v5+json"})
    @POST("sso/app/signin/code")
    Observable<Response<LoginV2Token>> requestMobileCode(@Body Map<String, String> params);

    @Headers({"Accept:application/vnd.torvenia.v5+json"})
    @POST("sso/mobile/reset/code")
    Observable<Response<LoginV2Token>> requestMobileCodeForBinding(@Body Map<String, String> params);

    @Headers({"Accept:application/vnd.torvenia.v5+json"})
    @POST("sso/mobile/reset/check_code")
    Observable<Response<LoginV2Token>> validateMobile(@Body Map<String, String> params);

    @Headers({"Accept:application/vnd.torvenia.v5+json"})
    @POST("sso/user/logout_verify")
    Observable<Response<UserAccountDestoryEntity>> validateCancelCode(@Body Map<String, String> params);

    /**
     * This call sends a String map body to common/app/share and returns only VPModel.
     */
    @POST("common/app/share")
    Observable<Response<VPModel>> syncActiveShareSuccess(@Body Map<String, String> params);

    @Multipart
    @POST
    Observable<Response<Object>> uploadImg(@Url String url, @PartMap Map<String, RequestBody> partMap, @Part MultipartBody.Part part);
}
