/*
 * Feeds a RecyclerView a flat list built from two comment lists. Hot comments come first under
 * their own title, folded to the first three until expanded, then a separator. Normal comments
 * follow under a title carrying a count, or a single no-comment row stands in for them.
 * getDataCount rebuilds the position-to-type and position-to-comment maps, and getDataViewType,
 * onBindItemViewHolder and handleApprove read them, so these depend on the latest count pass.
 * Replies and approvals go to the CommentActionListener, and tapping the more or pack-up row flips
 * the fold state and rebuilds the whole list.
 */
package com.torvenia.eric.main.predict.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.torvenia.eric.R;
import com.torvenia.eric.common.click.ViewClickKt;
import com.torvenia.eric.main.base.listener.ItemClickListener;
import com.torvenia.eric.main.mine.ui.activity.UserHomeActivity;
import com.torvenia.eric.main.news.bean.Comment;
import com.torvenia.eric.main.news.bean.CommentBean;
import com.torvenia.eric.main.widget.VPDRefreshRecycler.VPRecyclerViewAdapter;
import com.torvenia.eric.main.widget.animation.NiceLeftView;
import com.torvenia.eric.main.widget.animation.goodview.GoodView;
import com.torvenia.eric.main.widget.floorview.FloorView;
import com.torvenia.eric.main.widget.floorview.ReplyItemClickListener;
import com.torvenia.eric.main.widget.floorview.SubComments;
import com.torvenia.eric.main.widget.layoutmanager.WrapContentLinearLayoutManager;
import com.torvenia.eric.utils.ImageUtils;
import com.torvenia.eric.utils.Logger;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class BetCommentAdapter extends VPRecyclerViewAdapter {

    /**
     * Each type id picks a layout in onCreateItemViewHolder. The two title types share a layout
     * and differ only in bindTitle, and the two comment types share one too.
     */
    public static final int TYPE_HOT_TITLE = 1;
    public static final int TYPE_NEW_TITLE = 2;
    public static final int TYPE_SEPARATOR = 3;
    public static final int TYPE_HOT_COMMENT = 4;
    public static final int TYPE_NEW_COMMENT = 5;
    public static final int TYPE_NO_COMMENT = 6;
    public static final int TYPE_COLLAPSE = 7;
    public static final int TYPE_EXPAND = 8;

    /**
     * Used for image loading, text colours and starting the user home page.
     */
    private Context context;
    private GoodView goodView;
    private CommentActionListener actionListener;
    /**
     * Maps position to view type and is written by getDataCount; unmapped positions read as
     * TYPE_NO_COMMENT.
     */
    SparseIntArray viewTypes = new SparseIntArray();
    /**
     * Maps position to comment for comment rows only; title, separator, fold and empty rows have
     * no entry.
     */
    SparseArray<CommentBean> comments = new SparseArray<>();
    /**
     * Number of hot comments shown while folded; a hot list of this size or smaller shows in full
     * with no fold row.
     */
    private int foldThreshold = 3;
    /**
     * Fold state of the hot section, flipped by the more and pack-up rows.
     */
    private boolean expanded = false;
    private List<CommentBean> hotComments = new ArrayList<>();
    private List<CommentBean> normalComments = new ArrayList<>();
    /**
     * Number shown in the new-comments title; only setNormalComments sets it.
     */
    private int newCount = 0;
    private WrapContentLinearLayoutManager layoutManager;

    private ItemClickListener itemClickListener;

    public BetCommentAdapter(Context context, CommentActionListener commentActionListener, WrapContentLinearLayoutManager layoutManager) {
        this.context = context;
        actionListener = commentActionListener;
        goodView = new GoodView(context);
        this.layoutManager = layoutManager;
    }

    /**
     * Replaces the hot list by reference and redraws everything; getDataCount treats null as
     * empty.
     */
    public void setHotComments(List<CommentBean> data) {
        this.hotComments = data;
        notifyDataSetChanged();
    }

    /**
     * Replaces the normal list and the title count together; the count is shown as given and need
     * not equal data.size().
     */
    public void setNormalComments(List<CommentBean> data, int count) {
        this.normalComments = data;
        this.newCount = count;
        notifyDataSetChanged();
    }

    /**
     * Appends in place, so the list object last passed to setNormalComments grows too; newCount is
     * left unchanged.
     */
    public void addComments(List<CommentBean> data) {
        normalComments.addAll(data);
        notifyDataSetChanged();
    }

    // Rebuilds the position -> view type and position -> comment maps and returns the item count.
    @Override
    public int getDataCount() {
        // Example with five hot comments, two normal ones and threshold 3. Folded: hot title 0,
        // hot comments 1 to 3, more row 4, separator 5, new title 6, comments 7 and 8, count 9.
        // Expanded: hot comments 1 to 5, pack-up row 6, separator 7, new title 8, comments 9 and
        // 10, count 11.
        int offset = 0;
        if (hotComments != null && hotComments.size() > 0) {
            viewTypes.put(offset++, TYPE_HOT_TITLE);
            // With at most foldThreshold hot comments, all are shown and neither fold row is
            // added.
            if (hotComments.size() <= foldThreshold) {
                for (int i = 0; i < hotComments.size(); i++) {
                    comments.put(offset, hotComments.get(i));
                    viewTypes.put(offset++, TYPE_HOT_COMMENT);
                }
            } else {
                if (!expanded) {
                    for (int i = 0; i < foldThreshold; i++) {
                        comments.put(offset, hotComments.get(i));
                        viewTypes.put(offset++, TYPE_HOT_COMMENT);
                    }
                    viewTypes.put(offset++, TYPE_COLLAPSE);
                } else {
                    for (int i = 0; i < hotComments.size(); i++) {
                        comments.put(offset, hotComments.get(i));
                        viewTypes.put(offset++, TYPE_HOT_COMMENT);
                    }
                    // The pack-up row follows the full list so it can fold it back.
                    viewTypes.put(offset++, TYPE_EXPAND);
                }

            }
            viewTypes.put(offset++, TYPE_SEPARATOR);
        }

        if (normalComments != null && normalComments.size() > 0) {
            viewTypes.put(offset++, TYPE_NEW_TITLE);

            for (int i = 0; i < normalComments.size(); i++) {
                comments.put(offset, normalComments.get(i));
                viewTypes.put(offset++, TYPE_NEW_COMMENT);
            }
        } else {
            // The empty-state row appears whenever there are no normal comments, even if hot
            // comments exist.
            viewTypes.put(offset++, TYPE_NO_COMMENT);
        }

        Logger.e("zk", "index = " + offset);

        return offset;
    }

    @Override
    public int getDataViewType(int position) {
        // Positions missing from the map fall back to TYPE_NO_COMMENT.
        return viewTypes.get(position, TYPE_NO_COMMENT);
    }

    /**
     * Returns the live map, so callers see each later rebuild.
     */
    public SparseIntArray getViewTypes() {
        return viewTypes;
    }

    public SparseArray<CommentBean> getComments() {
        return comments;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // Each type inflates its own layout; an unknown type returns null.
        switch (viewType) {
            case TYPE_HOT_TITLE: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_bet_comment_title, parent, false);
                return new TitleVH(view);
            }
            case TYPE_NEW_TITLE: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_bet_comment_title, parent, false);
                return new TitleVH(view);
            }
            case TYPE_SEPARATOR: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dynamic_item_separate, parent, false);
                return new EmptyVH(view);
            }
            case TYPE_HOT_COMMENT:
            case TYPE_NEW_COMMENT: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_bet_comment, parent, false);
                // Both comment types share one holder; itemClickListener may be null, and the
                // holder checks for that.
                return new ContentViewHolder(view, itemClickListener);
            }
            case TYPE_NO_COMMENT: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_no_comment_bet, parent, false);
                return new EmptyVH(view);
            }
            case TYPE_COLLAPSE: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_comment_collapse, parent, false);
                return new WonderCollapseVH(view);
            }
            case TYPE_EXPAND: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_comment_expand, parent, false);
                return new WonderExpandVH(view);
            }
            default:
                break;
        }
        return null;
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type is read from the map rather than from the holder, so the map must match the
        // positions the holders were created for.
        int type = getDataViewType(position);
        switch (type) {
            case TYPE_HOT_TITLE: {
                TitleVH titleVH = (TitleVH) holder;
                titleVH.bindTitle(true);
            }
            break;
            case TYPE_NEW_TITLE: {
                TitleVH titleVH = (TitleVH) holder;
                titleVH.bindTitle(false);
            }
            break;
            case TYPE_HOT_COMMENT:
            case TYPE_NEW_COMMENT: {
                ContentViewHolder contentViewHolder = (ContentViewHolder) holder;
                // Passing the position lets handleApprove update that same map entry.
                bindContent(contentViewHolder, comments.get(position), position);
            }
            break;
            // Separator, no-comment and fold rows need no per-position binding; their holders set
            // up any click handling.
            default:
                break;
        }
    }

    private void bindContent(ContentViewHolder holder, CommentBean bean, int position) {

        // Replies show in a floor view built from the comment. With no replies the floor area is
        // hidden, so a recycled holder does not keep the previous comment's replies.
        if (bean.getReplies() != null && bean.getReplies().size() > 0) {
            holder.llFloor.setVisibility(View.VISIBLE);
            SubComments subComments = new SubComments(bean);
            holder.floorview.setComments(subComments);

            holder.floorview.setOnItemClick(new ReplyItemClickListener() {
                @Override
                public void onItemClick(Comment comment, int position, float offset) {
                    // Tapping a reply asks to reply to that reply's id and author.
                    actionListener.onReply(comment.getId(), comment.getUser().getNickname());
                }

                @Override
                public void onApproveClick(View v, boolean isHighlight, String approveId) {
                    // A highlighted state sends type 1, otherwise type 2.
                    actionListener.onApprove("" + approveId, isHighlight ? 1 : 2);
                }
            });

            holder.floorview.init();
        } else {
            holder.llFloor.setVisibility(View.GONE);
        }

        if (hotComments != null && hotComments.size() > 0) {
            // Hides the separator under the last hot comment. The hot title takes position 0, so
            // folded with threshold 3 this is position 3, and expanded with five hot comments it
            // is position 5.
            if ((!expanded && position == foldThreshold) || (expanded && position == hotComments.size())) {
                holder.separator.setVisibility(View.INVISIBLE);
            } else {
                holder.separator.setVisibility(View.VISIBLE);
            }
        } else {
            holder.separator.setVisibility(View.VISIBLE);
        }


        RequestBuilder<Drawable> request = Glide.with(context).load(ImageUtils.getCompressAvatarUrl(bean.getUser().getVp_avatar(), "l")).placeholder(R.mipmap.default_avatar);
        request.dontAnimate().into(holder.ivHeader);
        holder.tvName.setText(bean.getUser().getNickname());
        holder.ivLevel.setVisibility(View.GONE);
        holder.tvLevel.setVisibility(View.GONE);

        if (!TextUtils.isEmpty(bean.getUser().getVip().getTag())) {
            holder.tvLabel.setText(bean.getUser().getVip().getTag());
            holder.tvLabel.setVisibility(View.VISIBLE);
        } else {
            holder.tvLabel.setVisibility(View.GONE);
        }

        // The second label shows only when the user is regal.
        holder.tvLabel2.setVisibility(bean.getUser().isRegal() ? View.VISIBLE : View.GONE);
        holder.tvTime.setText(bean.getCreate_time());

        // Comments with show status get dark text and tap-to-reply on the comment area; the rest
        // get grey text and a non-clickable area.
        if (bean.getShowStatus()) {
            holder.tvComment.setTextColor(context.getResources().getColor(R.color.color_3c3c3c));
            holder.llComment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    actionListener.onReply(bean.getId(), bean.getUser().getNickname());
                }
            });
        } else {
            holder.llComment.setClickable(false);
            holder.tvComment.setTextColor(context.getResources().getColor(R.color.color_a0a0a0));
        }

        // The hot flag is hidden on every row, hot comments included.
        holder.commentIsHotFlagImageView.setVisibility(View.GONE);

        holder.tvComment.setText(bean.getComment());
        holder.imgZan.setDone(bean.getApproveStatus());
        bindZan(holder, position, bean);

        // Each bind installs a new listener capturing this bean and position, replacing the one
        // from the holder's previous row.
        holder.imgZan.setOnLickClickListener((isHighlight, approveId) -> {
            handleApprove(bean, position, holder, isHighlight, approveId);
        });

        ViewClickKt.setOnClickSingleListener(holder.rlHeader, it -> {
            openUserHome(bean, it);
        }, 800L);
    }

    private void handleApprove(CommentBean bean, int position, ContentViewHolder holder, boolean isHighlight, int approveId) {
        // Toggles from the state before the tap. Approved with 5 approvals becomes unapproved with
        // 4 and sends type 2; unapproved with 5 becomes approved with 6 and sends type 1. Only
        // this holder is redrawn, with no full refresh.
        boolean approveStatus = bean.getApproveStatus();
        comments.get(position).setApprove_status(!approveStatus);
        comments.get(position).setApprove(approveStatus ? bean.getApprove() - 1 : bean.getApprove() + 1);
        bindZan(holder, position, bean);
        actionListener.onApprove("" + bean.getId(), approveStatus ? 2 : 1);
    }

    private void openUserHome(CommentBean bean, View view) {
        String userId = bean.getUser().getId();
        UserHomeActivity.startActivity(context, userId);
    }

    private void openUserHomeById(int rid) {
        UserHomeActivity.startActivity(context, String.valueOf(rid));
    }

    /**
     * The count is always set, but the approve area shows only for comments with show status,
     * matching the text colour rule in bindContent.
     */
    private void bindZan(ContentViewHolder holder, int position, CommentBean bean) {
        holder.imgZan.setNum(bean.getApprove());

        if (bean.getShowStatus()) {
            holder.zanLayout.setVisibility(View.VISIBLE);
        } else {
            holder.zanLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Receives reply requests with the target comment id and nickname, and approve changes with
     * the comment id and type 1 or 2, as sent by bindContent and handleApprove.
     */
    public interface CommentActionListener {
        void onReply(String commentId, String nickname);

        void onApprove(String commentId, int type);

    }


    /**
     * One holder serves both hot and new comment rows. ButterKnife fills its fields in the
     * constructor, and a tap on the whole row goes to the optional ItemClickListener with the
     * row's position.
     */
    class ContentViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.rl_header)
        RelativeLayout rlHeader;
        @BindView(R.id.iv_header)
        CircleImageView ivHeader;
        @BindView(R.id.tv_badge_name)
        TextView tvName;
        @BindView(R.id.iv_level)
        ImageView ivLevel;
        @BindView(R.id.tv_level)
        TextView tvLevel;
        @BindView(R.id.tvLabel)
        TextView tvLabel;
        @BindView(R.id.tvLabel2)
        TextView tvLabel2;
        @BindView(R.id.tv1)
        TextView tvTime;
        @BindView(R.id.img_zan)
        NiceLeftView imgZan;
        @BindView(R.id.zan_layout)
        LinearLayout zanLayout;
        @BindView(R.id.ll_comment)
        LinearLayout llComment;
        @BindView(R.id.tv_comment)
        TextView tvComment;
        @BindView(R.id.floorview)
        FloorView floorview;
        @BindView(R.id.ll_floor)
        LinearLayout llFloor;
        @BindView(R.id.ll_comment_is_hot_flag)
        TextView commentIsHotFlagImageView;

        @BindView(R.id.separator)
        View separator;
        private ItemClickListener clickListener;

        public ContentViewHolder(View itemView, ItemClickListener listener) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
            clickListener = listener;
        }

        @Override
        public void onClick(View view) {
            if (clickListener != null)
                clickListener.onItemClick(view, getPosition());
        }
    }

    class TitleVH extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_hot)
        ImageView ivHot;
        @BindView(R.id.tv_title)
        TextView tvTitle;

        public TitleVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * The hot title uses the wonderful-comment string and shows the hot icon. The new title
         * formats newCount into the _count_1 string when it is 1 or the _count string when above
         * 1, and falls back to the plain new-comment string at 0 or below; all three hide the
         * icon.
         */
        private void bindTitle(boolean isHot) {
            if (isHot) {
                tvTitle.setText(itemView.getContext().getString(R.string.vp_dynamic_wonderful_comment));
                ivHot.setVisibility(View.VISIBLE);
            } else {
                if (newCount > 0) {
                    if (newCount == 1) {
                        tvTitle.setText(String.format(itemView.getContext().getString(R.string.vp_dynamic_new_comment_count_1), newCount));
                    } else {
                        tvTitle.setText(String.format(itemView.getContext().getString(R.string.vp_dynamic_new_comment_count), newCount));
                    }
                    ivHot.setVisibility(View.GONE);
                } else {
                    tvTitle.setText(itemView.getContext().getString(R.string.vp_dynamic_new_comment));
                    ivHot.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Pack-up row under the expanded hot list; tapping it resets expanded and rebuilds, leaving
     * threshold comments and the more row.
     */
    class WonderExpandVH extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_packup)
        TextView tvPackup;

        public WonderExpandVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            tvPackup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    expanded = false;
                    notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * More row under the folded hot list; tapping it sets expanded and rebuilds with every hot
     * comment.
     */
    class WonderCollapseVH extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_more)
        TextView tvMore;

        public WonderCollapseVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            tvMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    expanded = true;
                    notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * Holder with no fields for the separator and no-comment rows, which show fixed layouts.
     */
    class EmptyVH extends RecyclerView.ViewHolder {

        public EmptyVH(View itemView) {
            super(itemView);
        }
    }

}
