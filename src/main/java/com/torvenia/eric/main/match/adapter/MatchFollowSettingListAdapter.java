/*
 * Binds each followed-team row: Glide loads the team logo and a flag image built from the item's
 * nation code, and the name is set as text. The close-send button is shown and click-hooked only
 * for items whose push flag is off, while the more button is hooked on every row; hooked clicks
 * reach the list through the base adapter's child-click callback.
 */
package com.torvenia.eric.main.match.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvenia.eric.R;
import com.torvenia.eric.main.match.bean.UserTeamFollowBean;
import com.torvenia.eric.utils.ImageUtils;

public class MatchFollowSettingListAdapter extends BaseQuickAdapter<UserTeamFollowBean, BaseViewHolder> {
    /**
     * Overwritten on every bind, so it holds the name of the row bound most recently, not of any
     * chosen row.
     */
    private String teamName;

    public MatchFollowSettingListAdapter() {
        super(R.layout.item_follow_setting);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserTeamFollowBean item) {
        bindTeamItem(helper, item);
    }

    protected void bindTeamItem(final BaseViewHolder helper, final UserTeamFollowBean item) {
        Glide.with(mContext)
                .load(ImageUtils.getCompressWebpUrl(item.getLogo()))
                .dontAnimate()
                .into((ImageView) helper.getView(R.id.iv_team_logo));
        Glide.with(mContext)
                .load(ImageUtils.getCompressWebpUrl("https://assets.example/project/flag/" + item.getNation() + ".png"))
                .dontAnimate()
                .into((ImageView) helper.getView(R.id.iv_flag));
        helper.setText(R.id.tv_team_name, item.getName());
         teamName = item.getName();

        // In this library the flag passed to setGone means visible, so the button is hidden when
        // push is on and shown when it is off.
        if (item.getIs_push()) {
            helper
                    .setGone(R.id.btn_close_send, false);
        } else {
            helper.setGone(R.id.btn_close_send, true)
                    .addOnClickListener(R.id.btn_close_send);
        }
        helper
                .addOnClickListener(R.id.btn_do_more);
    }
}
