/*
 * Wraps one inflated edit_list_item row. It holds the row's name and value TextViews so a caller
 * can set both texts and add getView() to its own container.
 */
package com.pridera.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.pridera.R;

public class EditListItem {
	private View view;

	private TextView mName;

	private TextView mValue;

	@SuppressLint("InflateParams")
	public EditListItem(Context context, int tag) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with a null root, so no parent layout params apply until the caller adds the
		// view to a container.
		view = inflater.inflate(R.layout.edit_list_item, null);
		mName = (TextView) view.findViewById(R.id.edit_item_name);
		mValue = (TextView) view.findViewById(R.id.edit_item_value);
	}

	public View getView() {
		return view;
	}

	public void setName(String name) {
		mName.setText(name);
	}

	public void setValue(String value) {
		mValue.setText(value);
	}
}
