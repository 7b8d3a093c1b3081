/*
 * Lets the user pick one match and returns it to the caller as an activity result. The game type
 * id read from shared preferences is mapped to a game key. The key is passed to an embedded
 * fragment, which loads the match list through AddMatchPresenter and keeps the tapped match in
 * selectedMatch. The toolbar's right button returns that match under the extra
 * "arg_param_create_opinion_choose_match" with RESULT_OK, or shows a toast and stays if nothing is
 * picked. A result with request code 200 and result code 200 makes the fragment reload its list.
 */
package com.torvenia.eric.main.opinion.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.torvenia.eric.common.entity.VPModel;
import com.torvenia.eric.main.base.activity.BaseActivity;
import com.torvenia.eric.main.base.fragment.BaseLazyRecyclerFragment;
import com.torvenia.eric.main.opinion.adapter.VPPOAddMatchAdapter;
import com.torvenia.eric.main.opinion.bean.POAddMatchListEntity;
import com.torvenia.eric.main.opinion.presenter.AddMatchPresenter;
import com.torvenia.eric.main.widget.VPDRefreshRecycler.VPRecyclerViewAdapter;
import com.torvenia.eric.utils.EmptyUtils;
import com.torvenia.eric.utils.sp.SPUtils;
import com.torvenia.eric.utils.toast.ToastUtils;
import com.torvenia.esports.R;

import java.util.ArrayList;
import java.util.List;

public class VPCreatePushAddMatchActivity extends BaseActivity implements View.OnClickListener {

    String gameType = "";
    String typeTag = "";


    @Override
    protected int getLayoutId() { return com.torvenia.eric.R.layout.activity_vp_create_push_add_match; }

    /**
     * resolveGameType must run before initFragment, because the fragment is created with gameType
     * as its argument.
     */
    @Override
    protected void initView() {
        resolveGameType();
        initToolbar();
        bindClickListeners();
        initFragment();
    }

    // Maps the stored game type id to the game key used for loading matches
    private void resolveGameType() {
        // For example, a stored id of 6 gives "csgo", 1 gives "dota", and any other value, such as
        // 2 or 0, gives "lol".
        if (gameTypeId == 1) {
            gameType = "dota";

        } else if (gameTypeId == 6) {
            gameType = "csgo";

        } else {
            gameType = "lol";
        }
    }


    /**
     * The intent carries no extras; the game type comes only from the stored preference.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, VPCreatePushAddMatchActivity.class);
        context.startActivity(starter);
    }

    /**
     * Read when the activity is constructed, before initView uses it in resolveGameType.
     */
    private int gameTypeId = SPUtils.getInt("push_opinion_expert_game_type",1);

    /**
     * Looks the fragment up by the tag "fragment" first, so a restored instance is reused instead
     * of adding a second one. A reused fragment keeps the game key from its original arguments.
     * commitAllowingStateLoss does not throw if state was already saved, but the add can then be
     * lost.
     */
    private void initFragment() {
        fragment = (VPPOAddMatchFragment) getSupportFragmentManager().findFragmentByTag("fragment");
        if (null == fragment) {
            fragment = VPPOAddMatchFragment.newInstance(gameType);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            FragmentTransaction added = transaction.add(com.torvenia.eric.R.id.frame, fragment, "fragment");
            VdsAgent.onFragmentTransactionAdd(transaction, com.torvenia.eric.R.id.frame, fragment, "fragment", added);
            added.commitAllowingStateLoss();
        }
    }

    @BindView(R.id.toolbar_left_imagebtn_back)
    ImageButton mToolBack;
    @BindView(R.id.toolbar_middle_title)
    TextView mToolTitle;
    @BindView(R.id.toolbar_right_text_next)
    TextView mToolRightBtn;

    VPPOAddMatchFragment fragment;

    private void initToolbar() {
        mToolTitle.setText(getString(com.torvenia.eric.R.string.opinion_add_match));
        mToolRightBtn.setText(getString(com.torvenia.eric.R.string.opinion_complete));
    }

    private void bindClickListeners() {
        mToolBack.setOnClickListener(this);
        mToolRightBtn.setOnClickListener(this);
    }

    /**
     * The right-button case needs fragment to be set, which initFragment does on every path.
     */
    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.toolbar_left_imagebtn_back:
                finish();
                break;
            case R.id.toolbar_right_text_next:
                Log.d("dev", "完成");
                // Without a selection the toast is shown and the method returns, leaving the
                // screen open with no result set.
                if (null == fragment.selectedMatch) {
                    ToastUtils.showToast(this, getString(com.torvenia.eric.R.string.opinion_please_choose_match));
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("arg_param_create_opinion_choose_match", fragment.selectedMatch);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    /**
     * Reloads only when both codes equal 200, using the activity's gameType rather than the
     * fragment's own type field.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 200 && resultCode == 200) {
            if (null != fragment) {
                fragment.presenter.loadAddMatchList(gameType);
            }
        }
    }

    /**
     * Holds the loaded matches and the current selection. The activity reads selectedMatch and
     * presenter directly, which is why both are public.
     */
    public static class VPPOAddMatchFragment extends BaseLazyRecyclerFragment implements AddMatchPresenter.AddMatchView {
        public VPPOAddMatchAdapter adapter;
        public AddMatchPresenter presenter;
        public POAddMatchListEntity.DataBean selectedMatch;
        private String type = "dota";
        /**
         * Starts empty and is replaced wholesale each time a list arrives, so a selection before
         * the first load marks no rows.
         */
        List<POAddMatchListEntity.DataBean> matches = new ArrayList<>();

        /**
         * Passes the game key in the "type" argument, which initData reads back and uses in place
         * of the "dota" default.
         */
        public static VPPOAddMatchFragment newInstance(String type) {
            Bundle args = new Bundle();
            args.putString("type", type);
            VPPOAddMatchFragment fragment = new VPPOAddMatchFragment();
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        protected VPRecyclerViewAdapter createAdapter() {
            // The tapped match becomes selectedMatch, and its id is compared against every loaded
            // match so that only the matching one is flagged. For example, with ids 3, 5 and 7
            // loaded, tapping 5 sets 5 to selected and clears 3 and 7. The list is then pushed to
            // the adapter again and loading is ended.
            adapter = new VPPOAddMatchAdapter(getContext());
            adapter.setOnMatchSelectedListener(new VPPOAddMatchAdapter.OnMatchSelectedListener() {
                @Override
                public void onMatchSelected(POAddMatchListEntity.DataBean selectedMatch) {
                    VPPOAddMatchFragment.this.selectedMatch = selectedMatch;
                    Log.d("dev", "" + selectedMatch);

                    for (POAddMatchListEntity.DataBean match : matches) {
                        if (match.getId() == selectedMatch.getId()) {
                            match.setSelected(true);
                        } else {
                            match.setSelected(false);

                        }
                    }
                    adapter.setMatches(matches);
                    finishLoad(false);
                }
            });
            return adapter;
        }

        @Override
        protected RecyclerView.LayoutManager createLayoutManager() {
            return new LinearLayoutManager(getContext());
        }

        @Override
        protected void onFirstVisible() {
            super.onFirstVisible();
        }

        /**
         * A pull refresh calls refreshAddMatchList, unlike the initial and retry loads, which call
         * loadAddMatchList.
         */
        @Override
        protected void onRefresh() {
            presenter.refreshAddMatchList(type);
        }

        /**
         * Shows the loading state again before repeating the initial load for the same type.
         */
        @Override
        protected void onRetry() {
            showLoading();
            presenter.loadAddMatchList(type);
        }

        @Override
        protected void initViews() {

        }

        /**
         * The order matters: type must be read from the arguments and the presenter created before
         * the first load. onRefresh and onRetry depend on presenter being set here. Load-more is
         * turned off, so the list arrives as one block.
         */
        @Override
        protected void initData() {
            super.initData();
            setRefreshEnabled(true);
            setLoadMoreEnabled(false);
            setEmptyView(EmptyUtils.subView(getContext(), com.torvenia.eric.R.mipmap.empty_normal, com.torvenia.eric.R.string.opinion_empty_no_match));
            setRootBackground(ContextCompat.getColor(getContext(), com.torvenia.eric.R.color.color_f0f0f0));
            type = getArguments().getString("type");
            presenter = new AddMatchPresenter(this, getContext());
            setPresenter(presenter);
            showLoading();
            presenter.loadAddMatchList(type);
        }

        /**
         * Replaces both the adapter's rows and the matches list used by the selection loop, then
         * ends the loading state.
         */
        @Override
        public void showAddMatchList(POAddMatchListEntity entity) {
            adapter.setMatches(entity.getData());
            matches = entity.getData();
            finishLoad(false);
        }

        /**
         * The message is dropped; the base class's own error state is shown instead.
         */
        @Override
        public void showError(String error) {
            showError();
        }

        /**
         * Replaces rather than appends the list, and ends the pull refresh instead of the loading
         * state.
         */
        @Override
        public void showMoreAddMatchList(POAddMatchListEntity entity) {
            adapter.setMatches(entity.getData());
            matches = entity.getData();
            finishRefresh(false);
        }

        @Override
        public void showMoreError(String error) {
            finishRefresh(false);
        }

        /**
         * Ignores the returned model, closes the loading state and refreshes the match list.
         */
        @Override
        public void showDefaultAddressResult(VPModel model) {
            dismissLoading();
            presenter.refreshAddMatchList(type);
        }

        @Override
        public void showAddressError(String error) {
            dismissLoading();
            ToastUtils.showToast(getContext(), error);
        }
    }
}
