/*
 * Shows a four-tab message center (replies, approvals, follows, notices) whose pages sit in a
 * ViewPager and whose tab strip shows a badge count for each tab. initView wires the toolbar,
 * creates MessageCountPresenter and requests counts, then builds the pages and tabs in
 * initContent. The presenter reports back through showMessageCount or showError, and
 * updateTabCounts writes the four counts into the tab adapter. The launch extra
 * "arg_param_item_id", taken modulo 4, picks the opening tab, and onNewIntent reuses it to switch
 * tab and reload that page. EventBus handlers reload counts on PushPlaceholder and close the
 * screen on a LoginEvent once logged out.
 */
package com.torvenia.eric.main.mine.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.torvenia.eric.R;
import com.torvenia.eric.main.auth.payload.LoginEvent;
import com.torvenia.eric.main.base.activity.BaseActivity;
import com.torvenia.eric.main.community.presenter.MessageCountPresenter;
import com.torvenia.eric.main.mine.adapter.MessageTabAdapter;
import com.torvenia.eric.main.mine.bean.MessageCountBean;
import com.torvenia.eric.main.mine.ui.fragment.CommentsApproveFragment;
import com.torvenia.eric.main.mine.ui.fragment.FollowerFragment;
import com.torvenia.eric.main.mine.ui.fragment.MessageCenterFragment;
import com.torvenia.eric.main.mine.ui.fragment.ReplyFragment;
import com.torvenia.eric.main.widget.recyclerview.RecyclerTabLayout;
import com.torvenia.eric.push.event.PushPlaceholder;
import com.torvenia.eric.utils.AppUtils;
import com.torvenia.eric.utils.DialogUtils;
import com.torvenia.eric.utils.Logger;
import com.torvenia.eric.utils.StatusBar.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class MessageCenterActivity extends BaseActivity implements MessageCountPresenter.MessageCountView {

    public static final String TIE_COMMENT_REPLY = "tie_comment_reply";//跟帖回复的回复
    public static final String TIE_REPLY = "tie_reply";//跟帖回复
    public static final String DYNAMIC_REPLY = "dynamic_reply"; //动态回复
    public static final String COMMENT_REPLY = "comment_reply";//评论回复
    public static final String SPINACH_COMMENT_REPLY = "spinach_comment_reply";//赛报回复
    public static final String MATCH_BATTLE_COMMENT_REPLY = "match_battle_comment_reply";//赛况回复
    public static final String UGC_POST_REPLY = "ugc_post_reply";//ugc帖子评论回复
    public static final String UGC_POST_COMMENT_REPLY = "ugc_post_comment_reply";//ugc帖子评论回复的回复


    public static final String TIE_APPROVE = "tie_approve";//跟帖点赞
    public static final String TIE_COMMENT_APPROVE = "tie_comment_approve";//跟帖的点赞
    public static final String DYNAMIC_APPROVE = "dynamic_approve";//动态点赞
    public static final String COMMENT_APPROVE = "comment_approve";//评论点赞
    public static final String ARTICLE_COMMENT_REPLY = "article_comment_reply";//文章评论回复
    public static final String ARTICLE_COMMENT_APPROVE = "article_comment_approve";//文章评论点赞
    public static final String PICTURE_COMMENT_REPLY = "picture_comment_reply";//图文评论回复
    public static final String PICTURE_COMMENT_APPROVE = "picture_comment_approve";//图文评论点赞
    public static final String VOD_COMMENT_REPLY = "vod_comment_reply";//视频评论回复
    public static final String VOD_COMMENT_APPROVE = "vod_comment_approve";//视频评论点赞
    public static final String SPINACH_COMMENT_APPROVE = "spinach_comment_approve";//赛报评论点赞
    public static final String MATCH_BATTLE_COMMENT_APPROVE = "match_battle_comment_approve";//赛况评论点赞
    public static final String UGC_POST_APPROVE = "ugc_post_approve";//ugc帖子点赞
    public static final String UGC_POST_COMMENT_APPROVE = "ugc_post_comment_approve";//ugc帖子评论点赞
    @BindView(R.id.message_center_tab_layout)
    RecyclerTabLayout mTabLayout;
    @BindView(R.id.message_center_content_viewpager)
    ViewPager mContentViewPager;
    @BindView(com.torvenia.esports.R.id.ivBack)
    ImageView toolbarBack;
    @BindView(com.torvenia.esports.R.id.tvTitle)
    TextView toolbarTitle;
    /**
     * Kept so onNewIntent can reach each page's presenter directly; they are the same instances
     * that are placed in fragments.
     */
    private ReplyFragment replyFragment;
    private CommentsApproveFragment commentsApproveFragment;
    private FollowerFragment followerFragment;
    private MessageCountPresenter presenter;
    private MessageTabAdapter tabAdapter;
    /**
     * Page order here (reply, approve, follow, notice) must match getTabTitles and the badge
     * indexes in updateTabCounts, since all three are matched only by position.
     */
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Raw value of the "arg_param_item_id" extra, 0 when absent; only itemId % 4 is used to choose
     * a tab, so 5 opens the approve tab at index 1.
     */
    private int itemId;

    /**
     * The value is reduced modulo 4 to pick the page, so for example 6 opens the follow tab at
     * index 2.
     */
    public static void startWithItem(Context context, int itemId) {
        Intent intent = new Intent(context, MessageCenterActivity.class);
        intent.putExtra("arg_param_item_id", itemId);
        context.startActivity(intent);
    }

    /**
     * Without the extra, itemId falls back to 0 and the reply tab opens.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, MessageCenterActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message_center;
    }

    @Override
    protected void initView() {
        getWindow().setBackgroundDrawable(null);
        toolbarTitle.setText(getString(R.string.label_activity_msg_center));
        toolbarBack.setOnClickListener((view) -> onBackClick(view));
        // The presenter is created and the count request sent before initContent; if a result
        // reaches updateTabCounts while tabAdapter is still null, those counts are dropped.
        presenter  = new MessageCountPresenter(this);
        setPresenter(presenter);
        presenter.loadMessageCount();
        itemId = getIntent().getIntExtra("arg_param_item_id", 0);
        initContent();
        DialogUtils.showNotificationTipsDialog(this, 0);
    }

    /**
     * Runs when the activity receives a new launch intent. setIntent stores it so later getIntent
     * calls see the new item id, then the pager jumps to itemId % 4 and that page's presenter
     * reloads from page 1. For itemId 6 the follow tab shows and
     * followerFragment.presenter.refresh(1) runs; remainder 3 switches to the notice tab without
     * reloading it. Null checks skip the reload when a fragment or its presenter is not yet
     * created, and any exception is only printed.
     */
    @Override
    @Instrumented
    protected void onNewIntent(Intent intent) {
        VdsAgent.onNewIntent(this, intent);
        super.onNewIntent(intent);
        setIntent(intent);
        itemId = getIntent().getIntExtra("arg_param_item_id", 0);
        if (mContentViewPager != null) {
            mContentViewPager.setCurrentItem(itemId % 4);
            try {
                if (itemId % 4 == 0) {
                    if (replyFragment != null && replyFragment.presenter != null) {
                        replyFragment.presenter.loadFirstPage(1);
                    }
                } else if (itemId % 4 == 1) {
                    if (commentsApproveFragment != null && commentsApproveFragment.presenter != null) {
                        commentsApproveFragment.presenter.refresh(1);
                    }
                } else if (itemId % 4 == 2) {
                    if (followerFragment != null && followerFragment.presenter != null) {
                        followerFragment.presenter.refresh(1);
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Back arrow handler: reports the click to VdsAgent, then closes the screen.
     */
    private void onBackClick(View view) {
        VdsAgent.lambdaOnClick(view);
        finish();
    }

    @Override
    protected void setupStatusBar() {
        StatusBarUtil.setColorAndFitsSystem(this, R.color.white);
    }

    private void initContent() {
        // Re-reads the extra from the current intent, and the same itemId is passed to every page
        // factory.
        itemId = getIntent().getIntExtra("arg_param_item_id", 0);
        replyFragment = ReplyFragment.newInstance(itemId);
        commentsApproveFragment = CommentsApproveFragment.newInstance(itemId);
        followerFragment = FollowerFragment.newInstance(itemId);
        fragments.add(replyFragment);
        fragments.add(commentsApproveFragment);
        fragments.add(followerFragment);
        fragments.add(MessageCenterFragment.newInstance(itemId));
        // getItem hands back the prebuilt instances by position instead of creating new ones.
        mContentViewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        // Same modulo rule as onNewIntent: 0 or 4 opens replies, 3 opens notices.
        mContentViewPager.setCurrentItem(itemId % 4);

        // With four pages and an offscreen limit of 4, every page stays within the limit of the
        // current one, so none is torn down when switching tabs.
        mContentViewPager.setOffscreenPageLimit(4);
        mContentViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // MessageTabAdapter receives the pager and the titles; its badgeCounts map is filled later
        // by updateTabCounts.
        tabAdapter = new MessageTabAdapter(this, mContentViewPager, getTabTitles());
        mTabLayout.setUpWithAdapter(tabAdapter);

    }

    /**
     * Titles in page order: reply, support, follow, notice; index i labels fragments.get(i).
     */
    private List<String> getTabTitles() {
        List<String> tabTitles = new ArrayList<>();
        tabTitles.add(getResources().getString(R.string.message_center_title_replay));
        tabTitles.add(getResources().getString(R.string.message_center_title_support));
        tabTitles.add(getResources().getString(R.string.message_center_title_follow));
        tabTitles.add(getResources().getString(R.string.message_center_title_notice));
        return tabTitles;
    }

    /**
     * A null bean is ignored and the badges keep their previous values.
     */
    @Override
    public void showMessageCount(MessageCountBean bean) {
        if (bean != null) {
            updateTabCounts(bean);
        }
    }

    @Override
    public void showError(String errMsg) {
        // Failures are only logged; badges are left unchanged.
        Logger.d("TAG", "errMsg : " + errMsg);
    }

    /**
     * Each PushPlaceholder event triggers a fresh count request so the badges follow incoming
     * pushes.
     */
    @Subscribe
    public void onEventMainThread(PushPlaceholder event) {
        presenter.loadMessageCount();
    }

    /**
     * Badge keys 0 to 3 follow the tab order, e.g. getApprove_msg lands on the support tab at
     * index 1; notifyDataSetChanged redraws the strip with the new numbers.
     */
    private void updateTabCounts(MessageCountBean bean) {
        if (tabAdapter != null) {
            tabAdapter.badgeCounts.put(0, bean.getReply_msg());
            tabAdapter.badgeCounts.put(1, bean.getApprove_msg());
            tabAdapter.badgeCounts.put(2, bean.getFollow_msg());
            tabAdapter.badgeCounts.put(3, bean.getSys_msg());
            tabAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Public hook for reloading the badges; it does nothing until initContent has created
     * tabAdapter, which also means presenter is already set.
     */
    public void refreshMessageCount() {
        if (tabAdapter != null) {
            presenter.loadMessageCount();
        }
    }

    @Subscribe
    public void onEventMainThread(LoginEvent event) {
        if (!AppUtils.isLogin()){
            finish();
        }
    }
}
