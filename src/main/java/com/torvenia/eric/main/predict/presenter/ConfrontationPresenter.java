package com.torvenia.eric.main.predict.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.torvenia.eric.main.base.presenter.BasePresenter;
import com.torvenia.eric.main.predict.bean.VPBetMatchDetailListBean;
import com.torvenia.eric.network.newProtocol.Api2Subscriber;
import com.torvenia.eric.rxmethod.ApiError;
import com.torvenia.eric.app.ApiManager;
import rx.schedulers.Schedulers;
import java.util.TreeMap;

import retrofit2.Response;

public class ConfrontationPresenter extends BasePresenter{
    private ConfrontationView view;
    /**
     * Stored from the constructor and not read by any method shown here.
     */
    private Context context;

    /**
     * Contract that the hosting screen implements to receive list data or error messages.
     */
    public interface ConfrontationView{
        void showConfrontations(VPBetMatchDetailListBean data);
        void showConfrontationsPage(VPBetMatchDetailListBean data);
        void showConfrontationError(String message);
        void showConfrontationFailure(String message);
    }

    public ConfrontationPresenter(ConfrontationView view, Context context) {
        this.view = view;
        this.context = context;
    }

    @Override
    public void detach() {
        super.detach();
        view = null;
    }

    public void loadConfrontations(String scheduleId, final String team_id) {
        // A TreeMap keeps the query parameters in key order, so schedule_id comes before team_id.
        TreeMap<String, String> map = new TreeMap<>();
        map.put("schedule_id", scheduleId);
        // team_id is added only when it is non-null and non-empty, so an empty string requests the
        // unfiltered list for the whole schedule.
        if (!TextUtils.isEmpty(team_id)) {
            map.put("team_id", team_id);
        }
        addSubscription(ApiManager.getVp2Api().getBetConfrontationListData(map)
                        .subscribeOn(Schedulers.io())
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new Api2Subscriber<Response<VPBetMatchDetailListBean>>() {
                            @Override
                            public void onSuccess(Response<VPBetMatchDetailListBean> response, int responseCode) {
                                view.showConfrontations(response.body());
                            }

                            @Override
                            public void onFail(ApiError error) {
                                view.showConfrontationError(error.getMessage());
                            }
                        })
        );
    }

    /**
     * Builds the same request as loadConfrontations and reports through the same two view
     * callbacks, showConfrontations and showConfrontationError.
     */
    public void reloadConfrontations(String scheduleId, final String team_id) {
        TreeMap<String, String> map = new TreeMap<>();
        map.put("schedule_id", scheduleId);
        if (!TextUtils.isEmpty(team_id)) {
            map.put("team_id", team_id);
        }
        addSubscription(ApiManager.getVp2Api().getBetConfrontationListData(map)
                        .subscribeOn(Schedulers.io())
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new Api2Subscriber<Response<VPBetMatchDetailListBean>>() {
                            @Override
                            public void onSuccess(Response<VPBetMatchDetailListBean> response, int responseCode) {
                                view.showConfrontations(response.body());
                            }

                            @Override
                            public void onFail(ApiError error) {
                                view.showConfrontationError(error.getMessage());
                            }
                        })
        );
    }

}
