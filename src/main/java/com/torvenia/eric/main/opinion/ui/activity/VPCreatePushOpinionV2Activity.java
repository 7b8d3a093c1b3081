/*
 * Screen for writing an opinion post: a title, one or more 盘口 entries picked on a separate screen,
 * and a price in either P coins or points, which is then saved as a draft or sent. In edit mode
 * the presenter loads the existing post, and showPoDetail fills in the title, currency, price and
 * entry list. Entries come back through onActivityResult and live in panKouList, which drives the
 * adapter, the header and add-button visibility, and the commit button. updatePrice turns the
 * typed price into amount (times 1000 for P coins) and caps it at limits read from SPUtils.
 * submitPo copies this state into a VPCreatePOCommitBean and hands it to the presenter's add or
 * edit call, whose success callbacks close the screen.
 */
package com.torvenia.eric.main.opinion.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.torvenia.eric.R;
import com.torvenia.eric.main.base.activity.BaseActivity;
import com.torvenia.eric.main.opinion.adapter.VPCreatePOPanKouListAdapter;
import com.torvenia.eric.main.opinion.bean.CreateHandicapTagsEntity;
import com.torvenia.eric.main.opinion.bean.POEditDetailEntity;
import com.torvenia.eric.main.opinion.bean.VPCreatePOBean;
import com.torvenia.eric.main.opinion.bean.VPCreatePOCommitBean;
import com.torvenia.eric.main.opinion.presenter.PoEditPresenter;
import com.torvenia.eric.main.widget.layoutmanager.FullyLinearLayoutManager;
import com.torvenia.eric.utils.DialogUtils;
import com.torvenia.eric.utils.StringUtils;
import com.torvenia.eric.utils.sp.SPUtils;
import com.torvenia.eric.utils.toast.ToastUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

//发布观点
public class VPCreatePushOpinionV2Activity extends BaseActivity implements View.OnClickListener, VPCreatePOPanKouListAdapter.OptionClickListener, PoEditPresenter.PoEditView {
    @BindView(com.torvenia.esports.R.id.toolbar_left_imagebtn_back)
    ImageButton mToolBack;
    @BindView(com.torvenia.esports.R.id.toolbar_right_text_next)
    TextView mRightTv;
    @BindView(com.torvenia.esports.R.id.toolbar_middle_title)
    TextView mToolTitle;
    @BindView(R.id.editText2)
    EditText poTitle;
    @BindView(R.id.imageView17)
    ImageView poEditTvClearBtn;
    @BindView(R.id.textView65)
    TextView panKouTitleTv;
    @BindView(R.id.textView66)
    TextView pankouTitleTips;
    @BindView(com.torvenia.esports.R.id.recyclerView)
    RecyclerView panKouResultRecycleView;
    @BindView(R.id.textView57)
    TextView addNewPKBtn;
    @BindView(R.id.imageView33)
    ImageView pCoinChooseImageView;
    @BindView(R.id.imageView34)
    ImageView jifenChooseImageView;
    @BindView(R.id.imageView55)
    ImageView mJiFenTriangleIv;
    @BindView(R.id.imageView56)
    ImageView mPCoinTriangleIv;
    @BindView(R.id.textView127)
    TextView mPriceTv; //价格  p币 和 积分切换
    @BindView(R.id.textView56)
    TextView poCommitBtn;
    @BindView(R.id.textView128)
    TextView equealTv;
    @BindView(R.id.textView129)
    TextView mPriceEtOddTv;//X1000
    @BindView(R.id.editText4)
    EditText mPriceEt;//输入框
    @BindView(R.id.constraintLayout19)
    ConstraintLayout mConstraintLayoutP;
    @BindView(R.id.cl_integral)
    ConstraintLayout mConstraintLayoutJ;
    @BindView(R.id.textView125)
    TextView mPCoinLimitTv;//输入框下方的价格限制
    @BindView(R.id.textView126)
    TextView mIntegralLimitTv;//输入框下方的积分限制

    /**
     * Created in setupPanKouList, which runs before the detail load is requested.
     * onActivityResult, showPoDetail and removePanKou all refresh it after changing panKouList.
     */
    private VPCreatePOPanKouListAdapter panKouAdapter;
    private PoEditPresenter poEditPresenter;
    /**
     * Set in onMatchClick and passed to the entry screen. It is not cleared when the add button is
     * pressed, so that path passes whatever the last match click stored.
     */
    private VPCreatePOBean.TeamOptionsBean editingOption;
    private POEditDetailEntity.DataBean poDetail;
    /**
     * The scheme from the loaded detail whose match id equals the clicked mid. Like editingOption,
     * it keeps its last value between clicks.
     */
    private POEditDetailEntity.DataBean.SchemeBean selectedScheme;
    private Dialog deleteDialog;
    /**
     * switchCurrency and showPoDetail keep isIntegralMode and isPCoinMode opposite. updatePrice
     * reads only isIntegralMode, while the price watcher reads isPCoinMode to choose the unit
     * label for an empty field.
     */
    private boolean isIntegralMode = false;//是否是积分
    private boolean isPCoinMode = true;//是否是P币
    /**
     * Every successful currency switch and showPoDetail set this to true. Both refreshCommitButton
     * and submitPo require it.
     */
    private boolean isCurrencyValid = true;//货币类型是否合法
    /**
     * Sent as currency_type: 1 for P coins and 2 for points, the same codes showPoDetail reads
     * from the loaded detail.
     */
    private int currencyType = 1;//货币类型1p 2積分
    private int gameType = 1;//游戏类型
    /**
     * Holds the list index, as a string, of the entry being edited; null means the next returned
     * entry is appended. onMatchClick sets it; the add button and onActivityResult clear it.
     */
    private String editingMid;//当前编辑的盘口在列表中的位置
    private boolean isEditPO;
    //从上一页带入的盘口标签
    private CreateHandicapTagsEntity handicapTags;
    private String poId; //观点id
    /**
     * The entries to submit. showPoDetail and onActivityResult fill it and removePanKou shrinks
     * it. Its size gates the commit button, the add button and the section headers.
     */
    private List<VPCreatePOBean.TeamOptionsBean> panKouList = new ArrayList<>();//上送的盘口list
    /**
     * Rebuilt from panKouList on every submitPo call.
     */
    private List<VPCreatePOCommitBean.TeamOptionsBean> commitOptions = new ArrayList<>();//上送的盘口options
    /**
     * The price sent to the server. In P-coin mode it is the field value times 1000; in points
     * mode it equals the field value. Emptying the field does not call updatePrice, so amount
     * keeps its last value until a currency switch zeroes it.
     */
    private long amount;
    /**
     * The four limits are loaded in loadSaleLimits. P-coin limits are in whole units while the
     * field takes thousands: a max of 50000 is shown as "50k", and the field is capped at 50.
     */
    private long pCoinMinSale;//P币 最低
    private long pCoinMaxSale;//P币最高
    private long integralMinSale;//積分 最低
    private long integralMaxSale;//積分 最高

    /**
     * Launches with request code 11. The extra keys must match those read in readIntent, which
     * reads the tags back with getSerializableExtra.
     */
    public static void start(Activity context, int gameType, boolean isEditPO, String poId, CreateHandicapTagsEntity handicapTags) {
        Intent starter = new Intent(context, VPCreatePushOpinionV2Activity.class);
        starter.putExtra("gameType", gameType);
        starter.putExtra("isEditPO", isEditPO);
        starter.putExtra("poId", poId);
        starter.putExtra("opinion_handicap_tag", handicapTags);
        context.startActivityForResult(starter, 11);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void initView() {
        // readIntent must run first because setupTitle and initPresenter depend on isEditPO and
        // poId. setupPanKouList runs before initPresenter so the adapter exists before any detail
        // load is requested.
        readIntent();
        loadSaleLimits(); //价格限制
        bindTextWatchers();//价格文本监听
        setupTitle();
        bindClickListeners();//绑定点击事件
        setupPanKouList(); //盘口列表
        initExtra();
        initPresenter();
    }

    //价格文本监听
    private void bindTextWatchers() {
        //观点标题输入框监听
        poTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every change to the title re-evaluates whether the commit button is enabled.
                refreshCommitButton();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        //金额输入框监听
        mPriceEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Integer.valueOf throws on text that does not fit an int, such as eleven digits.
                // The catch drops that edit, so the price label and commit button keep their
                // previous state.
                try {
                    String input = mPriceEt.getText().toString();
                    // An empty field shows only the unit of the current mode, P or the points
                    // string.
                    if (input.isEmpty()) {
                        if (isPCoinMode) {
                            mPriceTv.setText("P");
                        } else {
                            mPriceTv.setText(getString(R.string.po_jifen));
                        }
                    } else {
                        //如果金额大于最大则限制输入金额
                        updatePrice(Integer.valueOf(input));
                    }
                    //是否更新发布按钮。
                    refreshCommitButton();
                } catch (Exception e) {
                }
            }
        });
    }

    //更新价格 赛币或是积分
    @SuppressLint("SetTextI18n")
    private void updatePrice(int input) {
        // The cap in thousands uses integer division. For example, a max of 55500 gives 55, so a
        // capped field reads 55 and amount becomes 55000.
        long pCoinMaxK = pCoinMaxSale / 1000;
        long inteMax = integralMaxSale;
        if (isIntegralMode) {
            amount = input;
            mPriceTv.setText(StringUtils.formatNumber(String.valueOf(input)) + " " + getString(R.string.po_jifen));
            // The limit text turns red when amount is at or above the max and grey below it. Only
            // going strictly above the max rewrites the field.
            if (amount >= integralMaxSale) {
                mIntegralLimitTv.setTextColor(ContextCompat.getColor(this, R.color.color_ff513a));
            } else {
                mIntegralLimitTv.setTextColor(ContextCompat.getColor(this, R.color.color_a0a0a0));
            }
            if (amount > integralMaxSale) {
                // This setText fires afterTextChanged again, which calls updatePrice with the
                // capped value. Trace: max 2000, typed 2500 gives 2500 > 2000, so the field
                // becomes "2000". The re-entry gives amount 2000, which is not above the max, so
                // it stops with the label red.
                mPriceEt.setText(String.valueOf(inteMax));
                mPriceTv.setText(StringUtils.formatNumber(String.valueOf(inteMax)) + " " + getString(R.string.po_jifen));
            }
        } else {
            //如果金额大于最大则限制输入金额
            amount = input * 1000;
            // Example: typing 30 gives amount 30000, and the label shows 30000 formatted by
            // StringUtils followed by " P".
            mPriceTv.setText(StringUtils.formatNumber(String.valueOf(amount)) + " P");
            if (amount >= pCoinMaxSale) {
                mPCoinLimitTv.setTextColor(ContextCompat.getColor(this, R.color.color_ff513a));
            } else {
                mPCoinLimitTv.setTextColor(ContextCompat.getColor(this, R.color.color_a0a0a0));
            }
            // Same re-entry as in points mode. With pCoinMaxSale 50000, typing 80 gives 80000, so
            // the field becomes "50". The re-entry computes 50000 and stops.
            if (amount > pCoinMaxSale) {
                mPriceEt.setText(String.valueOf(pCoinMaxK));
                mPriceTv.setText(StringUtils.formatNumber(String.valueOf(pCoinMaxK * 1000)) + " P");
            }
        }
        // Keeps the cursor after the last digit, including after the cap has rewritten the text.
        mPriceEt.setSelection(mPriceEt.getText().length());//将光标移到字符串末尾
    }

    @SuppressLint("SetTextI18n")
    private void loadSaleLimits() {
        // The screen starts in P-coin mode, matching the defaults isPCoinMode true and
        // currencyType 1.
        pCoinChooseImageView.setSelected(isPCoinMode);
        mJiFenTriangleIv.setVisibility(View.GONE);
        mPCoinTriangleIv.setVisibility(View.VISIBLE);
        mPriceEtOddTv.setText("X1000");
        mPriceEt.setHint(getString(R.string.input_tips_p_push_opition));
        mPriceTv.setText("P");
        pCoinMinSale = SPUtils.getLong("push_opinion_p_coin_sale_min");
        pCoinMaxSale = SPUtils.getLong("push_opinion_p_coin_sale_max");
        integralMinSale = SPUtils.getLong("push_opinion_integral_sale_min");
        integralMaxSale = SPUtils.getLong("push_opinion_integral_sale_max");
        // P-coin limits are shown in thousands: a min of 10000 and a max of 50000 read "10k-50k".
        // Point limits are shown as stored.
        mPCoinLimitTv.setText(getString(R.string.price_push_opition) + (pCoinMinSale / 1000) + "k-" + (pCoinMaxSale / 1000) + "k");
        mIntegralLimitTv.setText(getString(R.string.price_push_opition) + integralMinSale + "-" + integralMaxSale);
    }

    private void initPresenter() {
        // In edit mode the detail request answers through showPoDetail or onDetailError. In create
        // mode nothing is loaded.
        poEditPresenter = new PoEditPresenter(this, this);
        if (isEditPO) {
            poEditPresenter.loadPoDetail(poId);
        }
    }

    //是否是进行编辑操作
    private void readIntent() {
        Intent intentData = this.getIntent();
        gameType = intentData.getIntExtra("gameType", 1);
        isEditPO = intentData.getBooleanExtra("isEditPO", false);
        poId = intentData.getStringExtra("poId");
        if (!isEditPO) {
            // Tags are read only for new posts. When editing, handicapTags stays null and is
            // passed as null to the entry screen.
            handicapTags = (CreateHandicapTagsEntity) intentData.getSerializableExtra("opinion_handicap_tag");
        }
    }

    private void setupPanKouList() {
        panKouResultRecycleView.setLayoutManager(new FullyLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The adapter is given panKouList. Every later change to the list is followed by
        // setNewData or notifyDataSetChanged.
        panKouAdapter = new VPCreatePOPanKouListAdapter();
        panKouAdapter.setNewData(panKouList);
        panKouResultRecycleView.setAdapter(panKouAdapter);
        panKouAdapter.setOnOptionClickListener(this);
    }

    private void setupTitle() {
        if (isEditPO) {
            mToolTitle.setText(getString(R.string.opinion_edit_title));
        } else {
            mToolTitle.setText(getString(R.string.opinion_new_create));
        }
        mRightTv.setText(getString(R.string.opinion_save));
    }

    private void bindClickListeners() {
        mToolBack.setOnClickListener(this);
        poEditTvClearBtn.setOnClickListener(this);
        addNewPKBtn.setOnClickListener(this);
        mRightTv.setOnClickListener(this);
        poCommitBtn.setOnClickListener(this);
        mConstraintLayoutP.setOnClickListener(this);
        mConstraintLayoutJ.setOnClickListener(this);
    }

    @SuppressLint("SetTextI18n")
    @Override
    @Instrumented
    public void onClick(View v) {
        // Reports the click to the GrowingIO SDK before it is handled.
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case com.torvenia.esports.R.id.toolbar_left_imagebtn_back:
                onBack();
                break;
            // The toolbar action passes true as submitPo's first argument, which skips the
            // confirmation dialog. isEditPO chooses between the edit and add calls.
            case com.torvenia.esports.R.id.toolbar_right_text_next:
                // 保存为草稿
                if (isEditPO) {
                    submitPo(true, true);
                } else {
                    submitPo(true, false);
                }
                break;
            case R.id.imageView17:
                poTitle.setText("");
                break;
            // The commit button passes false, so it goes through the confirmation dialog unless
            // the user suppressed it earlier.
            case R.id.textView56:
                if (isEditPO) {
                    submitPo(false, true);
                } else {
                    submitPo(false, false);
                }
                break;
            // Clearing editingMid makes the returned entry append rather than replace. The button
            // refuses while any entry already exists.
            case R.id.textView57:
                editingMid = null;
                if (panKouList.size() > 0) {
                    ToastUtils.showToast(this, getString(R.string.opinion_create_cant_add_more_match));
                    return;
                }
                // onMatchClick uses the same launcher with true and false in these two flag
                // positions, where this call passes isEditPO and true.
                VPCreatePanKouActivity.start(this, gameType, isEditPO, true, poId, poDetail, selectedScheme, editingOption, handicapTags);
                break;
            case R.id.constraintLayout19: //P币
                switchCurrency(true);
                break;
            case R.id.cl_integral: //积分
                switchCurrency(false);
                break;
            default:
                break;
        }
    }

    //切换 p币 和 积分
    @SuppressLint("SetTextI18n")
    private void switchCurrency(boolean isCurrentPCoin) {
        // Tapping the mode that is already active returns early, so the typed price is not
        // cleared.
        if (isCurrentPCoin) {
            if (isPCoinMode) {
                return;
            }
            isPCoinMode = !isPCoinMode;
            pCoinChooseImageView.setSelected(isPCoinMode);
            equealTv.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(equealTv, View.VISIBLE);
            mPriceEtOddTv.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(mPriceEtOddTv, View.VISIBLE);

            // Clearing the field fires the watcher, which resets the label to "P" and disables the
            // commit button because the price is empty. amount is zeroed directly.
            if (isIntegralMode) {
                jifenChooseImageView.setSelected(false);
                isIntegralMode = false;
                mJiFenTriangleIv.setVisibility(View.GONE);
                mPCoinTriangleIv.setVisibility(View.VISIBLE);
                mPriceEtOddTv.setText("X1000");
                mPriceEt.setHint(getString(R.string.input_tips_p_push_opition));
                mPriceEt.setText("");
                mPriceTv.setText("P");
                mIntegralLimitTv.setTextColor(ContextCompat.getColor(this, R.color.color_a0a0a0));
                amount = 0;
            }
            if (isPCoinMode) {
                currencyType = 1;
            }
            // After the toggle isPCoinMode is true, so currencyType becomes 1 and the currency is
            // marked valid.
            isCurrencyValid = isPCoinMode;
        } else {
            //先判断当前是否是积分模式
            if (isIntegralMode) {
                return;
            }
            // Points are entered as raw values, so the "=" text and the X1000 multiplier are
            // hidden.
            isIntegralMode = !isIntegralMode;
            jifenChooseImageView.setSelected(isIntegralMode);
            equealTv.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(equealTv, View.GONE);
            mPriceEtOddTv.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(mPriceEtOddTv, View.GONE);
            if (isPCoinMode) {
                pCoinChooseImageView.setSelected(false);
                isPCoinMode = false;
                mJiFenTriangleIv.setVisibility(View.VISIBLE);
                mPCoinTriangleIv.setVisibility(View.GONE);
                mPriceEt.setHint(getString(R.string.input_tips_jifen_push_opition));
                // As in the P-coin branch, this clear goes through the watcher and disables the
                // commit button until a new price is typed.
                mPriceEt.setText("");
                mPriceTv.setText(getString(R.string.po_jifen));
                mPCoinLimitTv.setTextColor(ContextCompat.getColor(this, R.color.color_a0a0a0));
                amount = 0;
            }
            if (isIntegralMode) {
                currencyType = 2;
            }
            isCurrencyValid = isIntegralMode;
        }
    }

    /**
     * Enabled only when the currency is valid, the title and price are non-empty, and at least one
     * entry exists. The | operator evaluates every operand, but the result matches ||. Example:
     * title "abc", one entry and an empty price leave the button disabled.
     */
    private void refreshCommitButton() {
        //判断条件只有 货币合法  贴子标题不为空 盘口数>0 价格不为空 时才可点击提交
        if (!isCurrencyValid | TextUtils.isEmpty(poTitle.getText()) | panKouList.size() == 0 | TextUtils.isEmpty(mPriceEt.getText())) {
            poCommitBtn.setBackground(ContextCompat.getDrawable(this, R.drawable.vp_create_po_commit_shape_gradient_disable));
            poCommitBtn.setEnabled(false);
        } else {
            poCommitBtn.setBackground(ContextCompat.getDrawable(this, R.drawable.vp_create_po_commit_shape_gradient));
            poCommitBtn.setEnabled(true);
        }
    }

    //提交观点到后台
    private void submitPo(boolean isPublish, boolean isEditDraft) {
        //判断条件只有 货币合法  贴子标题不为空 盘口数>0 时才可以提交
        if (!isCurrencyValid | TextUtils.isEmpty(poTitle.getText()) | panKouList.size() == 0) {
            ToastUtils.showToast(this, getString(R.string.opinion_please_check_message_all));
            return;
        }
        // Both come from preferences. The payload's game type uses proGame, not the gameType
        // extra, and proId is the id passed to addPushOpinion.
        final int proId = SPUtils.getInt("push_opinion_expert_id");
        final int proGame = SPUtils.getInt("push_opinion_expert_game_type");
        boolean isPublish1 = isPublish;
        final boolean isEditDraft1 = isEditDraft;

        // The first argument is stored as save_as_draft: true from the toolbar path, false from
        // the commit button. Unlike the button gate, the check above does not look at the price
        // field.
        final VPCreatePOCommitBean po = new VPCreatePOCommitBean();
        po.setGame_type(proGame);
        po.setSave_as_draft(isPublish1);
        po.setCurrency_type(currencyType);//货币类型
        po.setTitle(poTitle.getText().toString());
        po.setAmount(amount);
        // Cleared first so a second submit, for example after cancelling the dialog, does not send
        // the entries twice.
        commitOptions.clear();
        if (panKouList.size() > 0) {
            for (VPCreatePOBean.TeamOptionsBean options : panKouList) {
                VPCreatePOCommitBean.TeamOptionsBean bean = new VPCreatePOCommitBean.TeamOptionsBean();
                bean.setMid(options.getMid());
                bean.setReason(options.getReason());
                bean.setSelect_id(options.getSelect_id());
                commitOptions.add(bean);
            }
        }
        po.setTeam_options(commitOptions);
        //是否登录
        if (DialogUtils.isNeedGoLogin(this)) {
            return;
        }
        //是否可以提交
        if (!SPUtils.getBoolean("push_opinion_notice_create_status", false) && !isPublish1) {
            //弹出提交确认框
            showSubmitDialog(this, proId, isEditDraft1, po);
            return;
        }
        // Reached on the toolbar path, or when the notice flag is set. isEditDraft picks the
        // draft-edit call, which uses poId, or the add call, which uses proId.
        showLoading();
        if (isEditDraft1) {
            poEditPresenter.editPushOpinion(poId, po); //后台草稿编辑接口
        } else {
            poEditPresenter.addPushOpinion(String.valueOf(proId), po);//后台发布观点接口
        }
    }

    /**
     * Confirm stores a checked box into the notice flag so later commits skip this dialog, then
     * sends the same payload. Cancel only dismisses, sending nothing and showing no loading.
     */
    private void showSubmitDialog(final Context mContext, final int proId, final boolean isEditDraft, final VPCreatePOCommitBean po) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_opinion_submit, null);
        final CheckBox checkBox = view.findViewById(R.id.box_notice);
        final Dialog dialog = new Dialog(mContext, R.style.SteamDialog);
        dialog.setContentView(view);
        dialog.show();
        VdsAgent.showDialog(dialog);
        view.findViewById(R.id.compareBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dialog.dismiss();
                if (checkBox.isChecked()) {
                    SPUtils.put("push_opinion_notice_create_status", true);
                }
                DialogUtils.showLoading(VPCreatePushOpinionV2Activity.this);
                if (isEditDraft) {
                    poEditPresenter.editPushOpinion(poId, po);
                } else {
                    poEditPresenter.addPushOpinion(String.valueOf(proId), po);
                }
            }
        });
        view.findViewById(R.id.cancelBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dialog.dismiss();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results with request code 101 are handled; all others are ignored.
        if (requestCode == 101) {
            if (resultCode == RESULT_OK && data != null) {
                // The entry comes back under the key "addPkBean" and is used without a null check.
                final VPCreatePOBean.TeamOptionsBean newPk = (VPCreatePOBean.TeamOptionsBean) data.getSerializableExtra("addPkBean");
                Log.d("dev","创建的的盘口ID为"+newPk.getMid());
                // Adding: if an entry with an equal mid already exists, a tips dialog is shown and
                // the method returns with the list and views unchanged.
                if (editingMid == null) {
                    if (panKouList.size() > 0) {
                        for (VPCreatePOBean.TeamOptionsBean item : panKouList) {
                            if (newPk.getMid().equals(item.getMid())) {
                                //用户创建的盘口 当上送盘口中有 该盘口时 需要提示用户重复
                                DialogUtils.showOpinionCreatePkTipsDialog(this);
                                return;
                            }
                        }
                    }
                    panKouList.add(newPk);
                } else {
                    // Editing: the stored index is replaced only if it is in range. With two
                    // entries, index 1 is replaced and index 2 is ignored. Either way editingMid
                    // is cleared.
                    int index = Integer.valueOf(editingMid);
                    if (panKouList.size() - 1 >= index) {
                        panKouList.set(index, newPk);
                    }
                    editingMid = null;
                }
                // Refreshes the add button and headers, the adapter, and the commit button, in
                // that order, after any accepted change.
                refreshPanKouViews();
                panKouAdapter.setNewData(panKouList);
                panKouAdapter.notifyDataSetChanged();
                refreshCommitButton();
                if (panKouList.size() > 0) { //刷新盘口数据
                    panKouTitleTv.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(panKouTitleTv, View.VISIBLE);
                    pankouTitleTips.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(pankouTitleTips, View.VISIBLE);
                }
            } else {
                // Cancelled or empty result: editingMid is cleared so the next returned entry is
                // not treated as an edit.
                editingMid = null;
            }
        }
    }

    //判断三盘口数据
    private void refreshPanKouViews() {
        // At three or more entries the add button is hidden with INVISIBLE, so it keeps its layout
        // space.
        if (panKouList.size() >= 3) {
            addNewPKBtn.setVisibility(View.INVISIBLE);
            VdsAgent.onSetViewVisibility(addNewPKBtn, View.INVISIBLE);
        } else {
            addNewPKBtn.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(addNewPKBtn, View.VISIBLE);
        }
        // The section title and tips show only while the list has entries.
        if (panKouList.size() == 0) {
            panKouTitleTv.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(panKouTitleTv, View.GONE);
            pankouTitleTips.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(pankouTitleTips, View.GONE);
        } else {
            panKouTitleTv.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(panKouTitleTv, View.VISIBLE);
            pankouTitleTips.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(pankouTitleTips, View.VISIBLE);
        }
    }


    //发布观点成功的回调
    @Override
    public void onAddSuccess() {
        // The add path finishes without calling setResult, unlike onEditSuccess.
        hideLoading();
        ToastUtils.showToast(this, getString(R.string.opinion_handle_success));
        finish();
    }

    @Override
    public void onAddError(String error) {
        hideLoading();
        ToastUtils.showToast(this, error);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void showPoDetail(POEditDetailEntity poDetailEntity) {
        poDetail = poDetailEntity.getData();
        //标题
        poTitle.setText(poDetail.getTitle());
        //总价
        amount = Long.valueOf(poDetailEntity.getData().getPrice());
        //设置币种 单价 和单价输入框
        if (poDetail.getCurrency_type() == 1) { //p币
            // The mode flags are set before mPriceEt.setText because that call fires the watcher,
            // and updatePrice reads isIntegralMode. Trace: price 25500 puts "25" in the field,
            // updatePrice(25) recomputes amount as 25000, so the part below 1000 is dropped.
            equealTv.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(equealTv, View.VISIBLE);
            mPriceEtOddTv.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(mPriceEtOddTv, View.VISIBLE);
            pCoinChooseImageView.setSelected(true);
            jifenChooseImageView.setSelected(false);
            isPCoinMode = true;
            isIntegralMode = false;
            currencyType = 1;
            mPriceEtOddTv.setText("X1000");
            mPriceEt.setHint(getString(R.string.input_tips_p_push_opition));
            long price = amount / 1000;
            mPriceEt.setText(String.valueOf(price));
        } else { //积分
            // In points mode the field shows amount itself, and the watcher recomputes the same
            // value.
            equealTv.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(equealTv, View.GONE);
            mPriceEtOddTv.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(mPriceEtOddTv, View.GONE);
            pCoinChooseImageView.setSelected(false);
            jifenChooseImageView.setSelected(true);
            isIntegralMode = true;
            isPCoinMode = false;
            currencyType = 2;
            mPriceEtOddTv.setText("");
            mPriceEt.setHint(getString(R.string.input_tips_jifen_push_opition));
            mPriceEt.setText(String.valueOf(amount));
        }
        mPriceEt.setSelection(mPriceEt.getText().length());
        // The loaded currency is accepted as valid without a switch.
        isCurrencyValid = true;
        //盘口列表
        if (poDetail.getScheme().size() > 0) {
            // Each scheme becomes an entry, with mid and select_id stored as strings. It is
            // flagged as an old entry and carries its scheme for the entry screen. Entries are
            // appended to whatever panKouList already holds.
            for (int i = 0; i < poDetail.getScheme().size(); i++) {
                POEditDetailEntity.DataBean.SchemeBean editScheme = poDetail.getScheme().get(i);
                //请求成功将数据赋值给盘口实体
                VPCreatePOBean.TeamOptionsBean mTeamOptions = new VPCreatePOBean.TeamOptionsBean();
                mTeamOptions.setMid(String.valueOf(editScheme.getMatch().getId()));
                mTeamOptions.setReason(editScheme.getMatch().getReason());
                mTeamOptions.setSelect_id(String.valueOf(editScheme.getMatch().getSelect_id()));
                mTeamOptions.setMatchBeanForEdit(editScheme);
                mTeamOptions.setOldPKEdit(true);
                //将盘口添加到盘口列表中
                panKouList.add(mTeamOptions);
            }
            //更新适配器
            panKouAdapter.setNewData(panKouList);
            panKouAdapter.notifyDataSetChanged();
            //刷新三盘口
            refreshPanKouViews();

            panKouTitleTv.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(panKouTitleTv, View.VISIBLE);
            pankouTitleTips.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(pankouTitleTips, View.VISIBLE);
        }
        // Needed because the watcher refreshes triggered by setting the title and price ran before
        // the entries were added.
        refreshCommitButton();
    }

    @Override
    public void onDetailError(String error) {
        // Hides any loading indicator and shows the error. The commit button is re-evaluated
        // against the current state.
        hideLoading();
        ToastUtils.showToast(this, error);
        refreshCommitButton();
    }

    @Override
    public void onMatchClick(String mid) {
        // Finds the loaded scheme whose match id equals mid parsed as an integer; Integer.valueOf
        // throws if mid is not numeric. If several match, the last one wins.
        if (poDetail != null) {
            for (POEditDetailEntity.DataBean.SchemeBean item : poDetail.getScheme()) {
                if (item.getMatch().getId() == Integer.valueOf(mid).intValue()) {
                    selectedScheme = item;
                }
            }
        }
        if (panKouList.size() > 0) {
            // Records the matching entry and its index via indexOf. If nothing matches,
            // editingOption and editingMid keep their earlier values, so editingMid may still be
            // null.
            for (VPCreatePOBean.TeamOptionsBean item : panKouList) {
                if (item.getMid().equals(mid)) {
                    editingOption = item;
                    editingMid = String.valueOf(panKouList.indexOf(item));
                }
            }
        }
        // Opens the entry screen in edit form. Its result is handled by onActivityResult, which
        // replaces the entry at editingMid.
        VPCreatePanKouActivity.start(this, gameType, true, false, poId, poDetail, selectedScheme, editingOption, handicapTags);
    }

    @Override
    public void onDetailClick(String mid) {
        showDeleteDialog(mid);
    }

    /**
     * Removes every entry whose mid equals the given one, ignoring case. It then refreshes the
     * adapter, views and commit button and closes the delete dialog.
     */
    private void removePanKou(String mid) {
        Iterator<VPCreatePOBean.TeamOptionsBean> iterator = panKouList.iterator();
        while (iterator.hasNext()) {
            VPCreatePOBean.TeamOptionsBean item = iterator.next();
            if (item.getMid().equalsIgnoreCase(mid)) {
                iterator.remove();
            }
        }
        panKouAdapter.notifyDataSetChanged();
        refreshPanKouViews();
        if (deleteDialog != null && deleteDialog.isShowing()) {
            deleteDialog.dismiss();
        }
        refreshCommitButton();
    }

    /**
     * A new dialog replaces deleteDialog on each call. imageView26 and textView50 only close it,
     * while textView48 removes the entry through removePanKou, which also closes it.
     */
    public void showDeleteDialog(final String mId) {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_vp_po_pk_delete, null);
        deleteDialog = new Dialog(this, R.style.SteamDialog);
        deleteDialog.setContentView(view);
        if (deleteDialog != null && deleteDialog.isShowing()) {
            deleteDialog.dismiss();
        }
        deleteDialog.show();
        VdsAgent.showDialog(deleteDialog);
        view.findViewById(R.id.imageView26).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                deleteDialog.dismiss();
            }
        });

        view.findViewById(R.id.textView48).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                removePanKou(mId);

            }
        });

        view.findViewById(R.id.textView50).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                deleteDialog.dismiss();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Dismissed here because a dialog still showing when its activity is destroyed leaks its
        // window.
        if (deleteDialog != null && deleteDialog.isShowing()) {
            deleteDialog.dismiss();
        }
        deleteDialog = null;
        super.onDestroy();
    }

    //编辑----------------------
    @Override
    public void onEditSuccess() {
        hideLoading();
        ToastUtils.showToast(this, getString(R.string.opinion_handle_success));
        // The edit path sets result code 200 before finishing; the add path sets none.
        setResult(200);
        finish();
    }

    @Override
    public void onEditError(String error) {
        // The screen stays open so the user can retry.
        hideLoading();
        ToastUtils.showToast(this, error);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_vp_create_push_opinion_v_2;
    }

    private void initExtra() {
    }

    @Override
    public void onBack() {
    }


    public interface PushOpinionCallback {

        void onAddPanKou();

        void onRemovePanKou();

    }
}
