/*
 * Shows the system-message tab of the message center as a paged list and reacts to taps on its
 * items. MineMessagePresenter loads pages and medal or award details and reports back through the
 * MessageMedalView callbacks, which fill the adapter, close the list's loading state and ask the
 * hosting MessageCenterActivity to refresh its count. A tapped message opens its target_url as a
 * deep link when it has one, and otherwise acts on its type: it opens a screen, shows a dialog,
 * asks the presenter for details or records an analytics event. Dialogs for medals are built here
 * from the same layout.
 */
package com.torvenia.eric.main.mine.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.torvenia.eric.R;
import com.torvenia.eric.app.AppApplication;
import com.torvenia.eric.common.analytics.AnalyticsTracker;
import com.torvenia.eric.main.MainActivity;
import com.torvenia.eric.main.active.ui.activity.ActivePageH5Activity;
import com.torvenia.eric.main.auth.ui.activity.DeepLinkActivity;
import com.torvenia.eric.main.base.fragment.BaseLazyRecyclerFragment;
import com.torvenia.eric.main.community.ui.activity.PostDetailActivity;
import com.torvenia.eric.main.inventory.bean.SystemAwardInfoEntity;
import com.torvenia.eric.main.mine.adapter.MessageCenterAdapter;
import com.torvenia.eric.main.mine.bean.MedalBean;
import com.torvenia.eric.main.mine.bean.MyMsgBean;
import com.torvenia.eric.main.mine.presenter.MineMessagePresenter;
import com.torvenia.eric.main.mine.ui.activity.MedalWallActivity;
import com.torvenia.eric.main.mine.ui.activity.MessageCenterActivity;
import com.torvenia.eric.main.roll.ui.activity.RollDetailActivity;
import com.torvenia.eric.main.web.CommonWebActivity;
import com.torvenia.eric.main.widget.VPDRefreshRecycler.VPRecyclerViewAdapter;
import com.torvenia.eric.main.widget.dialog.VPUnityDialog;
import com.torvenia.eric.utils.DensityUtil;
import com.torvenia.eric.utils.DialogUtils;
import com.torvenia.eric.utils.EmptyUtils;
import com.torvenia.eric.utils.H5Utils;
import com.torvenia.eric.utils.ImageUtils;
import com.torvenia.eric.utils.MedalUtils;
import com.torvenia.eric.utils.TimeUtils;
import com.torvenia.eric.utils.toast.ToastUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageCenterFragment extends BaseLazyRecyclerFragment implements MineMessagePresenter.MessageMedalView {

    private MineMessagePresenter presenter;
    private MessageCenterAdapter adapter;
    private MessageCenterActivity activity;
    /**
     * The page most recently requested. It starts at 1 and is reset to 1 by pull and retry. It is
     * raised before each load-more request, so the first load-more asks for page 2, and lowered
     * again when that request fails.
     */
    private int pageIndex = 1;

    @Override
    protected void onVisible() {
        super.onVisible();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (MessageCenterActivity) activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.activity = null;
    }

    public static MessageCenterFragment newInstance(int itemPosition) {
        Bundle args = new Bundle();
        args.putInt("arg_param_item_id", itemPosition);
        MessageCenterFragment fragment = new MessageCenterFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected VPRecyclerViewAdapter createAdapter() {
        adapter = new MessageCenterAdapter(getContext());
        // Every tap on a list item is routed to onItemClicked with the item's position in the
        // adapter.
        adapter.setOnItemClickListener(this::onItemClicked);
        return adapter;
    }

    private void onItemClicked(View view, int position) {
        // The position indexes the adapter's current items, so it must still be within that list
        // when the tap is handled.
        MyMsgBean message = adapter.getItems().get(position);
        // A non-empty target_url always wins over the type; TextUtils.isEmpty treats null as
        // empty, so a missing URL falls through to the switch on type.
        if (!TextUtils.isEmpty(message.getBody().getTarget_url())) {
            DeepLinkActivity.launchFromContext(getContext(), message.getBody().getTarget_url());
        } else {
            switch (message.getType()) {
                case "system_award":
                    /* 查看系统中奖信息 */
                    presenter.loadAwardInfo(message.getBody().getEvent_id());
                    break;
                case "check_user_talent":
                    // Builds its dialog straight from the message body, with no request to the
                    // presenter.
                    showMedalWearDialog(message.getBody());
                    break;
                case "system_user_talent":
                    /* VP的勋章跳弹窗 */
                    presenter.loadMedalInfo(message.getBody().getReplay_id());
                    break;
                case "mission_user_talent":
                    // The event is recorded with msg_ex as the module name before the medal wall
                    // opens.
                    Map<String, String> properties0 = new HashMap<>();
                    properties0.put("Module_Name", message.getBody().getMsg_ex());
                    AnalyticsTracker.trackWithProperties("App_XXLBY_LQXZ_YSDJ", properties0);

                    MedalWallActivity.startActivity(getContext());
                    break;

                case "system_chatroom_roll":
                    /* 查看抽奖信息 */
                    RollDetailActivity.start(this.getContext(),
                            message.getBody().getEvent_id(), 1, true);
                    break;
                case "check_invite":
                    MainActivity.startToMainActivity(getActivity(), "user");
                    break;
                case "topic_answer_award":
                    /* 问答-获奖 */
                    Map<String, String> properties = new HashMap<>();
                    properties.put("Message_Type", "获奖");
                    AnalyticsTracker.trackWithValueAndProperties("My_Message_Click", "", properties);
                    break;
                case "pk_join_remind":
                    /* 去个人成绩页面 */
                    CommonWebActivity.start(getContext(), H5Utils.getMyScoreUrl());
                    break;

                // These three types share one destination: the treasure detail page for the body's
                // event_id.
                case "hundred_win":
                case "hundred_lose":
                case "hundred_award_remind":
                    ActivePageH5Activity.start(getContext(), H5Utils.getTreasureDetailUrl(message.getBody().getEvent_id()));
                    break;

                case "hundred_invite":
                    MainActivity.startToMainActivity(getActivity(), "user");
                    break;

                case "ugc_post_award":
                    // The body's event_id is passed as the post to open.
                    PostDetailActivity.start(getActivity(), message.getBody().getEvent_id(), false, "我的消息");
                    break;

                // Types not listed here do nothing when tapped.
                default:
                    break;
            }
        }
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getContext());
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setCanRefresh(true);
        setLoadMoreEnabled(true);
        setEmptyView(EmptyUtils.subView(getContext(), R.mipmap.empty_normal, R.string.empty_my_system));

        presenter = new MineMessagePresenter(this);
        addPresenter(presenter);

        showLoading();
        // Position 3 loads page 1 here; onFirstVisible loads every other position, so each
        // instance asks once.
        if (getArguments().getInt("arg_param_item_id") == 3) {
            presenter.refreshMessages(pageIndex, getContext());
        }
    }

    @Override
    protected void onFirstVisible() {
        super.onFirstVisible();
        if (getArguments().getInt("arg_param_item_id") != 3)
            presenter.refreshMessages(pageIndex, getContext());
    }

    @Override
    protected void onPullRefresh() {
        // A pull resets to page 1; the answer comes back in appendMessages, which replaces the
        // whole list.
        pageIndex = 1;
        presenter.appendMessages(pageIndex, getContext());
    }

    @Override
    protected void onLoadMore() {
        // The page is raised before the request. Example: pageIndex 1 becomes 2 and page 2 is
        // requested; if that fails, showPrependError puts it back to 1 so the next try asks for
        // page 2 again.
        pageIndex += 1;
        presenter.prependMessages(pageIndex, getContext());
    }

    @Override
    protected void onRetry() {
        showLoading();
        pageIndex = 1;
        presenter.refreshMessages(pageIndex, getContext());
    }

    @Override
    public void setMessages(List<MyMsgBean> messages, boolean hasMore) {
        // A full refresh replaces the items and leaves pageIndex alone, since both refresh paths
        // pass the current page, which is 1 at that point.
        adapter.setItems(messages);
        completeLoadShowData(!(hasMore));
        activity.refreshMessageCount();
    }

    @Override
    public void showRefreshError(String msg) {
        showError();
    }

    @Override
    public void prependMessages(List<MyMsgBean> messages, boolean hasMore) {
        // Load-more results are added to the items already shown instead of replacing them.
        adapter.addItems(messages);
        completeLoadAndCheckEmpty(!(hasMore));
        activity.refreshMessageCount();
    }

    @Override
    public void showPrependError(String msg) {
        pageIndex -= 1;
        failLoadMore();
    }

    @Override
    public void appendMessages(List<MyMsgBean> messages, boolean hasMore) {
        // Pull results replace the list, which drops any pages loaded earlier by load-more.
        adapter.setItems(messages);
        completeLoadAndCheckEmpty(!(hasMore));
        activity.refreshMessageCount();
    }

    @Override
    public void showAppendError(String msg) {
        // pageIndex stays at 1, the value the pull already set.
        failLoadMore();
    }

    @Override
    public void showMedal(MedalBean medal) {
        // A null medal shows nothing at all, not even an error.
        if (medal != null) {
            showMedalDetailDialog(medal);
        }
    }

    @Override
    public void showMedalError(String msg) {
        ToastUtils.showToast(getContext(), msg);
    }


    /**
     * Builds a dialog from the message body with no network call. event_id "1", "2" or "3" picks
     * the first, second or third sign-in medal image; any other value keeps medalLeve at -1 and
     * falls back to the first. msg_ex must be a number of seconds; it is multiplied by 1000 to get
     * milliseconds, and a value that is not numeric makes parseLong throw.
     */
    private void showMedalWearDialog(MyMsgBean.BodyBean bodyBean) {
        View customView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_medal_wear, null);
        ImageView ivMedal = customView.findViewById(com.torvenia.esports.R.id.ivMedal);
        TextView tvName = customView.findViewById(com.torvenia.esports.R.id.tvName);
        TextView tvKnow = customView.findViewById(R.id.tvKnow);

        int medalLeve = -1;
        switch (bodyBean.getEvent_id()) {
            case "1":
                medalLeve = 0;
                break;

            case "2":
                medalLeve = 1;
                break;

            case "3":
                medalLeve = 2;
                break;
        }

        switch (medalLeve) {
            case 0:
                ivMedal.setImageResource(R.mipmap.sign_in_medal_1_img);
                break;

            case 1:
                ivMedal.setImageResource(R.mipmap.sign_in_medal_2_img);
                break;

            case 2:
                ivMedal.setImageResource(R.mipmap.sign_in_medal_3_img);

                break;

            default:
                ivMedal.setImageResource(R.mipmap.sign_in_medal_1_img);
                break;
        }

        String wholessChar;
        String levelsChar;
        // The two format strings take their arguments in different orders: in Chinese (time, level
        // name from MedalUtils), otherwise (raw event_id, time). Each level string is built from
        // the same value that goes into the full name, so it can be found inside it.
        if (AppApplication.isChinese()) {
            wholessChar = String.format(getContext().getString(R.string.medal_dialog_name),
                    TimeUtils.getMedalTime(Long.parseLong(bodyBean.getMsg_ex()) * 1000),
                    MedalUtils.getMedalLevel(bodyBean.getEvent_id()));
            levelsChar = String.format(getContext().getString(R.string.sign_in_master_level),
                    MedalUtils.getMedalLevel(bodyBean.getEvent_id()));
        } else {
            wholessChar = String.format(getContext().getString(R.string.medal_dialog_name),
                    bodyBean.getEvent_id(), TimeUtils.getMedalTime(Long.parseLong(bodyBean.getMsg_ex()) * 1000));
            levelsChar = String.format(getContext().getString(R.string.sign_in_master_level),
                    bodyBean.getEvent_id());
        }

        SpannableString wholetv = new SpannableString(wholessChar);

        // The level text is coloured wherever it first occurs in the full name. If it does not
        // occur at all, indexOf gives -1 and setSpan rejects that range.
        int startIndex = wholessChar.indexOf(levelsChar);
        wholetv.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.color_ffa914)),
                startIndex, startIndex + levelsChar.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        tvName.setText(wholetv);

        int screenWidth = DensityUtil.getScreenWidth();
        VPUnityDialog dialog = new VPUnityDialog.Builder(getContext())
                .customView(customView)
                .width((int) (screenWidth * 0.80))
                .hasLayout(true)
                .build();
        dialog.show();


        // The listener is set after show; the lambda holds the built dialog, so the button always
        // closes this particular dialog.
        tvKnow.setOnClickListener(view -> dialog.dismiss());
    }

    @Override
    public void showAward(SystemAwardInfoEntity.DataBean awardInfo) {

        // Building the award dialog is left entirely to DialogUtils.
        DialogUtils.showSystemAwardDialog(getContext(), awardInfo);
    }

    @Override
    public void showAwardError(String error) {
        ToastUtils.showToast(getContext(), error);
    }

    /**
     * Uses the same layout as the wear dialog but fills it from a loaded MedalBean, including the
     * description view that the wear dialog leaves alone. The icon is loaded through its
     * compressed WebP URL, and a failed load shows the default logo instead.
     */
    private void showMedalDetailDialog(MedalBean medal) {
        View customView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_medal_wear, null);
        ImageView ivMedal = customView.findViewById(com.torvenia.esports.R.id.ivMedal);
        TextView tvName = customView.findViewById(com.torvenia.esports.R.id.tvName);
        TextView tvDesc = customView.findViewById(com.torvenia.esports.R.id.tvDesc);
        TextView tvKnow = customView.findViewById(R.id.tvKnow);

        Glide.with(getContext()).load(ImageUtils.getCompressWebpUrl(medal.getIcon_b()))
                .error(R.mipmap.default_vp_logo).into(ivMedal);
        tvName.setText(medal.getTitle());
        tvDesc.setText(medal.getDesc());

        int screenWidth = DensityUtil.getScreenWidth();
        VPUnityDialog dialog = new VPUnityDialog.Builder(getContext())
                .customView(customView)
                .width((int) (screenWidth * 0.80))
                .hasLayout(true)
                .build();
        dialog.show();


        tvKnow.setOnClickListener(view -> dialog.dismiss());
    }
}
