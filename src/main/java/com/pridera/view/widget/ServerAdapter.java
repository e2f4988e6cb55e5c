/*
 * Extends CommonAdapter to show which ItemSelect entries are selected. After the base class builds
 * the row, a row with an rbSelect radio button shows it checked or unchecked. A row without one
 * shows selection with an orange background and white tvHead text instead. Rows whose item is null
 * or not an ItemSelect get the white background.
 */
package com.pridera.view.widget;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.pridera.R;
import com.pridera.view.type.ItemCommon;
import com.pridera.view.type.ItemSelect;

public class ServerAdapter extends CommonAdapter {
    public ServerAdapter(Activity act, int res) {
        super(act, res);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        convertView = super.getView(position, convertView, parent);
        // Relies on the base getView having set a CommonViewHold as the row's tag.
        CommonViewHold hold = (CommonViewHold) convertView.getTag();
        ItemCommon data = getItem(position);
        if (data != null && data instanceof ItemSelect) {
            ItemSelect avs = (ItemSelect) data;
            View root = hold.findView(convertView, R.id.rbSelect);
            // A row with a radio button shows the state on the button itself and leaves the
            // background alone.
            if (root != null) {
                RadioButton rbtn = (RadioButton) root;
                rbtn.setVisibility(View.VISIBLE);
                if (avs.isSelect()) {
                    rbtn.setChecked(true);
                } else {
                    rbtn.setChecked(false);
                }
            } else {
                // Both branches set the background and the text color, so a recycled row does not
                // carry the look of the row it last showed.
                if (avs.isSelect()) {
                    convertView.setBackgroundResource(R.drawable.select_orange_button_selector);
                    hold.findTextView(convertView, R.id.tvHead).setTextColor(Color.WHITE);
                } else {
                    convertView.setBackgroundResource(R.drawable.white_orange_button_selector);
                    hold.findTextView(convertView, R.id.tvHead).setTextColor(Color.BLACK);
                }
            }
        } else {
            convertView.setBackgroundResource(R.drawable.white_orange_button_selector);
        }
        return convertView;
    }
}
