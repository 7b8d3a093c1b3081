package com.torvenia.eric.main.predict.presenter;

import android.util.Log;

import com.torvenia.eric.main.base.presenter.BasePresenter;
import com.torvenia.eric.main.inventory.bean.BetExchangeDiamondBean;
import com.torvenia.eric.main.mine.bean.DiamondExchangeMainParamBean;
import com.torvenia.eric.main.predict.bean.BetChangeDiamand;
import com.torvenia.eric.network.newProtocol.Api2Subscriber;
import com.torvenia.eric.rxmethod.ApiError;
import com.torvenia.eric.app.ApiManager;
import rx.schedulers.Schedulers;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Response;

public class DiamondExchangePresenter extends BasePresenter{
    private ExchangeView view;

    /**
     * Callbacks for the item list, for list load errors and for the outcome of an exchange.
     */
    public interface ExchangeView{
        void showDiamonds(BetExchangeDiamondBean diamondBean);
        void showError(String message);
        void showExchangeResult(String message);
        void showExchangeFailure(String message);
    }

    public DiamondExchangePresenter(ExchangeView view) {
        this.view = view;
    }

    public void loadExchangeDiamonds(){
        // Fixed filter: only items allowed for both exchange and prediction, sorted by price from
        // highest to lowest, at most 80 per request. No offset is sent, so only the first 80 are
        // fetched.
        Map<String, String> params = new HashMap<>();
        params.put("type", "570");
        params.put("allow_exchange", "yes");
        params.put("allow_prediction", "yes");
        params.put("sortby", "price");
        params.put("order", "desc");
        params.put("limit", "80");
        addSubscription(ApiManager.getVp2Api().doGetExchangeDiamondForInventory(params)
                .subscribeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Api2Subscriber<Response<BetExchangeDiamondBean>>() {
                    @Override
                    public void onSuccess(Response<BetExchangeDiamondBean> response, int responseCode) {
                        // Logs the HTTP status message of the response under the tag "data".
                        Log.d("data",response.message());
                        view.showDiamonds(response.body());
                    }

                    @Override
                    public void onFail(ApiError error) {
                        view.showError(error.getMessage());
                    }
                }));
    }

    //兑换钻石
    public void exchangeDiamonds(List<BetExchangeDiamondBean.DataBean> datas) {

        DiamondExchangeMainParamBean paramBean = new DiamondExchangeMainParamBean();
        paramBean.setAppid("570");

        List<Long> inventory_ids = new ArrayList<>();
        // Only entries whose select flag is set are included; if none are selected, an empty id
        // list is sent.
        for (BetExchangeDiamondBean.DataBean data : datas) {
            if (data.isSelect()) {
                // Each id goes through Long.valueOf to fit the List<Long> that the request bean
                // holds.
                inventory_ids.add(Long.valueOf(data.getUser_inventory_id()));
            }
        }

        paramBean.setInventory_ids(inventory_ids);
        // items is left null because the request names what to exchange through inventory_ids.
        paramBean.setItems(null);
        paramBean.setIs_red("no");
        paramBean.setIs_sent("no");
        paramBean.setType("exchange");

        addSubscription(ApiManager.getVp2Api().doExchangeDiamondForMainBet(paramBean)
                .subscribeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Api2Subscriber<Response<BetChangeDiamand>>() {
                    @Override
                    public void onSuccess(Response<BetChangeDiamand> response, int responseCode) {
                       // The message shown is read from the body's data object, so a successful
                       // response is expected to carry both body and data.
                       view.showExchangeResult(response.body().getData().getMessage());
                    }

                    @Override
                    public void onFail(ApiError error) {
                       view.showExchangeFailure(error.getMessage());
                    }
                }));
    }

    @Override
    public void detach() {
        super.detach();
        // Clearing the view after super.detach drops the presenter's reference to the screen.
        view = null;
    }
}
