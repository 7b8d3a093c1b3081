/*
 * Shows approval messages, each a MyMsgBean, as rows of a RecyclerView. createViewHolder inflates
 * one item layout per row and wraps it in an ApproveVH, and bindViewHolder hands each item and its
 * position to that holder's bind. bind fills the avatar, name, level, time, source and message
 * text, formats the quoted comment line from the message type and any attached image, and installs
 * click listeners. Taps on the avatar or name open the sender's home screen by uid. Taps on the
 * comment line or the reply layout go through openDetail, which picks a detail screen or a
 * deleted-content notice from the message type and body. The Context kept from the constructor
 * serves every image load, string lookup and screen launch.
 */
package com.torvenia.eric.main.mine.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.torvenia.eric.R;
import com.torvenia.eric.main.base.adapter.VPRecyclerBaseListAdapter;
import com.torvenia.eric.main.common.ui.activity.CommonErrorActivity;
import com.torvenia.eric.main.community.ui.activity.PostDetailActivity;
import com.torvenia.eric.main.match.ui.activity.MatchWebDataActivity;
import com.torvenia.eric.main.mine.bean.MyMsgBean;
import com.torvenia.eric.main.mine.ui.activity.UserHomeActivity;
import com.torvenia.eric.main.news.bean.CommentImgBean;
import com.torvenia.eric.main.news.ui.activity.NewsDetailActivity;
import com.torvenia.eric.main.news.ui.activity.VideoDetailProxyLoadingActivity;
import com.torvenia.eric.main.predict.ui.activity.BetDetailsActivity;
import com.torvenia.eric.main.widget.textview.LevelTextView;
import com.torvenia.eric.main.widget.viewgroup.IdentityImageView;
import com.torvenia.eric.utils.DensityUtil;
import com.torvenia.eric.utils.ImageUtils;
import com.torvenia.eric.utils.TextViewUtils;
import com.torvenia.eric.utils.span.TextClickSpan;
import com.torvenia.eric.utils.span.VerticalImageSpan;
import com.torvenia.eric.utils.token.H5URLUtils;

public class CommentsSupportAdapter extends VPRecyclerBaseListAdapter<MyMsgBean> {

    /**
     * Used by the holders and openDetail for Glide loads, string and drawable lookups, and
     * starting activities.
     */
    private Context context;

    public CommentsSupportAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void bindViewHolder(int position, MyMsgBean item, RecyclerView.ViewHolder holder) {
        // The cast relies on createViewHolder, which returns only ApproveVH instances.
        ApproveVH myViewHolders = (ApproveVH) holder;
        myViewHolders.bind(item, position);
    }

    @Override
    protected RecyclerView.ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        // attachToRoot is false so RecyclerView can attach the row itself, while passing parent
        // still lets the layout's params apply.
        View view = inflater.inflate(R.layout.item_social_comments_support, parent, false);
        return new ApproveVH(view);
    }

    /**
     * Chooses where a tap on a message leads. A dynamic_id that is empty or "0" leads each listed
     * type to CommonErrorActivity with a type-specific notice. Otherwise some types open a detail
     * screen keyed by dynamic_id and others still show a notice. Types not listed match no case in
     * either switch, and nothing happens.
     */
    private void openDetail(MyMsgBean data) {
        // Any exception from the body accessors or a launch, such as one from a null body, is
        // printed and swallowed, so a bad message makes the tap do nothing instead of crashing.
        try {
            if (TextUtils.isEmpty(data.getBody().getDynamic_id()) || "0".equals(data.getBody().getDynamic_id())) {
                switch (data.getType()) {
                    case "dynamic_approve":
                    case "comment_approve":
                        CommonErrorActivity.Companion.startActivity(context, context.getString(R.string.feed_deleted_tips));
                        break;
                    case "tie_approve":
                    case "tie_comment_approve":
                        // is_new() equal to 1 selects the answer notice; any other value,
                        // including 0, selects the post notice.
                        if(data.getBody().is_new() == 1) {
                            CommonErrorActivity.Companion.startActivity(context, context.getString(R.string.answer_bean_deleted_tips));
                        } else {
                            CommonErrorActivity.Companion.startActivity(context, context.getString(R.string.post_deleted_tips));
                        }
                        break;
                    case "ugc_post_approve":
                    case "ugc_post_comment_approve":
                        CommonErrorActivity.Companion.startActivity(context, context.getString(R.string.post_deleted_tips));
                        break;
                    case "article_comment_approve":
                        CommonErrorActivity.Companion.startActivity(context, context.getString(R.string.article_deleted_tips));
                        break;
                    case "picture_comment_approve":
                        CommonErrorActivity.Companion.startActivity(context, context.getString(R.string.gallery_deleted_tips));
                        break;
                    case "vod_comment_approve":
                        CommonErrorActivity.Companion.startActivity(context, context.getString(R.string.video_deleted_tips));
                        break;
                }
            } else {
                switch (data.getType()) {
                    case "dynamic_approve":
                    case "comment_approve":
                        CommonErrorActivity.Companion.startActivity(context, context.getString(R.string.feed_deleted_tips));
                        break;
                    case "tie_approve":
                        if ("0".equals(data.getBody().getEvent_id())) {
                            if(data.getBody().is_new() == 1) {
                                CommonErrorActivity.Companion.startActivity(context, context.getString(R.string.answer_bean_deleted_tips));
                            } else {
                                CommonErrorActivity.Companion.startActivity(context, context.getString(R.string.post_deleted_tips));
                            }
                        } else {
                            if(data.getBody().is_new() == 1) {
                                CommonErrorActivity.Companion.startActivity(context, context.getString(R.string.answer_bean_deleted_tips));
                            } else {
                                CommonErrorActivity.Companion.startActivity(context, context.getString(R.string.post_deleted_tips));
                            }
                        }

                        break;
                    case "tie_comment_approve":
                        if(data.getBody().is_new() == 1) {
                            CommonErrorActivity.Companion.startActivity(context, context.getString(R.string.answer_bean_deleted_tips));
                        } else {
                            CommonErrorActivity.Companion.startActivity(context, context.getString(R.string.post_deleted_tips));
                        }
                        break;
                    case "ugc_post_comment_approve":
                    case "ugc_post_approve":
                        // The last argument is a fixed source label handed to the detail screen.
                        PostDetailActivity.start(context, data.getBody().getDynamic_id(), false, "我的消息");
                        break;
                    case "article_comment_approve":
                        NewsDetailActivity.start(context, data.getBody().getDynamic_id(), false, "我的消息");
                        break;
                    case "picture_comment_approve":
                        CommonErrorActivity.Companion.startActivity(context, context.getString(R.string.gallery_deleted_tips));
                        break;
                    case "vod_comment_approve":
                        VideoDetailProxyLoadingActivity.startActivity(context, data.getBody().getDynamic_id());
                        break;
                    case "spinach_comment_approve":
                        BetDetailsActivity.start(context, data.getBody().getDynamic_id(), "comment");
                        break;
                    case "match_battle_comment_approve":
                        // Game type, dynamic_id and event_id are combined into a page URL by
                        // H5URLUtils, and the result is handed to MatchWebDataActivity.
                        String match_url = H5URLUtils.formatMsgToDataCollectionUrl(data.getBody().getGame_type(), data.getBody().getDynamic_id(), data.getBody().getEvent_id());
                        MatchWebDataActivity.Companion.startActivity1(context,match_url );
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Holds one row's views, bound by ButterKnife in the constructor, and fills them for each
     * message in bind. Because RecyclerView reuses holders, bind has to set every view whose
     * content can differ between messages.
     */
    class ApproveVH extends RecyclerView.ViewHolder {

        @BindView(R.id.item_comments_logo)
        IdentityImageView mAvatar;
        @BindView(R.id.item_comments_name)
        TextView mName;
        @BindView(R.id.item_comments_level)
        LevelTextView mLevel;
        @BindView(R.id.item_comments_time)
        TextView mTime;
        @BindView(R.id.item_comments_replay_content)
        TextView mReplayContent;
        @BindView(R.id.item_comments_replay_ex)
        TextView mReplayEx;
        @BindView(R.id.item_comments_replay_title)
        TextView mReplayTitle;
        @BindView(R.id.item_approve_from)
        TextView mApproveFrom;
        @BindView(R.id.item_comments_replay_layout)
        RelativeLayout mReplayLayout;

        public ApproveVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(final MyMsgBean data, final int position) {
            // The avatar image is requested only when the message and its avatar field are
            // non-null. The URL comes from getVp_avatar passed through
            // ImageUtils.getCompressAvatarUrl with "l", and a default avatar shows while loading.
            if (data != null && data.getAvatar() != null) {
                Glide.with(context)
                        .load(ImageUtils.getCompressAvatarUrl(data.getVp_avatar(), "l"))
                        .dontAnimate()
                        .placeholder(R.mipmap.default_avatar)
                        .into(mAvatar.getBigCircleImageView());
            }
            // The small overlay shows a VIP icon for star users and is hidden otherwise, so a
            // recycled row never keeps the previous user's badge.
            if (data.is_star()) {
                mAvatar.getSmallCircleImageView().setVisibility(View.VISIBLE);
                mAvatar.getSmallCircleImageView().setImageResource(R.mipmap.icon_vip);
            } else {
                mAvatar.getSmallCircleImageView().setVisibility(View.GONE);
            }
            mName.setText(data.getNickname());
            // Level 0 or below hides the badge. For example, level 3 shows "Lv 3" and passes 3 to
            // setLevel. Each visibility change is also reported to VdsAgent.
            if (data.getLevel() > 0) {
                mLevel.setText("Lv " + data.getLevel());
                mLevel.setLevel(data.getLevel());
                mLevel.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(mLevel, View.VISIBLE);
            } else {
                mLevel.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(mLevel, View.GONE);
            }

            mApproveFrom.setText(data.getMessge_from());
            mTime.setText(data.getCreate_time());
            // The body's msg is shown for every message type.
            mReplayContent.setText(data.getBody().getMsg());


            // Only tie_approve and ugc_post_approve rows show the extra line from msg_ex; every
            // other type hides it and formats the comment line from its images instead.
            if ("tie_approve".equals(data.getType()) || "ugc_post_approve".equals(data.getType())) {
                mReplayEx.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(mReplayEx, View.VISIBLE);
                mReplayEx.setText(data.getBody().getMsg_ex());
                // For tie_approve the extra line shows the topic-deleted notice. For
                // ugc_post_approve it opens the post unless dynamic_id is "0".
                mReplayEx.setOnClickListener(v -> {
                    VdsAgent.lambdaOnClick(v);
                    if ("tie_approve".equals(data.getType())) {
                        CommonErrorActivity.Companion.startActivity(context, context.getString(R.string.topic_deleted_tips));
                    } else {
                        if ("0".equals(data.getBody().getDynamic_id())) {
                            CommonErrorActivity.Companion.startActivity(context, context.getString(R.string.post_deleted_tips));
                        } else {
                            PostDetailActivity.start(context, data.getBody().getDynamic_id(), false, "我的消息");
                        }
                    }
                });
                mReplayTitle.setText(data.getBody().getComment());
                mReplayTitle.setOnClickListener(v -> {
                    VdsAgent.lambdaOnClick(v);
                    openDetail(data);
                });
            } else {
                mReplayEx.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(mReplayEx, View.GONE);
                //判断是否为图片或gif，动态显示文字
                if (data.getBody().getComment_img() != null && !data.getBody().getComment_img().isEmpty()) {
                    CommentImgBean imgBean = data.getBody().getComment_img().get(0);
                    TextPaint textPaint = mReplayTitle.getPaint();
                    // Width budget for the one-line title: DensityUtil.getScreenWidth() less
                    // DensityUtil.dpToPx(100).
                    int maxWidth = DensityUtil.getScreenWidth() - DensityUtil.dpToPx(100.0F);
                    //gif图
                    if (imgBean != null && imgBean.getType() == 5) {
                        String string = "  " + context.getString(R.string.msg_center_gif_comment);
                        int placeHolderWidth = (int) textPaint.measureText(string);
                        // TextViewUtils.ellipsize receives the comment, the title's own paint, a
                        // line count of 1, maxWidth, and the suffix width measured with that same
                        // paint. The suffix is therefore sized in the font the title draws with.
                        CharSequence result = TextViewUtils.ellipsize(data.getBody().getComment(), textPaint, 1,
                                maxWidth,
                                placeHolderWidth);
                        mReplayTitle.setText(result + string);
                        //静态图
                    } else if (imgBean != null && imgBean.getType() < 5) {
                        String string = "  " + context.getString(R.string.msg_center_image_comment);
                        int placeHolderWidth = (int) textPaint.measureText(string);
                        Drawable drawable = ContextCompat.getDrawable(context, R.mipmap.ic_comment_pic);
                        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                        // The width passed here also adds the icon's intrinsic width, because the
                        // icon is drawn in addition to the label text.
                        CharSequence result = TextViewUtils.ellipsize(data.getBody().getComment(), textPaint, 1, maxWidth,
                                placeHolderWidth + drawable.getIntrinsicWidth());
                        Spannable spannable = new SpannableStringBuilder(result + string);
                        // The suffix starts with two spaces, and the icon replaces the second one.
                        // With a 10-character result, index 10 stays a space and the icon covers
                        // 11 to 12. The click span then runs from 11 to the end, covering the icon
                        // and the label.
                        spannable.setSpan(new VerticalImageSpan(drawable), 1 + result.length(), 2 + result.length(),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        // TextClickSpan is given the first image's getImg value.
                        spannable.setSpan(new TextClickSpan(context, imgBean.getImg()), 1 + result.length(),
                                spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        mReplayTitle.setText(spannable);
                        // LinkMovementMethod lets the click span receive taps, and the transparent
                        // highlight keeps the tapped range from being tinted.
                        mReplayTitle.setMovementMethod(LinkMovementMethod.getInstance());
                        mReplayTitle.setHighlightColor(ContextCompat.getColor(context, R.color.transparent));
                    }
                } else {
                    mReplayTitle.setText(data.getBody().getComment());
                }
            }

            mAvatar.setOnClickListener(v -> {
                VdsAgent.lambdaOnClick(v);
                openUserHome(data);
            });
            mName.setOnClickListener(v -> {
                VdsAgent.lambdaOnClick(v);
                openUserHome(data);
            });
            mReplayTitle.setOnClickListener(v -> {
                VdsAgent.lambdaOnClick(v);
                openDetail(data);
            });

            // Taps on the surrounding quoted area go through openDetail, just as taps on the title
            // do.
            mReplayLayout.setOnClickListener(v -> {
                VdsAgent.lambdaOnClick(v);
                openDetail(data);
            });

        }

        private void openUserHome(MyMsgBean data) {
            UserHomeActivity.startActivity(getContext(), data.getUid());
        }
    }

    /**
     * Wraps a plain OnClickListener as a ClickableSpan so a text range can run it. The range is
     * drawn in the paint's link color without an underline.
     */
    class ClickWrapperSpan extends ClickableSpan implements View.OnClickListener {

        private final View.OnClickListener listener;

        public ClickWrapperSpan(View.OnClickListener listener) {
            this.listener = listener;
        }

        @Override
        @Instrumented
        public void onClick(View view) {
            // The tap is reported to VdsAgent before the wrapped listener runs.
            VdsAgent.onClick(this, view);
            listener.onClick(view);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(ds.linkColor);
            ds.setUnderlineText(false);
        }
    }

}
