/*
 * Fetches a match list for a search key and sets a default address, pushing each result or error
 * to an AddMatchView. Each request runs on the IO scheduler, is delivered on the Android main
 * thread and is registered through addSubscription from BasePresenter. List results go to
 * showAddMatchList and list failures go to showError. The address call uses a different API client
 * and its own callbacks, showDefaultAddressResult and showAddressError. The view is held from
 * construction until detachView clears it.
 */
package com.torvenia.eric.main.opinion.presenter;

import android.content.Context;

import com.torvenia.eric.app.ApiManager;
import com.torvenia.eric.common.entity.VPModel;
import com.torvenia.eric.main.base.presenter.BasePresenter;
import com.torvenia.eric.main.opinion.bean.POAddMatchListEntity;
import com.torvenia.eric.network.newProtocol.Api2Subscriber;
import com.torvenia.eric.rxmethod.ApiError;
import com.torvenia.eric.rxmethod.ModelSubscriber;

import retrofit2.Response;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
public class AddMatchPresenter extends BasePresenter {

    private static final int PAGE_SIZE = 20;

    private AddMatchView view;
    private Context context;

    public AddMatchPresenter(AddMatchView view, Context context) {
        this.view = view;
        this.context = context;
    }

    /**
     * Runs the base-class teardown first, then releases the view reference that every callback
     * below reads.
     */
    @Override
    public void detachView() {
        super.detachView();
        this.view = null;
    }

    /**
     * Requests the list filtered by key, and the result replaces whatever list the view currently
     * shows.
     */
    public void loadAddMatchList(String key){

        addSubscription(ApiManager.getVp2Api().getAddMatchList(key)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Api2Subscriber() {

                    @Override
                    public void onSuccess(Object model, int requestCode) {
                        // Api2Subscriber hands back the Retrofit Response as a plain Object, so it
                        // is cast to the entity type this endpoint returns; requestCode is passed
                        // along but not read.
                        handleResponse((Response<POAddMatchListEntity>) model, requestCode);
                    }

                    @Override
                    public void onFail(ApiError error) {
                        view.showError(error.getMessage());
                    }

                    private void handleResponse(Response<POAddMatchListEntity> response, int requestCode) {
                        // Only the parsed body reaches the view; the status and headers stay here.
                        view.showAddMatchList(response.body());
                    }
                })
        );
    }

    /**
     * Sends the same request as loadAddMatchList and reports through the same view methods, so the
     * view replaces its list rather than appending to it.
     */
    public void refreshAddMatchList(String key){
        addSubscription(ApiManager.getVp2Api().getAddMatchList(key)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Api2Subscriber() {

                    @Override
                    public void onSuccess(Object model, int requestCode) {
                        handleResponse((Response<POAddMatchListEntity>) model, requestCode);
                    }

                    @Override
                    public void onFail(ApiError error) {
                        view.showError(error.getMessage());
                    }

                    private void handleResponse(Response<POAddMatchListEntity> response, int requestCode) {
                        view.showAddMatchList(response.body());
                    }
                })
        );
    }


    /**
     * Uses a ModelSubscriber, which delivers an already typed VPModel instead of a raw Response to
     * cast.
     */
    public void setDefaultAddress(int addressId){

        addSubscription(ApiManager.getYiiApi().setDefaultAddress(addressId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ModelSubscriber<VPModel>() {

                    @Override
                    public void onSuccess(VPModel model) {
                        view.showDefaultAddressResult(model);
                    }

                    @Override
                    public void onFailure(ApiError error) {
                        // Address failures have their own callback so the view can tell them apart
                        // from list failures.
                        view.showAddressError(error.getMessage());
                    }
                })
        );
    }

    /**
     * Result and error callbacks, delivered on the Android main thread because of observeOn.
     */
    public interface AddMatchView{
        void showDefaultAddressResult(VPModel model);
        void showAddMatchList(POAddMatchListEntity poAddMatchListEntity);
        void showError(String errorStr);
        void showMoreAddMatchList(POAddMatchListEntity poAddMatchListEntity);
        void showMoreError(String errorStr);
        void showAddressError(String errorStr);
    }



}
