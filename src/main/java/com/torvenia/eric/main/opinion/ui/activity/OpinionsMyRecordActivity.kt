/*
 * Shows the user's opinion records in one of two fragments, gaming or sports. `currentType`
 * decides which fragment fills `R.id.container` and what the right toolbar label says. `initViews`
 * sets up the toolbar, then adds the gaming fragment to match the starting type of 1. Tapping the
 * label opens a popup with the two choices and flips the arrow icon to its "close" image. Picking
 * a choice updates `currentType` and the label and swaps the fragment. Dismissing the popup
 * restores the arrow.
 */
package com.torvenia.eric.main.opinion.ui.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.PopupWindow
import androidx.core.content.ContextCompat
import com.torvenia.eric.R
import com.torvenia.eric.app.AppApplication
import com.torvenia.eric.main.base.activity.BaseActivity
import com.torvenia.eric.main.community.bean.GameTabBean
import com.torvenia.eric.main.opinion.ui.fragment.OpinionGamingMyRecordFragment
import com.torvenia.eric.main.opinion.ui.fragment.OpinionsSportsMyRecordFragment
import com.torvenia.eric.main.widget.popupwindow.OpinionMyRecordPopupWindow
import com.torvenia.eric.utils.StatusBar.StatusBarUtil
import kotlinx.android.synthetic.main.activity_opinions_my_record.*
import kotlin.jvm.JvmStatic

class OpinionsMyRecordActivity : BaseActivity() {
    /**
     * The value 1 selects gaming and any other value selects sports; after startup it is only
     * changed by the popup's click callback.
     */
    private var currentType = 1

    /**
     * Both fragments are built once with the activity and swapped with replace, so switching back
     * reuses the same instance.
     */
    private val mGamingFragment = OpinionGamingMyRecordFragment()
    private val mSportsMyRecordFragment = OpinionsSportsMyRecordFragment()

    override fun getContentViewId(): Int {
        return R.layout.activity_opinions_my_record
    }

    override fun setStatusBar() {
        StatusBarUtil.setColorAndFitsSystem(this, R.color.white)
    }

    override fun initViews() {
        initToolBar()
        initRv()
    }

    private fun initToolBar() {
        tvTitle.text = getString(R.string.opinion_record)
        if (currentType == 1) {
            tvRight.text = getString(R.string.opinions_record_gaming)
        } else {
            tvRight.text = getString(R.string.opinions_record_sports)
        }
        // The arrow starts in the closed-popup state, which is the ic_main_open image.
        setTitleArrow(false)

        tvRight.setOnClickListener {
            // The popup is anchored to the title view, not to the label that was tapped.
            showSortPopWindow(tvTitle)
        }

        ivBack.setOnClickListener { finish() }

        // The label, and with it the only way to open the popup, is visible only when
        // `isProduction()` returns true.
        if (!AppApplication.isProduction()) tvRight.visibility = View.GONE else tvRight.visibility = View.VISIBLE
    }

    @SuppressLint("InflateParams")
    private fun initRv() {

        // The fragment is added rather than replaced, because the container is empty on first
        // setup; later swaps use replace so one fragment stays in it.
        supportFragmentManager.beginTransaction().add(R.id.container, mGamingFragment).commit()
    }

    private fun exchangeFragment() {
        if(currentType == 1) {
            supportFragmentManager.beginTransaction().replace(R.id.container, mGamingFragment).commit()
        } else {
            supportFragmentManager.beginTransaction().replace(R.id.container, mSportsMyRecordFragment).commit()
        }
    }

    /**
     * The drawable needs bounds set because `setCompoundDrawables` draws nothing without them; the
     * drawable's minimum size is used.
     */
    private fun setTitleArrow(isShowing: Boolean) {
        val drawable = ContextCompat.getDrawable(this, if (isShowing) R.mipmap.ic_main_close else R.mipmap.ic_main_open)
        drawable!!.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
        tvRight.setCompoundDrawables(null, null, drawable, null)
    }

    /**
     * A fresh two-item list is built on every open, and the current selection is passed to the
     * popup.
     */
    private fun showSortPopWindow(v: View) {
        val list = ArrayList<GameTabBean>()
        val game = GameTabBean().apply {
            game_type = 1
            menu_id = 0
            title = getString(R.string.opinions_record_gaming)
        }
        val sports = GameTabBean().apply {
            game_type = 2
            menu_id = 1
            title = getString(R.string.opinions_record_sports)
        }

        list.add(game)
        list.add(sports)

        val gameTypePopupWindow = OpinionMyRecordPopupWindow(this, list, currentType, object : OpinionMyRecordPopupWindow.OnSortListener {
            override fun onSortClick(id: Int) {
                // Picking the type that is already shown still runs `exchangeFragment`, which
                // replaces the container with the same fragment.
                currentType = id
                if(currentType == 1) {
                    tvRight.text = getString(R.string.opinions_record_gaming)
                } else {
                    tvRight.text = getString(R.string.opinions_record_sports)
                }
                exchangeFragment()
            }
        })

        gameTypePopupWindow.apply {
            setOnDismissListener(object : PopupWindow.OnDismissListener {
                // The arrow goes back to the open icon however the popup closes.
                override fun onDismiss() {
                    setTitleArrow(false)
                }
            })
            showPopupWindow(v)
        }

        setTitleArrow(true)
    }


    companion object {

        /**
         * The intent carries no extras, so every launch starts on the gaming records.
         */
        @JvmStatic fun startActivity(context: Context?) {
            val intent = Intent(context, OpinionsMyRecordActivity::class.java)
            context!!.startActivity(intent)
        }
    }
}
