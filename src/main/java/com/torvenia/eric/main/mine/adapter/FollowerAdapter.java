/*
 * Displays MyMsgBean users in a RecyclerView through VPRecyclerBaseListAdapter, which stores the
 * items and calls createViewHolder and then bindViewHolder for each row. Each bind fills the
 * avatar, star badge, name, time text and level. It also hides the follow layout, shows the
 * star-follow text and routes avatar and name taps to the user home page. A listener for follower
 * changes can be registered with setFollowerListener.
 */
package com.torvenia.eric.main.mine.adapter;

import android.content.Context;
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
import com.torvenia.eric.R;
import com.torvenia.eric.main.base.adapter.VPRecyclerBaseListAdapter;
import com.torvenia.eric.main.mine.bean.MyMsgBean;
import com.torvenia.eric.main.mine.ui.activity.UserHomeActivity;
import com.torvenia.eric.main.widget.textview.LevelTextView;
import com.torvenia.eric.main.widget.viewgroup.IdentityImageView;
import com.torvenia.eric.utils.ImageUtils;

/**
 * 关注用户列表的adapter
 */
public class FollowerAdapter extends VPRecyclerBaseListAdapter<MyMsgBean> {

    private Context context;

    public FollowerAdapter(Context context) {
        super(context);
        // The context is kept for starting UserHomeActivity from row taps.
        this.context = context;
    }

    @Override
    protected void bindViewHolder(int position, MyMsgBean data, RecyclerView.ViewHolder viewHolder) {
        ((FollowerVH) viewHolder).bindData(data, position);
    }

    @Override
    protected RecyclerView.ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        // Uses the inflater supplied by the base adapter. attachToRoot is false because
        // RecyclerView adds the row itself.
        View view = inflater.inflate(R.layout.item_social_follower, parent, false);
        return new FollowerVH(view);
    }

    class FollowerVH extends RecyclerView.ViewHolder {
        @BindView(R.id.item_follower_logo)
        IdentityImageView mAvatar;
        @BindView(R.id.item_follower_name)
        TextView mName;
        @BindView(R.id.item_follower_level)
        LevelTextView mLevel;
        @BindView(R.id.item_follower_time)
        TextView mTime;
        @BindView(R.id.rl_follow)
        RelativeLayout mFollowLayout;
        @BindView(R.id.tv_follow_star)
        TextView starFollow;

        public FollowerVH(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        /**
         * 绑定数据
         */
        public void bindData(MyMsgBean follower, int pos) {

            // Any exception while filling the row is printed and swallowed. The list keeps
            // drawing, but the row may show a mix of this item and whatever an earlier bind left.
            try {
                //设置头像
                Glide.with(getContext())
                        .load(ImageUtils.getCompressAvatarUrl(follower.getVp_avatar(), "l"))
                        .placeholder(R.mipmap.default_avatar)
                        .dontAnimate()
                        .into(mAvatar.getBigCircleImageView());
                //是否是明星
                if (follower.is_star()){
                    // Visibility is set in both branches, so a recycled row never keeps another
                    // user's badge.
                    mAvatar.getSmallCircleImageView().setVisibility(View.VISIBLE);
                    mAvatar.getSmallCircleImageView().setImageResource(R.mipmap.icon_vip);
                }else {
                    mAvatar.getSmallCircleImageView().setVisibility(View.GONE);
                }
                //设置显示用户名
                mName.setText(follower.getNickname());
                //设置关注时间
                mTime.setText(follower.getCreate_time());
                //设置等级
                if (follower.getLevel() > 0) {
                    //大于0则用户等级正常
                    mLevel.setText("Lv "+follower.getLevel());
                    // For level 3 the label first reads "Lv 3" and then setLevel(3) applies the
                    // level. A level of 0 or below takes the else branch and hides the view.
                    mLevel.setLevel(follower.getLevel());
                    mLevel.setVisibility(View.VISIBLE);
                    // Each visibility change is also passed to VdsAgent along with the view and
                    // its new state.
                    VdsAgent.onSetViewVisibility(mLevel, View.VISIBLE);
                }else {
                    mLevel.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(mLevel, View.GONE);
                }

                // These two views are set the same way for every item, whatever its data.
                mFollowLayout.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(mFollowLayout, View.GONE);
                starFollow.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(starFollow, View.VISIBLE);

                // The lambdas capture this row's item, so each rebind replaces the listeners with
                // ones for the new item.
                mAvatar.setOnClickListener(v ->onHeaderClick(follower,v));
                mName.setOnClickListener(v -> onNameClick(follower, v));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * 跳转到对方主页
         */
        private void onHeaderClick(MyMsgBean follower, View v) {
            VdsAgent.lambdaOnClick(v);
            // When getUid() equals the boxed integer 0, the tap is ignored and no page opens.
            if (follower.getUid().equals(0)){
                return;
            }
            UserHomeActivity.startActivity(context,follower.getUid());
        }

        /**
         * 跳转到对方主页
         */
        private void onNameClick(MyMsgBean follower, View v) {
            VdsAgent.lambdaOnClick(v);
            // Same guard as onHeaderClick, so a tap on the name and a tap on the avatar behave
            // alike.
            if (follower.getUid().equals(0)){
                return;
            }
            UserHomeActivity.startActivity(context,follower.getUid());
        }
    }

    private OnFollowerListener followerListener;

    public interface OnFollowerListener{
        void onFollowerChanged();
    }

    public void setFollowerListener(OnFollowerListener listener){
        this.followerListener = listener;
    }
}
