/*
 * Comment tab of the bet detail screen: loads hot ("wonderful") comments and newest comments,
 * pages through the newest ones, and posts comments or replies. The host must be
 * BetDetailsActivity, which is cast in onAttach and called to open the reply input and reset the
 * comment input. replyTargetId chooses the action for sendComment: empty means a new comment,
 * otherwise a reply to that id. The presenter is built in initData() from the item id in the
 * arguments. The two lists load from initData(Bundle), refreshData, and onDoReload.
 */
package com.torvenia.eric.main.predict.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.torvenia.eric.common.analytics.AnalyticsTracker;
import com.torvenia.eric.main.base.fragment.BaseFragment;
import com.torvenia.eric.main.news.bean.CommentBean;
import com.torvenia.eric.main.predict.adapter.BetCommentAdapter;
import com.torvenia.eric.main.predict.bean.BetCommentsEntity;
import com.torvenia.eric.main.predict.presenter.BetCommentPresenter;
import com.torvenia.eric.main.predict.ui.activity.BetDetailsActivity;
import com.torvenia.eric.main.widget.VPDRefreshRecycler.VPDRefreshRecyclerView;
import com.torvenia.eric.main.widget.dialog.ActionSheetDialog;
import com.torvenia.eric.main.widget.layoutmanager.WrapContentLinearLayoutManager;
import com.torvenia.eric.utils.DialogUtils;
import com.torvenia.eric.utils.EmptyUtils;
import com.torvenia.eric.utils.Logger;
import com.torvenia.eric.utils.sp.SPUtils;
import com.torvenia.eric.utils.toast.ToastUtils;
import com.torvenia.esports.R;

public class BetDetailCommentFragment extends BaseFragment
    implements BetCommentAdapter.CommentActionListener, BetCommentPresenter.BetCommentView,
    VPDRefreshRecyclerView.OperationHandler {
  public static final String TAG = "BetDetailCommentFragment";

  private BetCommentPresenter presenter;
  private BetCommentAdapter adapter;
  /**
   * Host activity, kept from onAttach; the null checks in resetReply and setReplyTarget guard
   * calls made before it is attached.
   */
  private BetDetailsActivity details;

  /**
   * Next page of new comments for loadNewCommentsPage. It is set to 2 after a non-empty first page
   * and grows by one after each non-empty extra page; failures leave it unchanged.
   */
  private int pageIndex = 1;
  /**
   * Null or empty means sendComment posts a new comment; TextUtils.isEmpty treats both the same.
   */
  private String replyTargetId;

  @BindView(R.id.rv) VPDRefreshRecyclerView mRv;
  @BindView(R.id.fl_loading) FrameLayout mFlLoading;

  public static BetDetailCommentFragment newInstance(String predictMatchItemId) {
    Bundle args = new Bundle();
    args.putString("predict_match_item_id",predictMatchItemId);
    BetDetailCommentFragment fragment = new BetDetailCommentFragment();
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * Turns load-more back on first, because an empty or failed first load turns it off.
   */
  public void refreshData() {
    mRv.setSupportLoadMore(true);
    presenter.refreshWonderfulComments();
    presenter.refreshNewComments();
  }

  @Override public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Throws ClassCastException if the fragment is attached to any other activity.
    details = (BetDetailsActivity) activity;
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    // Resets the same flag that a successful new post also sets to false.
    SPUtils.put("bet_comments_switch_ays",false);
  }

  @Override public void initData(Bundle savedInstanceState) {
    super.initData(savedInstanceState);
    presenter.refreshWonderfulComments();
    presenter.refreshNewComments();
  }

  @Override protected int getLayoutId() {
    return com.torvenia.eric.R.layout.fragment_bet_comments_list;
  }

  @Override protected void initData() {
    // The presenter is tied to this one item id for all loads, replies, approvals, and reports.
    String predict_match_item_id = getArguments().getString("predict_match_item_id");
    presenter = new BetCommentPresenter(this,getContext(),predict_match_item_id);
    setPresenter(presenter);
    initPageViews();
  }

  private void initPageViews() {
    WrapContentLinearLayoutManager taLayoutManager =
        new WrapContentLinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
    mRv.setLayoutManager(taLayoutManager);
    adapter = new BetCommentAdapter(getContext(), this, taLayoutManager);
    adapter.setLongFooterVisiable(true);
    mRv.setRecyclerAdapter(adapter);
    mRv.setOperationHandler(this);
    // Pull refresh is turned off, so only load-more and reload reach the operation handler;
    // onDoRefresh is left empty.
    mRv.setSupportRefresh(false);
    mRv.setSupportLoadMore(true);
    mRv.setLayoutManager(new LinearLayoutManager(getContext()));
    mRv.setEmptyView(
        EmptyUtils.subTopView(getContext(), com.torvenia.eric.R.mipmap.empty_comment,
            com.torvenia.eric.R.string.empty_dynamic_detail_comment));
  }

  /**
   * A null or empty result leaves any hot comments already shown in place.
   */
  @Override public void showWonderfulComments(BetCommentsEntity commentList) {
    // 精彩评论
    if (commentList != null && commentList.getList() != null && commentList.getList().size() > 0) {
      adapter.setHotComments(commentList.getList());
    }
  }

  @Override public void showWonderfulCommentsError(String errMsg) {
    Logger.d(TAG, "onInitWonderfulFailed.errMsg : " + errMsg);
  }

  /**
   * The total comes from getPaging(), which must be non-null whenever the list is non-empty.
   * showData(true) keeps load-more available only when a full page of 10 arrived: 10 items → true,
   * 4 → false.
   */
  @Override public void showNewComments(BetCommentsEntity commentList) {
    if (commentList != null && commentList.getList() != null && commentList.getList().size() > 0) {
      adapter.setNormalComments(commentList.getList(), commentList.getPaging().getTotal());
      mRv.showData(commentList.getList().size() >= 10);
      pageIndex = 2;
    }else {
      // With no first page there is nothing to page through, so load-more is turned off until
      // refreshData turns it back on.
      mRv.setSupportLoadMore(false);
      mRv.showData(false);
    }
    mFlLoading.setVisibility(View.GONE);
    VdsAgent.onSetViewVisibility(mFlLoading, View.GONE);
  }

  @Override public void showNewCommentsError(String errMsg) {
    Logger.d(TAG, "onInitNewFailed.errMsg : " + errMsg);
    mRv.setSupportLoadMore(false);
    mRv.showData(false);
    mFlLoading.setVisibility(View.GONE);
    VdsAgent.onSetViewVisibility(mFlLoading, View.GONE);
  }

  /**
   * Appends the page and reports whether more may follow, using the same 10-item rule.
   */
  @Override public void showNewCommentsPage(BetCommentsEntity commentList) {
    if (commentList != null && commentList.getList() != null && commentList.getList().size() > 0) {
      adapter.addComments(commentList.getList());
      mRv.notifyLoadMoreComplete(commentList.getList().size() >= 10);
      pageIndex++;
    }else {
      mRv.notifyLoadMoreComplete(false);
    }
  }

  /**
   * pageIndex stays put, so a later load-more asks for the same page again.
   */
  @Override public void showNewCommentsPageError(String errMsg) {
    Logger.d(TAG, "onInitNewFailed.errMsg : " + errMsg);
    mRv.notifyLoadMoreComplete(false);
  }

  @Override public void onDoRefresh() {

  }

  @Override public void onDoLoadMore() {
    presenter.loadNewCommentsPage(pageIndex);
  }

  /**
   * Reloads both lists but leaves the load-more setting as it is, unlike refreshData.
   */
  @Override public void onDoReload() {
    presenter.refreshWonderfulComments();
    presenter.refreshNewComments();
  }

  /**
   * Both the position and the id go to the presenter, which can then address the adapter row.
   */
  @Override public void onApprove(final String commentId, final int position) {
    presenter.approveComment(position,commentId);
  }

  @Override
  public void onReply(String parentCommentId, String replyId) {
    // Opens the reply/report sheet for parentCommentId; replyId becomes the nick that is passed to
    // setReplyTarget.
    showCommentMenu(parentCommentId,replyId);
  }

  @Override public void onReportSuccess() {
    ToastUtils.showToast(getContext(),getResources().getString(com.torvenia.eric.R.string.vp_dynamic_report_success));
  }

  @Override public void onReportError(String errMsg) {
    ToastUtils.showToast(getContext(),errMsg);
  }

  /**
   * Hides the spinner that sendComment showed, then branches on replyTargetId to choose the toast
   * and the analytics event for a new post or a reply. Both paths end in resetReply.
   */
  @Override public void onReplySuccess(CommentBean commentBean) {
    hideLoading();
    if (TextUtils.isEmpty(replyTargetId)){
      //发表
      ToastUtils.showToast(getContext(),getResources().getString(com.torvenia.eric.R.string.vp_dynamic_send_success));
      SPUtils.put("bet_comments_switch_ays",false);
      AnalyticsTracker.onEvent("Predictions_Comment_Post");
    }else{
      //回复
      ToastUtils.showToast(getContext(),getResources().getString(com.torvenia.eric.R.string.bet_comment_reply_success));
      AnalyticsTracker.onEvent("Predictions_Comment_Reply");
    }
    //最终处理
    resetReply();
  }

  /**
   * Hides the spinner started by sendComment; replyTargetId is kept, so the user can resend the
   * same reply.
   */
  @Override public void onReplyError(int code,String errMsg) {
    hideLoading();
    ToastUtils.showToast(getContext(),errMsg);
  }

  public void sendComment(String msg) {
    // Rejects empty text and text equal to the input hint string.
    if (TextUtils.isEmpty(msg) || msg.equals(getString(com.torvenia.eric.R.string.bet_comment_edit_hint))) {
      ToastUtils.showToast(getContext(),getResources().getString(com.torvenia.eric.R.string.vp_dynamic_send_empty), false);
    } else {
      // The loading spinner stays until onReplySuccess or onReplyError hides it.
      showLoading();
      presenter.replyComment(msg,replyTargetId);
    }
  }

  /**
   * Clears the target and also asks the host activity to reset its comment input.
   */
  public void resetReply() {
    replyTargetId = "";
    if (details != null) {
      details.resetComments();
    }
  }

  /**
   * 清除回复目标
   */
  public void clearReplyTarget() {
    // Unlike resetReply, this leaves the host activity untouched.
    replyTargetId = "";
  }

  public boolean hasReplyTarget() {
    return !TextUtils.isEmpty(replyTargetId);
  }

  /**
   * Stores the target first, so a later sendComment sends a reply, then asks the host to open its
   * input for targetNick.
   */
  public void setReplyTarget(String targetNick, String targetId) {
    this.replyTargetId = targetId;
    if (details != null) {
      details.doReply(targetNick);
    }
  }

  private void showCommentMenu(final String commentId,final String replayusername) {
    // If the user must log in first, isNeedGoLogin returns true and no menu is shown.
    if (DialogUtils.isNeedGoLogin(getContext())) return;
    new ActionSheetDialog(getContext()).builder()
        .setCancelable(true)
        .setCanceledOnTouchOutside(true)
        .addSheetItem(getContext().getResources().getString(com.torvenia.eric.R.string.txt_reply),
            new ActionSheetDialog.OnSheetItemClickListener() {
              @Override public void onClick(int which) {
                // Choosing reply stores commentId as the target; the report item sends the same id
                // to the presenter.
                setReplyTarget(replayusername, commentId);
              }
            })
        .addSheetItem(getContext().getResources().getString(com.torvenia.eric.R.string.txt_report),
            new ActionSheetDialog.OnSheetItemClickListener() {
              @Override public void onClick(int which) {
                presenter.reportComment(commentId);
              }
            })
        .show();
  }
}
