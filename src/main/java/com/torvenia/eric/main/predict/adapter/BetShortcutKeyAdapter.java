/*
 * Binds editable rows of quick amount values in a list: each row gets a title by its position, a
 * tip shown only for model types 0 and 3, and an EditText prefilled with the model's formatted
 * value. Each bind detaches the watcher stored on the field's tag, writes the text, then attaches
 * a fresh watcher and stores it in the tag, so one row's watcher at most is on the field at a
 * time. When the user edits a row, the watcher writes the unformatted value and the row position
 * back into the model and passes that model to the listener.
 */
package com.torvenia.eric.main.predict.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.torvenia.eric.R;
import com.torvenia.eric.main.predict.bean.BetShortcutKeyModel;
import com.torvenia.eric.utils.StringUtils;

import java.util.ArrayList;

public class BetShortcutKeyAdapter extends BaseQuickAdapter<BetShortcutKeyModel, BaseViewHolder> {

	/**
	 * Used only to resolve the title strings in titleFor.
	 */
	private Context context;
	private OnValueChangedListener listener;

	public BetShortcutKeyAdapter(Context context, OnValueChangedListener listener) {
		super(R.layout.item_shortcut_key, new ArrayList<BetShortcutKeyModel>());
		this.context = context;
		this.listener = listener;
	}

	@Override
	protected void convert(BaseViewHolder viewHolder, BetShortcutKeyModel item) {
		bindItem(viewHolder, item);
	}

	protected void bindItem(final BaseViewHolder viewHolder, final BetShortcutKeyModel item) {
		viewHolder.setText(R.id.textView250, titleFor(viewHolder.getAdapterPosition()));

		if (item.getType() == 0 || item.getType() == 3) {
			View tipView = viewHolder.getView(R.id.textView251);
			tipView.setVisibility(View.VISIBLE);
			// Mirrors the visibility change to the GrowingIO agent so its view tracking stays in
			// step.
			VdsAgent.onSetViewVisibility(tipView, View.VISIBLE);
		} else {
			View tipView = viewHolder.getView(R.id.textView251);
			tipView.setVisibility(View.GONE);
			VdsAgent.onSetViewVisibility(tipView, View.GONE);
		}

		final EditText editText = viewHolder.getView(R.id.editText5);
		// Rows are recycled, so the field may still carry the watcher from its previous item;
		// removing it first keeps the setText below from writing this text into that earlier model
		// and reporting it.
		Object oldWatcher = editText.getTag(R.id.editText5);
		if (oldWatcher instanceof TextWatcher) {
			editText.removeTextChangedListener((TextWatcher) oldWatcher);
		}
		editText.setText(StringUtils.formatNumber(item.getValue()));
		// Keeps the cursor at the end after the text is replaced.
		editText.setSelection(editText.getText().length());

		TextWatcher watcher = new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
				// Reports only when the text no longer matches the stored value's formatted form;
				// a null listener turns off the write-back entirely.
				if (listener != null && !editText.getText().toString().equals(StringUtils.formatNumber(item.getValue()))) {
					item.setValue(StringUtils.noFormatNumber(editText.getText().toString()));
					item.setIndex(viewHolder.getAdapterPosition());
					// This setText fires onTextChanged again on this same watcher; that nested
					// call reports again only if the new text differs from formatNumber of the
					// value just stored.
					editText.setText(StringUtils.formatNumber(editText.getText().toString()));
					editText.setSelection(editText.getText().length());
					listener.onValueChanged(item);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		};
		editText.addTextChangedListener(watcher);
		// The watcher is kept as a tag under the field's own id so the next bind of this view can
		// find and remove it.
		editText.setTag(R.id.editText5, watcher);
	}


	/**
	 * Maps row positions 0 to 3 onto four fixed titles; any other position, including the -1 that
	 * getAdapterPosition gives a holder without a position, falls back to the first title.
	 */
	private String titleFor(int position) {
		String title;
		switch (position) {
			case 0: {
				title = context.getString(R.string.bet_shortcut_key_choose_title_one);
			}
			break;
			case 1: {
				title = context.getString(R.string.bet_shortcut_key_choose_title_two);
			}
			break;
			case 2: {
				title = context.getString(R.string.bet_shortcut_key_choose_title_three);
			}
			break;
			case 3: {
				title = context.getString(R.string.bet_shortcut_key_choose_title_four);
			}
			break;
			default: {
				title = context.getString(R.string.bet_shortcut_key_choose_title_one);
			}
		}
		return title;
	}

	public interface OnValueChangedListener {
		void onValueChanged(BetShortcutKeyModel model);
	}
}
