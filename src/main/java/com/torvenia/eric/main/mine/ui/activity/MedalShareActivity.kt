/*
 * Shows a medal card for sharing. It fills the header from saved profile values and the passed
 * medal bean, then lists share platforms, chosen by app language, in a horizontal RecyclerView.
 * Tapping a platform goes through ShareTargetAdapter and ShareButtonListener, which render
 * clContent into mBitmap and share it.
 */
package com.torvenia.eric.main.mine.ui.activity

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.view.Gravity
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.ShareSDK
import com.bumptech.glide.Glide
import com.torvenia.eric.R
import com.torvenia.eric.app.AppApplication
import com.torvenia.eric.main.base.activity.BaseActivity
import com.torvenia.eric.main.mine.bean.MedalDetailBean
import com.torvenia.eric.main.widget.layoutmanager.WrapContentLinearLayoutManager
import com.torvenia.eric.utils.ImageUtils
import com.torvenia.eric.utils.TimeUtils
import com.torvenia.eric.utils.sp.SPUtils
import kotlinx.android.synthetic.main.activity_medal_share.*
import java.util.Date

class MedalShareActivity : BaseActivity() {

    companion object {

        /**
         * Callers must pass the bean here, because mBean reads it back under the same extra key.
         */
        @JvmStatic
        fun startActivity(context: Context, bean: MedalDetailBean) {
            val intent = Intent(context, MedalShareActivity::class.java)
            intent.putExtra("arg_param_item", bean)
            context.startActivity(intent)
        }
    }

    /**
     * The bean is read lazily on first use in initViews, after the intent is set.
     */
    private val mBean by lazy {
        intent.getParcelableExtra<MedalDetailBean>("arg_param_item")
    }

    // 分享图，首次点击分享时生成
    internal var mBitmap: Bitmap? = null

    override fun getContentViewId(): Int {
        return R.layout.activity_medal_share
    }

    override fun initViews() {
        ivBack.setOnClickListener {
            finish()
        }
        Glide.with(this).load(ImageUtils.getCompressWebpUrl(SPUtils.getString("avatar", "")))
                .error(R.mipmap.default_avatar).into(ivAvatar)
        tvUserName.text = SPUtils.getString("nickname", "")
        Glide.with(this).load(ImageUtils.getCompressWebpUrl(mBean.img))
                .error(R.mipmap.default_vp_logo).into(ivMedal)
        tvMedal.text = mBean.name
        tvDesc.text = mBean.detail
        // got_date is in seconds and Date expects milliseconds, so 90 becomes 90000.
        tvDate.text = String.format(getString(R.string.medal_claim_date), TimeUtils.getDateStr(Date(mBean.got_date * 1000L)))
        var total = String.format(getString(R.string.medal_own_people_amount), mBean.got_user_num)

        // Outside production the QR code is hidden and the guide text is centred instead.
        if (AppApplication.isProduction()) {
            ivQrCode.visibility = View.VISIBLE
        } else {
            ivQrCode.visibility = View.GONE
            tvGuide.gravity = Gravity.CENTER_HORIZONTAL
            // Counts of 0 or 1 turn "users" into "user" in the formatted string, and only outside
            // production.
            if (mBean.got_user_num <= 1) {
                total = total.replace("users", "user")
            }
        }

        tvTotal.text = total
        // 分享数据
        val list = ArrayList<Platform>()
        val platformList = ShareSDK.getPlatformList()
        // The match ignores case, so "zh_cn" also matches. That branch keeps every platform with
        // id at most 5, and the other branch keeps only id 7.
        if (AppApplication.language.equals("zh_CN", true)) {
            for (platform in platformList) {
                if (platform.id <= 5) {
                    list.add(platform)
                }
            }
        } else {
            for (platform in platformList) {
                if (platform.id == 7) {
                    list.add(platform)
                }
            }
        }

        recyclerView.layoutManager = WrapContentLinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        // The same list is both the adapter's data and the list whose size marks the last item.
        recyclerView.adapter = ShareTargetAdapter(this, list, R.layout.layout_show_share_item, list)

        tvCancel.setOnClickListener {
            finish()
        }
    }


}
