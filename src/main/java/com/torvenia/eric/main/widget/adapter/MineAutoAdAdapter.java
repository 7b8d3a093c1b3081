/*
 * Shows a looping, auto-paging carousel of ad images in an AutoViewPager. It also reports ad
 * clicks and first views to analytics. With more than one ad, the backing list is padded with a
 * copy of the last ad in front and the first ad at the end. When scrolling settles on a copy, the
 * pager jumps without animation to the real page, so swiping appears endless. init must run before
 * setData, because setData drives the pager stored by init. The host forwards onResume, onPause
 * and onDestroy to start, stop and release auto-paging.
 */
package com.torvenia.eric.main.widget.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.makeramen.roundedimageview.RoundedImageView;
import com.torvenia.eric.R;
import com.torvenia.eric.app.ApiManager;
import com.torvenia.eric.common.analytics.AnalyticsTracker;
import com.torvenia.eric.main.auth.ui.activity.DeepLinkActivity;
import com.torvenia.eric.main.base.adapter.BaseViewPagerAdapter;
import com.torvenia.eric.main.community.bean.HomeBannerBean;
import com.torvenia.eric.main.mine.item.MineToNewsRankEvent;
import com.torvenia.eric.main.mine.bean.MineAdBean;
import com.torvenia.eric.main.widget.viewpager.AutoViewPager;
import com.torvenia.eric.utils.DensityUtil;
import com.torvenia.eric.utils.ImageUtils;
import com.torvenia.eric.utils.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MineAutoAdAdapter extends BaseViewPagerAdapter implements ViewPager.OnPageChangeListener{

    private Context mContext;
    private List<MineAdBean> data;
    /**
     * Stored by setListener but not read by any method here.
     */
    private OnAutoViewPagerItemClickListener listener;
    private AutoViewPager mView;
    private float radius;
    private static final String TAG = "MineAutoAdAdapter";
    private OnPtrListener mOnPtrListener;

    /**
     * Ids of ads whose view has already been tracked. Padded copies share ids with their real ads,
     * so each ad is reported once until onResume clears the list.
     */
    private List<Integer> cacheShowedArr = new ArrayList<>();

    /**
     * Dereferences mView without a null check, so it needs a prior init call. Unlike init, it does
     * not set the subtitle.
     */
    public void setData(Context context, List<MineAdBean> msg) {
        this.mContext = context;
        if (data == null) {
            data = new ArrayList<>();
        }else {
            data.clear();
        }

        // A single ad (or none) is shown without padding, and auto-paging is not started.
        if (msg.size() <= 1) {
            data.addAll(msg);
            notifyDataSetChanged();
            mView.setCurrentItem(0);
            mView.updatePointView(getRealCount());
        } else {
            // For ads A,B,C the list becomes C,A,B,C,A. Page 1 is then the real A, with copies at
            // both ends.
            data.add(msg.get(msg.size() - 1));
            data.addAll(msg);
            data.add(msg.get(0));
            notifyDataSetChanged();
            mView.setCurrentItem(1);
            mView.start();
            mView.updatePointView(getRealCount());
        }
    }

    public MineAutoAdAdapter(Context context) {
        super(context);
        data = new ArrayList<>();
        // Corner radius is kept in pixels because setCornerRadius takes a pixel value.
        radius = DensityUtil.dpToPx(10.0F);
    }

    public void setListener(OnAutoViewPagerItemClickListener listener){
        this.listener = listener;
    }

    @Override
    public void init(final AutoViewPager view) {
        mView = view;
        view.setAdapter(this);
        view.addOnPageChangeListener(this);
        // An empty list leaves the pager attached but skips page selection, auto-start and the
        // indicator.
        if (data == null || data.size() == 0) {
            return;
        }
        if (data.size() == 1) {
            view.setCurrentItem(0);
            view.getSubTitle().setText(data.get(0).getTitle());
            view.updatePointView(getRealCount());
        } else {
            view.setCurrentItem(1);
            view.start();
            view.getSubTitle().setText(data.get(1).getTitle());
            view.updatePointView(getRealCount());
        }
    }

    @Override
    public int getCount() {
        if (data == null || data.size() == 0) {
            return 0;
        }
        return data.size();
    }

    @Override
    public int getRealCount() {
        // Subtracts the two padding copies once the list is padded. For C,A,B,C,A that gives 5 - 2
        // = 3 dots.
        return getCount() <= 1 ? getCount() : data.size() - 2;
    }

    @Override
    public int getRealPosition(int position) {
        if (getCount() <= 1) {
            return position;
        }
        if (position == 0) {
            return getRealCount() - 1;
        }
        if (position == getCount() - 1) {
            return 0;
        }
        return position - 1;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    @Override
    public void destroyItem(ViewGroup arg0, int arg1, Object arg2) {
        arg0.removeView((View) arg2);
    }

    @Override
    public Object instantiateItem(ViewGroup arg0, int arg1) {
        // A new view is inflated for every page the pager instantiates, and destroyItem removes it
        // again.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_mine_main_ad_item, arg0, false);
        RoundedImageView imageView = (RoundedImageView) view.findViewById(R.id.iv);
        imageView.setCornerRadius(radius);
        String url = data.get(arg1).getUrl();
        Glide.with(mContext)
                .load(ImageUtils.getCompressStaticUrl(url,ImageUtils.FULL_SCREEN_WIDTH))
                .dontAnimate()
                .placeholder(R.mipmap.defalut_bg_land)
                .into(imageView);
        arg0.addView(view);

        // While a finger is on the ad, the pull-to-refresh owner is told to turn refreshing off,
        // so horizontal swipes are not taken as pulls. UP or CANCEL turns it back on. Returning
        // false lets the touch still reach the pager and the image's click listener.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()){
                    case MotionEvent.ACTION_DOWN:{
                        if (mOnPtrListener != null){
                            mOnPtrListener.setPtr(false);
                        }
                        break;
                    }
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:{

                        if (mOnPtrListener != null){
                            mOnPtrListener.setPtr(true);
                        }
                        break;
                    }
                }
                return false;
            }
        });

        imageView.setOnClickListener(e -> {
            VdsAgent.lambdaOnClick(e);
            // Link type 4 posts an event instead of opening a link. Every other type opens
            // link_url through DeepLinkActivity. The click is tracked with the ad id in both
            // cases.
            if(data.get(arg1).getLink_type() == 4){
                ApiManager.getEventBus().post(new MineToNewsRankEvent());

            }else {
                DeepLinkActivity.launchFromContext(mContext, data.get(arg1).getLink_url());
            }

            HashMap map = new HashMap();
            map.put("Promote_Id",data.get(arg1).getId());
            AnalyticsTracker.trackWithValueAndProperties("APP_WD_GGW_YSDJ",null,map);

        });

        return view;
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int arg0) {
        // The pager receives the real index so its dot indicator ignores the padding copies.
        mView.onPageSelected(getRealPosition(arg0));


        // Looks up the padded list directly. The copy at either end therefore resolves to the same
        // id as its real ad and counts as already seen.
        if(!cacheShowedArr.contains(data.get(arg0).getId())){

            cacheShowedArr.add(data.get(arg0).getId());

            HashMap map = new HashMap();
            map.put("Promote_Id",data.get(arg0).getId());
            AnalyticsTracker.trackWithValueAndProperties("APP_WD_GGW_YMLL",null,map);

            Logger.d("TAG","---------------- EVENT_APP_WD_GGW_YMLL : ----------------");

        }



    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
        // Waits until scrolling is idle, so the jump happens only after the slide onto a copy has
        // finished.
        if (arg0 != ViewPager.SCROLL_STATE_IDLE) {
            return;
        }
        if (mView.getCurrentItem() == 0) {
            // Index size-2 is the real last ad. For C,A,B,C,A, landing on page 0 jumps to page 3,
            // and landing on page 4 jumps to page 1. Passing false makes the jump invisible.
            mView.setCurrentItem(data.size() - 2, false);
        } else if (mView.getCurrentItem() == data.size() - 1) {
            mView.setCurrentItem(1, false);
        }
    }

    public interface OnAutoViewPagerItemClickListener{
        void onItemClick(int position, HomeBannerBean data);
    }

    public void setPtrListener(OnPtrListener mOnPtrListener){
        this.mOnPtrListener = mOnPtrListener;
    }
    public interface OnPtrListener{
        void setPtr(boolean b);
    }

    public void onDestroy() {
        if (mView != null)
            mView.onDestroy();
    }

    public void onResume() {
        if (mView != null){
            // Only restarts auto-paging if it is not already running, so repeated resumes do not
            // start it twice.
            if (!mView.isStart()){
                mView.start();
            }
        }

        //界面恢復的時候
        cacheShowedArr.clear();

    }

    public void onPause() {
        if (mView != null)
            mView.onStop();

    }
}
