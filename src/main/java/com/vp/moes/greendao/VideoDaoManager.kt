/*
 * Contract for saving, finding by video URL and deleting cached video entries.
 */
package com.vp.moes.greendao

interface VideoDaoManager<T> {
    fun insert(any: T)

    fun insertOrUpdate(any: T)

    fun queryByVideoUrl(url: String): MutableList<T>?

    fun delete(any: T)

    fun deleteList(list: List<T>)
}
