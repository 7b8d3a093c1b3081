/*
 * Shows one user's comments in a pull-to-refresh list. A presenter loads the list and reports back
 * through the IView callbacks for refresh, load-more and medal lookups. Taps on parts of a row
 * open detail, video or gallery screens, all with one request code. When those screens finish,
 * onActivityResult copies reply and approval values back into the matching row. onActivityReenter
 * picks which image view in that row serves as the shared element for the return transition. The
 * status layout wraps smartRefresh and stays on loading until the first refresh callback.
 * Arguments set by newInstance must be present, because userId and gameTypes read them with !!.
 */
package com.torvenia.eric.main.mine.ui.fragment

import android.app.Activity
import android.content.Intent
import android.graphics.Matrix
import android.graphics.RectF
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.core.app.SharedElementCallback
import androidx.core.view.ViewCompat
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.torvenia.eric.R
import com.torvenia.eric.common.callback.ActivityReenterListener
import com.torvenia.eric.common.click.isFastClick
import com.torvenia.eric.main.base.fragment.BaseFragment
import com.torvenia.eric.main.community.ui.activity.PostDetailActivity
import com.torvenia.eric.main.info.bean.MultiInfoParcelBean
import com.torvenia.eric.main.info.ui.activity.IpLandingActivity
import com.torvenia.eric.main.mine.adapter.UserCommentsAdapter
import com.torvenia.eric.main.mine.bean.MedalBean
import com.torvenia.eric.main.mine.bean.UserCommentBean
import com.torvenia.eric.main.mine.presenter.UserCommentsPresenter
import com.torvenia.eric.main.news.bean.RecommendNewsBean
import com.torvenia.eric.main.news.ui.activity.GalleryFeaturedActivity
import com.torvenia.eric.main.news.ui.activity.NewsDetailActivity
import com.torvenia.eric.main.news.ui.activity.VideoPlayListActivity
import com.torvenia.eric.main.news.ui.activity.VideoPlayYouTubeDetailActivity
import com.torvenia.eric.main.news.ui.activity.VideoPlayYouTubeListActivity
import com.torvenia.eric.main.widget.statuslayout.OnStatusChildClickListener
import com.torvenia.eric.main.widget.statuslayout.StatusLayoutManager
import com.torvenia.eric.utils.MedalUtils
import com.torvenia.eric.utils.toast.ToastUtils
import kotlinx.android.synthetic.main.fragment_user_comments.*
import kotlin.jvm.JvmStatic

class UserCommentsFragment : BaseFragment(), ActivityReenterListener
    , UserCommentsPresenter.IView {

    // Defaults to an empty string when the key is missing. The presenter and the adapter both
    // receive this same id.
    private val userId by lazy {
        arguments!!.getString("arg_param_id", "")
    }

    private val gameTypes by lazy {
        arguments!!.getString("arg_param_game_type", "")
    }

    private val mPresenter by lazy {
        UserCommentsPresenter(this, userId)
    }

    private val mAdapter by lazy {
        UserCommentsAdapter(userId)
    }

    // Built lazily around smartRefresh. Tapping the empty view or the error view retries through
    // loadData, while the custom child click does nothing.
    private val mStatusManager by lazy {
        StatusLayoutManager.Builder(smartRefresh).setLoadingLayout(R.layout.layout_info_slogan_loading)
            .setOnStatusChildClickListener(object : OnStatusChildClickListener {
                override fun onEmptyChildClick(view: View?) {
                    loadData()
                }

                override fun onErrorChildClick(view: View?) {
                    loadData()
                }

                override fun onCustomerChildClick(view: View?) {

                }
            }).build()
    }

    // Set in onActivityReenter and cleared by the exit callback, so the shared-element remapping
    // runs once per return and not on later exits.
    private var isReturning = false
    // Kept from the last medal click because, in the multi-medal case, the popup is shown later in
    // onGetMedalsInfoSuccess and needs an anchor.
    private var anchorView: View? = null

    override fun getContentViewId(): Int = R.layout.fragment_user_comments

    override fun initViews() {

        super.attachPresenter(mPresenter)

        // pull-to-refresh reloads the list
        smartRefresh.setOnRefreshListener(OnRefreshListener { loadData() })

        recyclerView.adapter = mAdapter
        mAdapter.setEmptyView(R.layout.include_no_data, recyclerView)
        mAdapter.setOnLoadMoreListener({
            mPresenter.loadMoreList()
        }, recyclerView)
        mAdapter.mOnMedalClickListener = (object : MedalUtils.OnMedalClickListener {
            override fun onMedalClick(medals: MutableList<MedalBean>, anchor: View?) {
                anchorView = anchor
                // A single medal of type 2 is shown at once without a request. Any other set is
                // fetched by its ids, and the popup appears when the presenter calls back.
                if (medals.size == 1 && medals[0].type == 2) {
                    MedalUtils.showMedalPop(context, anchorView, medals[0])
                } else {
                    mPresenter.getMedalsInfo(MedalUtils.getMedalIds(medals))
                }
            }

        })
        mAdapter.setOnItemChildClickListener { adapter, view, position ->

            if (view.isFastClick()) {
                return@setOnItemChildClickListener
            }

            // Every row reached by a child click must carry content, otherwise the !! throws.
            val bean = mAdapter.data[position].content!!

            when (view.id) {
                R.id.clContent -> {
                    goDetail(bean, position)
                }
                // For a cover tap, "vod" opens the video screen and "news" opens the gallery on
                // the first image. "post" opens video only when is_vod is 1 and vod_info exists,
                // and otherwise the gallery. Any other type does nothing.
                R.id.ivCover -> {
                    when (bean.type) {
                        "vod" -> {
                            goVideo(bean, position)
                        }
                        "news" -> {
                            goGallery(bean, position, bean.img!![0].url, view)
                        }
                        "post" -> {
                            if (bean.is_vod == 1 && bean.vod_info != null) {
                                //视频
                                goVideo(bean, position)
                            } else {
                                goGallery(bean, position, bean.img!![0].url, view)
                            }
                        }
                    }
                }
                // Each thumbnail maps to an image index: ivImg and ivImg1 to 0, ivImg2 to 1,
                // ivImg3 to 2. img must hold at least index+1 entries.
                R.id.ivImg, R.id.ivImg1 -> {
                    goGallery(bean, position, bean.img!![0].url, view)
                }
                R.id.ivImg2 -> {
                    goGallery(bean, position, bean.img!![1].url, view)
                }
                R.id.ivImg3 -> {
                    goGallery(bean, position, bean.img!![2].url, view)
                }
                // With no game_info, game_type falls back to 1 and the name is null. The source
                // tag is "post" only for posts and "news" for every other type.
                R.id.ivGameLabel -> {
                    IpLandingActivity.start(
                        context!!, bean.game_info?.game_type ?: 1, bean.game_info?.name,
                        null, if (bean.type == "post") "post" else "news"
                    )
                }
            }
        }

        // Loading stays on screen until onRefreshListSuccess or onRefreshListFail swaps the
        // layout.
        mStatusManager.showLoadingLayout()
    }

    override fun onLazyInitView(savedInstanceState: Bundle?) {
        super.onLazyInitView(savedInstanceState)
        // The first fetch waits for lazy init, so a fragment that is never shown does not load.
        loadData()
    }

    // vod_source 2 goes to the YouTube list. Any other value, including a null vod_info, goes to
    // VideoPlayListActivity. Both use REQUEST_CODE_DETAIL, so their results reach
    // onActivityResult.
    private fun goVideo(bean: RecommendNewsBean, position: Int) {
        if (bean.vod_info?.vod_source == 2) {
            VideoPlayYouTubeListActivity.startActivityForResult(
                this, REQUEST_CODE_DETAIL, bean, gameTypes, position, "home_comment"
            )
        } else {
            VideoPlayListActivity.start(
                this, REQUEST_CODE_DETAIL, bean, gameTypes, position, "home_comment"
            )
        }
    }

    // The tapped view is passed along so the gallery can use it for its shared-element transition.
    private fun goGallery(bean: RecommendNewsBean, position: Int, imageUrl: String, view: View) {
        GalleryFeaturedActivity.start(
            this, REQUEST_CODE_DETAIL, bean, imageUrl, position, view
        )
    }

    // Routes by bean.type, and an unknown type starts nothing. locateCommentArea is only forwarded
    // to the news and post screens, and the YouTube detail screen gets neither gameTypes nor a
    // source tag.
    private fun goDetail(bean: RecommendNewsBean, position: Int, locateCommentArea: Boolean = false) {
        when (bean.type) {
            "news" -> {
                NewsDetailActivity.start(
                    this,
                    REQUEST_CODE_DETAIL,
                    bean,
                    position,
                    locateCommentArea,
                    "home_comment"
                )
            }

            "vod" -> {
                if (bean.vod_info?.vod_source == 2) {
                    VideoPlayYouTubeDetailActivity.start(this, REQUEST_CODE_DETAIL, bean, position)
                } else {
                    VideoPlayListActivity.start(
                        this, REQUEST_CODE_DETAIL, bean, gameTypes, position, "home_comment"
                    )
                }
            }

            "post" -> {
                PostDetailActivity.start(
                    this,
                    REQUEST_CODE_DETAIL,
                    bean,
                    position,
                    locateCommentArea,
                    "home_comment"
                )
            }
        }
    }

    override fun loadData() {
        mPresenter.refreshList()
    }

    fun setEnableRefresh(enabled: Boolean) {
        // Lets the host turn pull-to-refresh on or off, for example while a parent container is
        // scrolling.
        smartRefresh.setEnableRefresh(enabled)
    }

    // When hasMore is false, an empty list just disables load-more so no end footer appears, while
    // a non-empty list shows the end footer through loadMoreEnd.
    override fun onRefreshListSuccess(list: List<UserCommentBean>?, total: Int, hasMore: Boolean) {
        mStatusManager.showSuccessLayout()
        smartRefresh.finishRefresh(true)
        mAdapter.setNewData(list)
        if (hasMore) {
            mAdapter.setEnableLoadMore(hasMore)
        } else {
            if (list.isNullOrEmpty()) {
                mAdapter.setEnableLoadMore(false)
            } else {
                mAdapter.loadMoreEnd()
            }
        }
    }

    override fun onRefreshListFail() {
        // The error layout appears only when there are no rows to show. Otherwise the old rows
        // stay visible and only the refresh spinner stops.
        if (mAdapter.data.isEmpty()) {
            mStatusManager.showErrorLayout()
        } else {
            mStatusManager.showSuccessLayout()
        }
        smartRefresh.finishRefresh(false)
    }

    override fun onLoadMoreFail() {
        mAdapter.loadMoreFail()
    }

    // A null page appends nothing but still closes the load-more state, so the footer never stays
    // stuck in loading.
    override fun onLoadMoreSuccess(list: List<UserCommentBean>?, hasMore: Boolean) {
        if (list != null) {
            mAdapter.addData(list)
        }
        if (hasMore) {
            mAdapter.loadMoreComplete()
        } else {
            mAdapter.loadMoreEnd()
        }
    }

    override fun onGetMedalsInfoSuccess(list: List<MedalBean>?) {
        // A null result is ignored. The popup is anchored to anchorView from the last medal click.
        list?.let {
            MedalUtils.showMedalPop(context, anchorView, list)
        }
    }

    override fun onGetMedalsInfoFail(errMsg: String) {
        ToastUtils.showToast(context, errMsg)
    }

    // Runs when a detail screen returns with RESULT_OK. "arg_param_extend" gives which thumbnail
    // was shown last: 0, 1 and 2 map to ivImg1, ivImg2 and ivImg3. Example: position 4 with extend
    // 1 makes row 4's ivImg2 the shared element.
    override fun onActivityReenter(resultCode: Int, data: Intent?) {
        if (resultCode != Activity.RESULT_OK || data == null) {
            return
        }

        isReturning = true

        // Lets the extras unparcel MultiInfoParcelBean with that class's loader before any value
        // is read.
        data.setExtrasClassLoader(MultiInfoParcelBean.CREATOR.javaClass.classLoader)
        val position = data.getIntExtra("arg_param_item_position", -1)
        val hasExtend = data.getBooleanExtra("arg_param_boolean", false)
        // A missing position leaves isReturning true, but no callback is installed to use it.
        if (position < 0) {
            return
        }
        activity?.setExitSharedElementCallback(object : SharedElementCallback() {
            override fun onMapSharedElements(names: MutableList<String>?, sharedElements: MutableMap<String, View>?) {
                if (isReturning) {
                    if (hasExtend) {
                        val extend = data.getIntExtra("arg_param_extend", -1)
                        if (extend in 0..2) {
                            val id = when (extend) {
                                0 -> R.id.ivImg1
                                1 -> R.id.ivImg2
                                else -> R.id.ivImg3
                            }
                            // Returns null when row position is not laid out, for example after
                            // scrolling. In that case the default mapping is kept unchanged.
                            val sharedView = mAdapter.getViewByPosition(
                                position, id
                            )
                            sharedView?.let {
                                // The default names are removed so that only the matched thumbnail
                                // animates. If it has no transition name, both collections are
                                // left empty.
                                names?.clear()
                                sharedElements?.clear()
                                ViewCompat.getTransitionName(sharedView)?.let {
                                    names?.add(it)
                                    sharedElements?.put(it, sharedView)
                                }
                            }
                        }
                    }
                    // Cleared even when no view was mapped, so a later ordinary exit does not
                    // reuse this return's data.
                    isReturning = false
                }
            }

            override fun onCaptureSharedElementSnapshot(
                sharedElement: View?,
                viewToGlobalMatrix: Matrix?,
                screenBounds: RectF?
            ): Parcelable {
                // Forces the snapshot to be taken at full opacity, whatever alpha the view has at
                // that moment.
                sharedElement?.alpha = 1f
                return super.onCaptureSharedElementSnapshot(sharedElement, viewToGlobalMatrix, screenBounds)
            }
        })
    }

    // Only results with RESULT_OK and data update a row. Anything else is ignored.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode != Activity.RESULT_OK || data == null) {
            return
        }

        when (requestCode) {
            REQUEST_CODE_DETAIL -> {
                // Same class-loader step as in onActivityReenter, needed before getParcelableExtra
                // can read the bean.
                data.setExtrasClassLoader(MultiInfoParcelBean.CREATOR.javaClass.classLoader)
                val position = data.getIntExtra("arg_param_item_position", -1)
                if (position >= 0) {
                    val bean = data.getParcelableExtra<MultiInfoParcelBean>("arg_param_item")
                    bean?.let {
                        var needNotify = false

                        // The position comes back from the detail screen and must still be a valid
                        // index in the adapter data.
                        val contentBean = mAdapter.data[position].content

                        // A redraw happens if the row has no content or if reply, approve or
                        // approve_status changed. With null content the copies are skipped but the
                        // row is still notified.
                        if (contentBean == null
                            || contentBean.reply != bean.reply
                            || contentBean.approve != bean.approve
                            || contentBean.approve_status != bean.approve_status
                        ) {
                            needNotify = true
                            contentBean?.reply = bean.reply
                            contentBean?.approve = bean.approve
                            contentBean?.approve_status = bean.approve_status
                        }

                        if (needNotify) {
                            mAdapter.notifyItemChanged(position)
                        }

                    }
                }
            }
        }
    }

    companion object {
        private const val TAG = "UserCommentsFragment"

        /**
         * Shared by every screen started from this list, so onActivityResult handles them all in
         * one branch.
         */
        private const val REQUEST_CODE_DETAIL = 1000

        @JvmStatic
        fun newInstance(userId: String, gameTypes: String) =
            UserCommentsFragment().apply {
                arguments = Bundle().apply {
                    putString("arg_param_id", userId)
                    putString("arg_param_game_type", gameTypes)
                }
            }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
