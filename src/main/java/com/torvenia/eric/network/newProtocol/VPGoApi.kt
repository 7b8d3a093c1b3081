/*
 * Declares the app's HTTP endpoints for Retrofit as RxJava 1 Observables, covering missions, Steam
 * API keys, match schedules, leagues, chat stickers, market offers, posts, mini-game payments and
 * wiki data. Retrofit builds the implementation, and with its RxJava adapter each call starts only
 * when the returned Observable is subscribed. Every result is wrapped in Response, so a non-2xx
 * status still arrives in onNext with a null body, and only transport or conversion failures reach
 * onError. Relative paths resolve against the configured base URL.
 */
package com.torvenia.eric.network.newProtocol

import com.torvenia.eric.common.entity.BaseAllListBean
import com.torvenia.eric.common.entity.BaseDataBean
import com.torvenia.eric.common.entity.BaseImDataBean
import com.torvenia.eric.common.entity.BaseInfoListDataExtraBean
import com.torvenia.eric.common.entity.BaseListDataBean
import com.torvenia.eric.common.entity.UgcAwardBodyBean
import com.torvenia.eric.common.entity.VPModel
import com.torvenia.eric.main.auth.bean.SaveApiKeyBean
import com.torvenia.eric.main.common.bean.EmojiMemeBean
import com.torvenia.eric.main.common.bean.HotMemeBean
import com.torvenia.eric.main.community.bean.CommunityMissionStayBean
import com.torvenia.eric.main.community.bean.PostBean
import com.torvenia.eric.main.community.bean.ScoreRewardBean
import com.torvenia.eric.main.info.bean.FunPictureBean
import com.torvenia.eric.main.info.bean.WikiCharacterBean
import com.torvenia.eric.main.info.bean.WikiRelatedInfoBean
import com.torvenia.eric.main.info.bean.WikiTabBean
import com.torvenia.eric.main.inventory.bean.ConvertOfferParams
import com.torvenia.eric.main.market.bean.CheckApiKeyEntity
import com.torvenia.eric.main.market.bean.CsgoItemFloatParams
import com.torvenia.eric.main.market.bean.MarketBatchPriceChangeParams
import com.torvenia.eric.main.market.bean.MarketShelvesItemsBean
import com.torvenia.eric.main.match.bean.MatchScheduleBean
import com.torvenia.eric.main.match.bean.WidgetSchedulesBean
import com.torvenia.eric.main.match.bean.revision.LeagueDetailEntity
import com.torvenia.eric.main.match.bean.revision.LeagueListEntity
import com.torvenia.eric.main.match.bean.revision.LeagueSchedulesEntity
import com.torvenia.eric.main.match.bean.revision.LeagueTeamsEntity
import com.torvenia.eric.main.match.bean.revision.ScheduleFollowCount
import com.torvenia.eric.main.mine.bean.ApiKeyBean
import com.torvenia.eric.main.mine.bean.AwardBean
import com.torvenia.eric.main.mine.bean.MedalDetailBean
import com.torvenia.eric.main.mine.bean.MissionBean
import com.torvenia.eric.main.mine.bean.RewardMissionData
import com.torvenia.eric.main.news.bean.NewCommentUserBean
import com.torvenia.eric.main.news.bean.RecommendNewsBean
import com.torvenia.eric.main.news.bean.VideoParseInfoBean
import com.torvenia.eric.main.predict.bean.ChatRecordBean
import com.torvenia.eric.main.predict.bean.PredictChatRoomGroupInfoBean
import com.torvenia.eric.main.predict.bean.PredictChatRoomNoticeInfoBean
import com.torvenia.eric.main.predict.bean.PredictChatRoomUserSignBean
import com.torvenia.eric.main.predict.bean.PredictChatRoomUserVipBean
import com.torvenia.eric.main.predict.bean.SmallGamePayDetailBean
import com.torvenia.eric.main.predict.bean.SmallGamePayIntervalBean
import com.torvenia.eric.main.start.bean.AdPopoverEntity

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

import rx.Observable

/**
 * 基于RxJava的协议接口
 */

interface VPGoApi {

    //获取reach下发的start页面的展示数据
    @GET("reach-api/popover")
    fun getCommonAdPopover(): Observable<Response<BaseDataBean<AdPopoverEntity>>>

    //获取任务弹窗信息
    @GET("mission/offer_reward")
    fun getRewardMission(): Observable<Response<RewardMissionData>>

    /**
     * 查询用户任务列表
     * @return 玩家的任务
     */
    @GET("mission/list")
    fun getMissionList(): Observable<Response<BaseListDataBean<MissionBean>>>

    /**
     * 查询勋章详情
     * @param [talent_id]
     * @return 勋章详情
     */
    @GET("mission/talent/{talent_id}/detail")
    fun getMedalDetail(@Path("talent_id") talent_id: String): Observable<Response<BaseListDataBean<MedalDetailBean>>>

    /**
     * 领取任务奖励
     * @param [user_mission_id]
     * @return 奖励
     */
    @POST("mission/award/{user_mission_id}")
    fun getAwards(@Path("user_mission_id") user_mission_id: String): Observable<Response<AwardBean>>

    /**
     * 查询apikey是否可用
     */
    @POST("steam-offerprovider/attribute/check/apikey")
    fun checkApiKeyIsAvailable(): Observable<Response<CheckApiKeyEntity>>

    /**
     * 向VPGO-server申请查询用户apikey
     */
    @POST("steam-offerprovider/attribute/get/apikey")
    fun getUserApiKey(): Observable<Response<ApiKeyBean>>


    /**
     * 向VPGO-server保存apikey
     * @param [map] 需要保存的apikey数据
     *
     */
    @POST("steam-offerprovider/attribute/update/apikey")
    fun sendSteamApiKey(@Body map: Map<String,String>) : Observable<Response<SaveApiKeyBean>>


    /**
     * Unlike the other schedule calls, this one sends the game as "game_ip" rather than "gameIp",
     * along with the socket session id. The server needs both names to match, so keep them as they
     * are.
     */
    @GET("baize/schedule/wsinit/list")
    fun bindScheduleSocket(@Query("ws_session_id") ws_session_id:String,@Query("game_ip") gamingIp: String): Observable<Response<VPModel>>
    /**
     * The two Long bounds are sent as decimal query strings, for example
     * maxGameTime=200&minGameTime=100. Which unit they use is up to the caller and the server.
     */
    @GET("baize/schedule/unstart_schedule")
    fun getUnStartSchedule(@Query("gameIp") gamingIp: String,@Query("maxGameTime")maxGameTime: Long,@Query("minGameTime")minGameTime: Long
    ) : Observable<Response<BaseDataBean<BaseAllListBean<MatchScheduleBean>>>>

    /**
     * Takes the same gameIp and time-window query shape as the unstarted list and returns the same
     * wrapped list type, so callers can share parsing.
     */
    @GET("baize/schedule/recent_schedule")
    fun getScheduleRecentList(@Query("gameIp") gamingIp: String,@Query("maxGameTime")maxGameTime: Long,@Query("minGameTime")minGameTime: Long
    ) : Observable<Response<BaseDataBean<BaseAllListBean<MatchScheduleBean>>>>
    /**
     * Uses the same window parameters. Only the path tells finished games apart from recent or
     * unstarted ones.
     */
    @GET("baize/schedule/finished_schedule")
    fun getFinishedSchedule(@Query("gameIp") gamingIp: String,@Query("maxGameTime")maxGameTime: Long,@Query("minGameTime")minGameTime: Long
    ) : Observable<Response<BaseDataBean<BaseAllListBean<MatchScheduleBean>>>>
    /**
     * Calls the same path as getScheduleFollowedBackCheck but leaves out backCheck entirely. The
     * server sees the parameter as absent, not as zero.
     */
    @GET("baize/schedule/follow_schedule")
    fun getScheduleFollowedList(@Query("gameIp") gamingIp: String,@Query("maxGameTime")maxGameTime: Long,@Query("minGameTime")minGameTime: Long
    ) : Observable<Response<BaseDataBean<BaseAllListBean<MatchScheduleBean>>>>
    /**
     * Calls the same path as the followed list and adds backCheck. The Int is sent as its decimal
     * text, so backCheck=1 goes out as "backCheck=1".
     */
    @GET("baize/schedule/follow_schedule")
    fun getScheduleFollowedBackCheck(@Query("gameIp") gamingIp: String,@Query("maxGameTime")maxGameTime: Long,@Query("minGameTime")minGameTime: Long, @Query("backCheck") backCheck:Int
    ) : Observable<Response<BaseDataBean<BaseAllListBean<MatchScheduleBean>>>>

    /**
     * Uses the same window parameters as the followed list, but the result is ScheduleFollowCount
     * directly, without the BaseDataBean wrapper the list calls use.
     */
    @GET("baize/schedule/follow_count")
    fun getScheduleFollowCount(@Query("gameIp") gamingIp: String, @Query("maxGameTime")maxGameTime: Long, @Query("minGameTime")minGameTime: Long
    ) : Observable<Response<ScheduleFollowCount>>
    /**
     * The leading slash makes Retrofit resolve this path from the host root, so any path segment
     * in the base URL is dropped for this call only. showEndTime goes out as "true" or "false".
     */
    @GET("/baize/widget/v1/schedule_list")
    fun getWidgetSchedules(@Query("gameIp") gameIp: String, @Query("showEndTime") showEndTime: Boolean
    ) : Observable<Response<BaseDataBean<WidgetSchedulesBean>>>
    /**
     * The map is serialized as the request body by the configured converter. All values must be
     * Strings, so numbers have to be converted before the call.
     */
    @POST("baize/schedule/follow_opt")
    fun followCurrentSchedule(@Body map: Map<String,String>): Observable<Response<VPModel>>
    /**
     * Sends scheduleId as a query parameter even though this is a GET. The response carries only
     * the generic VPModel.
     */
    @GET("baize/schedule/leave")
    fun leaveScheduleDetail( @Query("scheduleId") scheduleId: String
    ): Observable<Response<VPModel>>

    // 获取赛程赛事列表
    @GET("baize/league/all/{category}")
    fun getLeagueAllList(@Path("category") category: String, @Query("limit")limit:Int, @Query("offset") offset: Int
    ) : Observable<Response<BaseDataBean<LeagueListEntity>>>

    /**
     * Path values are URL-encoded by default, so a category containing "/" is sent encoded rather
     * than as an extra path segment.
     */
    @GET("baize/league/popular/{category}")
    fun getLeaguePopularList(@Path("category") category: String
    ) : Observable<Response<BaseDataBean<LeagueListEntity>>>


    // 赛事详情
    @GET("baize/league/detail/{leagueId}/top")
    fun getLeagueDetail(@Path("leagueId") leagueId: String
    ) : Observable<Response<BaseDataBean<LeagueDetailEntity>>>
    // 赛事赛程
    @GET("baize/league/detail/{leagueId}/schedule")
    fun getLeagueSchedules(@Path("leagueId") leagueId: String
    ) : Observable<Response<BaseListDataBean<LeagueSchedulesEntity>>>

    // 赛事战队
    @GET("baize/league/detail/{leagueId}/team")
    fun getLeagueTeams(@Path("leagueId") leagueId: String
    ) : Observable<Response<BaseListDataBean<LeagueTeamsEntity>>>

    /** 聊天助手相关接口 */
    @GET("cream-im/group/info/{id}")
    fun getGroupInfo(@Path("id") gamingId: String, @Query("type")type:Int
    ) : Observable<Response<PredictChatRoomGroupInfoBean>>

    /**
     * The parameter order here is offset, then limit, which is the reverse of getLeagueAllList.
     * Both are Ints, so swapping the arguments compiles without complaint.
     */
    @GET("cream-im/sticker/all")
    fun requestHotStickers(@Query("offset") offset: Int, @Query("limit")limit:Int
    ) : Observable<Response<BaseImDataBean<HotMemeBean>>>

    /**
     * Uses the same offset-then-limit paging as the hot sticker list, but parses a different item
     * type.
     */
    @GET("cream-im/sticker/mine")
    fun requestUserStickers(@Query("offset") offset: Int, @Query("limit")limit:Int
    ) : Observable<Response<BaseImDataBean<EmojiMemeBean>>>

    @POST("cream-im/sticker/add")
    fun sendStickerAdd(@Body map: @JvmSuppressWildcards Map<String, Any?>) : Observable<Response<BaseImDataBean<Any>>>

    /**
     * String is final, so Kotlin generates no wildcard here and no suppression annotation is
     * needed.
     */
    @POST("cream-im/sticker/del")
    fun sendStickerDelete(@Body map: Map<String, String?>) : Observable<Response<BaseImDataBean<Any>>>

    /**
     * The room id goes into the path and type goes into the query. The history comes back in the
     * IM wrapper, not BaseDataBean.
     */
    @GET("cream-im/group/history/{roll_id}")
    fun getLivingChatRoomHistoryData(@Path("roll_id") rollId: String, @Query("type")type:Int): Observable<Response<BaseImDataBean<ChatRecordBean>>>

    /** 公告*/
    @GET("cream-im/group/notice")
    fun getGroupNoticeInfo(@Query("id") gamingId: String, @Query("type")type:String
    ) : Observable<Response<PredictChatRoomNoticeInfoBean>>

    /** 队员签名*/
    @GET("cream-im/user/sign_def")
    fun getUserSignInfo() : Observable<Response<PredictChatRoomUserSignBean>>

    /** 队员举报*/
    @POST("cream-im/user/report")
    fun reportLivingChatUser(@Body map: Map<String, String>): Observable<Response<VPModel>>

    /** 队员Vip信息*/
    @GET("user-vip/vip/info")
    fun getUserVipInfo() : Observable<Response<PredictChatRoomUserVipBean>>

    /** 获取用户屏蔽id列表*/
    @GET("news/feed/blackIdList")
    fun getShieldIdListData(): Observable<Response<BaseDataBean<java.util.ArrayList<String>>>>


    /**
     * The whole params object is serialized as the body, and the response returns the updated
     * shelf items wrapped in BaseDataBean.
     */
    @POST("vmall/sell/setPrice")
    fun batchPriceChange(@Body body: MarketBatchPriceChangeParams): Observable<Response<BaseDataBean<MarketShelvesItemsBean>>>

    /**
     * The offer params are sent as the request body, and the response carries only the generic
     * VPModel.
     */
    @POST("vmall/offer/send")
    fun doOfferSend(@Body convertParams: ConvertOfferParams?): Observable<Response<VPModel>>

    /**
     * Posts the item list to the Steam offer provider. Only the generic VPModel comes back, so any
     * float values have to be obtained some other way.
     */
    @POST("steam-offerprovider/inventory/getFloat")
    fun notifyCsgoItemsFloat(@Body body: CsgoItemFloatParams): Observable<Response<VPModel>>

    /**
     * subject_type is sent as its decimal text. The reward options for that subject come back in
     * BaseDataBean.
     */
    @GET("mission/reward/option")
    fun queryRewardOption(@Query("subject_type") subject_type: Int): Observable<Response<BaseDataBean<ScoreRewardBean>>>

    /**
     * Takes no parameters, so which user's status is returned must come from request headers or
     * session handling outside this interface.
     */
    @GET("mission/check/stay")
    fun queryCommunityStayMissionStatus(): Observable<Response<BaseDataBean<CommunityMissionStayBean>>>

    /**
     * Takes no parameters. The returned flag tells whether the current user counts as a new
     * commenter.
     */
    @GET("mission/new_comment")
    fun getIsNewCommentUser(): Observable<Response<BaseDataBean<NewCommentUserBean>>>

    @POST("mission/reward")
    fun rewardUserWithScore(@Body map: Map<String, Int>) : Observable<Response<BaseDataBean<UgcAwardBodyBean>>>

    /**
     * Returns the same CommunityMissionStayBean as queryCommunityStayMissionStatus, so the result
     * can replace the earlier status.
     */
    @POST("mission/event/stay")
    fun uploadStayMissionFinish(@Body map: Map<String, String>) : Observable<Response<BaseDataBean<CommunityMissionStayBean>>>

    @POST("gluttony/post/create")
    fun sendPost(@Body map: @JvmSuppressWildcards Map<String, Any>) : Observable<Response<BaseDataBean<PostBean>>>


    /** 小游戏- 商店 */
    @POST("user-pay/pay")
    fun doH5GamePay(@Body map: Map<String, String>) : Observable<Response<VPModel>>

    /* 小游戏-查询支付详情 */
    @POST("user-pay/pay/queryPayDetail")
    fun queryH5GamePayDetail(@Body map: @JvmSuppressWildcards Map<String, Any>) : Observable<Response<BaseDataBean<SmallGamePayDetailBean>>>

    /** 小游戏- 查询游戏支付类接口间隔 */
    @GET("user-pay/pay/time")
    fun getH5GamePayIntervalTime(): Observable<Response<SmallGamePayIntervalBean>>

    /** 资料wiki相关信息 */
    @GET("news/wiki/info")
    fun requestRelatedWikiInfo(@Query("module") module: String, @Query("item_id") item_id: String
    ) : Observable<Response<BaseDataBean<WikiRelatedInfoBean>>>

    /**
     * Fetches the same PostBean type that sendPost returns, so created and fetched posts can share
     * rendering.
     */
    @GET("gluttony/post/detail")
    fun requestPostDetail(@Query("postId") postId: String) : Observable<Response<BaseDataBean<PostBean>>>

    /**
     * Sends string key/value debug data to the common log endpoint. Only the generic VPModel comes
     * back.
     */
    @POST("common/log/report/app")
    fun reportSocketDebugInfo(@Body map: Map<String, String>) : Observable<Response<VPModel>>

    /** 内容页生成video链接 */
    @GET("gluttony/post/video_parse")
    fun requestVideoParseInfo(@Query("url") url: String) : Observable<Response<BaseDataBean<VideoParseInfoBean>>>

    /** 新闻热门列表 */
    @GET("gluttony/feed/hot_list")
    fun requestNewsHotList(@Query("gameType") gameType: Int
    ) : Observable<Response<BaseInfoListDataExtraBean<RecommendNewsBean, String>>>

    /**
     * The character id goes into the path, so it is URL-encoded.
     */
    @GET("news/wiki/character/info/{character_id}")
    fun requestWikiCharacter(@Path("character_id") character_id: String) : Observable<Response<BaseDataBean<WikiCharacterBean>>>

    @POST("news/wiki/support")
    fun sendWikiSupport(@Body map: @JvmSuppressWildcards Map<String, Any?>) : Observable<Response<WikiCharacterBean>>

    /**
     * Pages by offset and limit under a character id in the path. The result uses
     * BaseListDataBean, not the IM wrapper the sticker lists use.
     */
    @GET("news/wiki/character/fun_picture/{character_id}")
    fun requestWikiFunPictures(@Path("character_id") character_id: String, @Query("offset") offset: Int, @Query("limit") limit: Int) : Observable<Response<BaseListDataBean<FunPictureBean>>>

    /**
     * Returns the tab layout for one character, wrapped in BaseDataBean like requestWikiCharacter.
     */
    @GET("news/wiki/character/tab/{character_id}")
    fun requestWikiDetailTab(@Path("character_id") character_id: String) : Observable<Response<BaseDataBean<WikiTabBean>>>

}
