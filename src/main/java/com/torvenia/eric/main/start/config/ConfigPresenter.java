/*
 * Fetches the remote app configuration for a version code and stores its feature switches, pull
 * frequencies and update details in shared preferences and the local database. The request runs on
 * the io scheduler, and an anonymous Api2Subscriber handles the result on the Android main thread.
 * On both success and failure the ConfigCallback is told once that the step is finished. On
 * success this happens before the update record is written and before any update prompt is posted
 * as a sticky event.
 */
package com.torvenia.eric.main.start.config;

import com.vp.moes.greendao.GreenVersion;
import com.vp.moes.greendao.GreenVersionDao;
import com.torvenia.eric.app.ApiManager;
import com.torvenia.eric.common.constant.AppConstants;
import com.torvenia.eric.main.auth.payload.DeviceBlockedEvent;
import com.torvenia.eric.main.base.presenter.BasePresenter;
import com.torvenia.eric.main.community.bean.ConfigBean;
import com.torvenia.eric.network.newProtocol.Api2Subscriber;
import com.torvenia.eric.rxmethod.ApiError;
import com.torvenia.eric.utils.AppUtils;
import com.torvenia.eric.utils.Logger;
import com.torvenia.eric.utils.TimeUtils;
import com.torvenia.eric.utils.sp.SPUtils;

import retrofit2.Response;

import rx.schedulers.Schedulers;
public class ConfigPresenter extends BasePresenter {

    /**
     * Null after clearListener; each call site checks for null before using it.
     */
    private ConfigCallback callback;

    public ConfigPresenter(ConfigCallback callback) {
        this.callback = callback;
    }

    public void fetchAppConfig(int currentVersionCode) {
        ApiManager.getVp2Api().getAppConfigInfo(currentVersionCode)
                .subscribeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Api2Subscriber() {
                    @Override
                    public void onSuccess(Object t, int step) {
                        // The subscriber gets an untyped result, which is cast here to the
                        // Retrofit response for ConfigBean; step is passed along but never read.
                        applyConfig((Response<ConfigBean>) t, step);
                    }

                    public void applyConfig(Response<ConfigBean> t, int step) {
                        // A missing body or data block skips every preference write, so the
                        // switches stored earlier stay in effect, and the callback is still
                        // finished.
                        if (t.body() == null || t.body().getData() == null) {
                            if (null != callback) {
                                callback.onConfigFinished();
                            }
                            return;
                        }
                        /** 投注功能开关 **/
                        SPUtils.put("switch_bet_closed_status", !t.body().getData().getEnabled_module().getPrediction());
                        /** 活动竞猜入口开关 **/
                        SPUtils.put("active_jackpot_switch", t.body().getData().getEnabled_module().getLottery());
                        /** 视频入口开关 **/
                        SPUtils.put("video_entrance_switch", t.body().getData().getEnabled_module().getVideo());
                        SPUtils.put("tecent_captcha_switch", t.body().getData().getEnabled_module().isTencent_captcha());

                        SPUtils.put("preferences_third_ad_switch",t.body().getData().getEnabled_module().isThird_party_ad());

                        // Pull frequencies are optional; when the block is absent, the values
                        // saved earlier are kept.
                        if (t.body().getData().getPull_frequency() != null) {
                            SPUtils.put("preferences_pull_frequency_fixed", t.body().getData().getPull_frequency().getFixed());
                            SPUtils.put("preferences_pull_frequency_realtime", t.body().getData().getPull_frequency().getRealtime());
                        }

                        // The callback runs here, so whatever it starts runs before the version
                        // row is saved and before any prompt event is posted.
                        if (null != callback) {
                            callback.onConfigFinished();
                        }

                        GreenVersionDao versionDao = ApiManager.getDbHelper().getDaoSession().getGreenVersionDao();
                        ConfigBean.DataBean.UpdateInfoBean update_info = t.body().getData().getUpdate_info();
                        GreenVersion version = new GreenVersion(
                                null,
                                update_info.getCurrent_version(),
                                "forced".equals(update_info.getUpdate()),
                                update_info.getDownload_link(),
                                update_info.getDescription());
                        // Compares a fixed local version string with the server's current version.
                        // The result sets all three update flags and feeds the daily tip check
                        // below.
                        boolean hasNewVersion = AppUtils.hasNewVersion("4.12.0", version.getVersion());

                        SPUtils.put("haveNewVersion", hasNewVersion);
                        SPUtils.put("haveNewVersionTips", hasNewVersion);
                        SPUtils.put("is_reddot_update_show", hasNewVersion);

                        // Clear cache and persist version info
                        versionDao.deleteAll();
                        // deleteAll followed by insert keeps at most one version row, which always
                        // holds the latest server answer.
                        versionDao.insert(version);

                        Logger.d("TAG", "getAPPConfigInfo : 获取成功 --- " + t.toString());

                        /** 如果强制升级，则弹窗**/
                        if (version.getForced()) {
                            DeviceBlockedEvent deviceBlockedEvent = new DeviceBlockedEvent(version);
                            deviceBlockedEvent.setValue(AppConstants.ResultState.SUCCESS);
                            // A forced update posts a sticky event on every successful fetch with
                            // no daily limit, so a subscriber that registers later still gets it.
                            ApiManager.getEventBus().postSticky(deviceBlockedEvent);
                        } else {
                            // Reads back the flag stored a few lines above, and then today_tiped
                            // limits the optional prompt to once per day. Example: the first check
                            // today posts the event and stores today's string, and a second check
                            // the same day finds the strings equal and posts nothing.
                            if (SPUtils.getBoolean("haveNewVersionTips")
                                    && !TimeUtils.getTodayStr().equals(SPUtils.getString("today_tiped"))) {

                                SPUtils.put("today_tiped", TimeUtils.getTodayStr());
                                DeviceBlockedEvent deviceBlockedEvent = new DeviceBlockedEvent(version);
                                deviceBlockedEvent.setValue(AppConstants.ResultState.SUCCESS);
                                ApiManager.getEventBus().postSticky(deviceBlockedEvent);
                            }
                        }
                    }

                    @Override
                    public void onFail(ApiError error) {
                        // A failed fetch clears all three update flags, hiding any earlier update
                        // indicator until the next successful fetch.
                        SPUtils.put("haveNewVersion", false);
                        SPUtils.put("haveNewVersionTips", false);
                        SPUtils.put("is_reddot_update_show", false);

                        if (null != callback) {
                            callback.onConfigFinished();
                        }
                        Logger.d("TAG", "getAPPConfigInfo : 获取失败 --- " + error.getMessage());
                    }
                });
    }

    @Override
    public void clearListener() {
        super.clearListener();
        // A response that arrives after this still writes preferences and the database, but it
        // skips the notification because callback is null.
        callback = null;
    }

    public interface ConfigCallback {

        void onConfigFinished();
    }
}
