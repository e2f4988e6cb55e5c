/*
 * Backs a list of parent categories. Callers fill it with clearAll and addAll, mark one entry with
 * setCurrentSelectedItem, and getView draws each row from item_product_parent_category. The marked
 * row gets a white background and orange text, and every other row a transparent background and
 * black text. Neither addAll nor setCurrentSelectedItem calls notifyDataSetChanged, so the caller
 * must do that before the list redraws.
 */
package com.pridera.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pridera.R;
import com.pridera.model.bean.ProductParentCategoryBean;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ProductParentCategoryAdapter extends BaseAdapter {
    private LayoutInflater inflater;

    private List<ProductParentCategoryBean> parentCategoryList;
    /**
     * Compared by reference in getView, so a row is highlighted only when it holds this exact
     * object, not an equal copy; null highlights no row.
     */
    private ProductParentCategoryBean currentSelectedItem;

    public ProductParentCategoryAdapter(Context context) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        parentCategoryList = new ArrayList<ProductParentCategoryBean>();
    }

    public void clearAll() {
        if (null != parentCategoryList) {
            parentCategoryList.clear();
        }
    }

    /**
     * Appends to what is already there; call clearAll first to replace the contents.
     */
    public void addAll(Collection<? extends ProductParentCategoryBean> collection) {
        parentCategoryList.addAll(collection);
    }

    @Override
    public int getCount() {
        return null != parentCategoryList ? parentCategoryList.size() : 0;
    }

    @Override
    public ProductParentCategoryBean getItem(int i) {
        return parentCategoryList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ProductParentCategoryBean parentCategoryBean = getItem(i);

        if (null == view) {
            // Rows are inflated once and then reused, but both color branches below always run, so
            // a recycled row never keeps an earlier row's highlight.
            view = inflater.inflate(R.layout.item_product_parent_category, null);
        }

        TextView parentCategoryTextView = (TextView) view.findViewById(R.id.tv_product_parent_category);
        parentCategoryTextView.setText(parentCategoryBean.getCategoryName());

        if (currentSelectedItem == parentCategoryBean) {
            view.setBackgroundColor(Color.parseColor("#FFFFFF"));
            parentCategoryTextView.setTextColor(Color.parseColor("#EF831E"));
        } else {
            view.setBackgroundColor(Color.TRANSPARENT);
            parentCategoryTextView.setTextColor(Color.parseColor("#000000"));
        }

        return view;
    }

    public void setCurrentSelectedItem(ProductParentCategoryBean currentSelectedItem) {
        this.currentSelectedItem = currentSelectedItem;
    }
}
