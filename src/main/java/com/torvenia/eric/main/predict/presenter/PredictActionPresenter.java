/*
 * Handles the bet shortcut-key screen actions: loading the custom shortcut keys, refreshing the
 * user detail, and placing a diamond bet on a match odd. All three run on the RxJava io scheduler
 * and report on the Android main thread through one BetShortcutKeyCallback. The user-detail call
 * also saves the received info locally before passing it to the view.
 */
package com.torvenia.eric.main.predict.presenter;

import android.content.Context;

import com.torvenia.eric.app.ApiManager;
import com.torvenia.eric.common.entity.BaseDataBean;
import com.torvenia.eric.common.entity.BaseInfoBean;
import com.torvenia.eric.common.entity.VPModel;
import com.torvenia.eric.main.base.presenter.BasePresenter;
import com.torvenia.eric.main.mine.bean.UserDetailBean;
import com.torvenia.eric.main.predict.bean.BetCustomShortcutKeyEntity;
import com.torvenia.eric.main.predict.callback.BetShortcutKeyCallback;
import com.torvenia.eric.network.newProtocol.Api2Subscriber;
import com.torvenia.eric.rxmethod.ApiError;
import com.torvenia.eric.utils.DataManager;
import com.torvenia.eric.utils.Logger;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Response;

public class PredictActionPresenter extends BasePresenter {

    /**
     * Set in the constructor and cleared by detachView.
     */
    private BetShortcutKeyCallback view;


    public PredictActionPresenter(BetShortcutKeyCallback view) {
        this.view = view;
    }


    /**
     * load shortcutEntity
     */
    public void loadShortcutKeys() {
        // Takes no parameters. The whole body is passed to showShortcutEntity, and failures go to
        // showShortcutFailure.
        addSubscription(ApiManager.getVp2Api().getCustomShortcutKey()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Api2Subscriber() {

                    @Override
                    public void onSuccess(Object o, int code) {
                        handleResponse((Response) o, code);
                    }

                    public void handleResponse(Response<BetCustomShortcutKeyEntity> response, int code) {
                        view.showShortcutEntity(response.body());
                    }

                    @Override
                    public void onFail(ApiError error) {
                        view.showShortcutFailure(error.getMessage());
                    }
                }));
    }

    /**
     * load user detail
     */
    public void loadUserDetail(final Context context) {
        // Fetches the current user detail. The Context is used only to save it through
        // DataManager.
        addSubscription(ApiManager.getVp2Api().updateUserDetail()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Api2Subscriber() {

                    @Override
                    public void onSuccess(Object o, int code) {
                        handleResponse((Response) o, code);
                    }

                    public void handleResponse(Response<BaseDataBean<BaseInfoBean<UserDetailBean>>> response, int code) {
                        Logger.d("TAG", "--------------更新用户详细信息------------");
                        // Saves only when both data and its info are present, so a partial
                        // response never overwrites the stored details. The body itself is not
                        // checked for null.
                        if (response.body().getData() != null && response.body().getData().getInfo()!=null) {
                            DataManager.saveUserDetailInfo(context, response.body().getData().getInfo());
                        }
                        // The view always gets a call, with the info or with null when data is
                        // missing, so showShortcutUser must accept null.
                        view.showShortcutUser(response.body().getData() != null ? response.body().getData().getInfo() : null);
                    }

                    @Override
                    public void onFail(ApiError error) {
                        view.showShortcutMessage(error.getMessage());
                    }
                }));
    }

    /**
     * place a diamond bet
     */
    public void placeDiamondBet(String key, String matchOddId, String matchId, final Context ctxt){

        // All three values are sent as given. The key goes out under the name diamond, and null or
        // empty values are not filtered.
        Map<String, String> params = new HashMap<String, String>();
        params.put("diamond", key);
        params.put("match_odd_id", matchOddId);
        params.put("match_id", matchId);

        addSubscription(ApiManager.getVp2Api().doDiamondBet(params)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Api2Subscriber() {
                    @Override
                    public void onSuccess(Object o, int code) {
                        handleResponse((Response) o, code);
                    }

                    public void handleResponse(final Response<VPModel> response, final int code) {

                        Logger.d("pBet", "11111111111111111111111111111111");

                        // Passes the whole VPModel body on success. Whatever the body contains is
                        // left to showModel to interpret.
                        view.showModel(response.body());

                    }

                    @Override
                    public void onFail(ApiError error) {
                        Logger.d("diamondBet", "11111111111111111111111111111111"+error.getMessage());
                        // Bet failures go to showShortcutWarning, unlike the shortcut-load
                        // failures, which go to showShortcutFailure.
                        view.showShortcutWarning(error.getMessage());
                    }
                }));

    }


    /**
     * Runs the base cleanup first and then clears the callback reference.
     */
    @Override
    public void detachView() {
        super.detachView();
        view = null;
    }
}
