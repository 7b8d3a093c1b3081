/*
 * Binds one betting handicap row in one of two layouts, a three-column basketball row or a
 * football row with home, draw and away columns, picked by the holder's view type. The constructor
 * maps each view type to its layout, and convert hands every item to bindHandicap. Each bind first
 * resets all columns to a neutral look. It then shows the result icons from the result code,
 * optionally highlights the recommended columns from the recommend code, and finally sets the
 * divider. The highlight flag is fixed at construction and applies to every row.
 */
package com.torvenia.eric.main.opinion.adapter;

import android.view.View;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.torvenia.eric.R;
import com.torvenia.eric.main.opinion.bean.OpinionItemSportsDetailBean;

import java.util.ArrayList;

public class OpinionItemSportsDetailAdapter extends BaseMultiItemQuickAdapter {

    /**
     * View-type keys that the constructor maps to layouts; the holder's view type picks the switch
     * branch, and each branch touches only ids that exist in its own layout.
     */
    private static final int TYPE_FOOTBALL = 1;
    private static final int TYPE_BASKETBALL = 2;

    //采纳高亮 默认不高亮
    private boolean highlightRecommend = false;

    /**
     * Every item is cast to HandicapBean, so the data list given to this adapter must hold only
     * those beans; anything else fails here with a ClassCastException.
     */
    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindHandicap(helper, (OpinionItemSportsDetailBean.DataBean.PlanBean.MatchBean.HandicapBean) item);
    }

    /**
     * Starts from an empty list and registers one layout per view type. The highlight flag is only
     * set here and has no setter, so changing it means building a new adapter.
     */
    public OpinionItemSportsDetailAdapter(boolean highlightRecommend) {
        super(new ArrayList());
        addItemType(TYPE_FOOTBALL, R.layout.item_opinion_sports_football);
        addItemType(TYPE_BASKETBALL, R.layout.item_opinion_sports_basketball);
        this.highlightRecommend = highlightRecommend;
    }

    /**
     * Works in four ordered steps: reset, result icons, recommend highlight, divider. The
     * highlight step reads back the icon visibility set by the result step. A view type other than
     * 1 or 2 matches no case and leaves the row unbound.
     */
    protected void bindHandicap(BaseViewHolder helper, OpinionItemSportsDetailBean.DataBean.PlanBean.MatchBean.HandicapBean handicap) {
        switch (helper.getItemViewType()) {
            case TYPE_BASKETBALL:
                helper.setText(R.id.tv_type_01, handicap.getLeft_text());
                helper.setText(R.id.tv_type_02, handicap.getMiddle_text());
                helper.setText(R.id.tv_type_03, handicap.getRight_text());
                // Every icon is hidden and every column reset to dark text on a light background
                // before any code is applied, because holders are recycled and would otherwise
                // keep marks from an earlier row.
                helper.setVisible(R.id.iv_choose_01, false);
                helper.setVisible(R.id.iv_choose_02, false);
                helper.setVisible(R.id.iv_choose_03, false);
                helper.setTextColor(R.id.tv_type_01, ContextCompat.getColor(helper.itemView.getContext(), R.color.color_3c3c3c));
                helper.setTextColor(R.id.tv_type_02, ContextCompat.getColor(helper.itemView.getContext(), R.color.color_3c3c3c));
                helper.setTextColor(R.id.tv_type_03, ContextCompat.getColor(helper.itemView.getContext(), R.color.color_3c3c3c));
                helper.setBackgroundColor(R.id.tv_type_01, ContextCompat.getColor(helper.itemView.getContext(), R.color.color_f7f7f7));
                helper.setBackgroundColor(R.id.tv_type_02, ContextCompat.getColor(helper.itemView.getContext(), R.color.color_f7f7f7));
                helper.setBackgroundColor(R.id.tv_type_03, ContextCompat.getColor(helper.itemView.getContext(), R.color.color_f7f7f7));

                //显示命中的比赛结果
                if (handicap.getResultX() == 1) {
                    // The result code acts like bit flags over the three columns: 1 is the first,
                    // 2 the second and 4 the third, so 3 (1+2) marks the first two and 6 (2+4) the
                    // last two. Any other code, such as 0 or 5, leaves all three icons hidden.
                    helper.setVisible(R.id.iv_choose_01, true);
                } else if (handicap.getResultX() == 2) {
                    helper.setVisible(R.id.iv_choose_02, true);
                } else if (handicap.getResultX() == 3) {
                    helper.setVisible(R.id.iv_choose_01, true);
                    helper.setVisible(R.id.iv_choose_02, true);
                } else if (handicap.getResultX() == 4) {
                    helper.setVisible(R.id.iv_choose_03, true);
                } else if (handicap.getResultX() == 6) {
                    helper.setVisible(R.id.iv_choose_02, true);
                    helper.setVisible(R.id.iv_choose_03, true);
                }
                // All three icons get the yellow image here, hidden ones included, so a recycled
                // holder never keeps a white image. This must run before the highlight step, which
                // may then swap visible icons to white.
                helper.setImageResource(R.id.iv_choose_01, R.mipmap.item_opinion_choose_yellow);
                helper.setImageResource(R.id.iv_choose_02, R.mipmap.item_opinion_choose_yellow);
                helper.setImageResource(R.id.iv_choose_03, R.mipmap.item_opinion_choose_yellow);

                //采纳状态
                if (highlightRecommend) {
                    // The recommend code uses the same mapping as the result code, and each picked
                    // column gets white text on the orange background. Example: with result 3 and
                    // recommend 2, columns one and two show icons, but only column two turns
                    // orange and only its icon turns white; column one's icon stays yellow.
                    if (handicap.getRecommend() == 1) {
                        helper.setTextColor(R.id.tv_type_01, ContextCompat.getColor(helper.itemView.getContext(), R.color.white));
                        helper.setBackgroundColor(R.id.tv_type_01, ContextCompat.getColor(helper.itemView.getContext(), R.color.color_ffa400));
                        // Swaps in the white icon only where the result step made the icon
                        // visible, so a highlighted column with no result mark stays without an
                        // icon.
                        if (helper.getView(R.id.iv_choose_01).getVisibility() == View.VISIBLE) {
                            helper.setImageResource(R.id.iv_choose_01, R.mipmap.item_opinion_choose_white);
                        }
                    } else if (handicap.getRecommend() == 2) {
                        helper.setTextColor(R.id.tv_type_02, ContextCompat.getColor(helper.itemView.getContext(), R.color.white));
                        helper.setBackgroundColor(R.id.tv_type_02, ContextCompat.getColor(helper.itemView.getContext(), R.color.color_ffa400));
                        if (helper.getView(R.id.iv_choose_02).getVisibility() == View.VISIBLE) {
                            helper.setImageResource(R.id.iv_choose_02, R.mipmap.item_opinion_choose_white);
                        }
                    } else if (handicap.getRecommend() == 3) {
                        helper.setTextColor(R.id.tv_type_01, ContextCompat.getColor(helper.itemView.getContext(), R.color.white));
                        helper.setBackgroundColor(R.id.tv_type_01, ContextCompat.getColor(helper.itemView.getContext(), R.color.color_ffa400));
                        helper.setTextColor(R.id.tv_type_02, ContextCompat.getColor(helper.itemView.getContext(), R.color.white));
                        helper.setBackgroundColor(R.id.tv_type_02, ContextCompat.getColor(helper.itemView.getContext(), R.color.color_ffa400));
                        if (helper.getView(R.id.iv_choose_01).getVisibility() == View.VISIBLE) {
                            helper.setImageResource(R.id.iv_choose_01, R.mipmap.item_opinion_choose_white);
                        }
                        if (helper.getView(R.id.iv_choose_02).getVisibility() == View.VISIBLE) {
                            helper.setImageResource(R.id.iv_choose_02, R.mipmap.item_opinion_choose_white);
                        }
                    } else if (handicap.getRecommend() == 4) {
                        helper.setTextColor(R.id.tv_type_03, ContextCompat.getColor(helper.itemView.getContext(), R.color.white));
                        helper.setBackgroundColor(R.id.tv_type_03, ContextCompat.getColor(helper.itemView.getContext(), R.color.color_ffa400));
                        if (helper.getView(R.id.iv_choose_03).getVisibility() == View.VISIBLE) {
                            helper.setImageResource(R.id.iv_choose_03, R.mipmap.item_opinion_choose_white);
                        }
                    } else if (handicap.getRecommend() == 6) {
                        helper.setTextColor(R.id.tv_type_02, ContextCompat.getColor(helper.itemView.getContext(), R.color.white));
                        helper.setBackgroundColor(R.id.tv_type_02, ContextCompat.getColor(helper.itemView.getContext(), R.color.color_ffa400));
                        helper.setTextColor(R.id.tv_type_03, ContextCompat.getColor(helper.itemView.getContext(), R.color.white));
                        helper.setBackgroundColor(R.id.tv_type_03, ContextCompat.getColor(helper.itemView.getContext(), R.color.color_ffa400));
                        if (helper.getView(R.id.iv_choose_02).getVisibility() == View.VISIBLE) {
                            helper.setImageResource(R.id.iv_choose_02, R.mipmap.item_opinion_choose_white);
                        }
                        if (helper.getView(R.id.iv_choose_03).getVisibility() == View.VISIBLE) {
                            helper.setImageResource(R.id.iv_choose_03, R.mipmap.item_opinion_choose_white);
                        }
                    }
                }

                // Hides the divider only when the holder's adapter position equals the size of
                // mData, and shows it in every other case; with 3 items, only adapter position 3
                // hides it. Both branches set it because a recycled holder may carry either state.
                // Each change is also reported to VdsAgent.
                if (helper.getAdapterPosition() == mData.size()) {
                    View lineView = helper.getView(R.id.v_line);
                    lineView.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(lineView, View.GONE);
                } else {
                    View lineView = helper.getView(R.id.v_line);
                    lineView.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(lineView, View.VISIBLE);
                }
                break;
            case TYPE_FOOTBALL:
                // Only this layout shows the play type label. Its home, draw and away columns take
                // the left, middle and right texts, matching the first, second and third
                // basketball columns.
                helper.setText(R.id.tv_type, handicap.getPlay_type());
                helper.setText(R.id.tv_home_rate, handicap.getLeft_text());
                helper.setText(R.id.tv_draw_rate, handicap.getMiddle_text());
                helper.setText(R.id.tv_away_rate, handicap.getRight_text());

                helper.setVisible(R.id.iv_home_choose, false);
                helper.setVisible(R.id.iv_draw_choose, false);
                helper.setVisible(R.id.iv_away_choose, false);
                helper.setTextColor(R.id.tv_home_rate, ContextCompat.getColor(helper.itemView.getContext(), R.color.color_3c3c3c));//默认文字颜色
                helper.setTextColor(R.id.tv_draw_rate, ContextCompat.getColor(helper.itemView.getContext(), R.color.color_3c3c3c));
                helper.setTextColor(R.id.tv_away_rate, ContextCompat.getColor(helper.itemView.getContext(), R.color.color_3c3c3c));
                helper.setBackgroundColor(R.id.tv_home_rate, ContextCompat.getColor(helper.itemView.getContext(), R.color.color_f7f7f7));
                helper.setBackgroundColor(R.id.tv_draw_rate, ContextCompat.getColor(helper.itemView.getContext(), R.color.color_f7f7f7));
                helper.setBackgroundColor(R.id.tv_away_rate, ContextCompat.getColor(helper.itemView.getContext(), R.color.color_f7f7f7));

                //显示命中的比赛结果
                if (handicap.getResultX() == 1) {
                    //主赢
                    helper.setVisible(R.id.iv_home_choose, true);
                } else if (handicap.getResultX() == 2) {
                    //平局
                    helper.setVisible(R.id.iv_draw_choose, true);
                } else if (handicap.getResultX() == 3) {
                    // Code 3 is 1+2, so home and draw are both marked.
                    helper.setVisible(R.id.iv_home_choose, true);
                    helper.setVisible(R.id.iv_draw_choose, true);
                } else if (handicap.getResultX() == 4) {
                    helper.setVisible(R.id.iv_away_choose, true);
                } else if (handicap.getResultX() == 6) {
                    // Code 6 is 2+4, so draw and away are both marked.
                    helper.setVisible(R.id.iv_draw_choose, true);
                    helper.setVisible(R.id.iv_away_choose, true);
                }
                // The same order rule as the basketball branch applies: yellow is reset here, and
                // the white swaps below depend on the visibility set just above.
                helper.setImageResource(R.id.iv_home_choose, R.mipmap.item_opinion_choose_yellow);
                helper.setImageResource(R.id.iv_draw_choose, R.mipmap.item_opinion_choose_yellow);
                helper.setImageResource(R.id.iv_away_choose, R.mipmap.item_opinion_choose_yellow);

                //采纳状态
                if (highlightRecommend) {
                    // Runs only when highlightRecommend was true at construction; otherwise no
                    // column turns orange and every visible icon stays yellow.
                    if (handicap.getRecommend() == 1) {
                        //主胜
                        helper.setTextColor(R.id.tv_home_rate, ContextCompat.getColor(helper.itemView.getContext(), R.color.white));
                        helper.setBackgroundColor(R.id.tv_home_rate, ContextCompat.getColor(helper.itemView.getContext(), R.color.color_ffa400));
                        if (helper.getView(R.id.iv_home_choose).getVisibility() == View.VISIBLE) {
                            helper.setImageResource(R.id.iv_home_choose, R.mipmap.item_opinion_choose_white);
                        }
                    } else if (handicap.getRecommend() == 2) {
                        //平局
                        helper.setTextColor(R.id.tv_draw_rate, ContextCompat.getColor(helper.itemView.getContext(), R.color.white));
                        helper.setBackgroundColor(R.id.tv_draw_rate, ContextCompat.getColor(helper.itemView.getContext(), R.color.color_ffa400));
                        if (helper.getView(R.id.iv_draw_choose).getVisibility() == View.VISIBLE) {
                            helper.setImageResource(R.id.iv_draw_choose, R.mipmap.item_opinion_choose_white);
                        }
                    } else if (handicap.getRecommend() == 3) {
                        //主平
                        helper.setTextColor(R.id.tv_home_rate, ContextCompat.getColor(helper.itemView.getContext(), R.color.white));
                        helper.setBackgroundColor(R.id.tv_home_rate, ContextCompat.getColor(helper.itemView.getContext(), R.color.color_ffa400));
                        helper.setTextColor(R.id.tv_draw_rate, ContextCompat.getColor(helper.itemView.getContext(), R.color.white));
                        helper.setBackgroundColor(R.id.tv_draw_rate, ContextCompat.getColor(helper.itemView.getContext(), R.color.color_ffa400));
                        if (helper.getView(R.id.iv_home_choose).getVisibility() == View.VISIBLE) {
                            helper.setImageResource(R.id.iv_home_choose, R.mipmap.item_opinion_choose_white);
                        }
                        if (helper.getView(R.id.iv_draw_choose).getVisibility() == View.VISIBLE) {
                            helper.setImageResource(R.id.iv_draw_choose, R.mipmap.item_opinion_choose_white);
                        }
                    } else if (handicap.getRecommend() == 4) {
                        //客胜
                        helper.setTextColor(R.id.tv_away_rate, ContextCompat.getColor(helper.itemView.getContext(), R.color.white));
                        helper.setBackgroundColor(R.id.tv_away_rate, ContextCompat.getColor(helper.itemView.getContext(), R.color.color_ffa400));
                        if (helper.getView(R.id.iv_away_choose).getVisibility() == View.VISIBLE) {
                            helper.setImageResource(R.id.iv_away_choose, R.mipmap.item_opinion_choose_white);
                        }
                    } else if (handicap.getRecommend() == 6) {
                        //平客
                        helper.setTextColor(R.id.tv_draw_rate, ContextCompat.getColor(helper.itemView.getContext(), R.color.white));
                        helper.setBackgroundColor(R.id.tv_draw_rate, ContextCompat.getColor(helper.itemView.getContext(), R.color.color_ffa400));
                        helper.setTextColor(R.id.tv_away_rate, ContextCompat.getColor(helper.itemView.getContext(), R.color.white));
                        helper.setBackgroundColor(R.id.tv_away_rate, ContextCompat.getColor(helper.itemView.getContext(), R.color.color_ffa400));
                        if (helper.getView(R.id.iv_draw_choose).getVisibility() == View.VISIBLE) {
                            helper.setImageResource(R.id.iv_draw_choose, R.mipmap.item_opinion_choose_white);
                        }
                        if (helper.getView(R.id.iv_away_choose).getVisibility() == View.VISIBLE) {
                            helper.setImageResource(R.id.iv_away_choose, R.mipmap.item_opinion_choose_white);
                        }
                    }
                }

                // Uses the same divider rule as the basketball branch, comparing the adapter
                // position with the size of the base adapter's mData list.
                if (helper.getAdapterPosition() == mData.size()) {
                    View lineView = helper.getView(R.id.v_line);
                    lineView.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(lineView, View.GONE);
                } else {
                    View lineView = helper.getView(R.id.v_line);
                    lineView.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(lineView, View.VISIBLE);
                }

                break;
        }
    }

}
