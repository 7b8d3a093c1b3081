/*
 * Loads masters for one game type, ten per request, and reports them to an OpinionMasterView.
 * loadMasterList fetches the first ten and reports through showMasterList and showError.
 * loadMasterListPage fetches a given page and reports through showMoreMasters and showMoreError so
 * the view can append. The game type fixed at construction is sent with every request, and since
 * no offset is stored here, the caller tracks the page number.
 */
package com.torvenia.eric.main.opinion.presenter;

import android.content.Context;

import com.torvenia.eric.app.ApiManager;
import com.torvenia.eric.main.base.presenter.BasePresenter;
import com.torvenia.eric.main.opinion.bean.OpinionMasterBean;
import com.torvenia.eric.network.newProtocol.Api2Subscriber;
import com.torvenia.eric.rxmethod.ApiError;

import java.util.TreeMap;

import retrofit2.Response;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
public class OpinionMasterPresenter extends BasePresenter {

    private OpinionMasterView view;
    private Context context;
    /**
     * The default of 1 is replaced by the constructor argument, and the value is sent as game_type
     * on every request.
     */
    private int gameType = 1;

    public OpinionMasterPresenter(OpinionMasterView view, Context context,int gameType) {
        this.view = view;
        this.context = context;
        this.gameType = gameType;
    }

    @Override
    public void detachView() {
        super.detachView();
        this.view = null;
    }

    public void loadMasterList(){

        TreeMap<String,String> params = new TreeMap<>();
        params.put("limit","10");
        // The first load always starts at offset 0, whatever was loaded before.
        params.put("offset","0");
        params.put("game_type",String.valueOf(gameType));
        addSubscription(ApiManager.getVp2Api().getOpinionMasterList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Api2Subscriber(){

                    @Override
                    public void onSuccess(Object model, int requestCode) {
                        handleResponse((Response<OpinionMasterBean>) model, requestCode);
                    }

                    @Override
                    public void onFail(ApiError error) {
                        view.showError(error.getMessage());
                    }

                    private void handleResponse(Response<OpinionMasterBean> response, int requestCode) {
                        view.showMasterList(response.body());
                    }
                })
        );
    }

    /**
     * Pages are zero-based: page 0 asks for the same records as loadMasterList, and page 2 gives
     * offset 20.
     */
    public void loadMasterListPage(int page){

        TreeMap<String,String> params = new TreeMap<>();
        params.put("limit","10");
        // Uses a fixed page size of 10, which matches the limit above.
        params.put("offset",String.valueOf(page * 10));
        params.put("game_type",String.valueOf(gameType));
        addSubscription(ApiManager.getVp2Api().getOpinionMasterList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Api2Subscriber(){

                    @Override
                    public void onSuccess(Object model, int requestCode) {
                        handleResponse((Response<OpinionMasterBean>) model, requestCode);
                    }

                    @Override
                    public void onFail(ApiError error) {
                        // Paging failures use a separate callback so the view can keep the rows
                        // already shown.
                        view.showMoreError(error.getMessage());
                    }

                    private void handleResponse(Response<OpinionMasterBean> response, int requestCode) {
                        view.showMoreMasters(response.body());
                    }
                })
        );

    }

    public interface OpinionMasterView{
        void showMasterList(OpinionMasterBean opinionMasterBean);
        void showError(String errorStr);
        void showMoreMasters(OpinionMasterBean opinionMasterBean);
        void showMoreError(String errorStr);
    }
}
