/*
 * Lets the user edit sixteen shortcut amounts, in four groups of four, and save them to the
 * server. After setup, loadData asks the presenter for the saved keys.
 * onBetCustomShortcutKeyLoaded fills two parallel lists per group, a server snapshot and an
 * editable copy, and writes the same values into paramBean and the edit fields. Text watchers copy
 * each edit into its editable list, reformat the field and refresh the save button, which is
 * enabled only while isDataChanged finds a difference from the snapshot. Saving runs
 * buildParamBean, posts the result through the presenter and finishes on success. Back and the
 * toolbar arrow ask for confirmation while edits are unsaved.
 */
package com.torvenia.eric.main.predict.ui.activity

import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View

import androidx.core.content.ContextCompat

import com.torvenia.eric.R
import com.torvenia.eric.app.ApiManager
import com.torvenia.eric.main.auth.payload.LoginEvent
import com.torvenia.eric.main.base.activity.BaseActivity
import com.torvenia.eric.main.predict.bean.BetCustomShortcutKeyEntity
import com.torvenia.eric.main.predict.bean.BetPostShortcutKeyEntity
import com.torvenia.eric.main.predict.bean.BetShortcutKeyModel
import com.torvenia.eric.main.predict.event.BetShortcutSaveSuccessEvent
import com.torvenia.eric.main.predict.presenter.BetCustomShortcutKeyPresenter
import com.torvenia.eric.main.widget.statuslayout.OnStatusChildClickListener
import com.torvenia.eric.main.widget.statuslayout.StatusLayoutManager
import com.torvenia.eric.utils.DialogBetUtils
import com.torvenia.eric.utils.DialogUtils
import com.torvenia.eric.utils.StatusBar.StatusBarUtil
import com.torvenia.eric.utils.StringUtils
import com.torvenia.eric.utils.toast.ToastUtils

import kotlinx.android.synthetic.main.activity_bet_shortcut_key_set.*

import org.greenrobot.eventbus.Subscribe

/**
 * Acts as the presenter's view: the presenter reports load and save results through the four on…
 * callbacks below, and each callback switches the status layout out of its loading state.
 */
class BetShortcutKeySetActivity : BaseActivity(), BetCustomShortcutKeyPresenter.IView {


    /**
     * Created in initStatusManager and dereferenced with !! from loadData, the save click and
     * every presenter callback, so initStatusManager must run before any of them.
     */
    private var statusManager: StatusLayoutManager? = null

    /**
     * Gives the status bar a white colour and fits the content below it.
     */
    override fun setStatusBar() {
        StatusBarUtil.setColorAndFitsSystem(this, R.color.white)
    }

    /**
     * The order matters. initPresenter and initStatusManager must run before loadData, because
     * loadData uses both. initParams must also run before loadData, since the load callback writes
     * into paramBean through !!.
     */
    override fun initViews() {
        DialogUtils.isNeedGoLogin(this)
        initPresenter()
        initToolBar()
        initBottomNavigation()
        initEtListener()
        initStatusManager()
        initParams()
        loadData()
        // The click is accepted only while updateSaveButton has enabled the button, which needs a
        // detected change.
        saveShortcutSetBtn.setOnClickListener {
            // Shows the loading layout over the form until onPostBetCustomShortcutKeySuccess or
            // onPostBetCustomShortcutKeyFail swaps it back.
            statusManager!!.showLoadingLayout()
            presenter.postCustomShortcutKeyData(buildParamBean())
        }

        // Registered after loadData has been issued. Each watcher indexes its editable list
        // directly, so it depends on onBetCustomShortcutKeyLoaded having filled that list with
        // four entries.
        initTextWatchers()
    }

    /**
     * Assigned in initPresenter and used by loadData, the save click and the LoginEvent handler.
     */
    private lateinit var presenter: BetCustomShortcutKeyPresenter

    /**
     * Builds the presenter with this activity as its view and passes it to setPresenter of the
     * base activity.
     */
    private fun initPresenter() {
        presenter = BetCustomShortcutKeyPresenter(this)
        setPresenter(presenter)
    }

    /**
     * Wires the toolbar back arrow with the same unsaved-changes check as onBackPressedSupport,
     * and sets the title.
     */
    private fun initToolBar() {
        ivBack.setOnClickListener {
            // 数据有修改时需二次确认
            if (isDataChanged()) {
                // The dialog's finish button closes the screen without saving. Its cancel button
                // does nothing, so the user stays on the form with the edits kept.
                DialogBetUtils.showBetShortcutNoSaveDialog(this, object : DialogListener {
                    override fun finishBtnClick() {
                        finish()
                    }

                    override fun cancelBtnClick() {

                    }
                })
            } else
                finish()
        }

        tvTitle.text = getString(R.string.bet_shortcut_key_choose_title)

    }

    // 初始化状态布局
    private fun initStatusManager() {
        // Wraps root_shortcut_key so the code can switch between loading, content
        // (showSuccessLayout), empty and error states.
        statusManager = StatusLayoutManager.Builder(root_shortcut_key)
            .setOnStatusChildClickListener(object : OnStatusChildClickListener {
                // Tapping the empty or error view retries the whole load, including the loading
                // layout.
                override fun onEmptyChildClick(view: View?) {
                    loadData()
                }

                override fun onErrorChildClick(view: View?) {
                    loadData()
                }

                override fun onCustomerChildClick(view: View?) {
                }
            })
            .build()
    }


    /**
     * Layout inflated by the base activity. The synthetic view references used throughout come
     * from it.
     */
    override fun getContentViewId(): Int {
        return R.layout.activity_bet_shortcut_key_set
    }

    /**
     * Every load shows the loading layout first. onBetCustomShortcutKeyLoaded or
     * onBetCustomShortcutKeyFail then replaces it.
     */
    override fun loadData() {
        statusManager!!.showLoadingLayout()
        presenter.loadCustomShortcutKeyData()
    }

    /**
     * Request body sent on save. It is seeded with the server values on load and then overwritten
     * by buildParamBean with the non-empty edited values.
     */
    var paramBean: BetPostShortcutKeyEntity? = null

    /**
     * Creates every nested bean, so later code can assign options through !! and the nested
     * properties without null checks.
     */
    private fun initParams() {
        paramBean = BetPostShortcutKeyEntity()
        paramBean!!.parimutuel = BetPostShortcutKeyEntity.ParimutuelBean()
        paramBean!!.parimutuel.gold = BetPostShortcutKeyEntity.ParimutuelBean.GoldBean()
        paramBean!!.parimutuel.diamond = BetPostShortcutKeyEntity.ParimutuelBean.DiamondBean()
        paramBean!!.fixed = BetPostShortcutKeyEntity.FixedBean()
        paramBean!!.fixed.gold = BetPostShortcutKeyEntity.FixedBean.GoldBeanX()
        paramBean!!.fixed.diamond = BetPostShortcutKeyEntity.FixedBean.DiamondBeanX()

    }

    /**
     * Copies the edited values into paramBean and returns that same instance. A group is copied
     * only when its editable list holds all four entries, and an empty value leaves the field at
     * what it held before. Example: the server sent parimutuel gold option1 "100" and the user
     * cleared etP1, leaving currentBalancePData[0].value empty; the body still carries "100" for
     * that option.
     */
    private fun buildParamBean(): BetPostShortcutKeyEntity {
        // currentBalancePData (fields etP1–etP4) maps to parimutuel.gold.
        if (currentBalancePData.size == 4) {
            if (currentBalancePData[0].value.isNotEmpty()) {
                paramBean!!.parimutuel.gold.option1 = currentBalancePData[0].value
            }
            if (currentBalancePData[1].value.isNotEmpty()) {
                paramBean!!.parimutuel.gold.option2 = currentBalancePData[1].value
            }
            if (currentBalancePData[2].value.isNotEmpty()) {
                paramBean!!.parimutuel.gold.option3 = currentBalancePData[2].value
            }
            if (currentBalancePData[3].value.isNotEmpty()) {
                paramBean!!.parimutuel.gold.option4 = currentBalancePData[3].value
            }
        }

        // currentBalanceDData (fields etD1–etD4) maps to parimutuel.diamond.
        if (currentBalanceDData.size == 4) {
            if (currentBalanceDData[0].value.isNotEmpty()) {
                paramBean!!.parimutuel.diamond.option1 = currentBalanceDData[0].value
            }
            if (currentBalanceDData[1].value.isNotEmpty()) {
                paramBean!!.parimutuel.diamond.option2 = currentBalanceDData[1].value
            }
            if (currentBalanceDData[2].value.isNotEmpty()) {
                paramBean!!.parimutuel.diamond.option3 = currentBalanceDData[2].value
            }
            if (currentBalanceDData[3].value.isNotEmpty()) {
                paramBean!!.parimutuel.diamond.option4 = currentBalanceDData[3].value
            }
        }

        // currentRealTimePData (fields etRP1–etRP4) maps to fixed.gold.
        if (currentRealTimePData.size == 4) {
            if (currentRealTimePData[0].value.isNotEmpty()) {
                paramBean!!.fixed.gold.option1 = currentRealTimePData[0].value
            }
            if (currentRealTimePData[1].value.isNotEmpty()) {
                paramBean!!.fixed.gold.option2 = currentRealTimePData[1].value
            }
            if (currentRealTimePData[2].value.isNotEmpty()) {
                paramBean!!.fixed.gold.option3 = currentRealTimePData[2].value
            }
            if (currentRealTimePData[3].value.isNotEmpty()) {
                paramBean!!.fixed.gold.option4 = currentRealTimePData[3].value
            }
        }

        // currentRealTimeDData (fields etRD1–etRD4) maps to fixed.diamond.
        if (currentRealTimeDData.size == 4) {
            if (currentRealTimeDData[0].value.isNotEmpty()) {
                paramBean!!.fixed.diamond.option1 = currentRealTimeDData[0].value
            }
            if (currentRealTimeDData[1].value.isNotEmpty()) {
                paramBean!!.fixed.diamond.option2 = currentRealTimeDData[1].value
            }
            if (currentRealTimeDData[2].value.isNotEmpty()) {
                paramBean!!.fixed.diamond.option3 = currentRealTimeDData[2].value
            }
            if (currentRealTimeDData[3].value.isNotEmpty()) {
                paramBean!!.fixed.diamond.option4 = currentRealTimeDData[3].value
            }
        }
        // The returned object is the shared paramBean, so values copied here stay in it if the
        // save fails and the user tries again.
        return paramBean!!
    }

    /**
     * On a successful save, BetShortcutSaveSuccessEvent is posted on the app's event bus before
     * the screen finishes. The loading layout is cleared first.
     */
    override fun onPostBetCustomShortcutKeySuccess() {
        ApiManager.getEventBus().post(BetShortcutSaveSuccessEvent())
        statusManager!!.showSuccessLayout()
        ToastUtils.showToast(this, getString(R.string.bet_shortcut_ket_save_success))
        finish()
    }

    /**
     * On a failed save, the form is restored with all edits intact and the server's message is
     * shown. The save button stays enabled, so the user can retry.
     */
    override fun onPostBetCustomShortcutKeyFail(errMsg: String) {
        statusManager!!.showSuccessLayout()
        ToastUtils.showToast(this, errMsg)

    }


    /**
     * Lists named service… hold the values as loaded and are never edited. Lists named current…
     * are changed by the text watchers. isDataChanged compares each pair index by index, and
     * buildParamBean reads only the current… lists.
     */
    private val serviceRealTimePData = arrayListOf<BetShortcutKeyModel>()
    private val currentRealTimePData = arrayListOf<BetShortcutKeyModel>()
    private val serviceRealTimeDData = arrayListOf<BetShortcutKeyModel>()
    private val currentRealTimeDData = arrayListOf<BetShortcutKeyModel>()


    /**
     * Same pairing for the parimutuel values: BalanceP is gold, BalanceD is diamond.
     */
    private val serviceBalancePData = arrayListOf<BetShortcutKeyModel>()
    private val currentBalancePData = arrayListOf<BetShortcutKeyModel>()
    private val serviceBalanceDData = arrayListOf<BetShortcutKeyModel>()
    private val currentBalanceDData = arrayListOf<BetShortcutKeyModel>()


    /**
     * Rebuilds all eight lists from the response, then mirrors the values into paramBean and the
     * sixteen edit fields. When data is null, only the content layout is shown, and
     * updateSaveButton then finds the lists unchanged.
     */
    override fun onBetCustomShortcutKeyLoaded(bodyEntity: BetCustomShortcutKeyEntity) {
        statusManager!!.showSuccessLayout()
        // All the list work and every setText call below sit inside this null check.
        if (bodyEntity.data != null) {
            // Lists are cleared before refilling, so a reload (for example after a LoginEvent)
            // leaves exactly four entries in each list. Without the clear they would grow past
            // four and fail every size == 4 check.
            serviceBalancePData.clear()
            currentBalancePData.clear()
            serviceBalanceDData.clear()
            currentBalanceDData.clear()
            serviceRealTimePData.clear()
            currentRealTimePData.clear()
            serviceRealTimeDData.clear()
            currentRealTimeDData.clear()
            // Each pass builds two separate models with the same value, one per list. Editing the
            // current… model therefore never changes the snapshot. The first constructor argument
            // tags the group: 0 here, 1 for parimutuel diamond, 3 for fixed gold and 4 for fixed
            // diamond. The second argument is the position, 0–3.
            for (i in 0..3) {
                val model: BetShortcutKeyModel?
                val currentModel: BetShortcutKeyModel?

                when (i) {

                    0 -> {
                        model =
                            BetShortcutKeyModel(0, 0, bodyEntity.data.parimutuel.gold.option1, bodyEntity.data.parimutuel.gold.option1, false)

                        currentModel =
                            BetShortcutKeyModel(0, 0, bodyEntity.data.parimutuel.gold.option1, bodyEntity.data.parimutuel.gold.option1, false)

                        // paramBean is seeded with the server value, so buildParamBean falls back
                        // to it for any option the user leaves empty.
                        paramBean!!.parimutuel.gold.option1 =
                            bodyEntity.data.parimutuel.gold.option1
                    }

                    1 -> {
                        model =
                            BetShortcutKeyModel(0, 1, bodyEntity.data.parimutuel.gold.option2, bodyEntity.data.parimutuel.gold.option2, false)

                        currentModel =
                            BetShortcutKeyModel(0, 1, bodyEntity.data.parimutuel.gold.option2, bodyEntity.data.parimutuel.gold.option2, false)

                        paramBean!!.parimutuel.gold.option2 =
                            bodyEntity.data.parimutuel.gold.option2
                    }

                    2 -> {
                        model =
                            BetShortcutKeyModel(0, 2, bodyEntity.data.parimutuel.gold.option3, bodyEntity.data.parimutuel.gold.option3, false)

                        currentModel =
                            BetShortcutKeyModel(0, 2, bodyEntity.data.parimutuel.gold.option3, bodyEntity.data.parimutuel.gold.option3, false)

                        paramBean!!.parimutuel.gold.option3 =
                            bodyEntity.data.parimutuel.gold.option3

                    }

                    3 -> {
                        model =
                            BetShortcutKeyModel(0, 3, bodyEntity.data.parimutuel.gold.option4, bodyEntity.data.parimutuel.gold.option4, false)

                        currentModel =
                            BetShortcutKeyModel(0, 3, bodyEntity.data.parimutuel.gold.option4, bodyEntity.data.parimutuel.gold.option4, false)

                        paramBean!!.parimutuel.gold.option4 =
                            bodyEntity.data.parimutuel.gold.option4

                    }

                    else -> {
                        // The range 0..3 never reaches this branch. It exists only so both vals
                        // are assigned on every path.
                        model = null
                        currentModel = null
                    }
                }
                // After four passes each list holds the options in order option1..option4 at
                // indexes 0..3. The watchers and buildParamBean rely on that order.
                serviceBalancePData.add(currentModel!!)
                currentBalancePData.add(model!!)

            }

            // Same construction for parimutuel diamond, with group tag 1, feeding
            // serviceBalanceDData and currentBalanceDData.
            for (i in 0..3) {
                val model: BetShortcutKeyModel?
                val currentModel: BetShortcutKeyModel?

                when (i) {

                    0 -> {
                        model =
                            BetShortcutKeyModel(1, 0, bodyEntity.data.parimutuel.diamond.option1, bodyEntity.data.parimutuel.diamond.option1, false)

                        currentModel =
                            BetShortcutKeyModel(1, 0, bodyEntity.data.parimutuel.diamond.option1, bodyEntity.data.parimutuel.diamond.option1, false)

                        paramBean!!.parimutuel.diamond.option1 =
                            bodyEntity.data.parimutuel.diamond.option1
                    }

                    1 -> {
                        model =
                            BetShortcutKeyModel(1, 1, bodyEntity.data.parimutuel.diamond.option2, bodyEntity.data.parimutuel.diamond.option2, false)

                        currentModel =
                            BetShortcutKeyModel(1, 1, bodyEntity.data.parimutuel.diamond.option2, bodyEntity.data.parimutuel.diamond.option2, false)

                        paramBean!!.parimutuel.diamond.option2 =
                            bodyEntity.data.parimutuel.diamond.option2
                    }

                    2 -> {
                        model =
                            BetShortcutKeyModel(1, 2, bodyEntity.data.parimutuel.diamond.option3, bodyEntity.data.parimutuel.diamond.option3, false)

                        currentModel =
                            BetShortcutKeyModel(1, 2, bodyEntity.data.parimutuel.diamond.option3, bodyEntity.data.parimutuel.diamond.option3, false)

                        paramBean!!.parimutuel.diamond.option3 =
                            bodyEntity.data.parimutuel.diamond.option3

                    }

                    3 -> {
                        model =
                            BetShortcutKeyModel(1, 3, bodyEntity.data.parimutuel.diamond.option4, bodyEntity.data.parimutuel.diamond.option4, false)

                        currentModel =
                            BetShortcutKeyModel(1, 3, bodyEntity.data.parimutuel.diamond.option4, bodyEntity.data.parimutuel.diamond.option4, false)

                        paramBean!!.parimutuel.diamond.option4 =
                            bodyEntity.data.parimutuel.diamond.option4

                    }

                    else -> {
                        model = null
                        currentModel = null
                    }
                }
                serviceBalanceDData.add(currentModel!!)
                currentBalanceDData.add(model!!)

            }

            // Same construction for fixed gold, with group tag 3, feeding the RealTimeP lists.
            for (i in 0..3) {
                val model: BetShortcutKeyModel?
                val currentModel: BetShortcutKeyModel?

                when (i) {

                    0 -> {
                        model =
                            BetShortcutKeyModel(3, 0, bodyEntity.data.fixed.gold.option1, bodyEntity.data.fixed.gold.option1, false)

                        currentModel =
                            BetShortcutKeyModel(3, 0, bodyEntity.data.fixed.gold.option1, bodyEntity.data.fixed.gold.option1, false)


                        paramBean!!.fixed.gold.option1 = bodyEntity.data.fixed.gold.option1
                    }

                    1 -> {
                        model =
                            BetShortcutKeyModel(3, 1, bodyEntity.data.fixed.gold.option2, bodyEntity.data.fixed.gold.option2, false)

                        currentModel =
                            BetShortcutKeyModel(3, 1, bodyEntity.data.fixed.gold.option2, bodyEntity.data.fixed.gold.option2, false)

                        paramBean!!.fixed.gold.option2 = bodyEntity.data.fixed.gold.option2
                    }

                    2 -> {
                        model =
                            BetShortcutKeyModel(3, 2, bodyEntity.data.fixed.gold.option3, bodyEntity.data.fixed.gold.option3, false)

                        currentModel =
                            BetShortcutKeyModel(3, 2, bodyEntity.data.fixed.gold.option3, bodyEntity.data.fixed.gold.option3, false)

                        paramBean!!.fixed.gold.option3 = bodyEntity.data.fixed.gold.option3

                    }

                    3 -> {
                        model =
                            BetShortcutKeyModel(3, 3, bodyEntity.data.fixed.gold.option4, bodyEntity.data.fixed.gold.option4, false)

                        currentModel =
                            BetShortcutKeyModel(3, 3, bodyEntity.data.fixed.gold.option4, bodyEntity.data.fixed.gold.option4, false)


                        paramBean!!.fixed.gold.option4 = bodyEntity.data.fixed.gold.option4

                    }

                    else -> {
                        model = null
                        currentModel = null
                    }
                }
                serviceRealTimePData.add(currentModel!!)
                currentRealTimePData.add(model!!)

            }

            // Same construction for fixed diamond, with group tag 4, feeding the RealTimeD lists.
            for (i in 0..3) {
                val model: BetShortcutKeyModel?
                val currentModel: BetShortcutKeyModel?

                when (i) {

                    0 -> {
                        model =
                            BetShortcutKeyModel(4, 0, bodyEntity.data.fixed.diamond.option1, bodyEntity.data.fixed.diamond.option1, false)

                        currentModel =
                            BetShortcutKeyModel(4, 0, bodyEntity.data.fixed.diamond.option1, bodyEntity.data.fixed.diamond.option1, false)


                        paramBean!!.fixed.diamond.option1 = bodyEntity.data.fixed.diamond.option1
                    }

                    1 -> {
                        model =
                            BetShortcutKeyModel(4, 1, bodyEntity.data.fixed.diamond.option2, bodyEntity.data.fixed.diamond.option2, false)

                        currentModel =
                            BetShortcutKeyModel(4, 1, bodyEntity.data.fixed.diamond.option2, bodyEntity.data.fixed.diamond.option2, false)

                        paramBean!!.fixed.diamond.option2 = bodyEntity.data.fixed.diamond.option2
                    }

                    2 -> {
                        model =
                            BetShortcutKeyModel(4, 2, bodyEntity.data.fixed.diamond.option3, bodyEntity.data.fixed.diamond.option3, false)

                        currentModel =
                            BetShortcutKeyModel(4, 2, bodyEntity.data.fixed.diamond.option3, bodyEntity.data.fixed.diamond.option3, false)

                        paramBean!!.fixed.diamond.option3 = bodyEntity.data.fixed.diamond.option3

                    }

                    3 -> {
                        model =
                            BetShortcutKeyModel(4, 3, bodyEntity.data.fixed.diamond.option4, bodyEntity.data.fixed.diamond.option4, false)

                        currentModel =
                            BetShortcutKeyModel(4, 3, bodyEntity.data.fixed.diamond.option4, bodyEntity.data.fixed.diamond.option4, false)


                        paramBean!!.fixed.diamond.option4 = bodyEntity.data.fixed.diamond.option4

                    }

                    else -> {
                        model = null
                        currentModel = null
                    }
                }
                serviceRealTimeDData.add(currentModel!!)
                currentRealTimeDData.add(model!!)

            }


        // Setting the text fires any registered watcher. If the shown text differs from
        // formatNumber of the stored value, the watcher stores the unformatted text and rewrites
        // the field in formatted form.
        etRP1.setText(bodyEntity.data.fixed.gold.option1)
        etRP2.setText(bodyEntity.data.fixed.gold.option2)
        etRP3.setText(bodyEntity.data.fixed.gold.option3)
        etRP4.setText(bodyEntity.data.fixed.gold.option4)

        etRD1.setText(bodyEntity.data.fixed.diamond.option1)
        etRD2.setText(bodyEntity.data.fixed.diamond.option2)
        etRD3.setText(bodyEntity.data.fixed.diamond.option3)
        etRD4.setText(bodyEntity.data.fixed.diamond.option4)

        etP1.setText(bodyEntity.data.parimutuel.gold.option1)
        etP2.setText(bodyEntity.data.parimutuel.gold.option2)
        etP3.setText(bodyEntity.data.parimutuel.gold.option3)
        etP4.setText(bodyEntity.data.parimutuel.gold.option4)

        etD1.setText(bodyEntity.data.parimutuel.diamond.option1)
        etD2.setText(bodyEntity.data.parimutuel.diamond.option2)
        etD3.setText(bodyEntity.data.parimutuel.diamond.option3)
        etD4.setText(bodyEntity.data.parimutuel.diamond.option4)
        }

        // Runs even when data is null, so the button always reflects the lists after a load.
        updateSaveButton()
    }

    /**
     * A failed load shows the error layout. Tapping it calls loadData again through
     * onErrorChildClick.
     */
    override fun onBetCustomShortcutKeyFail(errMsg: String) {
        statusManager!!.showErrorLayout()
    }

    /**
     * Hardware or gesture back uses the same confirm-before-discard rule as the toolbar arrow.
     */
    override fun onBackPressedSupport() {
        if (isDataChanged()) {
            DialogBetUtils.showBetShortcutNoSaveDialog(this, object : DialogListener {
                override fun finishBtnClick() {
                    finish()
                }

                override fun cancelBtnClick() {

                }
            })
        } else
            finish()
    }

    /**
     * 是否修改默认值
     */
    private fun isDataChanged(): Boolean {
        // Reports a change only once both snapshot and editable lists are fully loaded. Before the
        // first load, or after a failed or null-data load, it returns false, which keeps the save
        // button disabled and lets back exit without a dialog.
        if (serviceBalancePData.size == 4 && serviceBalanceDData.size == 4 && serviceRealTimePData.size == 4 && serviceRealTimeDData.size == 4 &&
            currentBalancePData.size == 4 && currentBalanceDData.size == 4 && currentRealTimePData.size == 4 && currentRealTimeDData.size == 4
        ) {

            // Compares value strings only, at the same index. Returns true at the first
            // difference. Example: the snapshot holds "100" and the current list holds "200", so
            // the result is true. Changing "200" back to "100" makes it false again.
            for (bean in serviceBalancePData) {
                // The index comes from indexOf on the snapshot list, which returns the first
                // element equal to bean.
                val index = serviceBalancePData.indexOf(bean)
                val currentBet = currentBalancePData[index]
                if (bean.value != currentBet.value) {
                    return true
                }
            }
            for (bean in serviceBalanceDData) {
                val index = serviceBalanceDData.indexOf(bean)
                val currentBet = currentBalanceDData[index]
                if (bean.value != currentBet.value) {
                    return true
                }
            }

            for (bean in serviceRealTimePData) {
                val index = serviceRealTimePData.indexOf(bean)
                val currentBet = currentRealTimePData[index]
                if (bean.value != currentBet.value) {
                    return true
                }
            }
            for (bean in serviceRealTimeDData) {
                val index = serviceRealTimeDData.indexOf(bean)
                val currentBet = currentRealTimeDData[index]
                if (bean.value != currentBet.value) {
                    return true
                }
            }
        }
        // Also reached when every value matches or the lists are not all size 4.
        return false
    }

    /**
     * Has an empty body. Editing behaviour is wired in initTextWatchers.
     */
    private fun initEtListener() {
    }

    /**
     * Sixteen watchers share one pattern, differing only in the field, the list and the index.
     * etRP maps to currentRealTimePData, etRD to currentRealTimeDData, etP to currentBalancePData
     * and etD to currentBalanceDData, with field n at index n-1.
     */
    private fun initTextWatchers() {

        // Only onTextChanged does work in each watcher. afterTextChanged and beforeTextChanged are
        // left empty.
        etRP1.addTextChangedListener(object : TextWatcher {

            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            // Each edit is saved in unformatted form and shown in formatted form. setText
            // re-enters this same method, and the guard ends the recursion once the text equals
            // the formatted stored value.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The guard compares the current text with formatNumber of the stored value. A
                // match means this call was triggered by the setText below, or the text already
                // agrees with the list, so nothing happens.
                if (etRP1.text.toString() != StringUtils.formatNumber(currentRealTimePData[0].value)) {
                    // Stores the unformatted text. This list entry is what isDataChanged compares
                    // and what buildParamBean sends.
                    currentRealTimePData[0].value = StringUtils.noFormatNumber(etRP1.text.toString())
                    // Replaces the text with its formatted form. This fires onTextChanged once
                    // more, and that call should stop at the guard.
                    etRP1.setText(StringUtils.formatNumber(etRP1.text.toString()))
                    // setText moves the cursor, so it is placed back at the end of the new text
                    // for continued typing.
                    etRP1.setSelection(etRP1.text.length)
                    // Runs after every accepted edit, so the button switches as soon as a value
                    // starts or stops matching the snapshot.
                    updateSaveButton()
                }
            }
        })

        etRP2.addTextChangedListener(object : TextWatcher {

            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (etRP2.text.toString() != StringUtils.formatNumber(currentRealTimePData[1].value)) {
                    currentRealTimePData[1].value = StringUtils.noFormatNumber(etRP2.text.toString())
                    etRP2.setText(StringUtils.formatNumber(etRP2.text.toString()))
                    etRP2.setSelection(etRP2.text.length)
                    updateSaveButton()
                }
            }
        })

        etRP3.addTextChangedListener(object : TextWatcher {

            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (etRP3.text.toString() != StringUtils.formatNumber(currentRealTimePData[2].value)) {
                    currentRealTimePData[2].value = StringUtils.noFormatNumber(etRP3.text.toString())
                    etRP3.setText(StringUtils.formatNumber(etRP3.text.toString()))
                    etRP3.setSelection(etRP3.text.length)
                    updateSaveButton()
                }
            }
        })

        etRP4.addTextChangedListener(object : TextWatcher {

            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (etRP4.text.toString() != StringUtils.formatNumber(currentRealTimePData[3].value)) {
                    currentRealTimePData[3].value = StringUtils.noFormatNumber(etRP4.text.toString())
                    etRP4.setText(StringUtils.formatNumber(etRP4.text.toString()))
                    etRP4.setSelection(etRP4.text.length)
                    updateSaveButton()
                }
            }
        })

        // Fixed diamond fields write to currentRealTimeDData, using the same guard, store,
        // reformat and cursor steps.
        etRD1.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (etRD1.text.toString() != StringUtils.formatNumber(currentRealTimeDData[0].value)) {
                    currentRealTimeDData[0].value = StringUtils.noFormatNumber(etRD1.text.toString())
                    etRD1.setText(StringUtils.formatNumber(etRD1.text.toString()))
                    etRD1.setSelection(etRD1.text.length)
                    updateSaveButton()
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

        })

        etRD2.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (etRD2.text.toString() != StringUtils.formatNumber(currentRealTimeDData[1].value)) {
                    currentRealTimeDData[1].value = StringUtils.noFormatNumber(etRD2.text.toString())
                    etRD2.setText(StringUtils.formatNumber(etRD2.text.toString()))
                    etRD2.setSelection(etRD2.text.length)
                    updateSaveButton()
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

        })

        etRD3.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (etRD3.text.toString() != StringUtils.formatNumber(currentRealTimeDData[2].value)) {
                    currentRealTimeDData[2].value = StringUtils.noFormatNumber(etRD3.text.toString())
                    etRD3.setText(StringUtils.formatNumber(etRD3.text.toString()))
                    etRD3.setSelection(etRD3.text.length)
                    updateSaveButton()
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

        })

        etRD4.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (etRD4.text.toString() != StringUtils.formatNumber(currentRealTimeDData[3].value)) {
                    currentRealTimeDData[3].value = StringUtils.noFormatNumber(etRD4.text.toString())
                    etRD4.setText(StringUtils.formatNumber(etRD4.text.toString()))
                    etRD4.setSelection(etRD4.text.length)
                    updateSaveButton()
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

        })

        // Parimutuel gold fields write to currentBalancePData, using the same steps.
        etP1.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                if (etP1.text.toString() != StringUtils.formatNumber(currentBalancePData[0].value)) {
                    currentBalancePData[0].value = StringUtils.noFormatNumber(etP1.text.toString())
                    etP1.setText(StringUtils.formatNumber(etP1.text.toString()))
                    etP1.setSelection(etP1.text.length)
                    updateSaveButton()
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

        })

        etP2.addTextChangedListener(object : TextWatcher {

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                if (etP2.text.toString() != StringUtils.formatNumber(currentBalancePData[1].value)) {
                    currentBalancePData[1].value = StringUtils.noFormatNumber(etP2.text.toString())
                    etP2.setText(StringUtils.formatNumber(etP2.text.toString()))
                    etP2.setSelection(etP2.text.length)
                    updateSaveButton()
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

        })

        etP3.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                if (etP3.text.toString() != StringUtils.formatNumber(currentBalancePData[2].value)) {
                    currentBalancePData[2].value = StringUtils.noFormatNumber(etP3.text.toString())
                    etP3.setText(StringUtils.formatNumber(etP3.text.toString()))
                    etP3.setSelection(etP3.text.length)
                    updateSaveButton()
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

        })

        etP4.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                if (etP4.text.toString() != StringUtils.formatNumber(currentBalancePData[3].value)) {
                    currentBalancePData[3].value = StringUtils.noFormatNumber(etP4.text.toString())
                    etP4.setText(StringUtils.formatNumber(etP4.text.toString()))
                    etP4.setSelection(etP4.text.length)
                    updateSaveButton()
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

        })

        // Parimutuel diamond fields write to currentBalanceDData, using the same steps.
        etD1.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                if (etD1.text.toString() != StringUtils.formatNumber(currentBalanceDData[0].value)) {
                    currentBalanceDData[0].value = StringUtils.noFormatNumber(etD1.text.toString())
                    etD1.setText(StringUtils.formatNumber(etD1.text.toString()))
                    etD1.setSelection(etD1.text.length)
                    updateSaveButton()
                }

            }

            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

        })

        etD2.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                if (etD2.text.toString() != StringUtils.formatNumber(currentBalanceDData[1].value)) {
                    currentBalanceDData[1].value = StringUtils.noFormatNumber(etD2.text.toString())
                    etD2.setText(StringUtils.formatNumber(etD2.text.toString()))
                    etD2.setSelection(etD2.text.length)
                    updateSaveButton()
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

        })

        etD3.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                if (etD3.text.toString() != StringUtils.formatNumber(currentBalanceDData[2].value)) {
                    currentBalanceDData[2].value = StringUtils.noFormatNumber(etD3.text.toString())
                    etD3.setText(StringUtils.formatNumber(etD3.text.toString()))
                    etD3.setSelection(etD3.text.length)
                    updateSaveButton()
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

        })

        etD4.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                if (etD4.text.toString() != StringUtils.formatNumber(currentBalanceDData[3].value)) {
                    currentBalanceDData[3].value = StringUtils.noFormatNumber(etD4.text.toString())
                    etD4.setText(StringUtils.formatNumber(etD4.text.toString()))
                    etD4.setSelection(etD4.text.length)
                    updateSaveButton()
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

        })
    }

    /**
     * Switches the save button between a dark enabled style and a grey disabled style. The choice
     * depends only on isDataChanged.
     */
    private fun updateSaveButton() {
        if (isDataChanged()) {
            saveShortcutSetBtn.background = ContextCompat.getDrawable(this, R.drawable.bg_radius_4_3c3c3c)
            saveShortcutSetBtn.setTextColor(ContextCompat.getColor(this, R.color.white))
            saveShortcutSetBtn.isEnabled = true
        } else {
            saveShortcutSetBtn.background = ContextCompat.getDrawable(this, R.drawable.bg_radius_4_a0a0a0)
            saveShortcutSetBtn.setTextColor(ContextCompat.getColor(this, R.color.color_a0a0a0))
            saveShortcutSetBtn.isEnabled = false
        }
    }

    /**
     * When a LoginEvent is delivered, the shortcut keys are fetched again without showing the
     * loading layout. The result still goes through onBetCustomShortcutKeyLoaded, which clears and
     * refills all the lists.
     */
    @Subscribe
    fun onEventMainThread(event: LoginEvent?) {
        presenter.loadCustomShortcutKeyData()
    }

    /**
     * Has an empty body.
     */
    private fun initBottomNavigation() {
    }

    /**
     * Callback for DialogBetUtils.showBetShortcutNoSaveDialog. Both call sites finish the activity
     * in finishBtnClick and leave cancelBtnClick empty.
     */
    interface DialogListener {
        fun finishBtnClick()
        fun cancelBtnClick()
    }

    companion object {

        /**
         * Starts the screen with a plain explicit intent that carries no extras. All data is
         * loaded in initViews.
         */
        @JvmStatic
        fun startActivity(context: Context) {
            val intent = Intent(context, BetShortcutKeySetActivity::class.java)
            context.startActivity(intent)
        }
    }
}
