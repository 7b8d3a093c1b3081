/*
 * Presenter behind a betting screen's shortcut panel. It fetches the user's details, places a gold
 * bet on one odds entry and loads custom shortcut keys. Each of these is an RxJava request that
 * runs on the io scheduler and delivers its result on the Android main thread to the
 * BetUserShortcutCallback view. Every request is registered through addSubscription, and detach
 * clears the view reference, so the presenter is built with its view and detached when that view
 * goes away.
 */
package com.torvenia.eric.main.predict.presenter;

import android.content.Context;

import com.torvenia.eric.common.entity.BaseDataBean;
import com.torvenia.eric.common.entity.BaseInfoBean;
import com.torvenia.eric.common.entity.VPModel;
import com.torvenia.eric.main.base.presenter.BasePresenter;
import com.torvenia.eric.main.mine.bean.UserDetailBean;
import com.torvenia.eric.main.predict.callback.BetUserShortcutCallback;
import com.torvenia.eric.main.predict.bean.BetCustomShortcutKeyEntity;
import com.torvenia.eric.network.newProtocol.Api2Subscriber;
import com.torvenia.eric.rxmethod.ApiError;
import com.torvenia.eric.app.ApiManager;
import com.torvenia.eric.utils.DataManager;
import com.torvenia.eric.utils.Logger;
import rx.schedulers.Schedulers;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Response;

public class BetInfoPresenter extends BasePresenter {
    /**
     * Receives every request outcome; set in the constructor and nulled by detach.
     */
    private BetUserShortcutCallback view;

    public BetInfoPresenter(BetUserShortcutCallback view) {
        this.view = view;
    }

    /**
     * context is used only to persist the returned user detail through DataManager.
     */
    public void loadUserDetail(final Context context) {
        addSubscription(ApiManager.getVp2Api().updateUserDetail()
                .subscribeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Api2Subscriber<Response<BaseDataBean<BaseInfoBean<UserDetailBean>>>>() {
                    @Override
                    public void onSuccess(Response<BaseDataBean<BaseInfoBean<UserDetailBean>>> response, int responseCode) {
                        Logger.d("TAG", "--------------更新用户详细信息------------");
                        // The detail is saved only when both the data wrapper and its info are
                        // present, so a partial response leaves the stored copy as it was.
                        if(response.body().getData() != null && response.body().getData().getInfo() != null) {
                            DataManager.saveUserDetailInfo(context, response.body().getData().getInfo());
                        }
                        // The view is notified even when info is missing, and receives null in
                        // that case.
                        view.showUserDetail(response.body().getData() != null ? response.body().getData().getInfo() : null);
                    }

                    @Override
                    public void onFail(ApiError error) {
                        view.showShortcutError(error.getMessage());
                    }
                }));
    }

    /**
     * The caller's material_odd_id is sent under the key "match_odd_id" alongside the gold amount,
     * so gold 500 and id 12 give the body {gold=500, match_odd_id=12}.
     */
    public void submitGoldGuess(long gold, int material_odd_id) {
        Map<String, Object> param = new HashMap<>();
        param.put("gold", gold);
        param.put("match_odd_id", material_odd_id);
        addSubscription(ApiManager.getVp2Api().doGoldGuess(param)
                .subscribeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Api2Subscriber<Response<VPModel>>() {
                    @Override
                    public void onSuccess(Response<VPModel> response, int responseCode) {
                        // Success passes no data back to the view; it only ends the loading state.
                        view.hideShortcutLoading();
                    }

                    @Override
                    public void onFail(ApiError error) {
                        // Failure passes both the error code and the message, so the view can tell
                        // different rejections apart.
                        view.showShortcutResult(error.getCode(), error.getMessage());
                    }
                }));
    }

    public void loadShortcutKeys(){
        addSubscription(ApiManager.getVp2Api().getCustomShortcutKey()
                .subscribeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Api2Subscriber<Response<BetCustomShortcutKeyEntity>>() {
                    @Override
                    public void onSuccess(Response<BetCustomShortcutKeyEntity> response, int responseCode) {
                        // The whole response body goes to the view unchanged.
                        view.showShortcutKey(response.body());
                    }

                    @Override
                    public void onFail(ApiError error) {
                        view.showUserDetailError(error.getMessage());
                    }
                }));
    }

    @Override
    public void detach() {
        super.detach();
        // Dropping the view after super.detach leaves the presenter with no reference to the view.
        view = null;
    }



}
