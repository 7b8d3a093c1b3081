/*
 * Runs a screen for writing a community post around a video link. The user picks a section, types
 * a title and an optional body, and supplies a link that VideoPostEditCnPresenter parses in two
 * stages. onQueryParseInfoSuccess sends one parseVideoInfo request for each non-null parse entry.
 * Each result is added to cacheList, and the success or failure UI is chosen when the request
 * flagged as last reports back. parsedVideo is built from the first cache entry and, together with
 * mGameType and the title, decides whether posting is allowed. Drafts go through CacheUtils: one
 * is offered for reload on entry and saved from the exit dialog, and the clipboard is checked for
 * a link.
 */
package com.torvenia.eric.main.community.ui.activity

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.makeramen.roundedimageview.RoundedImageView
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack
import com.vp.moes.greendao.GreenVideoUrlCacheBean
import com.vp.moes.greendao.VideoParseDaoUtils
import com.torvenia.eric.R
import com.torvenia.eric.app.ApiManager
import com.torvenia.eric.app.AppApplication
import com.torvenia.eric.common.analytics.AnalyticsTracker
import com.torvenia.eric.main.base.activity.BaseActivity
import com.torvenia.eric.main.community.bean.PostDraftBean
import com.torvenia.eric.main.community.bean.VideoUploadBean
import com.torvenia.eric.main.community.presenter.VideoPostEditCnPresenter
import com.torvenia.eric.main.community.ui.widget.SimpleGSYVideoPlayer
import com.torvenia.eric.main.news.bean.VideoParseInfoBean
import com.torvenia.eric.main.start.bean.GameCategoryBean
import com.torvenia.eric.main.widget.dialog.VPUnityDialog
import com.torvenia.eric.utils.AppUtils
import com.torvenia.eric.utils.DensityUtil
import com.torvenia.eric.utils.GameTypeUtils
import com.torvenia.eric.utils.KeyboardUtils
import com.torvenia.eric.utils.StatusBar.StatusBarUtil
import com.torvenia.eric.utils.TimeUtils
import com.torvenia.eric.utils.cache.CacheUtils
import com.torvenia.eric.utils.keyboard.KeyBoardUtils
import com.torvenia.eric.utils.toast.ToastUtils

/**
 * 发帖页
 */
class VideoPostEditCnActivity : BaseActivity(), VideoPostEditCnPresenter.IView {
    companion object {
        /**
         * Production builds open this activity and other builds open VideoPostEditEnActivity, with
         * the same extras. A null gameType or gameName is left out of the intent, so initViews
         * later reads 0 and null for them.
         */
        fun startActivity(context: Context, gameType: Int? = null, gameName: String? = null, needCallback: Boolean) {
            val intent = if (AppApplication.isProduction()) {
                Intent(context, VideoPostEditCnActivity::class.java)
            } else {
                Intent(context, VideoPostEditEnActivity::class.java
                )
            }
            // initViews only takes a game type above zero, so passing 0 or a negative value leaves
            // no section selected.
            if (gameType != null) intent.putExtra("arg_param_game_type", gameType)
            if (gameName != null) intent.putExtra("arg_param_game_name", gameName)
            intent.putExtra("arg_param_boolean", needCallback)
            context.startActivity(intent)
        }

        @JvmStatic
        fun finishActivity(activity: VideoPostEditCnActivity) = activity.finish()

        @JvmStatic
        fun getVideoLinkWatcher(activity: VideoPostEditCnActivity): TextWatcher = activity.linkInputListener

        @JvmStatic
        fun parseVideoLink(activity: VideoPostEditCnActivity, link: String) = activity.startParseVideoLink(link)

        /**
         * This replaces parsedVideo without refreshing the post button. The new value only counts
         * once something calls checkEnableSendPost again.
         */
        @JvmStatic
        fun resetVideoUpload(activity: VideoPostEditCnActivity, bean: VideoUploadBean?) {
            activity.parsedVideo = bean
        }

        /**
         * This only fills the form through loadDraft. No request is sent from here.
         */
        @JvmStatic
        fun submitPost(activity: VideoPostEditCnActivity, bean: PostDraftBean) = activity.loadDraft(bean)
    }

    /**
     * Read lazily from the launch intent and passed on to PostDetailActivity after a successful
     * post.
     */
    private val needCallback: Boolean by lazy { intent.getBooleanExtra("arg_param_boolean", false) }
    /**
     * Created on first use, with this activity as the IView that receives parse and post
     * callbacks.
     */
    private val mPresenter: VideoPostEditCnPresenter by lazy { VideoPostEditCnPresenter(this) }
    /**
     * Null means no section is chosen. checkEnableSendPost and the post click both stop while it
     * is null.
     */
    private var mGameType: Int? = null
    private var mGameName: String? = null
    /**
     * Non-null only after showParseSuccessUI or resetVideoUpload, and cleared again by the delete
     * dialog. The post click refuses to send without it.
     */
    private var parsedVideo: VideoUploadBean? = null
    /**
     * Playable candidates from the current parse. Index 0 supplies the thumbnail, the duration and
     * the first URL to play, and later entries are fallbacks for onPlayError. startParseVideoLink
     * clears it so candidates from an older link don't mix in.
     */
    private var cacheList: ArrayList<GreenVideoUrlCacheBean> = ArrayList()
    /**
     * Skips the clipboard check on the first onResume, because initViews has already run it or
     * left it to the draft dialog.
     */
    private var isFirstIn = true
    private val sectionAdapter: BaseQuickAdapter<GameCategoryBean, BaseViewHolder> by lazy {
        object : BaseQuickAdapter<GameCategoryBean, BaseViewHolder>(R.layout.item_post_edit_section) {
            /**
             * An item is drawn selected when its type equals mGameType, so any change to mGameType
             * needs notifyDataSetChanged before the grid shows it.
             */
            override fun convert(helper: BaseViewHolder, item: GameCategoryBean) {
                val tv = helper.itemView as TextView
                tv.text = item.name
                tv.isSelected = item.type == mGameType
            }
        }
    }
    /**
     * Built once, on the first back press with unsaved text. Cancel leaves without saving, and
     * confirm goes to saveDraft, which also finishes.
     */
    private val exitDialog: VPUnityDialog by lazy {
        val view = LayoutInflater.from(this).inflate(R.layout.dialog_normal_exit, null)
        val dialog = VPUnityDialog.Builder(this).customView(view)
                .hasLayout(true)
                .width((DensityUtil.getScreenWidth() * 0.8).toInt())
                .build()
        val tvCancel = view.findViewById<TextView>(com.torvenia.esports.R.id.tvCancel)
        val tvSure = view.findViewById<TextView>(com.torvenia.esports.R.id.tvSure)
        tvCancel.singleClick(1000L) {
            dialog.dismiss()
            finish()
        }
        tvSure.singleClick(1000L) {
            dialog.dismiss()
            saveDraft()
        }
        dialog
    }
    /**
     * The confirm button is shown only while the link field holds text, e.g. typing "a" shows it
     * and deleting it hides it again.
     */
    private val linkInputListener: TextWatcher by lazy {
        object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (TextUtils.isEmpty(s?.toString())) {
                    findViewById<TextView>(R.id.tvLinkConfirm).visibility = GONE
                } else {
                    findViewById<TextView>(R.id.tvLinkConfirm).visibility = VISIBLE
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        }
    }

    /** Sets a click listener that ignores repeated clicks within [time] milliseconds. */
    private inline fun <T : View> T.singleClick(time: Long, crossinline block: (T) -> Unit) {
        // Each listener keeps its own lastClickTime, so throttling applies per view. With time
        // 1000, a second click 600 ms after an accepted one is dropped, and one 1200 ms after is
        // accepted. A click exactly 1000 ms later is also dropped because the comparison is
        // strict.
        setOnClickListener(object : View.OnClickListener {
            private var lastClickTime = 0L

            override fun onClick(v: View) {
                val now = System.currentTimeMillis()
                if (now - lastClickTime > time) {
                    lastClickTime = now
                    block(this@singleClick)
                }
            }
        })
    }

    override fun setStatusBar() {
        StatusBarUtil.setColor(this, R.color.white)
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_video_post_edit_cn
    }

    /**
     * Extras are read first and the listeners and section grid are set up next. checkCacheDraft
     * runs last so that a loaded draft finds every view and the adapter ready.
     */
    override fun initViews() {
        // getIntExtra returns 0 when the extra is absent, and the check below treats that as no
        // section.
        var gameTypeArg = intent.getIntExtra("arg_param_game_type", 0)
        if (gameTypeArg > 0) {
            mGameType = gameTypeArg
        }
        mGameName = intent.getStringExtra("arg_param_game_name")
        findViewById<ImageView>(R.id.ivBack).setOnClickListener {
            onBackPressedSupport()
        }
        val tvPost = findViewById<TextView>(R.id.tvPost)
        // The checks run in order: title, then section, then parsed video. The first one that
        // fails shows its toast and stops. The loading indicator stays until onSendPostSuccess or
        // onSendPostFail hides it.
        tvPost.singleClick(1000L) {
            val title = findViewById<EditText>(R.id.etTitle)
            val content = findViewById<EditText>(R.id.etContent)
            val section = mGameType
            if (TextUtils.isEmpty(title.text.toString())) {
                ToastUtils.showToast(this, getString(
                        R.string.input_title_tips,
                        getString(R.string.video_topic)))
                return@singleClick
            }
            if (section == null) {
                ToastUtils.showToast(this, getString(R.string.select_post_section))
                return@singleClick
            }
            if (parsedVideo == null) {
                ToastUtils.showToast(this, getString(R.string.need_topic_tips, getString(R.string.tag_video)))
                return@singleClick
            }
            // The link sent is whatever the field holds at click time, written into the parsed
            // bean just before sending.
            parsedVideo?.vod_url = findViewById<EditText>(R.id.etVideoLink).text.toString()
            showLoading()
            // The fourth argument, null here, is passed straight to the presenter.
            mPresenter.sendPost(section, title.text.toString(), content.text.toString(),
                    null, parsedVideo)
        }
        val rvSection = findViewById<RecyclerView>(R.id.rvSection)
        rvSection.layoutManager = GridLayoutManager(this, 3)
        rvSection.adapter = sectionAdapter
        // Both the type and the name are taken from the tapped item. The whole grid is redrawn so
        // only the new section shows as selected.
        sectionAdapter.setOnItemClickListener { adapter, view, position ->
            val section = sectionAdapter.data[position]
            mGameType = section.type
            mGameName = section.name
            sectionAdapter.notifyDataSetChanged()
            checkEnableSendPost()
        }
        // Sections come only from the cache. When the cache is null the grid stays empty, and a
        // section can then only come from the intent or a draft.
        val cacheSection = CacheUtils.getCommunitySectionCache()
        if (cacheSection != null) {
            sectionAdapter.setNewData(cacheSection)
        }
        val etTitle = findViewById<EditText>(R.id.etTitle)
        // The hint's format placeholder is filled with 30.
        etTitle.hint = String.format(getString(R.string.post_edit_title_hint), 30)
        findViewById<EditText>(R.id.etTitle).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                checkEnableSendPost()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })
        // 标题不换行
        findViewById<EditText>(R.id.etTitle).setOnEditorActionListener { _, _, event ->
            event != null && event.keyCode == KeyEvent.KEYCODE_ENTER
        }
        // The body isn't required for posting, but edits still rerun the enable check like title
        // edits do.
        findViewById<EditText>(R.id.etContent).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                checkEnableSendPost()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })
        findViewById<EditText>(R.id.etVideoLink).addTextChangedListener(linkInputListener)
        val tvLinkConfirm = findViewById<TextView>(R.id.tvLinkConfirm)
        // This parses the field's text directly, with no AppUtils.isUrl check, unlike
        // validateLink.
        tvLinkConfirm.singleClick(1000L) {
            val link = findViewById<EditText>(R.id.etVideoLink).text.toString()
            startParseVideoLink(link)
        }
        val ivDelete = findViewById<ImageView>(R.id.ivVideoDelete)
        ivDelete.singleClick(1000L) {
            showVideoDeleteDialog()
        }
        val tvParseReTry = findViewById<TextView>(R.id.tvParseRetry)
        // Retry empties and focuses the link field. The container keeps showing the failure state
        // until a new parse starts.
        tvParseReTry.singleClick(1000L) {
            findViewById<EditText>(R.id.etVideoLink).requestFocus()
            findViewById<EditText>(R.id.etVideoLink).text = null
            findViewById<TextView>(R.id.tvLinkConfirm).visibility = GONE
        }
        checkCacheDraft()
    }

    /**
     * Posting is enabled only when a section is chosen, the title is non-empty and parsedVideo has
     * a url. For example, a title plus a section but no parsed video leaves the button disabled.
     */
    private fun checkEnableSendPost() {
        if (mGameType == null) {
            findViewById<TextView>(R.id.tvPost).isEnabled = false
            return
        }
        if (TextUtils.isEmpty(findViewById<EditText>(R.id.etTitle).text.toString())) {
            findViewById<TextView>(R.id.tvPost).isEnabled = false
            return
        }
        if (parsedVideo?.url != null) {
            findViewById<TextView>(R.id.tvPost).isEnabled = true
        } else {
            findViewById<TextView>(R.id.tvPost).isEnabled = false
        }
    }

    /**
     * The URL check reads the link field, not the link argument. loadDraft puts the same value
     * into the field just before calling this.
     */
    private fun validateLink(link: String) {
        //校验连接合法性
        if (AppUtils.isUrl(findViewById<EditText>(R.id.etVideoLink).text.toString())) {
            KeyboardUtils.closeKeybord(findViewById<EditText>(R.id.etVideoLink), this)
            startParseVideoLink(link)
        } else {
            ToastUtils.showToast(this, getString(R.string.video_link_illegal))
        }
    }

    /**
     * With no draft, the title gets focus and the keyboard, and the clipboard is checked at once.
     * With a draft, the dialog decides, and the clipboard is checked only if the user declines.
     */
    private fun checkCacheDraft() {
        val draft = CacheUtils.getVideoPostDraft()
        if (draft == null) {
            findViewById<EditText>(R.id.etTitle).requestFocus()
            KeyBoardUtils.showKeyboard(findViewById<EditText>(R.id.etTitle), this)
            checkPasteBoard()
            return
        }
        showLoadDraftDialog(draft)
    }

    /**
     * Confirming fills the form from the cached draft, and declining moves on to the clipboard
     * check. Neither choice removes the draft from the cache here.
     */
    private fun showLoadDraftDialog(bean: PostDraftBean) {
        val view = LayoutInflater.from(this).inflate(R.layout.dialog_normal_confirm, null)
        val tvContent = view.findViewById<TextView>(com.torvenia.esports.R.id.tvContent)
        tvContent.setTextColor(ContextCompat.getColor(this, R.color.color_3c3c3c))
        tvContent.setText(R.string.user_draft_confirm)
        val dialog = VPUnityDialog.Builder(this)
                .customView(view)
                .hasLayout(true)
                .width((DensityUtil.getScreenWidth() * 0.8).toInt())
                .build()
        val tvCancel = view.findViewById<TextView>(com.torvenia.esports.R.id.tvCancel)
        val tvSure = view.findViewById<TextView>(com.torvenia.esports.R.id.tvSure)
        tvCancel.singleClick(1000L) {
            dialog.dismiss()
            checkPasteBoard()
        }
        tvSure.singleClick(1000L) {
            dialog.dismiss()
            loadDraft(bean)
        }
        dialog.show()
    }

    private fun loadDraft(bean: PostDraftBean) {
        // A game_type of 0 or below keeps the current section.
        if (bean.game_type > 0) {
            mGameType = bean.game_type
            sectionAdapter.notifyDataSetChanged()
        }
        findViewById<EditText>(R.id.etTitle).setText(bean.title)
        findViewById<EditText>(R.id.etContent).setText(bean.text)
        if (TextUtils.isEmpty(bean.vod_url)) {
            findViewById<EditText>(R.id.etTitle).requestFocus()
            KeyBoardUtils.showKeyboard(findViewById<EditText>(R.id.etTitle), this)
        } else {
            // setText fires linkInputListener, which shows the confirm button. A successful
            // validateLink then hides it again through startParseVideoLink.
            findViewById<EditText>(R.id.etVideoLink).setText(bean.vod_url)
            validateLink(bean.vod_url ?: "")
        }
    }

    private fun showVideoDeleteDialog() {
        val view = LayoutInflater.from(this).inflate(R.layout.dialog_normal_confirm, null)
        val tvContent = view.findViewById<TextView>(com.torvenia.esports.R.id.tvContent)
        tvContent.setTextColor(ContextCompat.getColor(this, R.color.color_3c3c3c))
        tvContent.setText(R.string.video_delete_confirm)
        val dialog = VPUnityDialog.Builder(this)
                .customView(view)
                .hasLayout(true)
                .width((DensityUtil.getScreenWidth() * 0.8).toInt())
                .build()
        val tvCancel = view.findViewById<TextView>(com.torvenia.esports.R.id.tvCancel)
        val tvSure = view.findViewById<TextView>(com.torvenia.esports.R.id.tvSure)
        tvSure.setText(R.string.confirm_delete)
        tvCancel.singleClick(1000L) {
            dialog.dismiss()
        }
        // Confirming resets all parse state and hides the container. Because both parse UI methods
        // check that the container is visible, any parse result that arrives later changes
        // nothing.
        tvSure.singleClick(1000L) {
            dialog.dismiss()
            parsedVideo = null
            cacheList = ArrayList()
            findViewById<EditText>(R.id.etVideoLink).isEnabled = true
            findViewById<EditText>(R.id.etVideoLink).text = null
            findViewById<ConstraintLayout>(R.id.clVideoContainer).visibility = GONE
            checkEnableSendPost()
        }
        dialog.show()
    }

    /**
     * The link field is locked and old candidates are dropped before the request is made. The
     * container is then shown with only the parsing indicator, and later callbacks check for that
     * visibility.
     */
    private fun startParseVideoLink(link: String) {
        findViewById<EditText>(R.id.etVideoLink).isEnabled = false
        findViewById<TextView>(R.id.tvLinkConfirm).visibility = GONE
        cacheList.clear()
        mPresenter.parseVideoLink(link)
        findViewById<ConstraintLayout>(R.id.clVideoContainer).visibility = VISIBLE
        findViewById<LinearLayout>(R.id.llParsing).visibility = VISIBLE
        findViewById<LinearLayout>(R.id.llParseFailed).visibility = GONE
        findViewById<SimpleGSYVideoPlayer>(R.id.videoPlayer).visibility = GONE
        findViewById<TextView>(R.id.tvDuration).visibility = GONE
    }

    override fun onQueryParseInfoSuccess(data: VideoParseInfoBean) {
        // A null parse list, or one without any non-null entry, counts as a failure, marked by -1.
        val size = data.parse?.size ?: -1
        val lastIndex = data.parse?.indexOfLast { it != null } ?: -1
        if (size == -1 || lastIndex == -1) {
            showParseFailedUI()
            return
        }
        // For example, parse [a, null, b] gives size 3 and lastIndex 2. Requests go out for
        // indexes 0 and 2, and only index 2 is flagged last. A list of only nulls gives lastIndex
        // -1 and fails above.
        for (index in 0 until size) {
            val parseBean = data.parse?.get(index) ?: continue
            // isLastOne is true only for the request built from the final non-null list entry. The
            // success or fallback UI waits for it.
            mPresenter.parseVideoInfo(data, parseBean, index == lastIndex)
        }
    }

    /**
     * One specific errCode keeps the container in the failed state and shows the message as a
     * toast. Any other code hides the container, shows the confirm button again, unlocks the field
     * and shows the message in a dialog.
     */
    override fun onQueryParseInfoFail(errCode: String, errMsg: String) {
        if (errCode == "701600007") {
            showParseFailedUI()
            ToastUtils.showToast(this, errMsg)
            return
        }
        findViewById<ConstraintLayout>(R.id.clVideoContainer).visibility = GONE
        findViewById<TextView>(R.id.tvLinkConfirm).visibility = VISIBLE
        findViewById<EditText>(R.id.etVideoLink).isEnabled = true
        val view = LayoutInflater.from(this).inflate(R.layout.dialog_confirm, null)
        val dialog = VPUnityDialog.Builder(this)
                .customView(view)
                .hasLayout(true)
                .width((DensityUtil.getScreenWidth() * 0.8).toInt())
                .build()
        val tvContent = view.findViewById<TextView>(com.torvenia.esports.R.id.tvContent)
        val tvConfirm = view.findViewById<TextView>(com.torvenia.esports.R.id.tvConfirm)
        tvContent.text = errMsg
        tvConfirm.singleClick(1000L) {
            dialog.dismiss()
        }
        dialog.show()
    }

    /**
     * Every successful result is stored through VideoParseDaoUtils and added to cacheList. Only
     * the result flagged last switches to the success UI, using whatever entries cacheList holds
     * at that moment.
     */
    override fun onGetVideoParseResultSuccess(bean: GreenVideoUrlCacheBean, isLastOne: Boolean) {
        VideoParseDaoUtils.insert(bean)
        cacheList.add(bean)
        if (isLastOne) {
            showParseSuccessUI()
        }
    }

    /**
     * When the last request fails, fallback candidates are built from data.video. Each entry's
     * url, type and request header is used, while the source url, thumb and length come from the
     * parse info, and the header is also kept as Gson JSON. Failure is shown only if cacheList,
     * with any earlier successes, is still empty. A failure on a request not flagged last shows
     * the failure UI at once, but a later last success can still switch to success, since the
     * container stays visible.
     */
    override fun onGetVideoParseResultFail(data: VideoParseInfoBean, isLastOne: Boolean) {
        if (isLastOne) {
            data.video?.forEach {
                val cache = GreenVideoUrlCacheBean()
                cache.url = it.url
                cache.videoUrl = data.source_url
                cache.thumb = data.thumb
                cache.type = it.type
                cache.timeLength = data.time_length
                it.request?.let { request ->
                    cache.headerJson = ApiManager.getGson().toJson(request.header)
                    cache.header = request.header
                }
                cacheList.add(cache)
            }
            if (cacheList.isEmpty()) {
                showParseFailedUI()
                return
            }
            showParseSuccessUI()
        } else {
            showParseFailedUI()
        }
    }

    /**
     * Nothing changes unless the container is visible. parsedVideo takes its url from
     * cacheList[0].videoUrl, the source link, not the playable url. A null timeLength becomes 0,
     * and the duration label is then hidden.
     */
    private fun showParseSuccessUI() {
        if (findViewById<ConstraintLayout>(R.id.clVideoContainer).visibility == VISIBLE) {
            parsedVideo = VideoUploadBean()
            parsedVideo?.url = cacheList[0].videoUrl
            parsedVideo?.thumb = cacheList[0].thumb
            parsedVideo?.time_length = cacheList[0].timeLength ?: 0L
            findViewById<LinearLayout>(R.id.llParsing).visibility = GONE
            findViewById<LinearLayout>(R.id.llParseFailed).visibility = GONE
            findViewById<SimpleGSYVideoPlayer>(R.id.videoPlayer).visibility = VISIBLE
            val tvDuration = findViewById<TextView>(R.id.tvDuration)
            if ((parsedVideo?.time_length ?: 0L) > 0L) {
                tvDuration.visibility = VISIBLE
                tvDuration.text = TimeUtils.getHourTime(parsedVideo!!.time_length)
            } else {
                tvDuration.visibility = GONE
            }
            // A new rounded thumbnail view is made on each success and loaded through Glide
            // without animation.
            val roundedImage = RoundedImageView(this)
            roundedImage.setCornerRadius(DensityUtil.dpToFloatPx(10.43f))
            roundedImage.scaleType = ImageView.ScaleType.CENTER_CROP
            val requestManager = Glide.with(this)
            requestManager.load(cacheList[0].thumb).dontAnimate().into(roundedImage)
            findViewById<SimpleGSYVideoPlayer>(R.id.videoPlayer).setThumbImageView(roundedImage)
            // playIndex belongs to this success only, and the player callback captures it. With 3
            // candidates, errors on 0 and 1 move playback to 1 and then 2. An error on 2 shows the
            // failure UI.
            var playIndex = 0
            findViewById<SimpleGSYVideoPlayer>(R.id.videoPlayer).setVideoAllCallBack(object : GSYSampleCallBack() {
                // Starting playback from the icon or the thumbnail hides the duration overlay.
                override fun onClickStartIcon(url: String?, vararg objects: Any?) {
                    super.onClickStartIcon(url, *objects)
                    findViewById<TextView>(R.id.tvDuration).visibility = View.GONE
                }

                override fun onClickStartThumb(url: String?, vararg objects: Any?) {
                    super.onClickStartThumb(url, *objects)
                    findViewById<TextView>(R.id.tvDuration).visibility = View.GONE
                }

                override fun onPlayError(url: String?, vararg objects: Any?) {
                    // 当前地址播放失败时依次尝试下一个地址
                    if (playIndex < (cacheList.size) - 1) {
                        playIndex++
                        val bean = cacheList[playIndex]
                        findViewById<SimpleGSYVideoPlayer>(R.id.videoPlayer).setUp(bean.url,
                                true, null, bean.header, "")
                        findViewById<SimpleGSYVideoPlayer>(R.id.videoPlayer).startPlayLogic()
                    } else {
                        showParseFailedUI()
                    }
                }
            })
            // The player is reset before the first candidate is loaded. startPlayLogic isn't
            // called here, so playback waits for the user to start it.
            findViewById<SimpleGSYVideoPlayer>(R.id.videoPlayer).onVideoReset()
            findViewById<SimpleGSYVideoPlayer>(R.id.videoPlayer).setUp(cacheList[0].url, true, null,
                    cacheList[0].header, "")
        }
        // This runs even when the container was hidden, so the post button always matches the
        // current state.
        checkEnableSendPost()
    }

    /**
     * This acts only while the container is visible. It unlocks the link field and leaves
     * parsedVideo as it is.
     */
    private fun showParseFailedUI() {
        if (findViewById<ConstraintLayout>(R.id.clVideoContainer).visibility == VISIBLE) {
            findViewById<EditText>(R.id.etVideoLink).isEnabled = true
            findViewById<LinearLayout>(R.id.llParsing).visibility = GONE
            findViewById<LinearLayout>(R.id.llParseFailed).visibility = VISIBLE
        }
    }

    /**
     * The dialog can be dismissed by tapping outside it. Confirming puts the link into the field,
     * which shows the confirm button, but parsing waits for the user to tap it.
     */
    private fun showPasteDialog(link: String, clipboardManager: ClipboardManager) {
        val view = LayoutInflater.from(this).inflate(R.layout.dialog_normal_confirm, null)
        val dialog = VPUnityDialog.Builder(this).customView(view)
                .hasLayout(true)
                .width((DensityUtil.getScreenWidth() * 0.8).toInt())
                .build()
        dialog.setCanceledOnTouchOutside(true)
        val tvContent = view.findViewById<TextView>(com.torvenia.esports.R.id.tvContent)
        tvContent.setTextColor(ContextCompat.getColor(this, R.color.color_3c3c3c))
        tvContent.text = String.format(getString(R.string.paste_video_link_confirm), link)
        val tvCancel = view.findViewById<TextView>(com.torvenia.esports.R.id.tvCancel)
        val tvSure = view.findViewById<TextView>(com.torvenia.esports.R.id.tvSure)
        tvCancel.singleClick(1000L) {
            dialog.dismiss()
        }
        tvSure.singleClick(1000L) {
            dialog.dismiss()
            findViewById<EditText>(R.id.etVideoLink).requestFocus()
            findViewById<EditText>(R.id.etVideoLink).setText(link)
            // The clipboard is replaced with empty text, so the same link isn't offered again on
            // the next resume.
            val empty = ClipData.newPlainText("text", "")
            clipboardManager.setPrimaryClip(empty)
        }
        dialog.show()
    }

    /**
     * The new post id and needCallback go to PostDetailActivity. The tracked Game_type is looked
     * up from mGameType, which the post click required to be non-null. The activity then finishes,
     * and the cached draft isn't touched here.
     */
    override fun onSendPostSuccess(id: String) {
        hideLoading()
        ToastUtils.showToast(this, getString(R.string.post_send_success))
        PostDetailActivity.start(this, id, false, false, needCallback)
        val map = HashMap<String, String>()
        map["Game_type"] = GameTypeUtils.getGameTitle(mGameType!!)
        map["Content_type"] = "图文"
        AnalyticsTracker.trackWithProperties("App_community_list_newpost_published", map)
        finish()
    }

    /**
     * The form is kept as it is, so the user can send again.
     */
    override fun onSendPostFail(errMsg: String) {
        hideLoading()
        ToastUtils.showToast(this, errMsg)
    }

    /**
     * Every field is stored as raw text, including a link that was never parsed. game_type keeps
     * the bean's own value when no section is chosen.
     */
    private fun saveDraft() {
        val bean = PostDraftBean()
        mGameType?.let { bean.game_type = it }
        bean.title = findViewById<EditText>(R.id.etTitle).text.toString()
        bean.text = findViewById<EditText>(R.id.etContent).text.toString()
        bean.vod_url = findViewById<EditText>(R.id.etVideoLink).text.toString()
        CacheUtils.saveVideoPostDraft(bean)
        finish()
    }

    /**
     * Only the first clip item is used, coerced to text. A paste is offered only when that text
     * passes AppUtils.isUrl and the link field doesn't already hold a URL.
     */
    private fun checkPasteBoard() {
        val clipboard: ClipboardManager = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clipData = clipboard.primaryClip
        if (clipData != null && clipData.itemCount > 0) {
            val item = clipData.getItemAt(0)
            if (item != null) {
                val text = item.coerceToText(this)
                if (text != null && AppUtils.isUrl(text.toString())) {
                    if (!AppUtils.isUrl(findViewById<EditText>(R.id.etVideoLink).text.toString())) {
                        showPasteDialog(text.toString(), clipboard)
                    }
                }
            }
        }
    }

    /**
     * Playback resumes on the current player. isFirstIn flips after the first resume, so for
     * example the second onResume is the first that checks the clipboard.
     */
    override fun onResume() {
        super.onResume()
        findViewById<SimpleGSYVideoPlayer>(R.id.videoPlayer).currentPlayer.onVideoResume()
        if (!isFirstIn) {
            checkPasteBoard()
        } else {
            isFirstIn = false
        }
    }

    /**
     * If the title, body or link field holds any text, the exit dialog is shown. Otherwise the
     * activity finishes at once.
     */
    override fun onBackPressedSupport() {
        if (!TextUtils.isEmpty(findViewById<EditText>(R.id.etTitle).text.toString())
                || !TextUtils.isEmpty(findViewById<EditText>(R.id.etContent).text.toString())
                || !TextUtils.isEmpty(findViewById<EditText>(R.id.etVideoLink).text.toString())) {
            exitDialog.show()
        } else {
            finish()
        }
    }

    override fun onPause() {
        super.onPause()
        // Playback is paused here and resumed in onResume.
        findViewById<SimpleGSYVideoPlayer>(R.id.videoPlayer).currentPlayer.onVideoPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The player is released when the activity is destroyed, after the base class has run its
        // own teardown.
        findViewById<SimpleGSYVideoPlayer>(R.id.videoPlayer).currentPlayer.release()
    }
}
