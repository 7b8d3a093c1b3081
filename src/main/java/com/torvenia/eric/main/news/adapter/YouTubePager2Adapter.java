/*
 * Backs a ViewPager2 of YouTube video pages, creating one VideoYouTubePageFragment per news bean
 * up front and handing them out by position. setData replaces everything and starts a new id
 * generation, so ViewPager2 discards the old fragments. appendData adds pages at the end under the
 * current generation. Thumbnail visibility across pages is driven from outside through
 * loadAllFragments and notifyPageSelected.
 */
package com.torvenia.eric.main.news.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.torvenia.eric.main.news.bean.RecommendNewsBean;
import com.torvenia.eric.main.news.ui.fragment.VideoYouTubePageFragment;
import com.torvenia.eric.utils.BeanCovertUtils;

import java.util.ArrayList;
import java.util.List;

public class YouTubePager2Adapter extends FragmentStateAdapter {
    private List<VideoYouTubePageFragment> fragments = new ArrayList<>();
    private List<RecommendNewsBean> beans = new ArrayList<>();
    private String channelId;
    private boolean autoPlay;
    /**
     * Incremented by every setData and stored in the upper 32 bits of each item id.
     */
    private int generation;

    public YouTubePager2Adapter(@NonNull FragmentActivity fragmentActivity,boolean autoPlay) {
        super(fragmentActivity);
        this.autoPlay = autoPlay;
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }

    @Override
    public long getItemId(int position) {
        // For example, generation 2 and position 3 give (2 << 32) | 3 = 8589934595.
        return ((long) generation << 32) | position;
    }

    @Override
    public boolean containsItem(long itemId) {
        // An id from an earlier setData fails the generation check, so FragmentStateAdapter treats
        // its fragment as removed instead of reusing it.
        return (int) (itemId >>> 32) == generation && (int) itemId >= 0 && (int) itemId < fragments.size();
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return fragments.get(position);
    }

    /**
     * The channelId given here is also used for fragments that appendData creates later.
     */
    public void setData(List<RecommendNewsBean> beans, String channelId) {
        this.beans = beans;
        this.channelId = channelId;
        fragments.clear();
        generation++;
        for (RecommendNewsBean bean: beans) {
            fragments.add(VideoYouTubePageFragment.Companion.newInstance(BeanCovertUtils.Companion.convertToNewsVideoBean(bean),channelId,autoPlay));
        }
        notifyDataSetChanged();
    }

    public void appendData(List<RecommendNewsBean> beans) {
        if (beans == null || beans.size() == 0)return;
        for (RecommendNewsBean bean: beans) {
            fragments.add(VideoYouTubePageFragment.Companion.newInstance(BeanCovertUtils.Companion.convertToNewsVideoBean(bean),channelId,autoPlay));
        }
        // Extends the list object last passed to setData, or the initial empty list if setData has
        // not been called.
        this.beans.addAll(beans);
        notifyDataSetChanged();
    }

    public List<RecommendNewsBean> getData() {
        return beans;
    }

    public List<VideoYouTubePageFragment> getFragmentList() {
        return fragments;
    }

    public void loadAllFragments() {
        for (VideoYouTubePageFragment fragment: fragments){
            if (!fragment.isThumbnailVisible()){
                fragment.setThumbnailVisible(View.VISIBLE);
            }
        }
    }

    public void notifyPageSelected(int position) {
        // Positions past the end are ignored. loadAllFragments, by contrast, shows the thumbnail
        // on every page where it is hidden.
        if (fragments.size() > position ) {
            fragments.get(position).setThumbnailVisible(View.INVISIBLE);
        }
    }

}
