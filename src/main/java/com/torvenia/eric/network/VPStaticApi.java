/*
 * Retrofit declarations for virtual-item inventory calls, returning RxJava Observables: one
 * form-encoded POST that submits an exchange from a field map, and one GET that lists items from a
 * query map.
 */
package com.torvenia.eric.network;

import com.torvenia.eric.main.market.bean.BulkSaleVirtual;
import com.torvenia.eric.main.market.bean.BulkSaleVirtualResult;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface VPStaticApi {
    @FormUrlEncoded
    @POST("v1/user/virtual_item/exchange")
    Observable<BulkSaleVirtualResult> doVirtualBulkSale(@FieldMap Map<String, String> fieldMap);

    @GET("v1/user/inventory/virtual_item")
    Observable<BulkSaleVirtual> getBulkSaleList(@QueryMap Map<String, String> fieldMap);
}
