/*
 * Handles push SDK callbacks. A transmitted payload is decoded as JSON into a GeTuiBean and passed
 * to NotificationUtil to build a notification. A newly assigned client id is saved in SPUtils and
 * bound on the server through the Yii API. The lastClientIdTime field throttles that path, so ids
 * arriving in quick succession cause only one save and upload.
 */
package com.torvenia.eric.push;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.torvenia.eric.app.ApiManager;
import com.torvenia.eric.app.AppApplication;
import com.torvenia.eric.common.entity.VPModel;
import com.torvenia.eric.push.bean.GeTuiBean;
import com.torvenia.eric.rxmethod.ApiError;
import com.torvenia.eric.rxmethod.ModelSubscriber;
import com.torvenia.eric.utils.AppUtils;
import com.torvenia.eric.utils.GsonUtils;
import com.torvenia.eric.utils.MD5;
import com.torvenia.eric.utils.NotificationUtil;
import com.torvenia.eric.utils.permission.PermissionUtils;
import com.torvenia.eric.utils.sp.SPUtils;

import rx.schedulers.Schedulers;
public class GeTuiPushIntentService extends GTIntentService {
    private static final String tag = "GeTuiPushIntentService";

    /**
     * Time in milliseconds of the last accepted client id. Because it starts at 0, the first
     * non-empty id always passes the 500 ms check.
     */
    private long lastClientIdTime = 0;

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage gtTransmitMessage) {
        handlePayload(gtTransmitMessage);
    }

    private void handlePayload(GTTransmitMessage gtTransmitMessage) {
        byte[] payload = gtTransmitMessage.getPayload();
        // The bytes are decoded with the platform default charset. If the JSON cannot be parsed,
        // the exception is caught below and an empty bean is used, so a notification is still
        // attempted.
        String payloadData = new String(payload);
        Log.d(tag, "推送消息：" + payloadData);
        GeTuiBean bean = null;
        try {
            bean = GsonUtils.fromJson(payloadData, GeTuiBean.class);
        } catch (Exception e) {
            Log.d(tag, e.getMessage());
            bean = new GeTuiBean();
        }
        NotificationUtil.initNotify(bean);
    }

    @Override
    public void onReceiveClientId(Context context, String s) {
        Log.d(tag, "onReceiveClientId: " + s);
        Long now = System.currentTimeMillis();
        // An id arriving within 500 ms of the last accepted one is dropped. For example, after an
        // id is accepted at 1000, a call at 1300 is skipped (300) and one at 1600 passes (600). An
        // empty id is neither saved nor uploaded, and it does not move the timer.
        if (now - lastClientIdTime > 500 && !TextUtils.isEmpty(s)) {
            lastClientIdTime = now;
            SPUtils.put("client_id", s);
            uploadClientId(context, s);
        }
    }

    public void uploadClientId(Context context, String s) {
        //绑定客户端id
        String deviceId = AppUtils.getDeviceId(this);
        String macAddress = MD5.toGenerate(AppUtils.getMacAddress(AppApplication.getAppContext()));
        String facm = "android" + AppUtils.getSystemVersion();
        boolean isNotification = PermissionUtils.isNotificationEnabled(context);
        int isNoticeOpen = isNotification ? 1 : 0;
        // The request runs on the io scheduler and its callbacks run on the main thread; neither
        // callback reads the response.
        ApiManager.getYiiApi()
                .bindClientID(facm, deviceId, macAddress, s, isNoticeOpen)
                .subscribeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ModelSubscriber<VPModel>() {
                    @Override
                    public void onSuccess(VPModel tVPModel) {

                    }

                    @Override
                    public void onFailure(ApiError apiError) {

                    }
                });
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean b) {

    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage gtCmdMessage) {

    }

    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage gtNotificationMessage) {

    }

    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage gtNotificationMessage) {

    }

    @Override
    public void onReceiveServicePid(Context context, int i) {

    }
}
