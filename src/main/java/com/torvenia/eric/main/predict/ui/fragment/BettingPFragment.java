/*
 * Lets a user stake gold on one of two bet options and shows what each side could pay back. The
 * bet detail and game type come in as fragment arguments. The user's balance is read from SPUtils
 * under "gold", and shortcut amounts and user detail are loaded through BetInfoPresenter, which
 * reports back through the BetUserShortcutCallback methods. The text entry, the four shortcut
 * buttons and the all-in button all set betGold, which then drives button highlighting, which bet
 * buttons are enabled and the possible-gain labels. A successful submit posts BetClearEvent and
 * finishes the host activity; pull-to-refresh reloads the user's balance.
 */
package com.torvenia.eric.main.predict.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.torvenia.eric.R;
import com.torvenia.eric.app.ApiManager;
import com.torvenia.eric.common.analytics.AnalyticsTracker;
import com.torvenia.eric.main.base.fragment.BaseLazyFragment;
import com.torvenia.eric.main.base.listener.NoDoubleClickListener;
import com.torvenia.eric.main.mine.bean.UserDetailBean;
import com.torvenia.eric.main.predict.bean.BetCustomShortcutKeyEntity;
import com.torvenia.eric.main.predict.bean.BetDetailInfo;
import com.torvenia.eric.main.predict.callback.BetUserShortcutCallback;
import com.torvenia.eric.main.predict.event.BetBalanceTipsViewHiddenEvent;
import com.torvenia.eric.main.predict.event.BetClearEvent;
import com.torvenia.eric.main.predict.event.BetShortcutSaveSuccessEvent;
import com.torvenia.eric.main.predict.presenter.BetInfoPresenter;
import com.torvenia.eric.main.predict.ui.activity.BetShortcutKeySetActivity;
import com.torvenia.eric.main.predict.ui.widget.PayBalanceNouEnoughDialog;
import com.torvenia.eric.main.web.VH5Activity;
import com.torvenia.eric.main.widget.VPDRefreshRecycler.VPPtrFrameLayout;
import com.torvenia.eric.main.widget.dialog.VPUnityDialog;
import com.torvenia.eric.utils.Logger;
import com.torvenia.eric.utils.StringUtils;
import com.torvenia.eric.utils.sp.SPUtils;
import com.torvenia.eric.utils.toast.ToastUtils;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

/**
 * Serves three roles: the view callback for BetInfoPresenter, the click listener for most of its
 * own views, and the pull-to-refresh handler for mPtrFrame.
 */
public class BettingPFragment extends BaseLazyFragment implements View.OnClickListener, BetUserShortcutCallback, PtrHandler {
    private final static String LOG_TAG = "BettingPFragmentLogger";
    @BindView(R.id.cp_bet_p_betting_content)
    public EditText mCurrentGolds;
    /**
     * Set in initData; hideKeyboard and the edit-button click need it, so both depend on initData
     * having run first.
     */
    private InputMethodManager inputMethodManager;

    @BindView(R.id.coin_bet_all_in_button)
    TextView mAllInButton;
    @BindView(R.id.bet_d2_left_bet_btn)
    Button mBetLeftBtn;
    @BindView(R.id.cp_bet_p_left_layout)
    RelativeLayout mBetLeftLayout;
    @BindView(R.id.cp_bet_p_left_may_gain)
    TextView mBetLeftMayGain;
    @BindView(R.id.cp_bet_p_left_name)
    TextView mBetLeftName;
    @BindView(R.id.cp_bet_p_left_rate)
    TextView mBetLeftOdds;
    @BindView(R.id.bet_d2_right_bet_btn)
    Button mBetRightBtn;
    @BindView(R.id.cp_bet_p_right_layout)
    RelativeLayout mBetRightLayout;
    @BindView(R.id.cp_bet_p_right_may_gain)
    TextView mBetRightMayGain;
    @BindView(R.id.cp_bet_p_right_name)
    TextView mBetRightName;
    @BindView(R.id.cp_bet_p_right_rate)
    TextView mBetRightOdds;
    @BindView(R.id.bet_d2_left_bet_layout)
    RelativeLayout mBottomLeftLayout;
    @BindView(R.id.bet_d2_left_may_gain)
    TextView mBottomLeftMayGain;
    @BindView(R.id.bet_d2_left_name)
    TextView mBottomLeftName;
    @BindView(R.id.bet_d2_right_bet_layout)
    RelativeLayout mBottomRightLayout;
    @BindView(R.id.bet_d2_right_may_gain)
    TextView mBottomRightMayGain;
    @BindView(R.id.bet_d2_right_name)
    TextView mBottomRightName;
    @BindView(R.id.imageView77)
    ConstraintLayout mCloseCl;
    @BindView(R.id.cp_bet_p_edit_button)
    ImageView mEditButton;
    @BindView(R.id.getPCoinTv)
    TextView mGetPCoinTv;
    @BindView(com.torvenia.esports.R.id.ptr_frame)
    VPPtrFrameLayout mPtrFrame;
    @BindView(R.id.root_rl)
    RelativeLayout mRootRl;
    @BindView(R.id.textView253)
    TextView mSetTv;
    @BindView(R.id.coin_bet_one_k_button)
    TextView mShortcutKeyButton1;
    @BindView(R.id.coin_bet_five_k_button)
    TextView mShortcutKeyButton2;
    @BindView(R.id.coin_bet_five_w_button)
    TextView mShortcutKeyButton3;
    @BindView(R.id.coin_bet_ten_w_button)
    TextView mShortcutKeyButton4;
    @BindView(R.id.cl_p_bet_shortcut_key)
    ConstraintLayout mTipsCl;
    @BindView(R.id.cp_bet_p_current_p)
    TextView mTotalGolds;
    /**
     * Read from arguments and may be null; onClick, bindTeamInfo and updateMayGain check for null,
     * while updateBetButtons reads its options only once a bet option name has been recorded.
     */
    private BetDetailInfo.DataBean betDetail;
    /**
     * Stays null until showShortcutKey runs; until then updateShortcutSelection returns before
     * highlighting anything.
     */
    private BetCustomShortcutKeyEntity shortcutKeyEntity;
    private BetInfoPresenter presenter;
    /**
     * Cached balance parsed from the SPUtils "gold" string; it caps the typed stake and is the
     * limit checkBalance compares against.
     */
    private long userGold;
    /**
     * Current stake; the text watcher and the shortcut and all-in clicks are what set it.
     */
    private long betGold = 0;
    /**
     * An empty value lets both bet buttons be enabled; otherwise it is compared with option ids to
     * pick a single side.
     */
    private String currentBetOption = "";
    /**
     * The four shortcut stakes, each a loaded option value times 1000; each stays 0 until
     * showShortcutKey runs.
     */
    private long oneKGold = 0;
    private long fiveKGold = 0;
    private long fiveWGold = 0;
    private long tenWGold = 0;
    /**
     * The argument read in initData replaces this default; it is sent as Game_type in
     * trackBetClick.
     */
    private String gameType = "dota2";


    /**
     * The two keys must match the ones initData reads back; initData assumes arguments exist, so
     * the fragment should be built here.
     */
    public static BettingPFragment newInstance(BetDetailInfo.DataBean mData, String gameType) {
        Bundle args = new Bundle();
        args.putSerializable("BetDetailInfo", mData);
        args.putString("predict_child_game_type", gameType);
        BettingPFragment fragment = new BettingPFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // Both showUserDetail and showUserDetailError call refreshComplete, which ends the
        // pull-to-refresh started here.
        presenter.loadUserDetail(getContext());
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_cp_bet_add_p;
    }

    @Override
    protected void initData() {
        // Order matters: presenter must exist before any presenter call, and betDetail must be
        // read before bindTeamInfo fills labels from it.
        mPtrFrame.setPtrHandler(this);
        presenter = new BetInfoPresenter(this);
        addPresenter(presenter);
        betDetail = (BetDetailInfo.DataBean) getArguments().getSerializable("BetDetailInfo");
        gameType = getArguments().getString("predict_child_game_type");
        // Besides wiring listeners, this seeds userGold and the balance label from SPUtils.
        bindClickListeners();
        bindTeamInfo();
        inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

        setupTipsText();

        // The loaded keys arrive in showShortcutKey, which sets button labels and shortcut stakes.
        presenter.loadShortcutKeys();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Uses presenter, so it relies on initData() having already created it.
        presenter.loadUserDetail(getContext());
    }

    /**
     * Shortcut load errors are ignored: button labels keep their layout text and the shortcut
     * stakes stay 0.
     */
    @Override
    public void showShortcutError(String errorMessage) {
    }

    /**
     * Called for every bet button press, including when betDetail is null and nothing is
     * submitted.
     */
    private void trackBetClick() {
        Map<String, String> properties = new HashMap<>();
        properties.put("Game_type", gameType);
        properties.put("Bet_type", "P豆");
        AnalyticsTracker.trackWithValueAndProperties("App_SQPH_YCXQ_DWQR_YSDJ", null, properties);
    }

    private void setupTipsText() {
        // Once the tips have been dismissed, the flag hides them at startup and posts the hidden
        // event so other subscribers hide theirs too.
        if (SPUtils.getBoolean("preferences_bet_dialog_tips_balance", false)) {
            mTipsCl.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(mTipsCl, View.GONE);
            ApiManager.getEventBus().post(new BetBalanceTipsViewHiddenEvent());
        }

        // Dismissal hides the tips, tells other subscribers and saves the flag, so later screens
        // start with the tips hidden.
        mCloseCl.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                mTipsCl.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(mTipsCl, View.GONE);
                ApiManager.getEventBus().post(new BetBalanceTipsViewHiddenEvent());
                SPUtils.put("preferences_bet_dialog_tips_balance", true);
            }
        });
        // Builds one line: plain tipsNo text followed by tipsGo as a bold, underlined, dark
        // clickable link.
        SpannableStringBuilder s = new SpannableStringBuilder();

        final String tipsNo = getString(R.string.bet_shortcut_key_set_tips_no);
        String tipsGo = getString(R.string.bet_shortcut_key_go_to_set);

        SpannableString s1 = new SpannableString(tipsNo);
        SpannableString s2 = new SpannableString(tipsGo);


        // Tapping the link also dismisses and persists the tips before opening the shortcut
        // settings screen; a saved change comes back as BetShortcutSaveSuccessEvent.
        s2.setSpan(new ClickListenerSpan(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                mTipsCl.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(mTipsCl, View.GONE);
                ApiManager.getEventBus().post(new BetBalanceTipsViewHiddenEvent());
                SPUtils.put("preferences_bet_dialog_tips_balance", true);

                BetShortcutKeySetActivity.Companion.startActivity(getContext());
            }
        }), 0, tipsGo.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        StyleSpan span1 = new StyleSpan(Typeface.BOLD);
        UnderlineSpan span2 = new UnderlineSpan();
        ForegroundColorSpan span3 = new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.color_3c3c3c));

        // All three styles cover the full tipsGo range, layered over the link drawing of
        // ClickListenerSpan.
        s2.setSpan(span1, 0, tipsGo.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        s2.setSpan(span2, 0, tipsGo.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        s2.setSpan(span3, 0, tipsGo.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        s.append(s1);
        s.append(s2);


        mSetTv.setText(s);
        // ClickableSpan only receives taps with LinkMovementMethod set; the transparent highlight
        // keeps the link from showing a tinted block when pressed.
        mSetTv.setMovementMethod(LinkMovementMethod.getInstance());
        mSetTv.setHighlightColor(ContextCompat.getColor(getContext(), R.color.transparent));
    }

    private void bindClickListeners() {
        mRootRl.setOnClickListener(this);
        mBetLeftBtn.setOnClickListener(this);
        mBetRightBtn.setOnClickListener(this);
        // Both bet buttons start disabled; only updateBetButtons enables them, and only once
        // betGold is above 0.
        mBetLeftBtn.setEnabled(false);
        mBetRightBtn.setEnabled(false);
        mEditButton.setOnClickListener(this);
        mShortcutKeyButton1.setOnClickListener(this);
        mShortcutKeyButton2.setOnClickListener(this);
        mShortcutKeyButton3.setOnClickListener(this);
        mShortcutKeyButton4.setOnClickListener(this);
        mAllInButton.setOnClickListener(this);
        mGetPCoinTv.setOnClickListener(this);
        mCurrentGolds.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String str = mCurrentGolds.getText().toString();
                Logger.d("TAG", str + userGold);
                if (!TextUtils.isEmpty(str.trim())) {
                    // The typed text becomes the stake directly.
                    betGold = Long.parseLong(str);
                } else {
                    betGold = 0;
                    // An emptied field is reset to "0", which re-enters this watcher and leaves
                    // betGold at 0; the cursor is then moved to the end.
                    mCurrentGolds.setText("0");
                    mCurrentGolds.setSelection(mCurrentGolds.getText().length());
                }
                // Clamp the entered amount to the user's balance
                if (!TextUtils.isEmpty(str.trim()) && Long.parseLong(str) > userGold) {
                    // setText re-enters the watcher with the balance. For example, balance 800 and
                    // typed 1200: the nested call sets betGold to 800, so the outer call goes on
                    // with 800 instead of 1200.
                    mCurrentGolds.setText(String.valueOf(userGold));
                    mCurrentGolds.setSelection(String.valueOf(userGold).length());
                }
                // Any text change clears the shortcut highlight; shortcut clicks call setText
                // first and then highlight their own button, so their highlight survives this.
                updateShortcutSelection(0);
                updateMayGain();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Seeds the balance from the cached string, with "0" when none is stored.
        userGold = Long.parseLong(SPUtils.getString("gold", "0"));
        mTotalGolds.setText(StringUtils.formatNumber(SPUtils.getString("gold", "0")));
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Reports the click to the GrowingIO agent before handling it.
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.bet_d2_left_bet_btn:
                if (betDetail != null) {
                    showLoading();
                    // The left button submits option index 0 and the right index 1; the loading
                    // shown here is dismissed in hideShortcutLoading or showShortcutResult.
                    presenter.submitGoldGuess(betGold, betDetail.getOptions().get(0).getId());
                }
                trackBetClick();
                break;
            case R.id.bet_d2_right_bet_btn:
                if (betDetail != null) {
                    showLoading();
                    presenter.submitGoldGuess(betGold, betDetail.getOptions().get(1).getId());
                }

                trackBetClick();
                break;
            case R.id.root_rl:
                hideKeyboard();
                break;
            case R.id.cp_bet_p_edit_button:
                mCurrentGolds.requestFocus();
                // Focuses the stake field and asks for the soft keyboard.
                inputMethodManager.showSoftInput(mCurrentGolds, InputMethodManager.SHOW_IMPLICIT);
                break;
            case R.id.getPCoinTv:
                VH5Activity.start(getContext());
                break;
            case R.id.coin_bet_all_in_button:
                // checkBalance(0) fails only when the balance is 0; a tap on an already selected
                // button does nothing.
                if (!checkBalance(0L) || mAllInButton.isSelected()) {
                    return;
                }

                // setText runs the watcher first, clearing highlights; betGold is then set again
                // and all-in highlighted as position 5.
                mCurrentGolds.setText(SPUtils.getString("gold", "0"));
                betGold = Long.parseLong(SPUtils.getString("gold", "0"));
                mCurrentGolds.setSelection(mCurrentGolds.getText().length());
                updateShortcutSelection(5);
                break;
            case R.id.coin_bet_one_k_button:
                // If the shortcut stake exceeds the balance, checkBalance shows the recharge
                // dialog and nothing changes. For example, 5000 against a balance of 3000.
                if (!checkBalance(this.oneKGold) || mShortcutKeyButton1.isSelected()) {
                    return;
                }

                mCurrentGolds.setText(String.valueOf(oneKGold));
                betGold = oneKGold;
                mCurrentGolds.setSelection(mCurrentGolds.getText().length());
                updateShortcutSelection(1);
                break;
            case R.id.coin_bet_five_k_button:
                if (!checkBalance(this.fiveKGold) || mShortcutKeyButton2.isSelected()) {
                    return;
                }

                mCurrentGolds.setText(String.valueOf(fiveKGold));
                betGold = fiveKGold;
                mCurrentGolds.setSelection(mCurrentGolds.getText().length());
                updateShortcutSelection(2);
                break;
            case R.id.coin_bet_five_w_button:
                if (!checkBalance(this.fiveWGold) || mShortcutKeyButton3.isSelected()) {
                    return;
                }

                mCurrentGolds.setText(String.valueOf(fiveWGold));
                betGold = fiveWGold;
                mCurrentGolds.setSelection(mCurrentGolds.getText().length());
                updateShortcutSelection(3);
                break;
            case R.id.coin_bet_ten_w_button:
                if (!checkBalance(this.tenWGold) || mShortcutKeyButton4.isSelected()) {
                    return;
                }

                mCurrentGolds.setText(String.valueOf(tenWGold));
                betGold = tenWGold;
                mCurrentGolds.setSelection(mCurrentGolds.getText().length());
                updateShortcutSelection(4);
                break;
            default:
                break;
        }
    }

    /**
     * Positions: 1 to 4 for the shortcut buttons, 5 for all-in and 0 for none. Every highlight is
     * cleared first, so at most one button stays selected.
     */
    private void updateShortcutSelection(int selectedPos) {
        mShortcutKeyButton1.setSelected(false);
        mShortcutKeyButton2.setSelected(false);
        mShortcutKeyButton3.setSelected(false);
        mShortcutKeyButton4.setSelected(false);
        mAllInButton.setSelected(false);

        // This early return runs before the switch, so all-in is not highlighted either until
        // shortcut keys have loaded.
        if (shortcutKeyEntity == null
                || shortcutKeyEntity.getData() == null
                || shortcutKeyEntity.getData().getParimutuel() == null) {
            return;
        }

        // A shortcut button is marked only when userGold is at least the option value as parsed
        // here.
        long val1 = Long.parseLong(shortcutKeyEntity.getData().getParimutuel().getGold().getOption1());
        long val2 = Long.parseLong(shortcutKeyEntity.getData().getParimutuel().getGold().getOption2());
        long val3 = Long.parseLong(shortcutKeyEntity.getData().getParimutuel().getGold().getOption3());
        long val4 = Long.parseLong(shortcutKeyEntity.getData().getParimutuel().getGold().getOption4());
        switch (selectedPos) {
            case 1:
                if (userGold >= val1) {
                    mShortcutKeyButton1.setSelected(true);
                }
                break;
            case 2:
                if (userGold >= val2) {
                    mShortcutKeyButton2.setSelected(true);
                }
                break;
            case 3:
                if (userGold >= val3) {
                    mShortcutKeyButton3.setSelected(true);
                }
                break;
            case 4:
                if (userGold >= val4) {
                    mShortcutKeyButton4.setSelected(true);
                }
                break;
            case 5:
                mAllInButton.setSelected(true);
                break;
            case 0:
            default:
                break;
        }
    }

    @Override
    public void showUserDetail(UserDetailBean mData) {
        // mData is not read; the balance is reloaded from SPUtils instead, then the refresh header
        // is closed.
        userGold = Long.parseLong(SPUtils.getString("gold", "0"));
        mTotalGolds.setText(StringUtils.formatNumber(SPUtils.getString("gold", "0")));
        mPtrFrame.refreshComplete();
    }

    @Override
    public void showUserDetailError(String mErrorMsg) {
        mPtrFrame.refreshComplete();
    }

    /**
     * Success path: hides loading, shows the success toast, posts BetClearEvent and finishes the
     * host activity if this fragment is still attached.
     */
    @Override
    public void hideShortcutLoading() {
        dismissLoading();
        ToastUtils.showToast(getContext(), getString(R.string.vp_diamond_predict_success_tips));

        ApiManager.getEventBus().post(new BetClearEvent());

        if (isAdded()) getActivity().finish();
    }

    @Override
    public void showShortcutResult(String errorCode, String errorMessage) {
        dismissLoading();
        Logger.dd(LOG_TAG, errorCode + errorMessage);
        // Error codes containing this value show PayBalanceNouEnoughDialog with the server
        // message; any other error is shown as a toast.
        if (errorCode.contains("542001")) {
            PayBalanceNouEnoughDialog dialog = new PayBalanceNouEnoughDialog(getContext(), errorMessage, 3);
            dialog.show();
            VdsAgent.showDialog(dialog);
        } else ToastUtils.showToast(getContext(), errorMessage);
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void showShortcutKey(BetCustomShortcutKeyEntity entity) {
        this.shortcutKeyEntity = entity;
        // Labels show the raw option with "K", while the stake is the value times 1000. For
        // example, "5" shows "5K" and stakes 5000.
        mShortcutKeyButton1.setText(entity.getData().getParimutuel().getGold().getOption1() + "K");
        mShortcutKeyButton2.setText(entity.getData().getParimutuel().getGold().getOption2() + "K");
        mShortcutKeyButton3.setText(entity.getData().getParimutuel().getGold().getOption3() + "K");
        mShortcutKeyButton4.setText(entity.getData().getParimutuel().getGold().getOption4() + "K");
        this.oneKGold = Long.parseLong(entity.getData().getParimutuel().getGold().getOption1()) * 1000;
        this.fiveKGold = Long.parseLong(entity.getData().getParimutuel().getGold().getOption2()) * 1000;
        this.fiveWGold = Long.parseLong(entity.getData().getParimutuel().getGold().getOption3()) * 1000;
        this.tenWGold = Long.parseLong(entity.getData().getParimutuel().getGold().getOption4()) * 1000;
    }

    private void bindTeamInfo() {
        if (betDetail != null) {
            // Fills names and odds for both sides; possible gains start at "0" until a stake is
            // entered.
            mBetLeftName.setText(betDetail.getTeams().getLeft().getOption_name());
            mBetLeftMayGain.setText("0");
            mBetLeftOdds.setText("" + betDetail.getTeams().getLeft().getOdds());
            mBetRightName.setText(betDetail.getTeams().getRight().getOption_name());
            mBetRightMayGain.setText("0");
            mBetRightOdds.setText("" + betDetail.getTeams().getRight().getOdds());

            mBottomLeftName.setText(betDetail.getTeams().getLeft().getOption_name());
            mBottomRightName.setText(betDetail.getTeams().getRight().getOption_name());
        }

    }

    /**
     * Records the option name if one is given, disables both sides and hides the bottom gains,
     * then lets updateBetButtons re-enable whatever the current stake and option allow.
     */
    public void onBetSubmitting(String betPName) {
        if (!TextUtils.isEmpty(betPName)) {
            currentBetOption = betPName;
        }

        Logger.d("TAG", "currentBetGold : " + betGold + " betPName : " + currentBetOption);
        mBetLeftBtn.setEnabled(false);
        mBetRightBtn.setEnabled(false);
        mBottomLeftName.setEnabled(false);
        mBottomRightName.setEnabled(false);
        mBottomLeftMayGain.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(mBottomLeftMayGain, View.GONE);
        mBottomRightMayGain.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(mBottomRightMayGain, View.GONE);

        updateBetButtons();
    }

    /**
     * With a stake of 0 or less, everything is disabled. Otherwise this only enables: both sides
     * when no option is recorded, or the side whose option id matches, and nothing if neither
     * matches.
     */
    private void updateBetButtons() {
        if (betGold > 0) {
            if (TextUtils.isEmpty(currentBetOption)) {
                mBetLeftBtn.setEnabled(true);
                mBetRightBtn.setEnabled(true);
                mBottomLeftName.setEnabled(true);
                mBottomRightName.setEnabled(true);
                return;
            }
            // The id is turned into a string for the comparison. For example, currentBetOption
            // "12" and a first option with id 12 enable only the left side.
            if (currentBetOption.equals(betDetail.getOptions().get(0).getId() + "")) {
                mBetLeftBtn.setEnabled(true);
                mBottomLeftName.setEnabled(true);
                return;
            }
            if (currentBetOption.equals(betDetail.getOptions().get(1).getId() + "")) {
                mBetRightBtn.setEnabled(true);
                mBottomRightName.setEnabled(true);
            }
        } else {
            mBetLeftBtn.setEnabled(false);
            mBetRightBtn.setEnabled(false);
            mBottomLeftName.setEnabled(false);
            mBottomRightName.setEnabled(false);
        }
    }

    private void updateMayGain() {
        // Runs before the betDetail check, so the buttons follow the stake even without odds.
        updateBetButtons();
        // The gain is the stake times the odds, cut to an int. For example, 1000 at odds 1.85
        // shows 1850. Without betDetail there are no odds, so the gains are left as they are.
        if (betDetail == null) {
            return;
        }
        mBetLeftMayGain.setText(StringUtils.formatNumber(String.valueOf(BigDecimal.valueOf(betGold).multiply(BigDecimal.valueOf(betDetail.getTeams().getLeft().getOdds())).intValue())));
        mBetRightMayGain.setText(StringUtils.formatNumber(String.valueOf(BigDecimal.valueOf(betGold).multiply(BigDecimal.valueOf(betDetail.getTeams().getRight().getOdds())).intValue())));
    }

    /**
     * Returns false and shows a recharge dialog when the balance is 0 or needGold exceeds it. For
     * example, a balance of 3000 with needGold 5000 opens the dialog; the main button opens
     * VH5Activity.
     */
    private boolean checkBalance(long needGold) {
        boolean check = true;
        if (userGold == 0 || needGold > userGold) {
            String cancel = getResources().getString(R.string.btn_cancel);
            String txtGo = getResources().getString(R.string.txt_go_balance);

            String content = getString(R.string.need_more_p_coins_tips) + "\n" +
                    getString(R.string.rchange_pcoin_tip_refresh);
            check = false;

            new VPUnityDialog.Builder(getContext())
                    .subTitle(content)
                    .mainButton(txtGo)
                    .cancelButton(cancel)
                    .onMainButtonClick(this::openRechargePage)
                    .show();
        }
        return check;
    }

    private void openRechargePage() {
        VH5Activity.start(getContext());
    }


    @Override
    public void hideKeyboard() {
        // Needs inputMethodManager, which initData sets.
        inputMethodManager.hideSoftInputFromWindow(mCurrentGolds.getWindowToken(), 0);
    }


    /**
     * Wraps a View.OnClickListener so it can be used as a ClickableSpan inside styled text.
     */
    class ClickListenerSpan extends ClickableSpan implements View.OnClickListener {

        private final View.OnClickListener listener;

        public ClickListenerSpan(View.OnClickListener listener) {
            this.listener = listener;
        }

        @Override
        @Instrumented
        public void onClick(View widget) {
            VdsAgent.onClick(this, widget);
            listener.onClick(widget);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Draws the span in the paint's link colour and turns off the underline the span
            // itself would draw.
            ds.setColor(ds.linkColor);
            ds.setUnderlineText(false);
        }
    }

    //保存成功，重新加载
    @Subscribe
    public void onEventMainThread(BetShortcutSaveSuccessEvent event) {
        // The reload reaches showShortcutKey, which updates labels and stakes but does not change
        // any current highlight.
        presenter.loadShortcutKeys();
    }

    @Subscribe
    public void onEventMainThread(BetBalanceTipsViewHiddenEvent event) {
        // The views may not be bound yet when the event arrives; this only hides the tips and does
        // not save the flag.
        if(mTipsCl!=null){
        mTipsCl.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(mTipsCl, View.GONE);
        }
    }
}
