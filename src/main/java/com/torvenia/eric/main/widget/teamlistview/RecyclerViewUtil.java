/*
 * One static helper that gives a RecyclerView a vertical LinearLayoutManager and its adapter and
 * adds no item decoration. A null RecyclerView makes it do nothing.
 */
package com.torvenia.eric.main.widget.teamlistview;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView setup helpers for the team list.
 */
public class RecyclerViewUtil {

    /** A vertical list with adapter and no item decoration. */
    public static void initNoDecoration(Context context, RecyclerView recyclerView, RecyclerView.Adapter<?> adapter) {
        if (recyclerView == null) {
            return;
        }
        // LinearLayoutManager(context) lays items out vertically and not reversed.
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
    }
}
