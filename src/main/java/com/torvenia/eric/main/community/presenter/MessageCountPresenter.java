/*
 * Fetches the message-center count from the API on an IO thread and delivers either the data or
 * the error message to a MessageCountView on the main thread. The request's subscription is handed
 * to addSubscription from BasePresenter. detachView drops the view reference after the superclass
 * detach.
 */
package com.torvenia.eric.main.community.presenter;

import com.torvenia.eric.app.ApiManager;
import com.torvenia.eric.common.entity.BaseDataBean;
import com.torvenia.eric.main.base.presenter.BasePresenter;
import com.torvenia.eric.main.mine.bean.MessageCountBean;
import com.torvenia.eric.network.newProtocol.Api2Subscriber;
import com.torvenia.eric.rxmethod.ApiError;
import com.torvenia.eric.utils.Logger;

import retrofit2.Response;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
public class MessageCountPresenter extends BasePresenter {

    private MessageCountView view;

    public MessageCountPresenter(MessageCountView view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        super.detachView();
        view = null;
    }

    public void loadMessageCount() {
        addSubscription(ApiManager.getVp2Api()
                .getMessageCenterCount()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Api2Subscriber() {
                    @Override
                    public void onSuccess(Object response, int id) {

                        // onSuccess receives an Object, so it is cast unchecked to the Retrofit
                        // Response carrying BaseDataBean<MessageCountBean>.
                        handleResponse((Response<BaseDataBean<MessageCountBean>>) response, id);
                    }

                    public void handleResponse(Response<BaseDataBean<MessageCountBean>> response, int id) {
                        // Gives the view only the data part of the response body.
                        view.showMessageCount(response.body().getData());
                    }

                    @Override
                    public void onFail(ApiError errorData) {
                        Logger.d("TAG", "getMessageCenterCount : " + errorData.getMessage());
                        view.showError(errorData.getMessage());
                    }
                })
        );
    }

    /**
     * The presenter calls showMessageCount with the fetched data on success and showError with the
     * error text on failure.
     */
    public interface MessageCountView {
        void showMessageCount(MessageCountBean bean);

        void showError(String message);
    }
}
