/*
 * Binds roll entries for a home list through BaseQuickAdapter, which calls convert with each row's
 * item. bindRollItem fills player count, owner name, a shortened end time, owner avatar and a lock
 * icon for password-protected entries. It then picks a status label and image style from the
 * winner flag and the status. Tapping a row opens RollDetailActivity for the entry and sends an
 * enter-room analytics event. Avatar taps go to the base adapter's child-click listener.
 */
package com.torvenia.eric.main.roll.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.torvenia.eric.R;
import com.torvenia.eric.common.analytics.AnalyticsTracker;
import com.torvenia.eric.main.roll.bean.RollItemBean;
import com.torvenia.eric.main.roll.ui.activity.RollDetailActivity;
import com.torvenia.eric.utils.GrayscaleTransformation;
import com.torvenia.eric.utils.ImageUtils;
import com.torvenia.eric.utils.StringUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.Map;

public class RollHomeAdapter extends BaseQuickAdapter {

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Items must be RollItemBean instances, and any other type fails the cast.
        bindRollItem(helper, (RollItemBean) item);
    }
    public RollHomeAdapter(Context context) {
        super(R.layout.item_roll_home);
    }

    protected void bindRollItem(BaseViewHolder holder, final RollItemBean item){
        holder.setText(R.id.tv_numb, StringUtils.formatNumber(item.getPlayers_count()));
        holder.setText(com.torvenia.esports.R.id.tv_name, item.getOwner_nickname());
        // Drops the last three characters of the end text, so a value like 12:30:45 becomes 12:30.
        // Values of three characters or fewer are shown as they are.
        holder.setText(com.torvenia.esports.R.id.tv_time, item.getEnd().length() > 3 ? item.getEnd().substring(0, item.getEnd().length() - 3) : item.getEnd());
        //用户头像
        Glide.with(mContext)
                .load(ImageUtils.getCompressAvatarUrl(item.getAvatar(),"xl"))
                .dontAnimate()
                .placeholder(R.mipmap.default_avatar)
                .into((CircleImageView) holder.getView(com.torvenia.esports.R.id.iv_avatar));
        // The lock shows whenever a password is set; null and empty both count as no password.
        holder.setVisible(R.id.iv_lock, !TextUtils.isEmpty(item.getPassword()));
        // Registers the avatar for BaseQuickAdapter's item-child click callback instead of
        // handling the tap here.
        holder.addOnClickListener(com.torvenia.esports.R.id.iv_avatar);

        // The winner check comes first, so a winning entry shows the win label even when its
        // status is 2.
        if(item.getIs_winner()) {
            holder.setVisible(com.torvenia.esports.R.id.tv_status, true);
            holder.setText(com.torvenia.esports.R.id.tv_status, mContext.getString(R.string.roll_item_win));
            holder.setTextColor(com.torvenia.esports.R.id.tv_status, mContext.getResources().getColor(R.color.color_ffa914));

            Glide.with(mContext).load(ImageUtils.getCompressWebpUrl(item.getImage()))
                    .dontAnimate()
                    .placeholder(R.mipmap.ic_def_holder)
                    .into((ImageView) holder.getView(R.id.iv_logo));

        } else if(item.getStatus() == 2) {
            holder.setVisible(com.torvenia.esports.R.id.tv_status, true);
            holder.setText(com.torvenia.esports.R.id.tv_status, mContext.getString(R.string.roll_item_end));
            holder.setTextColor(com.torvenia.esports.R.id.tv_status, mContext.getResources().getColor(R.color.white));


            // Ended entries get a grayscale copy of the item image.
            Glide.with(mContext).load(ImageUtils.getCompressWebpUrl(item.getImage()))
                    .transform(new GrayscaleTransformation(mContext))
                    .dontAnimate()
                    .placeholder(R.mipmap.ic_def_holder)
                    .into((ImageView) holder.getView(R.id.iv_logo));

        } else {
            // Hidden explicitly because a recycled row may still show a previous row's label.
            holder.setVisible(com.torvenia.esports.R.id.tv_status,false);

            Glide.with(mContext).load(ImageUtils.getCompressWebpUrl(item.getImage()))
                    .dontAnimate()
                    .placeholder(R.mipmap.ic_def_holder)
                    .into((ImageView) holder.getView(R.id.iv_logo));
        }

        if(!TextUtils.isEmpty(item.getTips())) {
            holder.setVisible(R.id.iv_recommend_ext, true);
            holder.setText(R.id.iv_recommend_ext, item.getTips());
        } else {
            // setGone with false hides the tips view entirely, so it takes no layout space.
            holder.setGone(R.id.iv_recommend_ext,false);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                RollDetailActivity.start(mContext,item.getRoll_id());
                Map<String,Object> properties = new HashMap<>();
                properties.put("ROLL_ID",item.getRoll_id());
                AnalyticsTracker.trackWithValueAndProperties("Event_Roll_Enter_Room", "", properties);
            }
        });


    }
}
