/*
 * Shows teams under index-letter headers and tracks the followed teams in a private copy of the
 * follow list, so taps change only mFollowData until a caller reads it through getFollowData. VH
 * builds each row in code: a letter header, shown only for the first team of a letter, then the
 * logo, the name, and a check mark or a plus. Follow state is looked up by identity or by an equal
 * tag, not by position.
 */
package com.torvenia.eric.main.match.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.torvenia.eric.main.match.bean.UserTeamFollowBean;
import com.torvenia.eric.utils.ImageUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Team list of "follow more teams", grouped by index letter (a letter row starts each group). A
 * tap adds the team to or removes it from mFollowData; mInitFollowCount is the number followed
 * when the list was loaded.
 */
public class MatchTeamListAdapter extends RecyclerView.Adapter<MatchTeamListAdapter.VH> {

    public List<UserTeamFollowBean> mData = new ArrayList<>();
    public List<UserTeamFollowBean> mFollowData = new ArrayList<>();
    public int mInitFollowCount;

    public void setData(List<UserTeamFollowBean> data, List<UserTeamFollowBean> followData, int initFollowCount) {
        // mData keeps the passed list itself, while followData is copied below, so toggling leaves
        // the caller's follow list untouched.
        mData = data != null ? data : new ArrayList<UserTeamFollowBean>();
        mFollowData = followData != null ? new ArrayList<>(followData) : new ArrayList<UserTeamFollowBean>();
        // Only stored here, for callers to compare against; nothing in this adapter reads it.
        mInitFollowCount = initFollowCount;
        notifyDataSetChanged();
    }

    public List<UserTeamFollowBean> getFollowData() {
        // Returns the live list, so a caller sees every toggle made since setData.
        return mFollowData;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VH(parent.getContext());
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        final UserTeamFollowBean item = mData.get(position);
        // Headers rely on mData being grouped by letter: letters A, A, B show headers on rows 0
        // and 2 only, while an ungrouped list repeats a letter. getLetter must not return null.
        boolean showLetter = position == 0 || !item.getLetter().equals(mData.get(position - 1).getLetter());
        holder.letter.setVisibility(showLetter ? View.VISIBLE : View.GONE);
        holder.letter.setText(item.getLetter());
        holder.name.setText(item.getName());
        // Glide clears the earlier request on a reused logo view before loading the new one.
        Glide.with(holder.logo.getContext()).load(ImageUtils.getCompressWebpUrl(item.getLogo())).into(holder.logo);
        bindCheck(holder, isFollowed(item));
        // The listener captures the item rather than the position and is set again on every bind,
        // so it always acts on the team the row shows.
        holder.row.setOnClickListener(v -> {
            // Looked up at tap time, so the entry actually in the list is removed, even when it is
            // a different object with the same tag.
            UserTeamFollowBean followed = findFollowed(item);
            if (followed != null) {
                mFollowData.remove(followed);
            } else {
                mFollowData.add(item);
            }
            // A null followed means the team was just added, so the row shows checked; only this
            // row is redrawn, with no notify call.
            bindCheck(holder, followed == null);
        });
    }

    private void bindCheck(VH holder, boolean checked) {
        holder.check.setText(checked ? "\u2713" : "+");
        holder.check.setTextColor(checked ? Color.parseColor("#FF513A") : Color.parseColor("#A0A0A0"));
    }

    private boolean isFollowed(UserTeamFollowBean item) {
        return findFollowed(item) != null;
    }

    /** Followed entries are matched by tag (the team id), as the follow request sends them. */
    private UserTeamFollowBean findFollowed(UserTeamFollowBean item) {
        for (UserTeamFollowBean bean : mFollowData) {
            // Identity catches the beans added by tapping, and the tag match catches entries from
            // followData that are other objects for the same team; an item with a null tag matches
            // only itself.
            if (bean == item || (bean.getTag() != null && bean.getTag().equals(item.getTag()))) {
                return bean;
            }
        }
        return null;
    }

    static class VH extends RecyclerView.ViewHolder {
        final TextView letter;
        final LinearLayout row;
        final ImageView logo;
        final TextView name;
        final TextView check;

        VH(Context context) {
            super(new LinearLayout(context));
            float density = context.getResources().getDisplayMetrics().density;
            // One shared spacing value: at density 2, pad is 24 px and the header's vertical
            // padding is 8 px.
            int pad = (int) (12 * density);
            LinearLayout root = (LinearLayout) itemView;
            root.setOrientation(LinearLayout.VERTICAL);
            // RecyclerView.LayoutParams with full width is set here because the root is built
            // before any parent exists.
            root.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            letter = new TextView(context);
            letter.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            letter.setTextColor(Color.parseColor("#828282"));
            letter.setBackgroundColor(Color.parseColor("#F2F2F2"));
            letter.setPadding(pad, pad / 3, pad, pad / 3);
            root.addView(letter, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(pad, pad, pad, pad);
            logo = new ImageView(context);
            int size = (int) (32 * density);
            row.addView(logo, new LinearLayout.LayoutParams(size, size));
            name = new TextView(context);
            name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            name.setTextColor(Color.parseColor("#3C3C3C"));
            name.setPadding(pad, 0, pad, 0);
            row.addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            check = new TextView(context);
            check.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            row.addView(check, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            root.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }
}
