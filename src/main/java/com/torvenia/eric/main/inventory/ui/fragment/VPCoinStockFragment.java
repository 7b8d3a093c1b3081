/*
 * Shows one paged history list whose kind depends on the PageType argument: 2 selects the diamond
 * list and any other value the coin list. onLazyInit sets up the refresh recycler and the adapter,
 * then onInitData creates HistoryPresenter with that page type and requests page 1. The recycler's
 * refresh, load-more and reload gestures arrive through OperationHandler. The presenter replies
 * through the HistoryView callbacks, which replace or append to a list, update load-more support
 * and advance pageIndex. Both lists are owned by this fragment and are refilled in place before
 * the adapter is notified.
 */
package com.torvenia.eric.main.inventory.ui.fragment;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.torvenia.eric.R;
import com.torvenia.eric.main.base.fragment.BaseLazyFragment;
import com.torvenia.eric.main.inventory.adapter.VPCoinDetailAdapter;
import com.torvenia.eric.main.mine.bean.VCoinHistory;
import com.torvenia.eric.main.mine.bean.VDiamondHistory;
import com.torvenia.eric.main.mine.item.HistoryView;
import com.torvenia.eric.main.mine.presenter.HistoryPresenter;
import com.torvenia.eric.main.widget.VPDRefreshRecycler.VPDRefreshRecyclerView;
import com.torvenia.eric.utils.EmptyUtils;

import java.util.ArrayList;
import java.util.List;

public class VPCoinStockFragment extends BaseLazyFragment implements HistoryView, VPDRefreshRecyclerView.OperationHandler {
    @BindView(R.id.coin_detail_list) VPDRefreshRecyclerView detailList;

    HistoryPresenter coinPresenter;
    VPCoinDetailAdapter detailAdapter;

    /**
     * Read from the arguments in initList and 0 until then, so onInitData needs onLazyInit to have
     * run first to pass the right type to the presenter.
     */
    private int pageType;
    /**
     * Page the next request uses. It is 1 for refresh and reload, becomes 2 after a first page
     * that reports more, then rises by one per appended page with more. Example: page 1 with more
     * sets it to 2, load-more asks for 2, and a cached reply with more makes it 3. A reply without
     * more leaves it unchanged and turns load-more off.
     */
    private int pageIndex = 1;
    private List<VCoinHistory.BodyEntity> coinHistoryList = new ArrayList<>();
    private List<VDiamondHistory.DataBean> diamondHistoryList = new ArrayList<>();

    public static VPCoinStockFragment newInstance(int pageType) {
        Bundle args = new Bundle();
        args.putInt("PageType", pageType);
        VPCoinStockFragment fragment = new VPCoinStockFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onLazyInit() {
        initList();
        detailList.showInitLoading();
    }

    @Override
    public void onInitData(Bundle savedInstanceState) {
        super.onInitData(savedInstanceState);

        coinPresenter = new HistoryPresenter(this, pageType, getContext());
        attachPresenter(coinPresenter);
        coinPresenter.refresh(pageIndex);
    }

    private void initList(){
        pageType = getArguments().getInt("PageType");
        // The 1 is LinearLayoutManager's vertical orientation, and the layout is not reversed.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), 1, false);
        detailList.setLayoutManager(layoutManager);
        detailAdapter = new VPCoinDetailAdapter(getActivity());

        detailAdapter.setMode(pageType);
        // Only the list matching the page type is handed to the adapter, and setMode tells the
        // adapter which kind to render.
        if (2 == pageType) {
            detailAdapter.setDiamondHistory(diamondHistoryList);
        } else {
            detailAdapter.setCoinHistory(coinHistoryList);
        }
        detailList.setRecyclerAdapter(detailAdapter);
        detailList.setOperationHandler(this);
        detailList.setSupportRefresh(true);
        detailList.setSupportLoadMore(true);
        detailList.setEmptyView(EmptyUtils.subView(getContext(), R.mipmap.empty_my_detail, R.string.empty_my_detail));
    }

    @Override
    public void onDoRefresh() {
        // Refresh restarts at page 1 and passes that page to the presenter's loadMore.
        pageIndex = 1;
        coinPresenter.loadMore(pageIndex);
    }

    @Override
    public void onDoLoadMore() {
        // Load-more calls retry with the current pageIndex, which already points at the next page.
        coinPresenter.retry(pageIndex);
    }

    @Override
    public void onDoReload() {
        detailList.showInitLoading();
        pageIndex = 1;
        coinPresenter.refresh(pageIndex);
    }

    @Override
    public void showCoinHistory(List<VCoinHistory.BodyEntity> data, boolean hasMore) {
        // Replaces the whole list in place, then showData moves the recycler out of its loading
        // state.
        coinHistoryList.clear();
        coinHistoryList.addAll(data);
        detailAdapter.setCoinHistory(coinHistoryList);
        detailAdapter.notifyDataSetChanged();
        detailList.showData(hasMore);
        detailList.setSupportLoadMore(hasMore);
        if (hasMore) {pageIndex = 2;}
    }

    @Override
    public void showDiamondHistory(List<VDiamondHistory.DataBean> data, boolean hasMore) {
        diamondHistoryList.clear();
        diamondHistoryList.addAll(data);
        detailAdapter.setDiamondHistory(diamondHistoryList);
        detailAdapter.notifyDataSetChanged();
        detailList.showData(hasMore);
        detailList.setSupportLoadMore(hasMore);
        if (hasMore) {pageIndex = 2;}
    }

    @Override public void showCoinError(String err) {
        detailList.showError();
    }

    @Override
    public void appendCoinHistory(List<VCoinHistory.BodyEntity> data, boolean hasMore) {
        // Performs the same replacement as showCoinHistory, but ends a pull-to-refresh through
        // notifyRefreshComplete instead of calling showData.
        coinHistoryList.clear();
        coinHistoryList.addAll(data);
        detailAdapter.setCoinHistory(coinHistoryList);
        detailAdapter.notifyDataSetChanged();
        detailList.setSupportLoadMore(hasMore);
        detailList.notifyRefreshComplete(hasMore);
        if (hasMore) {pageIndex = 2;}
    }

    @Override
    public void appendDiamondHistory(List<VDiamondHistory.DataBean> data, boolean hasMore) {
        diamondHistoryList.clear();
        diamondHistoryList.addAll(data);
        detailAdapter.setDiamondHistory(diamondHistoryList);
        detailAdapter.notifyDataSetChanged();
        detailList.setSupportLoadMore(hasMore);
        detailList.notifyRefreshComplete(hasMore);
        if (hasMore) {pageIndex = 2;}
    }

    @Override public void showDiamondError(String err) {
        // A diamond error only ends the refresh state. Unlike showCoinError, no error view is
        // shown.
        detailList.notifyRefreshComplete();
    }

    @Override
    public void showCoinHistoryCached(List<VCoinHistory.BodyEntity> data, boolean hasMore) {
        // Appends to the existing rows without clearing them, then ends the load-more state.
        coinHistoryList.addAll(data);
        detailAdapter.setCoinHistory(coinHistoryList);
        detailAdapter.notifyDataSetChanged();
        detailList.notifyLoadMoreComplete(hasMore);
        detailList.setSupportLoadMore(hasMore);
        if(hasMore) {pageIndex++;}
    }

    @Override
    public void showDiamondHistoryCached(List<VDiamondHistory.DataBean> data, boolean hasMore) {
        diamondHistoryList.addAll(data);
        detailAdapter.setDiamondHistory(diamondHistoryList);
        detailAdapter.notifyDataSetChanged();
        detailList.notifyLoadMoreComplete(hasMore);
        detailList.setSupportLoadMore(hasMore);
        if(hasMore) {pageIndex++;}
    }

    @Override
    public void showCoinLoadMoreError(String err) {
        // pageIndex is not advanced, so the next load-more requests the same page again.
        detailList.notifyLoadMoreFail();
    }

    @Override
    public void dismissLoading() {
        // Switches the recycler to its empty view when loading ends.
        detailList.showEmpty();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_vp_stock_detail;
    }
}
