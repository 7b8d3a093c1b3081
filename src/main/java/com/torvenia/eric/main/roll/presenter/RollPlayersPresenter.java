/*
 * Loads the first PAGE_SIZE players of one roll and reports to an ItemCallback: a non-empty list
 * goes to onItemSelected with a flag saying whether the total exceeds one page, an empty or
 * missing list goes to onCleared, and failures go to onItemRemoved with a localized refresh-failed
 * string. refreshPlayers is the public entry and always requests from offset 0.
 */
package com.torvenia.eric.main.roll.presenter;

import android.content.Context;

import com.torvenia.eric.R;
import com.torvenia.eric.app.ApiManager;
import com.torvenia.eric.main.base.callback.ItemCallback;
import com.torvenia.eric.main.base.presenter.BasePresenter;
import com.torvenia.eric.main.roll.bean.RollPlayerEntity;
import com.torvenia.eric.network.newProtocol.Api2Subscriber;
import com.torvenia.eric.rxmethod.ApiError;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Response;

public class RollPlayersPresenter extends BasePresenter {
    private ItemCallback view;

    private Context context;
    private String rollId;
    /**
     * Players per request and the threshold for the more flag. Example: a total of 41 gives 41 >
     * 40, so true; a total of exactly 40 gives false.
     */
    public static final int PAGE_SIZE = 40;

    public RollPlayersPresenter(ItemCallback view, Context context, String rollId) {
        this.view = view;
        this.context = context;
        this.rollId = rollId;
    }

    @Override
    public void detachView() {
        super.detachView();
        view = null;
    }

    private void loadPlayers() {
        Map<String, Object> params = new HashMap<String, Object>();
        // Limit and offset go into the query map as Integer values, unlike the string values
        // RollDetailPresenter sends.
        params.put("limit", Integer.valueOf(PAGE_SIZE));
        params.put("offset", Integer.valueOf(0));
        addSubscription(ApiManager.getVp2Api().getRollPlayers(rollId, params)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Api2Subscriber<Response<RollPlayerEntity>>() {

                    @Override
                    public void onSuccess(Response<RollPlayerEntity> data, int statusCode) {
                        // A null body, null data or an empty list all route to onCleared, so
                        // onItemSelected only receives a body with at least one player.
                        if (data.body() != null && data.body().getData() != null && data.body().getData().size() > 0) {
                            view.onItemSelected(data.body(), data.body().getPaging() != null
                                    && data.body().getPaging().getTotal() > PAGE_SIZE);
                        } else {
                            view.onCleared();
                        }
                    }

                    @Override
                    public void onFail(ApiError errBundle) {
                        // The ApiError is ignored; the callback always gets the same localized
                        // refresh-failed text.
                        view.onItemRemoved(context.getResources().getString(R.string.refresh_failed));
                    }
                }));
    }

    public void refreshPlayers() {
        loadPlayers();
    }
}
