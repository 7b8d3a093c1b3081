/*
 * Loads the weekly betting rank list for a type and tells the view whether the list has entries.
 * Both loaders send the same single type parameter. They differ only in which pair of view methods
 * they call: showRank and showError, or showRankPage and showErrorPage. Requests run on the IO
 * scheduler and report on the main thread. The view is declared as a nested interface and cleared
 * in onDestroy.
 */
package com.torvenia.eric.main.predict.presenter;

import com.torvenia.eric.app.ApiManager;
import com.torvenia.eric.main.base.presenter.BasePresenter;
import com.torvenia.eric.main.predict.bean.BetWeekRank;
import com.torvenia.eric.rxmethod.ApiError;
import com.torvenia.eric.rxmethod.ModelSubscriber;

import java.util.HashMap;
import java.util.Map;

public class WeekRankPresenter extends BasePresenter{

    /**
     * Implementation of the nested interface. It is null after onDestroy.
     */
    private WeekRankView view;

    public WeekRankPresenter(WeekRankView view) {
        this.view = view;
    }

    public void loadWeekRank(String type){
        addSubscription(ApiManager.getYiiApi().getBetWeekRankList(buildTypeParams(type))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ModelSubscriber<BetWeekRank>() {
                    @Override
                    public void onSuccess(BetWeekRank model) {
                        BetWeekRank.BodyEntity bodyEntity = model.getBody();
                        // The flag is true only when the body exists and its list is non-empty.
                        // For example, a list of 10 gives true, and a null or empty list gives
                        // false. No page numbers are involved. The null checks short-circuit, and
                        // the body is passed on even when it is null.
                        view.showRank(bodyEntity, !(bodyEntity == null || bodyEntity.getList() == null || bodyEntity.getList().size() == 0));
                    }

                    @Override
                    public void onFailure(ApiError e) {
                        view.showError(e.getMessage());
                    }
                }));
    }

    /**
     * Sends the same type-only request as loadWeekRank, since there is no page parameter. So only
     * the callbacks differ.
     */
    public void loadWeekRankPage(String type){
        addSubscription(ApiManager.getYiiApi().getBetWeekRankList(buildTypeParams(type))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ModelSubscriber<BetWeekRank>() {
                    @Override
                    public void onSuccess(BetWeekRank model) {
                        BetWeekRank.BodyEntity bodyEntity = model.getBody();
                        view.showRankPage(bodyEntity, !(bodyEntity == null || bodyEntity.getList() == null || bodyEntity.getList().size() == 0));
                    }

                    @Override
                    public void onFailure(ApiError e) {
                        view.showErrorPage(e.getMessage());
                    }
                }));
    }

    /**
     * The map holds just the type. A null type is stored as a null value.
     */
    private Map<String, String> buildTypeParams(String type) {
        Map<String, String> map = new HashMap<>();
        map.put("type", type);
        return map;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        view = null;
    }

    /**
     * showMore carries the non-empty-list flag computed in the success handlers.
     */
    public interface WeekRankView{
        void showRank(BetWeekRank.BodyEntity listModels, boolean showMore);

        void showError(String err);

        void showRankPage(BetWeekRank.BodyEntity listModels, boolean showMore);

        void showErrorPage(String err);
    }
}
