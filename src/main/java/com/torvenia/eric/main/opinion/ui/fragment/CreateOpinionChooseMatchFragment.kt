/*
 * Lets the user pick a match, then a handicap (pan kou) type within that match, then one of two
 * team results, and reports whether these choices are complete. A chosen match comes either from
 * the add-match activity through onActivityResult or from edit-detail data passed to
 * setEditDetailData. Both paths run reloadSelectedMatchUI, which fills the match header and the
 * handicap list. Tapping a handicap builds the two team result entries, and tapping a team records
 * its option id. The three step flags and the two selected ids are shared state read by isReady,
 * isPartReady and buildTeamOptions; choosing a new handicap clears the team confirmation, and the
 * refresh dialog clears everything.
 */
package com.torvenia.eric.main.opinion.ui.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.torvenia.eric.R
import com.torvenia.eric.main.base.fragment.BaseFragment
import com.torvenia.eric.main.opinion.adapter.VPPOConfirmMatchResultAdapter
import com.torvenia.eric.main.opinion.adapter.VPPanKouTypeChooseAdapter
import com.torvenia.eric.main.opinion.bean.POAddMatchListEntity
import com.torvenia.eric.main.opinion.bean.POEditDetailEntity
import com.torvenia.eric.main.opinion.bean.VPCreatePOBean
import com.torvenia.eric.main.opinion.bean.VPPKTypeChooseBean
import com.torvenia.eric.main.opinion.bean.VPPOConfirmMatchResultBean
import com.torvenia.eric.main.opinion.ui.activity.CreateOpinionActivity
import com.torvenia.eric.main.opinion.ui.activity.VPCreatePushAddMatchActivity
import com.torvenia.eric.main.widget.layoutmanager.FullyLinearLayoutManager
import com.torvenia.eric.utils.DialogOpinionUtils
import com.torvenia.eric.utils.ImageUtils
import com.torvenia.eric.utils.sp.SPUtils
import com.torvenia.eric.utils.toast.ToastUtils
import kotlinx.android.synthetic.main.fragment_create_opinion_choose_match.*

/***
 * 选择赛事结果页面
 */
class CreateOpinionChooseMatchFragment : BaseFragment (),VPPOConfirmMatchResultAdapter.OnTeamSelectedListener, VPPanKouTypeChooseAdapter.OnPanKouTypeSelectListener {

    // The game type is stored under "arg_param_game_type" and read back lazily by gameTypeLazy,
    // which falls back to 1.
    companion object {
        @JvmStatic
        fun newInstance(gameType: Int): CreateOpinionChooseMatchFragment {
            return CreateOpinionChooseMatchFragment().apply {
                arguments = Bundle().apply {
                    putInt("arg_param_game_type", gameType)
                }
            }
        }
    }

    // Progress flags for the three steps: match, handicap and team result. isPartReady needs all
    // three to be true.
    private var isChoosedMatch = false
    private var isChoosedPanKou = false
    private var isConfirmTeamResult = false
    // Ids of the chosen handicap and team option, where 0 means nothing is chosen.
    // buildTeamOptions sends them as strings, so an unchosen step is sent as "0".
    private var currentSelectedPKId = 0
    private var currentSelectedTeamId = 0
    // The match returned by the add-match activity. It stays null when the screen is filled from
    // edit-detail data, and showEditDetailPanKou applies edit data only while it is null.
    private var currentSelectedMatch: POAddMatchListEntity.DataBean? = null
    private var dataPKBean: VPCreatePOBean.TeamOptionsBean? = null

    private var panKouTypeChooseAdapter:VPPanKouTypeChooseAdapter?=null

    private var confirmMatchResultAdapter: VPPOConfirmMatchResultAdapter?=null


    // Edit-detail data for an existing opinion. When it is set, its first scheme entry fills the
    // header, the handicap and the team result.
    private var mEditDetailBean: POEditDetailEntity.DataBean? = null

    // Stores the data and redraws at once. The redraw reads the layout views, so this needs the
    // fragment's view to exist.
    fun setEditDetailData(editDetailEntity: POEditDetailEntity.DataBean) {
        this.mEditDetailBean = editDetailEntity
        reloadSelectedMatchUI()
    }
    // 盘口类型选择列表
    private val pankouTypeList = ArrayList<VPPKTypeChooseBean>()

    // 选择胜负结果列表
    private val matchResultTypeList = ArrayList<VPPOConfirmMatchResultBean>()

    override fun getContentViewId(): Int {
        return R.layout.fragment_create_opinion_choose_match
    }

    // Sets up the listeners and both adapters here, so the later !! uses of the adapters find them
    // non-null.
    override fun initViews() {
        initBtnListener()
        initPanKouTypeChooseRecycle()
        initConfirmResultRecycleView()

    }

    // Read once on first access. The !! needs arguments to be set, as newInstance does.
    private val gameTypeLazy = lazy {
        arguments!!.getInt("arg_param_game_type", 1)
    }

    private val gameType: Int
        private get() = gameTypeLazy.value

    // Builds the payload from the current ids. For example, handicap 15 and team 302 give mid "15"
    // and select_id "302". The built object is also kept in dataPKBean.
    fun buildTeamOptions(): VPCreatePOBean.TeamOptionsBean{
        val teamOptionsBean = VPCreatePOBean.TeamOptionsBean()
        dataPKBean = teamOptionsBean
        teamOptionsBean.setMid(currentSelectedPKId.toString())
        teamOptionsBean.setSelect_id(currentSelectedTeamId.toString())
        return teamOptionsBean
    }

    // Handles only request code 200 with RESULT_OK. The extra must hold the serialized match,
    // which replaces any earlier pick before the UI reloads.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when(requestCode){
            200 ->if (resultCode == Activity.RESULT_OK){

                currentSelectedMatch = data!!.getSerializableExtra("arg_param_create_opinion_choose_match") as POAddMatchListEntity.DataBean

                reloadSelectedMatchUI()

            }
        }
    }

    // Game type read from shared preferences under push_opinion_expert_game_type, defaulting to 1
    // and cached on first use. This value, not the fragment argument, picks the icons.
    private val specialGameTypeLazy = lazy {
        SPUtils.getInt("push_opinion_expert_game_type", 1)
    }

    private val specialGameType: Int
        private get() = specialGameTypeLazy.value

    // Values 1, 2 and 6 show the small Dota 2, LoL and CS:GO icons; any other value leaves the
    // layout's default image.
    private fun initBtnListener() {

        when(specialGameType){
            1 ->{
                gameTypeIv.setImageResource(R.mipmap.ic_game_dota2_small)
            }
            2->{
                gameTypeIv.setImageResource(R.mipmap.ic_game_lol_small)
            }
            6->{
                gameTypeIv.setImageResource(R.mipmap.ic_game_csgo_small)
            }

        }
        // The add-match area and the refresh dialog both start the same activity with request code
        // 200, so both results end up in onActivityResult.
        add_match_linear_layout.setOnClickListener {
            val intent  = Intent(context,VPCreatePushAddMatchActivity::class.java)
            startActivityForResult(intent,
                200
            )
        }
        refreshMatchBtn.setOnClickListener {

            // Runs only after the user confirms. It hides the result chooser, clears the flags,
            // ids and handicap description, then reopens the match picker. The old handicap list
            // stays until a new match rebuilds it.
            DialogOpinionUtils.showRefreshChooseMatchDialog(context!!, object: DialogOpinionUtils.OpinionCreateRefreshMatchDialogListener{

                override fun confirmBtnClick() {
                    confirm_result_please_choose_match_linear_layout.visibility = View.VISIBLE
                    confirm_result_choose_linear_layout.visibility = View.GONE
                    isChoosedMatch = false
                    isChoosedPanKou = false
                    isConfirmTeamResult = false
                    currentSelectedPKId = 0
                    currentSelectedTeamId = 0
                    po_edit_pankou_id_desc_edit.visibility = View.GONE

                    val intent  = Intent(context,VPCreatePushAddMatchActivity::class.java)
                    startActivityForResult(
                        intent,
                        200
                    )

                }
            })
        }
        // Moves the host to page index 1. The cast assumes the host is CreateOpinionActivity.
        opinionNextStepBtn.setOnClickListener {

            (activity as CreateOpinionActivity).changeIndex(1)
        }
    }



    // Marks the match step done and swaps the add-match prompt for the match card and handicap
    // row. Edit data is applied first. If a match was picked, its data then overwrites the header
    // and handicap list, clears both ids and shows the "please choose" placeholder until a
    // handicap is tapped.
    private fun reloadSelectedMatchUI() {
        isChoosedMatch = true
        //选择赛事布局
        add_match_linear_layout.visibility = View.GONE
        match_linear_layout.visibility = View.VISIBLE
        handicapChooseTipsTv.visibility = View.GONE

        pankou_type_linear_layout.visibility = View.VISIBLE
        refreshMatchBtn.visibility = View.VISIBLE
        if (this.mEditDetailBean != null) {
            bindEditDetailMatch(this.mEditDetailBean!!)
            showEditDetailPanKou(this.mEditDetailBean!!)
        }


        if (currentSelectedMatch != null) {
            currentSelectedPKId = 0
            currentSelectedTeamId = 0
            confirm_result_please_choose_match_linear_layout.visibility = View.VISIBLE
            confirm_result_choose_linear_layout.visibility = View.GONE

            bindMatchInfo(currentSelectedMatch!!)
            // 绑定盘口数据
            buildPanKouList(currentSelectedMatch!!)
        }

        setMatchNameDrawables()
    }
    //给赛事名称加上游戏类型icon
    private fun setMatchNameDrawables(){

        var game_type_dota_drawable= ContextCompat.getDrawable(context!!,
            R.mipmap.ic_game_dota2_small
        )!!

        game_type_dota_drawable.setBounds(
            0,
            0,
            game_type_dota_drawable.getMinimumWidth(),
            game_type_dota_drawable.getMinimumHeight()
        )
        var game_type_csgo_drawable= ContextCompat.getDrawable(context!!,
            R.mipmap.ic_game_csgo_small
        )!!

        game_type_csgo_drawable.setBounds(
            0,
            0,
            game_type_csgo_drawable.getMinimumWidth(),
            game_type_csgo_drawable.getMinimumHeight()
        )
        var game_type_lol_drawable= ContextCompat.getDrawable(context!!,
            R.mipmap.ic_game_lol_small
        )!!

        game_type_lol_drawable.setBounds(
            0,
            0,
            game_type_lol_drawable.getMinimumWidth(),
            game_type_lol_drawable.getMinimumHeight()
        )

        when(specialGameType){
            1 ->{
                match_name_tv!!.setCompoundDrawables(
                    game_type_dota_drawable,
                    null,
                    null,
                    null
                )

            }
            2 ->{
                match_name_tv!!.setCompoundDrawables(
                    game_type_lol_drawable,
                    null,
                    null,
                    null
                )

            }
            6 ->{
                match_name_tv!!.setCompoundDrawables(
                    game_type_csgo_drawable,
                    null,
                    null,
                    null
                )

            }

        }
        match_name_tv!!.setCompoundDrawablePadding(30)
    }


    @SuppressLint("SetTextI18n")
    private fun bindMatchInfo(match: POAddMatchListEntity.DataBean) {
        match_name_tv!!.text = match.title
        match_time_tv!!.text = match.date + "  " + match.match_time
        left_match_name_tv!!.text = match.schedule_left_team.name
        Glide.with(this)
            .load(ImageUtils.getCompressWebpUrl(match.schedule_left_team.logo))
            .placeholder(R.mipmap.default_vp_logo)
            .dontAnimate()
            .into(left_match_iv!!)
        Glide.with(this)
            .load(ImageUtils.getCompressWebpUrl(match.schedule_right_team.logo))
            .placeholder(R.mipmap.default_vp_logo)
            .dontAnimate()
            .into(right_match_iv!!)
        right_match_name_tv!!.text = match.schedule_right_team.name
    }

    @SuppressLint("SetTextI18n")
    private fun bindEditDetailMatch(editDetail: POEditDetailEntity.DataBean) {
        if (editDetail.scheme.size > 0) {
            val schemeBean = editDetail.scheme[0]
            val schedule = schemeBean.schedule
            match_name_tv!!.text = schedule.title
            match_time_tv!!.text = schedule.match_date + " " + schedule.match_time
            left_match_name_tv!!.text = schedule.schedule_left_team.name
            Glide.with(this)
                .load(ImageUtils.getCompressWebpUrl(schedule.schedule_left_team.logo))
                .placeholder(R.mipmap.default_vp_logo)
                .dontAnimate()
                .into(left_match_iv!!)
            Glide.with(this)
                .load(ImageUtils.getCompressWebpUrl(schedule.schedule_right_team.logo))
                .placeholder(R.mipmap.default_vp_logo)
                .dontAnimate()
                .into(right_match_iv!!)
            right_match_name_tv!!.text = schedule.schedule_right_team.name
        }
    }


    // Rebuilds the handicap list with one unselected entry per market of the match, taking its
    // mode_name and its id, which must be non-null. If match.match is null, the list is left
    // cleared and the adapter is not refreshed.
    private fun buildPanKouList(match: POAddMatchListEntity.DataBean) {
        pankouTypeList.clear()
        if (match.match == null) return
        for (matchBean in match.match) {
            val pankouTypeChooseBean = VPPKTypeChooseBean()
            pankouTypeChooseBean.pankouTitle = matchBean.mode_name
            pankouTypeChooseBean.pankouId = matchBean.id!!
            pankouTypeChooseBean.isSelected = false
            pankouTypeList.add(pankouTypeChooseBean)
        }
        panKouTypeChooseAdapter!!.setNewData(pankouTypeList)
    }

    // The list is cleared in every case. Only when no match was picked does the edit data's
    // handicap become the single, preselected entry. The handicap step is then marked done, its
    // title shown, the view switched to the result chooser, and the saved team restored.
    private fun showEditDetailPanKou(editDetailEntity: POEditDetailEntity.DataBean) {
        pankouTypeList.clear()
        if (editDetailEntity.scheme.size > 0 && currentSelectedMatch == null) {
            val schemeBean = editDetailEntity.scheme[0]
            val pankouTypeChooseBean = VPPKTypeChooseBean()
            pankouTypeChooseBean.pankouTitle = schemeBean.match.mode_name
            pankouTypeChooseBean.pankouId = schemeBean.match.id
            pankouTypeChooseBean.isSelected = true
            currentSelectedPKId = schemeBean.match.id
            isChoosedPanKou = true
            pankouTypeList.add(pankouTypeChooseBean)
            panKouTypeChooseAdapter!!.setNewData(pankouTypeList)
            po_edit_pankou_id_desc_edit!!.visibility = View.VISIBLE
            po_edit_pankou_id_desc_edit!!.text = schemeBean.match.title
            confirm_result_please_choose_match_linear_layout!!.visibility = View.GONE
            confirm_result_choose_linear_layout!!.visibility = View.VISIBLE
            showEditDetailConfirmResult(mEditDetailBean!!)
        }
    }

    // Horizontal list whose listener is this fragment, so taps reach onPanKouTypeSelected.
    private fun initPanKouTypeChooseRecycle(){
        handicapTypeChooseRV!!.layoutManager =
            FullyLinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        panKouTypeChooseAdapter = VPPanKouTypeChooseAdapter()
        handicapTypeChooseRV!!.adapter = panKouTypeChooseAdapter
        panKouTypeChooseAdapter!!.setListener(this)
    }
    // The adapter gets matchResultTypeList from the start. Later rebuilds clear and refill this
    // same list before calling setNewData.
    private fun initConfirmResultRecycleView(){
        confirm_result_chooose_recycleView!!.layoutManager =
            FullyLinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        confirmMatchResultAdapter = VPPOConfirmMatchResultAdapter()
        confirm_result_chooose_recycleView!!.adapter = confirmMatchResultAdapter
        confirmMatchResultAdapter!!.setOnTeamSelectedListener(this)
        confirmMatchResultAdapter!!.setNewData(matchResultTypeList)
    }

    // True once any single step is done; for example, picking only a match gives true. isPartReady
    // instead needs all three steps.
    fun isReady(): Boolean {
        return isChoosedMatch || isChoosedPanKou || isConfirmTeamResult
    }

    // Needs all three flags. Otherwise it shows the missing-handicap-info toast and returns false.
    fun isPartReady(): Boolean {

        var recult= isChoosedMatch&&isChoosedPanKou&&isConfirmTeamResult
        if (recult==false){
            ToastUtils.showToast(context,getString(R.string.opinion_create_lose_handicap_info_tips))
        }
        return recult
    }
    override fun onDestroyView() {
        super.onDestroyView()
    }

    // A repeat tap on the current handicap is ignored. Otherwise only the matching entry is marked
    // selected, the id is stored, the handicap step is marked done, the team confirmation is
    // cleared and the result chooser is shown. If a picked match has a market with this id, its
    // description is shown and the two team options are rebuilt. With only edit data, it stops
    // after updating the selection.
    override fun onPanKouTypeSelected(pankouId: Int) {
        if (pankouId == currentSelectedPKId)return
        Log.d("jyfpk","$pankouId")
        for ( pankouTypeBean in pankouTypeList){
            pankouTypeBean.isSelected = pankouTypeBean.pankouId==pankouId
        }
        currentSelectedPKId = pankouId
        panKouTypeChooseAdapter!!.notifyDataSetChanged()
        isChoosedPanKou = true
        isConfirmTeamResult = false
        confirm_result_please_choose_match_linear_layout!!.visibility = View.GONE
        confirm_result_choose_linear_layout!!.visibility = View.VISIBLE
        if (currentSelectedMatch==null)return
        if (currentSelectedMatch!!.match==null)return
        for (match in currentSelectedMatch!!.match){
            if (match.id != null && match.id == currentSelectedPKId){
                po_edit_pankou_id_desc_edit!!.text = match.match_mode_description
                po_edit_pankou_id_desc_edit!!.visibility = View.VISIBLE
                reloadSelectedTeamResultUI(match)
                break
            }
        }

    }

    // Creates two unselected options, left then right, each labelled "name(odds)". For example,
    // name Alpha with odds 1.85 gives "Alpha(1.85)". Each teamId is the option_id that
    // onTeamSelected later compares against.
    private fun reloadSelectedTeamResultUI(match: POAddMatchListEntity.DataBean.MatchBean){
        matchResultTypeList.clear()
        val bean1 = VPPOConfirmMatchResultBean()
        bean1.teamName = match.left_team.name+"("+match.left_team.odds+")"
        bean1.teamId = match.left_team.option_id
        bean1.isSelected = false
        val bean2 = VPPOConfirmMatchResultBean()
        bean2.teamName = match.right_team.name+"("+match.right_team.odds+")"
        bean2.teamId = match.right_team.option_id
        bean2.isSelected = false
        matchResultTypeList.add(bean1)
        matchResultTypeList.add(bean2)
        confirmMatchResultAdapter!!.setNewData(matchResultTypeList)
    }

    // Builds the same two options from the first scheme entry and preselects the one whose
    // option_id equals select_id, recording its id and marking the team step done. If neither
    // matches, both stay unselected and the flag is untouched. With an empty scheme list, the list
    // is cleared but the adapter is not refreshed.
    private fun showEditDetailConfirmResult(editDetailEntity: POEditDetailEntity.DataBean){
        matchResultTypeList.clear()
        if (editDetailEntity.scheme.size > 0){
            val scheme = editDetailEntity.scheme[0]
            val match = scheme.match

            val bean1 = VPPOConfirmMatchResultBean()
            bean1.teamName = match.left_team.name+"("+match.left_team.odds+")"
            bean1.teamId = match.left_team.option_id
            bean1.isSelected = false
            if (match.select_id == match.left_team.option_id){
                bean1.isSelected = true
                currentSelectedTeamId = match.left_team.option_id
                isConfirmTeamResult = true
            }
            val bean2 = VPPOConfirmMatchResultBean()
            bean2.teamName = match.right_team.name+"("+match.right_team.odds+")"
            bean2.teamId = match.right_team.option_id
            bean2.isSelected = false
            if (match.select_id == match.right_team.option_id){
                bean2.isSelected = true
                currentSelectedTeamId = match.right_team.option_id
                isConfirmTeamResult = true
            }
            matchResultTypeList.add(bean1)
            matchResultTypeList.add(bean2)
            confirmMatchResultAdapter!!.setNewData(matchResultTypeList)
        }
    }

    // Selects only the option whose teamId matches; an unknown id leaves all options unselected.
    // It then records the id, marks the team step done and hands the list back to the adapter to
    // redraw.
    override fun onTeamSelected(teamId: Int) {
        for ( bean in matchResultTypeList){
            bean.isSelected = bean.teamId==teamId
        }
        currentSelectedTeamId = teamId
        isConfirmTeamResult = true
        confirmMatchResultAdapter!!.setNewData(matchResultTypeList)
    }


}
