/*
 * Shows "replied to me" messages (MyMsgBean) in a RecyclerView: each row is inflated from
 * item_social_reply into a CommentsVH, and its bindData fills the avatar, name, level, VIP badge,
 * source, time, the reply text with a bold grey prefix, an optional image or GIF, and the quoted
 * original comment. Tapping the avatar or name opens the sender's home page. Tapping the row, the
 * quoted title or the reply layout goes through openReplyTarget, which picks a screen from the
 * message type and from whether dynamic_id or event_id equals "0". Every listener is set again on
 * each bind, so a recycled holder acts on its current item.
 */
package com.torvenia.eric.main.mine.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.torvenia.eric.R;
import com.torvenia.eric.common.click.ViewClickKt;
import com.torvenia.eric.main.base.adapter.VPRecyclerBaseListAdapter;
import com.torvenia.eric.main.common.ui.activity.CommonErrorActivity;
import com.torvenia.eric.main.community.ui.activity.PostDetailActivity;
import com.torvenia.eric.main.match.ui.activity.MatchWebDataActivity;
import com.torvenia.eric.main.mine.bean.MyMsgBean;
import com.torvenia.eric.main.mine.ui.activity.RepliedActivity;
import com.torvenia.eric.main.mine.ui.activity.UserHomeActivity;
import com.torvenia.eric.main.news.bean.CommentImgBean;
import com.torvenia.eric.main.predict.ui.activity.BetDetailsActivity;
import com.torvenia.eric.main.widget.textview.LevelTextView;
import com.torvenia.eric.main.widget.viewgroup.IdentityImageView;
import com.torvenia.eric.utils.CommentModelUtils;
import com.torvenia.eric.utils.CommentUtils;
import com.torvenia.eric.utils.DensityUtil;
import com.torvenia.eric.utils.ImageUtils;
import com.torvenia.eric.utils.TextViewUtils;
import com.torvenia.eric.utils.span.TextClickSpan;
import com.torvenia.eric.utils.span.VerticalImageSpan;
import com.torvenia.eric.utils.token.H5URLUtils;

public class ReplyAdapter extends VPRecyclerBaseListAdapter<MyMsgBean> {
    /**
     * Context used for Glide, resources and starting activities; the same context is also given to
     * the base adapter.
     */
    private Context mContext;

    public ReplyAdapter(Context context) {
        super(context);
        mContext = context;
    }

    /**
     * The cast holds because createViewHolder only ever creates CommentsVH.
     */
    @Override
    protected void bindViewHolder(int position, MyMsgBean item, RecyclerView.ViewHolder vh) {
        ((CommentsVH) vh).bindData(item, position);
    }

    @Override
    protected RecyclerView.ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        // attachToRoot is false because the RecyclerView adds the row itself. The parent is still
        // passed so the root's layout params are used.
        View view = inflater.inflate(R.layout.item_social_reply, parent, false);
        return new CommentsVH(view);
    }

    /**
     * Inner, non-static class, so it can reach the adapter's mContext and openReplyTarget.
     */
    class CommentsVH extends RecyclerView.ViewHolder {
        @BindView(R.id.item_comments_logo)
        IdentityImageView mAvatar;

        @BindView(R.id.item_comments_name)
        TextView mName;

        @BindView(R.id.item_comments_time)
        TextView mTime;

        @BindView(R.id.item_comments_level)
        LevelTextView mLevel;

        @BindView(R.id.item_comments_replay_content)
        TextView mReplayContent;

        @BindView(R.id.iv_comment)
        ImageView ivComment;

        @BindView(R.id.item_comments_replay_ex)
        TextView mReplayEx;

        @BindView(R.id.item_comments_replay_title)
        TextView mReplayTitle;

        @BindView(R.id.item_comments_replay_layout)
        RelativeLayout mReplayLayout;

        @BindView(R.id.card_view)
        CardView mImgFrame;

        @BindView(R.id.item_reply_from)
        TextView mReplyFromTextView;

        public CommentsVH(View itemView) {
            super(itemView);
            // The @BindView fields stay null until this call fills them through
            // ReplyAdapter$CommentsVH_ViewBinding.
            ButterKnife.bind(this, itemView);
        }

        public void bindData(MyMsgBean itemData, int position) {
            // Loads the compressed avatar URL (size argument "l") into the big circle of the
            // identity view, with the default avatar as placeholder and no transition animation.
            Glide.with(mContext).load(ImageUtils.getCompressAvatarUrl(itemData.getVp_avatar(), "l")).dontAnimate().placeholder(R.mipmap.default_avatar).into(this.mAvatar.getBigCircleImageView());
            mName.setText(itemData.getNickname());

            // A level of 0 or below hides the badge. For example, level 3 shows "Lv 3" and passes
            // 3 to setLevel.
            if (itemData.getLevel() > 0) {
                mLevel.setText("Lv " + itemData.getLevel());
                mLevel.setLevel(itemData.getLevel());
                mLevel.setVisibility(View.VISIBLE);
                // Each VdsAgent call reports the visibility change just made to the GrowingIO SDK,
                // and is paired with setVisibility throughout this method.
                VdsAgent.onSetViewVisibility(mLevel, View.VISIBLE);
            } else {
                mLevel.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(mLevel, View.GONE);
            }

            // Both branches set the small circle's visibility, so a recycled row never keeps the
            // previous item's VIP icon.
            if (itemData.is_star()) {
                this.mAvatar.getSmallCircleImageView().setVisibility(View.VISIBLE);
                this.mAvatar.getSmallCircleImageView().setImageResource(R.mipmap.icon_vip);
            } else {
                this.mAvatar.getSmallCircleImageView().setVisibility(View.GONE);
            }
            mReplyFromTextView.setText(itemData.getMessge_from());
            mTime.setText(itemData.getCreate_time());
            // The text is the prefix string followed by the message body. With a 6-character
            // prefix, both spans below cover indexes 0 to 6, so only the prefix is grey and bold.
            String title_replay_to_me = mContext.getResources().getString(R.string.message_center_title_replay_to_me);
            String content = title_replay_to_me + itemData.getBody().getMsg();

            SpannableString commentsString = new SpannableString(content);
            // EXCLUSIVE_EXCLUSIVE keeps the spans from spreading onto the message text that
            // follows the prefix.
            commentsString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_a0a0a0)), 0, title_replay_to_me.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            commentsString.setSpan(new StyleSpan(Typeface.BOLD), 0, title_replay_to_me.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            mReplayContent.setText(commentsString);
            // types below 5 are still images, type 5 is a GIF
            if (null != itemData.getBody().getMsg_img() && itemData.getBody().getMsg_img().size()>0 && itemData.getBody().getMsg_img().get(0).getType() < 5) {
                CommentImgBean commentImgBean= itemData.getBody().getMsg_img().get(0);

                // An image entry with an empty URL, or a width or height of 0 or less, still hides
                // the frame.
                if (!TextUtils.isEmpty(commentImgBean.getImg())&& commentImgBean.getImg_w()>0 && commentImgBean.getImg_h()>0) {
                    mImgFrame.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(mImgFrame, View.VISIBLE);
                    CommentUtils.showCommentImg(mContext, ivComment, commentImgBean);
                } else {
                    mImgFrame.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(mImgFrame, View.GONE);
                }
            } else if (null != itemData.getBody().getMsg_img() && itemData.getBody().getMsg_img().size()>0 && itemData.getBody().getMsg_img().get(0).getType() == 5) {
                CommentImgBean commentImgBean = itemData.getBody().getMsg_img().get(0);

                if (!TextUtils.isEmpty(commentImgBean.getImg())&& commentImgBean.getImg_w()>0 && commentImgBean.getImg_h()>0) {
                    mImgFrame.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(mImgFrame, View.VISIBLE);
                    CommentUtils.showCommentGif(mContext, ivComment, commentImgBean);
                } else {
                    mImgFrame.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(mImgFrame, View.GONE);
                }
            } else {
                mImgFrame.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(mImgFrame, View.GONE);
            }

            // Only tie_reply and ugc_post_reply show the extra line with msg_ex and give it its
            // own click. Every other type hides that line and may decorate the quoted comment
            // instead.
            if("tie_reply".equals(itemData.getType())|| "ugc_post_reply".equals(itemData.getType())){
                mReplayEx.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(mReplayEx, View.VISIBLE);
                mReplayEx.setText(itemData.getBody().getMsg_ex());
                ViewClickKt.setOnClickSingleListener(mReplayEx, v -> {
                    VdsAgent.lambdaOnClick(v);
                    // For tie_reply this line always opens the topic-deleted page. For
                    // ugc_post_reply it opens the post, unless dynamic_id is "0".
                    if("tie_reply".equals(itemData.getType())){
                        CommonErrorActivity.Companion.startActivity(mContext,mContext.getString(R.string.topic_deleted_tips));
                        return;
                    }
                    if("0".equals(itemData.getBody().getDynamic_id())){
                        CommonErrorActivity.Companion.startActivity(mContext,mContext.getString(R.string.post_deleted_tips));
                        return;
                    }
                    PostDetailActivity.start(mContext, itemData.getBody().getDynamic_id(), false, "我的消息");
                },800);
                // Both this listener and the later one on mReplayTitle call openReplyTarget.
                mReplayTitle.setText(itemData.getBody().getComment());
                ViewClickKt.setOnClickSingleListener(mReplayTitle, v -> {
                    VdsAgent.lambdaOnClick(v);
                    openReplyTarget(itemData);
                },800);
            } else {
                mReplayEx.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(mReplayEx, View.GONE);
                // Only the first comment_img entry decorates the quoted comment. With no images,
                // the plain comment text is used.
                if (itemData.getBody().getComment_img() != null &&! itemData.getBody().getComment_img().isEmpty()) {
                    CommentImgBean comment_img = itemData.getBody().getComment_img().get(0);
                    TextPaint textPaint = mReplayTitle.getPaint();
                    // The room for one line is the screen width less 100 dp. For example, a 1080
                    // px screen at density 3 leaves 1080 - 300 = 780 px.
                    int textWidth =  DensityUtil.getScreenWidth() - DensityUtil.dpToPx(100);
                    if (comment_img != null && comment_img.getType() == 5) {
                        String shortGif = "  " + mContext.getString(R.string.msg_center_gif_comment);
                        // The comment is cut to one line, keeping room for the measured width of
                        // the GIF label so the label stays visible at the end.
                        CharSequence ellipsizeText = TextViewUtils.ellipsize(itemData.getBody().getComment(), textPaint, 1, textWidth, (int) textPaint.measureText(shortGif));
                        mReplayTitle.setText(ellipsizeText + shortGif);
                    } else if (comment_img != null && comment_img.getType() < 5) {
                        String shortImg = "  " + mContext.getString(R.string.msg_center_image_comment);
                        Drawable drawable = ContextCompat.getDrawable(mContext, R.mipmap.ic_comment_pic);
                        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                        // The room kept adds the icon's intrinsic width to the label width,
                        // because the icon is drawn over one character of the label.
                        CharSequence ellipsizeText = TextViewUtils.ellipsize(itemData.getBody().getComment(), textPaint, 1, textWidth, (int) textPaint.measureText(shortImg) + drawable.getIntrinsicWidth());
                        SpannableStringBuilder builder = new SpannableStringBuilder(ellipsizeText + shortImg);
                        // shortImg starts with two spaces. With L as the ellipsized length, the
                        // icon replaces the second space at [L+1, L+2), and the click span runs
                        // from L+1 to the end, covering the icon and the label. For example, L =
                        // 20 puts the icon at index 21.
                        builder.setSpan(new VerticalImageSpan(drawable), ellipsizeText.length() + 1, ellipsizeText.length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        // The TextClickSpan gets the image URL. Clicks on it work only because
                        // LinkMovementMethod is set two lines below.
                        builder.setSpan(new TextClickSpan(mContext, comment_img.getImg()), ellipsizeText.length() + 1, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        mReplayTitle.setText(builder);
                        mReplayTitle.setMovementMethod(LinkMovementMethod.getInstance());
                        // The transparent highlight hides the press color that LinkMovementMethod
                        // would otherwise draw over the span.
                        mReplayTitle.setHighlightColor(ContextCompat.getColor(mContext, R.color.transparent));
                    }
                } else mReplayTitle.setText(itemData.getBody().getComment());
            }

            // The avatar and the name both open the sender's home page by uid.
            ViewClickKt.setOnClickSingleListener(mAvatar, v -> {
                VdsAgent.lambdaOnClick(v);
                UserHomeActivity.startActivity(mContext, itemData.getUid());
            },800);
            ViewClickKt.setOnClickSingleListener(mName, v -> {
                VdsAgent.lambdaOnClick(v);
                UserHomeActivity.startActivity(mContext, itemData.getUid());
            },800);
            // The row, the quoted title and the reply layout share the openReplyTarget route.
            ViewClickKt.setOnClickSingleListener(itemView, v -> {
                VdsAgent.lambdaOnClick(v);
                openReplyTarget(itemData);
            },800);
            ViewClickKt.setOnClickSingleListener(mReplayTitle, v -> {
                VdsAgent.lambdaOnClick(v);
                openReplyTarget(itemData);
            },800);
            ViewClickKt.setOnClickSingleListener(mReplayLayout, v -> {
                VdsAgent.lambdaOnClick(v);
                openReplyTarget(itemData);
            },800);
        }
    }
    /**
     * Routes a tap by message type, and the order of checks matters. If dynamic_id is "0", it
     * shows a deleted-content page and returns; listed types get their own text, other types get
     * nothing. Next, a tie_reply whose event_id is "0" shows a deleted page. Then three types each
     * launch a screen without returning. Finally, an event_id of "0" stops the method before the
     * switch.
     */
    private void openReplyTarget(MyMsgBean itemData) {
        // Any exception is caught and printed, so a failed lookup does not leave this method.
        // Examples are a null body, or a null type reaching a string switch.
        try {
            if ("0".equals(itemData.getBody().getDynamic_id())){
                // A type with no case here shows nothing, but the method still returns below.
                switch (itemData.getType()){
                    case "article_comment_reply":
                        CommonErrorActivity.Companion.startActivity(mContext,mContext.getString(R.string.article_deleted_tips));
                        break;
                    case "picture_comment_reply":
                        CommonErrorActivity.Companion.startActivity(mContext,mContext.getString(R.string.gallery_deleted_tips));
                        break;
                    case "tie_reply":
                    case "tie_comment_reply":
                        // When is_new is 1, the answer-deleted text is shown; otherwise the
                        // post-deleted text. The same rule repeats for tie_reply further down.
                        if(itemData.getBody().is_new() == 1){
                            CommonErrorActivity.Companion.startActivity(mContext,mContext.getString(R.string.answer_bean_deleted_tips));
                        }else {
                            CommonErrorActivity.Companion.startActivity(mContext, mContext.getString(R.string.post_deleted_tips));
                        }
                        break;
                    case "dynamic_reply":
                        CommonErrorActivity.Companion.startActivity(mContext,mContext.getString(R.string.feed_deleted_tips));
                        break;
                    case "vod_comment_reply":
                        CommonErrorActivity.Companion.startActivity(mContext,mContext.getString(R.string.video_deleted_tips));
                        break;
                    case "ugc_post_comment_reply":
                    case "ugc_post_reply":
                        CommonErrorActivity.Companion.startActivity(mContext, mContext.getString(R.string.post_deleted_tips));
                        break;
                }
                return;
            }else if("0".equals(itemData.getBody().getEvent_id())&&"tie_reply".equals(itemData.getType())){
                if(itemData.getBody().is_new() == 1){
                    CommonErrorActivity.Companion.startActivity(mContext,mContext.getString(R.string.answer_bean_deleted_tips));
                }else {
                    CommonErrorActivity.Companion.startActivity(mContext, mContext.getString(R.string.post_deleted_tips));
                }
                return;
            }else if("dynamic_reply".equals(itemData.getType())){
                CommonErrorActivity.Companion.startActivity(mContext, mContext.getString(R.string.feed_deleted_tips));
            }else if("spinach_comment_reply".equalsIgnoreCase(itemData.getType())){
                 BetDetailsActivity.start(mContext,itemData.getBody().getDynamic_id(),"comment");
            }else if("ugc_post_reply".equals(itemData.getType())){
                PostDetailActivity.start(mContext, itemData.getBody().getDynamic_id(), false, "我的消息");
            }
            // This check applies to every type that got this far. Without an event id, no reply
            // page is opened.
            if("0".equals(itemData.getBody().getEvent_id())){
                return;
            }
            // The text handed to the reply page is the message plus a suffix built from its image
            // list.
            String replyContent = itemData.getBody().getMsg()+CommentModelUtils.getCommentSuffix(itemData.getBody().getMsg_img(), mContext);
            switch (itemData.getType()) {
                // Each type passes its own fixed int as the third argument: comment_reply 0,
                // picture 2, vod 4, article 3, tie_comment 5 when is_new is 1 and 1 otherwise,
                // ugc_post 6.
                case "comment_reply":
                    RepliedActivity.startActivity(mContext, itemData.getBody().getDynamic_id(), 0, itemData.getNickname(), itemData.getVp_avatar(), itemData.getBody().getReplay_id(), itemData.getBody().getEvent_id(),replyContent);
                    break;
                case "picture_comment_reply":
                    RepliedActivity.startActivity(mContext, itemData.getBody().getDynamic_id(), 2, itemData.getNickname(), itemData.getVp_avatar(), itemData.getBody().getReplay_id(), itemData.getBody().getEvent_id(),replyContent);
                    break;
                // A tie_reply that reaches here, with neither id equal to "0", still shows a
                // deleted-content page.
                case "tie_reply":
                    if(itemData.getBody().is_new() == 1){
                        CommonErrorActivity.Companion.startActivity(mContext,mContext.getString(R.string.answer_bean_deleted_tips));
                    }else {
                        CommonErrorActivity.Companion.startActivity(mContext, mContext.getString(R.string.post_deleted_tips));
                    }
                    break;
                case "vod_comment_reply":
                    RepliedActivity.startActivity(mContext, itemData.getBody().getDynamic_id(), 4, itemData.getNickname(), itemData.getVp_avatar(), itemData.getBody().getReplay_id(), itemData.getBody().getEvent_id(),replyContent);
                    break;
                case "article_comment_reply":
                    RepliedActivity.startActivity(mContext, itemData.getBody().getDynamic_id(), 3, itemData.getNickname(), itemData.getVp_avatar(), itemData.getBody().getReplay_id(), itemData.getBody().getEvent_id(),replyContent);
                    break;
                case "tie_comment_reply":
                    if(itemData.getBody().is_new() == 1){
                        RepliedActivity.startActivity(mContext, itemData.getBody().getDynamic_id(), 5, itemData.getNickname(), itemData.getVp_avatar(), itemData.getBody().getReplay_id(), itemData.getBody().getEvent_id(),replyContent);
                    }else {
                        RepliedActivity.startActivity(mContext, itemData.getBody().getDynamic_id(), 1, itemData.getNickname(), itemData.getVp_avatar(), itemData.getBody().getReplay_id(), itemData.getBody().getEvent_id(), replyContent);
                    }
                    break;
                case "match_battle_comment_reply":
                    // Match comments open a web page whose URL is built from game_type, dynamic_id
                    // and event_id.
                    String link = H5URLUtils.formatMsgToDataCollectionUrl(itemData.getBody().getGame_type(), itemData.getBody().getDynamic_id(), itemData.getBody().getEvent_id());
                    MatchWebDataActivity.Companion.startActivity10(mContext, link);
                    break;
                case "ugc_post_comment_reply":
                    // Only this call passes the extra "我的消息" source label, the same label
                    // PostDetailActivity gets above.
                    RepliedActivity.startActivity(mContext, itemData.getBody().getDynamic_id(), 6, itemData.getNickname(), itemData.getVp_avatar(), itemData.getBody().getReplay_id(), itemData.getBody().getEvent_id(),replyContent, "我的消息");
                    break;
                // Types without a case, including those launched earlier, start nothing more.
                default:

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
