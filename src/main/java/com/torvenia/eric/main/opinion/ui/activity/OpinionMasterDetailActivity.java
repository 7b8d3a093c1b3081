/*
 * Builds a detail screen for one opinion master: a profile header with follow button, accuracy
 * statistics, a strip and line chart of recent results, an optional income block, and a paged
 * opinion list below it. initView reads the intent extras, creates the presenter, builds the list
 * and its inflated header, then asks the presenter for the master detail and the first opinion
 * page. The presenter answers through the ExpertOpinionView callbacks. showMasterDetail binds the
 * header and then requests dimensions, and for the owner's own profile bindMasterInfo also
 * requests income. The fields page, chartType and dimensions carry state between calls. They drive
 * load-more paging, the dimension picker, and every detail reload done by pull-to-refresh, follow
 * changes and returning results.
 */
package com.torvenia.eric.main.opinion.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.torvenia.eric.app.ApiManager;
import com.torvenia.eric.main.base.activity.BaseActivity;
import com.torvenia.eric.main.base.listener.NoDoubleClickListener;
import com.torvenia.eric.main.opinion.adapter.OpinionMasterDetailAdapter;
import com.torvenia.eric.main.opinion.base.OpinionBase;
import com.torvenia.eric.main.opinion.bean.OpinionDimensionsBean;
import com.torvenia.eric.main.opinion.bean.OpinionListBean;
import com.torvenia.eric.main.opinion.bean.OpinionMasterDetailBean;
import com.torvenia.eric.main.opinion.bean.OpinionMasterIncome;
import com.torvenia.eric.main.opinion.presenter.ExpertOpinionPresenter;
import com.torvenia.eric.main.predict.utils.DecimalValueFormatter;
import com.torvenia.eric.main.widget.VPDRefreshRecycler.VPAutoPtrFrameLayout;
import com.torvenia.eric.main.widget.dialog.ActionSheetDialog;
import com.torvenia.eric.utils.DialogUtils;
import com.torvenia.eric.utils.EmptyUtils;
import com.torvenia.eric.utils.ImageUtils;
import com.torvenia.eric.utils.MathUtil;
import com.torvenia.eric.utils.toast.ToastUtils;
import com.torvenia.esports.R;

import de.hdodenhof.circleimageview.CircleImageView;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the presenter's view and as the pull-to-refresh handler for mPtrLayout, so presenter
 * responses and refresh gestures both land in this class.
 */
public class OpinionMasterDetailActivity extends BaseActivity implements ExpertOpinionPresenter.ExpertOpinionView, PtrHandler {

    /**
     * Intent extra keys read in initView. A missing chart type defaults to -1, the same value the
     * picker uses for its "all" entry.
     */
    public static final String EXTRA_ID = "ARG_ID";
    public static final String EXTRA_CHART_TYPE = "ARG_CHART_TYPE";
    public static final String EXTRA_CHART_TYPE_TEXT = "ARG_CHART_TYPE_TEXT";

    @BindView(R.id.toolbar_left_imagebtn_back)
    ImageButton mToolBack;
    @BindView(R.id.toolbar_right_text_next)
    TextView mToolRightTv;
    @BindView(com.torvenia.eric.R.id.toolbar_right_tv_red_point)
    TextView mToolRightTvRedPoint;
    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.ptr_frame)
    VPAutoPtrFrameLayout mPtrLayout;
    @BindView(R.id.toolbar_middle_title)
    TextView mToolTitle;
    @BindView(R.id.fl_loading)
    FrameLayout mRlLoading;
    @BindView(R.id.iv_avatar)
    CircleImageView mMasterAvatar;
    @BindView(R.id.tv_name)
    TextView mMasterName;
    @BindView(R.id.tv_followers)
    TextView mMasterFollowers;
    @BindView(R.id.tv_master_tag)
    TextView mMasterTagTv;
    @BindView(R.id.btn_star)
    TextView mBtnStar;

    /**
     * These views live in the inflated list header, not the activity layout, so initHeaderViews
     * looks them up by id instead of ButterKnife binding them.
     */
    TextView monthIncomeSell, lastMonthIncome, lastMonthSell;
    TextView redMonthSell, blackMonthSell;
    LinearLayout masterIntroduceLayout;
    View allOpinionSpaceView, allOpinionSpaceLine;

    private ExpertOpinionPresenter presenter;
    private OpinionMasterDetailAdapter adapter;
    /**
     * page is the next page index passed to loadMoreOpinions. It becomes 1 after the first page
     * arrives and advances only when a full page comes back. opinionId comes from the intent and
     * defaults to 0.
     */
    private int page = 0, opinionId;
    /**
     * Holds Integer results, one cell per recent result, and is created in initChart before any
     * statistics are bound.
     */
    private BaseQuickAdapter chartAdapter;
    /**
     * Stays null until showDimensions receives a non-empty list, so a non-null value always has at
     * least one entry.
     */
    private OpinionDimensionsBean dimensions;
    /**
     * Sent with every loadMasterDetail call. It starts as the intent extra (or -1) and is replaced
     * when the user picks a dimension, so refreshes keep the current selection.
     */
    private int chartType = -1;
    /**
     * initView overwrites this with getStringExtra, which may be null. initHeaderViews guards it
     * with TextUtils.isEmpty, which treats null as empty.
     */
    private String chartTypeText = "";

    LineChart chart;
    LinearLayout selectedTabLayout;
    ImageView selectedTabArrow;
    TextView selectedTabText;
    TextView selectedRateTitle, selectedRate, selectedLately, selectedTag2, selectedTag1;
    TextView selectedTotalNumber, selectedTotalRate, selectedHighestRed, chartYTop, chartYZero;
    TextView detailText, tabDescText;
    FrameLayout incomeLayout;
    TextView todayIncome, todaySell, weekIncome, weekSell, monthIncome;

    /**
     * Opens the screen with no preselected dimension, so chartType stays -1.
     */
    public static void start(Context context, int opinionId) {
        Intent intent = new Intent(context, OpinionMasterDetailActivity.class);
        intent.putExtra(EXTRA_ID, opinionId);
        context.startActivity(intent);
    }

    /**
     * Opens the screen on a given dimension. The passed text is shown on the tab at once, before
     * the server's dimension labels arrive.
     */
    public static void startWithChartType(Context context, int opinionId, int chartType, String chartTypeText) {
        Intent intent = new Intent(context, OpinionMasterDetailActivity.class);
        intent.putExtra(EXTRA_ID, opinionId);
        intent.putExtra(EXTRA_CHART_TYPE, chartType);
        intent.putExtra(EXTRA_CHART_TYPE_TEXT, chartTypeText);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return com.torvenia.eric.R.layout.activity_opinion_master_detail;
    }

    /**
     * Uses the library's default rule, which allows a pull only when the list content is scrolled
     * to its top.
     */
    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    /**
     * A pull reloads the detail and page 0. showOpinionList or showError then ends the refresh
     * animation.
     */
    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        loadMasterAndOpinions();
    }

    @Override
    protected void initView() {
        // Extras must be read first: the presenter takes opinionId, and initHeaderViews, called
        // from initRecyclerView, reads chartTypeText.
        opinionId = getIntent().getIntExtra(EXTRA_ID, 0);
        chartType = getIntent().getIntExtra(EXTRA_CHART_TYPE, -1);
        chartTypeText = getIntent().getStringExtra(EXTRA_CHART_TYPE_TEXT);
        presenter = new ExpertOpinionPresenter(this, opinionId);
        setPresenter(presenter);
        mPtrLayout.setPtrHandler(this);

        initToolbar();
        initRecyclerView();

        // Loading starts only after the header views exist, because every presenter callback
        // writes into them.
        loadMasterAndOpinions();
    }

    /**
     * 获取数据
     */
    private void loadMasterAndOpinions() {
        // Always requests page 0 whatever page holds, so a refresh restarts paging from the
        // beginning.
        presenter.loadMasterDetail(opinionId, chartType);
        presenter.loadOpinions(0);
    }

    private void initToolbar() {
        mToolBack.setOnClickListener(this::onBackClick);
    }

    private void onBackClick(View view) {
        finish();
    }

    @Override
    public void showMasterDetail(OpinionMasterDetailBean bean) {
        // On a null bean or null data, only the loading indicator is cleared and the old header
        // content stays.
        hideLoading();
        if (null != bean && null != bean.getData()) {
            bindMasterInfo(bean);
            bindStatistics(bean);

            // Dimensions are requested here because they depend on the game type from the detail
            // response. They are therefore reloaded after every detail response, including picker
            // and follow reloads.
            presenter.loadDimensions(bean.getData().getGame_type());
        }
    }

    @Override
    public void showDetailError(String error) {
        hideLoading();
    }

    @Override
    public void showOpinionList(OpinionListBean list) {
        // Sets page to 1 so the next load-more asks for the second page, index 1.
        page = 1;
        mPtrLayout.refreshComplete();
        if (list.getData().size() > 0) {
            adapter.setNewData(list.getData());
            // Ten is the page-size threshold: a first page of 7 items calls loadMoreEnd, while 10
            // items keeps load-more available.
            if (list.getData().size() >= 10) {
                adapter.loadMoreComplete();
            } else {
                adapter.loadMoreEnd();
            }
        }
        else {
            // An empty result is replaced by one default DataBean as the only row, and load-more
            // is turned off.
            List<OpinionListBean.DataBean> data = new ArrayList<>();
            data.add(new OpinionListBean.DataBean());
            adapter.setNewData(data);
            adapter.setEnableLoadMore(false);
        }

        mRlLoading.setVisibility(View.GONE);
    }

    @Override
    public void showError(String error) {
        // Stops paging and the refresh animation but keeps whatever rows are already shown.
        adapter.setEnableLoadMore(false);
        mPtrLayout.refreshComplete();
        mRlLoading.setVisibility(View.GONE);
    }

    @Override
    public void appendOpinionList(OpinionListBean list) {
        adapter.addData(list.getData());
        // page advances only on a full page of 10 or more. For example, page 1 returning 10 items
        // sets page to 2, while returning 4 ends paging.
        if (list.getData().size() >= 10) {
            adapter.loadMoreComplete();
            page++;
        }
        else
            adapter.loadMoreEnd();
    }

    @Override
    public void showLoadMoreError(String error) {
        adapter.loadMoreFail();
    }

    /**
     * Reloads the detail so the button text, follower count and the bean captured by the follow
     * listener all reflect the new state. The tips dialog is shown only after a follow, not after
     * an unfollow.
     */
    @Override
    public void showFollowState(boolean follow) {
        //重新请求明星详情接口
        presenter.loadMasterDetail(opinionId, chartType);

        if (follow)
            DialogUtils.showNotificationTipsDialog(this, 3);

    }

    @Override
    public void showFollowError(String error) {
        // Clears the loading shown by onFollowClick and shows the server's error text.
        hideLoading();
        ToastUtils.showToast(this, error);
    }

    @Override
    public void showIncome(OpinionMasterIncome bean) {
        // Requested only for the owner's own profile. The four income amounts use the points unit,
        // sell counts go through a format string, and win and loss counts go through formatNumber.
        if (null != bean && null != bean.getData()) {
            todayIncome.setText(formatPointsWithUnit(bean.getData().getToday_income()));
            weekIncome.setText(formatPointsWithUnit(bean.getData().getWeek_income()));
            monthIncome.setText(formatPointsWithUnit(bean.getData().getCurrent_month_income()));
            lastMonthIncome.setText(formatPointsWithUnit(bean.getData().getLast_month_income()));

            todaySell.setText(String.format(getString(com.torvenia.eric.R.string.opinion_master_detail_items), bean.getData().getToday_sell()));
            weekSell.setText(String.format(getString(com.torvenia.eric.R.string.opinion_master_detail_items), bean.getData().getWeek_sell()));
            monthIncomeSell.setText(String.format(getString(com.torvenia.eric.R.string.opinion_master_detail_items), bean.getData().getCurrent_month_sell()));
            lastMonthSell.setText(String.format(getString(com.torvenia.eric.R.string.opinion_master_detail_items), bean.getData().getLast_month_sell()));

            redMonthSell.setText(String.format(getString(com.torvenia.eric.R.string.opinion_master_detail_red_month_last), formatNumber(bean.getData().getCurrent_month_sell_win())));
            blackMonthSell.setText(String.format(getString(com.torvenia.eric.R.string.opinion_master_detail_black_month_last), formatNumber(bean.getData().getCurrent_month_sell_lost())));
        }
    }

    @Override
    public void showDimensions(OpinionDimensionsBean bean) {
        // Empty or null responses leave any earlier dimensions in place.
        if (null != bean && null != bean.getData() && bean.getData().size() > 0) {
            this.dimensions = bean;

            // The server label replaces the tab text only while chartType still equals the launch
            // extra and is not -1. Once the user picks another dimension, this stops overwriting
            // it. If several entries match, the loop keeps the last label.
            if (chartType != -1 && chartType == getIntent().getIntExtra(EXTRA_CHART_TYPE, -1)) {
                for (OpinionDimensionsBean.DataBean data : bean.getData()) {
                    if (data.getDimension() == chartType) {
                        selectedTabText.setText(data.getLabel());
                    }
                }
            }

        }
    }

    /**
     * Uses integer division below one million, so values truncate: 999 gives "999 P" and 45678
     * gives "45k P". At 2500000, the value 2.5 in millions is passed to MathUtil. Negative values
     * take the first branch.
     */
    private String formatPointsWithUnit(long points) {
        if (points < 1000)
            return points + " P";
        else if (points < 1000000)
            return (points / 1000) + "k P";
        else {
            return MathUtil.doubleResultTo3Decimal(points / 1000000d) + "m P";
        }
    }

    /**
     * Uses the same thresholds as formatPointsWithUnit without the unit: 1500 gives "1k" and 999
     * gives "999".
     */
    private String formatNumber(long value) {
        if (value < 1000)
            return value + "";
        else if (value < 1000000)
            return (value / 1000) + "k";
        else {
            return MathUtil.doubleResultTo3Decimal(value / 1000000d) + "m";
        }
    }

    /**
     * The header is inflated with no parent and handed to the adapter. Its child views and chart
     * are looked up right after, before any load is started.
     */
    private void initRecyclerView() {
        mRv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new OpinionMasterDetailAdapter(this);
        mRv.setAdapter(adapter);
        // Load-more requests go through loadMore, which uses the current page field.
        adapter.setOnLoadMoreListener(() -> loadMore(), mRv);
        adapter.setEmptyView(EmptyUtils.subView(this, com.torvenia.eric.R.mipmap.empty_normal, com.torvenia.eric.R.string.empty_normal));

        View header = LayoutInflater.from(this).inflate(com.torvenia.eric.R.layout.layout_opinion_master_detail_header, null);
        adapter.setHeaderView(header);
        initHeaderViews(header);

        initChart(header);
    }

    private void loadMore() {
        presenter.loadMoreOpinions(page);
    }

    private void initChart(View view) {
        RecyclerView chartRv = (RecyclerView) view.findViewById(com.torvenia.eric.R.id.chart_rv);
        chartRv.setHasFixedSize(true);
        // Ten columns lay out the last-ten results in one row, matching the ten x positions of the
        // chart.
        chartRv.setLayoutManager(new GridLayoutManager(this, 10));
        chartAdapter = new BaseQuickAdapter<Integer, BaseViewHolder>(com.torvenia.eric.R.layout.item_opinion_chart) {
            @Override
            protected void convert(BaseViewHolder helper, Integer item) {
                bindChartItem(helper, item);
            }

            protected void bindChartItem(BaseViewHolder helper, Integer item) {
                TextView view = helper.getView(com.torvenia.eric.R.id.tv_result);
                GradientDrawable bg = (GradientDrawable) view.getBackground();
                // A value of 1 is drawn as a red cell and any other value as a dark cell, each
                // with its own label string.
                if (1 == item) {
                    view.setText(getString(com.torvenia.eric.R.string.opinion_master_detail_header_red));
                    bg.setColor(ContextCompat.getColor(OpinionMasterDetailActivity.this, com.torvenia.eric.R.color.color_ff513a));
                }
                else {
                    bg.setColor(ContextCompat.getColor(OpinionMasterDetailActivity.this, com.torvenia.eric.R.color.color_3c3c3c));
                    view.setText(getString(com.torvenia.eric.R.string.opinion_master_detail_header_black));
                }
            }
        };
        chartRv.setAdapter(chartAdapter);

        //表格
        chart = view.findViewById(com.torvenia.eric.R.id.chart);
        //设置是否支持手势
        chart.setTouchEnabled(false);
        //设置背景网格是否显示
        chart.setDrawGridBackground(false);
        // Touch is turned off above, so the chart is a static picture with no zoom or highlight.
        chart.setPinchZoom(false);
        chart.getDescription().setEnabled(false);
        chart.getLegend().setEnabled(false);
        chart.getAxisRight().setEnabled(false);

        chartYTop = view.findViewById(com.torvenia.eric.R.id.chart_y_top);
        chartYZero = view.findViewById(com.torvenia.eric.R.id.chart_y_zero);
        //x轴数据
        XAxis xAxis = chart.getXAxis();
        xAxis.setDrawGridLines(true);
        xAxis.setPosition(XAxis.XAxisPosition.TOP);
        // Fixes the x range to 0..9, the ten slots that bindStatistics fills at x = 0 through 9.
        // The grid lines mark the slots while labels and axis line are hidden.
        xAxis.setAxisMaximum(9f);
        xAxis.setAxisMinimum(0f);
        xAxis.setGridLineWidth(0.6f);
        //设置X轴的显示个数,第一个:显示个数,第二个:是否强制显示
        xAxis.setLabelCount(9, false);
        xAxis.setDrawLabels(false);
        xAxis.setDrawAxisLine(false);
        xAxis.setGridColor(ContextCompat.getColor(this, com.torvenia.eric.R.color.color_eeefef));

        //设置左边的y轴
        YAxis yAxisLeft = chart.getAxisLeft();
        // Starts the y range at 0..0.5. bindStatistics raises the maximum to fit the odds it
        // receives.
        yAxisLeft.setAxisMinimum(0f);
        yAxisLeft.setAxisMaximum(0.5f);
        yAxisLeft.setZeroLineColor(ContextCompat.getColor(this, com.torvenia.eric.R.color.color_a0a0a0));
        yAxisLeft.setSpaceTop(10.4f);
        yAxisLeft.setDrawGridLines(false);
        yAxisLeft.setDrawLabels(false);
        //Y轴强制显示个数,第一个,个数,第二个:是否强制显示
        yAxisLeft.setLabelCount(0, false);
        yAxisLeft.setSpaceBottom(-5f);
        yAxisLeft.setDrawAxisLine(false);
    }

    /**
     * Every field looked up here belongs to the header, so this must run after setHeaderView and
     * before any presenter callback.
     */
    private void initHeaderViews(View view) {
        detailText = view.findViewById(com.torvenia.eric.R.id.tv_detail);
        tabDescText = view.findViewById(com.torvenia.eric.R.id.tv_tab_des);
        incomeLayout = view.findViewById(com.torvenia.eric.R.id.ll_income);
        todayIncome = view.findViewById(com.torvenia.eric.R.id.tv_income_today);
        todaySell = view.findViewById(com.torvenia.eric.R.id.tv_income_today_sell);
        weekIncome = view.findViewById(com.torvenia.eric.R.id.tv_income_week);
        weekSell = view.findViewById(com.torvenia.eric.R.id.tv_income_week_sell);
        monthIncome = view.findViewById(com.torvenia.eric.R.id.tv_income_month);
        monthIncomeSell = view.findViewById(com.torvenia.eric.R.id.tv_income_month_sell);
        lastMonthIncome = view.findViewById(com.torvenia.eric.R.id.tv_income_month_last);
        lastMonthSell = view.findViewById(com.torvenia.eric.R.id.tv_income_month_last_sell);
        redMonthSell = view.findViewById(com.torvenia.eric.R.id.tv_red_month_current_sell);
        blackMonthSell = view.findViewById(com.torvenia.eric.R.id.tv_black_month_current_sell);
        masterIntroduceLayout = view.findViewById(com.torvenia.eric.R.id.masterIntroduce);
        allOpinionSpaceView = view.findViewById(com.torvenia.eric.R.id.allOpinionSpaceView);
        allOpinionSpaceLine = view.findViewById(com.torvenia.eric.R.id.allOpinionSpaceLine);

        //选项卡
        selectedTabLayout = view.findViewById(com.torvenia.eric.R.id.ll_selected_tab);
        selectedTabArrow = view.findViewById(com.torvenia.eric.R.id.iv_selected_tab);
        selectedTabText = view.findViewById(com.torvenia.eric.R.id.tv_selected_tab);

        selectedRateTitle = view.findViewById(com.torvenia.eric.R.id.tv_selected_rate_title);
        selectedRate = view.findViewById(com.torvenia.eric.R.id.tv_selected_rate);
        selectedLately = view.findViewById(com.torvenia.eric.R.id.tv_selected_lately);
        selectedTag2 = view.findViewById(com.torvenia.eric.R.id.tv_selected_tag_02);
        selectedTag1 = view.findViewById(com.torvenia.eric.R.id.tv_selected_tag_01);
        selectedTotalNumber = view.findViewById(com.torvenia.eric.R.id.tv_selected_total_number);
        selectedTotalRate = view.findViewById(com.torvenia.eric.R.id.tv_selected_total_rate);
        selectedHighestRed = view.findViewById(com.torvenia.eric.R.id.tv_selected_highest_red);

        // Shows the launch text on the tab until showDimensions may replace it with the server
        // label.
        if (!TextUtils.isEmpty(chartTypeText)) {
            selectedTabText.setText(chartTypeText);
        }

        selectedTabLayout.setOnClickListener(this::showDimensionPicker);
    }

    //显示维度选择ActionSheet
    private void showDimensionPicker(View view) {
        // Turns the arrow up while the sheet is open. It turns back either through a selection or
        // through the cancel listener.
        selectedTabArrow.animate().rotation(180f).setDuration(400).start();

        ActionSheetDialog sheetDialog = new ActionSheetDialog(this);
        sheetDialog.builder();
        sheetDialog.setCancelable(true);
        sheetDialog.setCanceledOnTouchOutside(true);

        List<OpinionDimensionsBean.DataBean> data = new ArrayList<>();

        // A synthetic first entry with dimension -1 stands for all dimensions. If dimensions have
        // not loaded yet, it is the only choice.
        OpinionDimensionsBean.DataBean all = new OpinionDimensionsBean.DataBean();
        all.setDimension(-1);
        all.setLabel(getString(com.torvenia.eric.R.string.opinion_master_tab_all));
        data.add(all);

        if (null != dimensions && dimensions.getData().size() > 0)
            data.addAll(dimensions.getData());

        for (OpinionDimensionsBean.DataBean bean : data) {
            // Each item captures its own bean, so the position argument is not needed to find the
            // choice.
            sheetDialog.addSheetItem(bean.getLabel(), (position) -> onDimensionSelected(bean, position));
        }
        sheetDialog.show();

        // A cancel, by back press or an outside touch, only resets the arrow and leaves chartType
        // and the tab text unchanged.
        sheetDialog.setOnCancelListener(dialog -> resetArrow());
    }

    private void onDimensionSelected(OpinionDimensionsBean.DataBean bean, int position) {
        // Storing the dimension in chartType keeps it for later refreshes and follow reloads. Only
        // the master detail is reloaded, not the opinion list. After a change, showDimensions no
        // longer overwrites the label.
        selectedTabArrow.animate().rotation(0f).setDuration(400).start();
        selectedTabText.setText(bean.getLabel());
        this.chartType = bean.getDimension();
        presenter.loadMasterDetail(opinionId, bean.getDimension());
    }

    private void resetArrow() {
        selectedTabArrow.animate().rotation(0f).setDuration(400).start();
    }

    private void bindMasterInfo(OpinionMasterDetailBean bean) {
        // Loads the "xl" compressed avatar with a placeholder and no cross-fade.
        Glide.with(this).load(ImageUtils.getCompressAvatarUrl(bean.getData().getVp_avatar(), "xl")).placeholder(com.torvenia.eric.R.mipmap.default_avatar).dontAnimate().into(mMasterAvatar);
        mMasterName.setText(bean.getData().getName());
        mMasterFollowers.setText(String.format(getString(com.torvenia.eric.R.string.opinion_master_detail_followers), bean.getData().getFans_num()));

        // The signed tag is shown only when both its text and its color string are non-empty, and
        // its background takes that parsed color.
        if (!TextUtils.isEmpty(bean.getData().getSigned_tag()) && !TextUtils.isEmpty(bean.getData().getColor())) {
            mMasterTagTv.setVisibility(View.VISIBLE);
            mMasterTagTv.setText(bean.getData().getSigned_tag());
            GradientDrawable bg = (GradientDrawable) mMasterTagTv.getBackground();
            bg.setColor(Color.parseColor(bean.getData().getColor()));
        } else {
            mMasterTagTv.setVisibility(View.GONE);
        }

        //个人介绍
        detailText.setText(bean.getData().getDesc());

        //是否关注专家,如果是自己详情,则只显示收益相关
        if (bean.getData().getIs_followed().equalsIgnoreCase("yes"))
            mBtnStar.setText(getString(com.torvenia.eric.R.string.opinion_btn_unstar));
        else
            mBtnStar.setText(getString(com.torvenia.eric.R.string.opinion_btn_star));

        // An is_owe value of "yes" in any case marks the user's own profile. That hides following
        // and the introduction, shows the income tab text, requests income and sets the
        // own-profile title. Other values only set the master title.
        if (bean.getData().getIs_owe().equalsIgnoreCase("yes")) {
            mBtnStar.setVisibility(View.GONE);
            incomeLayout.setVisibility(View.GONE);
            detailText.setVisibility(View.GONE);
            tabDescText.setText(getString(com.torvenia.eric.R.string.opinion_master_detail_income_tab));
            ((View) tabDescText.getParent()).setVisibility(View.VISIBLE);
            masterIntroduceLayout.setVisibility(View.GONE);
            allOpinionSpaceView.setVisibility(View.GONE);
            allOpinionSpaceLine.setVisibility(View.GONE);
            presenter.loadIncome();
            mToolTitle.setText(getString(com.torvenia.eric.R.string.opinion_my_opinion));
        } else {
            mToolTitle.setText(getString(com.torvenia.eric.R.string.opinion_master_title_detail));
        }

        // Rebound on every detail response with the newest bean, so a click reads the latest
        // follow state.
        mBtnStar.setOnClickListener((view) -> onFollowClick(bean, view));
    }

    private void onFollowClick(OpinionMasterDetailBean bean, View view) {
        // Does nothing further when isNeedGoLogin reports that login is needed. Otherwise the
        // confirm dialog decides between unfollow and follow from the bean's is_followed.
        if (!DialogUtils.isNeedGoLogin(this)) {
            boolean follow = bean.getData().getIs_followed().equalsIgnoreCase("yes");
            DialogUtils.showFollowOpinionMaster(OpinionMasterDetailActivity.this, follow, new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View view) {
                    // The master id from the bean is used here, not opinionId. The outcome arrives
                    // in showFollowState or showFollowError.
                    DialogUtils.showLoading(OpinionMasterDetailActivity.this);
                    if (follow) {
                        presenter.unfollowMaster(bean.getData().getId());
                    } else {
                        presenter.followMaster(bean.getData().getId());
                    }
                }
            });
        }
    }

    private void bindStatistics(OpinionMasterDetailBean bean) {
        //近10期参考比率
        selectedRate.setText(bean.getData().getAccuracy_rate_ten());
        //总期数
        selectedTotalNumber.setText(bean.getData().getTotal() + "");
        //总命中率
        selectedTotalRate.setText((bean.getData().getAccuracy_rate_history()) + "%");
        //最高连续
        selectedHighestRed.setText(bean.getData().getLasting_expert_success());

        //近10期参考比率标题
        selectedRateTitle.setText(bean.getData().getAccuracy_label());
        // Wraps the tips text in spaces and parentheses, so a null tip is shown as " (null) ".
        selectedLately.setText(" (" + bean.getData().getTips() + ") ");

        // The first tag goes to selectedTag2 and the second to selectedTag1. When the first tag is
        // absent or empty, both are hidden.
        if (bean.getData().getTags() == null || bean.getData().getTags().size() <= 0 || TextUtils.isEmpty(bean.getData().getTags().get(0))) {
            selectedTag1.setVisibility(View.GONE);
            selectedTag2.setVisibility(View.GONE);
        }
        else {
            selectedTag2.setVisibility(View.VISIBLE);
            selectedTag2.setText(bean.getData().getTags().get(0));

            if (bean.getData().getTags().size() > 1 && !TextUtils.isEmpty(bean.getData().getTags().get(1))) {
                selectedTag1.setVisibility(View.VISIBLE);
                selectedTag1.setText(bean.getData().getTags().get(1));
            } else {
                // INVISIBLE rather than GONE keeps the slot's space when only one tag exists.
                selectedTag1.setVisibility(View.INVISIBLE);
            }
        }


        //最近10期结果
        if (!TextUtils.isEmpty(bean.getData().getLately_result_ten()) &&
                null != bean.getData().getLately_result_odds() && bean.getData().getLately_result_odds().size() != 0) {

            // This branch runs only when the result string and the odds list are both non-empty.
            chartYZero.setVisibility(View.VISIBLE);
            chartYTop.setVisibility(View.VISIBLE);

            chart.setVisibility(View.VISIBLE);
            ArrayList<com.github.mikephil.charting.data.Entry> values = new ArrayList<>();
            ArrayList<Integer> colors = new ArrayList<>();
            ArrayList<Integer> result = new ArrayList<>();

            //红黑色集合
            if (!TextUtils.isEmpty(bean.getData().getLately_result_ten())) {
                // Expects each character to be a digit and parses it alone, so "1101" becomes [1,
                // 1, 0, 1].
                for (int i = 0; i < bean.getData().getLately_result_ten().length(); i++) {
                    result.add(i, Integer.valueOf(bean.getData().getLately_result_ten().substring(i, i + 1)));
                }
            }

            if (bean.getData().getLately_result_odds() != null) {
                // max begins at 0.5 and jumps to the next 0.5 step above each odds value that
                // exceeds it. For 1.3, temp is 2 and max becomes 1.5; a later 0.8 leaves it; 2.0
                // gives temp 4 and max 2.5. Values up to 0.5 keep it at 0.5.
                float max = 0.5f;
                for (int i = 0; i < bean.getData().getLately_result_odds().size(); i++) {
                    float res = Float.parseFloat(bean.getData().getLately_result_odds().get(i));
                    values.add(new com.github.mikephil.charting.data.Entry(i, res));
                    // A point is red only when the result at the same index is 1. Points beyond
                    // the end of the result string are dark.
                    colors.add(ContextCompat.getColor(this, (result.size() > i && result.get(i) == 1) ? com.torvenia.eric.R.color.color_ff513a : com.torvenia.eric.R.color.color_3c3c3c));

                    //重置最大值
                    if (max < res) {
                        int temp = (int) (res / 0.5f);
                        max = 0.5f * temp + 0.5f;
                    }
                }

                chart.getAxisLeft().setAxisMaximum(max);
                // The top y label shows the float as text, for example "1.5".
                chartYTop.setText(String.valueOf(max));
            }

            // Draws a grey line whose circles and value labels take the per-point colors, with
            // labels formatted by DecimalValueFormatter.
            LineDataSet set1 = new LineDataSet(values, "");
            set1.setLineWidth(0.9f);
            set1.setDrawCircles(true);
            set1.setColor(ContextCompat.getColor(this, com.torvenia.eric.R.color.color_c8c8c8));
            set1.setValueTypeface(Typeface.DEFAULT_BOLD);
            set1.setDrawValues(true);
            set1.setValueTextSize(8.7f);
            set1.setValueTextColors(colors);
            set1.setValueFormatter(new DecimalValueFormatter());
            set1.setCircleColors(colors);

            ArrayList<ILineDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1);  // add the datasets

            // create a data object with the datasets
            LineData data = new LineData(dataSets);

            // The strip shows the results and the chart the odds, sharing index i for the same
            // period.
            chartAdapter.setNewData(result);

            // set data
            chart.setData(data);
            chart.animateX(400);
        } else {
            // Clearing with INVISIBLE keeps the header height, so the layout does not jump when
            // data is missing.
            chartAdapter.setNewData(null);
            chart.setVisibility(View.INVISIBLE);
            chartYZero.setVisibility(View.INVISIBLE);
            chartYTop.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 100 reloads the detail with the current chartType. It also posts an
        // OpinionBase event on the app event bus for other subscribers.
        if (resultCode == 100) {
            //更新Master详情和关注数
            presenter.loadMasterDetail(opinionId, chartType);
            ApiManager.getEventBus().post(new OpinionBase());
        }
    }
}
