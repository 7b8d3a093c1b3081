/*
 * Lets the user write a title and text and add pictures from the system picker; each picture is
 * copied into a cache file and shown in a three-column grid. Sending runs in two stages. submit
 * passes the picture paths to the presenter, uploadImageSuccess collects each name in uploaded,
 * and uploadImageFinish sends the post with those names. gameType comes only from a stored draft
 * and is 0 otherwise. The loading view that submit shows is hidden by whichever failure or success
 * callback ends the run.
 */
package com.torvenia.eric.main.community.ui.activity

import android.app.Activity
import android.content.Intent
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.torvenia.eric.R
import com.torvenia.eric.main.base.activity.BaseActivity
import com.torvenia.eric.main.community.adapter.PostImageAddAdapter
import com.torvenia.eric.main.community.bean.ImageUploadBean
import com.torvenia.eric.main.community.bean.PostDraftBean
import com.torvenia.eric.main.community.bean.PostImageAddBean
import com.torvenia.eric.main.community.presenter.TextPostEditPresenter
import com.torvenia.eric.utils.cache.CacheUtils
import com.torvenia.eric.utils.toast.ToastUtils
import java.io.File

/**
 * The editor of a text post with pictures: title, text and up to nine pictures. The pictures are
 * uploaded first, then the post is sent. What is written is kept as a draft until it is sent.
 */
class PostGoEditActivity : BaseActivity(), TextPostEditPresenter.IView {

    companion object {
        private const val REQUEST_PICK_IMAGE = 1001
        private const val MAX_IMAGES = 9

        @JvmStatic
        fun launch(activity: Activity) {
            activity.startActivity(Intent(activity, PostGoEditActivity::class.java))
        }
    }

    private val mPresenter by lazy { TextPostEditPresenter(this) }
    private val mAdapter by lazy { PostImageAddAdapter() }
    /**
     * Cleared at the start of every submit, so names from a failed attempt are not sent again.
     */
    private val uploaded = ArrayList<ImageUploadBean>()
    private var gameType = 0

    override fun getContentViewId(): Int = R.layout.activity_post_go_edit

    override fun initViews() {
        setPresenter(mPresenter)
        findViewById<ImageView>(R.id.ivBack).setOnClickListener { finish() }
        val rvImages = findViewById<RecyclerView>(R.id.rvImages)
        rvImages.layoutManager = GridLayoutManager(this, 3)
        rvImages.adapter = mAdapter
        mAdapter.setOnItemClickListener { _, _, position ->
            if (mAdapter.data[position].type == 0) {
                startActivityForResult(Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_PICK_IMAGE)
            }
        }
        findViewById<TextView>(R.id.tvSubmit).setOnClickListener { submit() }
        // Pictures are not part of the draft, so a restored post starts with none.
        CacheUtils.getTextPostDraft()?.let {
            gameType = it.game_type
            findViewById<EditText>(R.id.etTitle).setText(it.title)
            findViewById<EditText>(R.id.etContent).setText(it.text)
        }
    }

    private fun submit() {
        // Newlines are removed before the check: a, a line break and b becomes "ab", length 2, and
        // passes.
        val title = findViewById<EditText>(R.id.etTitle).text.toString().replace("\n", "")
        if (title.length < 2) {
            ToastUtils.showToast(this, String.format(getString(R.string.post_edit_post_title_min_limit_tips), 2))
            return
        }
        showLoading()
        val paths = ArrayList(mAdapter.data.filter { it.type == 1 }.mapNotNull { it.path })
        uploaded.clear()
        // With no pictures the upload stage is skipped and the post is sent at once.
        if (paths.isEmpty()) {
            uploadImageFinish()
        } else {
            mPresenter.uploadImage(paths, 0, false)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val uri = data?.data
        if (requestCode != REQUEST_PICK_IMAGE || resultCode != Activity.RESULT_OK || uri == null) {
            return
        }
        // The picture is copied into the cache so the upload can read it as a file.
        val file = File(cacheDir, "post_image_" + System.currentTimeMillis())
        contentResolver.openInputStream(uri)?.use { input -> file.outputStream().use { input.copyTo(it) } }
        // Pictures are counted before the insert. The new picture goes in at that index, right
        // after the existing ones, so pictures keep their pick order.
        val images = mAdapter.data.count { it.type == 1 }
        mAdapter.addData(images, PostImageAddBean(1, file.path))
        // Example: with 8 pictures, 8 + 1 >= 9, so the grid's last entry is removed once the ninth
        // picture is in.
        if (images + 1 >= MAX_IMAGES) {
            mAdapter.remove(mAdapter.data.size - 1)
        }
    }

    override fun uploadImageSuccess(name: String, path: String) {
        uploaded.add(ImageUploadBean(name))
    }

    override fun uploadImageFinish() {
        // The title loses its newlines as in submit; the text is sent as typed.
        mPresenter.sendPost(findViewById<EditText>(R.id.etTitle).text.toString().replace("\n", ""),
                findViewById<EditText>(R.id.etContent).text.toString(), uploaded, gameType)
    }

    override fun uploadImageFailed(errMsg: String) {
        hideLoading()
        ToastUtils.showToast(this, errMsg)
    }

    override fun onSendPostSuccess(id: String) {
        hideLoading()
        CacheUtils.saveTextPostDraft(null)
        PostDetailActivity.start(this, id)
        // super.finish() skips the override below, which would otherwise store the text just sent
        // as a new draft.
        super.finish()
    }

    override fun onSendPostFail(errMsg: String) {
        hideLoading()
        ToastUtils.showToast(this, errMsg)
    }

    /** Keeps what was written as the draft. */
    override fun finish() {
        val title = findViewById<EditText>(R.id.etTitle).text.toString()
        val text = findViewById<EditText>(R.id.etContent).text.toString()
        // With both fields empty nothing is written, so an earlier draft stays as it was.
        if (title.isNotEmpty() || text.isNotEmpty()) {
            CacheUtils.saveTextPostDraft(PostDraftBean().apply {
                game_type = gameType
                this.title = title
                this.text = text
            })
        }
        super.finish()
    }
}
