/*
 * Drives binding an email to the account through the second API. It sends a code, submits the
 * address with that code, and reloads the user detail. Request parameters are built in TreeMaps,
 * and each call carries a versioned Accept-style media type string. Results are observed on the
 * Android main thread and reported to EmailBindView. The send and bind calls forward the raw
 * VPModel body so the view judges success itself. refreshUserDetail also stores the fetched user
 * detail through DataManager before telling the view.
 */
package com.torvenia.eric.main.auth.presenter;

import android.content.Context;

import com.torvenia.eric.R;
import com.torvenia.eric.app.ApiManager;
import com.torvenia.eric.common.entity.BaseDataBean;
import com.torvenia.eric.common.entity.BaseInfoBean;
import com.torvenia.eric.common.entity.VPModel;
import com.torvenia.eric.main.base.presenter.BasePresenter;
import com.torvenia.eric.main.mine.bean.UserDetailBean;
import com.torvenia.eric.network.newProtocol.Api2Subscriber;
import com.torvenia.eric.rxmethod.ApiError;
import com.torvenia.eric.utils.DataManager;
import com.torvenia.eric.utils.Logger;

import java.util.TreeMap;

import retrofit2.Response;

public class SecurityBindEmailPresenter extends BasePresenter {

    /**
     * Receives every result. Assigned in the constructor and cleared in detachView.
     */
    private EmailBindView view;
    /**
     * Used by refreshUserDetail, both to save user detail and to load the authentication-failure
     * string.
     */
    private Context context;

    public interface EmailBindView {
        void onUserDetailLoaded(UserDetailBean user);

        void onEmailCodeSent(VPModel response);

        void onEmailBound(VPModel response);

        void onError(String message);
    }

    public SecurityBindEmailPresenter(EmailBindView view, Context context) {
        this.view = view;
        this.context = context;
    }

    @Override
    public void detachView() {
        super.detachView();
        this.view = null;
    }

    /**
     * Sends a code to the given address with the type parameter set to TYPE_TEXT. The response
     * body is handed to onEmailCodeSent unchanged, and a failure goes to onError and the debug
     * log.
     */
    public void sendEmailCode(String email) {
        addSubscription(ApiManager.getVp2Api().sentEmailCode(buildEmailParams(email), "application/vnd.torvenia.v3+json")
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Api2Subscriber() {
                    @Override
                    public void onSuccess(Object response, int httpCode) {
                        // Api2Subscriber passes the Retrofit Response as Object, hence the
                        // unchecked cast.
                        Response<VPModel> bundle = (Response<VPModel>) response;
                        handleResponse(bundle, httpCode);
                    }

                    @Override
                    public void onFail(ApiError error) {
                        view.onError(error.getMessage());
                        Logger.d("TAG", "errBundle : " + error.getMessage());
                    }

                    public void handleResponse(Response<VPModel> bundle, int httpCode) {
                        // No status check is made here; interpreting the VPModel is left to the
                        // view.
                        view.onEmailCodeSent(bundle.body());
                    }
                }));
    }


    /**
     * Submits the address together with the received code. The body goes unchanged to
     * onEmailBound, and failures go to onError.
     */
    public void bindEmail(String email, String code) {
        addSubscription(ApiManager.getVp2Api().bindEmail(buildBindEmailParams(email, code), "application/vnd.torvenia.v3+json")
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
                        view.onEmailBound((bundle.body()));
                    }
                }));
    }

    /**
     * Reloads user detail, persists it and tells the view. On a request failure the ApiError
     * message goes to onError.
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
                        view.onError(error.getMessage());
                    }

                    public void handleResponse(Response<BaseDataBean<BaseInfoBean<UserDetailBean>>> response, int httpCode) {
                        Logger.d("TAG", "--------------更新用户详细信息------------");

                        // Data and info must both be non-null before anything is saved. Otherwise
                        // the view gets toast_code_authentication_failed through onError, and
                        // nothing is stored.
                        if (response.body().getData() != null && response.body().getData().getInfo() != null) {
                            // The detail is saved before onUserDetailLoaded, so code the view runs
                            // can already read the stored copy.
                            DataManager.saveUserDetailInfo(context, response.body().getData().getInfo());
                            view.onUserDetailLoaded(response.body().getData().getInfo());
                        } else {
                            view.onError(context.getString(R.string.toast_code_authentication_failed));
                        }
                    }
                }));
    }

    /**
     * Value sent under the "type" key by buildEmailParams.
     */
    public static final String TYPE_TEXT = "text";

    private TreeMap<String, String> buildEmailParams(String email) {
        TreeMap<String, String> map = new TreeMap<>();
        map.put("email", email);
        map.put("type", TYPE_TEXT);
        return map;
    }

    private TreeMap<String, String> buildBindEmailParams(String email, String code) {
        TreeMap<String, String> map = new TreeMap<>();
        map.put("email", email);
        map.put("code", code);
        return map;
    }
}
