/*
 * Supplies the search history DAO from the app-wide database helper's session, looked up again on
 * every call.
 */
package com.torvenia.eric.main.news.ui.activity

import com.vp.moes.greendao.GreenSearchHistoryDao
import com.torvenia.eric.app.App

object HistoryDaoProvider : () -> GreenSearchHistoryDao {
    override fun invoke(): GreenSearchHistoryDao {
        return getHistoryDao()
    }

    fun getHistoryDao(): GreenSearchHistoryDao {
        return App.getDBHelper().daoSession.greenSearchHistoryDao
    }
}
