/*
 * Hosts four child fragments (all, schedule, result and follow) for the ipName passed to it, and
 * switches between them under a tab strip with a line indicator. initViews registers the presenter
 * and then builds the tabs. A tab click runs showFragment, which hides the current child and shows
 * or adds the chosen one, then updates currentPosition and posts a toolbar event with the tab key
 * and the selected league count. The follow count that the presenter fetches is stored in
 * currentFollowNumber and is drawn as a badge on the last tab only while another tab is selected.
 * Follow-change events for the same ipName fetch the count again, and a login event clears it when
 * no user is logged in.
 */
package com.torvenia.eric.main.match.ui.fragment

import android.content.Context
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.Checkable
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.torvenia.eric.R
import com.torvenia.eric.app.ApiManager
import com.torvenia.eric.app.AppApplication
import com.torvenia.eric.common.click.getLastClickTime
import com.torvenia.eric.common.click.setLastClickTime
import com.torvenia.eric.main.auth.payload.LoginEvent
import com.torvenia.eric.main.base.fragment.BaseFragment
import com.torvenia.eric.main.match.bean.revision.ScheduleFollowCount
import com.torvenia.eric.main.match.event.MatchFollowsChangeEvent
import com.torvenia.eric.main.match.event.MatchToolBarVisibleEvent
import com.torvenia.eric.main.match.presenter.MatchIpPresenter
import com.torvenia.eric.main.widget.magicindicator.FragmentContainerHelper
import com.torvenia.eric.main.widget.magicindicator.buildins.commonnavigator.CommonNavigator
import com.torvenia.eric.main.widget.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import com.torvenia.eric.main.widget.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import com.torvenia.eric.main.widget.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import com.torvenia.eric.main.widget.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import com.torvenia.eric.main.widget.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView
import com.torvenia.eric.main.widget.magicindicator.buildins.commonnavigator.titles.badge.BadgeAnchor
import com.torvenia.eric.main.widget.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView
import com.torvenia.eric.main.widget.magicindicator.buildins.commonnavigator.titles.badge.BadgeRule
import com.torvenia.eric.utils.AppUtils
import com.torvenia.eric.utils.DensityUtil
import com.torvenia.eric.utils.StringUtils
import kotlinx.android.synthetic.main.fragment_match_ip_other.*
import org.greenrobot.eventbus.Subscribe

class MatchIpOtherFragment : BaseFragment(), MatchIpPresenter.IView {
  companion object {
    /**
     * The name is stored under "arg_param_str", and ipName reads it back from that key; a fragment
     * created without this factory has null arguments, so the first read of ipName throws.
     */
    fun newInstance(ipName: String): MatchIpOtherFragment {
      val fragment = MatchIpOtherFragment()
      val args = Bundle()
      args.putString("arg_param_str", ipName)
      fragment.arguments = args
      return fragment
    }
  }

  private val ipName by lazy { arguments!!.getString("arg_param_str", "") }
  private val commonNavigator by lazy { CommonNavigator(context) }
  private val mPresenter by lazy { MatchIpPresenter(this, ipName) }
  private val mFragmentContainerHelper by lazy { FragmentContainerHelper() }
  private val mFragments = ArrayList<Fragment>()
  private val mTitles = ArrayList<String>()
  private var navigationAdapter: CommonNavigatorAdapter? = null

  /**
   * This is the index shared by mFragments, mTitles and getCurTabName. showFragment reads it as
   * the tab to hide, so it must be updated only after showFragment runs.
   */
  private var currentPosition = 0
  private var currentFollowNumber = 0

  /**
   * Each time the fragment becomes visible it fetches the follow count again and posts the toolbar
   * state again for the tab that is already selected.
   */
  override fun onSupportVisible() {
    super.onSupportVisible()
    mPresenter.getScheduleFollowCount()
    ApiManager.getEventBus().post(MatchToolBarVisibleEvent(getCurTabName(), getCurTabLeagueNum()))
  }

  override fun getContentViewId(): Int {
    return R.layout.fragment_match_ip_other
  }

  override fun initViews() {
    addPresenter(mPresenter)
    initNavigator()
  }

  private fun getCurTabName(): String {
    // These keys match the second arguments in initNavigator; any index above 2 maps to "follow".
    return when (currentPosition) {
      0 -> "all"
      1 -> "schedule"
      2 -> "result"
      else -> "follow"
    }
  }

  /**
   * Returns 0 when currentPosition is past the list or when the child is neither schedule type, so
   * the follow tab (a MatchScheduleAllFragment) still reports its own count.
   */
  private fun getCurTabLeagueNum(): Int {
    var leagueNum = 0
    if (mFragments.size > currentPosition) {
      val currentFragment = mFragments[currentPosition]
      if (null != currentFragment) {
        if (currentFragment is MatchScheduleAllFragment) {
          leagueNum = currentFragment.getSelectedLeagueNum()
        } else if (currentFragment is MatchScheduleRecentFragment) {
          leagueNum = currentFragment.getSelectedLeagueNum()
        }
      }
    }
    return leagueNum
  }

  /**
   * Both lists must keep the same order and length, because index i picks title i, fragment i and
   * tab key i.
   */
  private fun initNavigator() {
    mFragments.add(MatchScheduleAllFragment.newInstance(ipName, "all"))
    mFragments.add(MatchScheduleRecentFragment.newInstance(ipName, "schedule"))
    mFragments.add(MatchScheduleRecentFragment.newInstance(ipName, "result"))
    mFragments.add(MatchScheduleAllFragment.newInstance(ipName, "follow"))
    mTitles.add(getString(R.string.match_revision_tab_all))
    mTitles.add(getString(R.string.match_revision_tab_schedule))
    mTitles.add(getString(R.string.match_revision_tab_result))
    mTitles.add(getString(R.string.match_revision_tab_follow))
    navigationAdapter = object : CommonNavigatorAdapter() {
      override fun getTitleView(context: Context, index: Int): IPagerTitleView {
        val simplePagerTitleView = ColorTransitionPagerTitleView(context)
        simplePagerTitleView.normalColor = ContextCompat.getColor(context, R.color.color_828282)
        simplePagerTitleView.selectedColor = ContextCompat.getColor(context, R.color.color_1e1e1e)
        simplePagerTitleView.isBold(true)
        simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.04f)
        simplePagerTitleView.text = mTitles[index]
        val badgePagerTitleView = BadgePagerTitleView(context)
        // With four titles the badge goes only on index 3, and only when the count is above zero
        // and that tab is not selected; for example, a count of 7 while "all" is selected shows a
        // badge on "follow".
        if (index == (mTitles.size - 1) && currentFollowNumber > 0 && currentPosition != (mTitles.size-1)) {
          val inflate = LayoutInflater.from(context).inflate(R.layout.view_oval_count_new, null)
          badgePagerTitleView.badgeView = inflate
          // The badge is shifted left from the right edge of the content by 2 dp in production
          // builds and by 5 dp otherwise.
          badgePagerTitleView.setXBadgeRule(BadgeRule(BadgeAnchor.CONTENT_RIGHT, -DensityUtil.dpToPx(if (AppApplication.isProduction()) 2f else 5f)))
          badgePagerTitleView.setYBadgeRule(BadgeRule(BadgeAnchor.CONTENT_TOP, 0))
          val tvNew = inflate.findViewById<TextView>(com.torvenia.esports.R.id.tv_new)
          tvNew.setText(StringUtils.format99Number(currentFollowNumber))
          badgePagerTitleView.innerPagerTitleView = simplePagerTitleView
        }
        badgePagerTitleView.setAutoCancelBadge(true)
        // Ignores repeated clicks within one second
        simplePagerTitleView.setOnClickListener { view ->
          val tempTime = System.currentTimeMillis()
          // A Checkable view passes the one-second gate on every click.
          if (tempTime - view.getLastClickTime() > 1000L || view is Checkable) {
            view.setLastClickTime(tempTime)
            mFragmentContainerHelper.handlePageSelected(index, true)
            // This must run before currentPosition changes, so that the tab being left is the one
            // that gets hidden.
            showFragment(index)
            currentPosition = index
            ApiManager.getEventBus().post(MatchToolBarVisibleEvent(getCurTabName(), getCurTabLeagueNum()))
            // Opening the follow tab fetches its count again.
            if (index == mTitles.size - 1) {
              mPresenter.getScheduleFollowCount()
            }
            // Leaving for another tab rebuilds every title view, so the badge that was hidden
            // while the follow tab was selected can show again.
            if (index != (mTitles.size - 1) && currentFollowNumber > 0) {
              navigationAdapter?.notifyDataSetChanged()
            }
          }
        }
        badgePagerTitleView.innerPagerTitleView = simplePagerTitleView
        return badgePagerTitleView
      }

      override fun getCount(): Int {
        return mTitles.size
      }

      override fun getIndicator(context: Context): IPagerIndicator {
        val linePagerIndicator = LinePagerIndicator(context)
        linePagerIndicator.lineHeight = DensityUtil.dpToFloatPx(3.48f)
        linePagerIndicator.lineWidth = DensityUtil.dpToFloatPx(13.33f)
        linePagerIndicator.mode = 2
        linePagerIndicator.setUnderLineHeight(0f)
        linePagerIndicator.roundRadius = DensityUtil.dpToFloatPx(3.04f)
        linePagerIndicator.setColors(ContextCompat.getColor(context, R.color.color_1e1e1e))
        return linePagerIndicator
      }
    }
    commonNavigator.isAdjustMode = true

    commonNavigator.adapter = navigationAdapter
    indicator.setNavigator(commonNavigator)
    mFragmentContainerHelper.attachMagicIndicator(indicator)
    // At start currentPosition is 0, so the same child is both hidden and shown; because it is not
    // added yet, it is only added.
    mFragmentContainerHelper.handlePageSelected(currentPosition, true)
    showFragment(currentPosition)
  }

  /**
   * An index past the list does nothing. If the index equals currentPosition, the same child is
   * hidden and shown in one transaction.
   */
  private fun showFragment(index: Int) {
    if (index >= mFragments.size) {
      return
    }
    val ft = childFragmentManager.beginTransaction()
    val showFragment: Fragment = mFragments[index]
    val hideFragment: Fragment = mFragments[currentPosition]
    if (hideFragment.isAdded) {
      ft.hide(hideFragment)
    }
    if (showFragment.isAdded) {
      ft.show(showFragment)
    } else {
      ft.add(R.id.flContainer, showFragment)
    }
    // Committing while allowing state loss lets the switch run after the state is saved, but the
    // change may then be lost when the fragment is restored.
    ft.commitAllowingStateLoss()
  }

  override fun onFollowCountSuccess(entity: ScheduleFollowCount) {
    // notifyDataSetChanged calls getTitleView again for every tab, which redraws the badge with
    // the new count.
    this.currentFollowNumber = entity.data
    navigationAdapter?.notifyDataSetChanged()
  }

  /**
   * On failure the previous count and badge stay as they are.
   */
  override fun onFollowCountFail(errMsg: String) {
  }


  @Subscribe
  fun onEventMainThread(event: MatchFollowsChangeEvent) {
    // Only changes for this fragment's ipName fetch the count again.
    if (event.ipName == ipName) {
      mPresenter.getScheduleFollowCount()
    }
  }

  @Subscribe
  fun onEventMainThread(event: LoginEvent) {
    // This runs only when the event arrives with no user logged in; it clears the count so the
    // badge goes away.
    if (!AppUtils.isLogin()) {
      currentFollowNumber = 0
      navigationAdapter?.notifyDataSetChanged()
    }
  }

}
