/*
 * Shows a list of strings, one per item_title row, in its tvHead view. update swaps in the
 * caller's list and notifies the list view; until then the count is 0.
 */
package com.pridera.view.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pridera.R;

import java.lang.ref.WeakReference;
import java.util.List;

public class StringAdapter extends BaseAdapter {
    /**
     * Held weakly and read in getView without a check. A non-null inflater must have been passed
     * in and must still be reachable whenever rows are built.
     */
    private WeakReference<LayoutInflater> wrLayoutInflater;
    private List<String> tiList;

    public StringAdapter(LayoutInflater layoutInflater) {
        if (layoutInflater != null) {
            wrLayoutInflater = new WeakReference<LayoutInflater>(layoutInflater);
        }
    }

    public void update(List<String> items) {
        // Keeps the caller's list reference, so later changes to that list show after the next
        // notify.
        tiList = items;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return tiList == null ? 0 : tiList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position, so callers that need the text must read their own list.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHold hold = null;
        if (convertView == null) {
            hold = new ViewHold();
            // Inflating with the parent and false applies the parent's layout params without
            // attaching the row.
            convertView = wrLayoutInflater.get().inflate(R.layout.item_title, parent, false);
            hold.tvHead = (TextView) convertView.findViewById(R.id.tvHead);

            convertView.setTag(hold);
        } else {
            hold = (ViewHold) convertView.getTag();
        }
        hold.position = position;

        hold.tvHead.setText(tiList.get(position));

        return convertView;
    }

    class ViewHold {
        TextView tvHead;
        int position;
    }

}
