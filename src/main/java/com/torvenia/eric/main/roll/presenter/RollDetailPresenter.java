/*
 * Drives the roll detail screen: each public method starts one network request, runs it on the io
 * scheduler, switches to the Android main thread and reports the outcome through a RollDetailView
 * callback. Most calls go through ApiManager.getVp2Api(), while joinRollHome and fetchRollCaptcha
 * use a private VPMineApi built in the constructor with its own OkHttp client and cookie
 * interceptor. Every request is registered with addSubscription from BasePresenter, and the view
 * reference is set once in the constructor and cleared by detachView.
 */
package com.torvenia.eric.main.roll.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.torvenia.eric.R;
import com.torvenia.eric.app.ApiManager;
import com.torvenia.eric.app.AppApplication;
import com.torvenia.eric.common.constant.ServerUrls;
import com.torvenia.eric.common.entity.VPModel;
import com.torvenia.eric.main.base.presenter.BasePresenter;
import com.torvenia.eric.main.roll.bean.RollCaptcha;
import com.torvenia.eric.main.roll.bean.RollDHomer;
import com.torvenia.eric.main.roll.bean.RollDItems;
import com.torvenia.eric.main.roll.bean.RollDResult;
import com.torvenia.eric.main.roll.bean.RollResult;
import com.torvenia.eric.main.roll.bean.RollVipJoinEntity;
import com.torvenia.eric.network.api.VPMineApi;
import com.torvenia.eric.network.newProtocol.Api2ExtrasSubscriber;
import com.torvenia.eric.network.newProtocol.Api2Subscriber;
import com.torvenia.eric.rxmethod.ApiError;
import com.torvenia.eric.utils.Logger;
import com.torvenia.eric.utils.sp.SPUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.functions.Func2;

public class RollDetailPresenter extends BasePresenter {
    /**
     * Client used only by joinRollHome and fetchRollCaptcha; initApi fills it from the
     * constructor, so it is set before any request method can run.
     */
    private VPMineApi api;

    /**
     * Receiver of every result callback; set by the constructor and set to null by detachView.
     */
    private RollDetailView view;
    /**
     * Kept only to read the share failure string resource in syncRollShare.
     */
    private Context context;

    public RollDetailPresenter(RollDetailView view, Context context) {
        this.view = view;
        this.context = context;
        initApi();
    }

    /**
     * Builds a Retrofit VPMineApi against ServerUrls.getWwwUrl() with Gson conversion, RxJava call
     * adapters and 30-second connect, read and write timeouts.
     */
    private void initApi() {
        OkHttpClient.Builder okhttp = new OkHttpClient.Builder()
                .connectTimeout(30 * 1000, TimeUnit.MILLISECONDS)
                .readTimeout(30 * 1000, TimeUnit.MILLISECONDS)
                .writeTimeout(30 * 1000, TimeUnit.MILLISECONDS);
        // Sends the language and the JWT token as cookies with every request
        okhttp.interceptors().add(new Interceptor() {
            @Override
            public okhttp3.Response intercept(Interceptor.Chain chain) throws IOException {
                // The token is read on each request rather than once at build time, so a token
                // stored after this presenter was created is still sent.
                String token2 = SPUtils.getString("token2_jwt", "");
                // Three separate Cookie headers are added rather than one joined header. With a
                // stored token abc, VPToken and koa:sess both become Bearer+abc; with no token
                // both become Bearer followed by a space, since the two ternaries test in opposite
                // order but give the same value.
                return chain.proceed(chain.request().newBuilder().addHeader("Cookie", "VPLang=" + AppApplication.language)
                        .addHeader("Cookie", "VPToken=" + (TextUtils.isEmpty(token2) ? "Bearer " : "Bearer+" + token2))
                        .addHeader("Cookie", "koa:sess=" + (!TextUtils.isEmpty(token2) ? "Bearer+" + token2 : "Bearer "))
                        .build());
            }
        });
        OkHttpClient build = okhttp.build();
        api = new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .baseUrl(ServerUrls.getWwwUrl())
                .client(build).build().create(VPMineApi.class);

    }

    @Override
    public void detachView() {
        // The base detach runs first, then the view reference is dropped.
        super.detachView();
        view = null;
    }

    /**
     * Fetches the roll header and its first 100 items in parallel; limit and offset go as string
     * values in the query map. The combined list goes to showRollDetail and any error to
     * showRollDetailError.
     */
    public void loadRollDetail(String rollId) {
        Map<String, Object> items = new HashMap<>();
        items.put("limit", "100");
        items.put("offset", "0");
        // Requests header and items together and delivers both responses as one list
        addSubscription(rx.Observable.zip(ApiManager.getVp2Api().getRollDetailHomer(rollId),
                        ApiManager.getVp2Api().getRollDetailItems(rollId, items), new Func2<Response<RollDHomer>, Response<RollDItems>, List<Response>>() {

                            // zip calls this only once both responses exist, so the list is built
                            // with the header at index 0 and the items at index 1.
                            @Override
                            public List<Response> call(Response<RollDHomer> homer, Response<RollDItems> items) {
                                List<Response> list = new ArrayList<>();
                                list.add(homer);
                                list.add(items);
                                return list;
                            }
                        }
                ).subscribeOn(rx.schedulers.Schedulers.io())
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(items1 -> showRollDetail(items1),
                                err -> showRollDetailError(err))
        );
    }

    /**
     * The zip combiner builds two entries, so this normally takes the first branch; the else
     * branch reports the first response's HTTP message. Bodies are cast and passed on as is, and a
     * Retrofit Response that was not successful has a null body.
     */
    private void showRollDetail(List items1) {
        if (items1.size() == 2) {
            view.showDetailHomer((RollDHomer) ((Response) items1.get(0)).body());
            view.showDetailItems((RollDItems) ((Response) items1.get(1)).body());
        } else {
            view.showDetailError(((Response) items1.get(0)).message());
        }

    }

    /**
     * An error from either request ends the zip and lands here; only the Throwable's message
     * reaches the view.
     */
    private void showRollDetailError(Throwable err) {
        view.showDetailError(err.getMessage());
    }

    /**
     * Same two requests as loadRollDetail, but success hands both bodies to showDetail in one call
     * and failures go to showDetailFailure instead of showDetailError.
     */
    public void reloadRollDetail(String rollId) {
        Map<String, Object> items = new HashMap<>();
        items.put("limit", "100");
        items.put("offset", "0");
        addSubscription(rx.Observable.zip(ApiManager.getVp2Api().getRollDetailHomer(rollId),
                        ApiManager.getVp2Api().getRollDetailItems(rollId, items), new Func2<Response<RollDHomer>, Response<RollDItems>, List<Response>>() {

                            @Override
                            public List<Response> call(Response<RollDHomer> homer, Response<RollDItems> items) {
                                List<Response> list = new ArrayList<>();
                                list.add(homer);
                                list.add(items);
                                return list;
                            }
                        }
                ).subscribeOn(rx.schedulers.Schedulers.io())
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(items1 -> showReloadedRollDetail(items1),
                                err -> showReloadedRollDetailError(err))
        );
    }

    /**
     * Mirrors showRollDetail for the reload path, with index 0 as the header and index 1 as the
     * items.
     */
    private void showReloadedRollDetail(List items1) {
        if (items1.size() == 2) {
            view.showDetail((RollDHomer) ((Response) items1.get(0)).body(), (RollDItems) ((Response) items1.get(1)).body());
        } else {
            view.showDetailFailure(((Response) items1.get(0)).message());
        }
    }

    /**
     * Transport or conversion errors from either reload request end up here as a message.
     */
    private void showReloadedRollDetailError(Throwable err) {
        view.showDetailFailure(err.getMessage());
    }

    /**
     * Sends password and captcha through the private VPMineApi, so this request carries the
     * interceptor's language and token cookies. The subscriber's onSuccess gets the response and
     * status code, onFail an ApiError whose message goes to the view.
     */
    public void joinRollHome(String rollId, String pwd, String captcha) {
        // A TreeMap keeps its keys sorted, so captcha comes before password when the map is
        // iterated.
        TreeMap<String, String> map0 = new TreeMap<>();
        map0.put("password", pwd);
        map0.put("captcha", captcha);

        rx.Observable<Response<VPModel>> observable = api.doJoinRollHome(rollId, map0);

        addSubscription(observable.subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Api2Subscriber<Response<VPModel>>() {

                    @Override
                    public void onSuccess(Response<VPModel> data, int statusCode) {
                        // The VPModel body is passed unchecked; it can be null if the response was
                        // not successful.
                        view.showJoinSuccess(data.body());
                    }

                    @Override
                    public void onFail(ApiError errBundle) {
                        view.showJoinFailure(errBundle.getMessage());
                    }
                }));
    }

    /**
     * On success the view's onVipJoinSuccess callback is called. A parsed error model goes to
     * showVipJoinError, and any other failure message goes to showVipJoinFailureMessage.
     */
    public void joinRollHomeVip(String rollId) {
        addSubscription(ApiManager.getVp2Api().joinRollHomeVip(rollId).subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Api2ExtrasSubscriber<Response<VPModel>>() {
                    @Override
                    public void onSuccess(Response<VPModel> data, int statusCode) {
                        // The response body and status code are not passed on; the view only
                        // learns that the join succeeded.
                        view.onVipJoinSuccess();
                    }

                    @Override
                    public void onFail(VPModel errMsg) {
                        view.showVipJoinError(errMsg);
                    }

                    @Override
                    public void onFail(ApiError errMsg) {
                        view.showVipJoinFailureMessage(errMsg.getMessage());
                    }
                }));
    }

    /**
     * Same callbacks as joinRollHomeVip, with the password sent in the body.
     */
    public void joinRollHomeVipPassword(String rollId, String password) {
        // The body map has a single password key; the roll id goes separately as the path
        // argument.
        Map<String, Object> map = new HashMap<>();
        map.put("password", password);
        addSubscription(ApiManager.getVp2Api().joinRollHomeVipPassword(rollId, map).subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Api2ExtrasSubscriber<Response<VPModel>>() {
                    @Override
                    public void onSuccess(Response<VPModel> data, int statusCode) {
                        view.onVipJoinSuccess();
                    }

                    @Override
                    public void onFail(VPModel errMsg) {
                        view.showVipJoinError(errMsg);
                    }

                    @Override
                    public void onFail(ApiError errMsg) {
                        view.showVipJoinFailureMessage(errMsg.getMessage());

                    }
                }));
    }

    /**
     * Requests the current user's VIP join info for this roll; success passes the
     * RollVipJoinEntity body to showVipJoinInfo, failure its message to showMyJoinFailure.
     */
    public void joinRollVipMember(String rollId) {
        addSubscription(ApiManager.getVp2Api().joinRollHomeVipMy(rollId).subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Api2Subscriber<Response<RollVipJoinEntity>>() {
                    @Override
                    public void onSuccess(Response<RollVipJoinEntity> data, int statusCode) {
                        view.showVipJoinInfo(data.body());
                    }

                    @Override
                    public void onFail(ApiError err) {
                        view.showMyJoinFailure(err.getMessage());
                    }
                }));
    }

    /**
     * Reports a completed share of this roll, identified by the stored uid, the roll id and the
     * fixed event type roll.
     */
    public void syncRollShare(String rollId) {
        // The uid is read from SPUtils at call time under the uid key.
        String uid = SPUtils.getString("uid");
        TreeMap<String, String> map0 = new TreeMap<>();
        map0.put("user_id", uid);
        map0.put("event_id", rollId);
        map0.put("event_type", "roll");

        addSubscription(ApiManager.getVp2Api().syncActiveShareSuccess(map0).subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Api2Subscriber<Response<VPModel>>() {
                    @Override
                    public void onSuccess(Response<VPModel> data, int statusCode) {
                        view.showShareSuccess();
                    }

                    @Override
                    public void onFail(ApiError errBundle) {
                        // The server's error is not shown; the view always gets the same localized
                        // string, which is what the stored context is for.
                        view.showShareFailure(context.getString(R.string.roll_friends_join_failed_txt));
                    }
                }));
    }

    /**
     * Fetches the current user's result for this roll; the RollDResult body goes to showMyResult
     * and the failure message to showResultFailure.
     */
    public void fetchRollResult(String rollId) {
        addSubscription(ApiManager.getVp2Api().fetchRollMyResult(rollId).subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Api2Subscriber<Response<RollDResult>>() {
                    @Override
                    public void onSuccess(Response<RollDResult> data, int statusCode) {
                        view.showMyResult(data.body());
                    }

                    @Override
                    public void onFail(ApiError errBundle) {
                        view.showResultFailure(errBundle.getMessage());

                        // The same failure message is also written to the debug log.
                        Logger.d("TAG", "errBundle.getErrMsg : " + errBundle.getMessage());
                    }
                }));
    }


    /**
     * Passes the current time in milliseconds as a string, plus the fixed value app, through the
     * private VPMineApi.
     */
    public void fetchRollCaptcha() {
        String time = String.valueOf(System.currentTimeMillis());
        addSubscription(api.getRollCaptcha(time, "app").subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Api2Subscriber<Response<RollCaptcha>>() {
                    @Override
                    public void onSuccess(Response<RollCaptcha> data, int statusCode) {
                        view.showCaptcha(data.body());
                    }

                    // No view method is called on failure, so the view is not told that the
                    // captcha request failed.
                    @Override
                    public void onFail(ApiError errBundle) {

                    }
                }));
    }

    /**
     * Loads the content for the roll dialog; the RollResult body goes to showDialogInfo and the
     * failure message to showDialogFailure, which is also logged.
     */
    public void fetchRollDialogInfo(String rollId) {
        addSubscription(ApiManager.getVp2Api().getRollDialogInfo(rollId).subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Api2Subscriber<Response<RollResult>>() {
                    @Override
                    public void onSuccess(Response<RollResult> data, int statusCode) {
                        view.showDialogInfo(data.body());

                    }

                    @Override
                    public void onFail(ApiError errBundle) {
                        view.showDialogFailure(errBundle.getMessage());

                        Logger.d("TAG", "errBundle.getErrMsg : " + errBundle.getMessage());
                    }
                }));
    }

    /**
     * Callbacks this presenter invokes on the main thread; each request method has its own success
     * and failure pair.
     */
    public interface RollDetailView {
        void showDetailHomer(RollDHomer homer);

        void showDetailItems(RollDItems items);

        /**
         * Used by reloadRollDetail in place of the two separate calls above, receiving both bodies
         * at once.
         */
        void showDetail(RollDHomer homer, RollDItems items);

        void showDetailError(String err);

        void showDetailFailure(String err);

        void showMyResult(RollDResult result);

        void showResultFailure(String err);

        /**
         * Receives the error model from the VPModel overload of the Api2ExtrasSubscriber onFail
         * callback in the VIP join methods.
         */
        void showVipJoinError(VPModel err);

        void showVipJoinInfo(RollVipJoinEntity entity);

        void showDialogInfo(RollResult result);

        void showDialogFailure(String err);

        void onVipJoinSuccess();

        void showVipJoinFailure(String err);

        void showJoinSuccess(VPModel data);

        void showJoinFailure(String err);

        void showShareSuccess();

        void showShareFailure(String err);

        void showVipJoinFailureMessage(String err);

        void showMyJoinFailure(String err);

        void showCaptcha(RollCaptcha data);
    }
}
