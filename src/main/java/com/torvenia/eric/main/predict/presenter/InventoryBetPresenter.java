package com.torvenia.eric.main.predict.presenter;

import com.torvenia.eric.common.entity.VPModel;
import com.torvenia.eric.main.base.presenter.BasePresenter;
import com.torvenia.eric.main.inventory.bean.InventorysEntity;
import com.torvenia.eric.main.predict.callback.InventoryCallback;
import com.torvenia.eric.main.predict.bean.ItemBetAsk;
import com.torvenia.eric.network.newProtocol.Api2Subscriber;
import com.torvenia.eric.rxmethod.ApiError;
import com.torvenia.eric.app.ApiManager;
import rx.schedulers.Schedulers;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Response;

public class InventoryBetPresenter extends BasePresenter {
    /**
     * Values meant for the order argument of the loaders, passed straight through as the sort
     * direction.
     */
    public static final String ORDER_ASC = "asc";
    public static final String ORDER_DESC = "desc";
    /**
     * Page length, used both as the request limit and as the threshold for the has-more flag.
     */
    private static final int PAGE_SIZE = 48;

    private InventoryCallback view;

    public InventoryBetPresenter(InventoryCallback view) {
        this.view = view;
    }

    @Override
    public void detach() {
        super.detach();
        view = null;
    }

    /**
     * Used for the first load; page counts from zero, since it is multiplied into the offset.
     */
    public void loadInventory(final int page, final String order) {
        addSubscription(ApiManager.getVp2Api().getInventoryList(buildInventoryParams(page, order))
                .subscribeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Api2Subscriber<Response<InventorysEntity>>() {
                    @Override
                    public void onSuccess(Response<InventorysEntity> response, int responseCode) {
                        // has-more is true only when data is non-null and holds at least 48
                        // entries. A page of 30 gives false, and a null list also gives false.
                        view.showInventory(response.body(), response.body().getData() != null && response.body().getData().size() >= PAGE_SIZE);
                    }

                    @Override
                    public void onFail(ApiError error) {
                        view.showInventoryError(error.getMessage());
                    }
                }));
    }

    /**
     * Sends the same request as loadInventory, but results go to refreshInventory and failures to
     * showInventoryLoadError.
     */
    public void reloadInventory(final int page, final String order) {
        addSubscription(ApiManager.getVp2Api().getInventoryList(buildInventoryParams(page, order))
                .subscribeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Api2Subscriber<Response<InventorysEntity>>() {
                    @Override
                    public void onSuccess(Response<InventorysEntity> response, int responseCode) {
                        view.refreshInventory(response.body(), response.body().getData() != null && response.body().getData().size() >= PAGE_SIZE);
                    }

                    @Override
                    public void onFail(ApiError error) {
                        view.showInventoryLoadError(error.getMessage());
                    }
                }));
    }

    /**
     * Results go to appendInventory so the view can add them after the pages it already shows;
     * failures are reported through showInventoryEmpty.
     */
    public void loadMoreInventory(final int page, final String order) {
        addSubscription(ApiManager.getVp2Api().getInventoryList(buildInventoryParams(page, order))
                .subscribeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Api2Subscriber<Response<InventorysEntity>>() {
                    @Override
                    public void onSuccess(Response<InventorysEntity> response, int responseCode) {
                        view.appendInventory(response.body(), response.body().getData() != null && response.body().getData().size() >= PAGE_SIZE);
                    }

                    @Override
                    public void onFail(ApiError error) {
                        view.showInventoryEmpty(error.getMessage());
                    }
                }));
    }

    /**
     * Each element of itemsBeen becomes its own entry in the bet request built by buildItemBetAsk.
     */
    public void submitItemGuess(long matchOddId, List<InventorysEntity.DataBean> itemsBeen) {
        addSubscription(ApiManager.getVp2Api().doItemGuess(buildItemBetAsk(matchOddId, itemsBeen))
                .subscribeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Api2Subscriber<Response<VPModel>>() {
                    @Override
                    public void onSuccess(Response<VPModel> response, int responseCode) {
                        view.hideInventoryLoading();
                    }

                    @Override
                    public void onFail(ApiError error) {
                        view.showInventoryResult(error.getMessage());
                    }
                }));
    }

    //request params
    private Map buildInventoryParams(int page, String order){
        // Returns a raw Map with limit 48 and offset PAGE_SIZE * page. Page 0 gives offset 0 and
        // page 2 gives offset 96.
        Map<String, String> params = new HashMap<>();
        params.put("type", "570");
        params.put("allow_prediction", "yes");
        params.put("allow_virtual", "yes");
        params.put("sortby", "price");
        params.put("order", order);
        params.put("limit", String.valueOf(PAGE_SIZE));
        params.put("offset", String.valueOf(PAGE_SIZE * page));
        return params;
    }

    private ItemBetAsk buildItemBetAsk(long matchOddId, List<InventorysEntity.DataBean> itemsBeen){
        ItemBetAsk itemBetAsk = new ItemBetAsk();
        itemBetAsk.setMatch_odd_id(matchOddId);
        List<ItemBetAsk.ItemsBean> items = new ArrayList<>();
        for (InventorysEntity.DataBean data : itemsBeen) {
            ItemBetAsk.ItemsBean item = new ItemBetAsk.ItemsBean();
            // Quantity is fixed at 1 per entry, so two selected copies of the same item_id produce
            // two separate entries rather than one entry with num 2.
            item.setNum(1);
            item.setItem_id(data.getItem_id());
            items.add(item);
        }
        itemBetAsk.setItems(items);
        return itemBetAsk;
    }
}
