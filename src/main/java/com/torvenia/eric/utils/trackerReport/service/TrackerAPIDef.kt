/*
 * Retrofit definition of the endpoint that tracked events are posted to.
 */
package com.torvenia.eric.utils.trackerReport.service

import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST
import rx.Observable

interface TrackerAPIDef {
    /**
     * The versioned Accept header is fixed here, so every report call sends it; the caller builds
     * the JSON body.
     */
    @Headers("Accept:application/vnd.torvenia.v1+json")
    @POST("data_courier/events")
    fun report(@Body json: RequestBody): Observable<Response<String>>
}
