/*
 * Runs a full-screen dialog for writing a comment or reply made of text plus at most one
 * attachment: a picked image path, a sticker or a meme. Each public show method loads the draft
 * for its idKey from CacheUtils.EmojiCacheMap, may show a reply header or the sticker panel, then
 * shows the dialog. The send button passes text and attachment to the OnSendClickListener, picking
 * the callback by the attachment's runtime type. Keyboard open and close are read from layout
 * changes of the root view, and a keyboard closing while the sticker panel is off dismisses the
 * dialog. dismiss() saves the draft back under idKey, or stores null when it is empty.
 */
package com.torvenia.eric.main.common.widget

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.res.Resources
import android.os.Bundle
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.torvenia.eric.R
import com.torvenia.eric.main.common.bean.EmojiCacheBean
import com.torvenia.eric.main.common.bean.EmojiMemeBean
import com.torvenia.eric.main.common.bean.EmojiStickerBean
import com.torvenia.eric.rxmethod.UserService
import com.torvenia.eric.utils.ImageUtils
import com.torvenia.eric.utils.cache.CacheUtils
import com.torvenia.eric.utils.sp.SPUtils
import com.torvenia.eric.utils.sticker.PhotoUtils
import com.torvenia.eric.utils.sticker.ResourceUtils

import de.hdodenhof.circleimageview.CircleImageView

import rx.Observer

/**
 * Implements OnStickersItemClickListener so the sticker view can report sticker and meme picks to
 * the dialog. isDarkMode chooses both the inflated layout and the switch icons.
 */
class EmojiPanelDialog(
    private val activity: Activity,
    private val isDarkMode: Boolean
) : Dialog(activity, R.style.emoji_ActionSheetDialogsStyle),
    OnStickersItemClickListener {
    companion object {
        private const val TAG = "Emoji"
        /**
         * Smallest change in pixels of the root view's bottom edge that counts as the keyboard
         * opening or closing. Smaller changes are treated as ordinary relayouts.
         */
        private const val MIN_KEYBOARD_HEIGHT = 300
    }

    /**
     * Key into CacheUtils.EmojiCacheMap for the draft being edited. Every show method sets it, and
     * dismiss() sets it back to null after saving.
     */
    var idKey: String? = null

    /**
     * 用户选中的贴纸或图片。
     */
    private var selectedBean: Any? = null

    /**
     * dialog显示后弹出键盘。
     */
    private var isShowKeyboardOnDialogShow: Boolean = false

    /**
     * Inflated with no parent, and the cast means both layouts need a LinearLayout root. The view
     * fields below call findViewById on it while the object is being built, so this lazy value is
     * created during construction.
     */
    private val contentView: LinearLayout by lazy {
        (if (isDarkMode) {
            LayoutInflater.from(context).inflate(R.layout.emoji_panel_dark_dialog, null)
        } else {
            LayoutInflater.from(context).inflate(R.layout.emoji_panel_dialog, null)
        }) as LinearLayout
    }

    /**
     * Held in a lazy property so the same instance can be added and later removed around the photo
     * picker.
     */
    private val contentViewLayoutListener: View.OnLayoutChangeListener by lazy {
        object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                v: View?,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int
            ) {
                Log.d(
                    TAG,
                    "left: $left, top: $top, right: $right, bottom: $bottom, oldLeft: $oldLeft, oldTop: $oldTop, oldRight: $oldRight, oldBottom: $oldBottom"
                )
                // A displayHeight of 0 means there is no baseline yet, either on first layout or
                // after dismiss(), so the bottom is only recorded. Example: bottom goes from 2000
                // to 1200, the change is 800 and above 300, and since bottom is now smaller the
                // keyboard is reported as shown with height 800. Going back to 2000 reports it
                // hidden.
                if (displayHeight > 0) {
                    //软键盘超过300高度，显示，反之隐藏。
                    val keyboardHeight = Math.abs(bottom - displayHeight)
                    if (keyboardHeight > MIN_KEYBOARD_HEIGHT) {
                        onSoftKeyBoardState(bottom - displayHeight < 0, keyboardHeight)
                        Log.d(
                            TAG,
                            "isKeyBoardShow: $isKeyBoardShow, keyboardHeight: $keyboardHeight"
                        )
                    }
                }
                //最后一次高度。
                displayHeight = bottom
            }
        }
    }
    /**
     * 空白区域
     */
    private var layoutNull: FrameLayout = contentView.findViewById(com.torvenia.esports.R.id.flNull)
    /**
     * 输入框布局
     */
    private var commentInputPanel: ConstraintLayout = contentView.findViewById(R.id.clInputPanel)
    /**
     * 贴纸布局。
     */
    private var emojiEditPanel: LinearLayout = contentView.findViewById(R.id.emojiEditPanel)
    /**
     * edittext。
     */
    private var editText: EditText = contentView.findViewById(R.id.emojiEdtInput)
    /**
     * 图片和图片操作布局。
     */
    private var imgCommentPanel: ConstraintLayout = contentView.findViewById(R.id.clImgWrapper)

    /**
     * 贴纸开关按钮。
     */
    private var ivEmojiSwitch: ImageView = contentView.findViewById(R.id.emojiImgSwitch)
    /**
     * 图片控件。
     */
    private var ivPic: ImageView = contentView.findViewById(R.id.emojiIvPic)
    /**
     * 选择图片按钮。
     */
    private var ivPicSelect: ImageView = contentView.findViewById(R.id.emojiIvSwitchPic)
    /**
     * 清除图片按钮。
     */
    private var ivDelPic: ImageView = contentView.findViewById(R.id.emojiIvDelPic)

    /**
     * 用户头像布局。
     */
    private var userPanel: ConstraintLayout = contentView.findViewById(R.id.emojiClUser)
    /**
     * 回复的评论内容。
     */
    private var userTvComment: TextView = contentView.findViewById(R.id.emojiComment)
    /**
     * 用户头像。
     */
    private var userIvAvatar: CircleImageView = contentView.findViewById(R.id.emojiAvatar)

    /**
     * 贴纸面板。
     */
    private var gifShowView: EmojiStickersView=contentView.findViewById(R.id.gifView)
    /**
     * 新功能提示。
     */
    private var newTag: TextView = contentView.findViewById(com.torvenia.esports.R.id.tvNewTag)
    /**
     *发送按钮
     */
    private var tvSend: TextView = contentView.findViewById(R.id.emojiTvSend)

    /**
     * 内容布局上次的底部位置。
     */
    private var displayHeight = 0
    /**
     * 键盘高度。
     */
    private var keyBoardHeight = 0
    /**
     * 键盘状态。
     */
    private var isKeyBoardShow = false
    /**
     * 显示贴纸面板状态。
     */
    private var isStickersPanelShow = false
    /**
     * 空白区域的最后高度。
     */
    private var lastBottom = 0

    /**
     * 键盘状态监听。
     */
    private var keyboardListener: KeyboardListener? = null
    /**
     * 贴纸弹窗状态监听。
     */
    private var emojiInputPanelListener: OnEmojiInputPanelListener? = null
    /**
     * 发送按钮点击事件监听。
     */
    private var sendClickListener: OnSendClickListener? = null

    /**
     * Has one send callback per attachment kind, plus onMemeAddClick, which fires when the meme
     * item with itemType 0 is tapped.
     */
    interface OnSendClickListener {
        fun sendText(content: String)
        fun sendStickerContent(content: String, stickerBean: EmojiStickerBean)
        fun sendImageContent(content: String, path: String)
        fun sendMemeContent(content: String, memeBean: EmojiMemeBean)
        fun onMemeAddClick()
    }

    /**
     * Runs after the view fields are set. It wires every click handler, starts the layout and
     * keyboard listeners, and reads the new-feature flag.
     */
    init {
        gifShowView.setOnStickersItemClickListener(this)
        addHeightChangeListener()
        //布局空白区域
        layoutNull.setOnClickListener {
            // A tap on the empty area first only closes the keyboard. A tap that comes while the
            // keyboard is already hidden dismisses the dialog.
            if (isKeyBoardShow) {
                hideSoftKeyBoard()
            } else {
                dismiss()
            }
        }
        commentInputPanel.setOnClickListener {
            if (isKeyBoardShow) {
                hideSoftKeyBoard()
            } else {
                dismiss()
            }
        }

        //输入框点击事件
        editText.setOnClickListener {
            //输入框区域
            changeLayoutNullParams(true)
            //贴纸面板
            changeStickersPanelParams(0)
            // A second focus and showSoftInput attempt runs 300 ms later, after the layout params
            // set just above have taken effect.
            editText.postDelayed({
                editText.requestFocus()
                val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.showSoftInput(editText, 0)
            }, 300)

            if (!isKeyBoardShow) {
                showSoftKeyBoard()
            }
        }
        //拦截整个区域的触摸事件，避免穿透。
        emojiEditPanel.setOnClickListener { }
        imgCommentPanel.setOnClickListener { }

        //发送按钮动作监听
        tvSend.setOnClickListener {
            // A null text becomes an empty string, so callbacks always get a non-null content.
            val text = editText.text?.toString() ?: ""
            val iconBean = selectedBean
            // A String attachment is an image path from the picker or the draft cache, and no
            // attachment sends plain text. With no listener set, nothing is sent, but the dialog
            // still closes.
            when (iconBean) {
                is String -> {
                    sendClickListener?.sendImageContent(text, iconBean)
                }
                is EmojiStickerBean -> {
                    sendClickListener?.sendStickerContent(text, iconBean)
                }
                is EmojiMemeBean -> {
                    sendClickListener?.sendMemeContent(text, iconBean)
                }
                else -> {
                    sendClickListener?.sendText(text)
                }
            }
            // When the keyboard is up, hiding it is enough to close the dialog: the layout
            // listener sees it close and, with the sticker panel off, calls dismiss().
            if (isKeyBoardShow) {
                hideSoftKeyBoard()
            } else {
                dismiss()
            }
        }

        //删除图片。
        ivDelPic.setOnClickListener {
            // Drops the attachment and hides its preview. The draft cache picks up the change on
            // the next dismiss().
            imgCommentPanel.visibility = View.GONE
            this.selectedBean = null
        }

        //选择图片。
        ivPicSelect.setOnClickListener {
            // Layout changes while the picker is open are not taken as the keyboard closing, which
            // would otherwise dismiss the dialog.
            removeOnSoftKeyBoardVisibleListener()
            PhotoUtils.doSelectPhotoOrCamera(
                activity,
                object : Observer<String?> {
                    // Brings the keyboard back and re-adds the layout listener 200 ms later. Until
                    // then displayHeight keeps the value it had before the picker opened.
                    override fun onCompleted() {
                        showSoftKeyBoard()
                        contentView.postDelayed({
                            addOnSoftKeyBoardVisibleListener()
                        }, 200
                        )
                    }

                    override fun onNext(path: String?) {
                        handlePath(path as String?)
                    }

                    override fun onError(e: Throwable?) {
                    }

                    private fun handlePath(path: String?) {
                        // A null path is ignored. displayImage also stores the path as the
                        // selected attachment.
                        path?.run {
                            selectedBean = this
                            displayImage(this)
                        }
                    }
                })
        }
        //贴纸开关。
        ivEmojiSwitch.setOnClickListener {
            // The panel flag is set before the keyboard is hidden, so onSoftKeyBoardState sees the
            // panel as shown and does not dismiss the dialog.
            setStickersPanelState(isKeyBoardShow)
            if (isKeyBoardShow) {//点击贴纸按钮后，显示贴纸面板，键盘被隐藏。
                gifShowView.visibility = View.VISIBLE
                //贴纸面板。
                changeLayoutNullParams(false)
                // The sticker panel takes the last measured keyboard height, so the input row
                // stays where the keyboard left it. That height is 0 if the keyboard was never
                // measured.
                changeStickersPanelParams(keyBoardHeight)
                hideSoftKeyBoard()
            } else {//点击键盘按钮后，隐藏贴纸面板，弹出键盘。
                gifShowView.visibility = View.GONE
                showSoftKeyBoard()
            }
            // The first tap on the switch hides the new-feature tag and stores false, so the tag
            // stays hidden from then on.
            if (newTag.visibility == View.VISIBLE) {
                newTag.visibility = View.GONE
                SPUtils.put("preferences_stickers_new_function_tips", false)
            }
        }

        // The key defaults to true, so the tag shows until a switch tap stores false.
        if (SPUtils.getBoolean("preferences_stickers_new_function_tips", true)) {
            newTag.visibility = View.VISIBLE
        } else {
            newTag.visibility = View.GONE
        }

        // Registered at construction, before the dialog is first shown.
        addOnSoftKeyBoardVisibleListener()
        UserService.fetchStickers()
    }

    /**
     * 监听贴纸开关变化,切换按钮显示。
     */
    private fun setStickersPanelState(isShow: Boolean) {
        // While the panel flag is on the button shows a keyboard icon, otherwise a sticker icon.
        // Each comes in a dark or light variant.
        this.isStickersPanelShow = isShow
        if (isStickersPanelShow) {
            if (isDarkMode) {
                ivEmojiSwitch.setImageResource(R.mipmap.icon_keyboard_dark)
            } else {
                ivEmojiSwitch.setImageResource(R.mipmap.icon_keyboard)
            }
        } else {
            if (isDarkMode) {
                ivEmojiSwitch.setImageResource(R.mipmap.icon_sticker_dark)
            } else {
                ivEmojiSwitch.setImageResource(R.mipmap.icon_sticker)
            }
        }
    }

    /**
     * The first listener keeps lastBottom equal to the empty area's current height.
     * changeLayoutNullParams(false) uses that value to freeze the area.
     */
    private fun addHeightChangeListener() {
        layoutNull.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                v: View?,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int
            ) {
                lastBottom = bottom - top
            }

        })

        commentInputPanel.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                v: View?,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int
            ) {
                // While the keyboard is hidden and the input panel's bottom moves up, the empty
                // area grows by the same amount. Example: lastBottom 900, oldBottom 1500, bottom
                // 1400 gives height 1000.
                if (!isKeyBoardShow && oldBottom > bottom) {
                    val params = layoutNull.layoutParams as LinearLayout.LayoutParams
                    params.height = lastBottom + oldBottom - bottom
                    layoutNull.layoutParams = params
                }
            }
        })
    }

    /**
     * true lets the empty area fill the leftover space through weight 1 and height 0. false fixes
     * it at lastBottom, so a sticker panel below it can take the keyboard's place without the
     * input row moving.
     */
    private fun changeLayoutNullParams(isEmojiPanelHide: Boolean) {
        val params = layoutNull.layoutParams as LinearLayout.LayoutParams
        if (isEmojiPanelHide) {
            params.weight = 1f
            params.height = 0
        } else {
            params.weight = 0f
            params.height = lastBottom
        }
        layoutNull.layoutParams = params
    }

    /**
     * Height 0 collapses the sticker panel. A keyboard height makes it replace the keyboard.
     */
    private fun changeStickersPanelParams(height: Int) {
        val params = gifShowView.layoutParams as LinearLayout.LayoutParams
        params.height = height
        gifShowView.layoutParams = params
    }

    /**
     * 添加键盘弹出和收起监听。
     */
    private fun addOnSoftKeyBoardVisibleListener() {
        // Uses the single lazy instance so that removeOnSoftKeyBoardVisibleListener can detach
        // exactly this listener.
        contentView.addOnLayoutChangeListener(contentViewLayoutListener)
    }

    private fun removeOnSoftKeyBoardVisibleListener() {
        contentView.removeOnLayoutChangeListener(contentViewLayoutListener)
    }

    /**
     * 监听软键盘变化。
     */
    private fun onSoftKeyBoardState(visible: Boolean, keyboardHeight: Int) {
        // A shown keyboard stores its height and turns the panel flag off. A hidden keyboard
        // dismisses the dialog unless the sticker panel was switched on first.
        isKeyBoardShow = visible
        if (visible) {
            keyBoardHeight = keyboardHeight
            setStickersPanelState(false)
        } else if (!isStickersPanelShow) {
            //键盘收起且贴纸面板未显示时关闭弹窗。
            dismiss()
        }
    }

    /**
     * 显示评论弹窗。
     */
    fun showCommentPanel(idKey: String) {
        // Plain comment mode: no reply header, a default hint, and the keyboard opens once the
        // dialog is shown.
        this@EmojiPanelDialog.idKey = idKey
        userPanel.visibility = View.GONE
        val hintText = context.getString(R.string.common_comment_hint_text)
        setInputPanel(idKey, hintText)
        show()
    }

    /**
     * 显示回复弹窗。
     */
    fun showReplyDialog(name: String, avatar: String, content: String, idKey: String) {
        this.idKey = idKey
        // The header reads the name, the colon string and then the replied content. The hint fills
        // the reply_to format with the name.
        setUsePanel(name + context.getString(R.string.symobol_colon) + content, avatar)
        val replyToString = context.getString(R.string.reply_to)
        val hint = String.format(replyToString, name)
        setInputPanel(idKey, hint)
        show()
    }

    /**
     * 显示贴纸弹窗。
     */
    fun showStickersPanel(idKey: String) {
        // Opens with the sticker panel instead of the keyboard. Unit 1 in applyDimension is dip,
        // so the panel is 240 dp high using the system display metrics.
        this.idKey = idKey
        userPanel.visibility = View.GONE
        val hintText = context.getString(R.string.common_comment_hint_text)
        setInputPanel(idKey, hintText, false)
        gifShowView.visibility = View.VISIBLE
        setStickersPanelState(true)
        val params = gifShowView.layoutParams
        params.height =
            TypedValue.applyDimension(1, 240F, Resources.getSystem().displayMetrics).toInt()
        gifShowView.layoutParams = params
        show()
    }

    /**
     * 显示用户回复。
     */
    fun showStickersReplyDialog(name: String, avatar: String, content: String, idKey: String) {
        this.idKey = idKey
        // The header is hidden here, but setUsePanel on the next line makes it visible again, so
        // the reply header is shown.
        userPanel.visibility = View.GONE
        setUsePanel(name + context.getString(R.string.symobol_colon) + content, avatar)
        val replyToString = context.getString(R.string.reply_to)
        val hint = String.format(replyToString, name)
        setInputPanel(idKey, hint, false)
        gifShowView.visibility = View.VISIBLE
        setStickersPanelState(true)
        val params = gifShowView.layoutParams
        params.height =
            TypedValue.applyDimension(1, 240F, Resources.getSystem().displayMetrics).toInt()
        gifShowView.layoutParams = params
        show()
    }

    /**
     * Same as showReplyDialog with the same arguments.
     */
    fun showReply(name: String, avatar: String, content: String, idKey: String) =
        showReplyDialog(name, avatar, content, idKey)

    /**
     * The click launches the picker and detaches the keyboard listener before show(). The keyboard
     * is requested when the picker completes, not by the show listener.
     */
    fun showImagePicker(name: String, avatar: String, content: String, idKey: String) {
        this.idKey = idKey
        setUsePanel(name + context.getString(R.string.symobol_colon) + content, avatar)
        val replyToString = context.getString(R.string.reply_to)
        val hint = String.format(replyToString, name)
        setInputPanel(idKey, hint, false)
        //执行点击事件。
        ivPicSelect.performClick()
        show()
    }

    /**
     * 显示评论用户头像和内容。
     */
    private fun setUsePanel(content: String, avatar: String) {
        // The avatar loads through Glide with a default avatar as placeholder and on error.
        userPanel.visibility = View.VISIBLE
        //设置内容，头像。
        userTvComment.text = content
        Glide.with(context)
            .load(ImageUtils.getCompressWebpUrl(avatar))
            .dontAnimate()
            .placeholder(R.mipmap.default_avatar)
            .error(R.mipmap.default_avatar)
            .into(userIvAvatar)
    }

    /**
     * 设置输入面板。
     */
    private fun setInputPanel(key: String, hint: String, isShowKeyboard: Boolean = true) {
        // The root view is made visible again because the dismiss listener hides it. The panel
        // listener is told the input is showing.
        contentView.visibility = View.VISIBLE
        this.emojiInputPanelListener?.onEmojiInputPanelShow()
        //缓存内容。
        val cacheBean: EmojiCacheBean? = CacheUtils.EmojiCacheMap[key]
        // An empty or missing cached draft clears the field and shows the hint. Otherwise the
        // cached text is restored with the cursor at the end.
        if (cacheBean?.content.isNullOrEmpty()) {
            editText.setText("")
            editText.hint = hint
        } else {
            editText.setText(cacheBean?.content ?: "")
            editText.setSelection(editText.text.length)
        }

        //设置图片。
        cacheBean?.imgBean?.let {
            this.selectedBean = cacheBean.imgBean
            when (cacheBean.imgBean) {
                is String -> {
                    displayImage(cacheBean.imgBean as String)
                }
                is EmojiStickerBean -> {
                    displaySticker(cacheBean.imgBean as EmojiStickerBean)
                }
                is EmojiMemeBean -> {
                    displayMeme(cacheBean.imgBean as EmojiMemeBean)
                }
            }
        }

        // Read once by the show listener, which opens the keyboard and then resets the flag.
        isShowKeyboardOnDialogShow = isShowKeyboard
    }

    fun hideSoftKeyBoard() {
        Log.d(TAG, "hideSoftKeyBoard")
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Uses the input field's window token, so the keyboard is only hidden while the field is
        // attached.
        imm.hideSoftInputFromWindow(editText.windowToken, 0)
    }

    private fun showSoftKeyBoard() {
        Log.d(TAG, "showSoftKeyBoard")
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // The two posts run in order on the UI thread: first focus and show the keyboard, then
        // restore the flexible empty area and collapse the sticker panel.
        editText.post(Runnable {
            editText.requestFocus()
            imm.showSoftInput(editText, 0)
        })
        editText.post(Runnable {
            changeLayoutNullParams(true)
            changeStickersPanelParams(0)
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Full-screen window with the soft input hidden at first. The keyboard opens only through
        // the show listener or user actions.
        setContentView(contentView)
        setCancelable(true)
        setCanceledOnTouchOutside(true)

        val window = window
        window?.run {
            val lp = attributes
            lp.width = WindowManager.LayoutParams.MATCH_PARENT //设置Dialog宽
            lp.height = WindowManager.LayoutParams.MATCH_PARENT
            attributes = lp
            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
        }

        // Saves the draft when there is text or an attachment, then resets the panel state, key
        // and selection, and hides the root view.
        setOnDismissListener {
            idKey?.run {
                //内容不为空或者图片不为空，缓存用户评论内容和图片。
                if (!editText.text.isNullOrEmpty() || selectedBean != null) {
                    CacheUtils.EmojiCacheMap.put(
                        this, EmojiCacheBean(
                            editText.text?.toString(), selectedBean
                        )
                    )
                }
            }
            setStickersPanelState(false)
            idKey = null
            this.selectedBean = null
            contentView.visibility = View.GONE
        }

        //dialog显示后按需弹出键盘。
        setOnShowListener {
            // The flag is consumed here, so the keyboard opens automatically once per
            // setInputPanel call.
            if (isShowKeyboardOnDialogShow) {
                showSoftKeyBoard()
                isShowKeyboardOnDialogShow = false
            }
        }
    }

    override fun dismiss() {
        super.dismiss()
        Log.d(TAG, "dismiss")
        // A displayHeight of 0 makes the next layout set a new baseline instead of being compared
        // with a stale bottom.
        displayHeight = 0
        changeStickersPanelParams(0)
        emojiInputPanelListener?.onEmojiInputPanelDismiss()
        setStickersPanelState(false)
        userPanel.visibility = View.GONE
        imgCommentPanel.visibility = View.GONE
        //缓存内容和图片值清空。
        idKey?.run {
            //内容和图片都为空，清空缓存。
            if (editText.text.isNullOrEmpty() && selectedBean == null) {
                CacheUtils.EmojiCacheMap.set(this, null)
            } else {
                CacheUtils.EmojiCacheMap.set(
                    this, EmojiCacheBean(
                        editText.text?.toString(), selectedBean
                    )
                )
            }
        }
        // The field, key and selection are cleared only after the save, so the next show starts
        // from the cache.
        editText.setText("")
        idKey = null
        this.selectedBean = null
    }

    /**
     * 贴纸选中监听。
     */
    override fun onStickerSelect(bean: EmojiStickerBean) {
        //贴纸选中。。。。。
        this.selectedBean = bean
        // Replaces any earlier image or meme, because there is only one selection.
        displaySticker(bean)
    }

    override fun onMemeSelect(bean: EmojiMemeBean) {
        //meme选中。。。。。itemType为0时为添加按钮。
        if (bean.itemType == 0) {
            sendClickListener?.onMemeAddClick()
        } else {
            this.selectedBean = bean
            displayMeme(bean)
        }
    }

    /**
     * 显示用户选择图片。
     */
    private fun displayImage(path: String?) {
        // Also stores the path as the selection, so picker and cache restore leave the same state.
        // Local images skip Glide's disk cache.
        path?.run {
            this@EmojiPanelDialog.selectedBean = path
            ivPic.scaleType = ImageView.ScaleType.CENTER_CROP
            Glide.with(context).load(ImageUtils.getCompressWebpUrl(this))
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .dontAnimate().into(ivPic)
            imgCommentPanel.visibility = View.VISIBLE
        }
    }

    /**
     * 显示用户贴纸。
     */
    private fun displaySticker(bean: EmojiStickerBean) {
        //键盘和表情按钮都被隐藏，显示空白处占位置。
        changeLayoutNullParams(true)
        // The sticker's file name is resolved to a resource id through ResourceUtils and loaded
        // without disk caching.
        val res = ResourceUtils.getResIdFromResourceDir(bean.file, context)
        ivPic.scaleType = ImageView.ScaleType.CENTER_INSIDE
        Glide.with(context).load(res).diskCacheStrategy(DiskCacheStrategy.NONE).into(ivPic)
        imgCommentPanel.visibility = View.VISIBLE
    }

    /**
     * 显示用户已选中的meme。
     */
    private fun displayMeme(bean: EmojiMemeBean) {
        //键盘和表情按钮都被隐藏，显示空白处占位置。
        changeLayoutNullParams(true)
        ivPic.scaleType = ImageView.ScaleType.CENTER_INSIDE
        // The meme loads from its URL with CENTER_INSIDE, the same way a sticker preview does.
        Glide.with(context).load(bean.url).diskCacheStrategy(DiskCacheStrategy.NONE).into(ivPic)
        imgCommentPanel.visibility = View.VISIBLE
    }

    /**
     * 设置贴纸和meme。
     */
    fun setMemeData(list: List<EmojiMemeBean>) {
        // Passes the meme list straight to the sticker view.
        gifShowView.setNewMeme(list)
    }

    fun setOnSendClickListener(listener: OnSendClickListener) {
        this.sendClickListener = listener
    }

    fun setKeyboardListener(l: KeyboardListener) {
        this.keyboardListener = l
    }
}
