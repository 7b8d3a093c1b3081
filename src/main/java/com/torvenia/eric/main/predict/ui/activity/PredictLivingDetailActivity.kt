/*
 * Shows one live match from a gaming id. initView asks the presenter for the detail, and the
 * result comes back through onDetailLoaded or onDetailFail. A first success fills the header and
 * then requests the chat group, whose roll id (or the gaming id as a fallback) is needed to build
 * the two-page pager of predictions and chat. Mentions travel as events: a nickname tap in the
 * chat posts a PredictLivingAtUserEvent, and this activity answers by opening the shared emoji
 * dialog with the user inserted. The companion's static accessors let outside code reach the chat
 * fragment, dialog, presenter and game type.
 */
package com.torvenia.eric.main.predict.ui.activity

import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.torvenia.eric.R
import com.torvenia.eric.app.ApiManager
import com.torvenia.eric.common.analytics.AnalyticsTracker
import com.torvenia.eric.main.base.activity.BaseActivity
import com.torvenia.eric.main.common.widget.EmojiChatPanelDialog
import com.torvenia.eric.main.predict.bean.PredictChatRoomGroupInfoBean
import com.torvenia.eric.main.predict.bean.PredictLivingDetailEntity
import com.torvenia.eric.main.predict.event.PredictLivingAtUserEvent
import com.torvenia.eric.main.predict.presenter.PredictLivingDetailPresenter
import com.torvenia.eric.main.predict.ui.fragment.PredictLivingChatFragment
import com.torvenia.eric.main.predict.ui.fragment.PredictLivingPredictFragment
import com.torvenia.eric.main.predict.utils.SpanFactory
import com.torvenia.eric.network.newProtocol.Api2Subscriber
import com.torvenia.eric.rxmethod.ApiError
import org.greenrobot.eventbus.Subscribe
import retrofit2.Response
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * Live detail of a match (gaming id): the league and teams with the score, and two tabs, the
 * in-play predictions and the match chat, with the chat input at the bottom. sub_tab "chat" opens
 * on the chat tab.
 */
class PredictLivingDetailActivity : BaseActivity(), PredictLivingDetailPresenter.IView {

    /**
     * Read once from the intent on first use; a missing extra becomes the empty string, and that
     * value is still passed to the presenter and the group request.
     */
    private val gamingId by lazy { intent.getStringExtra(EXTRA_GAMING_ID) ?: "" }
    private val subTab by lazy { intent.getStringExtra(EXTRA_SUB_TAB) ?: "" }

    private lateinit var presenter: PredictLivingDetailPresenter
    private var chatFragment: PredictLivingChatFragment? = null
    private var stickersDialog: EmojiChatPanelDialog? = null
    /**
     * The same span context is handed to the emoji dialog and used for inserting @-mentions, so
     * both work on one piece of state.
     */
    private val spanContext = SpanContextFactory.createMethodContext()
    /**
     * Upper-cased category of the loaded match, for example "dota2" becomes "DOTA2". It stays
     * empty until the first successful load and is read through getGameType.
     */
    private var gameType = ""
    /**
     * Stays null until the first successful load, which lets onDetailFail tell a first-load
     * failure from a failed reload.
     */
    private var detail: PredictLivingDetailEntity? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_predict_living_detail
    }

    override fun needsEventBus(): Boolean = true

    override fun initView() {
        presenter = PredictLivingDetailPresenter(this, gamingId)
        val back = findViewById<ImageView>(R.id.ivBack)
        back.setOnClickListener(BackClickListener(back, 500L, this))
        val reload = findViewById<TextView>(R.id.tvReload)
        reload.setOnClickListener(ReloadClickListener(reload, 1000L, this))
        val retry = findViewById<TextView>(R.id.tvNetworkRetry)
        retry.setOnClickListener(NetworkRetryClickListener(retry, 1000L, this))
        val input = findViewById<TextView>(R.id.tvInput)
        input.setOnClickListener(ChatInputClickListener(input, 500L, this))
        val sticker = findViewById<ImageView>(R.id.ivSticker)
        sticker.setOnClickListener(StickerTipClickListener(sticker, 500L, this))
        val send = findViewById<TextView>(R.id.tvSend)
        // Sending starts disabled; the watcher below enables it only while the input holds
        // non-blank text.
        send.isEnabled = false
        send.setOnClickListener(SendMessageClickListener(send, 500L, this))
        input.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                send.isEnabled = !s.isNullOrBlank()
            }
        })
        showLoading()
        presenter.loadData(this)
    }

    override fun onDetailLoaded(entity: PredictLivingDetailEntity, isReload: Boolean) {
        hideLoading()
        detail = entity
        val data = entity.data
        findViewById<View>(R.id.llError).visibility = View.GONE
        // A null category becomes "", so gameType is never null.
        gameType = (data.category ?: "").uppercase()
        val league = findViewById<TextView>(R.id.tvLeague)
        league.text = data.tournament_name
        league.setOnClickListener(LeagueClickListener(league, 1000L, this, entity))
        findViewById<TextView>(R.id.tvTeamLeft).text = data.left?.name
        findViewById<TextView>(R.id.tvTeamRight).text = data.right?.name
        // Missing scores show as "0"; for example, no left team with a right score of "2" displays
        // "0 - 2".
        findViewById<TextView>(R.id.tvScore).text = "${data.left?.score ?: "0"} - ${data.right?.score ?: "0"}"
        findViewById<TextView>(R.id.tvStatus).text = data.status_name
        // The chat group and pager are set up on the first load. On a reload they are set up only
        // if the pager was never built, so tabs and fragments are not created twice.
        if (!isReload || chatFragment == null) {
            loadChatGroup(data)
        }
    }

    override fun onDetailFail(errMsg: String) {
        hideLoading()
        // The error layer appears only if nothing was ever loaded; a failed reload keeps the
        // content already on screen.
        if (detail == null) {
            findViewById<View>(R.id.llError).visibility = View.VISIBLE
        }
    }

    private fun loadChatGroup(data: PredictLivingDetailEntity.DataBean) {
        ApiManager.getGoApi().getGroupInfo(gamingId, 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Api2Subscriber<Response<PredictChatRoomGroupInfoBean>>() {
                    override fun onSuccess(response: Response<PredictChatRoomGroupInfoBean>, code: Int) {
                        // A missing body or roll_id falls back to the gaming id. The failure path
                        // does the same, so the pager is always built once the group request
                        // finishes.
                        initPager(data, response.body()?.data?.roll_id ?: gamingId)
                    }

                    override fun onFail(error: ApiError) {
                        initPager(data, gamingId)
                    }
                })
    }

    private fun initPager(data: PredictLivingDetailEntity.DataBean, rollId: String) {
        // The group response can arrive after the user has left, and committing fragments to a
        // finishing activity must be avoided.
        if (isFinishing) return
        val chat = PredictLivingChatFragment.newInstance(rollId)
        chatFragment = chat
        // Page 0 is predictions and page 1 is chat. That order is what selectTab and the "chat"
        // sub-tab check depend on, and a missing schedule id is passed as "0".
        val fragments = listOf<Fragment>(PredictLivingPredictFragment.newInstance(data.schedule_id ?: "0", data.category ?: ""), chat)
        val pager = findViewById<ViewPager>(R.id.vpLiving)
        val tabs = listOf(findViewById<TextView>(R.id.tvTabPredict), findViewById<TextView>(R.id.tvTabChat))
        pager.adapter = object : FragmentPagerAdapter(supportFragmentManager) {
            override fun getItem(position: Int): Fragment = fragments[position]
            override fun getCount(): Int = fragments.size
        }
        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                selectTab(tabs, position)
            }
        })
        tabs.forEachIndexed { index, tab -> tab.setOnClickListener { pager.currentItem = index } }
        // Only the exact value "chat" opens on the chat page; any other value, including "", opens
        // predictions.
        val start = if (subTab == "chat") 1 else 0
        pager.currentItem = start
        // Called directly because setting currentItem to the page that is already current fires no
        // onPageSelected, yet the tab colours and input bar still have to be set.
        selectTab(tabs, start)
    }

    private fun selectTab(tabs: List<TextView>, position: Int) {
        tabs.forEachIndexed { index, tab ->
            tab.setTextColor(ContextCompat.getColor(this, if (index == position) R.color.color_3c3c3c else R.color.color_a0a0a0))
        }
        // The bottom chat input appears only while the chat page (position 1) is selected.
        findViewById<View>(R.id.llChatInput).visibility = if (position == 1) View.VISIBLE else View.GONE
    }

    /**
     * Creates the emoji dialog on first use and afterwards returns the same instance, so its
     * listener and span context are set only once.
     */
    private fun stickersDialog(): EmojiChatPanelDialog {
        val dialog = stickersDialog
        if (dialog != null) return dialog
        val created = EmojiChatPanelDialog(this)
        created.setMethodContext(spanContext)
        created.setOnSendClickListener(object : EmojiChatPanelDialog.OnSendClickListener {
            override fun sendContent(content: String) {
                // If the pager is not built yet, chatFragment is null and nothing is sent, but the
                // input is still cleared.
                chatFragment?.sendMessage(content)
                findViewById<TextView>(R.id.tvInput).text = ""
            }

            override fun onDismiss(content: SpannableStringBuilder) {
                // When the dialog closes, its unsent text is copied back into the input, so a
                // draft survives closing the panel.
                findViewById<TextView>(R.id.tvInput).text = content
            }

            override fun onStickerClick(bean: com.torvenia.eric.main.common.bean.EmojiStickerBean) {
            }

            override fun onMemeClick(bean: com.torvenia.eric.main.common.bean.EmojiMemeBean) {
            }
        })
        stickersDialog = created
        return created
    }

    /**
     * Events without a user are ignored. The panel is opened first, seeded with the current input
     * text, and the mention is inserted through spanContext after that.
     */
    @Subscribe
    fun onEventMainThread(event: PredictLivingAtUserEvent) {
        val user = event.user ?: return
        val input = findViewById<TextView>(R.id.tvInput)
        stickersDialog().showEmojiPanel(SpannableStringBuilder(input.text))
        spanContext.insertUser(user)
    }

    fun goBack() {
        finish()
    }

    override fun onDestroy() {
        presenter.detach()
        // The dialog is dismissed so its window does not outlive the activity.
        stickersDialog?.dismiss()
        super.onDestroy()
    }

    companion object {
        private const val EXTRA_GAMING_ID = "gaming_id"
        private const val EXTRA_SUB_TAB = "sub_tab"

        /**
         * The source page and button only go into the analytics event fired after the activity
         * starts; they are not put in the intent.
         */
        @JvmStatic
        fun start(context: Context, gamingId: String, subTab: String, sourcePage: String, sourceButton: String) {
            val intent = Intent(context, PredictLivingDetailActivity::class.java)
            intent.putExtra(EXTRA_GAMING_ID, gamingId)
            intent.putExtra(EXTRA_SUB_TAB, subTab)
            context.startActivity(intent)
            val properties = HashMap<String, Any?>()
            properties["Belong_page"] = sourcePage
            properties["Button_name"] = sourceButton
            AnalyticsTracker.trackWithProperties("APP_YC_ZBXQ_YMLL", properties)
        }

        /**
         * Opens on the default (predictions) page by passing an empty sub-tab.
         */
        @JvmStatic
        fun start(context: Context, gamingId: String, sourcePage: String, sourceButton: String) {
            start(context, gamingId, "", sourcePage, sourceButton)
        }

        /**
         * Does the same as the four-argument start(); both pass an empty sub-tab.
         */
        @JvmStatic
        fun startActivity(context: Context, gamingId: String, sourcePage: String, sourceButton: String) {
            start(context, gamingId, "", sourcePage, sourceButton)
        }

        /**
         * Returns null until initPager has run.
         */
        @JvmStatic
        fun getChatFragment(activity: PredictLivingDetailActivity): PredictLivingChatFragment? = activity.chatFragment

        /**
         * Creates the dialog if it does not exist yet.
         */
        @JvmStatic
        fun getStickersDialog(activity: PredictLivingDetailActivity): EmojiChatPanelDialog = activity.stickersDialog()

        /**
         * presenter is lateinit, so calling this before initView throws.
         */
        @JvmStatic
        fun getPresenter(activity: PredictLivingDetailActivity): PredictLivingDetailPresenter = activity.presenter

        @JvmStatic
        fun getGameType(activity: PredictLivingDetailActivity): String = activity.gameType
    }
}
