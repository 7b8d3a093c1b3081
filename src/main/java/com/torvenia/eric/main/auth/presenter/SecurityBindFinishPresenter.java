/*
 * Submits a guard code to finish a security binding and reports the raw server reply. bindGuard
 * builds a single-entry TreeMap, calls the second API with a versioned media type string, observes
 * on the Android main thread and hands the VPModel body to SecurityBindFinishView. Request
 * failures go to onError and the debug log. detachView releases the view after the base class
 * detaches.
 */
package com.torvenia.eric.main.auth.presenter;

import android.content.Context;

import com.torvenia.eric.app.ApiManager;
import com.torvenia.eric.common.entity.VPModel;
import com.torvenia.eric.main.base.presenter.BasePresenter;
import com.torvenia.eric.network.newProtocol.Api2Subscriber;
import com.torvenia.eric.rxmethod.ApiError;
import com.torvenia.eric.utils.Logger;

import java.util.TreeMap;

import retrofit2.Response;

public class SecurityBindFinishPresenter extends BasePresenter {

    private SecurityBindFinishView view;
    /**
     * Stored from the constructor but not read by any method shown here.
     */
    private Context context;

    public interface SecurityBindFinishView {
        void onGuardBound(VPModel response);

        void onError(String message);
    }

    public SecurityBindFinishPresenter(SecurityBindFinishView view, Context context) {
        this.view = view;
        this.context = context;
    }

    @Override
    public void detachView() {
        super.detachView();
        this.view = null;
    }

    /**
     * The body is forwarded without any status check; the view decides whether binding succeeded.
     */
    public void bindGuard(String code) {
        addSubscription(ApiManager.getVp2Api().bindGuard(buildGuardParams(code), "application/vnd.torvenia.v5+json")
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Api2Subscriber() {
                    @Override
                    public void onSuccess(Object response, int httpCode) {
                        // The Retrofit Response arrives typed as Object and is cast unchecked.
                        Response<VPModel> bundle = (Response<VPModel>) response;
                        handleResponse(bundle, httpCode);
                    }

                    @Override
                    public void onFail(ApiError error) {
                        view.onError(error.getMessage());
                        Logger.d("TAG", "errBundle : " + error.getMessage());
                    }

                    public void handleResponse(Response<VPModel> bundle, int httpCode) {
                        view.onGuardBound(bundle.body());
                    }
                }));
    }

    /**
     * The code is sent under the key guard_code.
     */
    private TreeMap<String, String> buildGuardParams(String code) {
        TreeMap<String, String> map = new TreeMap<>();
        map.put("guard_code", code);
        return map;
    }
}
