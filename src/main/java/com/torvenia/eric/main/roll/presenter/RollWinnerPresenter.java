/*
 * Loads a roll's winner list in pages of PAGE_SIZE and reports each outcome to an ItemCallback,
 * choosing the callback by the mode of the request. loadInitial, refresh and loadMore all go
 * through loadWinners. The first two reset the offset to zero, while loadMore asks for the page
 * after the stored offset. Results arrive on the Android main thread, and the Context is kept only
 * to read the refresh_failed string.
 */
package com.torvenia.eric.main.roll.presenter;

import android.content.Context;

import com.torvenia.eric.R;
import com.torvenia.eric.app.ApiManager;
import com.torvenia.eric.main.base.presenter.BasePresenter;
import com.torvenia.eric.main.base.callback.ItemCallback;
import com.torvenia.eric.main.roll.bean.RollWinnerEntity;
import com.torvenia.eric.network.newProtocol.Api2Subscriber;
import com.torvenia.eric.rxmethod.ApiError;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Response;

public class RollWinnerPresenter extends BasePresenter {

    public static final int PAGE_SIZE = 10;

    private ItemCallback view;

    private Context context;

    private String rollId;

    /**
     * Start of the last page shown; loadInitial, refresh and a successful load-more change it.
     */
    private int offset;

    /**
     * Request modes; each one selects which ItemCallback methods receive the result.
     */
    private final int MODE_INIT = 0;

    private final int MODE_REFRESH = 1;

    private final int MODE_LOAD_MORE = 2;

    public RollWinnerPresenter(ItemCallback view, Context context, String rollId) {
        this.view = view;
        this.context = context;
        this.rollId = rollId;
    }

    @Override
    public void detach() {
        super.detach();
        view = null;
    }

    /**
     * The offset parameter is the page to fetch and can differ from the field; the subscriber
     * below captures mode to route success, an empty page and failure.
     */
    private void loadWinners(final int offset, final int mode) {
        Map<String, Object> params = new HashMap<>();
        params.put("limit", PAGE_SIZE);
        params.put("offset", offset);


        addSubscription(ApiManager.getVp2Api().getRollWinners(rollId, params)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Api2Subscriber() {

                    @Override
                    public void onSuccess(Object data, int code) {
                        // Unchecked cast: the subscriber hands back the raw Retrofit response,
                        // which is taken to wrap a RollWinnerEntity.
                        Response<RollWinnerEntity> handleData = (Response<RollWinnerEntity>) data;
                        handleResponse(handleData, code);
                    }

                    @Override
                    public void onFail(ApiError error) {
                        // Failures use the same per-mode callbacks as an empty page below, so the
                        // view receives the same call for both.
                        if (mode == MODE_INIT) {
                            view.onItemRemoved(context.getResources().getString(R.string.refresh_failed));
                        } else if (mode == MODE_REFRESH) {
                            view.onItemAdded(context.getResources().getString(R.string.refresh_failed));
                        } else if (mode == MODE_LOAD_MORE) {
                            view.onItemDeleted(context.getResources().getString(R.string.refresh_failed));
                        }
                    }

                    public void handleResponse(Response<RollWinnerEntity> data, int code) {
                        // A null body, a null list or zero winners is handled like a failure, with
                        // the same refresh_failed message, and the stored offset is left as it
                        // was.
                        if (data.body() == null || data.body().getData() == null || data.body().getData().size() <= 0) {
                            if (mode == MODE_INIT) {
                                view.onItemRemoved(context.getResources().getString(R.string.refresh_failed));
                            } else if (mode == MODE_REFRESH) {
                                view.onItemAdded(context.getResources().getString(R.string.refresh_failed));
                            } else if (mode == MODE_LOAD_MORE) {
                                view.onItemDeleted(context.getResources().getString(R.string.refresh_failed));
                            }

                        } else {
                            boolean hasNext = false;
                            // A full page means more may follow: 10 winners gives hasNext true, 7
                            // gives false.
                            if (data.body().getData().size() >= PAGE_SIZE) {
                                hasNext = true;
                            }
                            if (mode == MODE_INIT) {
                                // The initial load passes the whole body; the other modes pass
                                // only its winner list.
                                view.onItemSelected(data.body(), hasNext);
                            } else if (mode == MODE_REFRESH) {
                                view.onItemChecked(data.body().getData(), hasNext);
                            } else if (mode == MODE_LOAD_MORE) {
                                // The qualified name reaches the field, because the parameter
                                // offset shadows it; a stored 10 becomes 20 once the page at 20
                                // arrives.
                                RollWinnerPresenter.this.offset = offset;
                                view.onItemToggled(data.body().getData(), hasNext);
                            }


                        }

                    }
                }));
    }


    /**
     * Starts from offset 0, the same as refresh; the two differ only in which callbacks receive
     * the result.
     */
    public void loadInitial() {
        offset = 0;
        loadWinners(offset, MODE_INIT);
    }


    /**
     * Same request as loadInitial, but results go to the refresh-mode callbacks.
     */
    public void refresh() {
        offset = 0;
        loadWinners(offset, MODE_REFRESH);
    }


    public void loadMore() {
        // The offset is advanced only once the next page of winners has arrived.
        loadWinners(offset + PAGE_SIZE, MODE_LOAD_MORE);
    }

}
