/*
 * Shows a bottom-anchored input dialog where the soft keyboard and a stickers panel take turns
 * filling the space below a text field. The root view's layout changes are used to detect the
 * keyboard. When the keyboard appears, the dialog records its height and hides the panel. When it
 * disappears, the dialog dismisses unless the panel replaced it. Switching to the panel first pins
 * the spacer above it and sizes the panel to the keyboard height, then hides the keyboard, so the
 * input row does not move. Callers set listeners, then call showEmojiPanel; results go out through
 * OnSendClickListener.
 */
package com.torvenia.eric.main.common.widget

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.torvenia.eric.R
import com.torvenia.eric.main.common.bean.EmojiMemeBean
import com.torvenia.eric.main.common.bean.EmojiStickerBean
import com.torvenia.eric.main.predict.utils.SpanFactory
import com.torvenia.eric.rxmethod.UserService
import com.torvenia.eric.utils.DensityUtil
import com.torvenia.eric.utils.sp.SPUtils
import kotlinx.android.synthetic.main.emoji_chat_panel_dialog.view.*

class EmojiChatPanelDialog(activity: Activity)
    : Dialog(activity, R.style.EmojiChattingDialog),
        OnStickersItemClickListener {

    // Owner callbacks: sendContent receives the text on send, onDismiss receives the unsent draft,
    // and the other two forward panel selections.
    interface OnSendClickListener {
        fun sendContent(content: String)
        fun onDismiss(content: SpannableStringBuilder)
        fun onStickerClick(bean: EmojiStickerBean)
        fun onMemeClick(bean: EmojiMemeBean)
    }

    private var mKeyboardListener: KeyboardListener? = null
    private var mSendClickListener: OnSendClickListener? = null
    private var mMethodContext: SpanFactory.Method? = null
    // Height of the flNull spacer from its last layout; used to pin the spacer when the panel
    // replaces the keyboard.
    private var mDisplayHeight: Int = 0
    private var isKeyBoardShow = false
    // Read when the keyboard hides: if false, the dialog dismisses. Only setStickersPanelState
    // changes it.
    private var isStickersPanelShow = false
    private var lastBottom: Int = 0
    // Set by the last detected keyboard appearance. It stays 0 until one is seen, and
    // showEmojiPanel then falls back to stickersPanelHeight.
    private var mKeyBoardHeight: Int = 0
    // Tells the show listener whether to open the keyboard; showEmojiPanel clears it when opening
    // straight into the panel.
    private var isShowKeyboardOnDialogShow = true

    private val mContentView: LinearLayout by lazy {
        LayoutInflater.from(context).inflate(R.layout.emoji_chat_panel_dialog, null) as LinearLayout
    }

    private val stickersPanelHeight: Int by lazy { DensityUtil.dpToPx(230f) }

    init {
        // With the keyboard up, this only hides it, and the resulting hide event dismisses through
        // onSoftKeyBoardState unless the panel is showing. With no keyboard, it dismisses
        // directly.
        mContentView.findViewById<FrameLayout>(R.id.flNull).setOnClickListener {
            if (isKeyBoardShow) {
                hideSoftKeyBoard()
            } else {
                dismiss()
            }
        }
        mContentView.findViewById<EmojiStickersView>(R.id.stickersPanel)
                .setOnStickersItemClickListener(this)
        addHeightChangeListener()
        // The layout switches to keyboard mode at once, but focus and showSoftInput wait 300 ms so
        // the relayout happens first.
        mContentView.etInput.setOnClickListener {
            //软键盘弹出刚开始变换布局参数包括键盘和stickers panel
            changeLayoutNullParams(true)
            changeStickersPanelParams(0)

            mContentView.etInput.postDelayed({
                mContentView.etInput.requestFocus()
                val inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE)
                        as InputMethodManager
                inputMethodManager.showSoftInput(mContentView.etInput, 0)
            }, 300)

        }
        mContentView.etInput.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                mContentView.tvSend.isEnabled = !TextUtils.isEmpty(mContentView.etInput.text.toString())
            }

            override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {
            }

        })
        // The text is cleared after it is handed to the listener. Hiding the keyboard then usually
        // leads to dismissal through the keyboard hide path.
        mContentView.tvSend.setOnClickListener {
            mSendClickListener?.sendContent(mContentView.etInput.text?.toString() ?: "")
            mContentView.etInput.setText(null as CharSequence?)
            hideSoftKeyBoard()
        }
        mContentView.ivStickers.setOnClickListener {
            //点击 stickers icon后改变布局参数包括键盘、stickers
            // change stickers panel display state
            setStickersPanelState(isKeyBoardShow)

            // isKeyBoardShow still holds the state from before the tap. If the keyboard is up, the
            // panel takes its exact height and the spacer is fixed at its measured height, so the
            // input row stays in place. The panel state is now true, so the following hide event
            // does not dismiss.
            if (isKeyBoardShow) {
                mContentView.stickersPanel.visibility = View.VISIBLE
                changeLayoutNullParams(false)
                changeStickersPanelParams(mKeyBoardHeight)
                hideSoftKeyBoard()
            } else {
                mContentView.stickersPanel.visibility = View.GONE
                showSoftKeyBoard()
            }
            // The first tap on the icon stores the tip flag as false, so showEmojiPanel never
            // shows the tag again.
            if (mContentView.tvNewTag.visibility == View.VISIBLE) {
                SPUtils.put("preferences_stickers_new_function_tips", false)
                mContentView.tvNewTag.visibility = View.GONE
            }
        }
        addOnSoftKeyBoardVisibleListener()

        UserService.fetchStickers()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mContentView)
        setCancelable(true)
        setCanceledOnTouchOutside(true)
        // Hands over the unsent draft, or an empty builder if the field has no text.
        setOnDismissListener {
            setStickersPanelState(false)
            if (mSendClickListener != null) {
                mSendClickListener?.onDismiss(SpannableStringBuilder(mContentView.etInput.text ?: ""))
            }
        }
        setOnShowListener { if (isShowKeyboardOnDialogShow) showSoftKeyBoard() }
    }

    // Call after setting listeners and the method context. content becomes the field text, with
    // the cursor placed at its end.
    fun showEmojiPanel(content: SpannableStringBuilder, showStickersPanel: Boolean = false) {
        Log.d(TAG, "showEmojiPanel ==========================>")
        setStickersPanelState(showStickersPanel)
        if (showStickersPanel) {
            mContentView.stickersPanel.visibility = View.VISIBLE
            mContentView.tvNewTag.visibility = View.GONE
            // If no keyboard has been measured, the panel is 230 dp tall; otherwise it matches the
            // last keyboard height.
            changeStickersPanelParams(if (mKeyBoardHeight == 0) stickersPanelHeight else mKeyBoardHeight)
        } else {
            if (SPUtils.getBoolean("preferences_stickers_new_function_tips", true)) {
                mContentView.tvNewTag.visibility = View.VISIBLE
            } else {
                mContentView.tvNewTag.visibility = View.GONE
            }
        }
        mMethodContext?.bindEditText(mContentView.etInput)
        // Opening straight into the panel must not raise the keyboard, because its show event
        // would hide the panel again.
        isShowKeyboardOnDialogShow = !showStickersPanel
        mContentView.etInput.setText(content)
        mContentView.etInput.setSelection(content.length)
        show()
    }

    // Window settings are applied after super.show(): full size, bottom gravity, and no keyboard
    // on entry, so only showSoftKeyBoard opens it.
    override fun show() {
        super.show()
        window?.let {
            it.setGravity(Gravity.BOTTOM)
            it.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            it.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
        }
    }

    // Collapses the panel and clears its state, so the next showEmojiPanel starts in keyboard
    // layout unless it asks for the panel.
    override fun dismiss() {
        super.dismiss()
        lastBottom = 0
        changeStickersPanelParams(0)
        setStickersPanelState(false)
        Log.d(TAG, "dismiss ==========================>")
    }

    // Both runnables go on the field's queue and run in order: first focus and request the
    // keyboard, then give the spacer weight 1 and collapse the panel.
    private fun showSoftKeyBoard() {
        val inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager?.let { im ->
            mContentView.etInput.post {
                mContentView.etInput.requestFocus()
                im.showSoftInput(mContentView.etInput, 0)
            }
            mContentView.etInput.post {
                changeLayoutNullParams(true)
                changeStickersPanelParams(0)
            }
        }
    }

    // Changes only the icon, the panel's padding and background, and the flag. Callers set the
    // stickers panel's visibility and height.
    private fun setStickersPanelState(isShow: Boolean) {
        isStickersPanelShow = isShow
        if (isShow) {
            mContentView.ivStickers.setImageResource(R.mipmap.icon_keyboard)
            mContentView.llPanel.setPadding(0, DensityUtil.dpToPx(4.35f), 0, 0)
            mContentView.llPanel.setBackgroundResource(R.drawable.bg_radius_11_top_white)
        } else {
            mContentView.ivStickers.setImageResource(R.mipmap.icon_sticker)
            mContentView.llPanel.setPadding(0, 0, 0, 0)
            mContentView.llPanel.setBackgroundResource(R.color.white)
        }
    }

    // The spacer's height is recorded after every layout. If the keyboard is not up and the input
    // panel's bottom moves up, the spacer's fixed height grows by that distance. For example,
    // oldBottom 1000, bottom 900 and a recorded 600 give a height of 700.
    private fun addHeightChangeListener() {
        mContentView.flNull.addOnLayoutChangeListener { _, _, top, _, bottom, _, _, _, _ ->
            mDisplayHeight = bottom - top
        }
        mContentView.llPanel.addOnLayoutChangeListener { _, _, _, _, bottom, _, _, _, oldBottom ->
            if (!isKeyBoardShow && oldBottom > bottom) {
                with(mContentView.flNull.layoutParams as LinearLayout.LayoutParams) {
                    height = oldBottom - bottom + mDisplayHeight
                    mContentView.flNull.layoutParams = this
                }
            }
        }
    }

    // Keyboard mode lets the spacer absorb the leftover space with weight 1. Panel mode fixes it
    // at the last measured height so the panel can sit where the keyboard was.
    private fun changeLayoutNullParams(isKeyboard: Boolean) {
        with(mContentView.flNull.layoutParams as LinearLayout.LayoutParams) {
            if (isKeyboard) {
                weight = 1f
                height = 0
            } else {
                weight = 0f
                height = mDisplayHeight
            }
            mContentView.flNull.layoutParams = this
        }
    }

    private fun changeStickersPanelParams(height: Int) {
        with(mContentView.stickersPanel.layoutParams) {
            this.height = height
            mContentView.stickersPanel.layoutParams = this
        }
    }

    // A shift of the root's bottom edge larger than MIN_KEYBOARD_HEIGHT pixels counts as a
    // keyboard change. For example, bottom moving from 2000 to 1200 gives -800, read as shown with
    // a height of 800; moving back gives +800, read as hidden.
    private fun addOnSoftKeyBoardVisibleListener() {
        mContentView.addOnLayoutChangeListener { _, left, top, right, bottom,
                                                 oldLeft, oldTop, oldRight, oldBottom ->
            Log.d(TAG, "left: $left, top: $top, right: $right, bottom: $bottom, " +
                    "oldLeft: $oldLeft, oldTop: $oldTop, oldRight: $oldRight, oldBottom: $oldBottom")
            // The first layout reports oldBottom 0 and is skipped, so it is not mistaken for a
            // keyboard change.
            if (oldBottom > 0) {
                val keyboardHeight = bottom - oldBottom
                val absHeight = Math.abs(keyboardHeight)
                if (absHeight > MIN_KEYBOARD_HEIGHT) {
                    onSoftKeyBoardState(keyboardHeight < 0, absHeight)
                    Log.d(TAG, "isKeyBoardShow: $isKeyBoardShow, keyboardHeight: $absHeight")
                }
            }
        }
    }

    // Keyboard up: store its height and leave panel mode. Keyboard down with the panel not
    // showing: dismiss.
    private fun onSoftKeyBoardState(isShow: Boolean, keyboardHeight: Int) {
        isKeyBoardShow = isShow
        if (isShow) {
            this.mKeyBoardHeight = keyboardHeight
            setStickersPanelState(false)
            mContentView.stickersPanel.visibility = View.GONE
        } else if (!isStickersPanelShow) { // StickersPanel not show
            dismiss()
        }
    }

    private fun hideSoftKeyBoard() {
        val manager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        if (manager != null && mContentView.etInput != null) {
            manager.hideSoftInputFromWindow(mContentView.etInput.windowToken, 0)
        }
    }

    override fun onStickerSelect(bean: EmojiStickerBean) {
        mSendClickListener?.onStickerClick(bean)
        dismiss()
    }

    override fun onMemeSelect(bean: EmojiMemeBean) {
        mSendClickListener?.onMemeClick(bean)
        // Stickers always close the dialog. Memes close it only when type is 1; otherwise the
        // panel stays open.
        if (bean.type == 1) {
            dismiss()
        }
    }

    fun setMemeData(list: List<EmojiMemeBean>) {
        mContentView.findViewById<EmojiStickersView>(R.id.stickersPanel).setNewMeme(list)
    }

    // Replaces any existing filters with this single length filter.
    fun setInputLimit(maxLength: Int) {
        mContentView.etInput.filters = arrayOf(InputFilter.LengthFilter(maxLength))
    }

    fun setOnSendClickListener(listener: OnSendClickListener) {
        this.mSendClickListener = listener
    }

    fun setKeyboardListener(l: KeyboardListener) {
        this.mKeyboardListener = l
    }

    fun setMethodContext(methodContext: SpanFactory.Method?) {
        this.mMethodContext = methodContext
    }


    companion object {
        private var TAG = "Emoji"
        private const val MIN_KEYBOARD_HEIGHT = 300
    }
}
