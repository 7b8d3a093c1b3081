/*
 * Shows an analyst list for one esports or sports category, chosen by an Int passed in the
 * "opinion_sports_type" intent extra. initViews copies that extra into currentType, which decides
 * both the toolbar title and which fragment currentFragment builds for R.id.container. Tapping the
 * title opens a popup of categories. Picking one rewrites currentType, retitles the toolbar and
 * loads a fresh root fragment, while the title's arrow icon shows whether the popup is open.
 */
package com.torvenia.eric.main.opinion.ui.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.view.View
import androidx.core.content.ContextCompat
import com.torvenia.eric.R
import com.torvenia.eric.app.AppApplication
import com.torvenia.eric.main.base.activity.BaseActivity
import com.torvenia.eric.main.base.fragment.BaseFragment
import com.torvenia.eric.main.community.bean.GameTabBean
import com.torvenia.eric.main.opinion.ui.fragment.OpinionsAllSignMasterChildFragment
import com.torvenia.eric.main.opinion.ui.fragment.OpinionsSportsAllMasterFragment
import com.torvenia.eric.main.widget.popupwindow.OpinionSportsMasterPopupWindow
import kotlinx.android.synthetic.main.activity_opinions_all_master.*

/**
 * @description 电竞与体育分析师列表
 */
class OpinionsSportsAllMasterActivity : BaseActivity() {

  // Read once, on first access; a missing extra gives 1, which equals DOTA2_TYPE, so the DOTA2
  // title and fragment are shown.
  private val type by lazy { intent.getIntExtra("opinion_sports_type", 1) }

  // Replaced by type in initViews before any view setup, and later by each popup selection.
  private var currentType = FOOTBALL_TYPE

  override fun getContentViewId() = R.layout.activity_opinions_all_master

  override fun initViews() {
    currentType = type
    initToolBar()
    initContainer()
  }

  private fun initToolBar() {
    // A value matching none of the five constants leaves the title text as the layout set it. The
    // same mapping is repeated in onSortClick, so both must stay in sync.
    when (currentType) {
      DOTA2_TYPE -> {
        toolbar_middle_title.text = getString(R.string.opinions_all_sign_master_dota2)
      }
      LOL_TYPE -> {
        toolbar_middle_title.text = getString(R.string.opinions_all_sign_master_lol)
      }
      FOOTBALL_TYPE -> {
        toolbar_middle_title.text = getString(R.string.opinions_home_tab_sports_football)
      }
      BASKETBALL_TYPE -> {
        toolbar_middle_title.text = getString(R.string.opinions_home_tab_sports_basketball)
      }
      CSGO_TYPE -> {
        toolbar_middle_title.text = getString(R.string.opinions_all_sign_master_csgo)
      }
    }
    // Starts with the open arrow, since no popup is showing yet.
    setTitleArrow(false)
    toolbar_middle_title.setOnClickListener {
      showSortPopWindow(toolbar_middle_title)
    }
    toolbar_left_imagebtn_back.setOnClickListener {
      finish()
    }
  }

  @SuppressLint("InflateParams")
  private fun initContainer() {
    // 加载根Fragment
    loadRootFragment(R.id.container, currentFragment(), false, false)
  }

  // Builds a new fragment on every call. The child fragment argument is numerically equal to the
  // game constant (1, 2, 6). The sports fragment gets 1 for football and 2 for basketball, which
  // match FOOTBALL_DATA_TYPE and BASKETBALL_DATA_TYPE rather than 4 or 5.
  private fun currentFragment(): BaseFragment {
    return when (currentType) {
      DOTA2_TYPE -> OpinionsAllSignMasterChildFragment.newInstance(1)
      LOL_TYPE -> OpinionsAllSignMasterChildFragment.newInstance(2)
      FOOTBALL_TYPE -> OpinionsSportsAllMasterFragment.newInstance(1)
      BASKETBALL_TYPE -> OpinionsSportsAllMasterFragment.newInstance(2)
      CSGO_TYPE -> OpinionsAllSignMasterChildFragment.newInstance(6)
      else -> OpinionsAllSignMasterChildFragment.newInstance(1)
    }
  }

  private fun setTitleArrow(isShowing: Boolean) {
    // Close icon while the popup is open, open icon otherwise; the !! throws if the resource
    // cannot be loaded.
    val arrowDrawable = ContextCompat.getDrawable(this, if (isShowing) R.mipmap.ic_main_close else R.mipmap.ic_main_open)!!
    // setCompoundDrawables draws using the drawable's own bounds, so without this the arrow would
    // have empty bounds and not appear.
    arrowDrawable.setBounds(0, 0, arrowDrawable.minimumWidth, arrowDrawable.minimumHeight)
    toolbar_middle_title.setCompoundDrawables(null, null, arrowDrawable, null)
  }

  private fun showSortPopWindow(v: View) {
    // Rebuilt on every tap, so isSportsEnabled is checked each time. With sports enabled the order
    // is football, basketball, DOTA2, CSGO, LOL; otherwise only the three esports entries appear.
    val arrayList = arrayListOf<GameTabBean>()
    if (AppApplication.isSportsEnabled()) {
      val gameTabBean1 = GameTabBean()
      gameTabBean1.game_type = FOOTBALL_TYPE
      gameTabBean1.menu_id = 0
      gameTabBean1.title = getString(R.string.opinions_home_tab_sports_football)
      arrayList.add(gameTabBean1)

      val gameTabBean2 = GameTabBean()
      gameTabBean2.game_type = BASKETBALL_TYPE
      gameTabBean2.menu_id = 1
      gameTabBean2.title = getString(R.string.opinions_home_tab_sports_basketball)
      arrayList.add(gameTabBean2)
    }

    val gameTabBean3 = GameTabBean()
    gameTabBean3.game_type = DOTA2_TYPE // DOTA2
    gameTabBean3.menu_id = 1
    gameTabBean3.title = getString(R.string.opinions_all_sign_master_dota2)
    arrayList.add(gameTabBean3)

    val gameTabBean4 = GameTabBean()
    gameTabBean4.game_type = CSGO_TYPE // CSGO
    gameTabBean4.menu_id = 1
    gameTabBean4.title = getString(R.string.opinions_all_sign_master_csgo)
    arrayList.add(gameTabBean4)

    val gameTabBean5 = GameTabBean()
    gameTabBean5.game_type = LOL_TYPE // LOL
    gameTabBean5.menu_id = 1
    gameTabBean5.title = getString(R.string.opinions_all_sign_master_lol)
    arrayList.add(gameTabBean5)


    val pw = OpinionSportsMasterPopupWindow(this, arrayList, currentType, object : OpinionSportsMasterPopupWindow.OnSortListener {
      override fun onSortClick(type: Int) {
        // Must be set before the title switch and exchangeFragment, because currentFragment reads
        // currentType to pick the new fragment.
        currentType = type
        when (currentType) {
          DOTA2_TYPE -> {
            toolbar_middle_title.text = getString(R.string.opinions_all_sign_master_dota2)
          }
          LOL_TYPE -> {
            toolbar_middle_title.text = getString(R.string.opinions_all_sign_master_lol)
          }
          FOOTBALL_TYPE -> {
            toolbar_middle_title.text = getString(R.string.opinions_home_tab_sports_football)
          }
          BASKETBALL_TYPE -> {
            toolbar_middle_title.text = getString(R.string.opinions_home_tab_sports_basketball)
          }
          CSGO_TYPE -> {
            toolbar_middle_title.text = getString(R.string.opinions_all_sign_master_csgo)
          }
        }
        exchangeFragment()
      }
    })

    // Whenever the popup closes, the arrow returns to the open icon.
    pw.setOnDismissListener {
      setTitleArrow(false)
    }
    pw.showPopupWindow(v)
    // Called after showing, so the arrow flips to the close icon while the popup is visible.
    setTitleArrow(true)

  }

  //切换页面
  private fun exchangeFragment() {
    // Loads a new instance for the current type into the same container, with the same flags
    // initContainer uses.
    loadRootFragment(R.id.container, currentFragment(), false, false)
  }

  companion object {
    /**
     * @param context
     * @param gameType 分析师列表的分类类型
     */
    @JvmStatic
    fun startActivity(context: Context?, gameType: Int) {
      // context must be non-null, or the !! below throws. A gameType outside the five constants
      // falls back to the DOTA2 fragment with no title set.
      val intent = Intent(context, OpinionsSportsAllMasterActivity::class.java)
      intent.putExtra("opinion_sports_type", gameType)
      context!!.startActivity(intent)
    }
  }
}
