/*
 * Fetches bulk-sale listings and submits bulk sales, and hands each result or error message to a
 * BulkSaleView. Requests to getYiiApi pass an item string with a fixed 2. Requests to getStaticApi
 * pass a parameter map with repeated item_ids[] keys and an appid of 570. Every request runs on
 * the io scheduler, is observed on the Android main thread, and is registered through
 * addSubscription. destroy clears the view reference after the base class cleanup.
 */
package com.torvenia.eric.main.inventory.presenter;

import android.content.Context;

import com.torvenia.eric.app.ApiManager;
import com.torvenia.eric.common.entity.VPModel;
import com.torvenia.eric.main.base.presenter.BasePresenter;
import com.torvenia.eric.main.inventory.bean.Inventorys;
import com.torvenia.eric.main.market.bean.BulkSale;
import com.torvenia.eric.main.market.bean.BulkSaleVirtual;
import com.torvenia.eric.main.market.bean.BulkSaleVirtualResult;
import com.torvenia.eric.rxmethod.ApiError;
import com.torvenia.eric.rxmethod.ModelSubscriber;
import com.torvenia.eric.utils.sp.SPUtils;

import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

public class BulkSalePresenter extends BasePresenter {

    private BulkSaleView view;
    /**
     * The session is read once, from the "LoginSession" preference with an empty default. A login
     * that changes after construction is not seen by this instance. Only releaseBulkSale sends it.
     */
    private String session;
    public BulkSalePresenter(Context context, BulkSaleView view) {
        this.view = view;
        this.session = SPUtils.getString("LoginSession", "");
    }

    @Override
    public void destroy() {
        super.destroy();
        this.view = null;
    }


    /**
     * This sends the same request as loadBulkSaleInfo, but reports to the list callbacks instead
     * of the detail callbacks.
     */
    public void loadBulkSale(String item_ids) {
        addSubscription(ApiManager.getYiiApi().getBulkSaleList(item_ids, 2).subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ModelSubscriber<BulkSale>() {
                    @Override
                    public void onSuccess(BulkSale model) {
                        view.showBulkSale(model);
                    }

                    @Override
                    public void onFailure(ApiError error) {
                        view.showBulkSaleError(error.getMessage());
                    }
                }));
    }

    public void loadVirtualBulkSale(List<Inventorys.BodyEntity.ListEntity> itemIds) {
        // IdentityHashMap compares keys by reference, so equal strings held in distinct instances
        // stay separate entries. For items with ids "11" and "12", the map ends with three
        // entries: two item_ids[] keys and appid.
        Map<String, String> params = new IdentityHashMap<>();
        for (Inventorys.BodyEntity.ListEntity entity : itemIds) {
            // a new key instance per item so the identity map keeps every id under the same parameter name
            String nullStr = new String("item_ids[]");
            params.put(nullStr, entity.getItem().getId());
        }
        params.put("appid", "570");
        addSubscription(ApiManager.getStaticApi().getBulkSaleList(params).subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ModelSubscriber<BulkSaleVirtual>() {
                    @Override
                    public void onSuccess(BulkSaleVirtual model) {
                        view.showVirtualBulkSale(model);
                    }

                    @Override
                    public void onFailure(ApiError error) {
                        view.showBulkSaleError(error.getMessage());
                    }
                }));
    }

    /**
     * The names string goes in the position that loadBulkSale uses for item ids.
     */
    public void loadBulkSaleInfo(String names) {
        addSubscription(ApiManager.getYiiApi().getBulkSaleList(names, 2)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ModelSubscriber<BulkSale>() {
                    @Override
                    public void onSuccess(BulkSale model) {
                        view.showBulkSaleDetail(model);
                    }

                    @Override
                    public void onFailure(ApiError error) {
                        view.showBulkSaleDetailError(error.getMessage());
                    }
                }));
    }

    public void loadVirtualBulkSaleInfo(List<Inventorys.BodyEntity.ListEntity> itemIds) {
        // This builds the same repeated-key map as loadVirtualBulkSale, but reports to the detail
        // callbacks.
        IdentityHashMap<String, String> params = new IdentityHashMap<>();
        for (Inventorys.BodyEntity.ListEntity entity : itemIds) {
            // a new key instance per item so the identity map keeps every id under the same parameter name
            String nullStr = new String("item_ids[]");
            params.put(nullStr, entity.getItem().getId());
        }
        params.put("appid", "570");
        addSubscription(ApiManager.getStaticApi().getBulkSaleList(params).subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ModelSubscriber<BulkSaleVirtual>() {
                    @Override
                    public void onSuccess(BulkSaleVirtual model) {
                        view.showVirtualBulkSaleDetail(model);
                    }

                    @Override
                    public void onFailure(ApiError error) {
                        view.showBulkSaleDetailError(error.getMessage());
                    }
                }));
    }

    /**
     * This uses a raw Action1 pair instead of ModelSubscriber. The result is cast to VPModel, and
     * an error reaches the view as the throwable's toString text, which is its class name plus its
     * message. The type flag is passed as the string "2" here.
     */
    public void releaseBulkSale(String ids, String price) {
        addSubscription(ApiManager.getYiiApi().doReleaseBulkSale(session, ids, price, "2").subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new rx.functions.Action1() {
                    @Override
                    public void call(Object model) {
                        onReleaseSuccess((VPModel) model);
                    }

                    private void onReleaseSuccess(VPModel model) {
                        view.showReleaseSuccess(model);
                    }
                }, new rx.functions.Action1() {
                    @Override
                    public void call(Object throwable) {
                        onReleaseError((Throwable) throwable);
                    }

                    private void onReleaseError(Throwable throwable) {
                        view.showReleaseError(throwable.toString());
                    }
                }));
    }

    public void submitVirtualBulkSale(Map<String, String> params) {
        // The caller's map is changed in place, and any appid it already holds is replaced unless
        // it is an IdentityHashMap keyed by a different instance.
        params.put("appid", "570");
        addSubscription(ApiManager.getStaticApi().doVirtualBulkSale(params).subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new rx.functions.Action1() {
                    @Override
                    public void call(Object model) {
                        onVirtualSaleResult((BulkSaleVirtualResult) model);
                    }

                    private void onVirtualSaleResult(BulkSaleVirtualResult model) {
                        view.showVirtualBulkSaleResult(model);
                    }
                }, new rx.functions.Action1() {
                    @Override
                    public void call(Object throwable) {
                        onVirtualSaleError((Throwable) throwable);
                    }

                    private void onVirtualSaleError(Throwable throwable) {
                        // Virtual-sale failures share showReleaseError with releaseBulkSale.
                        view.showReleaseError(throwable.toString());
                    }
                }));
    }

}
