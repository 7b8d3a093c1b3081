/*
 * Lists inventory history for one app id in a paged recycler, driven by InventoryHistoryPresenter.
 * onLazyInit reads the app id from the fragment arguments and builds the presenter, header, empty
 * view and recycler. onInitData and onRefresh then request page 1, and loadMore requests the page
 * after pageNumber. The presenter answers through the InventoryHistoryView callbacks, which
 * replace or append adapter items and tell the base class whether more pages exist.
 */
package com.torvenia.eric.main.inventory.ui.fragment;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torvenia.eric.R;
import com.torvenia.eric.main.base.fragment.BaseLazyRecyclerFragment;
import com.torvenia.eric.main.inventory.adapter.AccessoryListAdapter;
import com.torvenia.eric.main.inventory.bean.AccessoryBody;
import com.torvenia.eric.main.inventory.presenter.InventoryHistoryPresenter;
import com.torvenia.eric.main.widget.VPDRefreshRecycler.VPRecyclerViewAdapter;
import com.torvenia.eric.utils.EmptyUtils;

import java.util.Collection;

/**
 * @description the fragment contains the history of getting accessory
 */
public class InventoryHistoryFragment extends BaseLazyRecyclerFragment
        implements InventoryHistoryPresenter.InventoryHistoryView {
    /**
     * Number of rows requested in each page call.
     */
    private static final int PAGE_SIZE = 20;
    private InventoryHistoryPresenter accessoryPresenter;
    /**
     * Last page shown. A first-page result resets it to 1, and each successful load-more raises it
     * by one. Example: after a refresh it is 1, loadMore asks for page 2, a success makes it 2,
     * and the next request asks for page 3.
     */
    private int pageNumber;
    private AccessoryListAdapter accessoryAdapter;
    /**
     * Default value until onLazyInit reads the argument. onLazyInit overwrites it, with null if
     * the argument is absent.
     */
    private String appId = "570";
    public static final String ARG_APPID_KEY = "ARG_APPID";

    public static InventoryHistoryFragment newInstance(String appId) {
        Bundle args = new Bundle();
        args.putString(ARG_APPID_KEY, appId);
        InventoryHistoryFragment fragment = new InventoryHistoryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onLazyInit() {
        super.onLazyInit();
        appId = getArguments().getString(ARG_APPID_KEY);
        // The presenter is created here, so onInitData, loadMore and onRefresh all depend on
        // onLazyInit having run first.
        accessoryPresenter = new InventoryHistoryPresenter(appId, this);
        attachPresenter(accessoryPresenter);

        setHeaderView(R.layout.header_inventory_detail);//HeaderView
        setLoadMoreEnabled(false);
        setEmptyView(EmptyUtils.subView(getContext(), R.mipmap.empty_my_detail, R.string.empty_my_detail));
        initRecyclerView();

    }

    @Override
    protected VPRecyclerViewAdapter createAdapter() {
        // Passes true only when appId is exactly "570", so the page built with "730" gets false.
        accessoryAdapter = new AccessoryListAdapter(getContext(),"570".equals(appId));
        return accessoryAdapter;
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getContext());
    }

    @Override
    public void onInitData(@Nullable Bundle savedInstanceState) {
        super.onInitData(savedInstanceState);
        accessoryPresenter.loadHistory(1,PAGE_SIZE);
    }

    @Override
    protected void loadMore() {
        accessoryPresenter.loadMoreHistory(pageNumber + 1,PAGE_SIZE);
    }

    @Override
    protected void onRefresh() {
        accessoryPresenter.loadHistory(1,PAGE_SIZE);
    }

    @Override
    public void showHistory(AccessoryBody data, boolean hasMore) {
        pageNumber = 1;
        // A first-page result replaces all rows rather than appending to them.
        accessoryAdapter.setItems(data.getList());

        finishLoad(hasMore);
    }

    @Override
    public void showHistoryError(String err) {
        // The first failure to load data
        showError();
    }

    @Override
    public void showMoreHistory(AccessoryBody data, boolean hasMore) {
        //MoreData, pageNumber ++
        pageNumber++;
        accessoryAdapter.addItems((Collection) data.getList());
        finishLoadMore(hasMore);
    }

    @Override
    public void showMoreHistoryError(String err) {
        // pageNumber is left unchanged on failure, so the next loadMore asks for the same page
        // again.
        failLoadMore();
    }

    @Override
    protected void onNoMoreData() {
    }
}
