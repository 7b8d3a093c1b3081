/*
 * Fetches the third-party login URL for the "steam" provider and hands the returned entity to
 * SteamAuthView. The request uses the second API with a v4 media type string, runs on the io
 * scheduler and reports on the Android main thread. Failures go to onError with the ApiError
 * message. detachView drops the view after the base class detaches.
 */
package com.torvenia.eric.main.auth.presenter;

import android.content.Context;

import com.torvenia.eric.app.ApiManager;
import com.torvenia.eric.main.auth.bean.ThirdSteamEntity;
import com.torvenia.eric.main.base.presenter.BasePresenter;
import com.torvenia.eric.network.newProtocol.Api2Subscriber;
import com.torvenia.eric.rxmethod.ApiError;

import retrofit2.Response;

public class SteamAuthPresenter extends BasePresenter {

    private SteamAuthView view;
    /**
     * Stored from the constructor but not read by any method shown.
     */
    private Context context;

    public interface SteamAuthView {
        void onSteamLoginUrl(ThirdSteamEntity entity);

        void onError(String message);
    }

    public SteamAuthPresenter(SteamAuthView view, Context context) {
        this.view = view;
        this.context = context;
    }

    @Override
    public void detachView() {
        super.detachView();
        this.view = null;
    }

    /**
     * The provider name "steam" is fixed here; the ThirdSteamEntity body is forwarded without
     * inspection.
     */
    public void fetchSteamLoginUrl() {
        addSubscription(ApiManager.getVp2Api().fetchLoginSteamUrl("steam", "application/vnd.torvenia.v4+json")
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Api2Subscriber() {
                    @Override
                    public void onSuccess(Object response, int httpCode) {
                        // Api2Subscriber supplies the Retrofit Response as Object, so it is cast
                        // unchecked.
                        Response<ThirdSteamEntity> bundle = (Response<ThirdSteamEntity>) response;
                        handleResponse(bundle, httpCode);
                    }

                    @Override
                    public void onFail(ApiError error) {
                        view.onError(error.getMessage());
                    }

                    public void handleResponse(Response<ThirdSteamEntity> bundle, int httpCode) {
                        view.onSteamLoginUrl(bundle.body());
                    }
                }));
    }
}
