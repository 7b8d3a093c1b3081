/*
 * Wraps the main screen's server calls. Most methods build a request through ApiManager, run it on
 * the io scheduler, deliver the result on the Android main thread and register it with
 * addSubscription. Results go out in different ways: through the IView callbacks held in the view
 * field, into CacheUtils, as AdLocalEvent posts on the event bus, or as a broadcast to the match
 * widget. The methods do not depend on each other. refreshMatchWidget is the one call that sets no
 * schedulers and does not go through addSubscription.
 */
package com.torvenia.eric.main;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.bumptech.glide.Glide;
import com.torvenia.eric.app.ApiManager;
import com.torvenia.eric.app.AppApplication;
import com.torvenia.eric.common.entity.BaseDataBean;
import com.torvenia.eric.common.entity.BaseResponse;
import com.torvenia.eric.common.entity.VPModel;
import com.torvenia.eric.main.auth.bean.BindCIDEnty;
import com.torvenia.eric.main.base.presenter.BasePresenter;
import com.torvenia.eric.main.common.base.AdLocalEvent;
import com.torvenia.eric.main.inventory.bean.SystemAwardInfoEntity;
import com.torvenia.eric.main.match.bean.WidgetSchedulesBean;
import com.torvenia.eric.main.news.bean.NewInviteUserBean;
import com.torvenia.eric.main.start.bean.AdPopoverEntity;
import com.torvenia.eric.main.start.bean.AdvertisingBean;
import com.torvenia.eric.main.widget.appwidget.VpMatchWidget;
import com.torvenia.eric.network.newProtocol.Api2Subscriber;
import com.torvenia.eric.rxmethod.ApiError;
import com.torvenia.eric.rxmethod.ModelSubscriber;
import com.torvenia.eric.utils.ImageUtils;
import com.torvenia.eric.utils.Logger;
import com.torvenia.eric.utils.TimeUtils;
import com.torvenia.eric.utils.cache.CacheUtils;
import com.torvenia.eric.utils.sp.SPUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

import retrofit2.Response;

/**
 * Issues the main screen's network requests and passes results to IView. Several calls ignore
 * both success and failure.
 */
public class MainPresenter extends BasePresenter {
    private static final String TAG = "MainPresenter";

    /**
     * Set once by the constructor. Callbacks reach it on the main thread because of observeOn, so
     * implementations may update views directly.
     */
    private IView view;

    public MainPresenter(IView view) {
        this.view = view;
    }

    /**
     * Fetches the advertising list. A non-empty list replaces the cache, and Glide's submit()
     * downloads the first entry's image with no target so a later load can use the cache. An empty
     * or null list clears the cache. A failure only logs and keeps any existing cache.
     */
    public void loadAdvertising() {
        addSubscription(ApiManager.getVp2Api().getAdvertising()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Api2Subscriber<Response<BaseResponse<List<AdvertisingBean>>>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<List<AdvertisingBean>>> listResponse, int code) {
                        if (listResponse.body().getData() != null && listResponse.body().getData().size() > 0) {
                            CacheUtils.saveAdvertisingCache(listResponse.body().getData());
                            Glide.with(AppApplication.getAppContext()).load(ImageUtils.getCompressWebpUrl(listResponse.body().getData().get(0).getUrl())).submit();
                        } else {
                            CacheUtils.removeAdvertisingCache();
                        }
                    }

                    @Override
                    public void onFail(ApiError apiError) {
                        Log.d("getAdvertising", apiError.getMessage());
                    }
                })
        );
    }

    public void loadSystemAwardInfo(String code) {
        addSubscription(ApiManager.getVp2Api().getSystemAwardInfo(code)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Api2Subscriber<Response<SystemAwardInfoEntity>>() {
                    @Override
                    public void onSuccess(Response<SystemAwardInfoEntity> pange, int code) {
                        // A success with a missing body or data calls neither view callback, so
                        // the view may get no answer at all for this request.
                        if (pange.body() != null && pange.body().getData() != null) {
                            view.onGetAwardInfoSuccess(pange.body().getData());
                        }
                    }

                    @Override
                    public void onFail(ApiError error) {
                        view.onGetAwardInfoFail(error.getMessage());
                    }
                }));
    }


    /**
     * Posts a favourite action with the fixed module value 22 and the current time zone. The
     * result is ignored on both success and failure.
     */
    public void markFavourite() {
        Map<String, Object> param = new HashMap<>();
        param.put("module", 22);
        addSubscription(ApiManager.getVp2Api().doFavourite(TimeUtils.getCurrentTimeZone(), param)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Api2Subscriber<Response<VPModel>>() {
                    @Override
                    public void onSuccess(Response<VPModel> vpModelResponse, int code) {
                    }

                    @Override
                    public void onFail(ApiError apiError) {

                    }
                }));
    }

    /**
     * Callbacks the screen implements. Each one is called on the main thread by the matching
     * request in this class.
     */
    public interface IView {
        void onGetIsNewInviteUserSuccess(NewInviteUserBean data);
        void onGetAwardInfoSuccess(SystemAwardInfoEntity.DataBean data);
        void onGetAwardInfoFail(String message);
    }

    public void checkNewInviteUser() {
        addSubscription(ApiManager.getVp2Api().queryIsNewInviteUser()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Api2Subscriber<Response<BaseDataBean<NewInviteUserBean>>>() {
                    @Override
                    public void onSuccess(Response<BaseDataBean<NewInviteUserBean>> dataBeanResponse, int code) {
                        // The data is passed on without a null check, so
                        // onGetIsNewInviteUserSuccess can receive null. Failures are dropped
                        // without any callback.
                        view.onGetIsNewInviteUserSuccess(dataBeanResponse.body().getData());
                    }

                    @Override
                    public void onFail(@NotNull ApiError error) {
                    }
                }));
    }

    /**
     * Binds the push client id using a different API client and subscriber type from the other
     * calls. It sends the app language, the literal platform "android", the cid and the current
     * time zone, and ignores the reply.
     */
    public void bindCid(String cid) {
        addSubscription(ApiManager
                .getYiiApi()
                .bindCID(AppApplication.language,"android",cid, TimeUtils.getCurrentTimeZone())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ModelSubscriber<BindCIDEnty>() {
                    @Override
                    public void onFailure(ApiError error) {

                    }

                    @Override
                    public void onSuccess(BindCIDEnty dateEntity) {
                    }
                }));
    }

    /**
     * Reports device identity. android_Id is sent as device_id and deviceID as device_no, so
     * swapping the arguments swaps the server fields.
     */
    public void postDeviceInfo(boolean is_simulator, String android_Id, String deviceID) {
        Map<String, Object> params = new HashMap<>();
        params.put("is_simulator", is_simulator);
        params.put("device_id", android_Id);
        params.put("device_no", deviceID);
        addSubscription(ApiManager.getVp2Api().postDeviceInfo(params)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Api2Subscriber<Response<VPModel>>() {
                    @Override
                    public void onSuccess(Response<VPModel> vpModelResponse, int code) {
                    }

                    @Override
                    public void onFail(@NotNull ApiError error) {
                    }
                }));
    }

    /**
     * Fetches popover ads. For each poster, it caches the image for every page whose bit is set in
     * the poster's position, then posts an AdLocalEvent naming that page.
     */
    public void loadAdPopover() {
        // The preference defaults to true, so nothing is requested until the key has been stored
        // as false.
        if(SPUtils.getBoolean("switch_bet_closed_status", true)){
            return ;
        }
        addSubscription(ApiManager.getGoApi().getCommonAdPopover()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Api2Subscriber<Response<BaseDataBean<AdPopoverEntity>>>() {
                    @Override
                    public void onSuccess(Response<BaseDataBean<AdPopoverEntity>> listResponse, int code) {
                       // If any level of the response is missing, the handler ends before anything
                       // is loaded or posted.
                       if (listResponse == null || listResponse.body() == null || listResponse.body().getData() == null || listResponse.body().getData().getPopover() == null){
                           return;
                       }
                       // each popover is placed only once per page
                        boolean news = true;
                       // There is one flag per page, cleared when a poster claims that page. The
                       // first poster in list order therefore wins, and later posters with the
                       // same bit are skipped for that page.
                       boolean community = true;
                       boolean league = true;
                       boolean prediction = true;
                       boolean activity = true;
                       boolean details = true;
                       for (AdPopoverEntity.Popover popover: listResponse.body().getData().getPopover()) {
                           try {
                               // Only entries whose type equals poster, ignoring case, are placed.
                               // A null type throws and is caught below, which skips just that
                               // entry.
                               if (!popover.getType().equalsIgnoreCase("poster")){
                                   continue;
                               }
                               // position is a bit mask, lowest bit first
                               String binaryPosition = Integer.toBinaryString(popover.getPosition());
                               Logger.d("TAG", "getAdPopover.toBinaryString : " + binaryPosition);
                               // Walks the binary string from its last character (bit 0) towards
                               // the first. The distance from the end picks the page: bit 0 news,
                               // 1 community, 2 league, 3 prediction, 4 activity, 5 prediction
                               // details; higher bits match no branch. Example: position 5 gives
                               // "101" with length 3. i = 3 is bit 0 and picks news, i = 2 is 0,
                               // and i = 1 is bit 2 and picks league.
                               for (int i = binaryPosition.length(); i > 0; i--) {
                                   Logger.d("TAG", "getAdPopover.toBinaryString.substring : " + binaryPosition.substring(i - 1, i)+ " --- i : " + i);
                                   if (binaryPosition.substring(i - 1, i).equals("1")){
                                       if (i == binaryPosition.length() && news) {
                                           AppApplication.loadPopoverImage("ad_popover_news", popover);
                                           ApiManager.getEventBus().post(new AdLocalEvent("ad_popover_news"));
                                           news = false;
                                       } else if (i == binaryPosition.length()-1 && community){
                                           AppApplication.loadPopoverImage("ad_popover_community", popover);
                                           ApiManager.getEventBus().post(new AdLocalEvent("ad_popover_community"));
                                           community = false;
                                       } else if (i == binaryPosition.length()-2 && league){
                                           AppApplication.loadPopoverImage("ad_popover_league", popover);
                                           ApiManager.getEventBus().post(new AdLocalEvent("ad_popover_league"));
                                           league = false;
                                       } else if (i == binaryPosition.length()-3 && prediction){
                                           AppApplication.loadPopoverImage("ad_popover_prediction", popover);
                                           ApiManager.getEventBus().post(new AdLocalEvent("ad_popover_prediction"));
                                           prediction = false;
                                       } else if (i == binaryPosition.length()-4 && activity){
                                           AppApplication.loadPopoverImage("ad_popover_activity", popover);
                                           ApiManager.getEventBus().post(new AdLocalEvent("ad_popover_activity"));
                                           activity = false;
                                       }else if (i == binaryPosition.length()-5 && details){
                                           AppApplication.loadPopoverImage("ad_popover_prediction_details", popover);
                                           ApiManager.getEventBus().post(new AdLocalEvent("ad_popover_prediction_details"));
                                           details = false;
                                       }
                                   }
                               }
                           } catch (Exception e) {
                               // A failure in one popover is printed and the loop goes on to the
                               // next one. Pages already placed stay placed.
                               e.printStackTrace();
                           }
                       }

                    }

                    @Override
                    public void onFail(@NotNull ApiError error) {
                    }
                })
        );
    }

    /**
     * Loads schedules for the game stored for the widget, defaulting to VpMatchWidget's
     * GAME_TYPE_DOTA value. It answers the widget with a REQ_DATA_FINISH broadcast carrying the
     * game ip on both success and failure. Because it sets no subscribeOn or observeOn, the
     * callbacks run wherever the API observable delivers them.
     */
    void refreshMatchWidget(Context context) {
        String selectedGame = SPUtils.getString("preferences_widget_game_ip", VpMatchWidget.Companion.getGAME_TYPE_DOTA());
        final String gameIp = selectedGame;

        ApiManager.getGoApi().getWidgetSchedules(gameIp, true)
                .subscribe(new Api2Subscriber<Response<BaseDataBean<WidgetSchedulesBean>>>() {
                    @Override
                    public void onSuccess(@NotNull Response<BaseDataBean<WidgetSchedulesBean>> response, int code) {
                        WidgetSchedulesBean data = response.body().getData();
                        final Intent intent = new Intent(VpMatchWidget.Companion.getREQ_DATA_FINISH());
                        intent.putExtra("widget_game_ip_extra", gameIp);
                        // Match data is attached only when present, so the widget can receive a
                        // finish broadcast that carries only the game extra.
                        if (data != null) {
                            intent.putExtra("widget_match_data_extra", data);
                        }
                        // setClass makes the broadcast explicit, so only VpMatchWidget receives
                        // it.
                        intent.setClass(context, VpMatchWidget.class);
                        context.sendBroadcast(intent);
                    }

                    @Override
                    public void onFail(@NotNull ApiError error) {
                        // On failure the same broadcast is sent without data, so the widget learns
                        // that the request ended either way.
                        final Intent intent = new Intent(VpMatchWidget.Companion.getREQ_DATA_FINISH());
                        intent.putExtra("widget_game_ip_extra", gameIp);
                        intent.setClass(context, VpMatchWidget.class);
                        context.sendBroadcast(intent);
                    }
                });
    }
}
