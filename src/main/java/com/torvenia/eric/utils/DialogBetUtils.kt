/*
 * Builds the dialogs of the prediction (bet) screens through the companion's static functions.
 * These are VPUnityDialog confirmations, bottom sheets made from bare Dialogs, and a stream
 * quality picker. Results go back through the three listener interfaces, a View.OnClickListener or
 * the BetDetailsPresenter. The match picker is the exception: it returns its adapter for the
 * caller to fill, and the redraw helper returns its dialog. The comment and match sheets share
 * bottomDialog for a transparent, title-less window pinned to the bottom edge. The stream picker
 * places its own window at a given edge in the same way.
 */
package com.torvenia.eric.utils

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.torvenia.eric.R
import com.torvenia.eric.main.predict.adapter.BetDetailMatchesAdapter
import com.torvenia.eric.main.predict.bean.BetDetailInfo
import com.torvenia.eric.main.predict.bean.BetDetailUserBet
import com.torvenia.eric.main.predict.bean.PredictLivingStreamEntity
import com.torvenia.eric.main.predict.presenter.BetDetailsPresenter
import com.torvenia.eric.main.predict.ui.activity.BetShortcutKeySetActivity
import com.torvenia.eric.main.widget.dialog.VPUnityDialog
import com.torvenia.eric.utils.toast.ToastUtils

/**
 * Side codes for showChangeTeamDialogOne's betTeam. Only LEFT is tested there, so any other value,
 * RIGHT included, makes options[0] the switch target.
 */
const val BET_SWITCH_TEAM_LEFT = 1
const val BET_SWITCH_TEAM_RIGHT = 2

/**
 * 竞猜相关弹窗 (bet detail, bet shortcut keys, live stream player, bet lists).
 */
class DialogBetUtils {

    /**
     * Callbacks of showMatchesSelectDialog. reloadMatch gets the id of a tapped match, and dismiss
     * runs on every close of the sheet, including the one caused by a tap.
     */
    interface MatchesListener {
        fun reloadMatch(match_id: String)
        fun dismiss()
    }

    /**
     * Callbacks of showCommentBetDialog. After a successful send, the input is cleared before the
     * dialog closes, so dismiss then receives "".
     */
    interface CommentBetListener {
        fun sendComment(content: String)

        /**
         * @param hint the text left in the input when the dialog closed ("" when none)
         */
        fun dismiss(hint: String)
    }

    /**
     * Callback of the stream pickers. onChoose gets the index into liveStreamDefinition of a newly
     * picked entry and is not called when the current entry is tapped again.
     */
    fun interface VideoStreamListener {
        fun onChoose(index: Int)
    }

    companion object {

        /**
         * Android 4.4 redraw workaround: shows an empty, see-through dialog, which the caller
         * dismisses at once; showing a window forces the screen below to redraw.
         */
        @JvmStatic
        fun showAnoAndroid44Dialog(context: Context): Dialog {
            val dialog = Dialog(context)
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            // An empty View as content gives the window nothing of its own to draw.
            dialog.setContentView(View(context))
            dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // Without the dim flag the screen below is not darkened, so the dialog stays invisible
            // while it is up.
            dialog.window?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            dialog.show()
            return dialog
        }

        /**
         * Explains the "accept odds changes" option of the live prediction panel.
         */
        @JvmStatic
        fun showPredictingAcceptDialog(context: Context) {
            VPUnityDialog.Builder(context).apply {
                title(context.getString(R.string.predicting_accept_dialog_title))
                subTitle(context.getString(R.string.predicting_accept_dialog_content))
                mainButton(context.getString(R.string.utils_dialog_got_it))
                show()
            }
        }

        /**
         * Leaving the shortcut key settings with unsaved changes: leave (finishBtnClick) or stay
         * (cancelBtnClick).
         */
        @JvmStatic
        fun showBetShortcutNoSaveDialog(context: Context, listener: BetShortcutKeySetActivity.DialogListener) {
            VPUnityDialog.Builder(context).apply {
                subTitle(context.getString(R.string.bet_shortcut_no_save_tips))
                mainButton(context.getString(R.string.bet_shortcut_no_save_leave))
                cancelButton(context.getString(R.string.utils_dialog_cancel))
                onMainButtonClick(object : VPUnityDialog.OnMainButtonListener {
                    override fun onMainButtonClicked() {
                        listener.finishBtnClick()
                    }
                })
                onCancelClick(object : VPUnityDialog.OnCancelButtonListener {
                    override fun onCancelClicked() {
                        listener.cancelBtnClick()
                    }
                })
                show()
            }
        }

        /**
         * Bottom list of the other matches of the same schedule. The list starts empty: the
         * caller fills the returned adapter once the matches are loaded.
         */
        @JvmStatic
        fun showMatchesSelectDialog(context: Context, listener: MatchesListener): BetDetailMatchesAdapter {
            val adapter = BetDetailMatchesAdapter(context)
            val recyclerView = RecyclerView(context)
            recyclerView.layoutManager = LinearLayoutManager(context)
            recyclerView.adapter = adapter
            recyclerView.setBackgroundColor(Color.WHITE)

            // The sheet takes 60% of the screen height in pixels, e.g. a 1920 px screen gives 1152
            // px.
            val dialog = bottomDialog(context, recyclerView, (context.resources.displayMetrics.heightPixels * 0.6f).toInt())
            // A tap always closes the sheet, but reloadMatch runs only when the item at that
            // position exists and has a non-null id.
            adapter.setOnItemClickListener { _, _, position ->
                val match = adapter.getItem(position)
                dialog.dismiss()
                if (match?.id != null) {
                    listener.reloadMatch(match.id)
                }
            }
            // Fires on any close, whether by a tap, an outside touch or back, so the caller learns
            // when the sheet is gone.
            dialog.setOnDismissListener { listener.dismiss() }
            dialog.show()
            return adapter
        }

        /**
         * Confirms hiding the prediction ad; the listener runs on confirm only.
         */
        @JvmStatic
        fun showPredictAdCloseDialog(context: Context, listener: View.OnClickListener) {
            // Declared before the builder so the click callback can reach the shown dialog; it
            // stays null until builder.show() returns and fills it.
            var dialog: VPUnityDialog? = null
            val builder = VPUnityDialog.Builder(context).apply {
                subTitle(context.getString(R.string.predict_ad_close_tips))
                mainButton(context.getString(R.string.utils_dialog_confirm))
                cancelButton(context.getString(R.string.utils_dialog_cancel))
                onMainButtonClick(object : VPUnityDialog.OnMainButtonListener {
                    override fun onMainButtonClicked() {
                        // The dialog's contentView is handed to the listener as the clicked view.
                        listener.onClick(dialog?.contentView)
                    }
                })
            }
            dialog = builder.show()
        }

        /**
         * Comment input at the bottom of the bet detail screen, with the keyboard open.
         */
        @JvmStatic
        fun showCommentBetDialog(context: Context, content: String?, hint: String?, listener: CommentBetListener) {
            val density = context.resources.displayMetrics.density
            // 12 dp in pixels, e.g. 36 at density 3.0. It is reused for the send button, whose
            // vertical padding is half of it.
            val pad = (12 * density).toInt()
            val layout = LinearLayout(context)
            layout.orientation = LinearLayout.HORIZONTAL
            layout.gravity = Gravity.CENTER_VERTICAL
            layout.setBackgroundColor(Color.WHITE)
            layout.setPadding(pad, pad, pad, pad)

            val editText = EditText(context)
            editText.hint = hint
            // Restores the earlier draft and puts the cursor at its end. A null content leaves the
            // input empty with the cursor at 0.
            editText.setText(content)
            editText.setSelection(editText.text.length)
            editText.maxLines = 4
            // Width 0 with weight 1 lets the input take all the width the send button leaves.
            layout.addView(editText, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))

            val send = TextView(context)
            send.text = context.getString(R.string.bet_comment_send)
            send.setPadding(pad, pad / 2, 0, pad / 2)
            layout.addView(send)

            val dialog = bottomDialog(context, layout, ViewGroup.LayoutParams.WRAP_CONTENT)
            // Opens the keyboard together with the dialog and resizes the window so the input
            // stays above the keyboard.
            dialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
                    or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
            send.setOnClickListener {
                // Whitespace-only input counts as empty: it shows a toast and keeps the dialog
                // open.
                val text = editText.text.toString().trim()
                if (text.isEmpty()) {
                    ToastUtils.showToast(context, context.getString(R.string.bet_comment_empty_tips))
                } else {
                    listener.sendComment(text)
                    // Clearing before dismiss means the dismiss callback gets "" rather than the
                    // sent text.
                    editText.setText("")
                    dialog.dismiss()
                }
            }
            // On any other close, by outside touch or back, the current untrimmed text goes to the
            // caller.
            dialog.setOnDismissListener { listener.dismiss(editText.text.toString()) }
            dialog.show()
            // Focus is requested after show() so the keyboard made visible above targets the
            // input.
            editText.requestFocus()
        }

        /**
         * Confirms moving the current bet to the other team; on confirm the presenter sends the
         * switch request for the bet of betType (0 item, 1 diamond, 2 gold).
         *
         * @param betTeam the side of the current bet, BET_SWITCH_TEAM_LEFT or BET_SWITCH_TEAM_RIGHT
         */
        @JvmStatic
        fun showChangeTeamDialogOne(context: Context, detail: BetDetailInfo.DataBean, userBet: BetDetailUserBet,
                                    betTeam: Int, betType: Int, presenter: BetDetailsPresenter) {
            // Only the first bet of the chosen kind is switched. A null or empty list, or a null
            // id, ends the function with no dialog. Any betType other than 0 or 1 is read as gold.
            val betId = when (betType) {
                0 -> userBet.item?.firstOrNull()?.id
                1 -> userBet.diamond?.firstOrNull()?.id
                else -> userBet.gold?.firstOrNull()?.id
            } ?: return
            val options = detail.options
            // The target is the option opposite the current side: LEFT targets options[1], and any
            // other betTeam targets options[0]. With too few options the name is left empty
            // instead of indexing out of range.
            val targetIndex = if (betTeam == BET_SWITCH_TEAM_LEFT) 1 else 0
            val targetName = if (options != null && options.size > targetIndex) options[targetIndex].name else ""
            VPUnityDialog.Builder(context).apply {
                subTitle(context.getString(R.string.bet_switch_team_tips, targetName))
                mainButton(context.getString(R.string.utils_dialog_confirm))
                cancelButton(context.getString(R.string.utils_dialog_cancel))
                onMainButtonClick(object : VPUnityDialog.OnMainButtonListener {
                    override fun onMainButtonClicked() {
                        // betId cannot be null here because of the early return. It is sent as
                        // text together with betType.
                        presenter.switchTeam(betId.toString(), betType)
                    }
                })
                show()
            }
        }

        /**
         * Stream quality list at the right edge (full-screen player).
         */
        @JvmStatic
        fun showVideoStreamRightDialog(context: Context, entity: PredictLivingStreamEntity.Data, chooseIndex: Int,
                                       listener: VideoStreamListener) {
            // 160 dp in pixels, e.g. 480 at density 3.0. The panel spans the full height along the
            // right edge.
            val width = (160 * context.resources.displayMetrics.density).toInt()
            showVideoStreamDialog(context, entity, chooseIndex, listener, Gravity.END, width, ViewGroup.LayoutParams.MATCH_PARENT)
        }

        /**
         * Stream quality list at the top (small player).
         */
        @JvmStatic
        fun showVideoStreamTopDialog(context: Context, entity: PredictLivingStreamEntity.Data, chooseIndex: Int,
                                     listener: VideoStreamListener) {
            // Full width, as tall as its entries, along the top edge.
            showVideoStreamDialog(context, entity, chooseIndex, listener, Gravity.TOP,
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }

        private fun showVideoStreamDialog(context: Context, entity: PredictLivingStreamEntity.Data, chooseIndex: Int,
                                          listener: VideoStreamListener, gravity: Int, width: Int, height: Int) {
            val density = context.resources.displayMetrics.density
            val layout = LinearLayout(context)
            layout.orientation = LinearLayout.VERTICAL
            layout.gravity = Gravity.CENTER
            // ARGB black with alpha 0xCC, about 80% opaque, behind the entries.
            layout.setBackgroundColor(0xCC000000.toInt())
            // Created before the entries so each entry's click handler can close it.
            val dialog = Dialog(context)
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            // A null definition list gives an empty panel with no entries.
            val definitions = entity.liveStreamDefinition ?: emptyList()
            definitions.forEachIndexed { index, definition ->
                val item = TextView(context)
                item.text = definition.definition
                item.gravity = Gravity.CENTER
                item.textSize = 15f
                // Only the entry at chooseIndex gets the highlight colour. An out-of-range
                // chooseIndex highlights none.
                item.setTextColor(if (index == chooseIndex) 0xFFFFA726.toInt() else Color.WHITE)
                val pad = (12 * density).toInt()
                item.setPadding(pad, pad, pad, pad)
                // A tap always closes the panel; onChoose runs only for an entry other than the
                // current one.
                item.setOnClickListener {
                    dialog.dismiss()
                    if (index != chooseIndex) {
                        listener.onChoose(index)
                    }
                }
                layout.addView(item, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            }
            dialog.setContentView(layout)
            // Size and gravity are set after setContentView so they apply to the window as shown.
            dialog.window?.let {
                it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                it.setGravity(gravity)
                it.setLayout(width, height)
            }
            dialog.show()
        }

        /**
         * Shared by the comment and match sheets. It returns the dialog unshown so callers can
         * attach listeners before show(). height is in pixels or a LayoutParams constant such as
         * WRAP_CONTENT.
         */
        private fun bottomDialog(context: Context, content: View, height: Int): Dialog {
            val dialog = Dialog(context)
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.setContentView(content)
            // An outside touch closes the sheet, which also fires the dismiss listener each caller
            // sets.
            dialog.setCanceledOnTouchOutside(true)
            dialog.window?.let {
                it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                it.setGravity(Gravity.BOTTOM)
                it.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, height)
            }
            return dialog
        }
    }
}
