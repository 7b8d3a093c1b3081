/*
 * Runs one screen for creating or editing a single handicap (pankou) entry: the user picks a game
 * type, picks a match in VPCreatePushAddMatchActivity, picks one of that match's handicap modes,
 * picks the team result and writes reason texts. Three boolean flags, plus the character count of
 * the extra reason rows, decide whether the commit button is enabled. Committing writes the
 * choices into teamOptions and returns it to the caller under "addPkBean" with RESULT_OK. Edit
 * mode (isEditPO true and isNewAddPK false) pre-fills everything from the intent's beans. Reason
 * tags come from the intent, or else the presenter loads them and calls showHandicapTags, which
 * rebuilds the reason rows.
 */
package com.torvenia.eric.main.opinion.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.torvenia.eric.main.base.activity.BaseActivity;
import com.torvenia.eric.main.opinion.adapter.VPPOConfirmMatchResultAdapter;
import com.torvenia.eric.main.opinion.adapter.VPPanKouTypeChooseAdapter;
import com.torvenia.eric.main.opinion.adapter.VPPushOpinionChooseMatchTypeAdapter;
import com.torvenia.eric.main.opinion.bean.CreateHandicapTagsEntity;
import com.torvenia.eric.main.opinion.bean.POAddMatchListEntity;
import com.torvenia.eric.main.opinion.bean.POEditDetailEntity;
import com.torvenia.eric.main.opinion.bean.VPCreatePOBean;
import com.torvenia.eric.main.opinion.bean.VPPKTypeChooseBean;
import com.torvenia.eric.main.opinion.bean.VPPOChooseMatchBean;
import com.torvenia.eric.main.opinion.bean.VPPOConfirmMatchResultBean;
import com.torvenia.eric.main.opinion.presenter.HandicapTagsPresenter;
import com.torvenia.eric.main.widget.layoutmanager.FullyLinearLayoutManager;
import com.torvenia.eric.utils.ImageUtils;
import com.torvenia.eric.utils.sp.SPUtils;
import com.torvenia.esports.R;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 创建盘口界面
 *
 *
 */
public class VPCreatePanKouActivity extends BaseActivity implements
        View.OnClickListener,
        VPPOConfirmMatchResultAdapter.OnTeamSelectedListener,
        VPPanKouTypeChooseAdapter.OnPanKouTypeSelectListener,
        VPPushOpinionChooseMatchTypeAdapter.OnMatchTypeSelectListener,
        HandicapTagsPresenter.HandicapTagsView {

    //region UI
    @BindView(R.id.toolbar_left_imagebtn_back)
    ImageButton mToolBack;

    @BindView(R.id.toolbar_middle_title)
    TextView mToolTitle;

    /**
     * Holds one inflated row per handicap tag after the first. Each row's view tag is that tag's
     * id, which fillReasonText and collectReasons use to match texts to tags.
     */
    @BindView(R.id.recommend_reason_content_ll)
    LinearLayout mRecommandReasonLl;

    /**
     * Shows the summed length of the extra reason rows only. The main reason field is not counted
     * here.
     */
    @BindView(R.id.recommend_reason_tv)
    TextView mReasonLengthTv;

    @BindView(R.id.add_match_linear_layout)
    LinearLayout addMatchLinearLayout;

    @BindView(R.id.match_linear_layout)
    LinearLayout matchLinearLayout;

    @BindView(R.id.pankou_type_linear_layout)
    LinearLayout pkTypeChoosell;

    @BindView(R.id.confirm_result_choose_linear_layout)
    LinearLayout confirmResultChoosell;

    @BindView(R.id.match_name_tv)
    TextView matchNameTv;

    @BindView(R.id.match_time_tv)
    TextView matchTimeTv;

    @BindView(R.id.left_match_iv)
    ImageView leftMatchNameIv;

    @BindView(R.id.left_match_name_tv)
    TextView leftMatchNameTv;

    @BindView(R.id.right_match_iv)
    ImageView rightMatchIv;

    @BindView(R.id.right_match_name_tv)
    TextView rightMatchNameTv;

    /**
     * Horizontal list of exactly two entries, left team then right team, once a handicap mode is
     * chosen.
     */
    @BindView(R.id.confirm_result_chooose_recycleView)
    RecyclerView confirmResultRecycleView;

    /**
     * Placeholder shown in the handicap-type pane until a match is chosen. onMatchTypeSelected
     * shows it again.
     */
    @BindView(com.torvenia.eric.R.id.please_choose_match_linear_layout)
    LinearLayout pkPleaseChooseMatchll;

    /**
     * Placeholder shown in the confirm-result pane until a handicap mode is chosen.
     */
    @BindView(R.id.confirm_result_please_choose_match_linear_layout)
    LinearLayout crPleaseChooseMatchll;

    /**
     * The main reason field. collectReasons sends its text under the id of the first handicap tag.
     */
    @BindView(R.id.po_create_po_recommend_reason_et)
    EditText poCreatePOResommendReasonEt;

    @BindView(com.torvenia.eric.R.id.po_create_po_commit_button)
    TextView finishEditBtn;
    @BindView(com.torvenia.eric.R.id.pankou_type_chooose_recycleView)
    RecyclerView pankou_type_choose_recycleView;

    @BindView(com.torvenia.eric.R.id.dota2_csgo_chooose_recycleView)
    RecyclerView dota2_csgo_chooose_recycleView;

    /**
     * Shows the chosen mode's description, or the scheme match title when editing an old scheme. A
     * game-type change hides it.
     */
    @BindView(com.torvenia.eric.R.id.po_edit_pankou_id_desc_deit)
    TextView pankouDescEdit;

    @BindView(com.torvenia.eric.R.id.po_create_po_nest_scroll_view)
    NestedScrollView poCreatePONestScrollView;
    //endregion

    //region data
    private VPPushOpinionChooseMatchTypeAdapter matchTypeAdapter;

    /**
     * Passes this activity as the view, so loaded tags come back through showHandicapTags.
     */
    private HandicapTagsPresenter presenter;
    /**
     * Entry 0 belongs to the main reason field, and entries 1 and up each get an inflated row. It
     * is null until it arrives from the intent or the presenter.
     */
    private CreateHandicapTagsEntity handicapTags;
    private VPPanKouTypeChooseAdapter pankouTypeAdapter;
    private VPPOConfirmMatchResultAdapter confirmResultAdapter;
    /**
     * The commit button is enabled only when all three flags are true and countReasonLength() is
     * at least 200.
     */
    private boolean pankouSelected = false;//盘口是否选中
    private boolean pankouTypeChosen = false;//盘口类型是否选中
    private boolean confirmResultChosen = false;//确认结果是否选中
    /**
     * Edit mode needs isEditPO true and isNewAddPK false. Any other pairing runs the create path.
     */
    private boolean isEditPO = false;
    private boolean isNewAddPK = false;
    /**
     * Option id of the chosen team. On commit it is sent as select_id in string form.
     */
    private int selectedTeamId;
    /**
     * Type codes used by the chooser: 1 Dota2, 2 LOL, 6 CSGO. initMatchTypeList overwrites the
     * intent value when the stored preference is one of these.
     */
    private int gameType = 1;
    /**
     * Id of the chosen handicap mode, sent as mid on commit. It is reset to 0 when the game type
     * changes.
     */
    private int selectedPankouId;
    /**
     * The match whose modes are offered. It comes from the picker result, or from teamOptions in
     * edit mode.
     */
    private POAddMatchListEntity.DataBean selectedMatch;
    /**
     * These backing lists are cleared and refilled in place and then passed to their adapters
     * through setNewData.
     */
    private List<VPPOChooseMatchBean> matchTypeList = new ArrayList<>();
    private List<VPPKTypeChooseBean> pankouTypeList = new ArrayList<>();
    private List<VPPOConfirmMatchResultBean> confirmResultList = new ArrayList<>();

    /**
     * The bean returned to the caller. In create mode readIntent builds a fresh one flagged with
     * setNewAddPKEdit(true).
     */
    private VPCreatePOBean.TeamOptionsBean teamOptions;
    /**
     * The scheme being edited. It is only read in edit mode, where it drives the old-scheme branch
     * of initView.
     */
    private POEditDetailEntity.DataBean.SchemeBean editScheme;
    //endregion


    @Override
    protected int getLayoutId() {
        return com.torvenia.eric.R.layout.activity_vp_create_pan_kou;
    }


    /**
     *
     * @param gameType 游戏类型
     * @param isEditPO 是否编辑
     * @param isNewAddPK 是否新添加
     * @param poId 观点id
     * @param dataBeanForEdit 编辑盘口的盘口bean
     * @param dataSchemeForEdit 盘口bean
     * @param dataPKBean 盘口bean
     * @param handicapTags 建议bean
     */
    public static void start(Activity activity, int gameType, boolean isEditPO, boolean isNewAddPK, String poId,
                             POEditDetailEntity.DataBean dataBeanForEdit,
                             POEditDetailEntity.DataBean.SchemeBean dataSchemeForEdit,
                             VPCreatePOBean.TeamOptionsBean dataPKBean,
                             CreateHandicapTagsEntity handicapTags) {
        // Request code 101 matches the check in the caller's result handling. These extra keys
        // must stay in step with readIntent.
        Intent intent = new Intent(activity, VPCreatePanKouActivity.class);
        intent.putExtra("gameType", gameType);
        intent.putExtra("isEditPO", isEditPO);
        intent.putExtra("isNewAddPK", isNewAddPK);
        intent.putExtra("poId", poId);
        intent.putExtra("dataBeanForEdit", dataBeanForEdit);
        intent.putExtra("dataSchemeForEdit", dataSchemeForEdit);
        intent.putExtra("dataPKBean", dataPKBean);
        intent.putExtra("opinion_handicap_tag", handicapTags);
        activity.startActivityForResult(intent, 101);
    }

    @Override
    protected void initView() {
        // Order matters here. The presenter must exist before buildReasonViews, which may ask it
        // to load tags. readIntent must run before updateTitle and buildReasonViews, which read
        // the mode flags and teamOptions. The three init list methods create the adapters that the
        // edit branch below fills.
        initPresenter();
        readIntent();
        updateTitle();
        setListeners();
        initMatchTypeList();
        initPankouTypeList();
        initConfirmResultList();
        setReasonTouchListener();
        buildReasonViews();
        if (isEditPO && !isNewAddPK) {
            // The old-scheme path rebuilds the screen from editScheme and from
            // teamOptions.getMatchBeanForEdit(). The other path uses teamOptions.getMatchBean(),
            // its mid and its select_id.
            if (teamOptions.isOldPKEdit() && null != editScheme) {
                resetMatchTypeForEdit();
                showScheduleHeader(editScheme.getSchedule()); //show match;
                showEditScheme(editScheme);
                fillConfirmResultsFromScheme();
                selectedPankouId = editScheme.getMatch().getId();
            } else {
                resetMatchTypeForEdit();
                showMatchHeaderForEdit(teamOptions.getMatchBean());
                showTeamOptions(teamOptions);
                fillConfirmResultsFromBean();
                // mid must hold a decimal integer string, or Integer.valueOf throws.
                selectedPankouId = Integer.valueOf(teamOptions.getMid());
            }
            // When editing, the match cannot be swapped, so the add-match and placeholder views
            // are hidden and all three panes are shown.
            addMatchLinearLayout.setVisibility(View.GONE);
            pkPleaseChooseMatchll.setVisibility(View.GONE);
            crPleaseChooseMatchll.setVisibility(View.GONE);
            confirmResultChoosell.setVisibility(View.VISIBLE);
            pkTypeChoosell.setVisibility(View.VISIBLE);
            matchLinearLayout.setVisibility(View.VISIBLE);
            // All three flags are forced true, so only the reason length of 200 or more gates the
            // commit button in edit mode.
            pankouTypeChosen = true;
            pankouSelected = true;
            confirmResultChosen = true;
            updateCommitButton();
        }
    }

    private void initPresenter() {
        presenter = new HandicapTagsPresenter(this);
        setPresenter(presenter);
    }

    /**
     * 设置原因编辑框滑动时的事件拦截
     */
    @SuppressLint("ClickableViewAccessibility")
    private void setReasonTouchListener() {
        // The listener always returns false, so the EditText still receives and handles every
        // touch itself.
        poCreatePOResommendReasonEt
                .setOnTouchListener((v, event) -> onReasonTouch(v, event));
    }

    /**
     * While the main reason field has text to scroll, it stops its ancestors, including the
     * NestedScrollView, from intercepting the gesture so the drag scrolls the text. On ACTION_UP
     * it releases them again.
     */
    private boolean onReasonTouch(View view, MotionEvent event) {
        if (isReasonScrollable(poCreatePOResommendReasonEt)) {
            view.getParent().requestDisallowInterceptTouchEvent(true);
            if (event.getAction() == MotionEvent.ACTION_UP) {
                view.getParent().requestDisallowInterceptTouchEvent(false);
            }
        }
        return false;
    }

    private void readIntent() {
        Intent intent = getIntent();
        // The defaults are 1 for the game type and false for both flags when an extra is missing.
        gameType = intent
                .getIntExtra("gameType", 1);
        isEditPO = intent.getBooleanExtra("isEditPO", false);
        isNewAddPK = intent.getBooleanExtra("isNewAddPK", false);
        handicapTags =
                (CreateHandicapTagsEntity) intent.getSerializableExtra("opinion_handicap_tag");
        // Edit mode takes teamOptions and the scheme from the intent. It seeds selectedMatch from
        // teamOptions so that commit keeps the same match bean.
        if (isEditPO && !isNewAddPK) {
            teamOptions = (VPCreatePOBean.TeamOptionsBean) intent
                    .getSerializableExtra("dataPKBean");
            if (null != teamOptions && null != teamOptions.getMatchBean()) {
                selectedMatch = teamOptions.getMatchBean();
            }
            editScheme = (POEditDetailEntity.DataBean.SchemeBean) intent
                    .getSerializableExtra("dataSchemeForEdit");
        } else {
            teamOptions = new VPCreatePOBean.TeamOptionsBean();
            teamOptions.setNewAddPKEdit(true);
        }
    }

    /**
     * 构造原因型输入框
     */
    private void buildReasonViews() {
        // The rows are removed first, so the second call made from showHandicapTags does not
        // duplicate them.
        mRecommandReasonLl.removeAllViews();
        if (handicapTags == null) {
            // With no tags yet, the load is asynchronous and uses the stored game type (default
            // 1). The rows and the reason text are filled later when showHandicapTags calls back
            // here.
            presenter.loadHandicapTags(SPUtils.getInt("push_opinion_expert_game_type", 1));
        } else {
            if (handicapTags.getData().size() > 1) {
                // The loop starts at index 1 because tag 0 is the main reason field. For example,
                // 4 tags give 3 rows, and 1 tag gives no rows.
                for (int index = 1; index < handicapTags.getData().size(); index++) {
                    CreateHandicapTagsEntity.DataBean tagData = handicapTags
                            .getData().get(index);
                    View view = LayoutInflater.from(this)
                            .inflate(com.torvenia.eric.R.layout.view_vp_create_pan_kou_content, null);
                    TextView tagTitle = view.findViewById(com.torvenia.eric.R.id.tag_title);
                    EditText editText = view.findViewById(com.torvenia.eric.R.id.po_create_recommend_reason_et);
                    editText.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void onTextChanged(CharSequence s, int start, int before,
                                                  int count) {
                            // Every edit in a row recounts the total and re-checks the commit
                            // button, so reaching 200 characters enables it right away.
                            mReasonLengthTv.setText(String.valueOf(countReasonLength()));
                            updateCommitButton();
                        }

                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count,
                                                      int after) {
                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                        }
                    });
                    tagTitle.setText(tagData.getName());
                    view.setTag(tagData.getId());
                    mRecommandReasonLl.addView(view);
                }
            }
            // This runs after the rows exist, so saved texts can be matched to them by tag id.
            fillReasonText();
        }
    }

    private void fillReasonText() {
        // The main field first takes the first reason of the edit scheme's match. The block below
        // then overwrites it with the first entry of teamOptions.getReason() when that list
        // exists. That list must not be empty when it is non-null.
        if (null != teamOptions && null != teamOptions.getMatchBeanForEdit()) {
            if (teamOptions.getMatchBeanForEdit().getMatch().getReason().size() > 0) {
                VPCreatePOBean.TeamOptionsBean
                        .ReasonBean reason = teamOptions.getMatchBeanForEdit().getMatch().getReason().get(0);
                poCreatePOResommendReasonEt.setText(reason.getContent());
            }
        }

        if (null != teamOptions && null != teamOptions.getReason()) {
            VPCreatePOBean.TeamOptionsBean.ReasonBean reason = teamOptions.getReason().get(0);
            poCreatePOResommendReasonEt.setText(reason.getContent());
        }
        if (mRecommandReasonLl.getChildCount() > 0) {
            for (int index = 0; index < mRecommandReasonLl
                    .getChildCount(); index++) {
                View view = mRecommandReasonLl.getChildAt(index);
                EditText editText = view.findViewById(com.torvenia.eric.R.id.po_create_recommend_reason_et);
                // For each row, a saved reason whose id equals the row's tag (ignoring case) fills
                // it. Reasons from teamOptions.getReason() are applied second, so they win over
                // the scheme's reasons.
                if (null != teamOptions &&
                        null != teamOptions.getMatchBeanForEdit()) {
                    if (teamOptions.getMatchBeanForEdit().getMatch().getReason().size() > 0) {
                        for (VPCreatePOBean.TeamOptionsBean
                                .ReasonBean editBean : teamOptions.getMatchBeanForEdit().getMatch()
                                .getReason()) {
                            if (editBean.getId()
                                    .equalsIgnoreCase(view.getTag().toString())) {
                                editText.setText(editBean.getContent());
                            }
                        }
                    }
                }
                if (null != teamOptions && null != teamOptions.getReason()) {
                    for (VPCreatePOBean.TeamOptionsBean
                            .ReasonBean editBean : teamOptions.getReason()) {
                        if (editBean.getId()
                                .equalsIgnoreCase(view.getTag().toString())) {
                            editText.setText(editBean.getContent());
                        }
                    }
                }
            }
        }
        // The count is set explicitly so the label is correct even when there are no rows and so
        // no watcher fired.
        mReasonLengthTv.setText(String.valueOf(countReasonLength()));
    }

    /**
     * 初始化确认结果列表
     */
    private void initConfirmResultList() {
        // The list starts empty. fillResultsFromMatch or the edit-mode fill methods add the two
        // team entries later.
        FullyLinearLayoutManager layoutManager = new FullyLinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        confirmResultRecycleView.setLayoutManager(layoutManager);
        confirmResultAdapter = new VPPOConfirmMatchResultAdapter();
        confirmResultRecycleView.setAdapter(confirmResultAdapter);
        confirmResultAdapter.setOnTeamSelectedListener(this);
        confirmResultAdapter.setNewData(confirmResultList);
    }

    /**
     * 初始化比赛类型列表
     */
    private void initMatchTypeList() {
        // Only the type matching the stored preference is added, already selected, and gameType
        // follows it. For example, a stored 6 gives a list with only CSGO and gameType 6. Any
        // other stored value leaves the list empty and gameType unchanged.
        matchTypeList.clear();
        FullyLinearLayoutManager layoutManager = new FullyLinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        dota2_csgo_chooose_recycleView.setLayoutManager(layoutManager);
        matchTypeAdapter = new VPPushOpinionChooseMatchTypeAdapter();
        VPPOChooseMatchBean dota2 = new VPPOChooseMatchBean();
        dota2.setMatchTitle("Dota2");
        dota2.setType(1);

        VPPOChooseMatchBean csgo = new VPPOChooseMatchBean();
        csgo.setMatchTitle("CSGO");
        csgo.setType(6);

        VPPOChooseMatchBean lol = new VPPOChooseMatchBean();
        lol.setMatchTitle("LOL");
        lol.setType(2);

        int last_expert_game_type = SPUtils.getInt("push_opinion_expert_game_type");
        switch (last_expert_game_type) {
            case 1:
                dota2.setSelected(true);
                gameType = 1;
                matchTypeList.add(dota2);
                break;
            case 2:
                lol.setSelected(true);
                gameType = 2;
                matchTypeList.add(lol);
                break;
            case 6:
                csgo.setSelected(true);
                gameType = 6;
                matchTypeList.add(csgo);
                break;
        }

        dota2_csgo_chooose_recycleView.setAdapter(matchTypeAdapter);
        matchTypeAdapter.setListener(this);
        matchTypeAdapter.setNewData(matchTypeList);
    }

    /**
     * 初始化盘口类型列表
     */
    private void initPankouTypeList() {
        // The adapter gets no data here. showPankouTypes, showEditScheme or showTeamOptions fill
        // it later.
        FullyLinearLayoutManager layoutManager = new FullyLinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        pankou_type_choose_recycleView.setLayoutManager(layoutManager);
        pankouTypeAdapter = new VPPanKouTypeChooseAdapter();
        pankou_type_choose_recycleView.setAdapter(pankouTypeAdapter);
        pankouTypeAdapter.setListener(this);
    }

    /**
     * 更新标题
     */
    private void updateTitle() {
        if (isEditPO && !isNewAddPK) {
            mToolTitle.setText(getString(com.torvenia.eric.R.string.vp_create_po_edit_pk));
        } else {
            mToolTitle.setText(getString(com.torvenia.eric.R.string.vp_create_po_create_pk));
        }
    }

    private void setListeners() {
        mToolBack.setOnClickListener(this);
        addMatchLinearLayout.setOnClickListener(this);
        finishEditBtn.setOnClickListener(this);
        // Any scroll of the page hides the soft keyboard.
        poCreatePONestScrollView.setOnScrollChangeListener(new NestedScrollView
                .OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(VPCreatePanKouActivity.this.getWindow().getDecorView()
                        .getWindowToken(), 0);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Opens the match picker for the current game type. The chosen match comes back in
            // onActivityResult under request code 101.
            case R.id.add_match_linear_layout:
                Intent intent = new Intent(this, VPCreatePushAddMatchActivity.class);
                intent.putExtra("gameType", gameType);
                startActivityForResult(intent, 101);
                break;
            case com.torvenia.eric.R.id.po_create_po_commit_button:
                //保存数据，然后finish
                Intent it = new Intent();
                // Copies the current choices into teamOptions. The reasons are collected fresh
                // from the input fields at tap time.
                teamOptions.setMid(String.valueOf(selectedPankouId));
                teamOptions.setReason(collectReasons());
                teamOptions.setSelect_id(String.valueOf(selectedTeamId));
                // When a scheme is being edited, its match also gets its own freshly collected
                // reason list, and the scheme is stored in teamOptions.
                if (null != editScheme && null != editScheme.getMatch()) {
                    editScheme.getMatch().setReason(collectReasons());
                    teamOptions.setMatchBeanForEdit(editScheme);
                }
                if (null != selectedMatch) {
                    teamOptions.setMatchBean(selectedMatch);
                }
                // The caller reads the result under "addPkBean".
                it.putExtra("addPkBean", teamOptions);
                setResult(Activity.RESULT_OK, it);
                finish();
                break;
            case R.id.toolbar_left_imagebtn_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed pick is applied. The match arrives under "arg_param_create_opinion_choose_match" and replaces
        // the current one.
        if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
            POAddMatchListEntity.DataBean pankouBean =
                    (POAddMatchListEntity.DataBean) data.getSerializableExtra("arg_param_create_opinion_choose_match");
            Log.d("jyf", "选择的比赛ID为" + pankouBean.getId());
            // showSelectedMatch then redraws the header and rebuilds the handicap-mode list with
            // no mode selected.
            selectedMatch = pankouBean;
            showSelectedMatch(selectedMatch);
        }
    }


    /**
     * 收集各输入框中的推荐理由
     */
    private ArrayList<VPCreatePOBean.TeamOptionsBean.ReasonBean> collectReasons() {
        // The first entry always holds the main field under tag 0's id, even when it is empty. A
        // row is added only when its text is non-empty, and it carries the tag id, title and text.
        // For example, tags A, B and C with main text "x", B "yy" and C empty give [A:x, B:yy].
        ArrayList<VPCreatePOBean.TeamOptionsBean.ReasonBean> reasonBeans = new ArrayList<>();
        VPCreatePOBean.TeamOptionsBean.ReasonBean reasonBean =
                new VPCreatePOBean.TeamOptionsBean.ReasonBean();
        List<CreateHandicapTagsEntity.DataBean> firstList = handicapTags
                .getData();
        reasonBean.setId(firstList.get(0).getId());
        reasonBean.setContent(poCreatePOResommendReasonEt.getText().toString());
        reasonBeans.add(reasonBean);
        if (mRecommandReasonLl.getChildCount() > 0) {
            for (int i = 0; i < mRecommandReasonLl.getChildCount(); i++) {
                View view = mRecommandReasonLl.getChildAt(i);
                TextView tagTitle = view.findViewById(com.torvenia.eric.R.id.tag_title);
                EditText editText = view.findViewById(com.torvenia.eric.R.id.po_create_recommend_reason_et);
                if (editText.getText().toString().length() > 0) {
                    VPCreatePOBean.TeamOptionsBean.ReasonBean reasonBeanNew = new VPCreatePOBean.TeamOptionsBean.ReasonBean();
                    reasonBeanNew.setId(view.getTag().toString());
                    reasonBeanNew.setName(tagTitle.getText().toString());
                    reasonBeanNew.setContent(editText.getText().toString());
                    reasonBeans.add(reasonBeanNew);
                }
            }
        }
        return reasonBeans;
    }

    /**
     * 统计原因输入框的总字数
     */
    private int countReasonLength() {
        // Sums only the inflated rows and ignores the main reason field. For example, rows of 120
        // and 90 characters give 210, which passes the 200 threshold.
        int count = 0;
        if (mRecommandReasonLl.getChildCount() > 0) {
            for (int index = 0; index < mRecommandReasonLl
                    .getChildCount(); index++) {
                View view = mRecommandReasonLl.getChildAt(index);
                EditText editText = view.findViewById(com.torvenia.eric.R.id.po_create_recommend_reason_et);
                if (editText.getText().toString().length() > 0) {
                    count += editText.length();
                }
            }
        }
        return count;
    }


    /**
     * 更新提交按钮的状态
     */
    private void updateCommitButton() {

        // When enabled, the button has a gradient background. When disabled, it has a flat grey
        // background and ignores taps.
        if (pankouSelected && pankouTypeChosen && confirmResultChosen && countReasonLength() >= 200) {
            finishEditBtn.setBackground(ContextCompat.getDrawable(this, com.torvenia.eric.R.drawable
                    .vp_create_po_commit_shape_gradient));
            finishEditBtn.setEnabled(true);
        } else {
            finishEditBtn.setBackgroundColor(ContextCompat.getColor(this, com.torvenia.eric.R.color.color_d7d7d7));
            finishEditBtn.setEnabled(false);
        }
    }

    /**
     * 显示选择的比赛信息
     */
    private void showSelectedMatch(POAddMatchListEntity.DataBean pankouBean) {
        //显示比赛信息布局，隐藏添加比赛按钮布局
        matchLinearLayout.setVisibility(View.VISIBLE);
        addMatchLinearLayout.setVisibility(View.GONE);
        // Only pankouSelected is set here. The mode list is rebuilt with nothing selected, and the
        // confirm-result list is not touched.
        pankouSelected = true;
        //显示比赛信息
        showMatchHeader(pankouBean);
        //隐藏请先选择比赛布局
        pkPleaseChooseMatchll.setVisibility(View.GONE);
        //显示盘口布局
        pkTypeChoosell.setVisibility(View.VISIBLE);
        showPankouTypes(pankouBean);//显示盘口
        updateCommitButton();//更新提交按钮的状态
    }

    private void fillResultsFromEditMatch(POEditDetailEntity.DataBean.SchemeBean.MatchBean
                                                  selectedMatch) {
        confirmResultList.clear();
        VPPOConfirmMatchResultBean teamLeft = new VPPOConfirmMatchResultBean();
        teamLeft.setTeamName(selectedMatch.getLeft_team().getName() + "(" + selectedMatch
                .getLeft_team().getOdds() + ")");
        teamLeft.setTeamId(selectedMatch.getLeft_team().getOption_id());
        teamLeft.setSelected(false);
        VPPOConfirmMatchResultBean teamRight = new VPPOConfirmMatchResultBean();
        teamRight.setTeamName(selectedMatch.getRight_team().getName() + "(" + selectedMatch
                .getRight_team().getOdds() + ")");
        teamRight.setTeamId(selectedMatch.getRight_team().getOption_id());
        teamRight.setSelected(false);
        confirmResultList.add(teamLeft);
        confirmResultList.add(teamRight);
        confirmResultAdapter.setNewData(confirmResultList);
    }

    /**
     * 填充对应比赛确认结果的内容
     */
    private void fillResultsFromMatch(POAddMatchListEntity.DataBean.MatchBean selectedMatch) {
        // Builds two entries labelled "name(odds)", for example "TeamA(1.85)", both unselected.
        // The user must pick a team again after each mode change.
        confirmResultList.clear();
        VPPOConfirmMatchResultBean teamLeft = new VPPOConfirmMatchResultBean();
        teamLeft.setTeamName(selectedMatch.getLeft_team().getName() + "(" + selectedMatch
                .getLeft_team().getOdds() + ")");
        teamLeft.setTeamId(selectedMatch.getLeft_team().getOption_id());
        teamLeft.setSelected(false);
        VPPOConfirmMatchResultBean teamRight = new VPPOConfirmMatchResultBean();
        teamRight.setTeamName(selectedMatch.getRight_team().getName() + "(" + selectedMatch
                .getRight_team().getOdds() + ")");
        teamRight.setTeamId(selectedMatch.getRight_team().getOption_id());
        teamRight.setSelected(false);
        confirmResultList.add(teamLeft);
        confirmResultList.add(teamRight);
        confirmResultAdapter.setNewData(confirmResultList);
    }

    private void showPankouTypes(POAddMatchListEntity.DataBean pankouBean) {
        // The list is cleared first. If the match has no mode list, the method returns without
        // calling setNewData on the adapter.
        pankouTypeList.clear();

        if (null == pankouBean.getMatch()) {
            return;
        }

        for (POAddMatchListEntity.DataBean.MatchBean bean : pankouBean.getMatch()) {
            VPPKTypeChooseBean pkBean = new VPPKTypeChooseBean();
            pkBean.setPankouTitle(bean.getMode_name());
            pkBean.setPankouId(bean.getId());
            pkBean.setSelected(false);
            pankouTypeList.add(pkBean);
        }

        pankouTypeAdapter.setNewData(pankouTypeList);
    }

    private void showMatchHeader(POAddMatchListEntity.DataBean pankouBean) {
        // The date and the title are joined with two spaces. The logos load through the compressed
        // WebP URL, with a placeholder and no fade-in.
        matchNameTv.setText(pankouBean.getDate() + "  " + pankouBean.getTitle());
        matchTimeTv.setText(pankouBean.getMatch_time());
        leftMatchNameTv.setText(pankouBean.getSchedule_left_team().getName());
        Glide.with(this)
                .load(ImageUtils.getCompressWebpUrl(pankouBean.getSchedule_left_team().getLogo()))
                .placeholder(com.torvenia.eric.R.mipmap.default_vp_logo)
                .dontAnimate()
                .into(leftMatchNameIv);
        Glide.with(this)
                .load(ImageUtils.getCompressWebpUrl(pankouBean.getSchedule_right_team().getLogo()))
                .placeholder(com.torvenia.eric.R.mipmap.default_vp_logo)
                .dontAnimate()
                .into(rightMatchIv);
        rightMatchNameTv.setText(pankouBean.getSchedule_right_team().getName());
    }

    /**
     * 比赛类型选择回调
     *
     * @param type 类型id
     */
    @Override
    public void onMatchTypeSelected(int type) {
        Log.d("jyf", type + "");
        // Choosing the type that is already active does nothing.
        if (gameType == type) {
            return;
        }
        gameType = type;
        for (VPPOChooseMatchBean bean : matchTypeList) {
            if (bean.getType() == type) {
                bean.setSelected(true);
            } else {
                bean.setSelected(false);
            }
        }
        matchTypeAdapter.setNewData(matchTypeList);
        matchLinearLayout.setVisibility(View.GONE);
        addMatchLinearLayout.setVisibility(View.VISIBLE);
        pkPleaseChooseMatchll.setVisibility(View.VISIBLE);
        pkTypeChoosell.setVisibility(View.GONE);
        crPleaseChooseMatchll.setVisibility(View.VISIBLE);
        confirmResultChoosell.setVisibility(View.GONE);
        pankouDescEdit.setVisibility(View.GONE);
        // A new game type throws away the chosen match, mode and team. The panes go back to their
        // placeholders and the commit button becomes disabled.
        selectedMatch = null;
        selectedPankouId = 0;
        pankouTypeChosen = false;
        pankouSelected = false;
        confirmResultChosen = false;
        updateCommitButton();
    }

    /**
     * 盘口选择回调
     *
     * @param pkId 盘口id
     */
    @Override
    public void onPanKouTypeSelected(int pkId) {
        // Re-tapping the mode that is already chosen returns early, so the team choice is kept.
        if (pkId == selectedPankouId) {
            return;
        }
        Log.d("jyfpk", pkId + "");
        for (VPPKTypeChooseBean bean : pankouTypeList) {
            if (bean.getPankouId() == pkId) {
                bean.setSelected(true);
            } else {
                bean.setSelected(false);
            }
        }
        selectedPankouId = pkId;
        // The beans were changed in place, so a full refresh is enough to redraw the selection
        // marks.
        pankouTypeAdapter.notifyDataSetChanged();
        pankouTypeChosen = true;
        confirmResultChosen = false;//清除之前选择
        crPleaseChooseMatchll.setVisibility(View.GONE);
        confirmResultChoosell.setVisibility(View.VISIBLE);

        // The mode is looked up first in teamOptions' match bean (set in edit mode), then in
        // selectedMatch. The first hit fills the description and the two team entries, re-checks
        // the commit button and returns.
        if (null != teamOptions && null != teamOptions.getMatchBean()) {
            for (POAddMatchListEntity.DataBean.MatchBean bean : teamOptions.getMatchBean()
                    .getMatch()) {
                if (bean.getId() == selectedPankouId) {
                    pankouDescEdit.setText(bean.getMatch_mode_description());
                    pankouDescEdit.setVisibility(View.VISIBLE);
                    fillResultsFromMatch(bean);
                    updateCommitButton();
                    return;
                }
            }
        }
        if (null != selectedMatch && null != selectedMatch.getMatch()) {
            for (POAddMatchListEntity.DataBean.MatchBean bean : selectedMatch.getMatch()) {
                if (bean.getId() == selectedPankouId) {
                    pankouDescEdit.setText(bean.getMatch_mode_description());
                    pankouDescEdit.setVisibility(View.VISIBLE);
                    fillResultsFromMatch(bean);
                    updateCommitButton();
                    return;
                }
            }
        }
    }

    /**
     * 确认结果队伍选择回调
     *
     * @param teamId 队伍id
     */
    @Override
    public void onTeamSelected(int teamId) {
        Log.d("jyfcr", teamId + "");

        // Keeps single selection: only the tapped team is marked, and the other is cleared.
        for (VPPOConfirmMatchResultBean bean : confirmResultList) {
            if (bean.getTeamId() == teamId) {
                bean.setSelected(true);
            } else {
                bean.setSelected(false);
            }
        }
        selectedTeamId = teamId;
        confirmResultChosen = true;
        confirmResultAdapter.setNewData(confirmResultList);
        updateCommitButton();
    }


    /**
     * Rebuilds the type list in the same way as initMatchTypeList but reuses its adapter. It must
     * therefore run after initMatchTypeList, which creates matchTypeAdapter.
     */
    private void resetMatchTypeForEdit() {
        matchTypeList.clear();
        int last_expert_game_type = SPUtils.getInt("push_opinion_expert_game_type");
        VPPOChooseMatchBean dota2 = new VPPOChooseMatchBean();
        dota2.setMatchTitle("Dota2");
        dota2.setType(1);

        VPPOChooseMatchBean csgo = new VPPOChooseMatchBean();
        csgo.setMatchTitle("CSGO");
        csgo.setType(6);

        VPPOChooseMatchBean lol = new VPPOChooseMatchBean();
        lol.setMatchTitle("LOL");
        lol.setType(2);

        switch (last_expert_game_type) {
            case 1:
                dota2.setSelected(true);
                gameType = 1;
                matchTypeList.add(dota2);
                break;
            case 2:
                lol.setSelected(true);
                gameType = 2;
                matchTypeList.add(lol);
                break;
            case 6:
                csgo.setSelected(true);
                gameType = 6;
                matchTypeList.add(csgo);
                break;
        }

        dota2_csgo_chooose_recycleView.setAdapter(matchTypeAdapter);
        matchTypeAdapter.setListener(this);
        matchTypeAdapter.setNewData(matchTypeList);
        updateCommitButton();
    }

    /**
     * @param schedule 赛程相关信息
     */
    private void showScheduleHeader(POEditDetailEntity.DataBean.SchemeBean.ScheduleBean schedule) {
        // Same layout as showMatchHeader, but the header data comes from the edited scheme's
        // schedule.
        matchNameTv.setText(schedule.getMatch_date() + "  " + schedule.getTitle());
        matchTimeTv.setText(schedule.getMatch_time());
        leftMatchNameTv.setText(schedule.getSchedule_left_team().getName());
        Glide.with(this)
                .load(ImageUtils.getCompressWebpUrl(schedule.getSchedule_left_team().getLogo()))
                .placeholder(com.torvenia.eric.R.mipmap.default_vp_logo)
                .dontAnimate()
                .into(leftMatchNameIv);
        Glide.with(this)
                .load(ImageUtils.getCompressWebpUrl(schedule.getSchedule_right_team().getLogo()))
                .placeholder(com.torvenia.eric.R.mipmap.default_vp_logo)
                .dontAnimate()
                .into(rightMatchIv);
        rightMatchNameTv.setText(schedule.getSchedule_right_team().getName());
    }

    /**
     * 显示编辑框中相关的比赛信息
     */
    private void showMatchHeaderForEdit(POAddMatchListEntity.DataBean pankouBean) {
        matchNameTv.setText(pankouBean.getDate() + "  " + pankouBean.getTitle());
        matchTimeTv.setText(pankouBean.getMatch_time());
        leftMatchNameTv.setText(pankouBean.getSchedule_left_team().getName());
        Glide.with(this)
                .load(ImageUtils.getCompressWebpUrl(pankouBean.getSchedule_left_team().getLogo()))
                .placeholder(com.torvenia.eric.R.mipmap.default_vp_logo)
                .dontAnimate()
                .into(leftMatchNameIv);
        Glide.with(this)
                .load(ImageUtils.getCompressWebpUrl(pankouBean.getSchedule_right_team().getLogo()))
                .placeholder(com.torvenia.eric.R.mipmap.default_vp_logo)
                .dontAnimate()
                .into(rightMatchIv);
        rightMatchNameTv.setText(pankouBean.getSchedule_right_team().getName());
    }

    /**
     * Offers only the scheme's own mode, already selected. The description shows the match title
     * rather than a mode description.
     */
    private void showEditScheme(POEditDetailEntity.DataBean.SchemeBean pankouBean) {
        pankouTypeList.clear();
        VPPKTypeChooseBean pkBean = new VPPKTypeChooseBean();
        pkBean.setPankouTitle(pankouBean.getMatch().getMode_name());
        pkBean.setPankouId(pankouBean.getMatch().getId());
        pkBean.setSelected(true);
        selectedPankouId = pankouBean.getMatch().getId();
        pankouDescEdit.setText(pankouBean.getMatch().getTitle());
        pankouDescEdit.setVisibility(View.VISIBLE);
        pankouTypeList.add(pkBean);
        pankouTypeAdapter.setNewData(pankouTypeList);
    }

    private void showTeamOptions(VPCreatePOBean.TeamOptionsBean teamOptionsBean) {
        pankouTypeList.clear();
        // The match bean's mode list must be non-null. An empty list leaves pankouTypeList cleared
        // and the adapter unchanged.
        if (teamOptionsBean.getMatchBean().getMatch().size() == 0) {
            return;
        }
        for (POAddMatchListEntity.DataBean.MatchBean bean : teamOptionsBean.getMatchBean()
                .getMatch()) {
            VPPKTypeChooseBean pkBean = new VPPKTypeChooseBean();
            pkBean.setPankouTitle(bean.getMode_name());
            pkBean.setPankouId(bean.getId());
            pkBean.setSelected(false);
            Log.d("matchBeanid is : ", bean.getId() + "pkbean mid " + teamOptionsBean.getMid());
            // The mode whose id in string form equals mid is pre-selected. For example, id 35
            // matches mid "35".
            if (String.valueOf(bean.getId()).equals(teamOptionsBean.getMid())) {
                pkBean.setSelected(true);
                pankouDescEdit.setText(bean.getMatch_mode_description());
                pankouDescEdit.setVisibility(View.VISIBLE);
            }
            pankouTypeList.add(pkBean);
        }
        pankouTypeAdapter.setNewData(pankouTypeList);
    }


    /**
     * Reads the teams from teamOptions.getMatchBeanForEdit(), which must be non-null, and
     * select_id must be numeric. The side whose option id equals select_id is marked selected and
     * becomes selectedTeamId. If neither side matches, selectedTeamId keeps its previous value.
     */
    private void fillConfirmResultsFromScheme() {
        confirmResultList.clear();
        VPPOConfirmMatchResultBean teamLeft = new VPPOConfirmMatchResultBean();
        teamLeft.setTeamName(teamOptions.getMatchBeanForEdit().getMatch().getLeft_team().getName
                () + "(" + teamOptions.getMatchBeanForEdit().getMatch().getLeft_team().getOdds
                () + ")");
        teamLeft.setTeamId(teamOptions.getMatchBeanForEdit().getMatch().getLeft_team().getOption_id());
        if (Integer.valueOf(teamOptions.getSelect_id()).intValue() == teamOptions.getMatchBeanForEdit().getMatch().getLeft_team().getOption_id()) {
            teamLeft.setSelected(true);
            selectedTeamId = teamOptions.getMatchBeanForEdit().getMatch().getLeft_team().getOption_id();
        } else {
            teamLeft.setSelected(false);
        }
        VPPOConfirmMatchResultBean teamRight = new VPPOConfirmMatchResultBean();
        teamRight.setTeamName(teamOptions.getMatchBeanForEdit().getMatch().getRight_team().getName
                () + "(" + teamOptions.getMatchBeanForEdit().getMatch().getRight_team().getOdds
                () + ")");
        teamRight.setTeamId(teamOptions.getMatchBeanForEdit().getMatch().getRight_team().getOption_id());
        if (Integer.valueOf(teamOptions.getSelect_id()).intValue() == teamOptions.getMatchBeanForEdit().getMatch().getRight_team().getOption_id()) {
            teamRight.setSelected(true);
            selectedTeamId = teamOptions.getMatchBeanForEdit().getMatch().getRight_team().getOption_id();
        } else {
            teamRight.setSelected(false);
        }
        confirmResultList.add(teamLeft);
        confirmResultList.add(teamRight);
        confirmResultAdapter.setNewData(confirmResultList);
    }

    private void fillConfirmResultsFromBean() {
        confirmResultList.clear();
        // Only the mode whose id equals mid yields entries. If none matches, the result list stays
        // empty.
        for (POAddMatchListEntity.DataBean.MatchBean bean : teamOptions.getMatchBean().getMatch()) {
            if (String.valueOf(bean.getId()).equals(teamOptions.getMid())) {
                VPPOConfirmMatchResultBean teamLeft = new VPPOConfirmMatchResultBean();
                teamLeft.setTeamName(bean.getLeft_team().getName() + "(" + bean.getLeft_team
                        ().getOdds() + ")");
                teamLeft.setTeamId(bean.getLeft_team().getOption_id());
                // Integer.equals with an autoboxed int compares the numbers, so this behaves like
                // an int comparison.
                if (Integer.valueOf(teamOptions.getSelect_id()).equals(bean.getLeft_team().getOption_id())) {
                    teamLeft.setSelected(true);
                    selectedTeamId = bean.getLeft_team().getOption_id();
                } else {
                    teamLeft.setSelected(false);
                }
                VPPOConfirmMatchResultBean teamRight = new VPPOConfirmMatchResultBean();
                teamRight.setTeamName(bean.getRight_team().getName() + "(" + bean.getRight_team()
                        .getOdds() + ")");
                teamRight.setTeamId(bean.getRight_team().getOption_id());
                if (Integer.valueOf(teamOptions.getSelect_id()).equals(bean.getRight_team().getOption_id())) {
                    teamRight.setSelected(true);
                    selectedTeamId = bean.getRight_team().getOption_id();
                } else {
                    teamRight.setSelected(false);
                }
                confirmResultList.add(teamLeft);
                confirmResultList.add(teamRight);
                confirmResultAdapter.setNewData(confirmResultList);
            }
        }
    }

    private boolean isReasonScrollable(EditText editText) {
        int scrollY = editText.getScrollY();
        // scrollRange is the text layout height minus the visible height inside the compound
        // paddings. For example, a layout of 600 in a 300-high view with 20 and 20 padding gives
        // 600 - 260 = 340.
        int scrollRange = editText.getLayout().getHeight()
                - (editText.getHeight() - editText.getCompoundPaddingTop() - editText.getCompoundPaddingBottom());
        if (scrollRange == 0) {
            return false;
        }
        // Returns true when the text is already scrolled, or when it can still move down by more
        // than one pixel. Text shorter than the view gives a negative range, so it returns false
        // at scroll 0.
        return scrollY > 0 || scrollY < scrollRange - 1;
    }


    @Override
    public void showHandicapTags(CreateHandicapTagsEntity entity) {
        // The tags are stored before rebuilding, so buildReasonViews now takes the non-null branch
        // and does not request another load.
        this.handicapTags = entity;
        buildReasonViews();
    }

    @Override
    public void showError(String msg) {

    }


}
