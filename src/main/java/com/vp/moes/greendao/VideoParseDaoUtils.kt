/*
 * Backs the video cache contract with a single greenDAO table, reaching the DAO through the app's
 * database session.
 */
package com.vp.moes.greendao

import com.torvenia.eric.app.App

object VideoParseDaoUtils : VideoDaoManager<GreenVideoUrlCacheBean> {
    /**
     * Lazy, so the database is first touched when a method runs, not when the object loads.
     */
    private val dao: GreenVideoUrlCacheBeanDao by lazy {
        App.getDBHelper().daoSession.greenVideoUrlCacheBeanDao
    }

    override fun insert(any: GreenVideoUrlCacheBean) {
        dao.insert(any)
    }

    override fun insertOrUpdate(any: GreenVideoUrlCacheBean) {
        //要是数据重复则替换成新的
        dao.insertOrReplace(any)
    }

    override fun queryByVideoUrl(videoUrl: String): MutableList<GreenVideoUrlCacheBean>? {
        return dao.queryBuilder().where(GreenVideoUrlCacheBeanDao.Properties.VideoUrl.eq(videoUrl)).list()
    }

    override fun delete(any: GreenVideoUrlCacheBean) {
        dao.delete(any)
    }

    override fun deleteList(list: List<GreenVideoUrlCacheBean>) {
        for (icon in list) {
            // Entities with no key set are skipped rather than deleted.
            if (dao.hasKey(icon)) {
                dao.delete(icon)
            }
        }
    }
}
