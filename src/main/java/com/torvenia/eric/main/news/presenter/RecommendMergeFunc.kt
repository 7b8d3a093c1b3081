/*
 * Builds one ArrayList from two Retrofit responses, placing the first response's data items ahead
 * of the second's list items. It is written as an RxJava Func2 combiner, and its only other effect
 * is writing into the caller's shared IntRef.
 */
package com.torvenia.eric.main.news.presenter

import com.torvenia.eric.common.entity.BaseInfoListBean
import com.torvenia.eric.common.entity.BaseListDataBean
import com.torvenia.eric.main.news.bean.RecommendNewsBean
import kotlin.jvm.internal.Ref
import retrofit2.Response
import rx.functions.Func2

/**
 * Merges the special (top) news and the recommended news into one list and
 * stores the number of recommended items in [counter].
 */
class RecommendMergeFunc(private val counter: Ref.IntRef) :
    Func2<Response<BaseListDataBean<RecommendNewsBean>>?, Response<BaseInfoListBean<RecommendNewsBean>>?, ArrayList<RecommendNewsBean>> {

    override fun call(responseSpecial: Response<BaseListDataBean<RecommendNewsBean>>?, responseNormal: Response<BaseInfoListBean<RecommendNewsBean>>?): ArrayList<RecommendNewsBean> {
        val mergeData = mutableListOf<RecommendNewsBean>()
        // A null response, body or data adds nothing. Each item is tagged in place, so the
        // caller's objects are changed.
        responseSpecial?.body()?.data?.forEach {
            it.entityType = 1
            mergeData.add(it)//特跳放到普通新闻前面
        }


        responseNormal?.body()?.list?.apply {
            forEach {
                // The !! throws if info or its fields are null, but only for a non-empty list.
                it.group_id = responseNormal.body()?.info?.group_id!!
                it.page = responseNormal.body()?.info?.page!!
                mergeData.add(it)
            }
            // The counter is written only when the list exists; otherwise it keeps its earlier
            // value. For example, 2 special and 5 normal items give 7 merged items and a counter
            // of 5.
            counter.element = this.size

        }

        return mergeData.toCollection(ArrayList())
    }
}
