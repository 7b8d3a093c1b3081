/*
 * Holds one item of a news feed as mutable fields, reports entityType as its list view type, and
 * treats two items as equal when their id strings match.
 */
package com.torvenia.eric.main.news.bean

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.vp.moes.greendao.GreenVideoUrlCacheBean
import com.torvenia.eric.common.entity.ImageBean
import com.torvenia.eric.common.entity.UserBean

class RecommendNewsBean:MultiItemEntity{

    var id: String = ""
    var group_id: String = ""
    var type: String = ""
    var title: String = ""
    var user_name: String = ""
    var img_count: Int = 0
    var desc: String = ""
    var order: Int = 0
    var reply :Int = 0
    var approve :Int = 0
    var post_time :String? = null
    var vod_info: VodInfoBean? = null
    var game_info: GameInfoBean? = null
    // 0.图片 1.视频
    var is_vod: Int = 0
    var share: Int = 0
    var score_desc: String = ""
    var share_description: String = ""
    var last_id: String? = null
    var user_info: UserBean? = null
    var page: Int = 0
    var is_banner: Int = 0
    /**
     * Defaults to 0, so every item shares view type 0 until a caller sets a different value.
     */
    var entityType: Int = 0
    var playStatus: Int = 0
    var img: List<ImageBean>? = null
    var hot: List<CommentBean>? = null

    //点赞  0，1
    var approve_status :Int = 0
    //首页推荐 0，1
    var is_home_recommend = 0
    //当前视频加载器缓存对象
    var cacheList = ArrayList<GreenVideoUrlCacheBean>()

    //收藏本地发布时间戳
    var favorite_timestamp:Int = 0

    /**
     * A multi-type list adapter calls this to pick the layout, so changing entityType changes the
     * layout the item gets.
     */
    override fun getItemType(): Int {
        return entityType
    }

    /**
     * Only id is compared, so two items with the same id but different titles are equal, and null
     * or any other type gives false.
     */
    override fun equals(other: Any?): Boolean {
        if (other is RecommendNewsBean) {
            return other.id == this.id
        }
        return false
    }

}
