/*
 * Base RecyclerView adapter that shows the data items a subclass provides and, while load-more is
 * enabled, one extra footer row after the last item. View type 0 is reserved for the footer. Data
 * view types from getDataViewType are therefore shifted up by one in getItemViewType and shifted
 * back down before onCreateItemViewHolder. The footer holder is kept in a field so setLoadStatus
 * and getLoadStatus can drive its loading, retry and end states. Item clicks go through this
 * adapter's own onClick, which reads the position stored in each row's tag.
 */
package com.torvenia.eric.main.widget.VPDRefreshRecycler;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.torvenia.eric.R;

public abstract class VPRecyclerViewAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    /**
     * Data view types are offset by one, so none of them can equal this footer type.
     */
    public final int TYPE_FOOTER = 0;

    private boolean mCanLoadMore = false;
    private boolean mIsHeader = false;
    private boolean mIsLongFooter = false;

    /**
     * Holds the most recently created footer holder. Until one exists, getLoadStatus reports
     * LOAD_DONE and setLoadStatus does nothing.
     */
    FooterViewHolder footerViewHolder;

    public int getLoadStatus() {
        if (footerViewHolder == null) {
            return FooterViewHolder.LOAD_DONE;
        }
        return footerViewHolder.mLoadStatus;
    }

    OnLoadMoreListener mLoadMoreListener;

    public void setLoadMoreListener(OnLoadMoreListener mLoadMoreListener) {
        this.mLoadMoreListener = mLoadMoreListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == TYPE_FOOTER) {
            // The long or short footer layout is chosen from mIsLongFooter at the moment the
            // holder is created.
            footerViewHolder = new FooterViewHolder(LayoutInflater.from(parent.getContext()).inflate(mIsLongFooter ? R.layout.listview_loading_footer_long : R.layout.listview_loading_footer, parent, false));
            return footerViewHolder;
        }

        // Undoes the offset from getItemViewType: a data type of 2 arrives here as 3 and is passed
        // on as 2.
        final RecyclerView.ViewHolder vh = onCreateItemViewHolder(parent, viewType - 1);
        // The click listener is attached only if an item click listener was already set when the
        // holder is created. Holders created earlier keep no listener.
        if (mOnItemClickListener != null) {
            vh.itemView.setOnClickListener(this);
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        int viewType = getItemViewType(position);

        if (viewType != TYPE_FOOTER) {
            // The footer is always the last row, so a data row's position equals its index in the
            // data.
            onBindItemViewHolder(holder, position);
        }

        // Stored so onClick can report the row's position.
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemViewType(int position) {
        //如果当前footer可见,并且是最后一条
        if (position == getDataCount() && mCanLoadMore) {
            return TYPE_FOOTER;
        }
        return getDataViewType(position) + 1;
    }

    @Override
    public int getItemCount() {

        int itemCount = getDataCount();
        if (mCanLoadMore) {
            itemCount += 1;
        }
        return itemCount;
    }

    /**
     * 设置加载更多可用
     */
    public void setCanLoadMore(boolean canLoadMore) {
        //防止刷新
        if (mCanLoadMore == canLoadMore) {
            return;
        }

        mCanLoadMore = canLoadMore;
        notifyDataSetChanged();
    }

    /**
     * 设置是否有header
     */
    public void isHeader(boolean h) {
        //防止刷新
        if (mIsHeader == h) {
            return;
        }

        mIsHeader = h;
        notifyDataSetChanged();
    }

    public void setLongFooterVisiable(boolean longFooterVisiable) {
        //防止刷新
        if (mIsLongFooter == longFooterVisiable) {
            return;
        }

        mIsLongFooter = longFooterVisiable;
        notifyDataSetChanged();
    }

    public static final class EmptyVH extends RecyclerView.ViewHolder {

        public EmptyVH(Context context) {
            super(new View(context));
        }
    }

    public void setLoadStatus(int loadStatus) {
        if (footerViewHolder == null) {
            return;
        }
        // Repeating the current status leaves the footer views untouched.
        if (footerViewHolder.mLoadStatus == loadStatus) {
            return;
        }
        footerViewHolder.setLoadStatus(loadStatus);
    }

    public abstract RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position);

    public abstract int getDataCount();

    public abstract int getDataViewType(int position);


    public class FooterViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public static final int LOAD_DONE = 0;
        public static final int LOAD_LOADING = 1;
        public static final int LOAD_DONE_WITHOUT_CONTENT = 3;
        public static final int LOAD_ERROR = 4;
        /**
         * The states handled are 0, 1, 3 and 4, and setLoadStatus also treats 2 with the same
         * visuals as loading.
         */
        int mLoadStatus = LOAD_DONE;

        private final View mLoadingLayout;
        private final TextView mNonLoadingLabel;
        private final ProgressBar mLoadingProgress;
        private final ImageView mNonLoadingLogo;


        public FooterViewHolder(View itemView) {
            super(itemView);
            mLoadingLayout = itemView.findViewById(com.torvenia.eric.R.id.loading_layout);
            mNonLoadingLabel = (TextView) itemView.findViewById(com.torvenia.eric.R.id.non_loading_label);
            mLoadingProgress = (ProgressBar) itemView.findViewById(com.torvenia.eric.R.id.loading_progress_bar);
            mNonLoadingLogo = (ImageView) itemView.findViewById(com.torvenia.eric.R.id.non_loading_logo);
            // Only the label is clickable, and it is the retry target.
            mNonLoadingLabel.setOnClickListener(this);
        }

        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            // A retry happens only from the error or done-without-content state. Switching to
            // loading first shows the progress view and makes further taps do nothing until the
            // status changes again.
            if ((mLoadStatus == FooterViewHolder.LOAD_DONE_WITHOUT_CONTENT || mLoadStatus == FooterViewHolder.LOAD_ERROR) && mLoadMoreListener != null) {
                setLoadStatus(FooterViewHolder.LOAD_LOADING);
                mLoadMoreListener.onLoadMoreTriggered();
            }
        }

        /**
         * Each branch sets the visibility of the progress layout, label and logo for one state. An
         * unmatched value changes no views but is still stored below.
         */
        public void setLoadStatus(int s) {
            if (s == LOAD_LOADING) {
                mLoadingLayout.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(mLoadingLayout, View.VISIBLE);
                mNonLoadingLabel.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(mNonLoadingLabel, View.GONE);
                mNonLoadingLogo.setVisibility(View.GONE);
            } else if (s == LOAD_ERROR) {
                mLoadingLayout.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(mLoadingLayout, View.GONE);
                mNonLoadingLabel.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(mNonLoadingLabel, View.VISIBLE);
                mNonLoadingLabel.setText(itemView.getContext().getString(R.string.try_again));
                mNonLoadingLogo.setVisibility(View.GONE);
            } else if (s == LOAD_DONE_WITHOUT_CONTENT) {
                mLoadingLayout.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(mLoadingLayout, View.GONE);
                mNonLoadingLabel.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(mNonLoadingLabel, View.GONE);
                mNonLoadingLogo.setVisibility(View.VISIBLE);
            } else if (s == 2) {
                mLoadingLayout.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(mLoadingLayout, View.VISIBLE);
                mNonLoadingLabel.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(mNonLoadingLabel, View.GONE);
                mNonLoadingLogo.setVisibility(View.GONE);
            } else if (s == FooterViewHolder.LOAD_DONE) {
                mLoadingLayout.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(mLoadingLayout, View.GONE);
                mNonLoadingLabel.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(mNonLoadingLabel, View.GONE);
                mNonLoadingLogo.setVisibility(View.GONE);
            }
            mLoadStatus = s;
        }

    }

    OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (mOnItemClickListener != null) {
            // Unboxes the position tag set in onBindViewHolder.
            mOnItemClickListener.onItemClick(v, (Integer) v.getTag());
        }
    }

    /**
     * Called when the user taps the footer to retry loading.
     */
    public interface OnLoadMoreListener {

        public void onLoadMoreTriggered();
    }

    /**
     * Receives the clicked row view and its adapter position.
     */
    public interface OnItemClickListener {

        public void onItemClick(View view, int position);
    }
}
