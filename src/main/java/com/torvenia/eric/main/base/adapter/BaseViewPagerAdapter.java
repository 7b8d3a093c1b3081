/*
 * Backs a looping, auto-scrolling banner carousel shown in an AutoViewPager. With more than one
 * banner, the data list gets a copy of the last banner at the front and of the first at the end,
 * and the pager starts on index 1. When scrolling stops on a copy, it jumps without animation to
 * the matching real page, and getRealPosition maps padded indexes back for the indicator. A tap
 * opens a deep link for prediction-page ads or routes by channel type through bannerTo, and both
 * paths, like page selections of prediction ads, report analytics events.
 */
package com.torvenia.eric.main.base.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.makeramen.roundedimageview.RoundedImageView;
import com.torvenia.eric.R;
import com.torvenia.eric.common.analytics.AnalyticsTracker;
import com.torvenia.eric.main.auth.ui.activity.DeepLinkActivity;
import com.torvenia.eric.main.community.bean.HomeBannerBean;
import com.torvenia.eric.main.match.ui.activity.MatchWebDataActivity;
import com.torvenia.eric.main.news.ui.activity.NewsDetailActivity;
import com.torvenia.eric.main.news.ui.activity.VideoDetailProxyLoadingActivity;
import com.torvenia.eric.main.predict.bean.BetDetailAd;
import com.torvenia.eric.main.roll.ui.activity.RollDetailActivity;
import com.torvenia.eric.main.roll.ui.activity.RollHomeActivity;
import com.torvenia.eric.main.web.CommonWebActivity;
import com.torvenia.eric.main.widget.viewpager.AutoViewPager;
import com.torvenia.eric.utils.ImageUtils;
import com.torvenia.eric.utils.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

/**
* @Description: 封装 ViewPager 和滚动广告的点 -> {@link AutoViewPager}
*/
public class BaseViewPagerAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener {

    private static final String TAG = "BaseViewPagerAdapter";
    /**
     * Padded list: banners [A, B, C] are stored as [C, A, B, C, A], while a single banner is
     * stored alone with no copies.
     */
    private List<HomeBannerBean> data = new ArrayList<>();
    private Context mContext;
    private float radius;
    private BaseViewPagerAdapter.BannerClickListener listener;
    /**
     * Set by init(AutoViewPager); init(List), the click handler, onPageSelected and
     * onPageScrollStateChanged all use it, so that init must run first.
     */
    private AutoViewPager mView;
    private BaseViewPagerAdapter.TouchListener mOnPtrListener;
    /**
     * Chooses the click path and enables page-shown tracking.
     */
    private boolean isPredictAd = false;
    /**
     * Static, so the value written by the most recently constructed adapter is shared by every
     * instance.
     */
    private static boolean isVideoBanner;
    private String gameTitle;

    public BaseViewPagerAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Converts ad entries into banners with an empty title and channel type, then pads them like
     * the other constructor. With a null ad or null data the list stays empty and isPredictAd
     * stays false, because the return comes before it is set.
     */
    public BaseViewPagerAdapter(Context context, BetDetailAd betDetailAd , boolean is, String gameTitle) {
        this.mContext = context;
        this.gameTitle = gameTitle;
        if (data == null) {
            data = new ArrayList<>();
        } else {
            data.clear();
        }
        if (null == betDetailAd || null == betDetailAd.getData()) {
            return;
        }

        List<HomeBannerBean> list = new ArrayList<>();
        for (BetDetailAd.DataBean m: betDetailAd.getData()) {
            HomeBannerBean homeBannerBean = new HomeBannerBean();
            homeBannerBean.setImage(m.getImg());
            homeBannerBean.setLink(m.getLink());
            homeBannerBean.setId(m.getId());
            homeBannerBean.setTitle("");
            homeBannerBean.setChannel_type("");
            list.add(homeBannerBean);
        }
        if (list.size() == 1) {
            data.addAll(list);

        } else {
            data.add(list.get(list.size() - 1));
            data.addAll(list);
            data.add(list.get(0));
        }
        isPredictAd = is;
    }

    /**
     * banners must be non-null and non-empty: one banner is stored alone, and more are padded with
     * end copies.
     */
    public BaseViewPagerAdapter(Context context, List<HomeBannerBean> banners, boolean videoBanner) {
        this.mContext = context;
        if (data == null) {
            data = new ArrayList<>();
        } else {
            data.clear();
        }

        if (banners.size() == 1) {
            data.addAll(banners);

        } else {
            data.add(banners.get(banners.size() - 1));
            data.addAll(banners);
            data.add(banners.get(0));
        }
        isVideoBanner = videoBanner;
    }

    public void setListener(BaseViewPagerAdapter.BannerClickListener listener) {
        this.listener = listener;
    }

    /**
     * Attaches this adapter and listens to page changes. A single banner shows index 0 without
     * autoplay; several start at index 1, the first real banner, and start auto-scrolling; empty
     * data selects nothing.
     */
    public void init(AutoViewPager mView) {
        this.mView = mView;
        this.mView.setAdapter(this);
        this.mView.addOnPageChangeListener(this);
        if (data != null && data.size() != 0) {
            if (data.size() == 1) {
                this.mView.setCurrentItem(0);
                mView.getSubTitle().setText(data.get(0).getTitle());
                mView.updatePointView(getRealCount());
            } else {
                this.mView.setCurrentItem(1);
                mView.start();
                mView.getSubTitle().setText(data.get(1).getTitle());
                mView.updatePointView(getRealCount());
            }
        }
    }

    //update data list, and refresh UI
    public void init(@NotNull List<HomeBannerBean> banners) {
        if (data == null) {
            data = new ArrayList<>();
        } else {
            data.clear();
        }

        if (banners.size() == 1) {
            data.addAll(banners);
            notifyDataSetChanged();
            mView.setCurrentItem(0);
            mView.getSubTitle().setText(data.get(0).getTitle());
            mView.updatePointView(getRealCount());
        } else {
            data.add(banners.get(banners.size() - 1));
            data.addAll(banners);
            data.add(banners.get(0));
            notifyDataSetChanged();
            mView.setCurrentItem(1);
            mView.start();
            mView.getSubTitle().setText(data.get(1).getTitle());
            mView.updatePointView(getRealCount());
        }
    }

    @Override
    public int getCount() {
        if (data == null || data.size() == 0) {
            return 0;
        }
        return data.size();
    }

    /**
     * 获取真实大小，不含首尾两个用于循环的页面
     *
     * @return
     */
    public int getRealCount() {
        // Drops the two copies: a padded size of 5 gives 3, while sizes 0 and 1 are returned
        // unchanged.
        return getCount() <= 1 ? getCount() : data.size() - 2;
    }

    /**
     * 把滑动到前后两页的posion转成可识别的
     *
     * @param position
     * @return
     */
    public int getRealPosition(int position) {
        if (getCount() <= 1) {
            return position;
        }

        // With real banners [A, B, C] stored as [C, A, B, C, A]: position 0 (the copy of C) maps
        // to 2, position 4 (the copy of A) maps to 0, and position 2 maps to 1.
        if (position == 0)
            position = getRealCount() - 1;
        else if (position == getCount() - 1) {
            position = 0;
        } else {
            position = position - 1;
        }
        return position;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }


    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager discard and recreate every page on notifyDataSetChanged,
        // so new data from init(List) shows up.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.imageview, container, false);
        RoundedImageView iv = view.findViewById(R.id.iv);
        //圆角
        iv.setCornerRadius(radius);
        // position is a padded index, so a copy page loads the same image as the real page it
        // mirrors.
        String imageUrl = data.get(position).getImage();
        Glide.with(mContext)
                .load(ImageUtils.getCompressStaticUrl(imageUrl, ImageUtils.FULL_SCREEN_WIDTH))
                .dontAnimate()
                .placeholder(R.mipmap.default_vp_logo)
                .into(iv);
        container.addView(view);
        // Reports false to the TouchListener when a finger goes down and true on release or
        // cancel. Returning false leaves the event to the pager and to the image's click handler.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        if (mOnPtrListener != null) {
                            mOnPtrListener.onTouch(false);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        if (mOnPtrListener != null) {
                            mOnPtrListener.onTouch(true);
                        }
                        break;
                }
                return false;
            }
        });
        // position is the padded index and reaches the listener as is: tapping the leading copy
        // passes 0 together with the last banner's data.
        iv.setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            try {
                // Autoplay is stopped while navigating and resumed afterwards; an exception thrown
                // inside the handler is printed and not rethrown.
                mView.onStop();
                if (listener != null) {
                    listener.onBannerClick(position, data.get(position));
                }
                String link = data.get(position).getLink();
                String id = data.get(position).getId();
                // 预测页广告直接走 DeepLink，其余走 bannerTo
                if (isPredictAd) {
                    DeepLinkActivity.launchFromContext(mContext, link);
                    Map<String, String> param = new HashMap<>();
                    param.put("Promote_Id", id);
                    // gameTitle is only set by the ad constructor, so for banners built by the
                    // other constructors Game_type is null.
                    param.put("Game_type", gameTitle);
                    AnalyticsTracker.trackWithValueAndProperties("APP_YC_PKXQ_TGDJ_YSDJ", null, param);
                } else {
                    String channelType = data.get(position).getChannel_type();
                    String title = data.get(position).getTitle();
                    bannerTo(mContext, channelType, id, link, title);
                    Map<String, String> param = new HashMap<>();
                    param.put("Game_type", gameTitle);
                    AnalyticsTracker.trackWithValueAndProperties("App_News_Kpi_Metrics", null, param);
                }
                mView.onResume();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        return view;
    }

    /**
     * Opens the screen that matches channelType. posts and videos use the id; tournament, schedule
     * and ranking open the link in MatchWebDataActivity; app_link goes through DeepLinkActivity;
     * html5 links are routed further below. Any other channel type, including the empty one given
     * to prediction ads, does nothing.
     */
    public static void bannerTo(Context context, String channelType, String id, String link, String title) {
        if ("posts".equals(channelType)) {
            NewsDetailActivity.start(context, id, false, null);
        } else if ("tournament".equals(channelType)) {
            MatchWebDataActivity.start(context, link);
        } else if ("schedule".equals(channelType)) {
            MatchWebDataActivity.start(context, link);
        } else if ("ranking".equals(channelType)) {
            MatchWebDataActivity.start(context, link);
        } else if ("videos".equals(channelType)) {
            VideoDetailProxyLoadingActivity.startActivity(context, id);
        } else if ("html5".equals(channelType)) {
            // Roll links take the id from the text between the first '=' and any next one, so a
            // link ending in roll?id=42 gives 42. An empty id is ignored, and a link with nothing
            // after '=' throws inside the try, which is caught and printed.
            if (link.contains("schema://roll?id=") || link.contains("torvenia://roll?id=")) {
                try {
                    String rollId = link.split("=")[1];
                    if (!TextUtils.isEmpty(rollId)) {
                        RollDetailActivity.start(context, rollId);
                    }
                } catch ( Exception e) {
                    e.printStackTrace();
                }
            } else if (link.contains("schema://roll_list") || link.contains("torvenia://roll_list")) {
                RollHomeActivity.start(context);
            } else {
                // Any other html5 link opens in CommonWebActivity with the banner title.
                CommonWebActivity.start(context, link, title);
            }

        } else if ("app_link".equals(channelType)) {
            DeepLinkActivity.launchFromContext(context, link);
        }
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {
    }

    @Override
    public void onPageSelected(int i) {
        // The subtitle uses the padded index i directly, while AutoViewPager receives the real
        // position for its indicator.
        mView.getSubTitle().setText(data.get(i).getTitle());
        mView.onPageSelected(getRealPosition(i));
        // Only prediction ads with a non-empty id are tracked; the index check keeps i inside
        // data.
        if (isPredictAd && (i < data.size()) && !TextUtils.isEmpty(data.get(i).getId())) {
            HashMap<String, String> map = new HashMap<>();
            map.put("Promote_Id", data.get(i).getId());
            AnalyticsTracker.trackWithValueAndProperties("APP_YC_PKXQ_TGDJ_YSZS", null, map);
            Logger.d("TAG", "---------------- APP_YC_PKXQ_TGDJ_YSZS : ----------------");
        }
    }

    /**
     * 滚动停止时，从首尾的循环页跳回对应的真实页
     *
     * @param state 0 -- 空闲状态
     */
    @Override
    public void onPageScrollStateChanged(int state) {
        switch (state) {
            case 0:
                // With [C, A, B, C, A]: stopping on index 0 jumps to 3 (real C) and stopping on 4
                // jumps to 1 (real A). Passing false skips the animation, so the jump is not seen.
                if (mView.getCurrentItem() == 0) {
                    mView.setCurrentItem(data.size() - 2, false);
                } else if (mView.getCurrentItem() == data.size() - 1) {
                    mView.setCurrentItem(1, false);
                }
                break;
        }
    }

    /**
     * index is the padded pager position, not the real one.
     */
    public interface BannerClickListener {
        void onBannerClick(int index, HomeBannerBean bean);
    }

    public void setPtrListener(BaseViewPagerAdapter.TouchListener listener) {
        mOnPtrListener = listener;
    }

    /**
     * flag is false while a banner is pressed and true once the touch ends.
     */
    public interface TouchListener {
        void onTouch(boolean flag);

    }

}
