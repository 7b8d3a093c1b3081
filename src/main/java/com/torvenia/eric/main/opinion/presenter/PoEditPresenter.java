/*
 * Creates, edits and loads one push-opinion entry for a master, reporting outcomes to a
 * PoEditView. addPushOpinion and editPushOpinion send the same commit bean with a master id to
 * different endpoints and signal success through a no-argument callback. loadPoDetail fetches an
 * existing entry by id for the view to show. Each operation has its own error callback, so the
 * view can tell which one failed. Requests run on the IO scheduler, and their callbacks arrive on
 * the Android main thread.
 */
package com.torvenia.eric.main.opinion.presenter;

import android.content.Context;

import com.torvenia.eric.app.ApiManager;
import com.torvenia.eric.common.entity.VPModel;
import com.torvenia.eric.main.base.presenter.BasePresenter;
import com.torvenia.eric.main.opinion.bean.POEditDetailEntity;
import com.torvenia.eric.main.opinion.bean.VPCreatePOCommitBean;
import com.torvenia.eric.network.newProtocol.Api2Subscriber;
import com.torvenia.eric.rxmethod.ApiError;

import retrofit2.Response;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
public class PoEditPresenter extends BasePresenter {

    private PoEditView view;
    private Context context;

    public PoEditPresenter(PoEditView view, Context context) {
        this.view = view;
        this.context = context;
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
     * The bean and masterId are sent as given, and the response body is not read.
     */
    public void addPushOpinion(String masterId, VPCreatePOCommitBean vpCreatePOCommitBean){


        addSubscription(ApiManager.getVp2Api().specialAddPushOpinion(masterId,vpCreatePOCommitBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Api2Subscriber(){

                    @Override
                    public void onSuccess(Object model, int requestCode) {
                        // The raw Retrofit Response arrives as an Object and is cast to the
                        // endpoint's VPModel response.
                        handleResponse((Response<VPModel>) model, requestCode);
                    }

                    @Override
                    public void onFail(ApiError error) {
                        view.onAddError(error.getMessage());
                    }

                    private void handleResponse(Response<VPModel> response, int requestCode) {
                        // Any response delivered to onSuccess counts as added; the VPModel content
                        // is not inspected.
                        view.onAddSuccess();
                    }
                })
        );
    }

    /**
     * Mirrors addPushOpinion, but calls the edit endpoint and reports through onEditSuccess and
     * onEditError.
     */
    public void editPushOpinion(String masterId, VPCreatePOCommitBean vpCreatePOCommitBean){
        addSubscription(ApiManager.getVp2Api().specialEditPushOpinion(masterId,vpCreatePOCommitBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Api2Subscriber(){

                    @Override
                    public void onSuccess(Object model, int requestCode) {
                        handleResponse((Response<VPModel>) model, requestCode);
                    }

                    @Override
                    public void onFail(ApiError error) {
                        view.onEditError(error.getMessage());
                    }

                    private void handleResponse(Response<VPModel> response, int requestCode) {
                        view.onEditSuccess();
                    }
                })
        );
    }

    /**
     * Fetches the entry for poId and passes the body to showPoDetail.
     */
    public void loadPoDetail(String poId){
        addSubscription(ApiManager.getVp2Api().getPODetailInfoV2(poId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Api2Subscriber(){
                    @Override
                    public void onSuccess(Object model, int requestCode) {
                        handleResponse((Response<POEditDetailEntity>) model, requestCode);
                    }

                    @Override
                    public void onFail(ApiError error) {
                        // Detail failures have their own callback, separate from add and edit
                        // errors.
                        view.onDetailError(error.getMessage());
                    }

                    private void handleResponse(Response<POEditDetailEntity> response, int requestCode) {
                        view.showPoDetail(response.body());
                    }
                })
        );
    }

    public interface PoEditView{
        void showPoDetail(POEditDetailEntity poEditDetailEntity);
        void onAddSuccess();
        void onAddError(String errorStr);
        void onEditSuccess();
        void onEditError(String errorStr);
        void onDetailError(String errorStr);
    }

}
