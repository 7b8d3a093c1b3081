/*
 * Loads a paged Steam inventory (appid 730) and the pending offers, and passes each result or
 * error to an ICsgoView. The keyword and price-sort setters store filter state and then reload
 * from offset 0. loadMoreInventory asks for the next slice at page times limit, and page only
 * moves forward when a full page comes back. Inventory calls use a Retrofit client built here with
 * a bundled certificate, while offers use ApiManager's shared client. destroy clears the view, so
 * callbacks that arrive later skip every view update.
 */
package com.torvenia.eric.main.inventory.presenter

import android.content.Context
import android.text.TextUtils
import com.torvenia.eric.R
import com.torvenia.eric.app.ApiManager
import com.torvenia.eric.common.constant.ServerUrls
import com.torvenia.eric.common.entity.VPModel
import com.torvenia.eric.main.base.presenter.BasePresenter
import com.torvenia.eric.main.inventory.bean.InventorysSteam
import com.torvenia.eric.main.inventory.bean.OfferWaitDo
import com.torvenia.eric.network.newProtocol.Api2ExtrasSubscriber
import com.torvenia.eric.network.newProtocol.Api2Subscriber
import com.torvenia.eric.network.newProtocol.HttpsUtils
import com.torvenia.eric.network.newProtocol.VP2Api
import com.torvenia.eric.network.newProtocol.VPHttpLoggingInterceptor
import com.torvenia.eric.rxmethod.ApiError
import okhttp3.OkHttpClient
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import java.util.TreeMap
import java.util.concurrent.TimeUnit

class InventorySteamCsgoPresenter(mContext: Context, private var mView: ICsgoView?) :
        BasePresenter() {
    /**
     * Count of full pages already loaded; loadMoreInventory multiplies it by limit to get the
     * offset.
     */
    private var page = 0
    /**
     * Page size and also the "more may follow" test: a response with 30 or more items counts as a
     * full page.
     */
    private val limit = 30
    /**
     * sortBy and order are always set together by getInventoryByPrice; both empty means no sorting
     * is requested.
     */
    private var sortBy = ""
    private var order = ""
    private var keyword = ""

    private var api: VP2Api

    fun getInventoryByKeyword(word: String) {
        this.keyword = word
        getInventory()
    }

    /**
     * An empty sort clears both fields; any other value sets sortBy to "price" and sends the value
     * unchanged as order.
     */
    fun getInventoryByPrice(sort: String) {
        if (TextUtils.isEmpty(sort)) {
            sortBy = ""
            order = ""
        } else {

            sortBy = "price"
            order = sort
        }
        getInventory()
    }

    init {

        // Connect, read and write timeouts are each 30 seconds.
        val builder = OkHttpClient.Builder()
                .connectTimeout(30000, TimeUnit.MILLISECONDS)
                .readTimeout(30000, TimeUnit.MILLISECONDS)
                .writeTimeout(30000, TimeUnit.MILLISECONDS)

        // log
        val logging = VPHttpLoggingInterceptor()
        // Logs whole request and response bodies.
        logging.setLevel(VPHttpLoggingInterceptor.Level.BODY)

        builder.addInterceptor(logging)

        // Ssl
        val sslParams = HttpsUtils.getSslSocketFactory(arrayOf(mContext.getResources().openRawResource(R.raw.cacert)), null, "<KEYSTORE_PASSWORD>")

        builder.sslSocketFactory(sslParams.sSLSocketFactory, sslParams.trustManager)

        val okHttpClient = builder.build()

        // Gson parses the bodies and the RxJava adapter lets getSteamInventory return an
        // observable.
        api = Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .baseUrl(ServerUrls.getApiBaseUrl())
                .client(okHttpClient)
                .build()
                .create(VP2Api::class.java)

    }

    /*
     * try to load inventory
    */
    fun getInventory() {
        val param = TreeMap<String, String>()
        param.put("appid", "730")
        param.put("sortby", sortBy)
        param.put("order", order)
        param.put("keyword", keyword)
        // The first load always starts at offset 0, whatever page holds.
        param.put("offset", 0.toString())
        param.put("limit", limit.toString())

        addSubscription(api.getSteamInventory(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Api2ExtrasSubscriber<Response<InventorysSteam>>() {


                    // A full page sets page to 1, so the next loadMoreInventory asks from offset
                    // 30.
                    override fun onSuccess(response: Response<InventorysSteam>, code: Int) {
                        if (mView != null) {
                            // body() and data are force-unwrapped, so a missing body or list
                            // throws here.
                            val data = response.body()!!
                            mView!!.showInventory(data, response.body()!!.data!!.size  >= limit)
                        }
                        if (response.body()!!.data!!.size >= limit) {
                            page = 1
                        }
                    }

                    override fun onFail(errBundle: ApiError) {
                        if (mView != null) {
                            mView!!.showError(errBundle.errMsg, errBundle.errCode)
                        }
                    }

                    // This overload reads model with !!, so a null model throws while the view is
                    // attached.
                    override fun onFail(model: VPModel?) {
                        if (mView != null) {
                            mView!!.showError(model!!.message, model.code)
                        }
                    }
                }))
    }

    fun loadMoreInventory() {
        val param = TreeMap<String, String>()
        param.put("appid", "730")
        param.put("sortby", sortBy)
        param.put("order", order)
        param.put("keyword", keyword)
        // Example: page 2 with limit 30 requests offset 60.
        param.put("offset", (limit * page).toString())
        param.put("limit", limit.toString())

        addSubscription(api.getSteamInventory(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Api2ExtrasSubscriber<Response<InventorysSteam>>() {


                    override fun onSuccess(response: Response<InventorysSteam>, code: Int) {
                        if (mView != null) {
                            mView!!.appendInventory(response.body()!!, response.body()!!.data!!.size  >= limit)
                        }
                        if (response.body()!!.data!!.size >= limit) {
                            // A short page leaves page unchanged, so another load-more call
                            // requests the same offset again.
                            page++
                        }
                    }

                    override fun onFail(errBundle: ApiError) {
                        if (mView != null) {
                            // Both load-more failure paths drop the message and code and only
                            // notify the view.
                            mView!!.appendInventoryError()
                        }
                    }

                    override fun onFail(model: VPModel?) {
                        if (mView != null) {
                            mView!!.appendInventoryError()
                        }
                    }
                }))
    }

    /**
     * Loads the offers waiting to be handled.
     */
    fun getOfferWaitDo() {
        val param = TreeMap<String, String>()
        param.put("appid", "730")
        // genre is sent as the string "2".
        param.put("genre", 2.toString())

        // Goes through ApiManager's shared client, not the api field built in init. Api2Subscriber
        // is overridden here with only the ApiError failure path.
        addSubscription(ApiManager.getVp2Api().getOfferWaitDo(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Api2Subscriber<Response<OfferWaitDo>>() {


                    override fun onSuccess(response: Response<OfferWaitDo>, code: Int) {
                        if (mView != null) {
                            mView!!.showOfferWaitDo(response.body()!!)
                        }
                    }

                    override fun onFail(errBundle: ApiError) {
                        if (mView != null) {
                            mView!!.showOfferWaitDoError(errBundle.errMsg)
                        }
                    }
                }))
    }

    override fun destroy() {
        // Clearing mView makes the pending callbacks' null checks skip all view updates.
        mView = null
        super.destroy()
    }
}
