/*
 * Loads the tag data used to create a handicap for one area and hands it to a HandicapTagsView,
 * sending any failure message to showError. The request runs on the IO scheduler, and its
 * callbacks arrive on the Android main thread.
 */
package com.torvenia.eric.main.opinion.presenter;

import com.torvenia.eric.app.ApiManager;
import com.torvenia.eric.main.base.presenter.BasePresenter;
import com.torvenia.eric.main.opinion.bean.CreateHandicapTagsEntity;
import com.torvenia.eric.network.newProtocol.Api2Subscriber;
import com.torvenia.eric.rxmethod.ApiError;

import retrofit2.Response;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
public class HandicapTagsPresenter extends BasePresenter {

    private HandicapTagsView view;

    public HandicapTagsPresenter(HandicapTagsView view) {
        this.view = view;
    }

    /**
     * Runs the base-class teardown, then drops the view reference that the callbacks use.
     */
    @Override
    public void detachView() {
        super.detachView();
        this.view = null;
    }

    /**
     * areaId goes straight to the endpoint, and the view receives the response body unchanged.
     */
    public void loadHandicapTags(int areaId){
        addSubscription(ApiManager.getVp2Api().getExpertsCreateHandicapInfo(areaId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Api2Subscriber(){

                    @Override
                    public void onSuccess(Object model, int requestCode) {
                        // The subscriber passes the raw Retrofit Response as an Object, which is
                        // cast to this endpoint's entity type.
                        handleResponse((Response<CreateHandicapTagsEntity>) model, requestCode);
                    }

                    @Override
                    public void onFail(ApiError error) {
                        view.showError(error.getMessage());
                    }

                    private void handleResponse(Response<CreateHandicapTagsEntity> response, int requestCode) {
                        view.showHandicapTags(response.body());
                    }
                })
        );
    }
    public interface HandicapTagsView{
        void showHandicapTags(CreateHandicapTagsEntity createHandicapTagsEntity);
        void showError(String errorStr);
    }

}
