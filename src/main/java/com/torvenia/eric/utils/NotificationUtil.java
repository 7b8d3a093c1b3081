/*
 * Turns a push payload into a system notification. initNotify maps the payload type to a numeric
 * tag, picks a channel, and fills a broadcast Intent for PushReceiver with extras that depend on
 * the type. Some types also have side effects, such as deleting a stored security token or posting
 * bus events. The intent is wrapped in a PendingIntent and handed to notification(), which creates
 * the channel on newer Android versions and posts the notification. A static counter, readable and
 * settable through getId and setId, serves both as the PendingIntent request code and as the
 * notification id.
 */
package com.torvenia.eric.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.vp.moes.greendao.GreenSecurityToken;
import com.vp.moes.greendao.GreenSecurityTokenDao;
import com.torvenia.eric.R;
import com.torvenia.eric.app.AppApplication;
import com.torvenia.eric.app.ApiManager;
import com.torvenia.eric.common.constant.NotificationConstants;
import com.torvenia.eric.main.roll.event.ChatroomRollEvent;
import com.torvenia.eric.push.PushReceiver;
import com.torvenia.eric.push.bean.GeTuiBean;
import com.torvenia.eric.push.event.PushPlaceholder;

import java.util.ArrayList;

public class NotificationUtil {

    private static final String TAG = "NotificationUtil";
    /**
     * Incremented once per initNotify call, even when the call returns early. Because each
     * notification gets its own request code, FLAG_UPDATE_CURRENT does not overwrite the extras of
     * an earlier notification's intent, since extras are not part of PendingIntent equality.
     */
    private static int id = 0;

    public static void initNotify(GeTuiBean geTuiPayload) {

        id++;

        // Resets to 0 once the counter reaches Integer.MAX_VALUE, so the next increment starts
        // again from 1 instead of overflowing to a negative value.
        if (id >= 0x7FFFFFFF) {
            id = 0;
        }

        Intent intent = new Intent(AppApplication.getAppContext(), PushReceiver.class);

        String type = geTuiPayload.getType();

        int tag;

        // Types not listed map to −1 and fall into the default branch below. A null type throws
        // NullPointerException because of the String switch.
        switch (type) {
            case "sell":
                tag = 0;
                break;
            case "buy":
                tag = 1;
                break;
            case "vp_guard":
                tag = 2;
                break;
            case "vp_unbind_guard":
                tag = 3;
                break;
            case "article":
                tag = 4;
                break;
            case "match_push":
                tag = 5;
                break;
            case "point":
                tag = 6;
                break;
            case "reply":
                tag = 7;
                break;
            case "chatroom_roll":
                tag = 8;
                break;
            case "system_award":
                tag = 9;
                break;
            case "expert":
                tag = 10;
                break;
            case "universal_link":
                tag = 11;
                break;
            default:
                tag = -1;
                break;
        }

        String channelId;
        String channelName;

        // Tags 0–3 use the activity channel, tag 4 uses the news channel, and every other tag,
        // including −1, uses the message channel.
        switch (tag) {
            case 0:
            case 1:
            case 2:
            case 3:
                channelId = "notify_activity";

                // For vp_unbind_guard, deletes the locally stored security token row whose uid
                // matches the payload before notifying. If no row matches, nothing is deleted.
                if (tag == 3) {
                    GreenSecurityTokenDao securityTokenDao = ApiManager.getInstance().getDaoSession().getGreenSecurityTokenDao();
                    GreenSecurityToken securityToken = securityTokenDao.queryBuilder()
                            .where(GreenSecurityTokenDao.Properties.Uid.eq(geTuiPayload.getUid())).unique();
                    if (securityToken != null) {
                        securityTokenDao.delete(securityToken);
                    }
                }

                channelName = NotificationConstants.eventsChannel;

                break;
            case 4:
                channelId = "notify_news";

                channelName = NotificationConstants.newChannel;

                intent.putExtra("arg_param_item_id", geTuiPayload.getArticle_id());

                break;
            case 5:
                channelId = "notify_message";

                channelName = NotificationConstants.messagesChannel;

                intent.putExtra("predict_match_item_id", geTuiPayload.getMatch_id());
                intent.putExtra("predict_child_tab", "default");

                break;
            case 6:
            case 7:
                channelId = "notify_message";

                channelName = NotificationConstants.messagesChannel;

                // For point and reply pushes, a foreground app gets no notification and no
                // PushPlaceholder event, because the method returns before either happens.
                if (Foreground.get().isForeground()) {
                    return;
                }

                ApiManager.getEventBus().post(new PushPlaceholder());

                intent.putExtra("arg_param_item_id", geTuiPayload.getPosition());

                break;
            case 8:
                channelId = "notify_message";

                channelName = NotificationConstants.messagesChannel;

                // Roll extras are added and ChatroomRollEvent is posted only when param_arr has
                // non-empty text and at least one item. Otherwise the notification is still shown,
                // but without those extras.
                if (geTuiPayload.getParam_arr() != null
                        && !TextUtils.isEmpty(geTuiPayload.getParam_arr().getTxt())
                        && !TextUtils.isEmpty(geTuiPayload.getParam_arr().getTxt())
                        && geTuiPayload.getParam_arr().getItems() != null
                        && geTuiPayload.getParam_arr().getItems().size() > 0
                ) {

                    String roll_id = geTuiPayload.getChatroom_roll_id();
                    String msg_param = geTuiPayload.getParam_arr().getTxt();
                    String topic_id = geTuiPayload.getParam_arr().getTopic_id();
                    String topic_title = geTuiPayload.getParam_arr().getTopic_title();
                    String topic_game_type = geTuiPayload.getParam_arr().getTopic_game_type();
                    ArrayList<GeTuiBean.RollImages> images = geTuiPayload.getParam_arr().getItems();

                    intent.putExtra("Roll_id", roll_id);
                    intent.putExtra("whereFrom", 1);
                    intent.putExtra("arg_param_boolean", true);

                    ApiManager.getEventBus().post(new ChatroomRollEvent(roll_id, msg_param, topic_id, topic_title, topic_game_type, images));
                }

                break;
            case 9:
                channelId = "notify_message";

                channelName = NotificationConstants.messagesChannel;

                intent.putExtra("system_award_id", geTuiPayload.getSystem_award_id());

                break;

            case 10:
                channelId = "notify_message";

                channelName = NotificationConstants.messagesChannel;

                intent.putExtra("arg_param_item_id", geTuiPayload.getSuggestion_id());

                break;
            case 11:
                channelId = "notify_message";
                channelName = NotificationConstants.messagesChannel;
                // For universal_link, the URL is carried as the intent data rather than as an
                // extra.
                intent.setData(Uri.parse(geTuiPayload.getUrl()));
                break;
            default:
                channelId = "notify_message";

                channelName = NotificationConstants.messagesChannel;

                ApiManager.getEventBus().post(new PushPlaceholder());

                intent.putExtra("arg_param_item_id", geTuiPayload.getPosition());

                break;

        }

        // log_id is added only when it is non-empty, while type and sta are always put. sta falls
        // back to "", so the receiver never reads null for it.
        if (!TextUtils.isEmpty(geTuiPayload.getLog_id())) {
            intent.putExtra("log_id", geTuiPayload.getLog_id());
        }

        intent.putExtra("type", type);

        if (TextUtils.isEmpty(geTuiPayload.getSta())) {
            intent.putExtra("sta", "");
        } else
            intent.putExtra("sta", geTuiPayload.getSta());

        Context context = AppApplication.getAppContext();
        // The VdsAgent calls before and after wrap getBroadcast with the same arguments, so the
        // tracking hook sees the PendingIntent that was created.
        VdsAgent.onPendingIntentGetBroadcastBefore(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, id,
                intent, PendingIntent.FLAG_UPDATE_CURRENT);
        VdsAgent.onPendingIntentGetBroadcastAfter(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT, pendingIntent);

        notification(AppApplication.getAppContext(), pendingIntent, id, geTuiPayload.getTicker(), geTuiPayload.getTitle(),
                geTuiPayload.getText(), channelId, channelName);

    }

    /**
     * Posts the notification under the given id, so a later call with the same id replaces the
     * earlier notification.
     */
    public static void notification(Context context, PendingIntent pendingIntent, int id, String ticker, String title,
                                    String msg, String channelId, String channelName) {

        // On devices whose brand is meizu, ASCII and full-width exclamation marks in the message
        // are replaced by spaces. msg must be non-null on that path.
        if (Build.BRAND.equalsIgnoreCase("meizu")) {
            //如果是魅族手机过滤掉感叹号
            if (msg.contains("!"))
                msg = msg.replace("!", " ");
            if (msg.contains("！"))
                msg = msg.replace("！", " ");
        }

        Log.d(TAG, "notification -> id: " + id + ", ticker: " + ticker + ", title: " + title +
                ", msg: " + msg + ", channelId: , channelName: " + channelName);

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            // On API 26 and later, the channel is created with high importance on every call.
            // Creating an id that already exists is allowed and only updates its name.
            NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH);

            notificationManager.createNotificationChannel(notificationChannel);

            Log.d(TAG, "notification-> Android version >= VERSION_O");

        } else
            Log.d(TAG, "notification-> Android version < VERSION_O");

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setTicker(ticker);
        }

        // API 26 and later use the push_trans small icon, while older versions use push. The large
        // icon is always push.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setSmallIcon(R.drawable.push_trans);
        } else {
            builder.setSmallIcon(R.drawable.push);
        }

        builder.setContentTitle(title);
        builder.setContentText(msg);

        builder.setContentIntent(pendingIntent);

        builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.push));

        // DEFAULT_ALL turns on the default sound, vibration and lights, and auto-cancel removes
        // the notification when it is tapped.
        builder.setDefaults(Notification.DEFAULT_ALL);

        builder.setAutoCancel(true);

        Notification notification = builder.build();

        notificationManager.notify(id, notification);
        VdsAgent.onNotify(notificationManager, id, notification);

    }

    /**
     * Returns the id used by the most recent initNotify call, or whatever value setId last stored.
     */
    public static int getId() {
        return id;
    }

    public static void setId(int id) {
        NotificationUtil.id = id;
    }
}
