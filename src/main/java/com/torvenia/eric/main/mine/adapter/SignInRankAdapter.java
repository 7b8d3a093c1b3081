/*
 * Adapter for sign-in rank rows (SignInRankBean). createViewHolder inflates item_sign_in_rank into
 * a SignInRankVH. bindViewHolder casts each holder back to that type and passes it the item and
 * its position.
 */
package com.torvenia.eric.main.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.torvenia.eric.R;
import com.torvenia.eric.main.auth.bean.SignInRankBean;
import com.torvenia.eric.main.base.adapter.VPRecyclerBaseListAdapter;

public class SignInRankAdapter extends VPRecyclerBaseListAdapter<SignInRankBean> {
    /**
     * Context kept by this adapter; it is also handed to the base adapter.
     */
    private Context mContext;
    public SignInRankAdapter(Context context) {
        super(context);
        mContext = context;
    }

    /**
     * The cast holds because createViewHolder only ever creates SignInRankVH.
     */
    @Override
    protected void bindViewHolder(int position, SignInRankBean item, RecyclerView.ViewHolder vh) {
        ((SignInRankVH) vh).bindData(item, position);
    }

    @Override
    protected RecyclerView.ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        // attachToRoot is false because the RecyclerView attaches each row itself.
        View view = inflater.inflate(R.layout.item_sign_in_rank, parent, false);
        return new SignInRankVH(view);
    }

    class SignInRankVH extends RecyclerView.ViewHolder {

        public SignInRankVH(View itemView) {
            super(itemView);
            // ButterKnife binds this holder against the row view, in the same way as the other
            // adapters.
            ButterKnife.bind(this, itemView);

        }

        public void bindData(SignInRankBean itemData, int position) {

        }
    }
}
