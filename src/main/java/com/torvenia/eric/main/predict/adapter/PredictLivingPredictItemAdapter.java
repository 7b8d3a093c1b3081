/*
 * Renders each prediction as a row with a title, an optional help icon and a
 * PredictLivingGradLayout of options. The bean's mode code decides how the title is built, whether
 * the help icon shows, and which flags are passed to the option grid. The shared presenter is
 * handed to each grid. Option clicks come back from the grid through onClickItem and are passed on
 * to the OnOptionClickListener.
 */
package com.torvenia.eric.main.predict.adapter;

import android.annotation.SuppressLint;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvenia.eric.R;
import com.torvenia.eric.main.active.ui.activity.ActivePageH5Activity;
import com.torvenia.eric.main.base.listener.NoDoubleClickListener;
import com.torvenia.eric.main.predict.bean.BetFixedListEntity;
import com.torvenia.eric.main.predict.presenter.BetFixedPresenter2;
import com.torvenia.eric.main.predict.ui.widget.PredictLivingGradLayout;

import java.util.ArrayList;
import java.util.Arrays;

public class PredictLivingPredictItemAdapter extends BaseQuickAdapter implements PredictLivingGradLayout.BetMoreGradLayoutListener {
    private OnOptionClickListener listener;
    private BetFixedPresenter2 presenter;
    private String pageTag;

    public PredictLivingPredictItemAdapter(OnOptionClickListener listener, BetFixedPresenter2 presenter, String pageTag) {
        super(R.layout.item_predict_living_item);
        this.listener = listener;
        this.presenter = presenter;
        this.pageTag = pageTag;

    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // The adapter is raw, so items arrive as Object and are cast. Any other item type throws
        // ClassCastException.
        final BetFixedListEntity.DataBean.PredictionsBean bean = (BetFixedListEntity.DataBean.PredictionsBean) item;
        bindPredictItem(helper, bean);
    }

    @SuppressLint("SetTextI18n")
    protected void bindPredictItem(BaseViewHolder helper, BetFixedListEntity.DataBean.PredictionsBean bean) {
        TextView titleTv = helper.getView(R.id.title);
        TextView titleChildTv = helper.getView(R.id.titleChildTv);
        View bottomLine = helper.getView(R.id.predictMoreItemBottomLine);
        bottomLine.setVisibility(View.GONE);

        // The two mode lists are rebuilt on every bind. Membership in them decides the plain title
        // and the flags passed to the grid.
        String[] fixedItem = new String[]{"2", "6", "105", "106", "201", "205", "206", "207", "208", "101", "211", "213"};
        ArrayList<String> tempFixedItem1 = new ArrayList<>(Arrays.asList(fixedItem));

        String[] fixedItem2 = new String[]{"3", "7", "8", "108", "109", "203", "210", "214", "111", "112",};
        ArrayList<String> tempFixedItem2 = new ArrayList<>(Arrays.asList(fixedItem2));
        if (tempFixedItem1.contains(bean.getMode())) {
            titleChildTv.setVisibility(View.GONE);
            titleTv.setText(bean.getMode_name());
        } else if (tempFixedItem2.contains(bean.getMode())) {
            titleChildTv.setVisibility(View.GONE);
            titleTv.setText(bean.getMode_name());
        } else {
            // The child title is hidden in every branch. For other modes, the title is mode_name
            // with mode_remark in bold. Example: "Winner" plus " (Map 1)" puts bold from index 6
            // to the end. Mode "19" then replaces this with mode_type_remark.
            titleChildTv.setVisibility(View.GONE);
            String sourceString = bean.getMode_name() + bean.getMode_remark();
            SpannableStringBuilder builder = new SpannableStringBuilder(sourceString);
            StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
            builder.setSpan(styleSpan, bean.getMode_name().length(), sourceString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            titleTv.setText(builder);
            if (bean.getMode().equals("19")) {
                titleTv.setText(bean.getMode_type_remark());
            }
        }
        //显示说明tip
        ImageView bet_tips_iv_en = helper.getView(R.id.bet_tips_iv_en);
        // Only modes 105 and 106 show the tip icon. Visibility is set in both cases because rows
        // are recycled.
        updateEnTipVisibility(bet_tips_iv_en, bean);
        bet_tips_iv_en.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                openPredictDescription(bean);
            }
        });

        PredictLivingGradLayout grade = helper.getView(R.id.betMoreGardLayout);
        // The adapter itself receives the grid's option clicks through onClickItem.
        grade.setListener(this);
        grade.setmBetFixedPresenter(presenter);
        // newFixed is true for a mode in either list or for "202". Separate flags also tell the
        // grid about list 1, list 2 and mode "19".
        boolean newFixed = tempFixedItem1.contains(bean.getMode()) || tempFixedItem2.contains(bean.getMode()) || bean.getMode().equals("202");
        grade.setList(bean.getOption(), newFixed, tempFixedItem1.contains(bean.getMode()), tempFixedItem2.contains(bean.getMode()), bean.getMode().equals("19"));
    }

    private void updateEnTipVisibility(ImageView bet_tips_iv_en, BetFixedListEntity.DataBean.PredictionsBean bean) {
        if (bean.getMode().equals("106") || bean.getMode().equals("105")) {
            bet_tips_iv_en.setVisibility(View.VISIBLE);
        } else {
            bet_tips_iv_en.setVisibility(View.GONE);
        }
    }

    /**
     * 预测的说明
     */
    private void openPredictDescription(BetFixedListEntity.DataBean.PredictionsBean bean) {
        // Opens the web description page for this bean's mode, built by appending the mode code to
        // a fixed address.
        ActivePageH5Activity.start(mContext, "https://m.predict-host.example/prediction/prediction-type-description/" + bean.getMode());
    }

    /**
     * Called by the grid. With a null listener, option clicks are ignored.
     */
    @Override
    public void onClickItem(BetFixedListEntity.DataBean.PredictionsBean.OptionBean optionBean) {
        if (listener != null) {
            listener.onOptionClick(optionBean);
        }
    }

    /**
     * Implemented by the screen that handles a chosen prediction option.
     */
    public interface OnOptionClickListener {
        void onOptionClick(BetFixedListEntity.DataBean.PredictionsBean.OptionBean optionBean);
    }
}
