/*
 * Drives a master's sports opinion screen: it lists the master's opinions by type, loads the
 * master's detail, and follows or unfollows the master, reporting each outcome to a
 * SportsOpinionView. The master id given at construction is sent with every list request, while
 * detail, follow and unfollow take their id as an argument. List loads come in two forms: one
 * takes a raw offset and reports through showOpinionList, and the other takes a page index and
 * reports through showMoreOpinionList so the view can append. No paging state is kept here, and
 * each kind of request has its own error callback.
 */
package com.torvenia.eric.main.opinion.presenter;

import com.torvenia.eric.app.ApiManager;
import com.torvenia.eric.common.entity.VPModel;
import com.torvenia.eric.main.base.presenter.BasePresenter;
import com.torvenia.eric.main.opinion.bean.OpinionListSportsBean;
import com.torvenia.eric.main.opinion.bean.OpinionMasterSportsDetailBean;
import com.torvenia.eric.network.newProtocol.Api2Subscriber;
import com.torvenia.eric.rxmethod.ApiError;

import java.util.TreeMap;

import retrofit2.Response;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
public class SportsOpinionPresenter extends BasePresenter {

    private SportsOpinionView view;
    /**
     * Fixed at construction and sent only as the id parameter of the two list requests.
     */
    private int masterId;

    public SportsOpinionPresenter(SportsOpinionView view,int id) {
        this.view = view;
        this.masterId = id;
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
     * offset counts records, not pages; for example, offset 10 skips the first ten opinions of the
     * given type.
     */
    public void loadOpinionList(int offset,int type){
        // A TreeMap keeps the query parameters sorted by key.
        TreeMap<String,String> parems = new TreeMap<>();
        parems.put("limit","10");
        parems.put("type",String.valueOf(type));
        parems.put("offset",String.valueOf(offset));
        parems.put("id",String.valueOf(masterId));
        addSubscription(ApiManager.getVp2Api().getSportsOpinionList(parems)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Api2Subscriber(){

                    @Override
                    public void onSuccess(Object model, int requestCode) {
                        handleResponse((Response<OpinionListSportsBean>) model, requestCode);
                    }

                    @Override
                    public void onFail(ApiError error) {
                        // First-load failures go to showError, separate from paging failures.
                        view.showError(error.getMessage());
                    }

                    private void handleResponse(Response<OpinionListSportsBean> response, int requestCode) {
                        view.showOpinionList(response.body());
                    }
                })
        );
    }

    /**
     * page is zero-based and multiplied by 10, so page 3 asks for records from offset 30 with
     * limit 10.
     */
    public void loadOpinionPage(int page,int type){

        TreeMap<String,String> parems = new TreeMap<>();
        parems.put("limit","10");
        parems.put("type",String.valueOf(type));
        parems.put("offset",String.valueOf(page*10));
        parems.put("id",String.valueOf(masterId));
        addSubscription(ApiManager.getVp2Api().getSportsOpinionList(parems)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Api2Subscriber(){

                    @Override
                    public void onSuccess(Object model, int requestCode) {
                        handleResponse((Response<OpinionListSportsBean>) model, requestCode);
                    }

                    @Override
                    public void onFail(ApiError error) {
                        // Paging failures use their own callback so the view can keep the rows
                        // already shown.
                        view.showMoreError(error.getMessage());
                    }

                    private void handleResponse(Response<OpinionListSportsBean> response, int requestCode) {
                        view.showMoreOpinionList(response.body());
                    }
                })
        );

    }

    /**
     * id and type go straight to the endpoint, independent of masterId.
     */
    public void loadMasterDetail(int id,int type){
        addSubscription(ApiManager.getVp2Api().getSportsOpinionMasterDetail(id,type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Api2Subscriber(){

                    @Override
                    public void onSuccess(Object model, int requestCode) {
                        handleResponse((Response<OpinionMasterSportsDetailBean>) model, requestCode);
                    }

                    @Override
                    public void onFail(ApiError error) {
                        view.showDetailError(error.getMessage());
                    }

                    private void handleResponse(Response<OpinionMasterSportsDetailBean> response, int requestCode) {
                        view.showMasterDetail(response.body());
                    }
                })
        );
    }

    /**
     * On success, the view is told the master is now followed; the response body is not read.
     */
    public void followMaster(int id){
        addSubscription(ApiManager.getVp2Api().followSportsOpinionMaster(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Api2Subscriber(){

                    @Override
                    public void onSuccess(Object model, int requestCode) {
                        handleResponse((Response<VPModel>) model, requestCode);
                    }

                    @Override
                    public void onFail(ApiError error) {
                        view.showFollowError(error.getMessage());
                    }

                    private void handleResponse(Response<VPModel> response, int requestCode) {
                        // The follow state is set from which call succeeded, not from the server's
                        // reply.
                        view.showFollowState(true);
                    }
                })
        );
    }

    /**
     * Mirrors followMaster against the unfollow endpoint and shares its error callback.
     */
    public void unfollowMaster(int id){

        addSubscription(ApiManager.getVp2Api().unfollowSportsOpinionMaster(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Api2Subscriber(){

                    @Override
                    public void onSuccess(Object model, int requestCode) {
                        handleResponse((Response<VPModel>) model, requestCode);
                    }

                    @Override
                    public void onFail(ApiError error) {
                        view.showFollowError(error.getMessage());
                    }

                    private void handleResponse(Response<VPModel> response, int requestCode) {
                        // false marks the master as no longer followed.
                        view.showFollowState(false);
                    }
                })
        );
    }

    /**
     * One error callback exists per kind of request, so the view can tell which action failed.
     */
    public interface SportsOpinionView{
        void showOpinionList(OpinionListSportsBean opinionListSportsBean);
        void showMasterDetail(OpinionMasterSportsDetailBean opinionMasterSportsDetailBean);
        void showError(String errorStr);
        void showFollowState(boolean isFollow);
        void showMoreOpinionList(OpinionListSportsBean opinionListSportsBean);
        void showMoreError(String errorStr);
        void showDetailError(String errorStr);
        void showFollowError(String errorStr);
    }
}
