/*
 * Fills a two-option pk block inside a post view from PostBean.pk, and builds the dialog that
 * picks an amount after an option is tapped. setPkViews maps the raw status code onto five local
 * states and hides the block unless the status is known and there are exactly two options. It then
 * sets the title, covers, status badge, ratio bar, option buttons, summary, result and cancel
 * texts. While the pk is ongoing, a tap on an option goes out through OnPkJoinListener.onJoin.
 * showPkOptionDialog lists four amounts from a PkOptionBean and reports the confirmed one through
 * OnPkOptionChooseListener.onChoose.
 */
package com.torvenia.eric.utils

import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.makeramen.roundedimageview.RoundedImageView
import com.torvenia.eric.R
import com.torvenia.eric.common.ktextend.setOnClickSingleListener
import com.torvenia.eric.app.AppApplication
import com.torvenia.eric.main.community.bean.PkOptionBean
import com.torvenia.eric.main.community.bean.PostBean
import com.torvenia.eric.main.widget.dialog.VPUnityDialog

class PostPkUtils {
    companion object {
        /**
         * Local states used only inside this class; raw server codes are mapped onto them in
         * setPkViews, and PK_STATUS_ERROR is the fallback for any unmapped code.
         */
        private const val PK_STATUS_GOING = 0
        private const val PK_STATUS_SETTLING = 1
        private const val PK_STATUS_SETTLED = 2
        private const val PK_STATUS_CANCELED = 3
        private const val PK_STATUS_ERROR = 4


        /**
         * Binds one post's pk block; position is passed through unchanged to onJoin so the caller
         * can tell which item was tapped. Every view touched here is set to VISIBLE or GONE on
         * each branch, so calling it again on the same clPk for another post overwrites the
         * earlier state.
         */
        fun setPkViews(
            mContext: Context,
            clPk: ConstraintLayout,
            postBean: PostBean,
            onPkJoinListener: OnPkJoinListener,
            position: Int
        ) {

            val pkBean = postBean.pk
            // Starts as ERROR so a null pk or any code outside 2, 4-10 falls through to the hide
            // branch below.
            var status = PK_STATUS_ERROR
            when (pkBean?.status) {
                2 -> status = PK_STATUS_GOING
                6 -> status = PK_STATUS_SETTLED
                7, 8 -> status = PK_STATUS_CANCELED
                4, 5, 9, 10 -> status = PK_STATUS_SETTLING
            }
            // Everything below indexes options[0] and options[1], so a list of any other size, or
            // a null list, hides the block instead.
            if (status == PK_STATUS_ERROR || pkBean == null || pkBean.options?.size != 2) {
                clPk.visibility = View.GONE
                return
            }
            clPk.visibility = View.VISIBLE
            //is title
            val tvTitle = clPk.findViewById<TextView>(R.id.tvPkTitle)
            tvTitle.text = pkBean.title
            //is cover
            val url = pkBean.image
            // Only the first two image URLs are used; with one URL the second cover view is
            // hidden, with three or more the rest are ignored.
            if (url.isNullOrEmpty()) {
                clPk.findViewById<Group>(R.id.gPkCover).visibility = View.GONE
            } else {
                clPk.findViewById<Group>(R.id.gPkCover).visibility = View.VISIBLE
                Glide.with(mContext)
                    .load(
                        ImageUtils.getCompressWebpUrl(url[0])
                    ).dontAnimate()
                    .placeholder(R.mipmap.default_holder).into(clPk.findViewById<ImageView>(R.id.ivPk1))
                if (url.size == 1) {
                    clPk.findViewById<RoundedImageView>(R.id.ivPk2).visibility = View.GONE
                } else {
                    clPk.findViewById<RoundedImageView>(R.id.ivPk2).visibility = View.VISIBLE
                    Glide.with(mContext)
                        .load(
                            ImageUtils.getCompressWebpUrl(url[1])
                        ).dontAnimate()
                        .placeholder(R.mipmap.default_holder).into(clPk.findViewById<ImageView>(R.id.ivPk2))
                }
            }
            //set status view
            val tvStatus = clPk.findViewById<TextView>(R.id.tvStatus)
            tvStatus.visibility = View.VISIBLE
            // The ERROR branch cannot be reached here because of the early return above, so the
            // badge is always shown with one of four texts.
            when (status) {
                PK_STATUS_GOING -> {
                    tvStatus.setText(R.string.pk_status_ongoing)
                    tvStatus.setBackgroundResource(R.drawable.bg_radius_opposite_black)
                }
                PK_STATUS_SETTLING -> {
                    tvStatus.setText(R.string.pk_status_settling)
                    tvStatus.setBackgroundResource(R.drawable.bg_radius_opposite_d2d2d2)
                }
                PK_STATUS_SETTLED -> {
                    tvStatus.setText(R.string.pk_status_settled)
                    tvStatus.setBackgroundResource(R.drawable.bg_radius_opposite_black)
                }
                PK_STATUS_CANCELED -> {
                    tvStatus.setText(R.string.pk_status_cancel)
                    tvStatus.setBackgroundResource(R.drawable.bg_radius_opposite_d2d2d2)
                }
                else -> {
                    tvStatus.visibility = View.GONE
                }
            }

            // Non-null is guaranteed by the size check above.
            val options = pkBean.options!!
            //set progress
            val tvPercentLeft = clPk.findViewById<TextView>(R.id.tvSupportRateLeft)
            // Both percentages come from options[0].ratio alone; the right side is its complement.
            // Example: ratio 0.25 shows 25 on the left and 75 on the right.
            tvPercentLeft.text =
                "${
                    Math.round(
                        options[0].ratio * 100
                    )
                }"
            var weightLeft = options[0].ratio*100
            // Weights are clamped to at least 1 so a side with a near-zero share still draws a
            // sliver. Example: ratio 0.004 gives a left weight of 0.4, raised to 1, and a right
            // weight of 99.6.
            if (weightLeft<1) weightLeft= 1f
            val tvPercentRight = clPk.findViewById<TextView>(R.id.tvSupportRateRight)
            tvPercentRight.text =
                "${
                    Math.round(
                        100 - options[0].ratio * 100
                    )
                }"
            var weightRight =   100 - options[0].ratio * 100
            if (weightRight<1) weightRight= 1f
            // The weights are written into the existing ConstraintLayout params of the two bar
            // views, so the bar splits in the same proportion as the percentages.
            val left =
                clPk.findViewById<View>(R.id.vProgressLeft).layoutParams as ConstraintLayout.LayoutParams
            left.horizontalWeight = weightLeft
            val right =
                clPk.findViewById<View>(R.id.vProgressRight).layoutParams as ConstraintLayout.LayoutParams
            right.horizontalWeight = weightRight

            //set support status
            val selectedLeft = options[0].selected == 1
            val selectedRight = options[1].selected == 1

            //if settle ,set win/loss
            val ivLeftWin = clPk.findViewById<ImageView>(R.id.ivLeftWin)
            // Win markers appear only once settled, and each side's marker follows its own result
            // flag, so both or neither may show.
            val ivRightWin = clPk.findViewById<ImageView>(R.id.ivRightWin)
            if (status == PK_STATUS_SETTLED) {
                if (options[0].result == 1) {
                    ivLeftWin.visibility = View.VISIBLE
                } else {
                    ivLeftWin.visibility = View.GONE
                }
                if (options[1].result == 1) {
                    ivRightWin.visibility = View.VISIBLE
                } else {
                    ivRightWin.visibility = View.GONE
                }
            } else {
                ivLeftWin.visibility = View.GONE
                ivRightWin.visibility = View.GONE
            }

            //set view params for support part
            val smallWidth = DensityUtil.dpToFloatPx(62f)
            // Widest an option label may grow: half of the screen width minus 186.7dp, capped at
            // 91dp. Example: on a screen 360dp wide, (360 - 186.7) / 2 = 86.65dp, which is under
            // 91dp and is used.
            val bigWidth =
                minOf((DensityUtil.getScreenWidth() - DensityUtil.dpToFloatPx(186.7f)) / 2, DensityUtil.dpToFloatPx(91f))


            val tvSupportLeft = clPk.findViewById<TextView>(R.id.tvSupportLeft)
            val tvSupportRight = clPk.findViewById<TextView>(R.id.tvSupportRight)
            val ivSelectedLeft = clPk.findViewById<ImageView>(R.id.ivSelectedLeft)
            val ivSelectedRight = clPk.findViewById<ImageView>(R.id.ivSelectedRight)
            val paramsLeft =
                tvSupportLeft.layoutParams as ConstraintLayout.LayoutParams
            val paramsRight = tvSupportRight.layoutParams as ConstraintLayout.LayoutParams
            tvSupportLeft.text = options[0].title
            tvSupportRight.text = options[1].title

                // Plain-text look: the pk is not ongoing and the user picked neither side. Each
                // label wraps its content unless its measured title is wider than bigWidth, in
                // which case it is fixed at bigWidth; text is blue or red on a transparent
                // background.
                if (status != PK_STATUS_GOING && !selectedLeft && !selectedRight) {
                    val widthLeft = tvSupportLeft.paint.measureText(options[0].title)
                    val widthRight = tvSupportRight.paint.measureText(options[1].title)
                    if (widthLeft > bigWidth)
                        paramsLeft.width = bigWidth.toInt()
                    else
                        paramsLeft.width = ViewGroup.LayoutParams.WRAP_CONTENT
                    if (widthRight > bigWidth)
                        paramsRight.width = bigWidth.toInt()
                    else
                        paramsRight.width = ViewGroup.LayoutParams.WRAP_CONTENT
                    tvSupportLeft.setPadding(0, 0, 0, 0)
                    tvSupportRight.setPadding(0, 0, 0, 0)
                    tvSupportLeft.setTextColor(
                        ContextCompat.getColor(
                            mContext,
                            R.color.color_5192f2
                        )
                    )
                    tvSupportRight.setTextColor(
                        ContextCompat.getColor(
                            mContext,
                            R.color.color_ff513a
                        )
                    )
                    tvSupportLeft.setBackgroundResource(R.color.transparent)
                    tvSupportRight.setBackgroundResource(R.color.transparent)
                    tvSupportLeft.gravity = Gravity.CENTER_VERTICAL
                    tvSupportRight.gravity = Gravity.CENTER_VERTICAL
                } else {
                    // Button look: both buttons get one shared width, taken from the wider of the
                    // two titles. If that title fits within 62dp the buttons use 62dp, otherwise
                    // bigWidth, plus 5.22dp padding on each side.
                    val widthLeft =
                        maxOf(
                            tvSupportLeft.paint.measureText(options[0].title),
                            tvSupportRight.paint.measureText(options[1].title)
                        )
                    var paramWidth = bigWidth
                    if (widthLeft <= smallWidth)
                        paramWidth = smallWidth
                    val padding = DensityUtil.dpToPx(5.22f)
                    paramsLeft.width = paramWidth.toInt() + (padding * 2)
                    paramsRight.width = paramsLeft.width
                    tvSupportLeft.setPadding(padding, 0, padding, 0)
                    tvSupportRight.setPadding(padding, 0, padding, 0)
                    tvSupportLeft.setTextColor(
                        ContextCompat.getColor(
                            mContext,
                            R.color.white
                        )
                    )
                    tvSupportRight.setTextColor(
                        ContextCompat.getColor(
                            mContext,
                            R.color.white
                        )
                    )
                    tvSupportLeft.setBackgroundResource(R.drawable.selector_pk_support_blue)
                    tvSupportRight.setBackgroundResource(R.drawable.selector_pk_support_red)
                    tvSupportLeft.gravity = Gravity.CENTER
                    tvSupportRight.gravity = Gravity.CENTER
                    // Once a side is picked only that button stays enabled; with no pick both are
                    // enabled.
                    if (selectedLeft || selectedRight) {
                        tvSupportLeft.isEnabled = selectedLeft
                        tvSupportRight.isEnabled = selectedRight
                    } else {
                        tvSupportLeft.isEnabled = true
                        tvSupportRight.isEnabled = true
                    }
                }


            // The check marks follow the selected flags in every status.
            if (selectedLeft) {
                ivSelectedLeft.visibility = View.VISIBLE
            } else {
                ivSelectedLeft.visibility = View.GONE
            }

            if (selectedRight) {
                ivSelectedRight.visibility = View.VISIBLE
            } else {
                ivSelectedRight.visibility = View.GONE
            }

            tvSupportLeft.setOnClickSingleListener {
                // onJoin fires only while ongoing and only if the other side is not already
                // picked, so tapping the already chosen side fires again but switching sides does
                // not. The last argument pair marks the side: true for left here, false for right
                // below.
                if (status == PK_STATUS_GOING && !selectedRight) {
                    onPkJoinListener.onJoin(
                        pkBean.title, options[0].title, pkBean.id, options[0].id, true, position
                    )
                }
            }

            tvSupportRight.setOnClickSingleListener {
                if (status == PK_STATUS_GOING && !selectedLeft) {
                    onPkJoinListener.onJoin(
                        pkBean.title, options[1].title, pkBean.id, options[1].id, false, position
                    )
                }
            }

            val tvSummary = clPk.findViewById<TextView>(R.id.tvSupportSummary)
            val tvExpected = clPk.findViewById<TextView>(R.id.tvExpectedEarn)

            // The support summary and expected earnings show only while ongoing or settling and
            // only after a pick.
            if ((status == PK_STATUS_SETTLING || status == PK_STATUS_GOING) && (selectedLeft || selectedRight)) {
                tvSummary.visibility = View.VISIBLE
                tvExpected.visibility = View.VISIBLE
                val support = if (selectedLeft) options[0].title else options[1].title
                // The summary format string receives its two arguments in opposite order depending
                // on AppApplication.isProduction(): chosen title first in production, amount first
                // otherwise.
                val text = if (AppApplication.isProduction()) String.format(
                    mContext.getString(R.string.pk_support_summary),
                    support, pkBean.amount
                )
                else
                    String.format(
                        mContext.getString(R.string.pk_support_summary),
                        pkBean.amount, support
                    )

                val span = SpannableString(text)
                // indexOf finds the first occurrence, so if the option title or the amount digits
                // also appear earlier in the template text, that earlier text is the one colored.
                val startIndex = text.indexOf(support)
                span.setSpan(
                    ForegroundColorSpan(
                        ContextCompat.getColor(
                            mContext,
                            R.color.color_3c3c3c
                        )
                    ),
                    startIndex,
                    startIndex + support.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                val number = pkBean.amount.toString()
                val startIndexNumber = text.indexOf(number)
                span.setSpan(
                    ForegroundColorSpan(
                        ContextCompat.getColor(
                            mContext,
                            R.color.color_3c3c3c
                        )
                    ),
                    startIndexNumber,
                    startIndexNumber + number.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )

                tvSummary.text = span
                //set expected earning

                val textExp = mContext.getString(R.string.pk_expected_earn).format(pkBean.expect_income.toInt())

                // expect_income is truncated with toInt() both for formatting and for the search,
                // so the digits looked up match the digits printed. Example: 12.9 prints and
                // highlights "12".
                val startIndexInt = textExp.indexOf(pkBean.expect_income.toInt().toString())
                val spanExp = SpannableString(textExp)
                spanExp.setSpan(
                    ForegroundColorSpan(
                        ContextCompat.getColor(
                            mContext,
                            R.color.color_3c3c3c
                        )
                    ),
                    startIndexInt,
                    startIndexInt + pkBean.expect_income.toInt().toString().length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                tvExpected.text = spanExp

            } else {
                tvSummary.visibility = View.GONE
                tvExpected.visibility = View.GONE
            }


            //pk result
            val tvPkResult = clPk.findViewById<TextView>(R.id.tvPkResult)
            // Result text shows only for a settled pk the user joined. The win text applies when
            // the picked side's result flag is 1, and the income digits are colored in it;
            // otherwise the fixed loss text is used.
            if (status == PK_STATUS_SETTLED && (selectedLeft || selectedRight)) {
                tvPkResult.visibility = View.VISIBLE
                if ((selectedLeft && options[0].result == 1)
                    || (selectedRight && options[1].result == 1)
                ) {
                    val textResult =
                        String.format(mContext.getString(R.string.pk_win_result), pkBean.income)
                    val spanResult = SpannableString(textResult)
                    val income = pkBean.income.toString()
                    val startIndex = textResult.indexOf(income)
                    spanResult.setSpan(
                        ForegroundColorSpan(
                            ContextCompat.getColor(
                                mContext,
                                R.color.color_3c3c3c
                            )
                        ),
                        startIndex,
                        startIndex + income.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )

                    tvPkResult.text = spanResult
                } else {
                    tvPkResult.setText(R.string.pk_loss_result)
                }

            } else {
                tvPkResult.visibility = View.GONE
            }

            val tvPkCanceled = clPk.findViewById<TextView>(R.id.tvPkCanceled)
             // The cancel notice depends only on status, regardless of whether the user picked a
             // side.
             if (status == PK_STATUS_CANCELED) {
                tvPkCanceled.visibility = View.VISIBLE
            } else
                 tvPkCanceled.visibility = View.GONE
        }

        /**
         * Shows the dialog immediately and returns it so the caller can dismiss it later, for
         * instance after onChoose. isLeft picks the color of the chosen option label, blue for
         * left and red for right, matching the colors in setPkViews.
         */
        fun showPkOptionDialog(
            context: Context,
            pkTitle: String,
            pkOption: String,
            isLeft: Boolean,
            pkId: String,
            pkOptionId: String,
            bean: PkOptionBean,
            listener: OnPkOptionChooseListener
        ): VPUnityDialog {

            //dialog

            val contentView =
                LayoutInflater.from(context).inflate(R.layout.dialog_pk_option, null)
            val dialog = VPUnityDialog.Builder(context)
                .customView(contentView)
                .hasLayout(true)
                .width((DensityUtil.getScreenWidth() * 0.8).toInt())
                .show()

            // These ids resolve through com.torvenia.esports.R, so dialog_pk_option must use views
            // with those ids.
            val tvTitle = contentView.findViewById<TextView>(com.torvenia.esports.R.id.tvTitle)
            val ivClose = contentView.findViewById<ImageView>(com.torvenia.esports.R.id.ivClose)
            val tvSelectedOption = contentView.findViewById<TextView>(R.id.tvSelectedOption)
            val tvCurPoints = contentView.findViewById<TextView>(R.id.tvCurPoints)
            val tvPointsTips = contentView.findViewById<TextView>(R.id.tvPointsTips)
            val tvEarnPoints = contentView.findViewById<TextView>(R.id.tvEarnPoints)
            val tvEarnPointsChangeLine = contentView.findViewById<TextView>(R.id.tvEarnPointsChangeLine)
            val tvOption1 = contentView.findViewById<TextView>(R.id.tvOption1)
            val tvOption2 = contentView.findViewById<TextView>(R.id.tvOption2)
            val tvOption3 = contentView.findViewById<TextView>(R.id.tvOption3)
            val tvOption4 = contentView.findViewById<TextView>(R.id.tvOption4)
            // Exactly four option views are filled from amount_option by index, so amount_option
            // must hold at least four entries.
            val listOptions = ArrayList<TextView>()
            listOptions.add(tvOption1)
            listOptions.add(tvOption2)
            listOptions.add(tvOption3)
            listOptions.add(tvOption4)
            val tvExpectedEarn = contentView.findViewById<TextView>(R.id.tvExpectedEarnTips)
            val tvSure = contentView.findViewById<TextView>(com.torvenia.esports.R.id.tvSure)
            tvTitle.text = pkTitle
            ivClose.setOnClickListener { dialog.dismiss() }
            if (isLeft)
                tvSelectedOption.setTextColor(ContextCompat.getColor(context, R.color.color_5192f2))
            else
                tvSelectedOption.setTextColor(ContextCompat.getColor(context, R.color.color_ff513a))
            tvSelectedOption.text = pkOption
            //current points
            val textCurPoints =
                String.format(context.getString(R.string.current_points), bean.score)
            val spanCurPoints = SpannableString(textCurPoints)
            // Bolds the first occurrence of the score digits in the formatted current points text.
            val startIndex = textCurPoints.indexOf(bean.score.toString())
            spanCurPoints.setSpan(
                StyleSpan(Typeface.BOLD),
                startIndex,
                startIndex + bean.score.toString().length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            tvCurPoints.text = spanCurPoints

            //is low balance ,if yes,show tips
            if (bean.score < bean.amount_option!![0]) {
                tvPointsTips.visibility = View.VISIBLE
                if (!AppApplication.isProduction()) {
                    tvEarnPoints.visibility = View.GONE
                    tvEarnPointsChangeLine.visibility = View.VISIBLE
                    tvEarnPointsChangeLine.setOnClickSingleListener {}
                }
            } else {
                tvPointsTips.visibility = View.GONE
            }

            //set earn points listener
            tvEarnPoints.setOnClickSingleListener { dialog.dismiss() }

            // Index of the tapped amount, shared by the option and confirm click closures; -1
            // means nothing picked yet.
            var selected = -1
            for (i in 0 until listOptions.size) {
                listOptions[i].text = bean.amount_option!![i].toString()
                //options the score can't cover are greyed out and disabled
                if (bean.score < bean.amount_option!![i]) {
                    // An amount above the current score is greyed out and disabled, so its click
                    // listener below is not triggered by taps.
                    listOptions[i].setTextColor(
                        ContextCompat.getColor(
                            context,
                            R.color.color_cdcdcd
                        )
                    )
                    listOptions[i].isEnabled = false
                }
                // A tap records the index, marks only that view as selected, shows the expected
                // earnings for that amount and enables the confirm button.
                listOptions[i].setOnClickListener {
                    selected = i
                    for (option in listOptions) {
                        option.isSelected = option == listOptions[i]
                    }
                    makeExpectedSpan(context, tvExpectedEarn, bean.amount_option!![i])
                    tvSure.isEnabled = true
                }
            }

            // Confirm does nothing until an amount has been tapped. The dialog is not dismissed
            // here.
            tvSure.setOnClickSingleListener {
                if (selected >= 0) {
                    listener.onChoose(pkId, pkOptionId, bean.amount_option!![selected])
                }
            }
            return dialog
        }

        //make expected earning span
        private fun makeExpectedSpan(context: Context, textView: TextView, earn: Int) {
            // Formats the amount into the earnings-and-tips text and colors the first occurrence
            // of its digits. Example: earn 50 colors the first "50" found in the result.
            val textEarn = String.format(context.getString(R.string.pk_expected_earn_and_tips), earn)
            val startIndexEarn = textEarn.indexOf(earn.toString())
            val spanEarn = SpannableString(textEarn)
            spanEarn.setSpan(
                ForegroundColorSpan(
                    ContextCompat.getColor(
                        context,
                        R.color.color_ffa914
                    )
                ),
                startIndexEarn,
                startIndexEarn + earn.toString().length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            textView.text = spanEarn
        }
    }
    /**
     * Called from the option buttons in setPkViews with the pk title, the tapped option's title,
     * both ids, the side and the item position.
     */
    interface OnPkJoinListener {
        fun onJoin(title: String, option: String, pkId: String, optionId: String, isLeft: Boolean,position: Int)
    }

    /**
     * Called from the dialog's confirm button with the pk id, the option id and the chosen amount
     * from amount_option.
     */
    interface OnPkOptionChooseListener {
        fun onChoose(pkId: String, optionId: String, score: Int)
    }
}
