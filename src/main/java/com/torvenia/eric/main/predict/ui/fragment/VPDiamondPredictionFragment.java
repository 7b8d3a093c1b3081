/*
 * Runs a diamond wager screen for a two-sided match. It shows both teams with their odds, lets the
 * user pick a side and type or tap an amount, previews the possible winnings and submits the bet
 * through the presenter. The presenter is created in initData; it loads the balance and the
 * shortcut amounts and answers through showShortcutUser, showShortcutEntity and showModel. A few
 * shared fields tie the flow together: inputAmount mirrors the edit text, selectedOption records
 * the chosen side, balance caps the amount, and selectedShortcutKey decides which chip stays
 * highlighted. A custom number keyboard slides in and out with an animator whose started flag
 * keeps show and hide in step, and EventBus events refresh the shortcuts, the balance label and
 * the tips banner.
 */
package com.torvenia.eric.main.predict.ui.fragment;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.torvenia.eric.R;
import com.torvenia.eric.app.ApiManager;
import com.torvenia.eric.common.analytics.AnalyticsTracker;
import com.torvenia.eric.common.constant.AppConstants;
import com.torvenia.eric.common.entity.VPModel;
import com.torvenia.eric.main.base.listener.NoDoubleClickListener;
import com.torvenia.eric.main.base.fragment.BaseLazyFragment;
import com.torvenia.eric.main.inventory.ui.activity.InventoryActivity;
import com.torvenia.eric.main.mine.bean.UserDetailBean;
import com.torvenia.eric.main.mine.item.UserDetailItem;
import com.torvenia.eric.main.predict.adapter.BetBalanceShortcutKeyAdapter;
import com.torvenia.eric.main.predict.callback.BetShortcutKeyCallback;
import com.torvenia.eric.main.predict.bean.BetCustomShortcutKeyEntity;
import com.torvenia.eric.main.predict.bean.BetDetailInfo;
import com.torvenia.eric.main.predict.bean.BetShortcutKeyModel;
import com.torvenia.eric.main.predict.event.BetBalanceTipsViewHiddenEvent;
import com.torvenia.eric.main.predict.event.BetClearEvent;
import com.torvenia.eric.main.predict.event.BetShortcutSaveSuccessEvent;
import com.torvenia.eric.main.predict.presenter.PredictActionPresenter;
import com.torvenia.eric.main.predict.ui.activity.BetShortcutKeySetActivity;
import com.torvenia.eric.utils.AppUtils;
import com.torvenia.eric.utils.ImageUtils;
import com.torvenia.eric.utils.MathUtil;
import com.torvenia.eric.utils.StringUtils;
import com.torvenia.eric.utils.numberKerboard.CustomKeyboardView;
import com.torvenia.eric.utils.numberKerboard.VPKeyboardAnimationUtil;
import com.torvenia.eric.utils.numberKerboard.VPNumberKeyboardUtil;
import com.torvenia.eric.utils.sp.SPUtils;
import com.torvenia.eric.utils.toast.ToastUtils;
import com.torvenia.eric.utils.token.VPDiamondTextWatcher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

/**
 * Serves as the chip adapter's selection listener, the presenter's callback, and the custom
 * keyboard's OK and hide listener. All of these routes act on the same input field and option
 * state.
 */
public class VPDiamondPredictionFragment
        extends BaseLazyFragment
        implements BetBalanceShortcutKeyAdapter.OnShortcutKeySelectListener,
        BetShortcutKeyCallback,
        VPNumberKeyboardUtil.OnOkClick,
        VPNumberKeyboardUtil.VPKeyBoardListener {
    @BindView(R.id.diamond_blance_tv)
    TextView diamondBalance;
    @BindView(R.id.textView11)
    TextView leftChooseBtn;
    @BindView(R.id.textView19)
    TextView rightChooseBtn;
    @BindView(R.id.textView51)
    TextView confrimBtn;
    @BindView(R.id.vp_diamond_pre_get_diamond_btn)
    TextView getDiamondBtn;
    @BindView(R.id.textView8)
    TextView leftOddsTextView;
    @BindView(R.id.textView10)
    TextView rightOddsTextView;
    @BindView(R.id.get_left_tv)
    TextView leftIncomeTv;
    @BindView(R.id.get_right_tv)
    TextView rightIncomeTv;
    @BindView(R.id.imageView9)
    ImageView leftTeamImageView;
    @BindView(R.id.imageView21)
    ImageView rightTeamImageView;
    @BindView(R.id.textView4)
    TextView leftTeamNameTextView;
    @BindView(R.id.textView5)
    TextView rightTeamNameTextView;
    @BindView(R.id.betShortcutKeyRv)
    RecyclerView mRv;
    @BindView(R.id.tipsCl)
    ConstraintLayout mTipsCl;
    @BindView(R.id.textView253)
    TextView mSetTv;
    @BindView(R.id.textView24)
    TextView leftIncomeTitleTv;
    @BindView(R.id.textView26)
    TextView rightIncomeTitleTv;
    @BindView(R.id.imageView77)
    ConstraintLayout mCloseCl;
    @BindView(R.id.root_cl)
    ConstraintLayout rootCl;
    @BindView(R.id.po_input_diamond_num_et)
    EditText inputDiamondNumEt;

    /**
     * Written to the inventory game-type preference just before the get-diamond button opens
     * InventoryActivity.
     */
    private static final String CS_GAME_ID = "730";
    /**
     * These values are both indexes into betDetail.getOptions() and direction codes for
     * chooseOption and updateOptionButtons.
     */
    private static final int LEFT_CHOICE = 0;
    private static final int RIGHT_CHOICE = 1;
    private PredictActionPresenter presenter;
    /**
     * Parsed copy of the edit text, kept current by the text watcher and set to 0 when the field
     * is empty. It feeds the income preview and is the amount sent by placeDiamondBet.
     */
    private double inputAmount = 0;
    /**
     * 3 means no side has been chosen and makes onOkClick refuse to submit; 0 and 1 match
     * LEFT_CHOICE and RIGHT_CHOICE.
     */
    private int selectedOption = 3;
    /**
     * Set only by selectOptionById. When it is non-empty, the side buttons pass notEmptyData as
     * true.
     */
    private String selectedOptionId = "";
    private CustomKeyboardView keyboardView;
    private VPNumberKeyboardUtil numberKeyboardUtil;
    private ObjectAnimator keyboardAnimator;
    /**
     * Stops a second show animation from starting while one is already up. The delayed show task
     * sets it and reverseKeyboardAnimation clears it.
     */
    private boolean keyboardAnimatorStarted = false;
    private BetBalanceShortcutKeyAdapter shortcutKeyAdapter;
    private BetDetailInfo.DataBean betDetail;
    /**
     * The last chip tapped; the text watcher compares it with the field to decide whether the
     * highlight still applies.
     */
    private BetShortcutKeyModel selectedShortcutKey;
    /**
     * Filled by showShortcutUser and 0 until then. Before that callback, any positive entry
     * exceeds it and the watcher replaces the text with "0.0".
     */
    private double balance;
    /**
     * Default analytics label, replaced in initData by the argument value.
     */
    private String gameType = "dota2";


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_vp_diamond_prediction;
    }

    /**
     * Stores the bet detail and child game type under the same keys that initData reads back. A
     * mismatch in either key leaves the fragment with null data.
     */
    public static VPDiamondPredictionFragment newInstance(BetDetailInfo.DataBean dataBean, String type) {
        Bundle args = new Bundle();
        args.putSerializable("BetDetailInfo", dataBean);
        args.putString("predict_child_game_type", type);

        VPDiamondPredictionFragment fragment = new VPDiamondPredictionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The order matters. The presenter must exist before both loads go through it. betDetail is
     * read before bindTeamInfo uses it. initShortcutKeyList creates the adapter before
     * loadShortcutKeys, whose result reaches showShortcutEntity and is handed to that adapter.
     */
    @Override
    protected void initData() {
        presenter = new PredictActionPresenter(this);
        setPresenter(presenter);
        presenter.loadUserDetail(getActivity());


        betDetail = (BetDetailInfo.DataBean) getArguments().getSerializable("BetDetailInfo");
        gameType = getArguments().getString("predict_child_game_type");
        initInputViews();
        bindTeamInfo();
        initShortcutKeyList();
        presenter.loadShortcutKeys();
        initBetTipsView();
    }

    /**
     * Called from onOkClick only after every side and amount check has passed. It tags one
     * analytics event with the game type and a fixed bet-type label.
     */
    private void reportBetClick() {
        Map<String, String> propertyMap = new HashMap<>();
        propertyMap.put("Game_type", gameType);
        propertyMap.put("Bet_type", "钻石");
        AnalyticsTracker.trackWithValueAndProperties("App_SQPH_YCXQ_QRYC_YSDJ", null, propertyMap);
    }

    /**
     * The tip banner is hidden for good once the preference flag is set, which happens through
     * either the close button or the link. Each hide posts BetBalanceTipsViewHiddenEvent, so every
     * subscriber, including this fragment's own handler, hides its banner too.
     */
    private void initBetTipsView() {
        if (SPUtils.getBoolean("preferences_bet_dialog_tips_balance", false)) {
            mTipsCl.setVisibility(View.GONE);
            ApiManager.getEventBus().post(new BetBalanceTipsViewHiddenEvent());
        }
        mCloseCl.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                mTipsCl.setVisibility(View.GONE);
                ApiManager.getEventBus().post(new BetBalanceTipsViewHiddenEvent());
                SPUtils.put("preferences_bet_dialog_tips_balance", true);
            }
        });

        // Builds plain tip text followed by a link segment that is bold, underlined and colored.
        // Only the link segment carries the clickable span.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();

        String tipsText = getString(R.string.bet_shortcut_key_set_tips_no);
        String linkText = getString(R.string.bet_shortcut_key_go_to_set);
        SpannableString tipsSpannable = new SpannableString(tipsText);
        SpannableString linkSpannable = new SpannableString(linkText);

        // Clicking the link hides the banner, sets the flag and opens the shortcut setup screen.
        // BetShortcutSaveSuccessEvent later brings the edited values back.
        ListenerClickableSpan clickableSpan = new ListenerClickableSpan(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTipsCl.setVisibility(View.GONE);
                ApiManager.getEventBus().post(new BetBalanceTipsViewHiddenEvent());
                SPUtils.put("preferences_bet_dialog_tips_balance", true);
                BetShortcutKeySetActivity.Companion.startActivity(getContext());
            }
        });
        linkSpannable.setSpan(clickableSpan, 0, linkText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
        UnderlineSpan underlineSpan = new UnderlineSpan();
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.color_3c3c3c));
        linkSpannable.setSpan(styleSpan, 0, linkText.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        linkSpannable.setSpan(underlineSpan, 0, linkText.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        linkSpannable.setSpan(colorSpan, 0, linkText.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        spannableStringBuilder.append(tipsSpannable);
        spannableStringBuilder.append(linkSpannable);
        mSetTv.setText(spannableStringBuilder);
        // Without LinkMovementMethod the ClickableSpan never receives taps; the transparent
        // highlight removes the tint shown on press.
        mSetTv.setMovementMethod(LinkMovementMethod.getInstance());
        mSetTv.setHighlightColor(ContextCompat.getColor(getContext(), R.color.transparent));
    }

    private void initShortcutKeyList() {
        shortcutKeyAdapter = new BetBalanceShortcutKeyAdapter(getContext(), this);
        // Five columns hold all five chips built in showShortcutEntity on a single row.
        mRv.setLayoutManager(new GridLayoutManager(getContext(), 5));
        mRv.setAdapter(shortcutKeyAdapter);
    }

    /**
     * Wires the custom keyboard to the amount field, adds two text watchers, and sets the handlers
     * for both side buttons, the get-diamond button and the confirm button.
     */
    private void initInputViews() {
        keyboardView = rootView.findViewById(R.id.keyboard_view);
        numberKeyboardUtil = new VPNumberKeyboardUtil(getContext(), false, this, keyboardView);
        numberKeyboardUtil.setOnOkClick(this);
        // The field takes decimal numbers; input comes from the custom keyboard, which is attached
        // on the first tap rather than in advance.
        inputDiamondNumEt.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        inputDiamondNumEt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AppUtils.isFastClick()) {
                    return;
                }
                numberKeyboardUtil.attachTo(inputDiamondNumEt);
                numberKeyboardUtil.showInitKeyBoard();
                inputDiamondNumEt.requestFocus();
                inputDiamondNumEt.setFocusable(true);
                inputDiamondNumEt.setFocusableInTouchMode(true);
                // The slide-in animation starts 100 ms after the tap on this thread's looper, and
                // only if no show animator is already marked as started.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        if (!keyboardAnimatorStarted) {
                            keyboardAnimator = VPKeyboardAnimationUtil.isKeyboardShowAnimation(rootCl, keyboardView);
                            keyboardAnimatorStarted = true;
                        }
                    }
                }, 100);
            }
        });
        // Watchers run in the order they were added, so VPDiamondTextWatcher handles each edit
        // before the watcher below parses the text.
        inputDiamondNumEt.addTextChangedListener(new VPDiamondTextWatcher(inputDiamondNumEt));
        inputDiamondNumEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // If the text cannot be parsed, for example a lone ".", parseDouble throws.
                // inputAmount, the button colors and the preview then keep their previous values.
                try {
                    String amtStr = inputDiamondNumEt.getText().toString();
                    Log.d("dangqian he  yu e", amtStr + VPDiamondPredictionFragment.this.balance);
                    // An empty field sets inputAmount to 0, so the preview falls to zero and the
                    // confirm button turns grey.
                    if (!TextUtils.isEmpty(amtStr)) {
                        inputAmount = Double.parseDouble(amtStr);
                    } else {
                        inputAmount = 0;
                    }
                    // An amount above the balance is replaced with the balance text. For example,
                    // with a balance of 120.0, typing 150 becomes "120.0". That setText runs this
                    // watcher again with the capped value.
                    if (!TextUtils.isEmpty(amtStr) && Double.parseDouble(amtStr) > balance) {
                        inputDiamondNumEt.setText(balance + "");
                        inputDiamondNumEt.setSelection((balance + "").length());
                    }
                    // 0.1 is the smallest amount the confirm button lights up for, the same floor
                    // that onOkClick enforces.
                    if (!TextUtils.isEmpty(amtStr) && Double.parseDouble(amtStr) >= 0.1) {
                        updateConfirmButton(true);
                    } else {
                        updateConfirmButton(false);
                    }
                    // A regular chip stays highlighted only while the field text equals its value,
                    // ignoring case; any other edit clears the selection.
                    if (selectedShortcutKey != null && !selectedShortcutKey.getValue().equalsIgnoreCase(inputDiamondNumEt.getText().toString())) {
                        if (selectedShortcutKey.getType() != 5) {
                            shortcutKeyAdapter.clearSelection();
                        }
                    }
                    // The whole-balance chip stays highlighted only while the text equals
                    // String.valueOf(balance), such as "120.0" and not "120".
                    if (selectedShortcutKey != null && selectedShortcutKey.getType() == 5) {
                        if (!inputDiamondNumEt.getText().toString().equalsIgnoreCase(String.valueOf(balance))) {
                            shortcutKeyAdapter.clearSelection();
                        }
                    }
                    updateIncomeText();
                } catch (Exception e) {
                }
            }
        });

        leftChooseBtn.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Because isOnClick is true, chooseOption skips both of its notEmptyData
                        // branches, so both calls here take the same path.
                        if (!TextUtils.isEmpty(selectedOptionId)) {
                            chooseOption(LEFT_CHOICE, true, true);
                        } else {
                            chooseOption(LEFT_CHOICE, false, true);
                        }
                    }
                });


        rightChooseBtn.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!TextUtils.isEmpty(selectedOptionId)) {
                            chooseOption(RIGHT_CHOICE, true, true);
                        } else {
                            chooseOption(RIGHT_CHOICE, false, true);
                        }
                    }
                });
        // Stores the game type and index 1 in preferences before starting InventoryActivity.
        getDiamondBtn.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        SPUtils.put("preferences_inventory_game_type", CS_GAME_ID);
                        SPUtils.put("preferences_inventory_steam_index", 1);
                        InventoryActivity.launcher.start(getActivity());
                    }
                });
        // The on-screen confirm button and the keyboard's OK key both go through onOkClick.
        confrimBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onOkClick();
            }
        });
    }

    /**
     * Each preview is inputAmount times that option's odds, rounded by
     * MathUtil.doubleResultTo2Decimal; for example, 10 × 1.85 gives 18.5 for the left side. The
     * odds here come from getOptions, while the header shows the odds from getTeams. With fewer
     * than two options it returns and leaves the current text.
     */
    @SuppressLint("SetTextI18n")
    private void updateIncomeText() {
        if (betDetail == null || betDetail.getOptions() == null || betDetail.getOptions().size() < 2) {
            return;
        }
        leftIncomeTv.setText(String.valueOf(
                MathUtil.doubleResultTo2Decimal(
                        inputAmount * betDetail.getOptions().get(0).getOdds())));

        rightIncomeTv.setText(String.valueOf(
                MathUtil.doubleResultTo2Decimal(
                        inputAmount * betDetail.getOptions().get(1).getOdds())));
        // The cursor moves back to the end after each refresh, so digits from the custom keyboard
        // are appended.
        if (!TextUtils.isEmpty(inputDiamondNumEt.getText().toString())) {
            inputDiamondNumEt.setSelection(inputDiamondNumEt.getText().length());
        }
    }

    /**
     * Does the same as the field's click handler, without the fast-click check. It also puts the
     * cursor at the end and refreshes the preview, so the preview is current once the keyboard
     * shows.
     */
    private void openKeyboard() {
        numberKeyboardUtil.attachTo(inputDiamondNumEt);
        numberKeyboardUtil.showInitKeyBoard();
        inputDiamondNumEt.requestFocus();
        inputDiamondNumEt.setFocusable(true);
        inputDiamondNumEt.setFocusableInTouchMode(true);
        inputDiamondNumEt.setSelection(inputDiamondNumEt.getText().length());
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (!keyboardAnimatorStarted) {
                    keyboardAnimator = VPKeyboardAnimationUtil.isKeyboardShowAnimation(rootCl, keyboardView);
                    keyboardAnimatorStarted = true;
                }
            }
        }, 100);
        updateIncomeText();
    }

    /**
     * The flag is cleared at once so the next open can animate again; the reverse itself runs 100
     * ms later on the animator created by the last show.
     */
    private void reverseKeyboardAnimation() {
        keyboardAnimatorStarted = false;
        new Handler().postDelayed(new Runnable() {
            public void run() {
                keyboardAnimator.reverse();
            }
        }, 100);
    }

    /**
     * Called by the custom keyboard when it is dismissed.
     */
    @Override
    public void hideKeyboard() {
        reverseKeyboardAnimation();
    }

    /**
     * Loads both logos through the compressed WebP URL with a placeholder and no fade-in. It fills
     * names and odds from getTeams and resets both incomes to "0.0". Nothing changes when
     * betDetail is null.
     */
    private void bindTeamInfo() {
        if (betDetail != null) {
            Glide.with(getContext())
                    .load(ImageUtils.getCompressWebpUrl(betDetail.getTeams().getLeft().getOption_logo()))
                    .placeholder(R.mipmap.default_vp_logo)
                    .dontAnimate()
                    .into(leftTeamImageView);

            Glide.with(getContext())
                    .load(ImageUtils.getCompressWebpUrl(betDetail.getTeams().getRight().getOption_logo()))
                    .placeholder(R.mipmap.default_vp_logo)
                    .dontAnimate()
                    .into(rightTeamImageView);

            leftTeamNameTextView.setText(betDetail.getTeams().getLeft().getOption_name());
            leftOddsTextView.setText(String.valueOf(betDetail.getTeams().getLeft().getOdds()));

            rightTeamNameTextView.setText(betDetail.getTeams().getRight().getOption_name());
            rightOddsTextView.setText(String.valueOf(betDetail.getTeams().getRight().getOdds()));

            leftIncomeTv.setText("0.0");
            rightIncomeTv.setText("0.0");
        }
    }

    /**
     * Preselects a side from outside by option id. The id is compared as a string with the ids at
     * index 0 and then index 1; an id matching neither selects nothing but stays stored. An empty
     * id calls chooseOption(LEFT_CHOICE, false, false), which returns at once.
     */
    public void selectOptionById(String targetOptionId) {
        if (!TextUtils.isEmpty(targetOptionId)) {
            selectedOptionId = targetOptionId;
            if (betDetail != null) {
                if (selectedOptionId.equals(betDetail.getOptions().get(LEFT_CHOICE).getId() + "")) {
                    chooseOption(LEFT_CHOICE, true, false);
                } else if (selectedOptionId.equals(betDetail.getOptions().get(RIGHT_CHOICE).getId() + "")) {
                    chooseOption(RIGHT_CHOICE, true, false);
                }
            }
        } else {
            chooseOption(LEFT_CHOICE, false, false);
        }
    }

    /**
     * Returns right away when the call is neither a click nor backed by a preset id. A preset call
     * also locks the other side through updateOptionButtons. Otherwise it opens the keyboard,
     * marks the chosen button and clears its label, restores the other side's label and records
     * selectedOption.
     */
    private void chooseOption(int direction, boolean notEmptyData, boolean isOnClick) {
        if (!isOnClick && !notEmptyData) {
            return;
        }
        if (!isOnClick && notEmptyData) {
            updateOptionButtons(direction);
        }
        inputDiamondNumEt.requestFocus();
        inputDiamondNumEt.setFocusable(true);
        inputDiamondNumEt.setFocusableInTouchMode(true);
        openKeyboard();
        switch (direction) {
            case LEFT_CHOICE:
                // The selected button shows no text, while the deselected one gets the choose
                // label back; a button already selected is left untouched.
                if (!leftChooseBtn.isSelected()) {
                    leftChooseBtn.setSelected(true);
                    leftChooseBtn.setText("");
                    if (rightChooseBtn.isSelected()) {
                        rightChooseBtn.setSelected(false);
                        rightChooseBtn.setText(getContext().getResources().getString(R.string.choose_pic));
                    }
                }
                selectedOption = 0;
                // Passing true only lights the button when inputAmount is already at least 0.1;
                // otherwise the current colors stay.
                updateConfirmButton(true);
                break;
            case RIGHT_CHOICE:
                if (!rightChooseBtn.isSelected()) {
                    rightChooseBtn.setSelected(true);
                    rightChooseBtn.setText("");
                    if (leftChooseBtn.isSelected()) {
                        leftChooseBtn.setSelected(false);
                        leftChooseBtn.setText(getContext().getResources().getString(R.string.choose_pic));
                    }
                }
                selectedOption = 1;
                updateConfirmButton(true);
                break;
            default:
                break;
        }
    }

    /**
     * Used only for preset selections. It disables and greys the opposite button so the user
     * cannot switch sides; the chosen button keeps its current style.
     */
    private void updateOptionButtons(int direction) {
        switch (direction) {
            case LEFT_CHOICE:
                leftChooseBtn.setEnabled(true);
                rightChooseBtn.setEnabled(false);
                rightChooseBtn.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_diamond_charge_num_gray_edit_rectangle));
                rightChooseBtn.setTextColor(ContextCompat.getColor(getContext(), R.color.color_d2d2d2));
                selectedOption = 0;
                break;
            case RIGHT_CHOICE:
                leftChooseBtn.setEnabled(false);
                leftChooseBtn.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_diamond_charge_num_gray_edit_rectangle));
                leftChooseBtn.setTextColor(ContextCompat.getColor(getContext(), R.color.color_d2d2d2));
                rightChooseBtn.setEnabled(true);
                selectedOption = 1;
                break;
            default:
                break;
        }
    }

    /**
     * true paints the active colors only when the amount is at least 0.1, while false always
     * paints the inactive colors. Only the colors change: the button stays clickable, and
     * onOkClick does the real checks.
     */
    private void updateConfirmButton(boolean notEmpty) {
        if (notEmpty) {
            if (inputAmount >= 0.1) {
                confrimBtn.setTextColor(getResources().getColor(R.color.white));
                confrimBtn.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_3c3c3c));
            }
        } else {
            confrimBtn.setTextColor(getResources().getColor(R.color.color_a0a0a0));
            confrimBtn.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_f7f7f7));
        }
    }

    /**
     * Called after a successful bet. It hides the loader, shows a toast, posts BetClearEvent and
     * finishes the host activity only while the fragment is still attached.
     */
    @Override
    public void showModel(VPModel model) {
        hideLoading();
        ToastUtils.showToast(getContext(), getString(R.string.vp_diamond_predict_success_tips));
        ApiManager.getEventBus().post(new BetClearEvent());
        if (isAdded()) {
            getActivity().finish();
        }
    }

    /**
     * On a successful user-detail event, the label is re-formatted from the "diamond" preference
     * string; the balance field used for capping is left as it is.
     */
    @Subscribe
    public void onEventMainThread(UserDetailItem userDetailItem) {
        if (userDetailItem == null) {
            return;
        }
        if (userDetailItem.getValue().equals(AppConstants.ResultState.SUCCESS)) {
            diamondBalance.setText(StringUtils.formatNumberFloat2(SPUtils.getString("diamond", "0")));
        }
    }

    @Override
    public void showShortcutMessage(String message) {

    }

    /**
     * The loader is hidden so a failed request does not leave the spinner showing behind the
     * toast.
     */
    @Override
    public void showShortcutWarning(String message) {
        hideLoading();
        ToastUtils.showToast(getContext(), message);
    }

    /**
     * Builds the five chips. Positions 0 to 3 are type-1 amounts from the diamond section of the
     * parimutuel settings. Position 4 has an empty value, which onShortcutKeySelected replaces
     * with the current balance.
     */
    @Override
    public void showShortcutEntity(BetCustomShortcutKeyEntity shortcutKeyEntity) {
        ArrayList<BetShortcutKeyModel> modelList = new ArrayList<BetShortcutKeyModel>();
        modelList.add(new BetShortcutKeyModel(1,
                0, "", shortcutKeyEntity.getData().getParimutuel().getDiamond().getOption1(), false));
        modelList.add(new BetShortcutKeyModel(1,
                1, "", shortcutKeyEntity.getData().getParimutuel().getDiamond().getOption2(), false));
        modelList.add(new BetShortcutKeyModel(1,
                2, "", shortcutKeyEntity.getData().getParimutuel().getDiamond().getOption3(), false));
        modelList.add(new BetShortcutKeyModel(1,
                3, "", shortcutKeyEntity.getData().getParimutuel().getDiamond().getOption4(), false));
        // Type 5 is the "whole balance" key
        modelList.add(new BetShortcutKeyModel(5,
                4, "", "", false));
        shortcutKeyAdapter.setNewData(modelList);
    }

    @Override
    public void showShortcutFailure(String message) {

    }

    /**
     * Sets both the visible label and the balance that the text watcher uses to cap the amount.
     */
    @Override
    public void showShortcutUser(UserDetailBean userDetailBean) {
        if (userDetailBean == null) {
            return;
        }
        diamondBalance.setText(String.valueOf(userDetailBean.getDiamond()));
        balance = userDetailBean.getDiamond();
    }

    @Override
    public void showKeyboard() {

    }

    /**
     * Checks run in this order: side chosen, field not empty, at least 0.1, at most 50000. For
     * example, with a balance of 70000, typing 60000 passes the cap but fails the 50000 limit. The
     * amount sent is inputAmount, while the checks read the text itself.
     */
    @Override
    public void onOkClick() {
        if (selectedOption == 3) {
            ToastUtils.showToast(getContext(), getString(R.string.vp_diamond_please_input_geuss_aim_tips));
            return;
        }
        if (TextUtils.isEmpty(inputDiamondNumEt.getText().toString())) {
            ToastUtils.showToast(getContext(), getString(R.string.vp_diamond_please_input_geuss_number_tips));
            return;
        }
        if (Double.valueOf(inputDiamondNumEt.getText().toString()) < 0.1) {
            ToastUtils.showToast(getContext(), getString(R.string.vp_diamond_please_input_geuss_number_no_one_tips));
            return;
        }
        if (Double.valueOf(inputDiamondNumEt.getText().toString()) > 50000) {
            ToastUtils.showToast(getContext(), getString(R.string.vp_diamond_please_input_geuss_number_not_enough_five_tips));
            return;
        }
        // No request goes out when betDetail is null. Any selectedOption other than 0 or 1 also
        // sends nothing.
        if (betDetail != null) {
            switch (selectedOption) {
                case 0:
                    showLoading();
                    presenter.placeDiamondBet(String.valueOf(inputAmount), String.valueOf(betDetail.getOptions().get(LEFT_CHOICE).getId()), String.valueOf(betDetail.getId()), getContext());
                    break;
                case 1:
                    showLoading();
                    presenter.placeDiamondBet(String.valueOf(inputAmount), String.valueOf(betDetail.getOptions().get(RIGHT_CHOICE).getId()), String.valueOf(betDetail.getId()), getContext());
                    break;
                default:
                    break;
            }
        }
        //上报bet data
        reportBetClick();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onShortcutKeySelected(BetShortcutKeyModel shortcutKey) {
        selectedShortcutKey = shortcutKey;
        inputDiamondNumEt.requestFocus();
        inputDiamondNumEt.setFocusable(true);
        inputDiamondNumEt.setFocusableInTouchMode(true);
        openKeyboard();
        if (shortcutKey.getType() != 5) {
            inputDiamondNumEt.setText(shortcutKey.getValue());
        } else {
            inputDiamondNumEt.setText(balance + "");
            inputDiamondNumEt.setSelection((balance + "").length());
        }
    }

    /**
     * Reloads the chips after the setup screen saves new amounts; the result comes back through
     * showShortcutEntity.
     */
    @Subscribe
    public void onEventMainThread(BetShortcutSaveSuccessEvent event) {
        presenter.loadShortcutKeys();
    }

    /**
     * Skips the hide when mTipsCl is null, such as when the views are not bound.
     */
    @Subscribe
    public void onEventMainThread(BetBalanceTipsViewHiddenEvent event) {
        if (mTipsCl != null) {
            mTipsCl.setVisibility(View.GONE);
        }
    }

    /**
     * Turns a View.OnClickListener into a ClickableSpan. Its updateDrawState paints the text in
     * the paint's link color and turns off the underline.
     */
    class ListenerClickableSpan extends ClickableSpan implements View.OnClickListener {
        private final View.OnClickListener clickListener;

        public ListenerClickableSpan(View.OnClickListener listener) {
            clickListener = listener;
        }

        @Override
        public void onClick(View view) {
            clickListener.onClick(view);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(ds.linkColor);
            ds.setUnderlineText(false);
        }
    }
}
