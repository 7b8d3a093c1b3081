/*
 * Loads the friends list of one roll for the stored user and passes the RollFriendsEntity body or
 * the error message to a FriendsView on the main thread. The roll id is fixed at construction, and
 * the request is tracked through addSubscription so the base presenter holds it.
 */
package com.torvenia.eric.main.roll.presenter;

import android.content.Context;

import com.torvenia.eric.app.ApiManager;
import com.torvenia.eric.main.base.presenter.BasePresenter;
import com.torvenia.eric.main.roll.bean.RollFriendsEntity;
import com.torvenia.eric.network.newProtocol.Api2Subscriber;
import com.torvenia.eric.rxmethod.ApiError;
import com.torvenia.eric.utils.sp.SPUtils;

import retrofit2.Response;

public class RollFriendsPresenter extends BasePresenter {
    private FriendsView view;

    private Context context;
    private String rollId;

    public RollFriendsPresenter(FriendsView view, Context context, String rollId) {
        this.view = view;
        this.context = context;
        this.rollId = rollId;
    }

    @Override
    public void detachView() {
        // The base detach runs first, then the view reference is cleared.
        super.detachView();
        view = null;
    }

    public void loadFriends() {
        // The user id is read at call time, so each loadFriends call uses whatever uid is stored
        // at that moment.
        String uid = SPUtils.getString("uid");
        addSubscription(ApiManager.getVp2Api().getRollFriendsList(rollId, uid).subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Api2Subscriber<Response<RollFriendsEntity>>() {
                    @Override
                    public void onSuccess(Response<RollFriendsEntity> data, int statusCode) {
                        // The body is passed on as is and is not checked for null.
                        view.showFriends(data.body());
                    }

                    @Override
                    public void onFail(ApiError errBundle) {
                        view.showFriendsError(errBundle.getMessage());
                    }
                }));
    }

    public interface FriendsView {
        void showFriends(RollFriendsEntity entity);

        void showFriendsError(String err);
    }
}
