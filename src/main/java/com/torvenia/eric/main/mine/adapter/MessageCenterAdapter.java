/*
 * Renders message-center rows. The base list adapter hands each MyMsgBean and its holder to
 * bindViewHolder, which passes them on to MessageVH.bindMessage. bindMessage chooses the title and
 * body from the message's type string. For types no case matches whose text splits into four "@@"
 * parts, it builds a styled body with a tappable link. It ends by writing the creation time. The
 * adapter's context is shared by every holder for string lookups, colours and opening the web
 * page.
 */
package com.torvenia.eric.main.mine.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torvenia.eric.R;
import com.torvenia.eric.app.AppApplication;
import com.torvenia.eric.main.base.adapter.VPRecyclerBaseListAdapter;
import com.torvenia.eric.main.mine.bean.MyMsgBean;
import com.torvenia.eric.main.web.CommonWebActivity;
import com.torvenia.eric.utils.MedalUtils;
import com.torvenia.eric.utils.TimeUtils;

public class MessageCenterAdapter extends VPRecyclerBaseListAdapter<MyMsgBean> {

    /**
     * Kept so the inner holder can read strings and colours and start CommonWebActivity from a
     * link tap.
     */
    private Context context;

    public MessageCenterAdapter(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * The cast holds because createViewHolder below only ever returns MessageVH.
     */
    @Override
    protected void bindViewHolder(int position, MyMsgBean myMsgBean, RecyclerView.ViewHolder holder) {
        MessageVH vh = (MessageVH) holder;
        vh.bindMessage(myMsgBean, position);
    }


    /**
     * Inflated with attachToRoot false, because the RecyclerView attaches the row itself.
     */
    @Override
    protected RecyclerView.ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_message_center, parent, false);
        return new MessageVH(root);
    }

    /**
     * Inner rather than static so bindMessage can use the adapter's context. ButterKnife.bind in
     * the constructor runs the generated binding, which fills the four annotated fields before any
     * bind call.
     */
    class MessageVH extends RecyclerView.ViewHolder {
        public MessageVH(@NonNull View root) {
            super(root);
            ButterKnife.bind(this, root);
        }

        @BindView(R.id.rl_item)
        LinearLayout rlItem;
        @BindView(R.id.message_title)
        TextView messageTitle;
        @BindView(R.id.message_body)
        TextView messageBody;
        @BindView(R.id.timeLabel)
        TextView timeLabel;


        /**
         * Every branch sets both title and body, so a recycled holder never keeps text from an
         * earlier message. The cases compare against the type constants declared at the end of the
         * class.
         */
        public void bindMessage(MyMsgBean msg, int position) {
            String type = msg.getType();
            switch (type) {
                case TYPE_SYSTEM_CHATROOM_ROLL:
                    messageTitle.setText(R.string.message_center_roll_type_title);
                    messageBody.setText(msg.getBody().getMsg());
                    break;


                case TYPE_SYSTEM_AWARD:
                    messageTitle.setText(R.string.message_center_sysytem_award_title);
                    messageBody.setText(msg.getBody().getMsg());
                    break;

                // A sign-in medal message. The body is a format string filled from the event id
                // and msg_ex rather than from the server's text.
                case TYPE_CHECK_USER_TALENT:
                    messageTitle.setText(R.string.message_center_title);
                    String eventNum = "";
                    // Both branches fill the same format resource, but in different argument
                    // orders. The production branch passes label, medal time and medal level. The
                    // other passes label, event id and medal time.
                    if (AppApplication.isProduction()) {
                        // Event ids other than "1", "2" and "3" leave eventNum as the empty
                        // string.
                        switch (msg.getBody().getEvent_id()) {
                            case "1":
                                eventNum = "累计签到10天";
                                break;
                            case "2":
                                eventNum = "累计签到20天";
                                break;
                            case "3":
                                eventNum = "每天均已签到";
                                break;
                        }
                        // msg_ex holds seconds, so it is multiplied by 1000 for milliseconds, e.g.
                        // "1600000000" becomes 1600000000000L. A non-numeric msg_ex makes
                        // parseLong throw, and nothing here catches it.
                        messageBody.setText(String.format(context.getString(R.string.message_center_sign_in_master), eventNum, TimeUtils.getMedalTime(Long.parseLong(msg.getBody().getMsg_ex()) * 1000L), MedalUtils.getMedalLevel(msg.getBody().getEvent_id())));

                    } else {
                        switch (msg.getBody().getEvent_id()) {
                            case "1":
                                eventNum = "for 10 days";
                                break;
                            case "2":
                                eventNum = "for 20 days";
                                break;
                            case "3":
                                eventNum = "everyday";
                                break;
                        }
                        messageBody.setText(String.format(context.getString(R.string.message_center_sign_in_master), eventNum, msg.getBody().getEvent_id(),TimeUtils.getMedalTime(Long.parseLong(msg.getBody().getMsg_ex()) * 1000L)));

                    }
                    break;

                case TYPE_SYSTEM_USER_TALENT:
                    messageTitle.setText(R.string.message_center_title);
                    messageBody.setText(msg.getBody().getMsg());
                    break;

                // This and the following cases show the server text followed by a localized suffix
                // chosen by the type.
                case TYPE_MISSION_USER_TALENT:
                    messageTitle.setText(R.string.message_center_title);
                    messageBody.setText(msg.getBody().getMsg() + context.getString(R.string.message_medal_suffix));
                    break;

                case TYPE_CHECK_INVITE:
                    messageTitle.setText(R.string.message_center_title);
                    messageBody.setText(msg.getBody().getMsg() + context.getString(R.string.message_invite_suffix));
                    break;

                case TYPE_PK_JOIN_REMIND:
                    messageTitle.setText(R.string.message_center_title);
                    messageBody.setText(msg.getBody().getMsg() + context.getString(R.string.message_pk_join_remind_suffix));
                    break;

                case TYPE_HUNDRED_WIN:
                    messageTitle.setText(R.string.message_center_title);
                    messageBody.setText(msg.getBody().getMsg() + context.getString(R.string.message_hundred_win_suffix));
                    break;

                case TYPE_HUNDRED_INVITE:
                    messageTitle.setText(R.string.message_center_title);
                    messageBody.setText(msg.getBody().getMsg() + context.getString(R.string.message_hundred_invite_suffix));
                    break;

                case TYPE_UGC_POST_AWARD:
                    messageTitle.setText(R.string.message_center_title);
                    messageBody.setText(msg.getBody().getMsg() + context.getString(R.string.message_post_award_suffix));
                    break;

                case TYPE_HUNDRED_LOSE:
                    messageTitle.setText(R.string.message_center_title);
                    messageBody.setText(msg.getBody().getMsg() + context.getString(R.string.message_hundred_lose_suffix));
                    break;

                case TYPE_HUNDRED_AWARD_REMIND:
                    messageTitle.setText(R.string.message_center_title);
                    messageBody.setText(msg.getBody().getMsg() + context.getString(R.string.message_hundred_award_remind_suffix));
                    break;

                default:
                    // Any type no case names lands here, with the plain body as the fallback.
                    messageTitle.setText(R.string.message_center_title);
                    // a message of four "@@"-separated parts: text, two grey lines, and a link
                    if (msg.getBody().getMsg()==null||!msg.getBody().getMsg().contains("@@")||msg.getBody().getMsg().split("@@").length!=4){
                        messageBody.setText(msg.getBody().getMsg());
                    }else {
                        // String.split drops trailing empty strings, so "a@@b@@c@@" gives three
                        // parts and takes the plain branch above, while "a@@b@@c@@d" gives four. A
                        // null message also takes the plain branch and sets null text.
                        String[] msgs=msg.getBody().getMsg().split("@@");
                        SpannableStringBuilder messageSpan=new SpannableStringBuilder();
                        // The index decides each part's role. Part 0 is plain, parts 1 and 2 are
                        // grey, and part 3 is the link.
                        for (int i=0;i<msgs.length;i++){
                            switch (i){
                                case 0:
                                    messageSpan.append(msgs[i]);
                                    break;
                                case 1:
                                case 2:
                                    // The leading newline puts each grey part on its own line. The
                                    // colour span covers the whole string, newline included.
                                    String remind =  "\n" + msgs[i];
                                    SpannableString remindSpan = new SpannableString(remind);
                                       remindSpan.setSpan(
                                            new ForegroundColorSpan(context.getResources().getColor(R.color.color_a0a0a0)),
                                            0,
                                            remindSpan.length(),
                                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                                    messageSpan.append(remindSpan);
                                    break;
                                case 3:
                                   // Final so the anonymous click handler can capture it. The
                                   // fourth part is both the visible text and the address handed
                                   // to the web page.
                                   final String linkText=msgs[i];
                                    SpannableString linkSpan = new SpannableString(linkText);
                                    linkSpan.setSpan(new ClickableSpan() {
                                        @Override
                                        public void updateDrawState(@NonNull TextPaint ds) {
                                            ds.setUnderlineText(true); // 设置下划线
                                        }

                                        @Override
                                        public void onClick(@NonNull View widget) {
                                            CommonWebActivity.start(context, linkText);
                                        }
                                    }, 0, linkText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    messageSpan.append(linkSpan);
                                    break;
                            }

                        }
                        messageBody.setText(messageSpan);
                        // Without LinkMovementMethod the TextView does not pass taps to the
                        // ClickableSpan, so onClick would never run.
                        messageBody.setMovementMethod(LinkMovementMethod.getInstance()); // 设置movement method
                        messageBody.setHighlightColor(ContextCompat.getColor(context, R.color.transparent)); // 设置点击链接后文字的背景色
                    }



                    break;
            }
            // Runs after the switch, so every message type shows its creation time.
            timeLabel.setText(msg.getCreate_time());

        }

    }

    /**
     * Server-side message type strings matched by bindMessage's switch.
     */
    public static final String TYPE_SYSTEM_CHATROOM_ROLL = "system_chatroom_roll";

    public static final String TYPE_SYSTEM_AWARD = "system_award";

    public static final String TYPE_CHECK_USER_TALENT = "check_user_talent";

    public static final String TYPE_SYSTEM_USER_TALENT = "system_user_talent";

    public static final String TYPE_MISSION_USER_TALENT = "mission_user_talent";

    public static final String TYPE_CHECK_INVITE = "check_invite";

    public static final String TYPE_PK_JOIN_REMIND = "pk_join_remind";

    public static final String TYPE_HUNDRED_INVITE = "hundred_invite";

    public static final String TYPE_HUNDRED_WIN = "hundred_win";

    public static final String TYPE_UGC_POST_AWARD = "ugc_post_award";

    public static final String TYPE_HUNDRED_LOSE = "hundred_lose";

    public static final String TYPE_HUNDRED_AWARD_REMIND = "hundred_award_remind";

    public static final String TYPE_TOPIC_ANSWER_AWARD = "topic_answer_award";


}
