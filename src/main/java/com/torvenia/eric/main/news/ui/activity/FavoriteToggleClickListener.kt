/*
 * Handles the favorite control on a news detail page. After a click passes the repeat check, it
 * does nothing when the user must log in first. Otherwise it starts adding the item as a favorite,
 * or opens the item's IP landing screen if it already is one.
 */
package com.torvenia.eric.main.news.ui.activity

import android.view.View
import android.widget.Checkable
import android.widget.TextView
import com.torvenia.eric.common.click.getLastClickTime
import com.torvenia.eric.common.click.setLastClickTime
import com.torvenia.eric.main.info.bean.NewestInfoBean
import com.torvenia.eric.main.info.ui.activity.IpLandingActivity
import com.torvenia.eric.utils.DialogUtils
import com.torvenia.eric.utils.GameTypeUtils

internal class FavoriteToggleClickListener(
        private val mTarget: View,
        private val mInterval: Long,
        private val activity: NewsDetailActivity,
        private val bean: NewestInfoBean
) : View.OnClickListener {

    override fun onClick(v: View?) {
        val currentTimeMillis = System.currentTimeMillis()
        // Ignore repeated clicks within the interval; checkable views always pass
        if (currentTimeMillis - mTarget.getLastClickTime() > mInterval || mTarget is Checkable) {
            mTarget.setLastClickTime(currentTimeMillis)
            (mTarget as TextView)
            if (!DialogUtils.isNeedGoLogin(activity)) {
                // Only favorite == 0 adds a favorite. Any other value opens the landing screen.
                if (bean.favorite == 0) { // addFavorite
                    activity.showLoading()
                    // The loading state is shown before the request. A null name falls back to the
                    // title looked up from game_type.
                    activity.presenterOf().addFavorite(bean.game_type, bean.name ?: GameTypeUtils.getGameTitle(bean.game_type), 1)
                } else { // open IP Landing
                    IpLandingActivity.start(activity, bean.game_type, bean.name)
                }
            }
        }
    }
}
