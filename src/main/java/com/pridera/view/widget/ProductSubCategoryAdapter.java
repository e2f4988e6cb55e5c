/*
 * Backs a list of sub-categories, each row showing a name and an image. The image is loaded by the
 * Universal Image Loader singleton with the shared options from ImageHelper. Callers replace the
 * contents with clearAll and then addAll. Row views are inflated from the stored context and
 * reused when the list passes one back.
 */
package com.pridera.view.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.pridera.R;
import com.pridera.model.bean.ProductSubCategoryBean;
import com.pridera.utils.ImageHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ProductSubCategoryAdapter extends BaseAdapter {
    private Context context;

    private List<ProductSubCategoryBean> subCategoryList;

    public ProductSubCategoryAdapter(Context context) {
        this.context = context;

        subCategoryList = new ArrayList<ProductSubCategoryBean>();
    }

    public void clearAll() {
        if (null != subCategoryList) {
            subCategoryList.clear();
            // Leaves the adapter holding a new, empty list, so getCount returns 0 until addAll is
            // called again.
            subCategoryList = new ArrayList<ProductSubCategoryBean>();
        }
    }

    public void addAll(Collection<? extends ProductSubCategoryBean> collection) {
        subCategoryList.addAll(collection);
    }

    @Override
    public int getCount() {
        // No null check here, unlike clearAll; the constructor and clearAll always leave a list in
        // place.
        return subCategoryList.size();
    }

    @Override
    public ProductSubCategoryBean getItem(int i) {
        return subCategoryList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ProductSubCategoryBean productSubCategoryBean = getItem(i);

        if (null == view) {
            // Inflated with a null parent, so the row's root layout params come from the list when
            // it is added, not from the XML.
            view = LayoutInflater.from(context).inflate(R.layout.item_product_sub_category, null);
        }

        TextView categoryNameTextView = (TextView) view.findViewById(R.id.tv_product_sub_category);
        categoryNameTextView.setText(productSubCategoryBean.getCategoryName());

        ImageView categoryImageView = (ImageView) view.findViewById(R.id.iv_product_sub_category);

        // Runs on every bind, recycled or not, so each row's image view is given this row's URL.
        ImageLoader.getInstance().displayImage(productSubCategoryBean.getImageUrl(), categoryImageView,
                ImageHelper.getImageOptions());

        return view;
    }
}
