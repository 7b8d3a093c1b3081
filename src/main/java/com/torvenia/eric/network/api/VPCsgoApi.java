/*
 * Retrofit endpoint that fetches a post-game overview for one schedule id and emits the raw
 * Response, whose body wraps the schedule info bean.
 */
package com.torvenia.eric.network.api;

import com.torvenia.eric.common.entity.BaseDataBean;
import com.torvenia.eric.main.news.bean.CsgoScheduleInfoBean;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface VPCsgoApi {
  @GET("postgame/csgo/overview") Observable<Response<BaseDataBean<CsgoScheduleInfoBean>>> getOverview(@Query("schedule_id") String schedule_id);
}
