/*
 * Searches rolls by typed text and shows the results in a paged two-column grid, driven by a
 * RollListPresenter through the RollMyContract.View2 callbacks. Both the keyboard search action
 * and the search icon trim the text, pass it to presenter.setRollType and then call refresh. The
 * filter label opens a RollFilterPopup whose choice relabels the filter view and goes to
 * presenter.setRefreshing without starting a new query. Results come back through showRolls for a
 * first page and appendRolls for later pages requested by the adapter's load-more listener.
 */
package com.torvenia.eric.main.roll.ui.activity;

import android.app.Activity;
import android.app.Service;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.torvenia.eric.R;
import com.torvenia.eric.main.base.activity.BaseActivity;
import com.torvenia.eric.main.roll.adapter.RollHomeAdapter;
import com.torvenia.eric.main.roll.bean.RollItemBean;
import com.torvenia.eric.main.roll.presenter.RollListPresenter;
import com.torvenia.eric.main.roll.ui.popup.RollFilterPopup;
import com.torvenia.eric.main.roll.view.RollMyContract;
import com.torvenia.eric.main.widget.recyclerview.GridDecoration;
import com.torvenia.eric.utils.StatusBar.StatusBarUtil;

import java.util.List;

public class RollSearchActivity extends BaseActivity implements View.OnClickListener, RollMyContract.View2 {


    private RecyclerView recyclerView;
    private TextView backButton;
    private EditText searchEdit;
    private ImageView searchIcon;
    private Toolbar toolbar;
    private RollHomeAdapter adapter;
    private RollMyContract.Presenter presenter;
    private TextView filterView;

    /**
     * Binds the toolbar, filter label, search box and icon and installs the keyboard action
     * listener. initView calls it after the presenter exists and before initRecycler, which needs
     * the recyclerView found here.
     */
    public void initViews() {
        backButton = findViewById(R.id.imbtn_tbar_back);
        backButton.setOnClickListener(this);
        toolbar = findViewById(R.id.toolbar);
        filterView = findViewById(R.id.tv_filter);
        filterView.setOnClickListener(this);
        searchEdit = findViewById(R.id.edtSearch);
        // These ids come from com.torvenia.esports.R, the others from com.torvenia.eric.R.
        searchIcon = findViewById(com.torvenia.esports.R.id.iv_search);
        searchIcon.setOnClickListener(this);

        recyclerView = findViewById(com.torvenia.esports.R.id.rv);
        setSupportActionBar(toolbar);
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(final TextView v, final int actionId, final KeyEvent event) {
                // Only the search key is consumed; returning false for other actions leaves them
                // to the default editor handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) searchEdit.getContext().getSystemService(Service.INPUT_METHOD_SERVICE);
                    // Hides the soft keyboard before the query runs so the results are not
                    // covered.
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                    presenter.setRollType(searchEdit.getText().toString().trim());
                    presenter.refresh();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    protected void setupStatusBar() {
        StatusBarUtil.setColor(this, R.color.colorAccent);
    }

    @Override
    protected void initView() {
        presenter = new RollListPresenter(this);
        setPresenter(presenter);
        initViews();
        initRecycler();
    }

    private void initRecycler() {
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.addItemDecoration(new GridDecoration(this, R.drawable.divider_roll_home));
        adapter = new RollHomeAdapter(this);
        recyclerView.setAdapter(adapter);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                presenter.loadNextPage();
            }
        }, recyclerView);
        // Layout the adapter shows whenever it holds no items, including after showError clears
        // the list.
        adapter.setEmptyView(R.layout.empty_roll_search);
    }


    /**
     * Replaces the grid with a first page; when no page follows, the load-more footer is ended and
     * hidden.
     */
    @Override
    public void showRolls(List<RollItemBean> data, boolean hasNextPage) {
        adapter.setNewData(data);
        if (!hasNextPage) {
            adapter.loadMoreEnd(true);
        }
    }


    /**
     * Adds a later page below the existing items, then re-arms load-more or ends it with the
     * footer hidden.
     */
    @Override
    public void appendRolls(List<RollItemBean> data, boolean hasNextPage) {
        adapter.addData(data);
        if (hasNextPage) {
            adapter.loadMoreComplete();
        } else {
            adapter.loadMoreEnd(true);
        }
    }

    /**
     * Passing null empties the adapter, which brings up the empty layout, and ending load-more
     * stops further page requests; the message is not shown.
     */
    @Override
    public void showError(String errorMessage) {
        adapter.setNewData(null);
        adapter.loadMoreEnd(true);
    }

    /**
     * Puts the load-more footer into its failed state.
     */
    @Override
    public void showEmpty() {
        adapter.loadMoreFail();
    }

    /**
     * Reveals the grid; VdsAgent mirrors the visibility change to the tracking SDK.
     */
    @Override
    public void showRollList() {
        recyclerView.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(recyclerView, View.VISIBLE);
    }

    /**
     * Replaced by a new popup on every tap of the filter label.
     */
    RollFilterPopup filterPopup;

    /**
     * Builds a fresh popup from presenter.hasMorePages() each time and anchors it under the filter
     * label. A true choice picks the room-name label and false the nickname label, and the same
     * flag goes to presenter.setRefreshing; no search is rerun until the user submits again.
     */
    public void showFilterPopup() {
        filterPopup = new RollFilterPopup(this, presenter.hasMorePages());
        filterPopup.setListener(new RollFilterPopup.FilterListener() {
            @Override
            public void onSelected(boolean room) {
                if (room) {
                    filterView.setText(getString(R.string.roll_filter_roomname));
                } else {
                    filterView.setText(getString(R.string.roll_filter_nikename));
                }
                presenter.setRefreshing(room);
            }
        });
        filterPopup.showAsDropDown(filterView);
        VdsAgent.showAsDropDown((PopupWindow) filterPopup, filterView);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Reports the click to the tracking SDK before dispatching. The search icon repeats the
        // keyboard search path, but hides the keyboard through hideKeyboard.
        VdsAgent.onClick(this, v);
        int id = v.getId();
        if (id == R.id.imbtn_tbar_back) {
            finish();
        } else if (id == com.torvenia.esports.R.id.iv_search) {
            hideKeyboard(this);
            presenter.setRollType(searchEdit.getText().toString().trim());
            presenter.refresh();
        } else if (id == R.id.tv_filter) {
            showFilterPopup();
        }
    }

    /**
     * Uses the decor view's window token, so the keyboard can be hidden even with no focused view;
     * if the decor view does not exist yet or is not attached, nothing happens.
     */
    private void hideKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        View view = activity.getWindow().peekDecorView();
        if (view != null && view.getWindowToken() != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity
                    .INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_roll_search;
    }

}
