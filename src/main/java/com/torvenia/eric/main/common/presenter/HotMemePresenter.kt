/*
 * Loads a paged list of hot stickers from the API, passes each page to an IView callback, and
 * submits sticker add requests. fetchHotMeme always asks for the first page from offset 0 and
 * resets the shared offset to that page's size. loadMoreHotMeme asks from that offset and then
 * advances it, so it relies on fetchHotMeme having run first. Each request runs on the IO
 * scheduler, delivers its result on the main thread and is registered through addSubscription.
 */
package com.torvenia.eric.main.common.presenter

import com.torvenia.eric.app.ApiManager
import com.torvenia.eric.common.entity.BaseImDataBean
import com.torvenia.eric.main.base.presenter.BasePresenter
import com.torvenia.eric.main.common.bean.HotMemeBean
import com.torvenia.eric.network.newProtocol.Api2Subscriber
import com.torvenia.eric.rxmethod.ApiError
import retrofit2.Response
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
class HotMemePresenter(val mView: IView) : BasePresenter() {

    // Number of stickers loaded so far, used as the paging offset
    private var offset: Int = 0


    fun fetchHotMeme() {

        addSubscription(ApiManager.getGoApi().requestHotStickers(0, LIMIT)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Api2Subscriber<Response<BaseImDataBean<HotMemeBean>>>() {
                    override fun onSuccess(t: Response<BaseImDataBean<HotMemeBean>>, state: Int) {
                        val serverPacket = t.body()

                        // The offset is replaced rather than added to, so a refresh restarts
                        // paging; a missing body, data or list gives 0, so the next load-more
                        // begins again from the start.
                        offset = serverPacket?.data?.list?.size ?: 0
                        // More can be loaded only when a full page came back: 20 items gives true,
                        // 13 gives false.
                        mView.onFetchHotMemeSuccess(serverPacket?.data?.list, offset >= LIMIT)
                    }

                    override fun onFail(errBundle: ApiError) {
                        mView.onFetchHotMemeFail(errBundle.errMsg)
                    }

                })

        )
    }

    fun loadMoreHotMeme() {
        addSubscription(ApiManager.getGoApi().requestHotStickers(offset, LIMIT)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Api2Subscriber<Response<BaseImDataBean<HotMemeBean>>>() {
                    override fun onSuccess(t: Response<BaseImDataBean<HotMemeBean>>, state: Int) {
                        val serverPacket = t.body()

                        val list = serverPacket?.data?.list
                        // A null body, data or list counts as an empty page, so the view is told
                        // it cannot load more.
                        val size = list?.size ?: 0

                        mView.onLoadMoreSuccess(list, size >= LIMIT)

                        // The offset moves forward only after the view has been notified: 20 plus
                        // a full page of 20 makes the next request start at 40, and an empty page
                        // leaves it unchanged.
                        offset += size
                    }

                    override fun onFail(errBundle: ApiError) {
                        mView.onLoadMoreFail(errBundle.errMsg)
                    }

                })

        )
    }

    /**
     * Only replace and url are sent to the server; position and index are passed back to the view
     * so the caller can find the item, and url is also returned on failure.
     */
    fun addSticker(replace: Boolean, url: String?, position: Int, index: Int) {

        val params = HashMap<String, Any?>()
        params["replace"] = replace
        params["url"] = url

        addSubscription(ApiManager.getGoApi().sendStickerAdd(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Api2Subscriber<Response<BaseImDataBean<Any>>>() {
                    override fun onSuccess(t: Response<BaseImDataBean<Any>>, state: Int) {
                        mView.onAddStickerSuccess(position, index)
                    }

                    override fun onFail(errBundle: ApiError) {
                        mView.onAddStickerFail(errBundle.errCode, errBundle.errMsg, url, position, index)
                    }
                }))
    }


    companion object {

        /**
         * Page size sent with every list request and used as the threshold for a full page.
         */
        private const val LIMIT = 20
    }

    interface IView {

        fun onFetchHotMemeSuccess(list: List<HotMemeBean>?, canLoadMore: Boolean)

        fun onFetchHotMemeFail(errMsg: String)

        fun onLoadMoreSuccess(list: List<HotMemeBean>?, canLoadMore: Boolean)

        fun onLoadMoreFail(errMsg: String)

        fun onAddStickerSuccess(position: Int, index: Int)

        fun onAddStickerFail(errCode: String, errMsg: String, url: String?, position: Int, index: Int)

    }
}
