/*
 * Builds a horizontal row of clickable labels inside a FrameLayout, one TextView per bean, each
 * opening that bean's url through MatchWebDataActivity.startActivity1. A FrameLayout stacks its
 * children, so the row is laid out by hand: a running offset grows by each label's measured width
 * and becomes the next label's left margin. An optional small badge, chosen by the bean's tag
 * type, sits over a label's top right without moving later labels. Views are only added, never
 * removed, so a second call on the same container adds another row.
 */
package com.torvenia.eric.main.match.data

import android.content.Context
import android.view.Gravity
import android.widget.Checkable
import android.widget.FrameLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.torvenia.eric.R
import com.torvenia.eric.app.AppApplication
import com.torvenia.eric.common.click.getLastClickTime
import com.torvenia.eric.common.click.setLastClickTime
import com.torvenia.eric.main.match.bean.MatchNavigatinBean
import com.torvenia.eric.main.match.ui.activity.MatchWebDataActivity
import com.torvenia.eric.utils.DensityUtil

class MatchNavigationUtils {
    companion object{
        fun initSecondNavigate(
            context: Context,
            flNavigation: FrameLayout,
            list: List<MatchNavigatinBean>
        ) {
            // Pixel x-offset where the next label starts; it grows only by label widths.
            var showLeft = 0
            for (index in list.indices) {
                val textView = TextView(flNavigation.context)
                // The 11.5dp padding on each side is counted in measuredWidth, and the badge
                // offsets below subtract the same 11.5dp.
                textView.setPadding(DensityUtil.dpToPx(11.5f), 0, DensityUtil.dpToPx(11.5f), 0)

                textView.setTextColor(ContextCompat.getColor(context, R.color.color_3c3c3c))
                textView.textSize = 12f
                // The label shows name when AppApplication.isProduction() returns true, otherwise
                // name_en.
                if(AppApplication.isProduction()){
                    textView.text = list[index].name
                }else{
                    textView.text = list[index].name_en
                }
                textView.gravity = Gravity.CENTER_VERTICAL
                textView.setOnClickListener {
                    val now = System.currentTimeMillis()
                    // 1 second debounce; Checkable views always pass
                    if (now - textView.getLastClickTime() > 1000L || textView is Checkable) {
                        textView.setLastClickTime(now)
                        // The lambda captures index, so each label opens its own bean's url.
                        MatchWebDataActivity.startActivity1(
                            context,
                            list[index].url
                        )
                    }
                }
                val layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.MATCH_PARENT
                )
                layoutParams.gravity = Gravity.CENTER_VERTICAL
                layoutParams.leftMargin = showLeft
                flNavigation.addView(textView, layoutParams)

                // Zero specs mean UNSPECIFIED with no size limit, so measuredWidth is the natural
                // width including padding; this must follow setting text and padding. Example:
                // labels measuring 80px and 64px get left margins 0 and 80, leaving showLeft at
                // 144.
                textView.measure(0, 0)
                showLeft += textView.measuredWidth
                // A null tag or any type other than 1 or 2 adds no badge; badge widths never enter
                // showLeft.
                when (list[index].tag?.type) {
                    1 -> {
                        val tag = TextView(flNavigation.context)
                        tag.setPadding(DensityUtil.dpToPx(3f), 0, DensityUtil.dpToPx(3f), 0)
                        tag.gravity = Gravity.CENTER_VERTICAL
                        tag.text = "NEW"
                        tag.setTextColor(ContextCompat.getColor(context, R.color.white))
                        tag.textSize = 8f
                        tag.setBackgroundResource(R.drawable.bg_radius_ffb017)
                        val layoutParams1 = FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.WRAP_CONTENT,
                            DensityUtil.dpToPx(11f)
                        )
                        // Places the badge at the start of the label's right padding and 4dp below
                        // the top.
                        layoutParams1.leftMargin = showLeft - DensityUtil.dpToPx(11.5f)
                        layoutParams1.topMargin = DensityUtil.dpToPx(4f)
                        flNavigation.addView(tag, layoutParams1)

                    }
                    2 -> {
                        // A missing tag or data counts as 0, so this badge appears only for a
                        // positive count.
                        if ((list[index].tag?.data ?: 0) > 0) {
                            val tag = TextView(flNavigation.context)
                            tag.setPadding(DensityUtil.dpToPx(3f), 0, DensityUtil.dpToPx(3f), 0)
                            tag.gravity = Gravity.CENTER_VERTICAL
                            // Inserts the count into the match_content_tips string resource.
                            tag.text =
                                String.format(
                                    context.getString(R.string.match_content_tips),
                                    list[index].tag?.data
                                )
                            tag.setTextColor(ContextCompat.getColor(context, R.color.white))
                            tag.textSize = 8f
                            tag.setBackgroundResource(R.drawable.bg_match_content_tips)
                            val layoutParams1 = FrameLayout.LayoutParams(
                                FrameLayout.LayoutParams.WRAP_CONTENT,
                                DensityUtil.dpToPx(11f)
                            )
                            layoutParams1.leftMargin = showLeft - DensityUtil.dpToPx(11.5f)
                            layoutParams1.topMargin = DensityUtil.dpToPx(4f)
                            flNavigation.addView(tag, layoutParams1)

                        }
                    }
                }


            }
        }

    }
}
