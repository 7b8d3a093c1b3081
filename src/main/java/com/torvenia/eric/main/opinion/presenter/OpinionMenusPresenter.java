/*
 * Fetches several parts of the opinion screen (expert user info, an info config per area, a
 * red-signal entity, feedback and the menu tabs) and passes each result to an OpinionMenusView.
 * Only the menu tabs use local state: they are cached as JSON in shared preferences under a key
 * suffixed with the current app language. loadMenusTab shows a cached copy at once when one
 * exists, then refreshes the cache from the network, so with a cache present a new menu set
 * appears on the next load. Only the menu load reports failures to the view.
 */
package com.torvenia.eric.main.opinion.presenter;

import android.text.TextUtils;

import com.torvenia.eric.app.ApiManager;
import com.torvenia.eric.app.AppApplication;
import com.torvenia.eric.common.entity.VPModel;
import com.torvenia.eric.main.base.presenter.BasePresenter;
import com.torvenia.eric.main.opinion.bean.ExpertsInfoConfigEntity;
import com.torvenia.eric.main.opinion.bean.OpinionFeedbackEntity;
import com.torvenia.eric.main.opinion.bean.OpinionsMenusBean;
import com.torvenia.eric.main.opinion.bean.POExpertsUserBean;
import com.torvenia.eric.main.opinion.bean.VPPOMySpecialRedSignalEntity;
import com.torvenia.eric.network.newProtocol.Api2Subscriber;
import com.torvenia.eric.rxmethod.ApiError;
import com.torvenia.eric.utils.sp.SPUtils;

import retrofit2.Response;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
public class OpinionMenusPresenter extends BasePresenter {

    private OpinionMenusView view;

    public OpinionMenusPresenter(OpinionMenusView view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        super.detachView();
        this.view = null;
    }

    /**
     * Passes the expert user info body to the view.
     */
    public void loadExpertUserInfo(){
        addSubscription(ApiManager.getVp2Api().getExpertsUserInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Api2Subscriber() {

                    @Override
                    public void onSuccess(Object model, int requestCode) {
                        handleResponse((Response<POExpertsUserBean>) model, requestCode);
                    }

                    // A failed request leaves the view as it was, and nothing is reported.
                    @Override
                    public void onFail(ApiError error) {

                    }

                    private void handleResponse(Response<POExpertsUserBean> response, int requestCode) {
                        view.showExpertUserInfo(response.body());
                    }
                })

        );
    }

    /**
     * areaId is passed through unchanged; failures are not reported.
     */
    public void loadExpertsInfoConfig(int areaId){
        addSubscription(ApiManager.getVp2Api().getExpertsInfoConfig(areaId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Api2Subscriber() {

                       @Override
                       public void onSuccess(Object model, int requestCode) {
                           handleResponse((Response<ExpertsInfoConfigEntity>) model, requestCode);
                       }

                       @Override
                       public void onFail(ApiError error) {

                       }

                       private void handleResponse(Response<ExpertsInfoConfigEntity> response, int requestCode) {
                           view.showExpertsInfoConfig(response.body());
                       }
                   })
        );
    }

    /**
     * Fetches the red-signal entity and hands its body to showMySpecialRedSignal; failures are not
     * reported.
     */
    public void loadMySpecialRedSignal(){
        addSubscription(ApiManager.getVp2Api().mySpecialRedSignal()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Api2Subscriber() {

                    @Override
                    public void onSuccess(Object model, int requestCode) {
                        handleResponse((Response<VPPOMySpecialRedSignalEntity>) model, requestCode);
                    }

                    @Override
                    public void onFail(ApiError error) {

                    }

                    private void handleResponse(Response<VPPOMySpecialRedSignalEntity> response, int requestCode) {
                        view.showMySpecialRedSignal(response.body());
                    }
                })
        );
    }

    /**
     * Fetches feedback and hands its body to showOpinionFeedback; failures are not reported.
     */
    public void loadOpinionFeedback(){
        addSubscription(ApiManager.getVp2Api().getOpinionsFeedBack()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Api2Subscriber() {

                    @Override
                    public void onSuccess(Object model, int requestCode) {
                        handleResponse((Response<OpinionFeedbackEntity>) model, requestCode);
                    }

                    @Override
                    public void onFail(ApiError error) {

                    }

                    private void handleResponse(Response<OpinionFeedbackEntity> response, int requestCode) {
                        view.showOpinionFeedback(response.body());
                    }
                })
        );
    }

    /**
     * Sends the read request for areaId; neither the response nor a failure reaches the view.
     */
    public void readOpinionFeedback(int areaId){

        addSubscription(ApiManager.getVp2Api().readOpinionsFeedBack(areaId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Api2Subscriber() {

                    @Override
                    public void onSuccess(Object model, int requestCode) {
                        handleResponse((Response<VPModel>) model, requestCode);
                    }

                    @Override
                    public void onFail(ApiError error) {
                    }

                    private void handleResponse(Response<VPModel> response, int requestCode) {
                    }
                })
        );
    }

    // key for sharedPreference
    private static String menusCacheKey = "key_opinions_menus";

    /**
     * The cache takes priority for display: when it holds menus, they are shown straight away, and
     * the network result only updates the cache.
     */
    public void loadMenusTab(){
        // Computed once before the request and captured as final, so the callback knows whether
        // the cache was already shown.
        final boolean cacheEmpty = isMenusCacheEmpty();
        if(!cacheEmpty){
            // Cached menus appear before the network responds.
            view.showMenus(getCachedMenus());
        }
        addSubscription(ApiManager.getVp2Api().getMenusTabInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Api2Subscriber(){

                    @Override
                    public void onSuccess(Object model, int requestCode) {
                        handleResponse((Response<OpinionsMenusBean>) model, requestCode);
                    }

                    @Override
                    public void onFail(ApiError error) {
                        view.showMenusError();
                    }

                    private void handleResponse(Response<OpinionsMenusBean> response, int requestCode) {
                        // Network menus are shown only when nothing came from the cache, so a
                        // screen built from the cache is not rebuilt.
                        if(cacheEmpty && response.body()!=null){
                            view.showMenus(response.body());
                        }else if(response.body()==null){
                            view.showMenusError();
                        }
                        // Any non-null response overwrites the cache, even when it was not
                        // displayed, so the next loadMenusTab shows it.
                        if(response.body()!=null){
                            cacheMenus(response.body());
                        }
                    }
                })
        );
    }

    /**
     * Serializes with the shared Gson from ApiManager, and getCachedMenus reads the string back
     * with the same instance.
     */
    private void cacheMenus(OpinionsMenusBean bean){
        String jsonStr = ApiManager.getGson().toJson(bean);
        // The language suffix keeps one cached copy per app language.
        SPUtils.put(menusCacheKey + AppApplication.language,jsonStr);
    }

    /**
     * Treats the cache as empty when no string is stored or the stored menus have no entries.
     * Example: a stored bean whose data list has size 0 returns true, so the network result will
     * be displayed.
     */
    private boolean isMenusCacheEmpty(){
        if(TextUtils.isEmpty(SPUtils.getString(menusCacheKey + AppApplication.language))){
            return true;
        }
        OpinionsMenusBean bean = getCachedMenus();
        if(bean == null || bean.getData() == null || bean.getData().size() == 0){
            return true;
        }else{
            return false;
        }
    }

    private OpinionsMenusBean getCachedMenus(){
        // Parses whatever string is stored for the current language; isMenusCacheEmpty checks the
        // result for null and empty data.
        return ApiManager.getGson().fromJson(SPUtils.getString(menusCacheKey + AppApplication.language), OpinionsMenusBean.class);
    }

    public interface OpinionMenusView{
        void showExpertsInfoConfig(ExpertsInfoConfigEntity expertsInfoConfigEntity);
        void showOpinionFeedback(OpinionFeedbackEntity opinionFeedbackEntity);
        void showMenus(OpinionsMenusBean opinionsMenusBean);
        void showExpertUserInfo(POExpertsUserBean poExpertsUserBean);
        void showMySpecialRedSignal(VPPOMySpecialRedSignalEntity specialRedSignalEntity);
        void showMenusError();
    }
}
