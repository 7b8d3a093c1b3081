/*
 * Declares Retrofit endpoints for fetching a roll captcha, joining a roll room by id and reading
 * lists of deposit offers. Every call returns an RxJava Observable of a Retrofit Response, so
 * callers can check the HTTP status as well as the parsed body. Each query-map entry becomes one
 * URL query parameter.
 */
package com.torvenia.eric.network.api

import com.torvenia.eric.common.entity.DataBean
import com.torvenia.eric.common.entity.VPModel
import com.torvenia.eric.main.inventory.bean.OfferListEntity
import com.torvenia.eric.main.roll.bean.RollCaptcha
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap
import rx.Observable
import kotlin.jvm.JvmSuppressWildcards

interface VPMineApi {

    /**
     * 获取 roll 验证码
     */
    @GET("roll/captcha")
    fun getRollCaptcha(@Query(value = "t") time: String, @Query(value = "source") source: String): Observable<Response<RollCaptcha>>

    /**
     * 加入 roll 房间
     */
    @POST("roll/joinroom/{roll_id}")
    fun doJoinRollHome(@Path("roll_id") roll_id: String, @Body params: Map<String, String>): Observable<Response<VPModel>>

    /**
     * 获取递交列表
     */
    @GET("deposit/offer/active")
    fun getOfferActive(@QueryMap map: Map<String, @JvmSuppressWildcards Any>): Observable<Response<DataBean<List<OfferListEntity>>>>

    /**
     * 获取递交列表
     */
    @GET("deposit/offer/list")
    fun getOfferStatus(@QueryMap offer_ids: Map<String, @JvmSuppressWildcards Any>): Observable<Response<DataBean<List<OfferListEntity>>>>

    /**
     * 获取递交列表
     */

    @GET("deposit/offer/offers")
    fun getCsgoOfferStatus(@QueryMap() offer_id: Map<String, @JvmSuppressWildcards Any>): Observable<Response<DataBean<List<OfferListEntity>>>>

    /**
     * 获取递交列表
     */
    @GET("deposit/offer/list")
    fun getOfferList(@QueryMap offer_ids: Map<String, @JvmSuppressWildcards Any>): Observable<Response<DataBean<List<OfferListEntity>>>>

}
