package com.torvenia.eric.main.inventory.presenter;

import android.content.Context;

import com.torvenia.eric.R;
import com.torvenia.eric.app.ApiManager;
import com.torvenia.eric.main.base.presenter.BasePresenter;
import com.torvenia.eric.main.inventory.bean.IExchangeView;
import com.torvenia.eric.main.inventory.bean.PBuy;
import com.torvenia.eric.main.mine.bean.PPBuy;
import com.torvenia.eric.rxmethod.ApiError;
import com.torvenia.eric.rxmethod.ModelSubscriber;

/**
 * Buys P coins through the global API and reports the result to IExchangeView.
 */
public class PCoinBuyPresenter extends BasePresenter {

    public static final int PAGE_SIZE = 20;
    private IExchangeView view;
    private Context context;

    public PCoinBuyPresenter(IExchangeView exchangeView, Context context) {
        this.view = exchangeView;
        this.context = context;
    }

    @Override
    public void destroy() {
        super.destroy();
        this.view = null;
    }

    public void buyPCoin(PPBuy ppBuy) {
        addSubscription(ApiManager.getGlobalApi().buyPCoinPayV(ppBuy).subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ModelSubscriber<PBuy>() {
                    @Override
                    public void onSuccess(PBuy pCoins) {
                        // A response without a body counts as a failure, and its message (or the
                        // generic refresh_failed text when there is no response) goes to the view
                        // as the error.
                        if (pCoins == null || pCoins.getBody() == null) {
                            view.onError(pCoins == null
                                    ? context.getResources().getString(R.string.refresh_failed)
                                    : pCoins.getMessage());
                        } else {
                            view.onBuyPCoinSuccess(pCoins);
                        }
                    }

                    @Override
                    public void onFailure(ApiError error) {
                        // API failures show the generic refresh_failed text instead of the error's
                        // own message. The context is kept only for these string lookups.
                        view.onError(context.getResources().getString(R.string.refresh_failed));
                    }
                }));
    }

}
