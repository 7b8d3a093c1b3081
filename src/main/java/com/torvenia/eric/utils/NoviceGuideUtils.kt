/*
 * Builds and drives the novice-guide card on the prediction page and the dialogs and popups around
 * it, all as companion functions that share no state across calls. initNoviceGuideView is the
 * entry point: it paints the card through refreshNoviceGuideUI from entity.data.missionStatus,
 * then wires the card's action button and its more button, and both read that same status when
 * tapped. The action button may switch MainActivity tabs, post through the presenter, or open the
 * four-page course dialog, whose next button, swipe listener and dot row share one mutable page
 * index. The more button adjusts a two-row menu list that is kept across taps, and it routes the
 * picked row by its label to hide the card or close it for good. The remaining functions show
 * standalone dialogs and popups built from layout resources and from values read through SPUtils.
 */
package com.torvenia.eric.utils

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import com.torvenia.eric.R
import com.torvenia.eric.common.ktextend.setOnClickSingleListener
import com.torvenia.eric.common.analytics.AnalyticsTracker
import com.torvenia.eric.main.MainActivity
import com.torvenia.eric.main.auth.ui.activity.BindMobileActivity
import com.torvenia.eric.main.community.bean.BetMoreMenuBean
import com.torvenia.eric.main.mine.ui.activity.SteamSettingsActivity
import com.torvenia.eric.main.predict.bean.PredictNoviceGuideDetailBean
import com.torvenia.eric.main.predict.presenter.PredictMainPresenter
import com.torvenia.eric.main.predict.ui.fragment.PredictMainFragment
import com.torvenia.eric.main.widget.popupwindow.NoviceGuideMenuPopupWindow
import com.torvenia.eric.main.widget.popupwindow.PredictDetailMyPCoinPopupWindow
import com.torvenia.eric.utils.sp.SPUtils
import com.torvenia.eric.utils.toast.ToastUtils

/**
 * Holds no instance members; every function lives in the companion object and is called on the
 * class itself.
 */
class NoviceGuideUtils {
    companion object {

        /**
         * Repaints the four-step guide card for entity.data.missionStatus in two passes. First it
         * resets every step icon to its _3 image, every step title to default text in grey a0a0a0,
         * and the header title and both divider lines, then the when below overrides only the
         * views that the given status changes. The reset pass is what keeps a reused card from
         * showing leftovers of an earlier status, since each branch touches only some of the
         * views.
         */
        private fun refreshNoviceGuideUI(
            context: Context,
            noviceGuide : View,
            entity: PredictNoviceGuideDetailBean
        )  {
            val noviceGuideFistIcon = noviceGuide.findViewById<ImageView>(R.id.imageView20)
            val noviceGuideSecondIcon = noviceGuide.findViewById<ImageView>(R.id.imageView57)
            val noviceGuideThirdIcon = noviceGuide.findViewById<ImageView>(R.id.imageView58)
            val noviceGuideFourIcon = noviceGuide.findViewById<ImageView>(R.id.imageView84)
            val noviceGuideFistTitleTv = noviceGuide.findViewById<TextView>(R.id.textView130)
            val noviceGuideSecondTitleTv = noviceGuide.findViewById<TextView>(R.id.textView132)
            val noviceGuideThirdTitleTv = noviceGuide.findViewById<TextView>(R.id.textView133)
            val noviceGuideFourTitleTv = noviceGuide.findViewById<TextView>(R.id.textView134)
            val noviceGuideArrow1 = noviceGuide.findViewById<ImageView>(R.id.imageView89)
            val noviceGuideArrow2 = noviceGuide.findViewById<ImageView>(R.id.imageView85)
            val noviceGuideArrow3 = noviceGuide.findViewById<ImageView>(R.id.imageView86)
            val noviceGuideWaitResultTv = noviceGuide.findViewById<TextView>(R.id.waitPredictResultTv)
            // The wait text starts hidden and the button re-enabled on every repaint; only status
            // 70 shows the wait text again.
            noviceGuideWaitResultTv.visibility = View.INVISIBLE
            val noviceGuideMethodBtn = noviceGuide.findViewById<TextView>(R.id.textView136)
            noviceGuideMethodBtn.isEnabled = true
            val title = noviceGuide.findViewById<TextView>(R.id.textView84)
            val line1 = noviceGuide.findViewById<View>(R.id.view61)
            val line2 = noviceGuide.findViewById<View>(R.id.view62)
            noviceGuideFistIcon.setImageResource(R.mipmap.novice_guide_bind_3)
            noviceGuideSecondIcon.setImageResource(R.mipmap.novice_guide_free_p_3)
            noviceGuideThirdIcon.setImageResource(R.mipmap.novice_guide_predict_3)
            noviceGuideFourIcon.setImageResource(R.mipmap.novice_guide_mall_3)
            noviceGuideFistTitleTv.text = context.getString(R.string.predicting_novice_guide_no_bind1)
            // bonusGolds is turned into a string and passed as the single argument of the format
            // resource, so a value of 50 reaches the title as "50".
            noviceGuideSecondTitleTv.text = String.format(context.getString(R.string.predicting_novice_guide_free_get_p), entity.data.bonusGolds.toString())
            noviceGuideThirdTitleTv.text = context.getString(R.string.predicting_novice_guide_predict)
            noviceGuideFourTitleTv.text = context.getString(R.string.predicting_novice_guide_mall)
            noviceGuideFistTitleTv.setTextColor(ContextCompat.getColor(context,R.color.color_a0a0a0))
            noviceGuideSecondTitleTv.setTextColor(ContextCompat.getColor(context,R.color.color_a0a0a0))
            noviceGuideThirdTitleTv.setTextColor(ContextCompat.getColor(context,R.color.color_a0a0a0))
            noviceGuideFourTitleTv.setTextColor(ContextCompat.getColor(context,R.color.color_a0a0a0))

            title.text = context.getString(R.string.predicting_novice_guide_title)
            title.setTextColor(ContextCompat.getColor(context, R.color.color_3c3c3c))
            line1.background = ContextCompat.getDrawable(context,R.color.color_1e1e1e)
            line2.background = ContextCompat.getDrawable(context,R.color.color_1e1e1e)

            // Each branch lights up the steps reached so far: earlier steps get their _1 icon and
            // dark 3c3c3c title, the current step gets its _2 icon, and one arrow gets arrow_2.
            // Any status other than 20, 40, 60, 70, 80 and 100 leaves only the reset state, with
            // the action button's visibility and the arrow images as they were before the call.
            when (entity.data.missionStatus) {
                // Status 100 hides the action button, shows every step with its _1 icon and dark
                // title, and switches the header text, header colour and both divider lines to the
                // 308df1 accent.
                100 -> {
                    noviceGuideMethodBtn.visibility = View.GONE
                    noviceGuideArrow1.setImageResource(R.mipmap.novice_guide_arrow_1)
                    noviceGuideArrow2.setImageResource(R.mipmap.novice_guide_arrow_1)
                    noviceGuideArrow3.setImageResource(R.mipmap.novice_guide_arrow_1)
                    noviceGuideFistIcon.setImageResource(R.mipmap.novice_guide_bind_1)
                    noviceGuideSecondIcon.setImageResource(R.mipmap.novice_guide_free_p_1)
                    noviceGuideThirdIcon.setImageResource(R.mipmap.novice_guide_predict_1)
                    noviceGuideFourIcon.setImageResource(R.mipmap.novice_guide_mall_1)
                    noviceGuideFistTitleTv.text = context.getString(R.string.predicting_novice_guide_bind_ed)
                    noviceGuideSecondTitleTv.text = context.getString(R.string.predicting_novice_guide_get_ed_p)
                    noviceGuideThirdTitleTv.text = context.getString(R.string.predicting_novice_guide_predict)
                    noviceGuideFourTitleTv.text = context.getString(R.string.predicting_novice_guide_mall)
                    noviceGuideFistTitleTv.setTextColor(ContextCompat.getColor(context,R.color.color_3c3c3c))
                    noviceGuideSecondTitleTv.setTextColor(ContextCompat.getColor(context,R.color.color_3c3c3c))
                    noviceGuideThirdTitleTv.setTextColor(ContextCompat.getColor(context,R.color.color_3c3c3c))
                    noviceGuideFourTitleTv.setTextColor(ContextCompat.getColor(context,R.color.color_3c3c3c))
                    title.text = context.getString(R.string.predicting_novice_guide_finish)
                    title.setTextColor(ContextCompat.getColor(context, R.color.color_308df1))
                    line1.background = ContextCompat.getDrawable(context,R.color.color_308df1)
                    line2.background = ContextCompat.getDrawable(context,R.color.color_308df1)

                }
                // Status 80 differs from 100 in keeping the action button, giving the fourth step
                // its _2 icon and the third arrow arrow_2, and leaving the header and lines in
                // their reset colours.
                80 -> {
                    noviceGuideMethodBtn.visibility = View.VISIBLE
                    noviceGuideMethodBtn.text = context.getString(R.string.predicting_novice_guide_mall_for_btn)
                    noviceGuideArrow1.setImageResource(R.mipmap.novice_guide_arrow_1)
                    noviceGuideArrow2.setImageResource(R.mipmap.novice_guide_arrow_1)
                    noviceGuideArrow3.setImageResource(R.mipmap.novice_guide_arrow_2)
                    noviceGuideFistIcon.setImageResource(R.mipmap.novice_guide_bind_1)
                    noviceGuideSecondIcon.setImageResource(R.mipmap.novice_guide_free_p_1)
                    noviceGuideThirdIcon.setImageResource(R.mipmap.novice_guide_predict_1)
                    noviceGuideFourIcon.setImageResource(R.mipmap.novice_guide_mall_2)
                    noviceGuideFistTitleTv.text = context.getString(R.string.predicting_novice_guide_bind_ed)
                    noviceGuideSecondTitleTv.text = context.getString(R.string.predicting_novice_guide_get_ed_p)
                    noviceGuideThirdTitleTv.text = context.getString(R.string.predicting_novice_guide_predict)
                    noviceGuideFourTitleTv.text = context.getString(R.string.predicting_novice_guide_mall)
                    noviceGuideFistTitleTv.setTextColor(ContextCompat.getColor(context,R.color.color_3c3c3c))
                    noviceGuideSecondTitleTv.setTextColor(ContextCompat.getColor(context,R.color.color_3c3c3c))
                    noviceGuideThirdTitleTv.setTextColor(ContextCompat.getColor(context,R.color.color_3c3c3c))
                    noviceGuideFourTitleTv.setTextColor(ContextCompat.getColor(context,R.color.color_3c3c3c))
                }
                // Statuses 70 and 60 draw the same icons and arrows; 70 differs in its button
                // text, in the third title's wait-result text and in showing waitPredictResultTv,
                // which the reset pass hid.
                70 -> {
                    noviceGuideMethodBtn.visibility = View.VISIBLE
                    noviceGuideMethodBtn.text = context.getString(R.string.predicting_novice_guide_predict_tip)
                    noviceGuideArrow1.setImageResource(R.mipmap.novice_guide_arrow_1)
                    noviceGuideArrow2.setImageResource(R.mipmap.novice_guide_arrow_2)
                    noviceGuideFistIcon.setImageResource(R.mipmap.novice_guide_bind_1)
                    noviceGuideSecondIcon.setImageResource(R.mipmap.novice_guide_free_p_1)
                    noviceGuideThirdIcon.setImageResource(R.mipmap.novice_guide_predict_2)
                    noviceGuideFistTitleTv.text = context.getString(R.string.predicting_novice_guide_bind_ed)
                    noviceGuideSecondTitleTv.text = context.getString(R.string.predicting_novice_guide_get_ed_p)
                    noviceGuideThirdTitleTv.text = context.getString(R.string.predicting_novice_guide_wait_result)
                    noviceGuideFistTitleTv.setTextColor(ContextCompat.getColor(context,R.color.color_3c3c3c))
                    noviceGuideSecondTitleTv.setTextColor(ContextCompat.getColor(context,R.color.color_3c3c3c))
                    noviceGuideThirdTitleTv.setTextColor(ContextCompat.getColor(context,R.color.color_3c3c3c))
                    noviceGuideWaitResultTv.visibility = View.VISIBLE
                }
                60 -> {
                    noviceGuideMethodBtn.visibility = View.VISIBLE
                    noviceGuideMethodBtn.text = context.getString(R.string.predicting_novice_guide_course)
                    noviceGuideArrow1.setImageResource(R.mipmap.novice_guide_arrow_1)
                    noviceGuideArrow2.setImageResource(R.mipmap.novice_guide_arrow_2)
                    noviceGuideFistIcon.setImageResource(R.mipmap.novice_guide_bind_1)
                    noviceGuideSecondIcon.setImageResource(R.mipmap.novice_guide_free_p_1)
                    noviceGuideThirdIcon.setImageResource(R.mipmap.novice_guide_predict_2)
                    noviceGuideFistTitleTv.text = context.getString(R.string.predicting_novice_guide_bind_ed)
                    noviceGuideSecondTitleTv.text = context.getString(R.string.predicting_novice_guide_get_ed_p)
                    noviceGuideThirdTitleTv.text = context.getString(R.string.predicting_novice_guide_predict)
                    noviceGuideFistTitleTv.setTextColor(ContextCompat.getColor(context,R.color.color_3c3c3c))
                    noviceGuideSecondTitleTv.setTextColor(ContextCompat.getColor(context,R.color.color_3c3c3c))
                    noviceGuideThirdTitleTv.setTextColor(ContextCompat.getColor(context,R.color.color_3c3c3c))
                }
                // Status 40 shows the bonus amount both in the button text and in the second
                // title, e.g. bonusGolds 50 gives "50" to both format resources.
                40 -> {
                    noviceGuideMethodBtn.visibility = View.VISIBLE
                    noviceGuideMethodBtn.text = String.format(context.getString(R.string.predicting_novice_guide_free_get_p_for_btn), entity.data.bonusGolds.toString())
                    noviceGuideArrow1.setImageResource(R.mipmap.novice_guide_arrow_2)
                    noviceGuideFistIcon.setImageResource(R.mipmap.novice_guide_bind_1)
                    noviceGuideSecondIcon.setImageResource(R.mipmap.novice_guide_free_p_2)
                    noviceGuideFistTitleTv.text = context.getString(R.string.predicting_novice_guide_bind_ed)
                    noviceGuideFistTitleTv.setTextColor(ContextCompat.getColor(context,R.color.color_3c3c3c))
                    noviceGuideSecondTitleTv.text = String.format(context.getString(R.string.predicting_novice_guide_free_get_p), entity.data.bonusGolds.toString())
                    noviceGuideSecondTitleTv.setTextColor(ContextCompat.getColor(context,R.color.color_3c3c3c))
                }
                // Status 20 changes only the first step to its _2 look; the second title gets the
                // bonus text again but keeps the grey colour from the reset.
                20 -> {
                    noviceGuideMethodBtn.visibility = View.VISIBLE
                    noviceGuideMethodBtn.text = context.getString(R.string.predicting_novice_guide_go_bind)
                    noviceGuideFistTitleTv.text = context.getString(R.string.predicting_novice_guide_bind)
                    noviceGuideFistTitleTv.setTextColor(ContextCompat.getColor(context,R.color.color_3c3c3c))
                    noviceGuideArrow1.setImageResource(R.mipmap.novice_guide_arrow_2)
                    noviceGuideFistIcon.setImageResource(R.mipmap.novice_guide_bind_2)
                    noviceGuideSecondTitleTv.text = String.format(context.getString(R.string.predicting_novice_guide_free_get_p), entity.data.bonusGolds.toString())
                }
            }

        }

        /**
         * Paints the card once, then installs click handlers on the card's action button and on
         * noviceGuideMore. Both handlers read entity.data at tap time but never repaint the card,
         * so showing a new status needs a fresh call. mPresenter and mFragment are used only from
         * inside these handlers.
         */
        fun initNoviceGuideView(
            context: Context,
            activity: Activity,
            noviceGuideMore: View,
            noviceGuideView: View,
            entity: PredictNoviceGuideDetailBean,
            mPresenter: PredictMainPresenter,
            mFragment: PredictMainFragment
        ): Dialog? {
            var courseListDialog : Dialog? = null
            // This menu list is captured by the more-button handler and survives between taps, so
            // a row removed on one tap stays removed until a later tap rebuilds the list. Row 0 is
            // the hide entry and row 1 the close-forever entry.
            val moreMenuBeanList = arrayListOf<BetMoreMenuBean>()
            moreMenuBeanList.add(BetMoreMenuBean(context.getString(R.string.predicting_novice_guide_hide)))
            moreMenuBeanList.add(BetMoreMenuBean(context.getString(R.string.predicting_novice_guide_close_forever)))
            refreshNoviceGuideUI(context, noviceGuideView, entity)

            val noviceGuideMethodBtn = noviceGuideView.findViewById<TextView>(R.id.textView136)
            // Tracking is sent first and only for statuses 20, 60, 70 and 80; status 40 posts to
            // the presenter without an event, and any other status does nothing at all.
            noviceGuideMethodBtn.setOnClickListener {
                when (entity.data.missionStatus) {
                    20 -> AnalyticsTracker.onEvent("APP_YC_XSYD_YCJC_AJBD_GZ")
                    60 -> AnalyticsTracker.onEvent("APP_YC_XSYD_YCJC_AJKH_GZ")
                    70 -> AnalyticsTracker.onEvent("APP_YC_XSYD_YCJC_ASYC_GZ")
                    80 -> AnalyticsTracker.onEvent("APP_YC_XSYD_YCJC_BWJG_GZ")
                }
                when (entity.data.missionStatus) {
                    20 -> {
                        // The tab and guide calls below need MainActivity, so from any other
                        // activity a status-20 tap only sends the event.
                        if (activity is MainActivity) {
                            // 跳转至绑定领取
                            mFragment.initDarkModel(true)
                            if (courseListDialog != null) {
                                dismissDialog(courseListDialog)
                            }
                            // The card is hidden and the more button shown before the switch to
                            // the prediction tab, where paging is turned off before
                            // showNoviceGuideGet is called.
                            setNoviceGuideMoreVisible(View.GONE, View.VISIBLE ,activity)
                            activity.switchTab(MainActivity.TAB_NAME_PREDICTION)
                            activity.setViewPagerScrollEnabled(false)
                            mFragment.showNoviceGuideGet()
                        }
                    }
                    // Status 40 hands off to the presenter; the card is not repainted here.
                    40 -> mPresenter.postNoviceGuideComplete()
                    // Status 60 opens the four-page course dialog built by showNoviceGuideCourse.
                    60 -> showNoviceGuideCourse(context)
                    // Statuses 70 and 80 each switch to a different MainActivity tab and hide the
                    // card while leaving the more button visible.
                    70 -> {
                        if (activity is MainActivity) {
                            activity.switchTab(MainActivity.TAB_NAME_NEWS)
                            setNoviceGuideMoreVisible(View.GONE, View.VISIBLE ,activity)
                        }
                    }
                    80 -> {
                        if (activity is MainActivity) {
                            activity.switchTab(MainActivity.TAB_NAME_MATCHES)
                            setNoviceGuideMoreVisible(View.GONE, View.VISIBLE ,activity)
                        }
                    }
                }
            }
            // Each tap sends a tracking event, trims or restores the shared menu list, and then
            // shows the menu only if the card is visible.
            noviceGuideMore.setOnClickSingleListener(1000L) {
                // 点击菜单
                AnalyticsTracker.onEvent("APP_YC_PCCD_BP")
                // Both branches with canClose 0 remove row 1, so the menu shrinks to the hide
                // entry alone. When canClose is not 0 and the status is 100, a list shrunk earlier
                // to one row is rebuilt as hide plus close-forever. With canClose not 0 and any
                // other status, the list stays as the last tap left it.
                if (entity.data.canClose == 0 && entity.data.missionStatus == 100) {
                    // The size check keeps repeated taps from removing anything past the hide
                    // entry.
                    if (moreMenuBeanList.size > 1) moreMenuBeanList.remove(moreMenuBeanList[1])
                } else {
                    if (entity.data.canClose == 0) {
                        if (moreMenuBeanList.size > 1) moreMenuBeanList.remove(moreMenuBeanList[1])
                    } else if(entity.data.missionStatus == 100) {
                        if (moreMenuBeanList.size == 1) {
                            moreMenuBeanList.clear()
                            moreMenuBeanList.add(BetMoreMenuBean(context.getString(R.string.predicting_novice_guide_hide)))
                            moreMenuBeanList.add(BetMoreMenuBean(context.getString(R.string.predicting_novice_guide_close_forever)))
                        }
                    }
                }
                // A hidden card gets no popup, but the list changes above still take effect and
                // carry over to the next tap.
                if (noviceGuideView.visibility == View.VISIBLE)
                    showBetMoreOptionsPopView(context, noviceGuideMore, moreMenuBeanList, activity, false,
                        object : BetForMoreAdapter.OnBetForItemClickListener {
                            override fun onClick(bean: BetMoreMenuBean, position: Int) {
                                // Rows are told apart by comparing their label with the same
                                // string resources used to build them, not by their position.
                                when (bean.name) {
                                    context.getString(R.string.predicting_novice_guide_hide) -> {
                                        noviceGuideView.visibility = View.GONE
                                        // 如果需要用到more 菜单 则显示more菜单 否则隐藏 more菜单
                                        setNoviceGuideMoreVisible(View.GONE, View.VISIBLE ,activity)
                                    }
                                    // Close forever also hides the more button and tells the
                                    // presenter, unlike hide, which leaves the more button
                                    // visible.
                                    context.getString(R.string.predicting_novice_guide_close_forever) -> {
                                        ToastUtils.showSingleToast(context.getString(R.string.predicting_novice_guide_closed))
                                        noviceGuideView.visibility = View.GONE
                                        setNoviceGuideMoreVisible(View.GONE, View.GONE ,activity)
                                        mPresenter.postNoviceGuideHide()
                                    }
                                }
                            }
                        })
            }
            return courseListDialog
        }


        /**
         * Highlights the dot at position among dot_1 to dot_4 with bg_7_white and gives the rest
         * bg_3_8c8c8c; e.g. position 2 lights dot_3. A position outside 0..3 leaves all four dots
         * plain.
         */
        private fun setCurrentDot(context: Context, position: Int, view: View) {
            val dot1 = view.findViewById<View>(R.id.dot_1)
            val dot2 = view.findViewById<View>(R.id.dot_2)
            val dot3 = view.findViewById<View>(R.id.dot_3)
            val dot4 = view.findViewById<View>(R.id.dot_4)
            val dotList = arrayListOf<View>()
            dotList.add(dot1)
            dotList.add(dot2)
            dotList.add(dot3)
            dotList.add(dot4)
            dotList.forEach {
                if (dotList.indexOf(it) == position) {
                    it.background = ContextCompat.getDrawable(context, R.drawable.bg_7_white)
                } else {
                    it.background = ContextCompat.getDrawable(context, R.drawable.bg_3_8c8c8c)
                }
            }
        }

        /**
         * Shows a full-screen dialog with four course images in a ViewPager, a dot row and a next
         * button, all kept in step through the local currentIndex. The dialog is shown before its
         * pages are built, and the first tracking event is sent right away for the opening page.
         */
        private fun showNoviceGuideCourse(context: Context) {
            var courseView = LayoutInflater.from(context).inflate(R.layout.dialog_novice_guide_course, null)
            var nextStepTv = courseView.findViewById<TextView>(R.id.nextStepTv)
            var noviceGuideCourseDialog = Dialog(context, R.style.FullscreenTheme)
            noviceGuideCourseDialog.setContentView(courseView)
            noviceGuideCourseDialog.show()
            AnalyticsTracker.onEvent("APP_YC_XSYD_YCJC_JCT1_BG")
            // Fetched once here and used at the end to set the window background.
            val dialogWindow = noviceGuideCourseDialog.window!!
            // Shared by the swipe listener and the next button, so whichever moved last decides
            // the next page.
            var currentIndex = 0
            setCurrentDot(context, currentIndex, courseView)
            val noviceGuideCourseViewList = mutableListOf<View>()
            // Serves the prebuilt views in noviceGuideCourseViewList by position, attaching and
            // detaching the same instances, so a page view is never inflated twice; getCount reads
            // the list live.
            val noviceGuideCoursePagerAdapter = object : PagerAdapter() {
                override fun getCount(): Int = noviceGuideCourseViewList.size

                // Pages are matched by identity because instantiateItem returns the view itself as
                // the key.
                override fun isViewFromObject(view: View, `object`: Any): Boolean = view == `object`

                override fun instantiateItem(container: ViewGroup, position: Int): Any {
                    val itemView = noviceGuideCourseViewList[position]
                    container.addView(itemView)
                    return itemView
                }

                override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
                    container.removeView(`object` as View)
                }
            }
            // Order here is page order: index 0 becomes the first page and matches dot_1.
            val noviceGuideCourseResourceList = intArrayOf(
                R.mipmap.novice_guide_course_1,
                R.mipmap.novice_guide_course_2,
                R.mipmap.novice_guide_course_3,
                R.mipmap.novice_guide_course_4
            )
            // 添加页卡视图
            for (i in noviceGuideCourseResourceList.indices) {
                val noviceGuideCourseView = LayoutInflater.from(context).inflate(R.layout.item_novice_guide_img, null)
                noviceGuideCourseView.findViewById<ImageView>(R.id.iv_novice_guide).setImageResource(noviceGuideCourseResourceList[i])
                noviceGuideCourseViewList.add(noviceGuideCourseView)
            }
            val noviceGuideCourseViewPager = courseView.findViewById<ViewPager>(R.id.noviceGuideViewPager)
            // The adapter is set after the list is filled, so the pager sees all four pages on its
            // first count without a notifyDataSetChanged call.
            noviceGuideCourseViewPager.adapter = noviceGuideCoursePagerAdapter
            // viewpager滑动监听
            noviceGuideCourseViewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {
                }

                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                }

                // Keeps currentIndex and the dots in step with swipes, so the next button
                // continues from the page swiped to.
                override fun onPageSelected(position: Int) {
                    currentIndex = position
                    setCurrentDot(context, currentIndex, courseView)
                }
            })
            nextStepTv.setOnClickListener {
                // The index is raised before the checks: from page 0 a tap gives 1 and no event,
                // while reaching 2, 3 or 4 sends that value's event. At 4, past the last page
                // index 3, the dialog closes and the index returns to 0; otherwise the dots move
                // and the pager scrolls smoothly to the new page.
                when (++ currentIndex) {
                    2 -> AnalyticsTracker.onEvent("APP_YC_XSYD_YCJC_JCT2_BG")
                    3 -> AnalyticsTracker.onEvent("APP_YC_XSYD_YCJC_JCT3_BG")
                    4 -> AnalyticsTracker.onEvent("APP_YC_XSYD_YCJC_JCT4_BG")

                }
                if (currentIndex > 3) {
                    dismissDialog(noviceGuideCourseDialog)
                    currentIndex = 0
                } else {
                    setCurrentDot(context, currentIndex, courseView)
                    noviceGuideCourseViewPager.setCurrentItem(currentIndex, true)
                }
            }
            // The transparent window background lets the course layout draw without the theme's
            // default window background behind it.
            dialogWindow.setBackgroundDrawable(ContextCompat.getDrawable(context, R.color.transparent))
            courseView.findViewById<View>(R.id.closeIv).setOnClickListener {
                dismissDialog(noviceGuideCourseDialog)
            }
        }

        /**
         * Opens the coin popup as a dropdown under aimView, shifted 90dp left and 10dp down from
         * the anchor's bottom-left corner, with dp converted to pixels for the current screen.
         */
        fun showMyPCoinPopWindow(
            context: Context,
            aimView: View
        ) {
            val popWindow = PredictDetailMyPCoinPopupWindow(context)
            popWindow.showAsDropDown(aimView, -DensityUtil.dpToPx(90f), DensityUtil.dpToPx(10f))
        }

        /**
         * Shows the guide's "more" menu below the anchor; a picked row is reported with its
         * position in menuList.
         */
        private fun showBetMoreOptionsPopView(
            context: Context,
            anchor: View,
            menuList: MutableList<BetMoreMenuBean>,
            activity: Activity,
            isShowNoticeRed: Boolean,
            listener: BetForMoreAdapter.OnBetForItemClickListener
        ) {
            // A finishing activity gets no popup, so no window is attached to an activity that is
            // going away.
            if (activity.isFinishing) return
            val popupWindow = NoviceGuideMenuPopupWindow(context, object : NoviceGuideMenuPopupWindow.OnSelectedListener {
                override fun onSelected(index: Int) {
                    // Indexes outside the list are dropped instead of reaching the listener.
                    if (index in menuList.indices) {
                        listener.onClick(menuList[index], index)
                    }
                }
            }, isShowNoticeRed, menuList)
            popupWindow.showAsDropDown(anchor)
        }

        /**
         * Sets the visibility of the guide card and of its "more" button on the prediction page.
         */
        private fun setNoviceGuideMoreVisible(guideVisibility: Int, moreVisibility: Int, activity: Activity) {
            // Views are looked up by id in the whole activity layout, and a missing one is skipped
            // by the safe call rather than throwing.
            activity.findViewById<View>(R.id.noviceGuideView)?.visibility = guideVisibility
            activity.findViewById<View>(R.id.noviceGuideMore)?.visibility = moreVisibility
        }

        /**
         * Accepts null and already-closed dialogs, so the close and confirm buttons may both call
         * it.
         */
        private fun dismissDialog(dialog: Dialog?) {
            if (dialog != null && dialog.isShowing) {
                dialog.dismiss()
            }
        }

        /**
         * Builds and shows a dialog whose text joins three string resources and makes the middle
         * one bold in 3c3c3c; the close icon and the confirm button each dismiss it.
         */
        private fun waitResultDialog(context: Context) {
            val dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_novice_guide_wait_predict_result, null)
            val noviceGuidePredictingResultDialog = Dialog(context, R.style.SteamDialog)
            val knowBtn = dialogView.findViewById<TextView>(R.id.knowTv)
            val closeDialog = dialogView.findViewById<ImageView>(R.id.closeIv)
            val dialogContentTv = dialogView.findViewById<TextView>(R.id.textView288)
            val tipFirst = context.getString(R.string.predicting_novice_guide_predict_result_tip1)
            val tipSecond = context.getString(R.string.predicting_novice_guide_predict_result_tip2)
            val tipThird = context.getString(R.string.predicting_novice_guide_predict_result_tip3)
            val spBuilder = SpannableStringBuilder()
            val spString = SpannableString(tipFirst + tipSecond + tipThird)
            // Span bounds come from string lengths: with a first part of 5 chars and a second of
            // 3, both spans cover [5, 8), the middle part only.
            spString.setSpan(ForegroundColorSpan(Color.parseColor("#3c3c3c")), tipFirst.length, (tipFirst + tipSecond).length,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE)
            spString.setSpan(StyleSpan(Typeface.BOLD), tipFirst.length, (tipFirst + tipSecond).length,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE)
            spBuilder.append(spString)
            dialogContentTv.text = spBuilder
            closeDialog.setOnClickListener {
                dismissDialog(noviceGuidePredictingResultDialog)
            }
            knowBtn.setOnClickListener {
                dismissDialog(noviceGuidePredictingResultDialog)
            }
            noviceGuidePredictingResultDialog.setContentView(dialogView)
            noviceGuidePredictingResultDialog.show()
        }

        /**
         * Builds, but does not show, a dialog listing phone and Steam binding from values saved
         * through SPUtils; the caller must call show() on the returned dialog. For each item, a
         * bound value is shown in dark text with a disabled, unstyled button, while an unbound one
         * shows the not-bound text in 308df1 and an enabled dark button.
         */
        private fun bindSteamOrPhoneDialog(
            context: Context,
            activity: Activity
        ) : Dialog {
            val bindDialog = LayoutInflater.from(context).inflate(R.layout.dialog_novice_guide_bind_phone_steam, null)
            val noviceGuideBindDialog = Dialog(context, R.style.SteamDialog)
            // 设置对话框的布局
            noviceGuideBindDialog.setContentView(bindDialog)
            val closeIv = bindDialog.findViewById<ImageView>(R.id.closeIv)
            val phoneValueTv = bindDialog.findViewById<TextView>(R.id.textView294)
            val steamValueTv = bindDialog.findViewById<TextView>(R.id.textView299)
            val phoneBtn = bindDialog.findViewById<TextView>(R.id.textView297)
            val steamBtn = bindDialog.findViewById<TextView>(R.id.textView300)
            // 绑定手机信息
            val phoneNumber = SPUtils.getString("mobile")
            val mobile = SPUtils.getString("mobile", "")
            // The phone counts as bound only when mobile is non-empty and mobile_active reads yes;
            // a missing mobile_active falls back to no, which means unbound.
            if (!TextUtils.isEmpty(mobile) && SPUtils.getString("mobile_active", "no") == "yes") {
                phoneValueTv.text = phoneNumber
                phoneValueTv.setTextColor(ContextCompat.getColor(context, R.color.color_3c3c3c))
                phoneBtn.text = context.getString(R.string.predicting_novice_guide_bind_ed)
                phoneBtn.background = null
                phoneBtn.setTextColor(ContextCompat.getColor(context, R.color.color_a0a0a0))
                phoneBtn.isEnabled = false
            } else {
                phoneBtn.background = ContextCompat.getDrawable(context,R.drawable.bg_7_3c3c3c)
                phoneBtn.setTextColor(ContextCompat.getColor(context,R.color.white))
                phoneBtn.isEnabled = true
                phoneBtn.text = context.getString(R.string.predicting_novice_guide_bind_phone)
                phoneValueTv.text = context.getString(R.string.predicting_novice_guide_no_bind)
                phoneValueTv.setTextColor(ContextCompat.getColor(context, R.color.color_308df1))
            }
            // 绑定steam信息
            val steamValue = SPUtils.getString("steam_id")
            val steamId = SPUtils.getString("steam_id", "")
            // Steam counts as bound when steam_id is non-empty and not the string 0, so a stored 0
            // shows as unbound.
            if (!TextUtils.isEmpty(steamId) && "0" != SPUtils.getString("steam_id", "")) {
                steamValueTv.text = steamValue
                steamValueTv.setTextColor(ContextCompat.getColor(context, R.color.color_3c3c3c))
                steamBtn.text = context.getString(R.string.predicting_novice_guide_bind_ed)
                steamBtn.isEnabled = false
                steamBtn.background = null
                steamBtn.setTextColor(ContextCompat.getColor(context, R.color.color_a0a0a0))
            } else {
                steamBtn.isEnabled = true
                steamBtn.text = context.getString(R.string.predicting_novice_guide_bind_steam)
                steamBtn.background = ContextCompat.getDrawable(context,R.drawable.bg_7_3c3c3c)
                steamBtn.setTextColor(ContextCompat.getColor(context,R.color.white))
                steamValueTv.text = context.getString(R.string.predicting_novice_guide_no_bind)
                steamValueTv.setTextColor(ContextCompat.getColor(context, R.color.color_308df1))
            }

            // Only from MainActivity does this open anything: it first switches to the mine tab,
            // then starts BindMobileActivity over it.
            phoneBtn.setOnClickListener {
                if (activity is MainActivity) {
                    // 跳转至我的绑定手机
                    activity.switchTab(MainActivity.TAB_NAME_MINE)
                    BindMobileActivity.startActivity(activity)
                }
            }
            // Unlike the phone button, this one works from any host and does not switch tabs.
            steamBtn.setOnClickListener {
                // 跳转至steam绑定界面
                context.startActivity(Intent(context, SteamSettingsActivity::class.java))
            }
            closeIv.setOnClickListener {
                dismissDialog(noviceGuideBindDialog)
            }
            return noviceGuideBindDialog
        }

        /**
         * Shows a dialog with pCoinValue as given in its amount text; touching outside does not
         * close it, which leaves the close icon and the confirm button to dismiss it.
         */
        fun bindSteamSuccessDialog(
            context: Context,
            pCoinValue: String
        ) {
            val successDialog = LayoutInflater.from(context).inflate(R.layout.dialog_novice_guide_get_p_success, null)
            val getPNoviceGuideSuccessDialog = Dialog(context, R.style.SteamDialog)
            val knowBtn = successDialog.findViewById<TextView>(R.id.knowTv)
            val closeDialog = successDialog.findViewById<ImageView>(R.id.closeIv)
            val getPNumberTv = successDialog.findViewById<TextView>(R.id.textView285)
            getPNumberTv.text = pCoinValue
            closeDialog.setOnClickListener {
                dismissDialog(getPNoviceGuideSuccessDialog)
            }
            knowBtn.setOnClickListener {
                dismissDialog(getPNoviceGuideSuccessDialog)
            }
            getPNoviceGuideSuccessDialog.setContentView(successDialog)
            getPNoviceGuideSuccessDialog.setCanceledOnTouchOutside(false)
            getPNoviceGuideSuccessDialog.show()
        }
    }
}
