/*
 * Shows a two-tab ranking list of users with their amounts for one match: tab 0 loads the total
 * ranking by the schedule id, and tab 1 loads the single ranking by the detail id, both through
 * BetDetailRichRankPresenter. The presenter reports back through showRichRank, showRichRankError
 * or showRichRankEmpty, which fill the nested Adapter or revert the tab. An empty answer sets
 * isNotOpen, so later taps on tab 1 only show the stored tip and snap back to tab 0 without a new
 * request. The Adapter tracks which "item" rows have their grid expanded in openExpandMap, keyed
 * by list position.
 */
package com.torvenia.eric.main.predict.ui.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.torvenia.eric.R
import com.torvenia.eric.main.base.fragment.BaseFragment
import com.torvenia.eric.main.predict.adapter.RichRankGridAdapter
import com.torvenia.eric.main.predict.callback.BetDetailRichRankCallback
import com.torvenia.eric.main.predict.bean.BetDetailRichRank
import com.torvenia.eric.main.predict.presenter.BetDetailRichRankPresenter
import com.torvenia.eric.main.predict.ui.activity.BetDetailsActivity
import com.torvenia.eric.main.widget.VPDRefreshRecycler.VPDRefreshRecyclerView
import com.torvenia.eric.main.widget.VPDRefreshRecycler.VPRecyclerViewAdapter
import com.torvenia.eric.main.widget.gridview.InScrollGridView
import com.torvenia.eric.main.widget.magicindicator.buildins.UIUtil
import com.torvenia.eric.main.widget.magicindicator.buildins.commonnavigator.CommonNavigator
import com.torvenia.eric.main.widget.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import com.torvenia.eric.main.widget.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import com.torvenia.eric.main.widget.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import com.torvenia.eric.main.widget.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import com.torvenia.eric.main.widget.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView
import com.torvenia.eric.main.widget.textview.LevelTextView
import com.torvenia.eric.utils.EmptyUtils
import com.torvenia.eric.utils.ImageUtils
import com.torvenia.eric.utils.toast.ToastUtils
import de.hdodenhof.circleimageview.CircleImageView
import kotlinx.android.synthetic.main.fragment_bet_detail_ranking.*

class BetDetailRankingFragment : BaseFragment(), BetDetailRichRankCallback, VPDRefreshRecyclerView.OperationHandler {

    // Created in initRv and reused across reloads; showRichRank replaces its contents instead of
    // making a new adapter.
    private var adapter: Adapter? = null
    private var presenter: BetDetailRichRankPresenter? = null
    private var activity: BetDetailsActivity? = null
    // Set true by showRichRankEmpty and cleared by any data or error callback; while true,
    // selecting tab 1 sends no request.
    private var isNotOpen = false
    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        // The fragment must be hosted by BetDetailsActivity; any other host makes this cast throw.
        this.activity = activity as BetDetailsActivity
    }

    private var commonNavigator: CommonNavigator? = null
    private var currentTabIndex = 0
    private var detailId = ""
    // Read once on first use and then cached, so refreshData cannot change the id used by tab 0;
    // it throws if the arguments bundle is missing.
    private val scheduleIdLazy by lazy { arguments!!.getString("CompetitionItemMatchId") }

    // The presenter is created before the navigator because the tab click listeners call it; the
    // list starts in its loading state until the presenter reports back.
    override fun initViews() {
        detailId = arguments!!.getString("predict_match_item_id", "")
        presenter = BetDetailRichRankPresenter(this)
        addPresenter(presenter)
        initNavigator()
        initRv()
        rv.showInitLoading()
    }

    // Loads whichever tab is selected at this point, normally tab 0 since currentTabIndex starts
    // at 0.
    override fun onLazyInitView(savedInstanceState: Bundle?) {
        super.onLazyInitView(savedInstanceState)
        if (currentTabIndex == 0) {
            presenter!!.getPredictionRankTotal(scheduleIdLazy!!)
        } else {
            presenter!!.getPredictionRankSingle(detailId)
        }
    }

    // Ignored when the fragment is not attached. The new id only matters for tab 1, because tab 0
    // always uses the cached schedule id.
    fun refreshData(id: String) {
        if (!isAdded) return
        detailId = id
        if (currentTabIndex == 0) {
            presenter!!.getPredictionRankTotal(scheduleIdLazy!!)
        } else {
            presenter!!.getPredictionRankSingle(detailId)
        }
    }

    private fun initNavigator() {
        val titles = ArrayList<String>()
        titles.add(resources.getString(R.string.bet_rank_total))
        titles.add(resources.getString(R.string.bet_rank_single))
        commonNavigator = CommonNavigator(context)

        commonNavigator!!.isAdjustMode = true
        commonNavigator!!.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return titles.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val title = ColorTransitionPagerTitleView(context)
                // Normal and selected text share one color, so only the line indicator shows which
                // tab is active.
                title.setNormalColor(-12829636)
                title.setSelectedColor(-12829636)
                title.isBold(true)
                title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11.6f)
                title.text = titles[index]
                title.setOnClickListener {
                    // Tapping the tab that is already selected does nothing, which avoids a
                    // duplicate request.
                    if (currentTabIndex == index)
                        return@setOnClickListener
                    currentTabIndex = index
                    // The indicator moves at once, before the data arrives, so a failing or empty
                    // response leaves it on the new tab unless reverted below.
                    commonNavigator!!.onPageSelected(currentTabIndex)
                    commonNavigator!!.notifyDataSetChanged()
                    if (currentTabIndex == 0) {
                        presenter!!.getPredictionRankTotal(scheduleIdLazy!!)
                    } else {
                        if (isNotOpen) {
                            // The tip comes from the last showRichRankEmpty; after 700 ms the
                            // selection is forced back to tab 0 without reloading, so the list
                            // keeps the data it already shows.
                            ToastUtils.showToast(getActivity(), tipsMessage)
                            rv.postDelayed({
                                // The delayed action can run after the fragment is detached, so it
                                // stops there instead of touching the navigator.
                                if (!isAdded) {
                                    return@postDelayed
                                }
                                if (commonNavigator != null) {
                                    commonNavigator!!.onPageSelected(0)
                                    commonNavigator!!.notifyDataSetChanged()
                                    currentTabIndex = 0
                                }
                            }, 700)
                        } else {
                            presenter!!.getPredictionRankSingle(detailId)
                        }
                    }
                }
                return title
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                // The line height is given in dp and converted to pixels for the current screen
                // density.
                indicator.lineHeight = UIUtil.dip2px(getActivity()!!, 1.2).toFloat()
                indicator.mode = 1
                indicator.setColors(-12829636)
                return indicator
            }
        }

        val magicIndicator = indicator
        magicIndicator.setNavigator(commonNavigator)
    }

    private fun initRv() {
        rv.setOperationHandler(this)
        // Refresh and load-more are turned off, which is why the OperationHandler methods below
        // are empty.
        rv.setSupportRefresh(false)
        rv.setSupportLoadMore(false)
        rv.setLayoutManager(LinearLayoutManager(context))
        rv.setEmptyView(EmptyUtils.subSmallTopView(context, R.mipmap.empty_normal, R.string.empty_normal))
        adapter = Adapter(context!!, object : Adapter.OnItemOpenListener {
            override fun onItemOpen(position: Int) {
                // Flips the expand flag for that row and rebinds only that row, so only its grid
                // is shown or hidden.
                adapter!!.openExpandMap[position] = !adapter!!.openExpandMap[position]!!
                adapter?.let {
                    it.notifyItemChanged(position)
                }
            }
        })
        rv.setRecyclerAdapter(adapter)
    }

    override fun showRichRank(rank: BetDetailRichRank?) {
        // The old rows are cleared first, so positions restart at 0 and the first new entry is the
        // one that starts expanded.
        adapter!!.clearData()
        adapter!!.addEntities(rank!!.data)
        rv.showData(false)
        isNotOpen = false
    }

    override fun showRichRankError(errMsg: String?) {
        // Falls back to the empty view; isNotOpen is cleared so tab 1 can be requested again.
        rv.showEmpty()
        isNotOpen = false
    }

    private var tipsMessage = ""
    override fun showRichRankEmpty(tips: String?) {
        // The tip is stored so later taps on tab 1 can show it again without a request.
        tipsMessage = tips!!
        isNotOpen = true
        ToastUtils.showToast(getActivity(), tipsMessage)
        rv.postDelayed({
            if (!isAdded) {
                return@postDelayed
            }
            if (commonNavigator != null) {
                commonNavigator!!.onPageSelected(0)
                commonNavigator!!.notifyDataSetChanged()
                currentTabIndex = 0
            }
        }, 700)
    }


    override fun getContentViewId(): Int {
        return R.layout.fragment_bet_detail_ranking
    }

    // Only calls through to the base class.
    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDoRefresh() {}

    override fun onDoLoadMore() {}

    override fun onDoReload() {}


    // Binds BetDetailRichRank.DataBean rows; the listener passed in is how a tap asks the fragment
    // to toggle a row's expand state.
    class Adapter(private val context: Context, private val onItemOpenListener: OnItemOpenListener) : VPRecyclerViewAdapter() {

        private val listEntities = ArrayList<BetDetailRichRank.DataBean>()
        /**
         * Maps list position to whether that row's item grid is open; a row with no entry is
         * treated as open when bound.
         */
        @SuppressLint("UseSparseArrays")
        var openExpandMap = HashMap<Int, Boolean>()

        // New entries start collapsed, except the first one of the batch
        private fun initExpandStatus(add: Collection<BetDetailRichRank.DataBean>) {
            // Keys are offset by the current list size because this runs before addAll; for
            // example, adding 3 entries to an empty list sets keys 0, 1 and 2 to false, then sets
            // key 0 to true.
            for (i in 0 until add.size)
                openExpandMap[listEntities.size + i] = false
            openExpandMap[listEntities.size] = true
        }

        /**
         * Collapses every current row without notifying the RecyclerView.
         */
        private fun resetStatus() {
            for (i in 0 until listEntities.size) {
                openExpandMap[i] = false
            }
        }

        interface OnItemOpenListener {

            fun onItemOpen(position: Int)
        }


        override fun getDataCount(): Int {
            return listEntities.size
        }

        override fun getDataViewType(position: Int): Int {
            // All rows share one layout, so a single view type is used.
            return 0
        }

        override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.fragment_cp_detail_item_item, parent, false)
            return ViewHolder(view)
        }

        override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val itemHolder = holder as ViewHolder
            // The row's data and rank are read through adapterPosition, not the position argument.
            val itemEntity = listEntities[itemHolder.adapterPosition]
            Glide.with(context)
                    .load(ImageUtils.getCompressAvatarUrl(itemEntity.user_info.avatar, "xl"))
                    .dontAnimate()
                    .placeholder(R.mipmap.default_vp_logo)
                    .into(itemHolder.avatar)

            itemHolder.rank.visibility = View.VISIBLE
            // Rank is 1-based, so position 0 shows "1"; positions 0 to 2, the top three, are drawn
            // in bold.
            itemHolder.rank.text = (itemHolder.adapterPosition + 1).toString()
            itemHolder.rank.setBackgroundResource(R.color.transparent)
            itemHolder.rank.setTextColor(context.resources.getColor(R.color.color_282c2d))
            if (itemHolder.adapterPosition <= 2) {
                itemHolder.rank.typeface = Typeface.DEFAULT_BOLD
            } else {
                itemHolder.rank.typeface = Typeface.DEFAULT
            }
            itemHolder.name.text = itemEntity.user_info.nickname
            itemHolder.level.text = "Lv " + itemEntity.user_info.level
            itemHolder.level.setLevel(itemEntity.user_info.level)

            itemHolder.money.text = itemEntity.amount.toString()
            itemHolder.money.visibility = View.VISIBLE
            // Only "item" rows have an expandable grid; "diamond" and "dollar" rows get a currency
            // icon instead of an arrow, and any other currency just hides the grid.
            if (itemEntity.currency == "item") {
                val gridAdapter = RichRankGridAdapter(context, itemEntity.items)
                itemHolder.gridView.adapter = gridAdapter
                // A tap on a grid cell toggles the same row as a tap on the row itself.
                itemHolder.gridView.setOnItemClickListener { adapterView, view, i, l -> onItemOpenListener.onItemOpen(holder.adapterPosition) }
                // The grid is hidden only when the flag is explicitly false; a missing flag leaves
                // it visible with the up arrow.
                if (openExpandMap[itemHolder.adapterPosition] != null && !openExpandMap[itemHolder.adapterPosition]!!) {
                    itemHolder.gridView.visibility = View.GONE
                    itemHolder.arrowImage.setImageResource(R.mipmap.ic_rich_rank_down)
                } else {
                    itemHolder.gridView.visibility = View.VISIBLE
                    itemHolder.arrowImage.setImageResource(R.mipmap.ic_rich_rank_up)
                }
            } else if (itemEntity.currency == "diamond" || itemEntity.currency == "dollar") {
                itemHolder.gridView.visibility = View.GONE
                itemHolder.arrowImage.setImageResource(R.mipmap.ic_rich_rank_diamond)
            } else {
                itemHolder.gridView.visibility = View.GONE
            }
            // The last row shows the closing line, and every other row shows the bottom divider
            // image.
            if (itemHolder.adapterPosition == listEntities.size - 1) {
                itemHolder.line.visibility = View.VISIBLE
                itemHolder.bottomTips.visibility = View.GONE
            } else {
                itemHolder.bottomTips.visibility = View.VISIBLE
                itemHolder.line.visibility = View.GONE
            }
            itemHolder.baseLayout.setOnClickListener {
                //点击某一个预测
                if (itemEntity.currency == "item") {
                    // Rows whose item list is null or empty do not toggle, because there is
                    // nothing to expand.
                    if (!itemEntity.items.isNullOrEmpty()) {
                        onItemOpenListener.onItemOpen(holder.adapterPosition)
                    }
                }
            }
        }

        fun clearData() {
            listEntities.clear()
            openExpandMap.clear()
            notifyDataSetChanged()
        }

        /**
         * initExpandStatus must run before addAll, because it uses the list size before the batch
         * to compute the new keys.
         */
        fun addEntities(collection: Collection<BetDetailRichRank.DataBean>) {
            initExpandStatus(collection)
            listEntities.addAll(collection)
            notifyDataSetChanged()
        }


    }

    // Looks up each row view once per holder so rebinding does not search the view tree again.
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        var baseLayout: LinearLayout = itemView.findViewById(R.id.cp_detail_item_item_layout)
        var rank: TextView = itemView.findViewById(R.id.cp_detail_item_item_rank)
        var avatar: CircleImageView = itemView.findViewById(R.id.cp_detail_item_item_image)
        var name: TextView = itemView.findViewById(R.id.cp_detail_item_item_name)
        var level: LevelTextView = itemView.findViewById(R.id.cp_detail_item_item_lv)
        var time: TextView = itemView.findViewById(R.id.cp_detail_item_item_time)
        var money: TextView = itemView.findViewById(R.id.cp_detail_item_item_money)
        var arrowImage: ImageView = itemView.findViewById(R.id.cp_detail_item_item_arrow)
        var gridView: InScrollGridView = itemView.findViewById(R.id.cp_detail_item_item_gridview)
        var bottomTips: ImageView = itemView.findViewById(R.id.cp_detail_item_item_bottom_line)
        var line: LinearLayout = itemView.findViewById(R.id.item_bet_detail_rich_ll)

        init {
            // The time field is never used in this list, so it is hidden once when the holder is
            // created.
            time.visibility = View.GONE
        }
    }


    companion object BetDetailFactory {
        /**
         * The bundle keys must match those read in initViews and scheduleIdLazy; detail_id feeds
         * tab 1 and schedule_id feeds tab 0.
         */
        fun newInstance(detail_id: String, schedule_id: String): BetDetailRankingFragment {
            val s = BetDetailRankingFragment()
            val b = Bundle()
            b.putString("predict_match_item_id", detail_id)
            b.putString("CompetitionItemMatchId", schedule_id)
            s.arguments = b
            return s
        }
    }
}
