/*
 * Lets the user pick a station and hands its dialing code back to the launching activity as a
 * result. A header row shows the current station and code, taken from the launch intent when both
 * extras are present, otherwise fetched through the presenter. The list below is filled by the
 * presenter's station-list callback. The status manager covers the list with a loading layout
 * until that callback switches it to success or error. Tapping either the header or a row finishes
 * with CODE_CHOOSE_FINISH and puts the code under "arg_param_str".
 */
package com.torvenia.eric.main.auth.ui.activity

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import com.torvenia.eric.R
import com.torvenia.eric.main.auth.adapter.StationTelCodeAdapter
import com.torvenia.eric.main.auth.bean.AreaInfoBean
import com.torvenia.eric.main.auth.bean.StationInfoBean
import com.torvenia.eric.main.auth.presenter.ChooseStationPresenter
import com.torvenia.eric.main.base.activity.BaseActivity
import com.torvenia.eric.main.widget.statuslayout.OnStatusChildClickListener
import com.torvenia.eric.main.widget.statuslayout.RequestStatusManager
import com.torvenia.eric.utils.AppUtils
import com.torvenia.eric.utils.DensityUtil
import com.torvenia.eric.utils.StatusBar.StatusBarUtil

import kotlinx.android.synthetic.main.activity_area_tel_info.*

class ChooseStationActivity : BaseActivity(), ChooseStationPresenter.IView {

    // Set only in onGetAreaInfoSuccess, so it stays null whenever the launch intent already
    // carried both station and code.
    private var areaInfo: AreaInfoBean? = null

    private val curStation: String? by lazy {
        intent.getStringExtra("arg_param_str")
    }
    private val telCode: String? by lazy {
        intent.getStringExtra("arg_param_str1")
    }
    private val mHeader: View by lazy {
        LayoutInflater.from(this@ChooseStationActivity).inflate(R.layout.layout_station_list_header, null)
    }
    private val mAdapter: StationTelCodeAdapter by lazy {
        StationTelCodeAdapter()
    }
    private val mPresenter : ChooseStationPresenter by lazy {
        ChooseStationPresenter(this)
    }
    private val mStatusManager : RequestStatusManager by lazy {
        val params = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        // Offsets the status layouts below the 42dp title bar plus the system status bar, so the
        // back button stays usable while loading or on error.
        params.topMargin = DensityUtil.dpToPx(42f) + AppUtils.getStatusBarHeight(this)
        RequestStatusManager.Builder(this)
            .setLayoutParams(params)
            .setOnStatusChildClickListener(object : OnStatusChildClickListener {
                // Retrying from the empty or error layout calls onLayoutReady again.
                override fun onEmptyChildClick(view: View?) {
                    onLayoutReady()
                }

                override fun onErrorChildClick(view: View?) {
                    onLayoutReady()
                }

                override fun onCustomerChildClick(view: View?) {

                }

            })
            .build()
    }

    override fun getContentViewId(): Int = R.layout.activity_area_tel_info

    override fun setStatusBar() {
        StatusBarUtil.setColor(this@ChooseStationActivity, R.color.colorAccent)
    }

    override fun initViews() {
        setPresenter(mPresenter)
        initTitleBar()
        initList()
        // The list request is issued before the loading layout is shown; only
        // onGetStationListSuccess or onGetStationListFail replaces that layout.
        mPresenter.getStationList()
        mStatusManager.showLoadingLayout()
    }

    private fun initTitleBar() {
        ivBack.setOnClickListener {
            finish()
        }

        tvTitle.setText(R.string.choose_station_hint)
    }

    private fun initList() {
        mAdapter.setHeaderView(mHeader)
        recyclerView.adapter = mAdapter
        // Keeps the header visible alongside the empty view, so the current station stays
        // selectable when the list has no rows.
        mAdapter.setHeaderAndEmpty(true)
        mAdapter.setOnItemClickListener { adapter, view, position ->
            val intent = Intent()
            // Returns the clicked station's phone_code under the same key the launch intent used
            // for the station name.
            intent.putExtra("arg_param_str", (mAdapter.data[position] as StationInfoBean).phone_code)
            setResult(CODE_CHOOSE_FINISH, intent)
            finish()
        }

        mHeader.setOnClickListener {
            val intent = Intent()
            intent.putExtra("arg_param_str", areaInfo?.intl_tel_code)
            setResult(CODE_CHOOSE_FINISH, intent)
            finish()
        }

        // Both extras must be non-empty to skip the network lookup; with station "X" and code "44"
        // the header reads X and "+44".
        if (!TextUtils.isEmpty(curStation) && !TextUtils.isEmpty(telCode)) {
            mHeader.findViewById<TextView>(R.id.tvCurStation).text = curStation
            mHeader.findViewById<TextView>(R.id.tvTelCode).text = "+$telCode"
        } else {
            mPresenter.getAreaInfo()
        }
    }

    override fun onGetAreaInfoSuccess(bean: AreaInfoBean?) {
        areaInfo = bean
        // A null bean leaves the header texts as inflated but still clears areaInfo.
        if (bean != null) {
            mHeader.findViewById<TextView>(R.id.tvCurStation).text = bean.country
            mHeader.findViewById<TextView>(R.id.tvTelCode).text = "+${bean.intl_tel_code}"
        }
    }

    override fun onGetStationListSuccess(list: List<StationInfoBean>) {
        // Swaps the loading layout for the list before the adapter receives the new rows.
        mStatusManager.showSuccessLayout()
        mAdapter.setNewData(list)
    }

    override fun onGetStationListFail() {
        mStatusManager.showErrorLayout()
    }

    companion object {
        /**
         * Request code the caller should match in onActivityResult, where the result code is
         * CODE_CHOOSE_FINISH rather than RESULT_OK.
         */
        const val CODE_TO_CHOOSE = 1000
        const val CODE_CHOOSE_FINISH = 1001

        @JvmStatic
        fun start(activity: Activity, station : String?, telCode : String?) {
            val intent = Intent(activity, ChooseStationActivity::class.java)
            intent.putExtra("arg_param_str", station)
            intent.putExtra("arg_param_str1", telCode)
            activity.startActivityForResult(intent, CODE_TO_CHOOSE)
        }
    }

}
