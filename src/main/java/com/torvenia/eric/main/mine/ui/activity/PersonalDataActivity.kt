/*
 * Shows the cached profile from SPUtils and keeps it current in two ways. An avatar upload through
 * AvatarPresenter ends in onAvatarUploaded, which calls refreshProfile. Edit screens started with
 * CODE_EDIT return RESULT_OK, which redraws, passes RESULT_OK on and also calls refreshProfile.
 * refreshProfile fetches the user detail on an IO thread, saves it through DataManager, redraws
 * and posts a PersonalUserEvent. Its subscriptions are kept in mSubscriptions and cleared in
 * onDestroy.
 */
package com.torvenia.eric.main.mine.ui.activity

import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.torvenia.eric.R
import com.torvenia.eric.app.ApiManager
import com.torvenia.eric.common.entity.BaseDataBean
import com.torvenia.eric.common.entity.BaseInfoBean
import com.torvenia.eric.common.result.RequestResult
import com.torvenia.eric.main.base.activity.BaseActivity
import com.torvenia.eric.main.mine.bean.UserDetailBean
import com.torvenia.eric.main.mine.event.PersonalUserEvent
import com.torvenia.eric.main.mine.presenter.AvatarPresenter
import com.torvenia.eric.network.newProtocol.Api2Subscriber
import com.torvenia.eric.rxmethod.ApiError
import com.torvenia.eric.utils.DataManager
import com.torvenia.eric.utils.ImageUtils
import com.torvenia.eric.utils.StatusBar.StatusBarUtil
import com.torvenia.eric.utils.sp.SPUtils
import com.torvenia.eric.utils.sticker.PhotoUtils
import com.torvenia.eric.utils.toast.ToastUtils
import retrofit2.Response
import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.subscriptions.CompositeSubscription

/**
 * Personal data of the signed-in user: avatar (tap to change), nickname and signature, with ways
 * to the own home page, the medal wall and the account settings. A changed profile is posted as a
 * PersonalUserEvent.
 */
class PersonalDataActivity : BaseActivity(), AvatarPresenter.AvatarView {

    /**
     * Created on first use, which is the setPresenter call in initViews. The same instance then
     * handles uploads, and its results come back through the AvatarView methods below.
     */
    private val mAvatarPresenter by lazy { AvatarPresenter(this, this) }
    /**
     * Holds every refreshProfile request. clear unsubscribes them but leaves the composite usable
     * for new ones.
     */
    private val mSubscriptions = CompositeSubscription()

    override fun getContentViewId(): Int = R.layout.activity_personal_data

    override fun setStatusBar() {
        StatusBarUtil.setColorAndFitsSystem(this, R.color.white)
    }

    override fun initViews() {
        setPresenter(mAvatarPresenter)
        findViewById<ImageView>(R.id.ivBack).setOnClickListener { finish() }
        findViewById<TextView>(R.id.tvTitle).setText(R.string.mine_title_personal_data)
        findViewById<View>(R.id.llAvatar).setOnClickListener { selectAvatar() }
        findViewById<View>(R.id.llNickname).setOnClickListener {
            startActivityForResult(Intent(this, ChangeNickNameActivity::class.java), CODE_EDIT)
        }
        findViewById<View>(R.id.llSignature).setOnClickListener {
            startActivityForResult(Intent(this, ChangeSignatureActivity::class.java), CODE_EDIT)
        }
        findViewById<View>(R.id.llHomePage).setOnClickListener {
            UserHomeActivity.startActivity(this, SPUtils.getString("uid", ""))
        }
        findViewById<View>(R.id.llMedalWall).setOnClickListener { MedalWallActivity.startActivity(this) }
        findViewById<View>(R.id.llAccount).setOnClickListener { AccountActivity.startActivityForResult(this, CODE_EDIT) }
        // Draws the cached values at once, before any network refresh has run.
        showValues()
    }

    private fun showValues() {
        // The placeholder shows while the image loads, and the same default avatar replaces it if
        // the load fails.
        Glide.with(this).load(ImageUtils.getCompressWebpUrl(SPUtils.getString("avatar", "")))
                .placeholder(R.mipmap.default_avatar).error(R.mipmap.default_avatar)
                .into(findViewById<ImageView>(R.id.ivAvatar))
        findViewById<TextView>(R.id.tvNicknameValue).text = SPUtils.getString("nickname", "")
        findViewById<TextView>(R.id.tvSignatureValue).text = SPUtils.getString("about", "")
    }

    private fun selectAvatar() {
        PhotoUtils.doSelectPhotoOrCamera(this, object : Subscriber<String?>() {
            override fun onCompleted() {}

            override fun onError(e: Throwable) {}

            override fun onNext(path: String?) {
                // An empty path, or a file that BitmapFactory cannot decode (decodeFile returns
                // null), is dropped without a loading indicator or message. Errors from the picker
                // are ignored in the same way.
                if (!TextUtils.isEmpty(path)) {
                    val bitmap = BitmapFactory.decodeFile(path)
                    if (bitmap != null) {
                        showLoading()
                        // The path is known to be non-empty here, so the !! cannot throw. Both the
                        // decoded bitmap and the path go to the presenter.
                        mAvatarPresenter.uploadAvatar(bitmap, path!!)
                    }
                }
            }
        })
    }

    override fun onAvatarUploaded() {
        // The loading indicator shown in selectAvatar is hidden either here or in showUploadError.
        hideLoading()
        refreshProfile()
    }

    override fun showUploadError(error: String) {
        hideLoading()
        ToastUtils.showToast(this, error)
    }

    /**
     * Required by AvatarView; nothing on this screen reacts to it.
     */
    override fun onAliasCancelled(rewardText: String) {
    }

    override fun showCancelError(error: String) {
        ToastUtils.showToast(this, error)
    }

    /**
     * Reloads the profile after a change, stores it and tells the other pages.
     */
    private fun refreshProfile() {
        mSubscriptions.add(ApiManager.getVp2Api().updateUserDetail()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Api2Subscriber<Response<BaseDataBean<BaseInfoBean<UserDetailBean>>>>() {
                    override fun onSuccess(data: Response<BaseDataBean<BaseInfoBean<UserDetailBean>>>, code: Int) {
                        // A response with no body, data or info stops here: nothing is saved or
                        // redrawn, no event is posted and no message is shown.
                        val detail = data.body()?.data?.info ?: return
                        // The detail is saved first, then drawn, then broadcast, so listeners of
                        // PersonalUserEvent get it only after the local copy is stored.
                        DataManager.saveUserDetailInfo(this@PersonalDataActivity, detail)
                        showValues()
                        ApiManager.getEventBus().post(PersonalUserEvent(RequestResult.ResultState.SUCCESS, detail))
                    }

                    override fun onFail(error: ApiError) {
                        ToastUtils.showToast(this@PersonalDataActivity, error.errMsg)
                    }
                }))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // CODE_EDIT covers both the direct nickname and signature edits and AccountActivity, which
        // passes on RESULT_OK from its own edits. refreshProfile then fetches the server copy and
        // posts it to other pages.
        if (requestCode == CODE_EDIT && resultCode == Activity.RESULT_OK) {
            showValues()
            setResult(Activity.RESULT_OK)
            refreshProfile()
        }
    }

    override fun onDestroy() {
        // Cleared before super so that pending responses are dropped while the views still exist.
        mSubscriptions.clear()
        super.onDestroy()
    }

    companion object {
        /**
         * One code is used for the edit screens and AccountActivity, so a single branch in
         * onActivityResult handles all of them.
         */
        private const val CODE_EDIT = 1001
    }
}
