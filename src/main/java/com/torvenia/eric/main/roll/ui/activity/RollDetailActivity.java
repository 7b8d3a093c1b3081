/*
 * Shows one roll room: the owner card, event info, a prize grid, a bottom status button, and paged
 * lists of friends, participants and winners, with pull-to-refresh over a sticky header. initView
 * reads the roll id and asks RollDetailPresenter to load. The presenter answers through the
 * RollDetailView callbacks: the header is filled by bindHomerInfo, tabs and pages are built on the
 * first data and only retitled later, and the user's own result is fetched when logged in. During
 * a refresh the status button is swapped for a loader and comes back from showMyResult,
 * showResultFailure or showDetailFailure, or from bindHomerInfo for logged-out users. Join, share,
 * captcha and VIP flows start from the button and end in presenter callbacks that mostly reload
 * the detail.
 */
package com.torvenia.eric.main.roll.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.pixplicity.sharp.Sharp;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.torvenia.eric.R;
import com.torvenia.eric.common.analytics.AnalyticsTracker;
import com.torvenia.eric.common.entity.VPModel;
import com.torvenia.eric.main.auth.payload.AuthEvent;
import com.torvenia.eric.main.base.activity.BaseActivity;
import com.torvenia.eric.main.base.adapter.MyPagerAdapter;
import com.torvenia.eric.main.base.listener.NoDoubleClickListener;
import com.torvenia.eric.main.mine.ui.activity.UserHomeActivity;
import com.torvenia.eric.main.roll.adapter.RollItemsAdapter;
import com.torvenia.eric.main.roll.bean.RollCaptcha;
import com.torvenia.eric.main.roll.bean.RollDHomer;
import com.torvenia.eric.main.roll.bean.RollDItems;
import com.torvenia.eric.main.roll.bean.RollDResult;
import com.torvenia.eric.main.roll.bean.RollResult;
import com.torvenia.eric.main.roll.bean.RollVipJoinEntity;
import com.torvenia.eric.main.roll.presenter.RollDetailPresenter;
import com.torvenia.eric.main.roll.ui.fragment.RollFriendsListFragment;
import com.torvenia.eric.main.roll.ui.fragment.RollParticipantListFragment;
import com.torvenia.eric.main.roll.ui.fragment.RollWinnerListFragment;
import com.torvenia.eric.main.widget.VPDRefreshRecycler.VPPtrFrameLayout;
import com.torvenia.eric.main.widget.dialog.RollResultDialog;
import com.torvenia.eric.main.widget.layoutmanager.WrapContentLinearLayoutManager;
import com.torvenia.eric.main.widget.magicindicator.MagicIndicator;
import com.torvenia.eric.main.widget.magicindicator.ViewPagerHelper;
import com.torvenia.eric.main.widget.magicindicator.buildins.UIUtil;
import com.torvenia.eric.main.widget.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.torvenia.eric.main.widget.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.torvenia.eric.main.widget.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.torvenia.eric.main.widget.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.torvenia.eric.main.widget.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import com.torvenia.eric.main.widget.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerRichTitleView;
import com.torvenia.eric.main.widget.magicindicator.buildins.commonnavigator.titles.SimplePagerRichTitleView;
import com.torvenia.eric.main.widget.recyclerview.NoScrollRecyclerView;
import com.torvenia.eric.main.widget.textview.LevelTextView;
import com.torvenia.eric.main.widget.viewgroup.CommonRadioGroup;
import com.torvenia.eric.main.widget.viewgroup.StickyNavLayout;
import com.torvenia.eric.push.bean.GeTuiBean;
import com.torvenia.eric.utils.AppUtils;
import com.torvenia.eric.utils.DialogUtils;
import com.torvenia.eric.utils.ImageUtils;
import com.torvenia.eric.utils.Logger;
import com.torvenia.eric.utils.ScreenUtil;
import com.torvenia.eric.utils.sp.SPUtils;
import com.torvenia.eric.utils.toast.ToastUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

/**
 * Serves as the view for RollDetailPresenter, as its own click listener and as the PtrHandler of
 * mPtrLayout. Roll flags such as hasFriendsTab, isVipRoll, isPlayer, canJoin and isOwner are
 * copied from detail responses and read later by click handlers. They therefore reflect the most
 * recent bind, not the server state at the moment of a tap.
 */
public class RollDetailActivity extends BaseActivity implements View.OnClickListener, RollDetailPresenter.RollDetailView, PtrHandler {

    /**
     * Intent extra key for the roll id. Every start overload writes it and readIntentExtras reads
     * it back.
     */
    public static final String ROLL_ID_KEY = "Roll_id";
    /**
     * Intent extra key for the entry source. A value of 1 makes initView also fetch the result
     * dialog data; when the extra is absent the value is 0.
     */
    public static final String WHERE_FROM_KEY = "whereFrom";
    @BindView(com.torvenia.esports.R.id.toolbar_left_imagebtn_back)
    ImageButton mToolBack;

    @BindView(com.torvenia.esports.R.id.toolbar_middle_title)
    TextView mToolTitle;

    @BindView(R.id.id_stickynavlayout_indicator)
    MagicIndicator mIndicator;

    @BindView(R.id.id_stickynavlayout_viewpager)
    ViewPager mContentViewPager;

    @BindView(com.torvenia.esports.R.id.items_loading)
    ProgressWheel mItemsLoading;

    @BindView(R.id.items_rv)
    NoScrollRecyclerView mItemsRv;

    @BindView(R.id.empty_tx)
    TextView mItemsEmpty;

    @BindView(R.id.homer_avatar)
    CircleImageView mHomerAvatar;

    @BindView(R.id.homer_level)
    LevelTextView mHomerLevel;

    @BindView(R.id.homer_name)
    TextView mHomerName;

    @BindView(R.id.homer_tag_rv)
    CommonRadioGroup mHomerTagsRv;

    @BindView(R.id.iv_ext_tag)
    TextView mIvExtTag;

    @BindView(R.id.event_detail)
    TextView mEventDetail;

    @BindView(R.id.event_detail_title)
    TextView mEventDetailTitle;

    @BindView(R.id.event_detail_space)
    View mEventDetailSpace;

    @BindView(R.id.event_time)
    TextView mEventTime;

    @BindView(R.id.event_time_title)
    TextView mEventTimeTitle;

    @BindView(R.id.event_other_title)
    TextView mEventOtherTitle;

    @BindView(R.id.event_other)
    TextView mEventOther;

    @BindView(R.id.event_info_title)
    TextView mEventInfoTitle;

    @BindView(R.id.event_info)
    RecyclerView mEventInfo;

    @BindView(R.id.items_total_info)
    TextView mItemsTotalInfo;

    @BindView(R.id.items_btn_hide)
    TextView mButtonHide;

    @BindView(R.id.event_time_status)
    TextView mStatusDes;

    @BindView(R.id.status_btn_des)
    TextView mStatusBtnDes;

    @BindView(R.id.status_btn_des_h5)
    TextView mStatusBtnDesSub;

    @BindView(R.id.status_btn_img)
    ImageView mStatusBtnImg;

    /**
     * Loader shown in place of mStatusBtn while a refresh or the user's result is pending. The
     * code paths here toggle the two views as a pair, one GONE and the other VISIBLE.
     */
    @BindView(R.id.status_btn_loading)
    LinearLayout mStatusBtnLoading;

    @BindView(R.id.event_detail_rules)
    TextView mRollRules;

    @BindView(R.id.status_btn)
    LinearLayout mStatusBtn;

    /**
     * Pull-to-refresh frame. Its handler is detached whenever the sticky header is partly
     * scrolled, and each load or failure callback calls refreshComplete to close it.
     */
    @BindView(com.torvenia.esports.R.id.ptr_frame)
    VPPtrFrameLayout mPtrLayout;

    @BindView(R.id.id_stickynavlayout_topview)
    ScrollView mScrollView;

    /**
     * Sticky container that holds the header and the pager. Its scrollY and scroll percent decide
     * whether a pull may start, and updateTopViews is called after the header content changes
     * size.
     */
    @BindView(R.id.id_stick)
    StickyNavLayout stickyNavLayout;

    /**
     * Recreated on every setupItems call. The expand toggle's listener reads this field, so it
     * always acts on the newest adapter.
     */
    private RollItemsAdapter itemsAdapter;
    private int whereFrom;
    /**
     * Tab strip navigator built in setupTabs. refreshTabs calls notifyDataSetChanged on it, so it
     * must exist before any count setter runs.
     */
    private CommonNavigator navigator;
    /**
     * Stays null until the first setupTabs and setupViewPager pass. showDetail uses this null to
     * decide whether tabs still have to be built or only retitled.
     */
    private MyPagerAdapter pagerAdapter;
    /**
     * Titles in page order: the optional friends tab, then participants, then winners. The
     * navigator adapter reads this field on each call, so replacing the list and then notifying
     * the navigator is enough to retitle the tabs.
     */
    private ArrayList<String> tabTitles;
    private RollDetailPresenter rollDetailPresenter;
    /**
     * Set only when showMyResult sees a win that has items. While it is non-null, the status
     * button opens the reward dialog instead of starting any join or share flow.
     */
    private RollDResult rollResult;
    /**
     * Image view of the most recently opened join dialog. showCaptcha draws into it and does
     * nothing while it is still null.
     */
    private ImageView captchaView;

    private RollFriendsListFragment friendsFragment;
    private RollParticipantListFragment participantFragment;
    private RollWinnerListFragment winnerFragment;

    /**
     * Pages handed to MyPagerAdapter in the same order as tabTitles. setupViewPager clears and
     * refills the list, so earlier fragment instances are dropped from it.
     */
    private List<Fragment> fragments = new ArrayList<>();

    /**
     * Starts empty but becomes null when the intent lacks the extra. Checks use TextUtils.isEmpty,
     * which treats both cases as missing.
     */
    private String rollId = "";
    /**
     * True when basic is_private equals 2. It adds the friends tab at position 0 and switches the
     * status button to the term and share flow.
     */
    private boolean hasFriendsTab = false;
    /**
     * True when is_private equals 4. It selects the VIP description text and the VIP join request.
     */
    private boolean isVipRoll = false;

    /**
     * Minimum share count taken from ext. showShareSuccess only toasts when this is above zero or
     * when the user is already a player.
     */
    private int minShareNum = 0;
    private boolean isPlayer = false;
    /**
     * False while status is 2, 3 or 4 and true otherwise. showMyResult combines it with isPlayer
     * to show the disabled no-reward label.
     */
    private boolean canJoin = false;
    /**
     * When true, showMyResult and showResultFailure keep the status button hidden.
     */
    private boolean isOwner = false;

    /**
     * Tab counts. A value above zero adds a second line holding the number to that tab's title,
     * and zero shows the plain title.
     */
    private int friendsCount = 0;
    private int participantsCount = 0;
    private int winnerCount = 0;

    /**
     * Share payload taken from the owner and ext blocks and passed to the share dialog. shareLink
     * keeps its last value when a response carries a null link.
     */
    private String shareLink = "";
    private String shareTitle = "";
    private String shareDesc = "";
    private String shareImage = "";
    /**
     * Read from the boolean extra. When true, the pager setup jumps to the last tab and sticks the
     * navigation bar.
     */
    private boolean autoSelectLast = false;

    private boolean isStuck;

    /**
     * Copied from the items paging in showDetailItems. The status button click uses them to demand
     * the matching bindings before a normal join.
     */
    private boolean hasDib = false;
    private boolean hasSteam = false;

    /**
     * Opens the detail with only the roll id. whereFrom then defaults to 0 and autoSelectLast to
     * false.
     */
    public static void start(Context context, String rollId) {
        Intent intent = new Intent(context, RollDetailActivity.class);
        intent.putExtra(ROLL_ID_KEY, rollId);
        context.startActivity(intent);
    }

    public static void start(Context context, String rollId, boolean auto) {
        Intent intent = new Intent(context, RollDetailActivity.class);
        intent.putExtra(ROLL_ID_KEY, rollId);
        intent.putExtra("arg_param_boolean", auto);
        context.startActivity(intent);
    }

    /**
     * Full form of start: whereFrom 1 also triggers the result dialog fetch, and auto opens the
     * screen on the last tab.
     */
    public static void start(Context context, String rollId, int whereFrom, boolean auto) {
        Intent intent = new Intent(context, RollDetailActivity.class);
        intent.putExtra(ROLL_ID_KEY, rollId);
        intent.putExtra(WHERE_FROM_KEY, whereFrom);
        intent.putExtra("arg_param_boolean", auto);
        context.startActivity(intent);
    }

    /**
     * Passes the push content, the topic id and the image list under their own extra keys,
     * together with the roll id.
     */
    public static void start(Context context, String rollId, boolean auto, String content, String topicId, ArrayList<GeTuiBean.RollImages> items) {
        Intent intent = new Intent(context, RollDetailActivity.class);
        intent.putExtra(ROLL_ID_KEY, rollId);
        intent.putExtra("arg_param_item_txt", content);
        intent.putExtra("arg_param_item_topic_id", topicId);
        intent.putExtra("imgList", items);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_roll_detail;
    }

    /**
     * A pull may start only when the sticky container is scrolled fully to the top. Dragging down
     * inside a scrolled page therefore scrolls back instead of refreshing.
     */
    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return stickyNavLayout.getScrollY() == 0;
    }

    /**
     * With a roll id, this reloads the detail and swaps the status button for its loader until a
     * result or failure callback restores it. Without an id the pull is closed at once so the
     * header does not stay open.
     */
    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        if (!TextUtils.isEmpty(rollId)) {
            rollDetailPresenter.reloadRollDetail(rollId);
            mStatusBtn.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(mStatusBtn, View.GONE);
            mStatusBtnLoading.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(mStatusBtnLoading, View.VISIBLE);
        } else {
            mPtrLayout.refreshComplete();
        }
    }

    /**
     * Order matters here. The presenter must exist before any load is requested. readIntentExtras
     * must run before initToolbar, whose title uses rollId, and before the load itself. When the
     * id is missing nothing is requested.
     */
    @Override
    protected void initView() {
        // Read first so it is already set when the first response builds the pager.
        autoSelectLast = getIntent().getBooleanExtra("arg_param_boolean", false);
        rollDetailPresenter = new RollDetailPresenter(this, this);
        setPresenter(rollDetailPresenter);
        readIntentExtras();
        initListeners();
        initToolbar();
        if (!TextUtils.isEmpty(rollId)) {
            rollDetailPresenter.loadRollDetail(rollId);
            // Entry source 1 also asks for the result dialog data, which showDialogInfo displays.
            if (whereFrom == 1) {
                rollDetailPresenter.fetchRollDialogInfo(rollId);
            }
        }
    }

    private void readIntentExtras() {
        rollId = getIntent().getStringExtra(ROLL_ID_KEY);
        whereFrom = getIntent().getIntExtra(WHERE_FROM_KEY, 0);
    }

    /**
     * Installs the pull handler and follows the sticky state. Any scroll percent other than
     * exactly 0 turns refresh off.
     */
    private void initListeners() {
        mPtrLayout.setPtrHandler(this);
        stickyNavLayout.setOnStickStateChangeListener(new StickyNavLayout.onStickStateChangeListener() {
            @Override
            public void isStick(boolean stick) {
                isStuck = stick;
            }

            @Override
            public void scrollPercent(float percent) {
                Logger.e("zk", "percent = " + percent);
                setPtrEnabled(percent == 0);
            }
        });
    }

    /**
     * Disabling also detaches the handler so no refresh callbacks arrive while the header is
     * partly scrolled. Enabling reattaches this activity as the handler.
     */
    public void setPtrEnabled(boolean isEnable) {
        if (isEnable) {
            mPtrLayout.setEnabled(true);
            mPtrLayout.setPtrHandler(this);
        } else {
            mPtrLayout.setEnabled(false);
            mPtrLayout.setPtrHandler(null);
        }
    }

    /**
     * Only the toolbar back button is routed here, and it closes the screen.
     */
    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case com.torvenia.esports.R.id.toolbar_left_imagebtn_back:
                finish();
                break;
        }
    }

    private void initToolbar() {
        // The title is the sub-title string, a space, then the id. For example, id 1001 gives
        // "<sub title> 1001".
        mToolTitle.setText(String.valueOf(getString(R.string.roll_sub_title) + " " + rollId));
        mToolBack.setOnClickListener(this);
    }

    /**
     * Reload path. It refreshes counts, tab titles and fragment data, but does not rebuild tabs or
     * pages once built. The tab set (friends tab or not) is fixed by the first successful load.
     */
    @Override
    public void showDetail(RollDHomer resDetail, RollDItems resItems) {
        // The header part is skipped when the detail or its data is null. The items part below
        // still runs, so resItems itself must be non-null.
        if (resDetail != null && resDetail.getData() != null) {
            // The two tab flags are fixed on the first build. Later responses do not change which
            // pages exist, only their titles and contents.
            boolean tabsMissing = pagerAdapter == null;
            if (tabsMissing) {
                hasFriendsTab = resDetail.getData().getBasic().getIs_private() == 2;
                isVipRoll = resDetail.getData().getBasic().getIs_private() == 4;
            }
            bindHomerInfo(resDetail);
            // Counts are stored before tabs are built or retitled so the titles carry the new
            // numbers.
            participantsCount = resDetail.getData().getPlayers_info().getPlayers_count();
            winnerCount = resDetail.getData().getPlayers_info().getWin_count();
            if (tabsMissing) {
                setupTabs();
                setupViewPager(resDetail);
            } else {
                refreshTabs();
            }
            // After each detail response the participant and winner pages reload their lists. The
            // friends page only receives the updated player flag.
            refreshFragments(resDetail.getData().getStatus_info().isIs_player());
        }

        // Both branches hide the loader. An empty or null list shows the empty text instead of the
        // grid.
        if (resItems.getData() != null && resItems.getData().size() > 0) {
            mItemsLoading.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(mItemsLoading, View.GONE);
            setupItems(resItems);
        } else {
            mItemsLoading.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(mItemsLoading, View.GONE);
            mItemsEmpty.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(mItemsEmpty, View.VISIBLE);
        }
        // The header height may have changed after rebinding, so the sticky layout remeasures it
        // before the pull is closed.
        stickyNavLayout.updateTopViews();
        mPtrLayout.refreshComplete();
        // The user's own result exists only when logged in. It decides the final status button
        // state and reveals the button.
        if (AppUtils.isLogin()) {
            rollDetailPresenter.fetchRollResult(rollId);
        }
    }

    /**
     * Unlike showDetail, this recomputes both roll flags and rebuilds the navigator, fragments and
     * pager on every call, replacing any earlier pages. Items are not touched here.
     */
    @Override
    public void showDetailHomer(RollDHomer resDetail) {
        if (resDetail != null && resDetail.getData() != null) {
            hasFriendsTab = resDetail.getData().getBasic().getIs_private() == 2;
            isVipRoll = resDetail.getData().getBasic().getIs_private() == 4;
            bindHomerInfo(resDetail);
            participantsCount = resDetail.getData().getPlayers_info().getPlayers_count();
            winnerCount = resDetail.getData().getPlayers_info().getWin_count();
            setupTabs();
            setupViewPager(resDetail);
            if (AppUtils.isLogin()) {
                rollDetailPresenter.fetchRollResult(rollId);
            }
        }
    }

    @Override
    public void showDetailError(String error) {

    }

    /**
     * Each count setter retitles the tabs at once through refreshTabs. That call dereferences
     * pagerAdapter and navigator, so the tabs must already be built.
     */
    public void setFriendsCount(int friendsCount) {
        this.friendsCount = friendsCount;
        refreshTabs();
    }

    public void setWinnerCount(int winnerCount) {
        this.winnerCount = winnerCount;
        refreshTabs();
    }

    public void setParticipantsCount(int participantsCount) {
        this.participantsCount = participantsCount;
        refreshTabs();
    }

    /**
     * Builds titles the same way as setupTabs and must keep the same order as the pages. For
     * example, participantsCount 12 gives the participant title, a space, a newline and "(12)".
     * The list is replaced rather than edited, and the navigator re-reads it after
     * notifyDataSetChanged.
     */
    public void refreshTabs() {
        tabTitles = new ArrayList<>();
        if (hasFriendsTab) {
            if (friendsCount > 0)
                tabTitles.add(getString(R.string.roll_detail_tab_friends_nor) + " \n" + "(" + friendsCount + ")");
            else
                tabTitles.add(getString(R.string.roll_detail_tab_friends_nor));
        }

        if (participantsCount > 0) {
            tabTitles.add(getString(R.string.roll_detail_tab_participant_nor) + " \n" + "(" + participantsCount + ")");
        } else {
            tabTitles.add(getString(R.string.roll_detail_tab_participant_nor));
        }

        if (winnerCount > 0) {
            tabTitles.add(getString(R.string.roll_detail_tab_winner_nor) + " \n" + "(" + winnerCount + ")");
        } else {
            tabTitles.add(getString(R.string.roll_detail_tab_winner_nor));
        }
        pagerAdapter.setTitles(tabTitles);
        navigator.notifyDataSetChanged();
    }

    @Override
    public void showDialogInfo(RollResult result) {
        // Opens the result dialog with the topic fields, text and images from the response. The
        // result and its data are used without null checks.
        showResultDialog(result.getData().getTopic_id(), result.getData().getTopic_title(), result.getData().getTopic_game_type(), result.getData().getTxt(), result.getData().getItems());
    }

    @Override
    public void showDialogFailure(String error) {

    }

    @Override
    public void showDetailFailure(String error) {
        // Closes the pull and brings back the status button without changing its label, because no
        // result fetch follows a failure.
        stickyNavLayout.updateTopViews();
        mPtrLayout.refreshComplete();
        mStatusBtn.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(mStatusBtn, View.VISIBLE);
        mStatusBtnLoading.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(mStatusBtnLoading, View.GONE);
    }

    @Override
    public void showDetailItems(RollDItems resItems) {
        if (resItems.getData() != null && resItems.getData().size() > 0) {
            mItemsLoading.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(mItemsLoading, View.GONE);
            setupItems(resItems);
            // hasDib and hasSteam change only when the list is non-empty. An empty response keeps
            // the earlier values.
            hasDib = resItems.getPaging().isHas_dib();
            hasSteam = resItems.getPaging().isHas_steam();
        } else {
            mItemsLoading.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(mItemsLoading, View.GONE);
            mItemsEmpty.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(mItemsEmpty, View.VISIBLE);
        }
        stickyNavLayout.updateTopViews();
        mPtrLayout.refreshComplete();
    }

    @Override
    public void showVipJoinFailure(String error) {
        // Shows the empty items text and the message, and closes any pull in progress.
        mItemsLoading.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(mItemsLoading, View.GONE);
        mItemsEmpty.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(mItemsEmpty, View.VISIBLE);
        ToastUtils.showToast(this, error);
        mPtrLayout.refreshComplete();
    }

    @Override
    public void showJoinSuccess(VPModel resJoin) {
        hideLoading();
        // Code "204" counts as a successful join, which shows a toast and reloads. Any other code
        // shows the server message and requests a new captcha for the next attempt.
        if (resJoin.getCode() != null && resJoin.getCode().equalsIgnoreCase("204")) {
            ToastUtils.showToast(this, getString(R.string.toast_roll_join_successful));
            rollDetailPresenter.reloadRollDetail(rollId);
        } else {
            rollDetailPresenter.fetchRollCaptcha();
            ToastUtils.showToast(this, resJoin.getMessage());
        }
    }

    @Override
    public void showJoinFailure(String error) {
        // A failed request also fetches a new captcha, which showCaptcha draws into the last join
        // dialog's image view.
        hideLoading();
        ToastUtils.showToast(this, error);
        rollDetailPresenter.fetchRollCaptcha();
    }

    @Override
    public void showShareSuccess() {
        // Reloads so the counts and the button reflect the share. The toast appears only when a
        // minimum share count exists or the user already plays, while both analytics events are
        // sent in every case.
        rollDetailPresenter.reloadRollDetail(rollId);
        if (minShareNum > 0 || isPlayer) {
            ToastUtils.showToast(this, getString(R.string.ssdk_oks_share_completed));
        }
        Map<String, Object> properties=new HashMap<>();
        properties.put("ROLL_ID", rollId);
        AnalyticsTracker.onEvent("Roll_Share_Join");
        AnalyticsTracker.trackWithValueAndProperties("roll_join_success", "", properties);
    }

    @Override
    public void showShareFailure(String error) {
        ToastUtils.showToast(RollDetailActivity.this, error);
    }

    @Override
    public void showCaptcha(RollCaptcha res) {
        // Sharp parses the captcha string and draws it into the join dialog's image. Nothing
        // happens before a join dialog has been opened.
        if (captchaView != null)
            Sharp.loadString(res.getCaptcha()).into(captchaView);
    }

    @Override
    public void showMyResult(RollDResult resResult) {
        // There are three outcomes. A win with at least one item stores rollResult and turns the
        // button into the reward action. A joinable roll where the user plays but did not win gets
        // a disabled label. Otherwise the label bound by bindHomerInfo stays. In every case the
        // button is then shown unless the user owns the roll.
        if (resResult != null && resResult.getData() != null) {
            if (resResult.getData().isWin() && resResult.getData().getItems() != null && resResult.getData().getItems().size() > 0) {
                rollResult = resResult;
                mStatusBtnDes.setText(getString(R.string.roll_friends_btn_reward));
                mStatusBtnDesSub.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(mStatusBtnDesSub, View.GONE);
                mStatusBtn.setEnabled(true);
                mStatusBtn.setBackground(ContextCompat.getDrawable(this, R.drawable.oval_bg_gray_ff5c3a));
            } else if (canJoin && isPlayer) {
                mStatusBtnDes.setText(getString(R.string.roll_friends_btn_reward_fail));
                mStatusBtnDesSub.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(mStatusBtnDesSub, View.GONE);
                mStatusBtn.setEnabled(false);
                mStatusBtn.setBackground(ContextCompat.getDrawable(this, R.drawable.oval_bg_gray_a0a0a0));
            }
        }
        mStatusBtn.setVisibility(isOwner ? View.GONE : View.VISIBLE);
        VdsAgent.onSetViewVisibility(mStatusBtn, isOwner ? View.GONE : View.VISIBLE);
        mStatusBtnLoading.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(mStatusBtnLoading, View.GONE);
    }

    @Override
    public void showResultFailure(String error) {
        // Without a result the bound label stays as it is; only the button's visibility is
        // restored.
        mStatusBtn.setVisibility(isOwner ? View.GONE : View.VISIBLE);
        VdsAgent.onSetViewVisibility(mStatusBtn, isOwner ? View.GONE : View.VISIBLE);
        mStatusBtnLoading.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(mStatusBtnLoading, View.GONE);
    }

    /**
     * Once the room's VIP join succeeds, goes on to joinRollVipMember with a fresh loader.
     */
    @Override
    public void onVipJoinSuccess() {
        hideLoading();
        showLoading();
        rollDetailPresenter.joinRollVipMember(rollId);
    }

    @Override
    public void showVipJoinInfo(RollVipJoinEntity entity) {
        // Shows the VIP join success dialog, then reloads so the player state and button update.
        hideLoading();
        DialogUtils.showVipJoinSuccessDialog(this, entity);
        rollDetailPresenter.reloadRollDetail(rollId);

    }

    @Override
    public void showVipJoinError(VPModel entity) {
        hideLoading();
        // Only a non-empty condition list in extra opens the condition dialog, whose action leads
        // to the password join. Otherwise the loader simply closes.
        if (entity.getExtra().getResult() != null && entity.getExtra().getResult().size() > 0) {
            DialogUtils.showRollJoinConditionDialog(this, entity, v -> {
                VdsAgent.lambdaOnClick(v);
                showPasswordJoinDialog();
            });
        }

    }

    @Override
    public void showVipJoinFailureMessage(String message) {
        hideLoading();
        ToastUtils.showToast(this, message);
    }

    @Override
    public void showMyJoinFailure(String error) {
        hideLoading();
    }

    /**
     * The isAdded guards skip pages the pager has not attached yet. Because the offscreen limit
     * equals the page count, pages are kept once they have been created.
     */
    private void refreshFragments(boolean isPlayer) {
        if (friendsFragment != null && friendsFragment.isAdded()) {
            friendsFragment.updateJoined(isPlayer);
        }

        if (participantFragment != null && participantFragment.isAdded()) {
            participantFragment.loadData();
        }

        if (winnerFragment != null && winnerFragment.isAdded()) {
            winnerFragment.loadData();
        }
    }

    /**
     * The term flag is written when the dialog opens, not when it is confirmed, so the next tap
     * goes straight to sharing. Key example: uid "42" and roll "1001" give "421001Term", and
     * without a stored uid the prefix is "0".
     */
    private void showTermDialog(RollDHomer resDetail, final boolean isPlayer) {
        DialogUtils.showRollTermDialog(this, resDetail.getData().getExt().getMin_share_num(), new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                showShareDialog(isPlayer);
            }
        }, rollId);
        SPUtils.put(SPUtils.getString("uid", "0") + rollId + "Term", true);
        // The label follows the minimum share count: 0 gives the share text and above 0 the joined
        // text. A negative value leaves the label unchanged.
        if (resDetail.getData().getExt().getMin_share_num() == 0) {
            mStatusBtnDes.setText(getString(R.string.roll_friends_btn_share));
        } else if (resDetail.getData().getExt().getMin_share_num() > 0) {
            mStatusBtnDes.setText(getString(R.string.roll_friends_btn_joined_txt));
        }

        // The friends page redraws its empty state now that the term flag is set.
        if (friendsFragment != null && friendsFragment.isAdded()) {
            friendsFragment.refreshEmptyViews();
        }
    }

    /**
     * Non-players report a completed share to the server through syncRollShare, which leads to
     * showShareSuccess and a reload. Players only get a toast and a share event with the channel
     * name. Cancel and error both show the failure toast.
     */
    private void showShareDialog(final boolean isPlayer) {
        Map<String, Object> properties=new HashMap<>();
        properties.put("ROLL_ID", rollId);
        AnalyticsTracker.trackWithValueAndProperties("roll_pop_share_way_choose", "", properties);
        DialogUtils.showRollShareDialog(this, shareTitle, shareDesc, shareLink, shareImage, isPlayer, new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
                if (!isPlayer) {
                    rollDetailPresenter.syncRollShare(rollId);
                } else {
                    ToastUtils.showToast(RollDetailActivity.this, getString(R.string.ssdk_oks_share_completed));
                    Map<String, Object> properties1=new HashMap<>();
                    properties1.put("ROLL_ID", rollId);
                    properties1.put("share_channel", platform.getName());
                    AnalyticsTracker.trackWithValueAndProperties("roll_share_success", "", properties1);
                }
            }

            @Override
            public void onCancel(Platform platform, int i) {
                ToastUtils.showToast(RollDetailActivity.this, getString(R.string.ssdk_oks_share_failed));
                Map<String, Object> properties1=new HashMap<>();
                properties1.put("ROLL_ID", rollId);
                AnalyticsTracker.trackWithValueAndProperties("roll_pop_share_way_cancel", "", properties1);
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                ToastUtils.showToast(RollDetailActivity.this, getString(R.string.ssdk_oks_share_failed));
                Map<String, Object> properties1=new HashMap<>();
                properties1.put("ROLL_ID", rollId);
                properties1.put("share_channel", platform.getName());
                AnalyticsTracker.trackWithValueAndProperties("roll_share_fail", "", properties1);
            }
        }, rollId);
    }

    @SuppressWarnings("unchecked")
    private void setupTabs() {
        // Creates the title list and navigator for the first build. Adjust mode spreads the tabs
        // across the width. Each title click selects the pager page with the same index, so titles
        // and fragments must line up.
        tabTitles = new ArrayList<>();
        if (hasFriendsTab) {
            if (friendsCount > 0)
                tabTitles.add(getString(R.string.roll_detail_tab_friends_nor) + " \n" + "(" + friendsCount + ")");
            else
                tabTitles.add(getString(R.string.roll_detail_tab_friends_nor));
        }

        if (participantsCount > 0) {
            tabTitles.add(getString(R.string.roll_detail_tab_participant_nor) + " \n" + "(" + participantsCount + ")");
        } else {
            tabTitles.add(getString(R.string.roll_detail_tab_participant_nor));
        }

        if (winnerCount > 0) {
            tabTitles.add(getString(R.string.roll_detail_tab_winner_nor) + " \n" + "(" + winnerCount + ")");
        } else {
            tabTitles.add(getString(R.string.roll_detail_tab_winner_nor));
        }

        navigator = new CommonNavigator(this);
        navigator.setAdjustMode(true);
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return tabTitles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerRichTitleView titleView = new ColorTransitionPagerRichTitleView(context);
                titleView.setGravity(Gravity.CENTER);
                titleView.setNormalColor(ContextCompat.getColor(RollDetailActivity.this, R.color.color_828282));
                titleView.setSelectedColor(ContextCompat.getColor(RollDetailActivity.this, R.color.color_3c3c3c));
                titleView.isBold(true);
                titleView.setTextSize(11.6f);
                titleView.setText(tabTitles.get(index));
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        mContentViewPager.setCurrentItem(index);
                    }
                });
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setLineHeight(UIUtil.dip2px(context, 1.2));//横线高度
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);//线的模式
                indicator.setUnderLineHeight(UIUtil.dip2px(context, 0.6));
                indicator.setUnderLineColor(ContextCompat.getColor(RollDetailActivity.this, R.color.transparent));
                indicator.setColors(ContextCompat.getColor(RollDetailActivity.this, R.color.color_3c3c3c));
                return indicator;
            }
        });
        mIndicator.setNavigator(navigator);
    }

    @SuppressWarnings("unchecked")
    private void setupViewPager(final RollDHomer resDetail) {
        // Pages are built in title order, with the friends page first only on friends-tab rolls.
        // The fragments list is cleared first, so a repeated call replaces the pages instead of
        // appending to them.
        fragments.clear();
        if (hasFriendsTab) {
            friendsFragment = RollFriendsListFragment.newInstance(rollId, resDetail.getData().getExt().getMin_share_num(), resDetail.getData().getStatus_info().isIs_player());
            fragments.add(friendsFragment);
        }
        participantFragment = RollParticipantListFragment.newInstance(rollId);
        winnerFragment = RollWinnerListFragment.newInstance(rollId);
        fragments.add(participantFragment);
        fragments.add(winnerFragment);

        pagerAdapter = new MyPagerAdapter(getSupportFragmentManager(), fragments, tabTitles);
        mContentViewPager.setAdapter(pagerAdapter);
        ViewPagerHelper.bind(mIndicator, mContentViewPager);
        // The offscreen limit equals the page count, so every page stays alive and
        // refreshFragments can reach it.
        mContentViewPager.setOffscreenPageLimit(fragments.size());
        mContentViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Positions shift by one when the friends tab exists, so the analytics event is
                // chosen per layout. For example, position 1 is participants with the friends tab
                // and winners without it.
                if (hasFriendsTab) {
                    if (position == 0) {
                        AnalyticsTracker.onEvent("Roll_Share_Support");
                    } else if (position == 1) {
                        Map<String, Object> properties=new HashMap<>();
                        properties.put("ROLL_ID", rollId);
                        AnalyticsTracker.trackWithValueAndProperties("roll_clcik_join_list", "", properties);

                        AnalyticsTracker.onEvent("Event_Roll_RoomDet_JoinUser_tab");
                    } else if (position == 2) {
                        Map<String, Object> properties=new HashMap<>();
                        properties.put("ROLL_ID", rollId);
                        AnalyticsTracker.trackWithValueAndProperties("roll_clcik_win_list", "", properties);

                        AnalyticsTracker.onEvent("Event_Roll_RoomDet_WinUser_tab");
                    }
                } else {
                    if (position == 0) {
                        AnalyticsTracker.onEvent("Event_Roll_RoomDet_JoinUser_tab");
                    } else if (position == 1) {
                        AnalyticsTracker.onEvent("Event_Roll_RoomDet_WinUser_tab");
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The last page is the winners list in both layouts.
        if (autoSelectLast) {
            mContentViewPager.setCurrentItem(fragments.size() - 1);
            stickyNavLayout.setStickNavAndScrollToNav();
        }
    }

    /**
     * Fills the header and status button from a detail response and stores the flags later
     * handlers read. It runs on every load, so the avatar, rules and status button listeners are
     * rebound to the newest resDetail each time.
     */
    @SuppressWarnings("unchecked")
    private void bindHomerInfo(final RollDHomer resDetail) {
        // Stored for showMyResult and showShareSuccess, which read it after this bind.
        isPlayer = resDetail.getData().getStatus_info().isIs_player();

        // The avatar uses the "xl" compressed URL, and dontAnimate sets the image without a
        // transition.
        Glide.with(this).load(ImageUtils.getCompressAvatarUrl(resDetail.getData().getOwner().getAvatar(), "xl")).placeholder(R.mipmap.default_avatar).dontAnimate().into(mHomerAvatar);
        mHomerName.setText(resDetail.getData().getOwner().getNickname());
        mHomerLevel.setText("Lv " + resDetail.getData().getOwner().getLevel());
        mHomerLevel.setLevel(resDetail.getData().getOwner().getLevel());

        mHomerAvatar.setOnClickListener(v -> openOwnerHome(resDetail, v));
        if (resDetail.getData().getOwner().getShare_link() != null)
            shareLink = resDetail.getData().getOwner().getShare_link();

        if (resDetail.getData().getExt() != null) {
            shareImage = resDetail.getData().getExt().getShare_image();
            shareTitle = resDetail.getData().getExt().getShare_title();
            shareDesc = resDetail.getData().getExt().getShare_desc();
            minShareNum = resDetail.getData().getExt().getMin_share_num();
        }

        // Tag chips are rebuilt only for a non-empty list, so a null or empty list leaves the
        // earlier chips. Chips are disabled so they only display. Before Lollipop the outline is
        // set as the button drawable and on later versions as the background. The margins of 10
        // are raw pixels.
        if (resDetail.getData().getOwner().getUser_tag() != null && resDetail.getData().getOwner().getUser_tag().size() > 0) {
            mHomerTagsRv.removeAllViews();
            for (RollDHomer.DataBean.OwnerBean.UserTagBean tagItem : resDetail.getData().getOwner().getUser_tag()
            ) {
                RadioButton radioButton = (RadioButton) LayoutInflater.from(this).inflate(R.layout.text_radio_item, null);
                radioButton.setText(tagItem.getName());
                radioButton.setTextColor(ContextCompat.getColor(RollDetailActivity.this, R.color.color_3c3c3c));
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    radioButton.setButtonDrawable(ContextCompat.getDrawable(RollDetailActivity.this, R.drawable.shape_btn_3c3c3c_line_nor));
                } else {
                    radioButton.setBackground(ContextCompat.getDrawable(RollDetailActivity.this, R.drawable.shape_btn_3c3c3c_line_nor));
                }
                radioButton.setEnabled(false);
                radioButton.setPadding(ScreenUtil.instance(RollDetailActivity.this).dip2px(2), ScreenUtil.instance(RollDetailActivity.this).dip2px(1), ScreenUtil.instance(RollDetailActivity.this).dip2px(2), ScreenUtil.instance(RollDetailActivity.this).dip2px(1));
                RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(0, 0, 10, 10);
                radioButton.setLayoutParams(layoutParams);
                mHomerTagsRv.addView(radioButton);
            }
        }

        // VIP rolls prefer the VIP description and fall back to the plain one. With neither, the
        // block and its title are hidden. The text is parsed as HTML.
        if (isVipRoll) {
            if (!TextUtils.isEmpty(resDetail.getData().getBasic().getDescription_vip())) {
                mEventDetail.setText(Html.fromHtml(resDetail.getData().getBasic().getDescription_vip()));
            } else if (!TextUtils.isEmpty(resDetail.getData().getBasic().getDescription())) {
                mEventDetail.setText(Html.fromHtml(resDetail.getData().getBasic().getDescription()));
            } else {
                mEventDetail.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(mEventDetail, View.GONE);
                mEventDetailTitle.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(mEventDetailTitle, View.GONE);
            }

        } else {
            if (!TextUtils.isEmpty(resDetail.getData().getBasic().getDescription())) {
                mEventDetail.setText(Html.fromHtml(resDetail.getData().getBasic().getDescription()));
            } else {
                mEventDetail.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(mEventDetail, View.GONE);
                mEventDetailTitle.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(mEventDetailTitle, View.GONE);
            }
        }


        // Joins the start, the range word and the end with spaces, for example "<start> <sub time>
        // <end>".
        mEventTime.setText(resDetail.getData().getBasic().getStart() + " " + getString(R.string.roll_sub_time) + " " + resDetail.getData().getBasic().getEnd());

        // The minimum level row appears only when the level is above zero, with the level filled
        // into the format.
        if (resDetail.getData().getBasic().getPlayer_min_level() > 0) {
            mEventOtherTitle.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(mEventOtherTitle, View.VISIBLE);
            mEventOther.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(mEventOther, View.VISIBLE);
            mEventOther.setText(String.format(getString(R.string.roll_detail_other_place), resDetail.getData().getBasic().getPlayer_min_level()));
        }

        // Links show as a horizontal icon row; with no links both the row and its title are
        // hidden.
        if (resDetail.getData().getLinks() != null && resDetail.getData().getLinks().size() > 0) {
            mEventInfo.setLayoutManager(new WrapContentLinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            mEventInfo.setAdapter(new BaseQuickAdapter(R.layout.item_roll_links, resDetail.getData().getLinks()) {
                @Override
                protected void convert(BaseViewHolder helper, Object o) {
                    bindLink(helper, (RollDHomer.DataBean.LinksBean) o);
                }

                protected void bindLink(BaseViewHolder helper, final RollDHomer.DataBean.LinksBean linksBean) {
                    // The type must be a decimal string, since parseInt throws otherwise. Types 1
                    // to 8 each set one icon, and other numbers leave the image unchanged.
                    switch (Integer.parseInt(linksBean.getType())) {
                        case 1:
                            helper.setImageResource(R.id.event_image, R.mipmap.ic_origin_roll_weibo);
                            break;
                        case 2:
                            helper.setImageResource(R.id.event_image, R.mipmap.ic_origin_roll_facebook);
                            break;
                        case 3:
                            helper.setImageResource(R.id.event_image, R.mipmap.ic_origin_roll_twitter);
                            break;
                        case 4:
                            helper.setImageResource(R.id.event_image, R.mipmap.ic_origin_roll_ins);
                            break;
                        case 5:
                            helper.setImageResource(R.id.event_image, R.mipmap.ic_origin_roll_douyu);
                            break;
                        case 6:
                            helper.setImageResource(R.id.event_image, R.mipmap.ic_origin_roll_huomao);
                            break;
                        case 7:
                            helper.setImageResource(R.id.event_image, R.mipmap.ic_origin_roll_panda);
                            break;
                        case 8:
                            helper.setImageResource(R.id.event_image, R.mipmap.ic_origin_roll_huya);
                            break;
                    }
                    helper.getView(R.id.event_image).setOnClickListener(v -> onLinkClick(linksBean, v));
                }

                private void onLinkClick(RollDHomer.DataBean.LinksBean linksBean, View v) {
                    VdsAgent.lambdaOnClick(v);
                    // Only links that contain "http" are opened, through an ACTION_VIEW intent;
                    // others are ignored on tap.
                    if (!TextUtils.isEmpty(linksBean.getLink()) && linksBean.getLink().contains("http")) {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(linksBean.getLink()));
                        startActivity(intent);
                    }
                }
            });
        } else {
            mEventInfo.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(mEventInfo, View.GONE);
            mEventInfoTitle.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(mEventInfoTitle, View.GONE);
        }

        // The item amount, as text, and the item count fill the format, and the result is parsed
        // as HTML.
        mItemsTotalInfo.setText(Html.fromHtml(String.format(getString(R.string.roll_total_items_place), "" + resDetail.getData().getItem_info().getItem_amount(), resDetail.getData().getItem_info().getItem_num())));
        mStatusDes.setText(resDetail.getData().getStatus_info().getStart_msg());

        // Status 2, 3 or 4 marks the timer red and sets canJoin false. Any other status sets
        // canJoin true with the gray background.
        if (resDetail.getData().getStatus_info().getStatusX() == 2 || resDetail.getData().getStatus_info().getStatusX() == 3 || resDetail.getData().getStatus_info().getStatusX() == 4) {
            mStatusDes.setBackgroundResource(R.drawable.match_oval_timer_red);
            canJoin = false;
        } else {
            canJoin = true;
            mStatusDes.setBackgroundResource(R.drawable.match_oval_timer_gray_a0a0a0);
        }

        // Ordinary rolls take the label and enabled state from the server. Friends-tab rolls
        // compute them in updateStatusButton.
        if (!hasFriendsTab) {
            mStatusBtnDes.setText(resDetail.getData().getStatus_info().getButton_msg());
            if (resDetail.getData().getStatus_info().isButton_status()) {
                mStatusBtn.setEnabled(true);
                mStatusBtn.setBackground(ContextCompat.getDrawable(this, R.drawable.oval_bg_gray_ff5c3a));
            } else {
                mStatusBtn.setEnabled(false);
                mStatusBtn.setBackground(ContextCompat.getDrawable(this, R.drawable.oval_bg_gray_a0a0a0));
            }
        } else {
            updateStatusButton(resDetail);
        }

        if (resDetail.getData().getExt().getRule() != null && !TextUtils.isEmpty(resDetail.getData().getExt().getRule())) {
            mRollRules.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(mRollRules, View.VISIBLE);
        } else {
            mRollRules.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(mRollRules, View.GONE);
        }
        mRollRules.setOnClickListener(v -> showRulesDialog(resDetail, v));

        // This runs after updateStatusButton has hidden the image, so a roll with a password still
        // shows it on friends-tab rolls.
        if (!TextUtils.isEmpty(resDetail.getData().getBasic().getPassword())) {
            mStatusBtnImg.setVisibility(View.VISIBLE);
        } else {
            mStatusBtnImg.setVisibility(View.GONE);
        }

        // Tips replace the spacer under the description. Without tips both views keep their
        // current state.
        if (!TextUtils.isEmpty(resDetail.getData().getBasic().getTips())) {
            mIvExtTag.setText(resDetail.getData().getBasic().getTips());
            mIvExtTag.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(mIvExtTag, View.VISIBLE);
            mEventDetailSpace.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(mEventDetailSpace, View.GONE);
        }

        mStatusBtn.setOnClickListener(v -> onStatusButtonClick(resDetail, v));
        isOwner = resDetail.getData().isIs_owner();
        // Logged-out users get no result fetch, so the button is revealed here instead.
        if (!AppUtils.isLogin()) {
            mStatusBtn.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(mStatusBtn, View.VISIBLE);
            mStatusBtnLoading.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(mStatusBtnLoading, View.GONE);
        }
    }

    private void openOwnerHome(RollDHomer resDetail, View v) {
        VdsAgent.lambdaOnClick(v);
        UserHomeActivity.startActivity(this, resDetail.getData().getOwner().getOwner_user_id() + "");
    }

    private void showRulesDialog(RollDHomer resDetail, View v) {
        VdsAgent.lambdaOnClick(v);
        DialogUtils.showRollRulesDialog(this, resDetail.getData().getExt().getRule());
        Map<String, Object> properties=new HashMap<>();
        properties.put("ROLL_ID",rollId);
        AnalyticsTracker.trackWithValueAndProperties("roll_click_rule", "", properties);

    }

    /**
     * Checks run in order and the first match wins: login, then the reward dialog when rollResult
     * exists, then the friends-tab term or share flow, then the binding notices, and finally the
     * VIP or normal join.
     */
    private void onStatusButtonClick(final RollDHomer resDetail, View v) {
        VdsAgent.lambdaOnClick(v);
        if (DialogUtils.isNeedGoLogin(this)) return;

        Map<String, Object> properties=new HashMap<>();
        properties.put("ROLL_ID",rollId);
        properties.put("ROLL_Bottom_Btn",mStatusBtnDes.getText().toString());
        AnalyticsTracker.trackWithValueAndProperties("Event_Roll_Bottom_Btn", "", properties);

        if (rollResult != null) {
            DialogUtils.showRollRewardDialog(this, rollResult, rollId);
            return;
        }

        if (hasFriendsTab) {
            // The term dialog shows once per user and roll, and only for non-players. Everyone
            // else goes directly to the share dialog.
            if (!SPUtils.getBoolean(SPUtils.getString("uid", "0") + rollId + "Term", false) && !resDetail.getData().getStatus_info().isIs_player()) {
                showTermDialog(resDetail, resDetail.getData().getStatus_info().isIs_player());
            } else {
                showShareDialog(resDetail.getData().getStatus_info().isIs_player());
            }
            return;
        }

        // true when the user has a Steam id or an activated mobile number
        boolean hasSteam = !TextUtils.isEmpty(SPUtils.getString("steam_id", "")) && !"0".equals(SPUtils.getString("steam_id", "")) || "yes".equalsIgnoreCase(SPUtils.getString("mobile_active"));
        // The local hasSteam shadows the field: the local value means the user has a binding, the
        // field means the items need one. Example: a user with no binding, items needing both, and
        // dib_status false gets the combined notice. With dib_status true, the same user gets the
        // plain binding notice from the next check.
        if (!hasSteam && this.hasSteam && this.hasDib && !SPUtils.getBoolean("dib_status", false)) {
            DialogUtils.showNoBindSteamAndDibNoticeDialog(this);
            return;
        }

        if (!hasSteam && this.hasSteam) {
            DialogUtils.showNoBindSteamNoticeDialog(this);
            return;
        }

        // Reached when the binding is present or not needed; dib items still require dib_status.
        if (this.hasDib && !SPUtils.getBoolean("dib_status", false)) {
            DialogUtils.showDibItemNoticeDialog(this);
            return;
        }

        // VIP rolls join directly behind a loader. Other rolls open the password and captcha
        // dialog.
        if (isVipRoll) {
            showLoading();
            rollDetailPresenter.joinRollHomeVip(rollId);
        } else {
            showJoinDialog(resDetail);
        }
    }

    /**
     * For status 2 or 3 the button stays enabled, with a label chosen by player state and the term
     * flag. Status 4 and all others use the server label and state. The status image is hidden
     * first, and bindHomerInfo sets it again afterwards.
     */
    private void updateStatusButton(RollDHomer resDetail) {
        mStatusBtnImg.setVisibility(View.GONE);
        if (resDetail.getData().getStatus_info().getStatusX() == 2 || resDetail.getData().getStatus_info().getStatusX() == 3) {
            if (resDetail.getData().getStatus_info().isIs_player()) {
                mStatusBtnDesSub.setText(getString(R.string.roll_detail_joined));
                mStatusBtnDesSub.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(mStatusBtnDesSub, View.VISIBLE);
                mStatusBtnDes.setText(getString(R.string.roll_friends_btn_joined_txt));
            } else {
                // Before the term dialog has been seen, the free label shows. After it, the
                // minimum share count picks the share or joined text, and a negative count leaves
                // the label unchanged.
                if (!SPUtils.getBoolean(SPUtils.getString("uid", "0") + rollId + "Term", false))
                    mStatusBtnDes.setText(getString(R.string.roll_friends_btn_free));
                else if (resDetail.getData().getExt().getMin_share_num() == 0) {
                    mStatusBtnDes.setText(getString(R.string.roll_friends_btn_share));
                } else if (resDetail.getData().getExt().getMin_share_num() > 0) {
                    mStatusBtnDes.setText(getString(R.string.roll_friends_btn_joined_txt));
                }
                mStatusBtnDesSub.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(mStatusBtnDesSub, View.GONE);
            }
            mStatusBtn.setEnabled(true);
            mStatusBtn.setBackground(ContextCompat.getDrawable(this, R.drawable.oval_bg_gray_ff5c3a));
            // The invite success dialog appears once per user and roll. The "Joined" key, for
            // example "421001Joined", is stored right after the dialog is shown.
            if (!SPUtils.getBoolean(SPUtils.getString("uid", "0") + rollId + "Joined", false) && resDetail.getData().getStatus_info().isIs_player()) {
                DialogUtils.showRollInviteSuccessDialog(RollDetailActivity.this, new NoDoubleClickListener() {
                    @Override
                    protected void onNoDoubleClick(View v) {
                        showShareDialog(true);
                    }
                }, rollId);
                SPUtils.put(SPUtils.getString("uid", "0") + rollId + "Joined", true);
            }
        } else {
            mStatusBtnDesSub.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(mStatusBtnDesSub, View.GONE);
            mStatusBtnDes.setText(resDetail.getData().getStatus_info().getButton_msg());
            if (resDetail.getData().getStatus_info().isButton_status()) {
                mStatusBtn.setEnabled(true);
                mStatusBtn.setBackground(ContextCompat.getDrawable(this, R.drawable.oval_bg_gray_ff5c3a));
            } else {
                mStatusBtn.setEnabled(false);
                mStatusBtn.setBackground(ContextCompat.getDrawable(this, R.drawable.oval_bg_gray_a0a0a0));
            }
        }
    }

    /**
     * Opens a full-width bottom dialog. captchaView is pointed at this dialog's image so captcha
     * responses land here, and the captcha is fetched after the listeners are set. A password is
     * required only when the roll has one.
     */
    private void showJoinDialog(final RollDHomer resDetail) {
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_roll_join, null);
        final EditText passwordInput = (EditText) dialogView.findViewById(R.id.et_password);
        final EditText codeInput = (EditText) dialogView.findViewById(R.id.et_code);
        TextView btnJoin = (TextView) dialogView.findViewById(R.id.btn_join);
        captchaView = (ImageView) dialogView.findViewById(R.id.img_code);
        final Dialog dialog = new Dialog(this, R.style.Dialog_Fullscreen);
        dialog.setContentView(dialogView);
        dialog.show();
        VdsAgent.showDialog(dialog);
        WindowManager.LayoutParams localLayoutParams = dialog.getWindow().getAttributes();
        localLayoutParams.gravity = Gravity.BOTTOM;
        localLayoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        localLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);
        dialog.getWindow().setAttributes(localLayoutParams);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);

        if (!TextUtils.isEmpty(resDetail.getData().getBasic().getPassword())) {
            passwordInput.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(passwordInput, View.VISIBLE);
            // The focused field is the first one the user must fill: the password when present,
            // otherwise the code.
            showSoftKeyboard(passwordInput);
        } else {
            passwordInput.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(passwordInput, View.GONE);
            showSoftKeyboard(codeInput);
        }

        btnJoin.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (DialogUtils.isNeedGoLogin(RollDetailActivity.this)) return;
                String password = passwordInput.getText().toString();
                String code = codeInput.getText().toString();
                // The password is checked only while its field is visible; the code is required in
                // both cases.
                if (passwordInput.getVisibility() == View.VISIBLE && TextUtils.isEmpty(password)) {
                    ToastUtils.showToast(RollDetailActivity.this, getString(R.string.toast_password_null_tips));
                    return;
                }
                if (TextUtils.isEmpty(code)) {
                    ToastUtils.showToast(RollDetailActivity.this, getString(R.string.toast_error_code_null_tips));
                    return;
                }
                // The dialog closes and the loader shows before the request; the join callbacks
                // call hideLoading.
                dialog.dismiss();
                showLoading();
                rollDetailPresenter.joinRollHome(rollId, password, code);
            }
        });
        // Tapping the image requests a fresh captcha, which showCaptcha draws into the same view.
        captchaView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                rollDetailPresenter.fetchRollCaptcha();
            }
        });
        rollDetailPresenter.fetchRollCaptcha();
    }

    /**
     * Reuses the join layout with the title shown and the code row hidden, so only a password is
     * needed. It is opened from the VIP condition dialog and sends joinRollHomeVipPassword.
     */
    private void showPasswordJoinDialog() {
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_roll_join, null);
        TextView title = (TextView) dialogView.findViewById(R.id.tv_title);
        title.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(title, View.VISIBLE);
        final EditText passwordInput = (EditText) dialogView.findViewById(R.id.et_password);
        LinearLayout llCode = (LinearLayout) dialogView.findViewById(R.id.ll_code);
        TextView btnJoin = (TextView) dialogView.findViewById(R.id.btn_join);
        final Dialog dialog = new Dialog(this, R.style.Dialog_Fullscreen);
        dialog.setContentView(dialogView);
        dialog.show();
        VdsAgent.showDialog(dialog);
        WindowManager.LayoutParams localLayoutParams = dialog.getWindow().getAttributes();
        localLayoutParams.gravity = Gravity.BOTTOM;
        localLayoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        localLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);
        dialog.getWindow().setAttributes(localLayoutParams);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);

        showSoftKeyboard(passwordInput);
        llCode.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(llCode, View.GONE);
        btnJoin.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (DialogUtils.isNeedGoLogin(RollDetailActivity.this)) return;

                String password = passwordInput.getText().toString();

                if (TextUtils.isEmpty(password)) {
                    ToastUtils.showToast(RollDetailActivity.this, getString(R.string.toast_password_null_tips));
                    return;
                }
                dialog.dismiss();
                showLoading();
                rollDetailPresenter.joinRollHomeVipPassword(rollId, password);
            }
        });

    }

    /**
     * Waits 50 ms so the request runs after the dialog just shown is in place. When requestFocus
     * returns false, no keyboard is shown.
     */
    public void showSoftKeyboard(final View edit) {
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (edit.requestFocus()) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(edit, InputMethodManager.SHOW_IMPLICIT);
                }
            }
        }, 50);
    }

    /**
     * Rebuilds the adapter in a four-column grid on every call. Nested scrolling is off so the
     * outer container does the scrolling. More than 8 items, that is more than two full rows,
     * shows the toggle: 9 items show it, 8 do not.
     */
    private void setupItems(RollDItems resItems) {
        itemsAdapter = new RollItemsAdapter(this);
        GridLayoutManager manager = new GridLayoutManager(this, 4);
        mItemsRv.setLayoutManager(manager);
        mItemsRv.setHasFixedSize(true);
        mItemsRv.setNestedScrollingEnabled(false);
        mItemsRv.setAdapter(itemsAdapter);
        itemsAdapter.setItems(resItems.getData());
        if (resItems.getData().size() > 8) {
            mButtonHide.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(mButtonHide, View.VISIBLE);
        } else {
            mButtonHide.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(mButtonHide, View.GONE);
        }
        mButtonHide.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The collapse state and the label both read getDataCount right after
                // setCollapsed.
                itemsAdapter.setCollapsed(itemsAdapter.getDataCount() > 8);
                mButtonHide.setText(getString(itemsAdapter.getDataCount() > 8 ? R.string.roll_items_more : R.string.roll_items_hide));
                Map<String, Object> properties=new HashMap<>();
                properties.put("ROLL_ID",rollId);
                AnalyticsTracker.trackWithValueAndProperties("roll_click_zhankai", "", properties);
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 100 from a started screen loads the detail again when the roll id is known.
        if (resultCode == 100 && !TextUtils.isEmpty(rollId)) {
            rollDetailPresenter.loadRollDetail(rollId);
        }
    }

    @Subscribe
    public void onEventMainThread(AuthEvent event) {

        // Any AuthEvent empties the friends page and resets its count. setFriendsCount retitles
        // the tabs, which requires them to be built.
        if (friendsFragment != null && friendsFragment.isAdded()) {
            friendsFragment.clearAdapter();
        }
        setFriendsCount(0);
    }

    private void showResultDialog(String topicId, String topicTitle, String topicGameType, String txt, ArrayList<GeTuiBean.RollImages> images) {
        // Logs the window show with the game type and roll id before the dialog opens.
        Map<String, Object> properties=new HashMap<>();
        properties.put("Game_type", topicGameType);
        properties.put("ROLL_ID", rollId);
        AnalyticsTracker.trackWithValueAndProperties("App_ChatRoom_Roll_Window_Show", "", properties);
        RollResultDialog dialog = new RollResultDialog(this, topicId, topicTitle, topicGameType, txt, images, rollId);
        dialog.show();
        VdsAgent.showDialog(dialog);
    }
}
