/*
 * Backs a security screen that lists guard tokens: it syncs the server time, loads guard binding
 * status, unbinds a token and refreshes user detail. Each request goes through the second API with
 * a versioned media type string, runs on the io scheduler and reports to SecurityView on the
 * Android main thread. unbindGuard carries the caller's token and list position through the
 * request so the view can update the right row when the reply arrives. refreshUserDetail also
 * persists the fetched detail through DataManager before notifying the view.
 */
package com.torvenia.eric.main.auth.presenter;

import android.content.Context;

import com.vp.moes.greendao.GreenSecurityToken;
import com.torvenia.eric.app.ApiManager;
import com.torvenia.eric.common.analytics.AnalyticsTracker;
import com.torvenia.eric.common.entity.BaseDataBean;
import com.torvenia.eric.common.entity.BaseInfoBean;
import com.torvenia.eric.common.entity.VPModel;
import com.torvenia.eric.main.base.presenter.BasePresenter;
import com.torvenia.eric.main.mine.bean.GuardStatus;
import com.torvenia.eric.main.mine.bean.Timestamp;
import com.torvenia.eric.main.mine.bean.UserDetailBean;
import com.torvenia.eric.network.newProtocol.Api2Subscriber;
import com.torvenia.eric.rxmethod.ApiError;
import com.torvenia.eric.utils.DataManager;
import com.torvenia.eric.utils.Logger;

import java.util.TreeMap;

import retrofit2.Response;

public class SecurityPresenter extends BasePresenter {

    /**
     * Set in the constructor and cleared by detachView after the base detach.
     */
    private SecurityView view;
    /**
     * Passed to DataManager when user detail is saved.
     */
    private Context context;

    public interface SecurityView {

        /** unbind 完毕*/
        void onUnbound(VPModel model, GreenSecurityToken token, int position);

        void onGuardStatus(GuardStatus status);

        void onTimestamp(Timestamp timestamp);

        void onError(String message);

        void onUserDetailUpdated();

        void onUserDetailFailed();
    }

    public SecurityPresenter(SecurityView view, Context context) {
        this.view = view;
        this.context = context;
    }

    @Override
    public void detachView() {
        super.detachView();
        this.view = null;
    }

    /**
     * Fetches the server timestamp and hands the body to onTimestamp. Failures go to onError and
     * the debug log.
     */
    public void syncTimestamp() {
        addSubscription(ApiManager.getVp2Api().syncTimestamp("application/vnd.torvenia.v5+json")
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Api2Subscriber() {
                    @Override
                    public void onSuccess(Object response, int httpCode) {
                        Response<Timestamp> bundle = (Response<Timestamp>) response;
                        handleResponse(bundle, httpCode);
                    }

                    @Override
                    public void onFail(ApiError error) {
                        view.onError(error.getMessage());
                        Logger.d("TAG", "errBundle : " + error.getMessage());
                    }

                    public void handleResponse(Response<Timestamp> bundle, int httpCode) {
                        view.onTimestamp(bundle.body());
                    }
                }));
    }

    /**
     * Loads guard binding status. Unlike the other calls, a failure still calls onGuardStatus,
     * passing null, so the view must accept a null status.
     */
    public void loadGuardStatus() {
        addSubscription(ApiManager.getVp2Api().getBindStatus("application/vnd.torvenia.v5+json")
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Api2Subscriber() {
                    @Override
                    public void onSuccess(Object response, int httpCode) {
                        Response<GuardStatus> bundle = (Response<GuardStatus>) response;
                        handleResponse(bundle, httpCode);
                    }

                    @Override
                    public void onFail(ApiError error) {
                        // The error message is only logged here; it is not shown through onError.
                        view.onGuardStatus(null);
                        Logger.d("TAG", "errBundle : " + error.getMessage());
                    }

                    public void handleResponse(Response<GuardStatus> bundle, int httpCode) {
                        view.onGuardStatus(bundle.body());
                    }
                }));
    }

    /**
     * A token row's unbind button was tapped; only counted here. The adapter then shows the
     * confirm dialog and calls unbindGuard.
     */
    public void onUnbindClicked() {
        AnalyticsTracker.onEvent("Personal_Entrance_Token_UnbindBtn");
    }

    /**
     * Sends the guard code to unbind. token and position are captured by the subscriber and passed
     * back unchanged with the VPModel body to onUnbound.
     */
    public void unbindGuard(String code, final GreenSecurityToken token, final int position) {
        addSubscription(ApiManager.getVp2Api().unBindGuard(buildUnbindParams(code), "application/vnd.torvenia.v5+json")
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Api2Subscriber() {
                    @Override
                    public void onSuccess(Object response, int httpCode) {
                        Response<VPModel> bundle = (Response<VPModel>) response;
                        handleResponse(bundle, httpCode);
                    }

                    @Override
                    public void onFail(ApiError error) {
                        view.onError(error.getMessage());
                        Logger.d("TAG", "errBundle : " + error.getMessage());
                    }

                    public void handleResponse(Response<VPModel> bundle, int httpCode) {
                        // No status check is made; the view decides from the VPModel whether the
                        // row is really unbound.
                        view.onUnbound(bundle.body(), token, position);
                    }
                }));
    }

    /**
     * Reloads user detail. A failure calls onUserDetailFailed.
     */
    public void refreshUserDetail() {
        addSubscription(ApiManager.getVp2Api().updateUserDetail()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Api2Subscriber() {
                    @Override
                    public void onSuccess(Object response, int httpCode) {
                        Response<BaseDataBean<BaseInfoBean<UserDetailBean>>> bundle = (Response<BaseDataBean<BaseInfoBean<UserDetailBean>>>) response;
                        handleResponse(bundle, httpCode);
                    }

                    @Override
                    public void onFail(ApiError error) {
                        view.onUserDetailFailed();
                        Logger.d("TAG", "updateUserDetail.errBundle : " + error.getMessage());
                    }

                    public void handleResponse(Response<BaseDataBean<BaseInfoBean<UserDetailBean>>> resultItemBundle, int httpCode) {
                        // The detail is saved only when data and info are both present.
                        if (resultItemBundle.body().getData() != null && resultItemBundle.body().getData().getInfo() != null) {
                            DataManager.saveUserDetailInfo(context, resultItemBundle.body().getData().getInfo());
                        }
                        // Called on every successful HTTP reply, even when no detail was saved, so
                        // it signals completion rather than a confirmed update.
                        view.onUserDetailUpdated();
                    }
                }));
    }

    /**
     * Single entry under guard_code, the same shape that SecurityBindFinishPresenter sends to
     * bind.
     */
    private TreeMap<String, String> buildUnbindParams(String code) {
        TreeMap<String, String> map = new TreeMap<>();
        map.put("guard_code", code);
        return map;
    }

    /**
     * Builds the same single guard_code map as buildUnbindParams.
     */
    private TreeMap<String, String> buildBindParams(String code) {
        TreeMap<String, String> map = new TreeMap<>();
        map.put("guard_code", code);
        return map;
    }
}
