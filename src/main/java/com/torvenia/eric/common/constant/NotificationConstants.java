package com.torvenia.eric.common.constant;

import com.torvenia.eric.R;
import com.torvenia.eric.app.AppApplication;

/**
 * notification constants
 */
public class NotificationConstants {

    // game channel type
    public static final String gameChannelType = "game";

    // vp unbind guard
    public static final String vpUnbindGuard = "vp_unbind_guard";
    // vp guard
    public static final String vpGuard = "vp_guard";

    // type
    public static final String typeMessage = "type_message";

    // chat type
    public static final String chat = "chat";

    // chatroom roll type
    public static final String chatroomRoll = "chatroom_roll";

    // system award type
    public static final String systemAward = "system_award";

    // expert type
    public static final String expert = "expert";

    // badge key
    public static final String badge = "badge";
    public static final String title = "title";
    public static final String text = "text";
    public static final String type = "type";
    // log id
    public static final String logId = "log_id";
    // open url key
    public static final String urlParam = "url";
    // param array
    public static final String paramArr = "param_arr";
    // universal link
    public static final String universalLink = "universal_link";
    public static final String sta = "sta";

    // signIn type
    public static final String signIn = "sign_in";
    /**
     * Read from resources when this class is first initialised, so AppApplication.getAppContext() must
     * already be set. A null context throws here, and every later use of the class fails. The text
     * also stays in the language of that moment.
     */
    public static final String signDailyChannel = AppApplication.getAppContext().getString(R.string.sign_daily);
    // messages
    public static final String notifyMessage = "notify_message";
    /**
     * Reading a literal constant such as chat or badge does not initialise this class, since Java
     * copies such values into the caller. Reading any channel name does initialise it.
     */
    public static final String messagesChannel = AppApplication.getAppContext().getString(R.string.notify_chaneel_messages);
    // news
    public static final String notifyNews = "notify_news";
    public static final String newChannel = AppApplication.getAppContext().getString(R.string.notify_channel_new);
    // schedule
    public static final String notifySchedule = "notify_schedule";
    public static final String tournamentsChannel = AppApplication.getAppContext().getString(R.string.notify_channel_tournaments);
    // activity
    public static final String notifyActivity = "notify_activity";
    public static final String eventsChannel = AppApplication.getAppContext().getString(R.string.notify_channel_events);
    // match
    public static final String notifyMatch = "notify_match";
    public static final String attendedTournamentsChannel = AppApplication.getAppContext().getString(R.string.nitifu_channel_attended_tournaments);

    // match
    public static final String match = "match";

    // match_push
    public static final String matchPush = "match_push";

    // column
    public static final String column = "column";

    // new topic
    public static final String newTopic = "new_topic";

    // dynamic type
    public static final String dynamic = "dynamic";

    // article for news
    public static final String article = "article";

    // picture post
    public static final String picture = "picture";
    // picture reply
    public static final String pictureReply = "picture_reply";
    // video post
    public static final String video = "video";

    // point
    public static final String point = "point";
    // reply
    public static final String reply = "reply";

    // attention
    public static final String attention = "attention";
    // sell
    public static final String sell = "sell";
    // buy
    public static final String buy = "buy";
}
