/*
 * Shows FansBean users in a RecyclerView on top of VPRecyclerBaseListAdapter, which stores the
 * items and calls createViewHolder and bindViewHolder for each row. Each bind fills the avatar,
 * star badge, name, steam id and level, then wires the clicks. The delete button removes the row
 * from the shared item list and reports an unfollow and the removed position to the registered
 * listeners, while the avatar and name open the user's home page. Swipe-to-delete is allowed only
 * when userId, the profile being viewed, equals loginUid, which is re-read from SPUtils at
 * construction and on every replace or append of data.
 */
package com.torvenia.eric.main.mine.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.torvenia.eric.R;
import com.torvenia.eric.main.base.adapter.VPRecyclerBaseListAdapter;
import com.torvenia.eric.main.mine.bean.FansBean;
import com.torvenia.eric.main.mine.ui.activity.UserHomeActivity;
import com.torvenia.eric.main.widget.textview.LevelTextView;
import com.torvenia.eric.main.widget.viewgroup.IdentityImageView;
import com.torvenia.eric.main.widget.viewgroup.swipemenulistview.SwipeDeleteView;
import com.torvenia.eric.utils.ImageUtils;
import com.torvenia.eric.utils.sp.SPUtils;

import java.util.List;

public class FollowPlayerAdapter extends VPRecyclerBaseListAdapter<FansBean> {

    private Context context;

    /**
     * userId must be non-null, because bindData calls equals on it for every row.
     */
    public FollowPlayerAdapter(Context context, List<FansBean> data, String userId) {
        super(context, data);
        this.context = context;
        this.userId = userId;
        // bindData compares against this cached copy, not the live preference, so a login change
        // is seen only after construction, replaceData or appendData.
        loginUid = SPUtils.getString("uid", "");
    }

    /**
     * Replaces every item and refreshes loginUid before the rows are rebound.
     */
    public void replaceData(List<FansBean> data) {
        setItems(data);
        loginUid = SPUtils.getString("uid", "");

    }

    /**
     * Adds items after the existing ones and refreshes loginUid the same way as replaceData.
     */
    public void appendData(List<FansBean> data) {
        addItems(data);
        loginUid = SPUtils.getString("uid", "");

    }

    /**
     * 删除listItem时的回调
     */
    public interface OnItemDeleteListener {
        void onItemDeleted(int pos);
    }

    /**
     * 关注该用户的回调
     */
    public interface OnFollowStateListener {
        void onFollowStateChanged(String uid, boolean isFollow);
    }

    private OnItemDeleteListener deleteListener;
    private OnFollowStateListener followListener;

    private String userId;//个人中心页用户id
    private String loginUid;//当前登陆用户
    private boolean swipeEnabled=true;

    public void setSwipeEnabled(boolean swipeEnabled) {
        this.swipeEnabled = swipeEnabled;
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindItemViewHolder(holder, position);
    }

    /**
     * The cast holds because createViewHolder only ever returns FollowerVH and every row shares
     * one view type.
     */
    @Override
    protected void bindViewHolder(int position, FansBean data, RecyclerView.ViewHolder viewHolder) {
        ((FollowerVH) viewHolder).bindData(data, position);
    }

    @Override
    protected RecyclerView.ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        // Rows are inflated from context rather than the passed inflater. attachToRoot is false
        // because RecyclerView attaches the row itself.
        return new FollowerVH(LayoutInflater.from(context).inflate(R.layout.item_follow_player_delete, parent, false));
    }

    public void setFollowListener(OnFollowStateListener followListener) {
        this.followListener = followListener;
    }

    public void setDeleteListener(OnItemDeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    /**
     * All rows share type 0, so any recycled holder can be bound to any item.
     */
    @Override
    public int getDataViewType(int position) {
        return 0;
    }

    /**
     * Holds one row's views, filled by ButterKnife in the constructor. As an inner class it
     * reaches the adapter's items, listeners, context and uid fields from its click handlers.
     */
    class FollowerVH extends RecyclerView.ViewHolder {
        @BindView(R.id.swipe_delete_layout)
        SwipeDeleteView swipeDeleteLayout;
        @BindView(R.id.iv_header)
        IdentityImageView ivHeader;
        @BindView(R.id.item_follower_name)
        TextView itemFollowerName;
        @BindView(R.id.tv_steam_id)
        TextView tvSteamId;
        @BindView(R.id.item_follower_level)
        LevelTextView mLevel;
        @BindView(R.id.rl_item)
        RelativeLayout rlItem;
        @BindView(R.id.tv_delete)
        TextView tvDelete;

        public FollowerVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * 绑定用户数据
         */
        public void bindData(FansBean bean, int position) {
            // When the user is null the row is cleared, so the recycled views keep no text,
            // avatar or click handlers from an earlier bind.
            if (bean.getUser() == null) {
                Glide.with(getContext()).load(R.mipmap.default_avatar).dontAnimate().into(ivHeader.getBigCircleImageView());
                ivHeader.getSmallCircleImageView().setVisibility(View.GONE);
                itemFollowerName.setText("");
                tvSteamId.setText("");
                tvDelete.setOnClickListener(null);
                ivHeader.setOnClickListener(null);
                itemFollowerName.setOnClickListener(null);
                return;
            }
            // Loads the compressed "xl" avatar URL into the big circle and shows the default
            // avatar until the image arrives.
            Glide.with(getContext())
                    .load(ImageUtils.getCompressAvatarUrl(bean.getUser().getVp_avatar(), "xl"))
                    .placeholder(R.mipmap.default_avatar)
                    .dontAnimate()
                    .into(ivHeader.getBigCircleImageView());

            // The small circle shows the VIP icon for star users. It is hidden in the other
            // branch, so a recycled row does not keep a badge from another user.
            if (bean.getUser().is_star()) {
                ivHeader.getSmallCircleImageView().setVisibility(View.VISIBLE);
                ivHeader.getSmallCircleImageView().setImageResource(R.mipmap.icon_vip);
            } else {
                ivHeader.getSmallCircleImageView().setVisibility(View.GONE);
            }
            itemFollowerName.setText(bean.getUser().getNickname());
            // An empty steam id or the literal "0" gives a blank label. For example, "0" shows
            // nothing, while "7656" is shown as is.
            if (TextUtils.isEmpty(bean.getUser().getSteam_id()) || "0".equals(bean.getUser().getSteam_id())) {
                tvSteamId.setText("");
            } else {
                tvSteamId.setText(bean.getUser().getSteam_id());
            }
            mLevel.setLevel(bean.getUser().getLevel());

            // 只有当前登陆用户查看自己的列表时才允许滑动删除
            swipeDeleteLayout.setSwipeEnable(FollowPlayerAdapter.this.userId.equals(FollowPlayerAdapter.this.loginUid));
            swipeDeleteLayout.setIos(false);
            tvDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // position is the value captured at bind time. The item at that index is
                    // removed from the base adapter's list before RecyclerView is told, so the
                    // list and the view agree when the removal animates.
                    getItems().remove(position);
                    notifyItemRemoved(position);
                    if (position != getItems().size()) { // 如果移除的是最后一个，忽略
                        // Rows after the removed one shift up by one, so their positions are
                        // rebound. With 5 items and position 2 removed, 4 remain and 4 - 2 = 2
                        // rows starting at position 2 are refreshed.
                        notifyItemRangeChanged(position, getItems().size() - position);
                    }

                    // 通知监听者已取消关注
                    if (followListener != null) followListener.onFollowStateChanged(String.valueOf(bean.getUser().getUid()), false);
                    // Runs after the list has already changed and the unfollow callback has fired,
                    // and receives the removed position.
                    if (deleteListener != null) {
                        deleteListener.onItemDeleted(position);
                    }
                }
            });
            rlItem.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    Log.d("TAG", "onClick() called with: v = [" + v + "]");
                }
            });
            // Avatar and name both lead to openUserHome. Each lambda keeps this row's bean, so
            // every bind replaces the handlers.
            ivHeader.setOnClickListener(v -> onHeaderClick(bean, v));
            itemFollowerName.setOnClickListener(v -> onNameClick(bean, v));
        }

        private void onHeaderClick(FansBean bean, View v) {
            VdsAgent.lambdaOnClick(v);
            openUserHome(bean);
        }

        private void onNameClick(FansBean bean, View v) {
            VdsAgent.lambdaOnClick(v);
            openUserHome(bean);
        }

        public void openUserHome(FansBean bean) {
            // A row whose user has no uid does nothing on click.
            if (TextUtils.isEmpty(bean.getUser().getUid())) {
                return;
            }
            // Starts the home page with the adapter's context, the one passed to the constructor.
            UserHomeActivity.startActivity(context, bean.getUser().getUid());
        }
    }
}
