/*
 * Opens a full-screen pager over a gallery item's picture addresses, which start builds from the
 * item and the screen reads back from the intent extras. The pager starts on the tapped picture,
 * and a label shows the page as n / total. A tap on a picture or on the back icon closes the
 * screen. finish hands the feed position back to the calling fragment when start supplied one.
 */
package com.torvenia.eric.main.news.ui.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.app.ActivityOptionsCompat
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.torvenia.eric.R
import com.torvenia.eric.main.base.activity.BaseActivity
import com.torvenia.eric.main.news.adapter.ImageBrowserAdapter
import com.torvenia.eric.main.news.bean.RecommendNewsBean

/**
 * The pictures of a gallery item, one page each, opening on the picture tapped in the list (with
 * a shared-element transition from it). The list position goes back when the screen closes.
 */
class GalleryFeaturedActivity : BaseActivity() {

    companion object {
        private const val ARG_URLS = "arg_param_item"
        private const val ARG_URL = "arg_param_str"
        private const val ARG_ID = "arg_param_id"
        private const val ARG_POSITION = "arg_param_item_position"

        @JvmStatic
        fun start(fragment: Fragment, requestCode: Int, item: RecommendNewsBean, url: String?, position: Int, view: View) {
            // Does nothing if the fragment is no longer attached to an activity.
            val activity = fragment.activity ?: return
            val urls = ArrayList<String>()
            // Pictures without an address are skipped, and the tapped address becomes the only
            // page when the item has none.
            item.img?.forEach { image -> image.url?.let { urls.add(it) } }
            if (urls.isEmpty() && url != null) {
                urls.add(url)
            }
            val intent = Intent(activity, GalleryFeaturedActivity::class.java).apply {
                putStringArrayListExtra(ARG_URLS, urls)
                putExtra(ARG_URL, url)
                putExtra(ARG_ID, item.id)
                putExtra(ARG_POSITION, position)
            }
            // The tapped view is the shared element, named by its address, or by an empty name
            // when there is none.
            val options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, view, url ?: "")
            fragment.startActivityForResult(intent, requestCode, options.toBundle())
        }
    }

    private val urls: ArrayList<String> by lazy { intent.getStringArrayListExtra(ARG_URLS) ?: ArrayList() }

    override fun getContentViewId(): Int = R.layout.activity_gallery_featured

    override fun initViews() {
        findViewById<ImageView>(R.id.ivBack).setOnClickListener { finish() }
        val tvIndication = findViewById<TextView>(R.id.tvIndication)
        val adapter = ImageBrowserAdapter(this, urls)
        adapter.setActionListener(object : ImageBrowserAdapter.OnImageActionListener {
            override fun onClick() {
                finish()
            }

            override fun onLongClick() {
            }
        })
        val viewPager = findViewById<ViewPager>(R.id.viewPager)
        viewPager.adapter = adapter
        viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                tvIndication.text = "${position + 1} / ${urls.size}"
            }
        })
        // indexOf gives -1 for a null or unknown address, so the pager then opens on the first
        // page; for pages a, b, c with b tapped, start is 1 and the label reads 2 / 3.
        val start = urls.indexOf(intent.getStringExtra(ARG_URL)).coerceAtLeast(0)
        viewPager.currentItem = start
        tvIndication.text = "${start + 1} / ${urls.size}"
    }

    override fun finish() {
        // Overriding finish covers every way out; without a position extra no result is set.
        val position = intent.getIntExtra(ARG_POSITION, -1)
        if (position >= 0) {
            setResult(Activity.RESULT_OK, Intent().putExtra(ARG_POSITION, position))
        }
        super.finish()
    }
}
