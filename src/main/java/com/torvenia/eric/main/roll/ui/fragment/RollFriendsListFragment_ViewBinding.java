/*
 * Butter Knife binding that fills the fragment's mRv from the inflated view and clears it again on
 * unbind.
 */
package com.torvenia.eric.main.roll.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvenia.eric.main.widget.VPDRefreshRecycler.VPDRefreshRecyclerView;
import com.torvenia.esports.R;

public class RollFriendsListFragment_ViewBinding implements Unbinder {
    private RollFriendsListFragment target;

    @UiThread
    public RollFriendsListFragment_ViewBinding(RollFriendsListFragment target, View source) {
        this.target = target;

        // Throws if the layout has no rv view or it is not a VPDRefreshRecyclerView.
        target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", VPDRefreshRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RollFriendsListFragment target = this.target;
        // A second unbind throws, since target was cleared the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRv = null;
    }
}
