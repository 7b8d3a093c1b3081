/*
 * Receives item events: checked, toggled and selected state on objects; names added, removed or
 * deleted; and a full clear.
 */
package com.torvenia.eric.main.base.callback;

public interface ItemCallback {
    void onItemChecked(Object model, boolean checked);

    void onItemToggled(Object model, boolean active);

    void onItemAdded(String kName);

    void onItemRemoved(String kName);

    void onItemSelected(Object model, boolean selected);

    void onItemDeleted(String kName);

    void onCleared();
}
