/*
 * Drives the text step of creating an opinion: a title, a main summary and one collapsible reason
 * row for each handicap tag after the first. On view setup the presenter is created first, then
 * the rows are built. If the tags are not loaded yet, the presenter is asked for them and the
 * success callback rebuilds the rows. Edit data given through setEditDetailData fills the title
 * and reasons. Both that call and the row build end in initSpecialTagUI, so the prefill runs
 * whichever arrives last. The host activity reads the title, summary, reasons and readiness checks
 * from here.
 */
package com.torvenia.eric.main.opinion.ui.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.torvenia.eric.R
import com.torvenia.eric.main.base.fragment.BaseFragment
import com.torvenia.eric.main.opinion.bean.CreateHandicapTagsEntity
import com.torvenia.eric.main.opinion.bean.POEditDetailEntity
import com.torvenia.eric.main.opinion.bean.VPCreatePOBean
import com.torvenia.eric.main.opinion.presenter.OpinionsCreatePKPresenter
import com.torvenia.eric.main.opinion.ui.activity.CreateOpinionActivity
import com.torvenia.eric.utils.sp.SPUtils
import com.torvenia.eric.utils.toast.ToastUtils
import kotlinx.android.synthetic.main.fragment_create_opinion_content_edit.*

class CreateOpinionContentEditFragment : BaseFragment(), OpinionsCreatePKPresenter.IView {
    // Builds the fragment with the game type stored in its arguments bundle.
    companion object {
        @JvmStatic
        fun newInstance(gameType: Int) = CreateOpinionContentEditFragment().apply {
            arguments = Bundle().apply {
                putInt("arg_param_game_type", gameType)
            }
        }
    }

    private var presenter: OpinionsCreatePKPresenter? = null
    // Stays null until the presenter's success callback. Entry 0 backs the main summary, and
    // entries 1 and up each become a reason row.
    private var handicapTags: CreateHandicapTagsEntity? = null
    override fun getContentViewId(): Int = R.layout.fragment_create_opinion_content_edit

    // When set, initSpecialTagUI copies its reasons into the summary and the matching rows.
    private var editDetail: POEditDetailEntity.DataBean? = null

    // Order matters: initTagUIData may call presenter!!, so the presenter must already exist.
    override fun initViews() {
        initPresenter()
        initTagUIData()
        initBtnListener()
    }

    private fun initBtnListener() {
        //清除文本框
        titleClearBtn.setOnClickListener {
            handicap_title_et.setText("")
        }
        // Assumes the host is a CreateOpinionActivity; the cast throws under any other host.
        createContentNextStepBtn.setOnClickListener {
            (activity as CreateOpinionActivity).changeIndex(2)
        }
        // Tapping the container background dismisses the keyboard.
        content_edit_ll.setOnClickListener {
            hideSoftKeyBoard()
        }
    }

    private fun hideSoftKeyBoard(){
        // The title field's window token identifies the whole window, so this closes the keyboard
        // whichever field has focus.
        val imm = context!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        if (handicap_title_et != null) {
            imm.hideSoftInputFromWindow(handicap_title_et.windowToken, 0)
        }
    }

    fun getOpinionTitle(): String {
        return handicap_title_et.text.toString()
    }

    fun getOpinionSummary(): String {
        return po_create_po_recommend_reason_et.text.toString()
    }

    fun setEditDetailData(editDetailEntity: POEditDetailEntity.DataBean) {
        editDetail = editDetailEntity

        handicap_title_et.setText(editDetailEntity.title)
        // Puts the caret after the prefilled title.
        handicap_title_et.setSelection(handicap_title_et.length())

        // If the tags have not arrived yet there are no rows, so only the summary is filled now.
        // The rows are filled again when initTagUIData runs after loading.
        initSpecialTagUI()
    }

    //保存理由组
    fun getReasonsArr(): ArrayList<VPCreatePOBean.TeamOptionsBean.ReasonBean> {
        // Entry 0 is always the summary under data[0].id, even when empty. Each row with text
        // follows, taking its id from the view tag and its name from the numbered title, e.g.
        // "2.Odds".
        val reasonsArr = ArrayList<VPCreatePOBean.TeamOptionsBean.ReasonBean>()
        //主推荐理由
        val reasonBean0 = VPCreatePOBean.TeamOptionsBean.ReasonBean()
        reasonBean0.id = handicapTags!!.data[0].id
        reasonBean0.content = getOpinionSummary()
        reasonsArr.add(reasonBean0)
        if (recommend_reason_content_ll.childCount > 0) {
            for (j in 0 until recommend_reason_content_ll.childCount) {
                val mView = recommend_reason_content_ll.getChildAt(j)
                val tagTitleTv = mView.findViewById<TextView>(R.id.tag_title) //理由
                val reasonEt = mView.findViewById<EditText>(R.id.po_create_recommend_reason_et)

                if (reasonEt.text.toString().isNotEmpty()) {
                    val reasonBean = VPCreatePOBean.TeamOptionsBean.ReasonBean()
                    reasonBean.id = mView.tag.toString()
                    reasonBean.name = tagTitleTv.text.toString()
                    reasonBean.content = reasonEt.text.toString()
                    reasonsArr.add(reasonBean)
                }
            }
        }
        return reasonsArr
    }

    // Counts only the extra rows, not the summary. For example, rows of 120 and 90 characters give
    // 210.
    private fun getReasonsTotalLength(): Int {
        var totalLength = 0
        if (recommend_reason_content_ll.childCount > 0) {
            for (j in 0 until recommend_reason_content_ll.childCount) {
                val mView = recommend_reason_content_ll.getChildAt(j)
                val reasonEt = mView.findViewById<EditText>(R.id.po_create_recommend_reason_et)
                if (reasonEt.text.toString().isNotEmpty()) {
                    totalLength += reasonEt.length()
                }
            }
        }
        return totalLength
    }

    //是否准备就绪
    fun isReady(): Boolean {
        // The summary is not counted. A title with rows of 150 and 40 characters totals 190, which
        // fails the 200 minimum.
        val isReady =
            handicap_title_et.text.isNotEmpty() && getReasonsTotalLength() >= 200
        // Shows the warning itself, so callers only need to check the result.
        if (!isReady) ToastUtils.showToast(
            context,
            getString(R.string.opinion_create_title_reason_not_enough_tips)
        )

        return isReady
    }

    //任意内容准备好就为true
    fun isPartReady(): Boolean {
        // The title, the summary and the extra rows are all checked.
        return (getReasonsTotalLength() > 0 || handicap_title_et.length() > 0 ||
                po_create_po_recommend_reason_et.length() > 0)
    }

    private fun initPresenter() {
        // Registers the presenter with the base fragment as well as keeping it here.
        presenter = OpinionsCreatePKPresenter(this@CreateOpinionContentEditFragment)
        this@CreateOpinionContentEditFragment.setPresenter(presenter)
    }

    @SuppressLint("SetTextI18n")
    private fun initTagUIData() {
        // Clearing first keeps a rebuild after loading from duplicating rows.
        recommend_reason_content_ll.removeAllViews()
        // On first entry this requests the tags for the game type saved in preferences (default 1)
        // and stops. onGetCreateHandicapTagInfoSuccess re-enters with the data.
        if (handicapTags == null) {
            presenter!!.loadHandicapTags(
                SPUtils.getInt(
                    "push_opinion_expert_game_type",
                    1
                )
            )
            return
        }

        // Index 0 belongs to the summary, so rows exist only when there are at least two tags.
        if (handicapTags!!.data.size > 1) {
            for (i in 1 until handicapTags!!.data.size) {
                val data = handicapTags!!.data[i]

                val mView =
                    LayoutInflater.from(context).inflate(R.layout.view_vp_create_pan_kou_content, null)
                val tagTitleTv = mView.findViewById<TextView>(R.id.tag_title) //理由
                val reasonEt = mView.findViewById<EditText>(R.id.po_create_recommend_reason_et)
                val openLl = mView.findViewById<LinearLayout>(R.id.openLl)
                val openIv = mView.findViewById<ImageView>(R.id.openIv)
                val spaceLine = mView.findViewById<View>(R.id.space_line)

                // The last row hides its divider.
                if (i == handicapTags!!.data.size - 1) {
                    spaceLine.visibility = View.INVISIBLE
                }
                // Each row's header toggles only its own field and keeps the open state on that
                // tag's bean.
                openLl.setOnClickListener(ToggleOpenListener(data, reasonEt, openIv))
                reasonEt.addTextChangedListener(object : TextWatcher {
                    override fun afterTextChanged(s: Editable) {

                    }

                    override fun beforeTextChanged(
                        s: CharSequence,
                        start: Int,
                        count: Int,
                        after: Int
                    ) {
                    }

                    override fun onTextChanged(
                        s: CharSequence,
                        start: Int,
                        before: Int,
                        count: Int
                    ) {
                        // Refreshes the shared counter with the total length of all rows on every
                        // keystroke.
                        recommend_reason_tv.text = getReasonsTotalLength().toString()
                    }
                })
                //每一个理由前面都要有数字
                tagTitleTv.text = "$i." + data.name
                // The tag id is stored on the row so getReasonsArr and initSpecialTagUI can match
                // it back as a string.
                mView.tag = data.id
                recommend_reason_content_ll.addView(mView)
            }
        }
        // Runs after the rows exist so the edit data can reach them.
        initSpecialTagUI()
    }

    private fun initSpecialTagUI() {
        if (editDetail != null) {
            if (editDetail!!.scheme.size > 0) {
                // Only the first scheme's reasons are used.
                val reasonItem = editDetail!!.scheme[0].match.reason
                if (reasonItem.size > 0) {
                    // The first reason feeds the summary, and every reason is then matched against
                    // the rows by id.
                    po_create_po_recommend_reason_et.setText(reasonItem[0].content)

                    if (recommend_reason_content_ll.childCount > 0) {
                        for (j in 0 until recommend_reason_content_ll.childCount) {
                            val mView = recommend_reason_content_ll.getChildAt(j)
                            val reasonEt =
                                mView.findViewById<EditText>(R.id.po_create_recommend_reason_et)

                            for (bean in reasonItem) {
                                // If several reasons share a row's id, the last one's text
                                // remains.
                                if (bean.id == mView.tag.toString()) {
                                    reasonEt.setText(bean.content)
                                    reasonEt.setSelection(reasonEt.length())
                                }
                            }

                        }
                    }
                }
            }
        }

        // Refreshes the counter even without edit data, e.g. to 0 after a fresh build.
        recommend_reason_tv.text = getReasonsTotalLength().toString()
    }

    override fun onGetCreateHandicapTagInfoSuccess(entity: CreateHandicapTagsEntity?) {
        // Stores the tags and rebuilds the rows, which also reapplies any edit data.
        handicapTags = entity
        initTagUIData()
    }

    override fun onGetCreateHandicapTagInfoFail(error: String?) {

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
