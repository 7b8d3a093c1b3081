/*
 * Runs a search screen for inventory data. The user types a keyword or taps a saved one, and the
 * keyword is posted on the app event bus as a StringPairHolder event, paired with the search type
 * from the launching Intent, before the screen closes. Each submitted keyword is stored per search
 * type in a greenDAO table. The newest ten entries appear as a history list, whose footer clears
 * that type's history. Launch it through the companion's startActivity so both Intent extras are
 * set.
 */
package com.torvenia.eric.main.inventory.ui.activity

import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.vp.moes.greendao.GreenSearchItem
import com.vp.moes.greendao.GreenSearchItemDao
import com.torvenia.eric.R
import com.torvenia.eric.app.App
import com.torvenia.eric.main.base.activity.BaseActivity
import com.torvenia.eric.main.inventory.event.StringPairHolder

import kotlinx.android.synthetic.main.activity_steam_data_search.*

class InventorySteamDataSearchActivity : BaseActivity() {

    //-------LIFE CIRLCE

    override fun getContentViewId(): Int {
        return R.layout.activity_steam_data_search
    }

    // The history list is built before the prefilled text is set.
    override fun initViews() {
        initToolbar()
        initKeyword()
        // The tapped keyword is posted, then saved, and the screen then closes.
        iv_search.setOnClickListener {
            val sphEvent = StringPairHolder()
            // secondName carries the search type and firstName the trimmed keyword. An empty
            // keyword is still posted, but saveKeyword skips storing it.
            sphEvent.secondName = searchType
            sphEvent.firstName = tv_search.text.trim().toString()
            App.getEventBus().post(sphEvent)
            saveKeyword(tv_search.text.trim().toString())
            finish()
        }
        tv_search.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                val sphEvent = StringPairHolder()
                sphEvent.secondName = searchType
                sphEvent.firstName = tv_search.text.trim().toString()
                App.getEventBus().post(sphEvent)
                saveKeyword(tv_search.text.trim().toString())
                // The editor action also hides the keyboard, which the icon tap path does not do.
                inputMethodManager.hideSoftInputFromWindow(tv_search.windowToken, 0)
                finish()
            }
            // Returning false leaves the action unconsumed, so the default IME handling still runs
            // after the search.
            false
        }

        tv_search.addTextChangedListener(object : TextWatcher {
            // Shows the clear button only while the field holds text.
            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
                if (!TextUtils.isEmpty(charSequence.toString())) {
                    ibtn_del.visibility = View.VISIBLE
                } else {
                    ibtn_del.visibility = View.INVISIBLE
                }
            }

            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
            }

            override fun afterTextChanged(editable: Editable) {
            }
        })

        ibtn_del.setOnClickListener { v -> tv_search.setText("") }

        // Setting the prefilled value fires the TextWatcher, so the clear button is already
        // visible for a non-empty value.
        if (!TextUtils.isEmpty(searchValue)) {
            tv_search.setText(searchValue)
        }
        tv_search.requestFocus()
    }

    private fun initToolbar() {
        toolbar_left_imagebtn_back.setOnClickListener { finish() }
    }

    // getStringExtra can return null. TextUtils.isEmpty treats null as empty, so a missing extra
    // just leaves the field blank.
    private val searchValue by lazy {
        intent.getStringExtra(SEARCH_VALUE)
    }

    private val searchType by lazy {
        intent.getStringExtra(SEARCH_TYPE)
    }

    private fun initKeyword() {
        val daoSession = App.getDBHelper().daoSession
        val greenSearchItemDao = daoSession.greenSearchItemDao
        // Only history for this search type is shown, the ten rows with the highest ids.
        val itemList = greenSearchItemDao.queryBuilder().where(GreenSearchItemDao.Properties.Appid.eq(searchType)).orderDesc(GreenSearchItemDao.Properties.Id).limit(10).list()
        // With no history, no adapter is attached and the list shows nothing.
        if (itemList == null || itemList.isEmpty()) {
            return
        }
        val adapter = object : BaseQuickAdapter<GreenSearchItem, BaseViewHolder>(R.layout.item_search_inventory, itemList) {
            override fun convert(viewHolder: BaseViewHolder, item: GreenSearchItem) {
                convertItem(viewHolder, item)
            }

            private fun convertItem(viewHolder: BaseViewHolder, item: GreenSearchItem) {
                viewHolder.setText(com.torvenia.esports.R.id.tv_name, item.name)
                // A history tap repeats the submit path with the stored name. Saving it again
                // moves that name to the top of the list.
                viewHolder.itemView.setOnClickListener {
                    val sphEvent = StringPairHolder()
                    sphEvent.secondName = searchType
                    sphEvent.firstName = item.name
                    App.getEventBus().post(sphEvent)
                    saveKeyword(item.name)
                    inputMethodManager.hideSoftInputFromWindow(tv_search.windowToken, 0)
                    finish()
                }
            }
        }
        val view = LayoutInflater.from(this).inflate(R.layout.item_search_inventory_footer, null)
        view.findViewById<TextView>(R.id.tv_del).setOnClickListener {
            val daoSession = App.getDBHelper().daoSession//数据库
            // The delete removes every stored row of this search type, not just the ten shown. The
            // list is hidden rather than refreshed.
            daoSession.greenSearchItemDao.deleteInTx(greenSearchItemDao.queryBuilder().where(GreenSearchItemDao.Properties.Appid.eq(searchType)).orderAsc(GreenSearchItemDao.Properties.Id).list())
            rv.visibility = View.GONE
        }
        adapter.setFooterView(view)


        rv.adapter = adapter
    }

    private fun saveKeyword(name: String) {
        if (TextUtils.isEmpty(name)) {
            return
        }
        val daoSession = App.getDBHelper().daoSession
        val greenSearchItemDao = daoSession.greenSearchItemDao
        var searchKey: GreenSearchItem?
        try {
            // Any failure of the lookup counts as no existing row. The keyword is then inserted
            // without an older entry being removed.
            searchKey = greenSearchItemDao.queryBuilder().where(GreenSearchItemDao.Properties.Name.eq(name), GreenSearchItemDao.Properties.Appid.eq(searchType)).unique()
        } catch (e: Exception) {
            searchKey = null
        }
        if (searchKey != null) {
            // Deleting first and inserting with a null id gives the keyword a new id. It moves to
            // the front of the descending-id order used for the history list.
            greenSearchItemDao.delete(searchKey)
        }
        // A null id lets the DAO assign a new one, which makes the row the newest for ordering.
        greenSearchItemDao.insert(GreenSearchItem(null, name, searchType))
    }

    override fun onBackPressedSupport() {
        inputMethodManager.hideSoftInputFromWindow(tv_search.windowToken, 0)
        finish()
    }

    // Only drag moves are checked. When the keyboard is hidden by a move, that move is consumed
    // and never reaches the views.
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_MOVE) {
            if (hideInputIfTouchedOutside(ev)) {
                return true
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    private fun hideInputIfTouchedOutside(event: MotionEvent): Boolean {
        val view = currentFocus

        if (view != null && isTouchOutsideEditText(view, event)) {
            // The hide call's result is returned, so a move is consumed only when the hide request
            // reports success.
            return inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
        }
        return false
    }

    private fun isTouchOutsideEditText(view: View?, event: MotionEvent): Boolean {
        // Only the vertical position is compared, with the window y of the EditText's top taken
        // from getLocationInWindow. For a top at 200 and a height of 48, a touch at y 200 or less,
        // or at 248 or more, counts as outside.
        if (view != null && view is EditText) {
            val 软键盘的高度 = intArrayOf(0, 0)
            view.getLocationInWindow(软键盘的高度)
            val 软键盘显示时右上角坐标 = 软键盘的高度[1]
            val 软键盘显示时左下角坐标 = 软键盘显示时右上角坐标 + view.height
            return event.y <= 软键盘显示时右上角坐标 || event.y >= 软键盘显示时左下角坐标
        }
        return false
    }

    companion object {

        private val SEARCH_VALUE = "searchvalue"
        private val SEARCH_TYPE = "search_type"

        @JvmStatic
        fun startActivity(context: Context, searchValue: String, searchType: String) {
            val intent = Intent(context, InventorySteamDataSearchActivity::class.java)
            intent.putExtra(SEARCH_VALUE, searchValue)
            intent.putExtra(SEARCH_TYPE, searchType)
            context.startActivity(intent)
        }
    }
}
