package com.torvenia.eric.network.newProtocol;

import com.torvenia.eric.common.entity.BaseListDataBean;
import com.torvenia.eric.common.entity.DataBean;
import com.torvenia.eric.main.match.bean.MatchDota2GifBean;
import com.torvenia.eric.main.match.bean.MatchGifUserBehaviourBean;
import com.torvenia.eric.main.match.bean.UserTeamFollowBean;
import com.torvenia.eric.main.news.bean.ScheduleInfoBean;

import java.util.Map;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Paths are relative to the Retrofit base URL; a leading slash would replace the base path instead
 * of extending it.
 */
public abstract interface ApiSHResouce
{
  /**
   * Methods returning Response can feed the subscribers in this package; getScheduleInfo returns
   * the bare DataBean, which their onNext cannot cast to Response.
   */
  @GET("dota2/pro/webservice/dota2-new/clips/match/list")
  public Observable<Response<MatchDota2GifBean>> getDota2SingleMatchGifList(@Query("match_id") String matchId);

  /**
   * 动图点赞
   */
  @POST("dota2/chat/interaction/fe/v1/user_action")
  public Observable<Response<MatchGifUserBehaviourBean>> doGifUserBehaviour(@Body Map<String, String> likeState);

  /**
   *  获取用户关注的战队列表
   */
  @GET("dota2/pro/webservice/dota2-new/user/team/follow/list")
  public Observable<Response<BaseListDataBean<UserTeamFollowBean>>> getUserTeamFollowList();

  /**
   * 获取所有电竞战队列表
   */
  @GET("dota2/pro/webservice/dota2-new/team/all/list")
  public Observable<Response<BaseListDataBean<UserTeamFollowBean>>> getTeamList(@Query("game_type") String gameType);

  /**
   * 赛事头内容获取
   */
  @GET("dota2/pro/webservice/v2/schedule/schedule-info/")
  public Observable<DataBean<ScheduleInfoBean>> getScheduleInfo(@Query("schedule_id") String schedule_id);

}
