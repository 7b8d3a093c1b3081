/*
 * Loads pages of inventory history for a given session and reports them to an
 * InventoryHistoryView. The first page and later pages go through separate methods with separate
 * callbacks, so the view can replace its rows or append to them. Both methods work out hasMore in
 * the same way, and destroy clears the view reference after the base class cleanup.
 */
package com.torvenia.eric.main.inventory.presenter;

import com.torvenia.eric.app.ApiManager;
import com.torvenia.eric.common.entity.VPResponse;
import com.torvenia.eric.main.base.presenter.BasePresenter;
import com.torvenia.eric.main.inventory.bean.AccessoryBody;
import com.torvenia.eric.rxmethod.ApiError;
import com.torvenia.eric.rxmethod.ModelSubscriber;

public class InventoryHistoryPresenter extends BasePresenter{

    private InventoryHistoryView view;
    /**
     * The session is supplied by the caller rather than read from preferences, and it is sent with
     * every page request.
     */
    private final String session;
    public InventoryHistoryPresenter(String session, InventoryHistoryView view) {
        this.view = view;
        this.session = session;
    }

    public void loadHistory(int page, int limit) {
        addSubscription(ApiManager.getYiiApi().getInvenrotyHist(page, limit, session).subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ModelSubscriber<VPResponse<AccessoryBody>>() {
                    @Override
                    public void onSuccess(VPResponse<AccessoryBody> body) {
                        AccessoryBody model = body.getBody();
                        // hasMore is true only when the returned page has at least one item. For
                        // example, a page with 0 items or a null body gives false, which tells the
                        // view to stop paging. The model can still be null when it reaches the
                        // view.
                        boolean hasMore = false;
                        if(model!=null) {
                            if (model.getList() != null && model.getList().size() != 0)
                                hasMore = true;
                        }
                        view.showHistory(model,hasMore);
                    }

                    @Override
                    public void onFailure(ApiError error) {
                        view.showHistoryError(error.getMessage());
                    }
                }));
    }

    /**
     * This is the same request as loadHistory, but results go to showMoreHistory and
     * showMoreHistoryError.
     */
    public void loadMoreHistory(int page, int limit) {
        addSubscription(ApiManager.getYiiApi().getInvenrotyHist(page, limit, session).subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ModelSubscriber<VPResponse<AccessoryBody>>() {
                    @Override
                    public void onSuccess(VPResponse<AccessoryBody> body) {
                        AccessoryBody model = body.getBody();
                        boolean hasMore = false;
                        if(model!=null) {
                            if (model.getList() != null && model.getList().size() != 0)
                                hasMore = true;
                        }
                        view.showMoreHistory(model,hasMore);
                    }

                    @Override
                    public void onFailure(ApiError error) {
                        view.showMoreHistoryError(error.getMessage());
                    }
                }));
    }

    @Override
    public void destroy() {
        super.destroy();
        this.view = null;
    }

    public interface InventoryHistoryView {

        void showHistory(AccessoryBody datas, boolean hasMore);

        void showHistoryError(String message);

        void showMoreHistory(AccessoryBody datas, boolean hasMore);

        void showMoreHistoryError(String message);
    }

}
