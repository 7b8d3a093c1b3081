/*
 * Shows coupons in item_opinion_coupon rows and lets the user pick at most one usable coupon. Each
 * row's offer area is drawn in one of two styles chosen by AppApplication.isProduction(). Within
 * each style, the coupon's use rule type selects either a discount or a fixed reduction. Coupons
 * that cannot be used are greyed out and show a rule panel that expands and collapses. Tapping a
 * usable row toggles its selection, clears every other coupon, redraws all rows and then tells the
 * listener.
 */
package com.torvenia.eric.main.opinion.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.torvenia.eric.R;
import com.torvenia.eric.app.AppApplication;
import com.torvenia.eric.main.base.listener.NoDoubleClickListener;
import com.torvenia.eric.main.opinion.bean.OpinionCouponBean;

import java.text.DecimalFormat;

public class OpinionCouponAdapter extends BaseQuickAdapter<OpinionCouponBean.DataBean, BaseViewHolder> {

    /**
     * May be null; it is checked before each call.
     */
    private OnCouponClickListener listener;

    public OpinionCouponAdapter(OnCouponClickListener couponClickListener) {
        super(R.layout.item_opinion_coupon);
        this.listener = couponClickListener;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, OpinionCouponBean.DataBean item) {
        // All binding is done in bindCoupon.
        bindCoupon(baseViewHolder, item);
    }

    protected void bindCoupon(BaseViewHolder holder, OpinionCouponBean.DataBean item) {
        //设置优惠券名称

        holder.setText(R.id.couponNameTv, item.getTitle());
        // The production style shows the discount divided by ten with the discount label, hides
        // the percent icon and shows commonTips. The other style shows one hundred minus the
        // discount beside the percent icon and hides commonTips.
        if (AppApplication.isProduction()) {
            try {
                // Use rule type 1 means a discount; any other value is drawn as a reduction.
                if (item.getUseRuleType() == 1) {
                    //设置折扣类型
                    holder.setText(R.id.offTv, mContext.getString(R.string.opinions_dialog_coupon_discount));
                    //折扣值除以10显示，能整除时只显示整数位，否则保留一位小数。如55显示5.5，50显示5。

                    Integer discount = item.getDiscount();
                    // Unboxing a null discount throws NullPointerException here, and the catch
                    // below absorbs it. DecimalFormat follows the default locale, so the decimal
                    // separator may not be a dot.
                    String discountStr = discount % 10 == 0 ? String.valueOf(discount / 10) : new DecimalFormat("0.0").format((float) discount / 10);
                    // The Integer is unboxed, so this compares by value. The text size is set on
                    // every bind (26 sp for the free text, 35 sp for a number) because reused
                    // holders keep the last size.
                    if (discount == 0) {
                        //0折需要特殊处理，显示免费,并且隐藏折字
                        holder.setText(R.id.offNumTv, mContext.getString(R.string.opinions_dialog_coupon_free));
                        ((TextView) holder.getView(R.id.offNumTv)).setTextSize(26);
                        holder.getView(R.id.offTv).setVisibility(View.GONE);
                        VdsAgent.onSetViewVisibility(holder.getView(R.id.offTv), View.GONE);
                    } else {
                        ((TextView) holder.getView(R.id.offNumTv)).setTextSize(35);
                        holder.getView(R.id.offTv).setVisibility(View.VISIBLE);
                        VdsAgent.onSetViewVisibility(holder.getView(R.id.offTv), View.VISIBLE);

                        holder.setText(R.id.offNumTv, discountStr);
                    }
                } else {
                    //设置降低类型
                    holder.getView(R.id.offTv).setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(holder.getView(R.id.offTv), View.VISIBLE);
                    // For a reduction, the amount is shown at 26 sp next to the "P" label.
                    holder.setText(R.id.offTv, "P");
                    TextView offNumTv = (TextView) holder.getView(R.id.offNumTv);
                    offNumTv.setTextSize(26);
                    offNumTv.setText(String.valueOf(item.getReduce()));

                }
            } catch (Exception e) {
                // Any exception in the offer area, such as a null discount, is only logged, and
                // binding goes on with those views as they were.
                e.printStackTrace();
            }
            // These lines run after the try in every case, so a failure above still hides the
            // percent icon and shows commonTips.
            holder.getView(R.id.percentIv).setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.getView(R.id.percentIv), View.GONE);

            holder.getView(R.id.commonTips).setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holder.getView(R.id.commonTips), View.VISIBLE);
        } else {
            // These are defaults for this style; the branches below may hide the percent icon
            // again.
            holder.getView(R.id.percentIv).setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holder.getView(R.id.percentIv), View.VISIBLE);
            holder.getView(R.id.commonTips).setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.getView(R.id.commonTips), View.GONE);

            try {
                if (item.getUseRuleType() == 1) {
                    //设置折扣类型
                    holder.setText(R.id.offTv, mContext.getString(R.string.opinions_dialog_coupon_discount));
                    Integer discount = item.getDiscount();
                    //0折特殊处理
                    if (discount == 0) {
                        //折扣为0特殊处理,隐藏折，隐藏%，显示免费
                        holder.getView(R.id.offTv).setVisibility(View.GONE);
                        VdsAgent.onSetViewVisibility(holder.getView(R.id.offTv), View.GONE);
                        holder.getView(R.id.percentIv).setVisibility(View.GONE);
                        VdsAgent.onSetViewVisibility(holder.getView(R.id.percentIv), View.GONE);
                        holder.setText(R.id.offNumTv, mContext.getString(R.string.opinions_dialog_coupon_free));
                    } else {
                        holder.getView(R.id.offTv).setVisibility(View.VISIBLE);
                        VdsAgent.onSetViewVisibility(holder.getView(R.id.offTv), View.VISIBLE);
                        holder.getView(R.id.percentIv).setVisibility(View.VISIBLE);
                        VdsAgent.onSetViewVisibility(holder.getView(R.id.percentIv), View.VISIBLE);

                        // Shows the complement of the discount: 80 shows "20" and 55 shows "45".
                        holder.setText(R.id.offNumTv, String.valueOf(100 - discount));
                    }
                } else {
                    //设置降低类型
                    holder.setText(R.id.offTv, "P");
                    holder.getView(R.id.offTv).setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(holder.getView(R.id.offTv), View.VISIBLE);

                    TextView offNumTv = (TextView) holder.getView(R.id.offNumTv);
                    // Unlike the production style, the text size is not set here.
                    offNumTv.setText(String.valueOf(item.getReduce()));

                    holder.getView(R.id.percentIv).setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(holder.getView(R.id.percentIv), View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        //最后一项显示底部占位
        if (holder.getAdapterPosition() == getData().size() - 1) {
            // Only the row at the last adapter position shows the bottom placeholder; with four
            // coupons, that is position 3.
            holder.getView(R.id.placeholderView).setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holder.getView(R.id.placeholderView), View.VISIBLE);
        } else {
            holder.getView(R.id.placeholderView).setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.getView(R.id.placeholderView), View.GONE);
        }
        // The scope goes into commonTips only when the coupon has comments; otherwise its text is
        // not set in this bind.
        if (item.getCommentList().size() > 0) {
            holder.setText(R.id.commonTips, item.getScope());
        }

        holder.setText(R.id.deadLineTv, item.getValidityFormat());

        //设置选中标志
        if (item.getSelected()) {
            holder.getView(R.id.couponSelectedIv).setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holder.getView(R.id.couponSelectedIv), View.VISIBLE);
        } else {
            holder.getView(R.id.couponSelectedIv).setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.getView(R.id.couponSelectedIv), View.GONE);
        }

        // Unusable coupons show the rule panel and grey text, while usable ones hide the panel and
        // use the normal colours.
        if (!item.isCanUse()) {
            holder.getView(R.id.ruleCl).setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holder.getView(R.id.ruleCl), View.VISIBLE);
            // The rule lines are filled only when there are at least three comments, and only the
            // first three are used. With fewer comments, these lines are not set in this bind.
            if (item.getCommentList().size() >= 3) {
                holder.setText(R.id.ruleTv1, "1." + item.getCommentList().get(0));
                holder.setText(R.id.ruleTv2, "2." + item.getCommentList().get(1));
                holder.setText(R.id.ruleTv3, "3." + item.getCommentList().get(2));
            }

            //变灰
            holder.setTextColor(R.id.couponNameTv, ContextCompat.getColor(mContext, R.color.color_828282));
            holder.setTextColor(R.id.offNumTv, ContextCompat.getColor(mContext, R.color.color_828282));
            holder.setTextColor(R.id.offTv, ContextCompat.getColor(mContext, R.color.color_828282));
            holder.setTextColor(R.id.deadLineTv, ContextCompat.getColor(mContext, R.color.color_828282));
            // setTextColor handles percentIv as a TextView, the same as the other fields.
            holder.setTextColor(R.id.percentIv, ContextCompat.getColor(mContext, R.color.color_828282));
        } else {
            holder.getView(R.id.ruleCl).setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.getView(R.id.ruleCl), View.GONE);
            //恢复正常颜色
            holder.setTextColor(R.id.couponNameTv, ContextCompat.getColor(mContext, R.color.color_3c3c3c));
            holder.setTextColor(R.id.offNumTv, ContextCompat.getColor(mContext, R.color.color_ff513a));
            holder.setTextColor(R.id.offTv, ContextCompat.getColor(mContext, R.color.color_ff513a));
            // The deadline stays grey in both states.
            holder.setTextColor(R.id.deadLineTv, ContextCompat.getColor(mContext, R.color.color_828282));
            holder.setTextColor(R.id.percentIv, ContextCompat.getColor(mContext, R.color.color_ff513a));
        }

        //拓展规则点击
        holder.getView(R.id.ruleCl).setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            // The open state is kept in the coupon's openRule flag, so it belongs to the item
            // rather than the holder. Opening turns the arrow to 180 degrees and shows the rule
            // content; closing turns it back to 0 and hides the content. Each animation takes 200
            // ms.
            if (!item.isOpenRule()) {
                //旋转箭头
                holder.getView(R.id.openIv)
                        .animate()
                        .rotation(180)
                        .setDuration(200)
                        .start();
                holder.getView(R.id.ruleContentRl).setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(holder.getView(R.id.ruleContentRl), View.VISIBLE);
                item.setOpenRule(true);
            } else {
                //旋转箭头
                holder.getView(R.id.openIv)
                        .animate()
                        .rotation(0)
                        .setDuration(200)
                        .start();
                holder.getView(R.id.ruleContentRl).setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(holder.getView(R.id.ruleContentRl), View.GONE);
                item.setOpenRule(false);
            }
        });

        holder.itemView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Taps on unusable coupons change nothing and do not call the listener.
                if (!item.isCanUse()) {
                    return;
                }

                // Because this toggles, a second tap on the selected coupon deselects it. The
                // listener receives the item in either case, so it must check getSelected.
                item.setSelected(!item.getSelected());
                selectCoupon(item);
                if (listener != null) {
                    listener.onClick(item);
                }
            }
        });
    }

    /**
     * Clears the selection of every coupon whose id differs from the tapped one, then redraws all
     * rows. This leaves at most one coupon selected unless several items share an id. An empty
     * list skips the redraw.
     */
    private void selectCoupon(OpinionCouponBean.DataBean item) {
        if (mData.size() > 0) {
            for (OpinionCouponBean.DataBean it : mData) {
                if (it.getId() == item.getId()) {
                    continue;
                }
                it.setSelected(false);
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Called after a usable coupon's selection has been toggled and the other coupons cleared.
     */
    public interface OnCouponClickListener {
        void onClick(OpinionCouponBean.DataBean couponBean);
    }
}
