/*
 * Displays one sign-in leaderboard, either monthly or total, as a single non-paged list.
 * newInstance puts the board type and a serializable data object into the arguments, and onCreate
 * reads them back into fields. initView picks the matching list and builds an inline
 * BaseQuickAdapter that binds each row. setData later swaps in new data using the same selection
 * rule. Rows at adapter positions 0 to 2 get medal backgrounds, all others a plain one.
 */
package com.torvenia.eric.main.mine.ui.fragment;

import android.os.Bundle;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvenia.eric.main.auth.bean.SignInRankBean;
import com.torvenia.eric.main.base.fragment.BaseFragment;
import com.torvenia.eric.main.widget.textview.LevelTextView;
import com.torvenia.eric.utils.ImageUtils;
import com.torvenia.esports.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * 签到排行榜
 */
public class SignInRankFragment extends BaseFragment {

    private BaseQuickAdapter adapter;
    @BindView(R.id.rv)
    RecyclerView mRv;
    /**
     * Holds TYPE_MONTHLY or TYPE_TOTAL. Any value other than TYPE_MONTHLY selects the total board
     * wherever the list is chosen.
     */
    private int type;
    public static final String ARG_TYPE = "ARG_TYPE";
    public static final String ARG_BEAN = "ARG_BEAN";
    private SignInRankBean.DataEntity data;
    public static final int TYPE_MONTHLY = 0;
    public static final int TYPE_TOTAL = 1;
    /**
     * The list currently given to the adapter, taken from data by the type rule.
     */
    private List<SignInRankBean.ListEntity> list;


    public static SignInRankFragment newInstance(int type, SignInRankBean.DataEntity data) {
        Bundle args = new Bundle();
        args.putInt(ARG_TYPE, type);
        args.putSerializable(ARG_BEAN, data);
        SignInRankFragment fragment = new SignInRankFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        // The bare R in this file is com.torvenia.esports.R. Most resources here name
        // com.torvenia.eric.R explicitly.
        return com.torvenia.eric.R.layout.fragment_sign_in_rank;
    }

    @Override
    protected void initView() {
        mRv.setLayoutManager(new LinearLayoutManager(getContext()));
        // Only the chosen board, from getMonthly() or getTotal(), is dereferenced, so that board
        // must be non-null in data.
        list = type == TYPE_MONTHLY ? data.getMonthly().getList() : data.getTotal().getList();

        adapter = new BaseQuickAdapter<SignInRankBean.ListEntity, BaseViewHolder>(com.torvenia.eric.R.layout.item_sign_in_rank, list) {
            @Override
            protected void convert(BaseViewHolder helper, SignInRankBean.ListEntity item) {
                bindRankItem(helper, item);
            }

            // The parameter named data here is the row item, and it shadows the fragment's data
            // field.
            protected void bindRankItem(BaseViewHolder helper, SignInRankBean.ListEntity data) {
                helper.setText(com.torvenia.eric.R.id.tv_rank, data.getRank());
                helper.setText(R.id.tv_name, data.getNickname());
                // Level 5, for example, shows as "Lv 5", and the same level is passed to
                // LevelTextView.setLevel.
                helper.setText(com.torvenia.eric.R.id.tv_lv, "Lv " + data.getLevel());
                ((LevelTextView) helper.getView(com.torvenia.eric.R.id.tv_lv)).setLevel(data.getLevel());
                // The day count is joined directly to the localized suffix from
                // sign_v2_item_month_day, with no separator added.
                helper.setText(com.torvenia.eric.R.id.tv_days, data.getDays() + mContext.getString(com.torvenia.eric.R.string.sign_v2_item_month_day));
                // Loads the "xxl" compressed avatar URL. The default avatar shows until it
                // arrives, and dontAnimate turns off Glide's transition into the circular view.
                Glide.with(mContext)
                        .load(ImageUtils.getCompressAvatarUrl(data.getVp_avatar(), "xxl"))
                        .dontAnimate()
                        .placeholder(com.torvenia.eric.R.mipmap.default_avatar)
                        .into((CircleImageView) helper.getView(com.torvenia.eric.R.id.img_avatar));

                // The top three ranks get a medal background
                if (helper.getAdapterPosition() == 0) {
                    helper.setTextColor(com.torvenia.eric.R.id.tv_rank, ContextCompat.getColor(SignInRankFragment.this.getContext(), com.torvenia.eric.R.color.white));
                    helper.setBackgroundRes(com.torvenia.eric.R.id.tv_rank, com.torvenia.eric.R.mipmap.ic_sign_rank_01);
                } else if (helper.getAdapterPosition() == 1) {
                    helper.setTextColor(com.torvenia.eric.R.id.tv_rank, ContextCompat.getColor(SignInRankFragment.this.getContext(), com.torvenia.eric.R.color.white));
                    helper.setBackgroundRes(com.torvenia.eric.R.id.tv_rank, com.torvenia.eric.R.mipmap.ic_sign_rank_02);
                } else if (helper.getAdapterPosition() == 2) {
                    helper.setTextColor(com.torvenia.eric.R.id.tv_rank, ContextCompat.getColor(SignInRankFragment.this.getContext(), com.torvenia.eric.R.color.white));
                    helper.setBackgroundRes(com.torvenia.eric.R.id.tv_rank, com.torvenia.eric.R.mipmap.ic_sign_rank_03);
                } else {
                    // Row holders are recycled, so this branch resets both the text color and the
                    // background. Without that, a holder reused from a top-three row would keep
                    // its white text or medal. A position of RecyclerView.NO_POSITION (-1) also
                    // lands here.
                    helper.setTextColor(com.torvenia.eric.R.id.tv_rank, ContextCompat.getColor(SignInRankFragment.this.getContext(), com.torvenia.eric.R.color.color_a0a0a0));
                    helper.setBackgroundRes(com.torvenia.eric.R.id.tv_rank, com.torvenia.eric.R.color.white);
                }

            }
        };
        mRv.setAdapter(adapter);
        // The whole board arrives inside data, so paging is switched off.
        adapter.setEnableLoadMore(false);
    }

    /**
     * adapter is created only in initView, so this must be called after the view is set up. type
     * keeps its value from the arguments, so the same kind of board is shown.
     */
    public void setData(SignInRankBean.DataEntity data) {
        this.data = data;
        list = type == TYPE_MONTHLY ? this.data.getMonthly().getList() : this.data.getTotal().getList();
        adapter.setNewData(list);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the board type and data written by newInstance. getArguments() is null if the
        // fragment was built without that factory.
        type = getArguments().getInt(ARG_TYPE);
        data = (SignInRankBean.DataEntity) getArguments().getSerializable(ARG_BEAN);
    }
}
