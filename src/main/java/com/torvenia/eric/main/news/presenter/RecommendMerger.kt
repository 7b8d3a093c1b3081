/*
 * Merges module info, one recommended-news list and one grouped, paged list into a single list, as
 * an RxJava Func3. Besides returning the list, it writes the module data and the size of the third
 * list into Refs held by the caller.
 */
package com.torvenia.eric.main.news.presenter

import com.torvenia.eric.common.entity.BaseDataBean
import com.torvenia.eric.common.entity.BaseInfoListBean
import com.torvenia.eric.common.entity.BaseListDataBean
import com.torvenia.eric.main.news.bean.ModuleInfoBean
import com.torvenia.eric.main.news.bean.RecommendNewsBean
import kotlin.jvm.internal.Ref
import retrofit2.Response
import rx.functions.Func3

/**
 * 处理推荐的数据合并的
 */
class RecommendMerger(val moduleInfoRef: Ref.ObjectRef<ModuleInfoBean?>,
                      val totalCountRef: Ref.IntRef):
        Func3<Response<BaseDataBean<ModuleInfoBean>>, Response<BaseListDataBean<RecommendNewsBean>>?,
                Response<BaseInfoListBean<RecommendNewsBean>>?, ArrayList<RecommendNewsBean>> {

    override fun call(t1: Response<BaseDataBean<ModuleInfoBean>>,
                      t2: Response<BaseListDataBean<RecommendNewsBean>>?,
                      t3: Response<BaseInfoListBean<RecommendNewsBean>>?): ArrayList<RecommendNewsBean> {
        return mergeRecommendData(t1, t2, t3)
    }

    private fun mergeRecommendData(t: Response<BaseDataBean<ModuleInfoBean>>,
                                   t1: Response<BaseListDataBean<RecommendNewsBean>>?,
                                   t2: Response<BaseInfoListBean<RecommendNewsBean>>?): ArrayList<RecommendNewsBean> {
        val moduleInfoBean = t.body()
        // This is set even when it is null, so a missing body clears moduleInfoRef.
        moduleInfoRef.element = moduleInfoBean?.data

        // Items from the second response come first, followed by those from the third.
        val news = ArrayList<RecommendNewsBean>()
        t1?.let {
            t1.body()?.data?.run {
                this.forEach {
                    // Only items from the second response are marked with entityType 1.
                    it.entityType = 1
                    news.add(it)
                }
            }
        }
        t2?.let {
            t2.body()?.list?.run {
                this.forEach {
                    // A body that has a list but no info throws a NullPointerException here.
                    it.group_id = t2.body()?.info?.group_id!!
                    it.page = t2.body()?.info?.page!!
                    news.add(it)
                }
                // This counts only the third list: 10 plus 5 items returns 15 but stores 5. A null
                // third response keeps the old value.
                totalCountRef.element = this.size
            }
        }
        return news
    }
}
