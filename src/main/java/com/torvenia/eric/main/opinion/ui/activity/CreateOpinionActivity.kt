/*
 * Runs a three-page pager flow for creating or editing an opinion: choose a match, edit the
 * content, set the price. Intent extras set the game type and say whether an existing opinion
 * should be loaded through the presenter; its detail callback pushes the loaded data into all
 * three fragments. A submit reads values from each fragment into one commit bean. The bean is then
 * either sent straight away or sent after a confirmation dialog, and presenter callbacks close the
 * screen on success. The toolbar save button shows only on the last page, and pressing back offers
 * save-or-leave when any page holds input.
 */
package com.torvenia.eric.main.opinion.ui.activity

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.torvenia.eric.R
import com.torvenia.eric.main.base.activity.BaseActivity
import com.torvenia.eric.main.base.adapter.MyPagerAdapter
import com.torvenia.eric.main.opinion.bean.POEditDetailEntity
import com.torvenia.eric.main.opinion.bean.VPCreatePOCommitBean
import com.torvenia.eric.main.opinion.presenter.POCreatePOPresenter
import com.torvenia.eric.main.opinion.ui.fragment.CreateOpinionChooseMatchFragment
import com.torvenia.eric.main.opinion.ui.fragment.CreateOpinionContentEditFragment
import com.torvenia.eric.main.opinion.ui.fragment.CreateOpinionSetPriceFragment
import com.torvenia.eric.main.widget.magicindicator.ViewPagerHelper
import com.torvenia.eric.main.widget.magicindicator.buildins.UIUtil
import com.torvenia.eric.main.widget.magicindicator.buildins.commonnavigator.CommonNavigator
import com.torvenia.eric.main.widget.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import com.torvenia.eric.main.widget.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import com.torvenia.eric.main.widget.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import com.torvenia.eric.main.widget.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import com.torvenia.eric.main.widget.magicindicator.buildins.commonnavigator.titles.FontTransitionPagerTitleView
import com.torvenia.eric.utils.DialogUtils
import com.torvenia.eric.utils.sp.SPUtils
import com.torvenia.eric.utils.toast.ToastUtils
import kotlinx.android.synthetic.main.activity_create_opinion.*

class CreateOpinionActivity : BaseActivity() , POCreatePOPresenter.POCreatePOPresenterListener {

    // Callbacks passed to the exit dialog from onBackPressedSupport; one saves a draft, the other
    // leaves.
    interface BackListener {
        fun saveDraft()
        fun leaveWithoutSaving()
    }

    // These fields stay null until initNavigator runs, and every later `!!` on them relies on
    // initViews having run first.
    private var chooseMatchFragment: CreateOpinionChooseMatchFragment? = null
    private var contentEditFragment: CreateOpinionContentEditFragment? = null
    private var setPriceFragment: CreateOpinionSetPriceFragment? = null

    // Reused on every commit: it is cleared and refilled with a single entry, and this same list
    // instance is assigned to the bean.
    private val pankouTypeCommitList = ArrayList<VPCreatePOCommitBean.TeamOptionsBean>()

    private val titleNames: ArrayList<String> by lazy { ArrayList<String>() }

    private val fragments: ArrayList<Fragment> by lazy { ArrayList<Fragment>() }

    private var createPoPresenter: POCreatePOPresenter? = null

    // Read lazily from the intent on first access; falls back to 1 when the extra is missing.
    private val gameType:Int by lazy { intent.getIntExtra("arg_param_game_type", 1) }
    private val isEditPO: Boolean by lazy { intent.getBooleanExtra("arg_param_create_opinion_is_edit", false) }
    // May be null, since start accepts a nullable id for the create case.
    private val opinionId by lazy { intent.getStringExtra("arg_param_create_opinion_opinion_id") }
    private var editDetailBean: POEditDetailEntity.DataBean? = null


    companion object {

        @JvmStatic
        fun start(context: Context, gameType: Int, isEdit: Boolean, opinionId:String?) {
            val intent = Intent(context, CreateOpinionActivity::class.java)
            intent.putExtra("arg_param_game_type", gameType)
            intent.putExtra("arg_param_create_opinion_is_edit", isEdit)
            intent.putExtra("arg_param_create_opinion_opinion_id", opinionId)
            context.startActivity(intent)
        }
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_create_opinion
    }


    // The navigator must run before the presenter is set up, because the detail callback writes
    // into the fragments that initNavigator creates.
    override fun initViews() {
        initToolBar()
        initNavigator()
        initOpinionCreatePresenter()
    }

    private fun initOpinionCreatePresenter() {
        createPoPresenter = POCreatePOPresenter(this, this)
        if(isEditPO){
            // Only edit mode loads existing data. The result arrives in onGetEditPODetailSuccess
            // or onGetEditPODetailFail.
            createPoPresenter!!.loadPoDetail(opinionId)
        }
    }


    private fun initToolBar() {
        toolbar_left_imagebtn_back.setOnClickListener {
            onBackPressedSupport()
        }
        if (isEditPO) {
            toolbar_middle_title.text = getString(R.string.opinion_edit_title)
        } else {
            toolbar_middle_title.text = getString(R.string.opinion_new_create)
        }

        toolbar_right_text_next.text = getString(R.string.opinion_save)
        // INVISIBLE rather than GONE keeps the button's space in the toolbar while it is hidden.
        toolbar_right_text_next.visibility = View.INVISIBLE
        toolbar_right_text_next.setOnClickListener {
            // The toolbar button always saves as a draft, in whichever mode the screen was opened.
            commitPushOpinion(true,isEditPO)
        }
    }


    // Public entry point for a normal publish (not a draft), in the current create or edit mode.
    fun commitOpinion() {
        commitPushOpinion(false,isEditPO)
    }

    private fun initNavigator() {
        titleNames.add(getString(R.string.opinion_create_choose_match_title))
        titleNames.add(getString(R.string.opinion_create_content_edit_title))
        titleNames.add(getString(R.string.opinion_create_set_price_title))

        // Each page gets the same game type from the intent.
        chooseMatchFragment = CreateOpinionChooseMatchFragment.newInstance(gameType)
        contentEditFragment = CreateOpinionContentEditFragment.newInstance(gameType)
        setPriceFragment = CreateOpinionSetPriceFragment.newInstance(gameType)

        fragments.add(chooseMatchFragment!!)
        fragments.add(contentEditFragment!!)
        fragments.add(setPriceFragment!!)

        viewPager.adapter = MyPagerAdapter(supportFragmentManager, fragments, titleNames)
        // With a limit equal to the page count (3), the pager keeps every fragment alive. That
        // lets a commit read values from all pages no matter which page is showing.
        viewPager.offscreenPageLimit = fragments.size

        val commonNavigator = CommonNavigator(this)
        commonNavigator.setAdapter(object : CommonNavigatorAdapter() {
            override fun getTitleView(context: Context?, index: Int): IPagerTitleView {
                val titleView = FontTransitionPagerTitleView(context)
                // 10dp of horizontal padding on each side of every tab title.
                titleView.setPadding(UIUtil.dip2px(this@CreateOpinionActivity, 10.0), 0,
                    UIUtil.dip2px(this@CreateOpinionActivity, 10.0), 0)
                titleView.setNormalSize(12.17f)
                titleView.setSelectedSize(17.39f)
                titleView.setNormalColor(ContextCompat.getColor(this@CreateOpinionActivity, R.color.color_3c3c3c))
                titleView.setSelectedColor(ContextCompat.getColor(this@CreateOpinionActivity, R.color.color_3c3c3c))
                titleView.isBold(true)
                titleView.text = titleNames[index]
                titleView.gravity = Gravity.BOTTOM
                // Tapping a title jumps the pager straight to that page.
                titleView.setOnClickListener {
                    viewPager.currentItem = index
                }
                return titleView
            }

            override fun getCount(): Int {
                return titleNames.size
            }

            override fun getIndicator(context: Context?): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                indicator.setLineHeight(UIUtil.dip2px(context, 2.3))
                indicator.setLineWidth(UIUtil.dip2px(context, 20.0))
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT)
                indicator.setUnderLineHeight(UIUtil.dip2px(context, 2.3))
                indicator.setUnderLineColor(ContextCompat.getColor(this@CreateOpinionActivity, R.color.transparent))
                indicator.setColors(ContextCompat.getColor(this@CreateOpinionActivity, R.color.color_f7f7f7))
                return indicator
            }
        })
        magicIndicator.setNavigator(commonNavigator)
        // Keeps the indicator in step with the pager's scrolling and page changes.
        ViewPagerHelper.bind(magicIndicator, viewPager)

        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(p0: Int, p1: Float, p2: Int) {
                // p0 is the index of the leftmost visible page. Swiping from page 1 toward 2 keeps
                // p0 at 1 until page 2 settles, so the button appears only then. Dragging back
                // from page 2 makes p0 become 1 at once, so the button hides as soon as the drag
                // starts.
                if (p0 == 2) {
                    toolbar_right_text_next.visibility = View.VISIBLE
                } else {
                    toolbar_right_text_next.visibility = View.INVISIBLE
                }

            }

            override fun onPageScrollStateChanged(p0: Int) {
            }

            override fun onPageSelected(p0: Int) {
            }
        })
    }

    // Moves the pager to the given page and applies the same visibility rule as the scroll
    // listener: the save button shows only for index 2, the price page.
    fun changeIndex(index: Int) {
        viewPager.currentItem = index
        if (index == 2) {
            toolbar_right_text_next.visibility = View.VISIBLE
        } else {
            toolbar_right_text_next.visibility = View.INVISIBLE
        }
    }


    /**
     * 提交当前专家预测
     * @param isSave true => 存草稿箱 ，false = > 正常发布
     **/
    private fun commitPushOpinion(isSave: Boolean, isEdit: Boolean) {
        // Each check returns without any message of its own. The match and price pages use
        // isPartReady here and the content page uses isReady, which is the reverse of the checks
        // in onBackPressedSupport.
        if (!chooseMatchFragment!!.isPartReady()) {

            return
        }

        if(!contentEditFragment!!.isReady()){
            return
        }

        if(!setPriceFragment!!.isPartReady()){
            return
        }

        // The expert id and game type come from stored preferences, not from this screen's
        // gameType extra, so the bean's game_type can differ from the pages' game type.
        val expertId = SPUtils.getInt("push_opinion_expert_id")
        val expertGameType = SPUtils.getInt("push_opinion_expert_game_type")

        val commitData = VPCreatePOCommitBean()
        commitData.game_type = expertGameType
        commitData.save_as_draft = isSave
        commitData.currency_type = setPriceFragment!!.getOpinionType()
        commitData.title = contentEditFragment!!.getOpinionTitle()
        commitData.amount = setPriceFragment!!.getOpinionPrice()

        pankouTypeCommitList.clear()
        val data = VPCreatePOCommitBean.TeamOptionsBean()
        // buildTeamOptions is called twice, once for mid and once for select_id.
        data.mid = chooseMatchFragment!!.buildTeamOptions().mid
        data.reason = contentEditFragment!!.getReasonsArr()
        data.select_id = chooseMatchFragment!!.buildTeamOptions().select_id
        pankouTypeCommitList.add(data)
        commitData.team_options = pankouTypeCommitList

        // The login check runs only after the bean is built. When login is needed, nothing is
        // sent.
        if (DialogUtils.isNeedGoLogin(this)) {
            return
        }

        // A draft, or a publish after the user has turned off the reminder, is sent at once.
        // Example: the first publish with the flag unset and isSave false opens the confirmation
        // dialog instead.
        if (SPUtils.getBoolean("push_opinion_notice_create_status", false) || isSave) {
            showLoading()
            // An edit targets the opinion id from the intent, while a new opinion is sent under
            // the stored expert id as a string.
            if(isEdit){
                createPoPresenter!!.editPushOpinion(opinionId,commitData)
            }else{
                createPoPresenter!!.addPushOpinion(expertId.toString(), commitData)
            }
        } else {
            showCompareDialog(this,expertId,isEdit,commitData)
        }
    }


    // The dialog holds the built bean and sends it only when the confirm button is pressed. Cancel
    // discards it, and the user can submit again later.
    private fun showCompareDialog(context: Context, expertId:Int, isEdit: Boolean, dataBean:VPCreatePOCommitBean) {
        val dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_opinion_submit, null)
        val chooseBox: CheckBox = dialogView.findViewById(R.id.box_notice)
        val dialog = Dialog(context, R.style.SteamDialog)
        dialog.setContentView(dialogView)
        dialog.show()
        val compareBtn = dialogView.findViewById<TextView>(R.id.compareBtn)
        compareBtn.setOnClickListener {
            dialog.dismiss()
            // Only a checked box writes the flag. An unchecked box leaves any earlier value as it
            // is.
            if (chooseBox.isChecked) {
                //设置下次提醒状态为checked
                SPUtils.put("push_opinion_notice_create_status", true)
            }

            DialogUtils.showLoading(this)
            if (isEdit) {
                createPoPresenter!!.editPushOpinion(opinionId,dataBean)
            }else{
                createPoPresenter!!.addPushOpinion(expertId.toString(), dataBean)
            }
        }

        val cancelBtn = dialogView.findViewById<TextView>(R.id.cancelBtn)
        cancelBtn.setOnClickListener {
            dialog.dismiss()
        }
    }

    // A new opinion finishes without setting a result code, unlike the edit path.
    override fun onCommitPOSuccess() {
        hideLoading()
        ToastUtils.showToast(this, getString(R.string.opinion_handle_success))
        finish()
    }

    override fun onCommitPOFail(error: String?) {
        hideLoading()
        ToastUtils.showToast(this, error)
    }

    override fun onEditPOCommitSuccess() {
        hideLoading()
        ToastUtils.showToast(this, getString(R.string.opinion_handle_success))
        // A caller waiting for a result gets 200 here, which tells it the edit succeeded.
        this.setResult(200)
        this.finish()
    }

    override fun onEditPOCommitFail(error: String?) {
        hideLoading()
        ToastUtils.showToast(this, error)
    }

    //POEdit-获取详情
    override fun onGetEditPODetailSuccess(data: POEditDetailEntity?) {
        // Assumes the response holds data. The same DataBean instance is handed to all three
        // pages.
        editDetailBean = data!!.data
        chooseMatchFragment!!.setEditDetailData(editDetailBean!!)
        contentEditFragment!!.setEditDetailData(editDetailBean!!)
        setPriceFragment!!.setEditDetailData(editDetailBean!!)
    }

    override fun onGetEditPODetailFail(error: String?) {
        ToastUtils.showToast(this, error)
        // The screen closes when loading fails, because edit mode has nothing to edit without the
        // detail.
        finish()
    }


    override fun onBackPressedSupport() {
        // The exit dialog appears only when at least one page reports content; otherwise the back
        // press behaves normally. A draft saved from the dialog still goes through
        // commitPushOpinion's checks, so nothing is sent if a page isn't ready.
        if(chooseMatchFragment!!.isReady()
            || contentEditFragment!!.isPartReady()
            || setPriceFragment!!.isReady() ){

            DialogUtils.showPushOpinionExitDialog(this,object :BackListener{
                // Saves the opinion as a draft, and keeps the edit target when editing.
                override fun saveDraft() {
                    if(isEditPO){
                        commitPushOpinion(true,true)
                    }else{
                        commitPushOpinion(true,false)
                    }
                }

                // Only closes the screen without saving.
                override fun leaveWithoutSaving() {
                    finish()
                }
            })
        }else{
            super.onBackPressedSupport()
        }


    }
}
