/*
 * View-tree helpers for the opinion tests. Lists are measured and laid out at a fixed size so that
 * RecyclerView creates its view holders. Rows, texts and lists are found by a depth-first search
 * that returns the first match. shown() lays out every visible list that has a layout manager and
 * then asks TestBackend for the screen text. row() waits until the adapter holds enough items
 * before it lays the list out and returns the requested row.
 */
package com.torvenia.eric.main.opinion;

import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.torvenia.eric.testing.TestBackend;

import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.stream.Collectors;

/** Small view helpers for the opinion tests. */
final class OpinionScreens {
    private OpinionScreens() {
    }

    /** Lays the view out on a phone-sized area, so lists create their rows. */
    static void layOut(View view) {
        // Width is EXACTLY 1080 while height is AT_MOST 1920, so the view wraps its content up to
        // that cap; rows below that height may not get view holders.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 1080, view.getMeasuredHeight());
    }

    /** Row i of a list, once it has that many rows. */
    static View row(RecyclerView list, int i) {
        // The condition is getItemCount() > i, so for i = 0 it waits for at least one item;
        // without it findViewHolderForAdapterPosition could return null and itemView would throw.
        TestBackend.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > i);
        layOut(list);
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    /** Taps row i of a list. */
    static void tapItem(RecyclerView list, int i) {
        row(list, i).performClick();
    }

    /** The first text view in the tree showing exactly this text. */
    static TextView findText(View view, String text) {
        // contentEquals compares the displayed CharSequence character by character, so styled text
        // still matches, but a partial match never does.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** What the screen shows, with every list laid out so that its rows exist. */
    static String shown(android.app.Activity activity) {
        layOutLists(activity.getWindow().getDecorView());
        return TestBackend.screenText(activity);
    }

    private static void layOutLists(View view) {
        // Hidden lists are skipped, and lists without a layout manager are skipped because
        // RecyclerView lays out no rows without one.
        if (view instanceof RecyclerView && view.getVisibility() == View.VISIBLE
                && ((RecyclerView) view).getLayoutManager() != null) {
            layOut(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                layOutLists(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    static RecyclerView findList(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String text(Toast toast) {
        // A toast with no view, or with a view that is not a TextView, yields null in the returned
        // list instead of being dropped.
        return toast.getView() instanceof TextView ? ((TextView) toast.getView()).getText().toString() : null;
    }

    /** The texts of every toast shown so far. */
    static List<String> toasts() {
        return shadowOf(RuntimeEnvironment.getApplication()).getShownToasts().stream()
                .map(OpinionScreens::text).collect(Collectors.toList());
    }
}
