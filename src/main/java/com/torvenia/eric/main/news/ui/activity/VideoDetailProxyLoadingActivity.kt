/*
 * Resolves a news item by id on a transparent screen, then opens the matching player and closes
 * itself. The launcher stores the id in an extra, and initViews registers the presenter and starts
 * the query. The presenter reports back through onQueryDetailSuccess or onQueryDetailFail, and
 * both of them finish this activity.
 */
package com.torvenia.eric.main.news.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.torvenia.eric.R
import com.torvenia.eric.app.AppApplication
import com.torvenia.eric.main.base.activity.BaseActivity
import com.torvenia.eric.main.news.bean.RecommendNewsBean
import com.torvenia.eric.main.news.bean.VideoParcelBean
import com.torvenia.eric.main.news.presenter.VideoProxyLoadingPresenter
import com.torvenia.eric.utils.cache.CacheUtils
import com.torvenia.eric.utils.toast.ToastUtils

class VideoDetailProxyLoadingActivity : BaseActivity(), VideoProxyLoadingPresenter.IView {

    companion object VideoDetailLauncher {

        @JvmStatic
        fun startActivity(context: Context, id: String) {
            val intent = Intent(context, VideoDetailProxyLoadingActivity::class.java)
            // The key must match the one mId reads.
            intent.putExtra("arg_param_id", id)
            context.startActivity(intent)
        }
    }


    /**
     * This is read lazily on first use in initViews, when the launching intent is already
     * available.
     */
    private val mId: String by lazy {
        intent.getStringExtra("arg_param_id")
    }

    // Comma-separated types of the cached sections that match the current language setting
    private val mGameTypes: String by lazy {
        val cache = CacheUtils.getAllSectionCache()
        var gameTypes = ""

        if (cache != null) {
            for (bean in cache) {
                // Production builds keep sections whose lang_type or community_lang_type is 1 or
                // 3, and other builds keep 2 or 3, so 3 passes in both. For example, in
                // production, sections A (lang_type 1), B (lang_type 2) and C (community_lang_type
                // 3) give "A,C". The result is "" when the cache is null or nothing matches.
                if (AppApplication.isProduction()){
                    if (bean.lang_type == 1 || bean.lang_type == 3
                            || bean.community_lang_type == 1 || bean.community_lang_type == 3) {

                        // The first match is added without a leading comma.
                        if (gameTypes == "") {
                            gameTypes += bean.type
                        } else {
                            gameTypes += ("," + bean.type)
                        }
                    }
                }
                else{
                    if (bean.lang_type == 2 || bean.lang_type == 3
                            || bean.community_lang_type == 2 || bean.community_lang_type == 3) {

                        if (gameTypes == "") {
                            gameTypes += bean.type
                        } else {
                            gameTypes += ("," + bean.type)
                        }
                    }
                }
            }
        }
        gameTypes
    }

    private val mPresenter: VideoProxyLoadingPresenter by lazy {
        VideoProxyLoadingPresenter(this)
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_video_proxy_loading
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is set before super.onCreate so the window is created with it.
        setThemeRes(R.style.TransparentTheme)
        super.onCreate(savedInstanceState)
    }
    override fun initViews() {

        // The presenter is registered before the query that will call back into this view.
        setPresenter(mPresenter)

        mPresenter.queryDetail(mId)
    }

    override fun onQueryDetailSuccess(bean: RecommendNewsBean?) {
        // A null bean or missing vod_info opens nothing and only finishes.
        if (bean != null && bean.vod_info != null) {

            // Source 2 goes to the YouTube detail screen. Any other source goes to the play list,
            // which is the only place mGameTypes gets computed.
            if (bean.vod_info?.vod_source == 2) {

                val videoBean = VideoParcelBean()
                videoBean.id = bean.id
                // Missing video fields fall back to "" or 0.
                videoBean.vod_url = bean.vod_info?.vod_url ?: ""
                videoBean.vod_img = bean.vod_info?.vod_img
                videoBean.vod_source = bean.vod_info?.vod_source ?: 0
                videoBean.vod_source_id = bean.vod_info?.vod_source_id ?: ""
                videoBean.type = bean.type
                videoBean.title = bean.title
                videoBean.approve = bean.approve
                videoBean.approve_status = bean.approve_status
                videoBean.reply = bean.reply
                videoBean.gameType = bean.game_info?.game_type ?: 0

                VideoPlayYouTubeDetailActivity.start(this, videoBean)

            } else {
                VideoPlayListActivity.start(this, bean.id, mGameTypes, "vod")

            }

        }
        finish()
    }

    override fun onQueryDetailFail(errMsg: String) {
        // The error text is shown and the screen closes.
        ToastUtils.showToast(this, errMsg)
        finish()
    }
}
