/*
 * Fires one-off account requests and turns their results into event-bus posts and stored
 * preferences. Every request follows the same pattern. It calls an ApiManager API, subscribes on
 * the io scheduler and delivers on the Android main thread. An Api2Subscriber then casts the
 * untyped entity to the Retrofit Response type that the API returns. Only refreshUserDetail and
 * signOut report failures, and only they return a Subscription that a caller can cancel.
 * clearSession and clearUserCache run synchronously and can also be called on their own.
 */
package com.torvenia.eric.rxmethod;

import android.content.Context;
import android.text.TextUtils;

import com.torvenia.eric.app.ApiManager;
import com.torvenia.eric.common.constant.AppConstants;
import com.torvenia.eric.common.entity.BaseDataBean;
import com.torvenia.eric.common.entity.BaseImDataBean;
import com.torvenia.eric.common.entity.BaseInfoBean;
import com.torvenia.eric.common.entity.BaseListDataBean;
import com.torvenia.eric.common.entity.VPModel;
import com.torvenia.eric.common.entity.VoteQuestionCheckBean;
import com.torvenia.eric.common.event.UnreadCountEvent;
import com.torvenia.eric.main.auth.payload.LoginEvent;
import com.torvenia.eric.main.auth.payload.SignOutEvent;
import com.torvenia.eric.main.common.bean.EmojiMemeBean;
import com.torvenia.eric.main.community.event.CommentVoteLimitEvent;
import com.torvenia.eric.main.inventory.event.FilterTag;
import com.torvenia.eric.main.inventory.event.LockTag;
import com.torvenia.eric.main.inventory.event.NameHolder;
import com.torvenia.eric.main.inventory.event.SelectableTag;
import com.torvenia.eric.main.inventory.event.SortTag;
import com.torvenia.eric.main.mine.bean.UnreadRemindBean;
import com.torvenia.eric.main.mine.bean.UserDetailBean;
import com.torvenia.eric.main.mine.item.UserDetailItem;
import com.torvenia.eric.network.newProtocol.Api2Subscriber;
import com.torvenia.eric.network.newProtocol.SyncTokenUtils;
import com.torvenia.eric.utils.AppUtils;
import com.torvenia.eric.utils.CookieManagerUtils;
import com.torvenia.eric.utils.DataManager;
import com.torvenia.eric.utils.Logger;
import com.torvenia.eric.utils.sp.SPUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import retrofit2.Response;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class UserService {

    /**
     * 用户详情
     */
    public static Subscription refreshUserDetail(Context context, AppConstants.InfoSource source) {
        // The source decides which events follow. INFO posts only the user-detail item, STEAM also
        // posts the tag and name events, and any other source only saves the data.
        return ApiManager.getVp2Api().updateUserDetail()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Api2Subscriber() {
                    @Override
                    public void onSuccess(Object entity, int code) {
                        // Unchecked cast that holds only while updateUserDetail emits this
                        // Response type.
                        handleResponse((Response<BaseDataBean<BaseInfoBean<UserDetailBean>>>) entity, code);
                    }

                    public void handleResponse(Response<BaseDataBean<BaseInfoBean<UserDetailBean>>> response, int code) {
                        Logger.d("TAG", "--------------更新用户详细信息------------");
                        // Saving is skipped when data or info is null. The INFO and STEAM branches
                        // below read getData().getInfo() without that check, so they need a body
                        // with data.
                        if (response.body().getData() != null && response.body().getData().getInfo() != null)
                            DataManager.saveUserDetailInfo(context, response.body().getData().getInfo());

                        if (source.equals(AppConstants.InfoSource.INFO)) {
                            UserDetailItem userDetailItem = new UserDetailItem(response.body().getData().getInfo());
                            userDetailItem.setValue(AppConstants.ResultState.SUCCESS);
                            ApiManager.getEventBus().post(userDetailItem);
                        } else if (source.equals(AppConstants.InfoSource.STEAM)) {
                            UserDetailItem userDetailItem = new UserDetailItem(response.body().getData().getInfo());
                            userDetailItem.setValue(AppConstants.ResultState.SUCCESS);
                            ApiManager.getEventBus().post(userDetailItem);

                            // After the user item, four empty tag events are posted in this fixed
                            // order. A NameHolder then carries the getSteam_id() value from the
                            // same info.
                            ApiManager.getEventBus().post(new SelectableTag());
                            ApiManager.getEventBus().post(new LockTag());
                            ApiManager.getEventBus().post(new FilterTag());
                            ApiManager.getEventBus().post(new SortTag());

                            NameHolder nameHolder = new NameHolder();
                            nameHolder.setName(response.body().getData().getInfo().getSteam_id());

                            ApiManager.getEventBus().post(nameHolder);
                        }
                    }

                    @Override
                    public void onFail(ApiError error) {
                        // A failure is reported as an empty UserDetailItem in FAIL state for INFO
                        // or STEAM; other sources get no event.
                        if (source.equals(AppConstants.InfoSource.INFO)) {
                            UserDetailItem userDetailItem = new UserDetailItem();
                            userDetailItem.setValue(AppConstants.ResultState.FAIL);
                            ApiManager.getEventBus().post(userDetailItem);
                        } else if (source.equals(AppConstants.InfoSource.STEAM)) {
                            UserDetailItem userDetailItem = new UserDetailItem();
                            userDetailItem.setValue(AppConstants.ResultState.FAIL);
                            ApiManager.getEventBus().post(userDetailItem);
                        }
                    }
                });
    }

    /**
     * 退出登录
     */
    public static Subscription signOut() {
        // Passes a fixed media-type string to doSignOut.
        return ApiManager.getVp2Api().doSignOut("application/vnd.torvenia.v2+json")
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Api2Subscriber() {
                    @Override
                    public void onSuccess(Object entity, int code) {
                        handleResponse((Response<VPModel>) entity, code);
                    }

                    public void handleResponse(Response<VPModel> response, int code) {
                        Logger.d("TAG", "doSignOut : 登出成功 --- " + code);
                        // Only a successful server sign-out clears local state; the status code is
                        // only logged.
                        clearSession();
                    }

                    @Override
                    public void onFail(ApiError error) {
                        // On failure the session and cookies stay in place, and only a FAIL
                        // SignOutEvent carrying the error message is posted.
                        SignOutEvent signOutEvent = new SignOutEvent(error.getMessage());
                        signOutEvent.setValue(AppConstants.ResultState.FAIL);
                        ApiManager.getEventBus().post(signOutEvent);
                        Logger.d("TAG", "doSignOut : 登出失败 --- " + error.getMessage());
                    }
                });
    }

    /**
     * Clears stored user data and cookies before posting anything. Subscribers to the LoginEvent,
     * and then to the SignOutEvent, therefore already see the logged-out state.
     */
    public static void clearSession() {
        clearUserCache();
        CookieManagerUtils.removeCookies();
        LoginEvent loginEvent = new LoginEvent();
        loginEvent.setValue(AppConstants.ResultState.SUCCESS);
        ApiManager.getEventBus().post(loginEvent);

        SignOutEvent evt = new SignOutEvent();
        evt.setValue(AppConstants.ResultState.SUCCESS);
        ApiManager.getEventBus().post(evt);
    }

    public static void clearUserCache() {
        // The login name and device number are read before the wipe and written back after it, so
        // they survive. isFirstIn is then stored as false, and the sync status is reset last.
        String loginAccountName = SPUtils.getString("LoginUserName", "");
        String deviceNo = SPUtils.getString("DEVICE_NO", "");
        // A failed clean is retried once; the result of the retry is not checked.
        if (!SPUtils.cleanUserCache()) {
            SPUtils.cleanUserCache();
        }

        SPUtils.put("isFirstIn", false);
        SPUtils.put("LoginUserName", loginAccountName);
        SPUtils.put("DEVICE_NO", deviceNo);
        SyncTokenUtils.resetSyncStatus();
    }

    /**
     * 检测用户问题投票是否可用
     */
    public static void checkVoteQuestion(final String id) {
        // No request is made when the user is logged out or when the stored vote-limit flag is
        // already true. After a check stores pass as true, later calls return here without
        // contacting the server.
        if (!AppUtils.isLogin()) return;
        boolean voteLimit = SPUtils.getBoolean("preferences_user_vote_limit", false);
        if (voteLimit) return;

        ApiManager.getVp2Api().checkVoteQuestion(id)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Api2Subscriber() {
                    @Override
                    public void onSuccess(Object entity, int code) {
                        handleResponse((Response<BaseDataBean<VoteQuestionCheckBean>>) entity, code);
                    }

                    public void handleResponse(Response<BaseDataBean<VoteQuestionCheckBean>> response, int code) {
                        // The pass value is stored before the event is posted, so the preference
                        // already matches when CommentVoteLimitEvent arrives with the question id.
                        SPUtils.put("preferences_user_vote_limit", response.body().getData().getPass());
                        ApiManager.getEventBus().post(new CommentVoteLimitEvent(response.body().getData().getPass(), id));
                    }

                    @Override
                    public void onFail(ApiError error) {

                    }
                });
    }

    /**
     * 取消报价
     */
    public static void cancelOffer(String offerId) {
        // Null or empty ids are ignored. Any other id must parse as a long, or Long.parseLong
        // throws before a request is made.
        if (TextUtils.isEmpty(offerId)) {
            return;
        }
        Map args = new TreeMap<String, Object>();
        args.put("offer_id", Long.parseLong(offerId));
        // The request is fire-and-forget: neither success nor failure is acted on or reported.
        ApiManager.getVp2Api().cancelOffer(args)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Api2Subscriber() {
                    @Override
                    public void onSuccess(Object entity, int code) {
                        handleResponse((Response<VPModel>) entity, code);
                    }

                    public void handleResponse(Response<VPModel> response, int code) {
                    }

                    @Override
                    public void onFail(ApiError error) {
                    }
                });
    }

    /**
     * 获取用户首页提醒状态
     */
    public static void fetchMinePointRemind() {
        if (!AppUtils.isLogin()) return;

        ApiManager.getVp2Api().getMinePointRemind()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Api2Subscriber() {
                    @Override
                    public void onSuccess(@org.jetbrains.annotations.NotNull Object entity, int code) {
                        handleResponse((Response<BaseListDataBean<UnreadRemindBean>>) entity, code);
                    }

                    public void handleResponse(@org.jetbrains.annotations.NotNull Response<BaseListDataBean<UnreadRemindBean>> response, int code) {
                        // Returns without posting when the body is null or the data list is empty,
                        // so subscribers hear nothing in that case.
                        if (response.body() == null || response.body().getData().isEmpty()) return;
                        final List<UnreadRemindBean> beanList = response.body().getData();
                        final UnreadCountEvent event = new UnreadCountEvent();
                        event.setRemindList(beanList);
                        // Each known module sets its own flag; unknown modules are ignored, and a
                        // repeated module's later entry wins. For example, [message, update] sets
                        // the message and update reminders and leaves lottery at the event's
                        // default. The whole list is attached as well, and one event is posted
                        // after the loop.
                        for (final UnreadRemindBean bean : beanList) {
                            switch (bean.getModule()) {
                                case "message": // 消息
                                    event.setMessageRemind(bean.getRemind());
                                    break;

                                case "lottery": // 福利
                                    event.setLotteryRemind(bean.getRemind());
                                    break;

                                case "update":  // 设置更新
                                    event.setUpdateRemind(bean.getRemind());
                                    break;

                                default:
                                    break;
                            }
                        }
                        ApiManager.getEventBus().post(event);
                    }

                    @Override
                    public void onFail(@org.jetbrains.annotations.NotNull ApiError error) {
                    }
                });
    }

    /**
     * 获取用户表情
     */
    public static void fetchStickers() {
        // Unlike the other fetches there is no login check, and the arguments 0 and 20 are passed
        // to requestUserStickers unchanged.
        ApiManager.getGoApi().requestUserStickers(0, 20)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Api2Subscriber() {
                    @Override
                    public void onSuccess(@org.jetbrains.annotations.NotNull Object entity, int code) {
                        handleResponse((Response<BaseImDataBean<EmojiMemeBean>>) entity, code);
                    }

                    public void handleResponse(@org.jetbrains.annotations.NotNull Response<BaseImDataBean<EmojiMemeBean>> response, int code) {
                        // Requires the body and data to be present. The list itself is posted as
                        // the event, so subscribers receive it by its list type.
                        ApiManager.getEventBus().post(response.body().getData().getList());
                    }

                    @Override
                    public void onFail(@org.jetbrains.annotations.NotNull ApiError error) {
                    }
                });
    }

    /**
     * 删除给定表情
     */
    public static void deleteSticker(String id) {
        // Fire-and-forget delete. The id goes in a one-entry map, no login check is made, and
        // neither outcome reaches callers or the event bus.
        Map<String, String> map = new HashMap<>();
        map.put("id", id);

        ApiManager.getGoApi().sendStickerDelete(map)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Api2Subscriber() {
                    @Override
                    public void onSuccess(@org.jetbrains.annotations.NotNull Object entity, int code) {
                        handleResponse((Response<BaseImDataBean<Object>>) entity, code);
                    }

                    public void handleResponse(@org.jetbrains.annotations.NotNull Response<BaseImDataBean<Object>> response, int code) {
                    }

                    @Override
                    public void onFail(@org.jetbrains.annotations.NotNull ApiError error) {
                    }
                });
    }


}
