/*
 * Shows a text introduction and a list of change records, both passed in through the fragment's
 * arguments. newInstance packs the optional description and list into a Bundle under two keys.
 * initViews reads them back lazily, sets the intro text, attaches the adapter, and shows or hides
 * the transfer group depending on whether the list is empty. Every view lookup uses view!!, so
 * initViews must run only after the fragment's view exists.
 */
package com.torvenia.eric.main.info.ui.fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView
import com.torvenia.eric.R
import com.torvenia.eric.main.base.fragment.BaseFragment
import com.torvenia.eric.main.info.adapter.WikiTransferAdapter
import com.torvenia.eric.main.info.bean.WikiCharacterBean

class WikiInfoFragment : BaseFragment() {

    private val desc: String? by lazy {
        arguments!!.getString("arg_param_str")
    }

    private val list: List<WikiCharacterBean.ChangeRecordBean>? by lazy {
        arguments!!.getParcelableArrayList<WikiCharacterBean.ChangeRecordBean>("arg_param_item")
    }

    private val mAdapter by lazy {
        WikiTransferAdapter()
    }

    override fun initViews() {
        desc?.also {
            view!!.findViewById<TextView>(R.id.tvIntro).text = it
        }
        view!!.findViewById<RecyclerView>(R.id.recyclerView).adapter = mAdapter
        // With no list argument, the group keeps whatever visibility the layout gives it; only an
        // empty list hides it explicitly.
        list?.also { list ->
            if (list.isEmpty()) {
                view!!.findViewById<Group>(R.id.groupTransfer).visibility = View.GONE
            } else {
                view!!.findViewById<Group>(R.id.groupTransfer).visibility = View.VISIBLE
                mAdapter.setNewData(list)
            }
        }
    }

    override fun getContentViewId(): Int = R.layout.fragment_wiki_info

    companion object {

        fun newInstance(desc: String?, list: List<WikiCharacterBean.ChangeRecordBean>?): WikiInfoFragment {
            val fragment = WikiInfoFragment()
            val args = Bundle()
            desc?.also {
                args.putString("arg_param_str", it)
            }
            list?.also {
                // The list is copied into an ArrayList because putParcelableArrayList takes that
                // type.
                val al = arrayListOf<WikiCharacterBean.ChangeRecordBean>()
                al.addAll(it)
                args.putParcelableArrayList("arg_param_item", al)
            }
            fragment.arguments = args
            return fragment
        }
    }
}
