/*
 * Changes the nickname through the global api's changeNickname call and reports the result to a
 * NicknameView. The handling is the same as in NicknameEditPresenter but targets a different view
 * interface. The request is subscribed on io, observed on the main thread and tracked with
 * addSubscription, and detach clears the view.
 */
package com.torvenia.eric.main.mine.presenter;

import android.content.Context;

import com.torvenia.eric.R;
import com.torvenia.eric.app.ApiManager;
import com.torvenia.eric.common.entity.VPModel;
import com.torvenia.eric.main.base.presenter.BasePresenter;
import com.torvenia.eric.main.mine.bean.PNickname;
import com.torvenia.eric.main.mine.view.NicknameView;
import com.torvenia.eric.rxmethod.ApiError;
import com.torvenia.eric.rxmethod.ModelSubscriber;

public class NicknamePresenter extends BasePresenter {

    private NicknameView view;
    /**
     * Read only for the change_failure fallback string.
     */
    private Context context;

    public NicknamePresenter(NicknameView view, Context context) {
        this.view = view;
        this.context = context;
    }

    @Override
    public void detach() {
        super.detach();
        view = null;
    }


    public void changeNickname(PNickname pNickname) {
        addSubscription(ApiManager.getGlobalApi().changeNickname(pNickname)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ModelSubscriber<VPModel>() {
                    @Override
                    public void onSuccess(VPModel data) {
                        // Three outcomes: status "200" calls onSuccess, any other status shows
                        // data.getMessage(), and a null model shows change_failure.
                        if (data != null) {
                            if ("200".equals(data.getStatus())) {
                                view.onSuccess();
                            } else {
                                view.showError(data.getMessage());
                            }
                        } else {
                            view.showError(context.getResources().getString(R.string.change_failure));
                        }
                    }

                    @Override
                    public void onFailure(ApiError error) {
                        // Failures show the ApiError's own message text.
                        view.showError(error.getMessage());
                    }
                }));
    }
}
