/*
 * Wraps an Android SimpleAdapter for a single-choice list. Each SingleSelectorData is copied into
 * a map of Text, Checked, Enable and ShowDel values. Those keys are bound by index to the text,
 * check image, row layout and delete icon of single_select_list_item. A custom ViewBinder turns
 * the three boolean values into visibility and enabled state in place of SimpleAdapter's defaults.
 * Callers give getAdapter's result to the list and call notifyDataChanged with new data and the
 * selected position.
 */
package com.pridera.view.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleAdapter;

import com.pridera.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SingleSelectListAdapter {
    private SimpleAdapter mAdapter;
    /**
     * The same list object is handed to SimpleAdapter, so initData changes it in place rather than
     * replacing it.
     */
    private ArrayList<Map<String, Object>> mDataList = new ArrayList<Map<String, Object>>();

    /**
     * By default enable is true and showDel is false. initData does not copy car_id into the row
     * map.
     */
    public static class SingleSelectorData {
        public String text;

        public boolean enable = true;

        public boolean showDel = false;

        public String car_id;

        public SingleSelectorData() {

        }

        public SingleSelectorData(String text) {
            this.text = text;
        }

        public SingleSelectorData(String text, boolean enable) {
            this.text = text;
            this.enable = enable;
        }

        public SingleSelectorData(String text, boolean enable, boolean showDel) {
            this.text = text;
            this.enable = enable;
            this.showDel = showDel;
        }

    }

    public SingleSelectListAdapter(Context context, List<SingleSelectorData> data, int selectedPos) {
        initData(data, selectedPos);
        // Keys and view ids pair up by index, so the two arrays must stay in the same order.
        mAdapter = new SimpleAdapter(context, mDataList, R.layout.single_select_list_item, new String[] {
                "Text", "Checked", "Enable", "ShowDel"
        }, new int[] {
                R.id.single_select_item_text, R.id.single_select_item_img, R.id.single_select_layout, R.id.ivDel
        });
        mAdapter.setViewBinder(new SimpleAdapter.ViewBinder() {
            @Override
            public boolean setViewValue(View view, Object data, String textRepresentation) {
                if (view.getId() == R.id.single_select_item_img) {
                    Boolean boolValue = (Boolean) data;
                    if (boolValue) {
                        view.setVisibility(View.VISIBLE);
                    } else {
                        // INVISIBLE keeps the image's space, so the row text does not shift
                        // between checked and unchecked rows.
                        view.setVisibility(View.INVISIBLE);
                    }

                    return true;
                } else if (view.getId() == R.id.single_select_layout) {
                    ViewGroup layout = (ViewGroup) view;
                    Boolean boolEnable = (Boolean) data;
                    layout.setEnabled(boolEnable);
                    // A disabled row's layout is made clickable so it takes the touch itself and
                    // the list's item click does not fire for it. Enabled rows leave clicks to the
                    // list.
                    layout.setClickable(!boolEnable);

                    return true;
                } else if (view.getId() == R.id.ivDel) {
                    // A missing ShowDel value hides the icon too, and GONE frees its space.
                    if (data != null) {
                        boolean show = (Boolean) data;
                        if (show) {
                            view.setVisibility(View.VISIBLE);
                        } else {
                            view.setVisibility(View.GONE);
                        }
                    } else {
                        view.setVisibility(View.GONE);
                    }

                    return true;
                }
                // Any other view ends up here, so SimpleAdapter still runs its own binding
                // for that view.
                return false;

            }
        });

    }

    public SimpleAdapter getAdapter() {
        return mAdapter;
    }

    public void notifyDataChanged(List<SingleSelectorData> data, int selectedPos) {
        initData(data, selectedPos);
        mAdapter.notifyDataSetChanged();
    }

    private void initData(List<SingleSelectorData> data, int selectedPos) {

        // An empty input list leaves the previous rows in place instead of clearing them.
        if (data.size() > 0) {
            mDataList.clear();

            for (int i = 0; i < data.size(); i++) {
                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("Text", data.get(i).text);
                map.put("Checked", false);
                map.put("Enable", data.get(i).enable);
                map.put("ShowDel", data.get(i).showDel);
                mDataList.add(map);
            }

        }

        // selectedPos must be below the row count, and a negative value checks no row. Example: 3
        // items with selectedPos 1 check only the second row, since every map was first given
        // false.
        if (selectedPos >= 0) {
            mDataList.get(selectedPos).put("Checked", true);
        }
    }
}
