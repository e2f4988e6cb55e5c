/*
 * Backs a list of second-hand car listings that may start with an optional header view. When a
 * header is set, position 0 is the header and every later position maps to index position - 1 in
 * the car list. getCount, getItem, getItemViewType and getView all apply that same offset. Each
 * car row shows a picture sized once in the constructor to the screen width minus 20dp at a 2:1
 * ratio, plus a price, a name and a line of road time, mileage and city.
 */
package com.pridera.view.widget;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.pridera.R;
import com.pridera.model.bean.SecondHandCarBean;
import com.pridera.utils.ImageHelper;
import com.pridera.utils.UiHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class SecondHandCarAdapter extends BaseAdapter {
    private LayoutInflater inflater;

    private List<SecondHandCarBean> secondHandCarList;

    private View headerView;

    /**
     * Computed once in the constructor from the screen width at that moment, then applied to every
     * row.
     */
    private int carImgWidthInPixel, carImgHeightInPixel;

    private static final float SECOND_HAND_CAR_IMG_WIDTH_HEIGHT_RATIO = 2;

    public SecondHandCarAdapter(Context context) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        secondHandCarList = new ArrayList<SecondHandCarBean>();

        /* calculate the size of second hand car image */
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;

        carImgWidthInPixel = screenWidth - UiHelper.dip2px(context, 20); // image width is screen width minus 20dp
        // Example: on a 1080 px screen where dip2px turns 20dp into 60 px, the width is 1020 px
        // and the height is 1020 / 2 = 510 px. The int cast drops any fraction.
        carImgHeightInPixel = (int) (carImgWidthInPixel / SECOND_HAND_CAR_IMG_WIDTH_HEIGHT_RATIO);
    }

    /**
     * Once a header is set, every position shifts by one. If this changes after the list has been
     * bound, the list must be notified.
     */
    public void setHeaderView(View headerView) {
        this.headerView = headerView;
    }

    public void clearAll() {
        if (null != secondHandCarList) {
            secondHandCarList.clear();
        }
    }

    public void addAll(Collection<? extends SecondHandCarBean> collection) {
        secondHandCarList.addAll(collection);
    }

    @Override
    public int getCount() {
        int headerOffset = 0;
        if (null != headerView) {
            headerOffset = 1;
        }

        // Example: a header and 3 cars give 4 rows; no header and 3 cars give 3.
        return null != secondHandCarList ? headerOffset + secondHandCarList.size() : headerOffset;
    }

    @Override
    public SecondHandCarBean getItem(int position) {
        /*
         * Due to this adapter has a header view, thus the first item in the list does not has SecondHandCarBean. For
         * header view, we defaultly return null.
         */
        if (null != headerView && position == 0) {
            return null;
        } else if (null != headerView && position >= 1) {
            return secondHandCarList.get(position - 1);
        } else {
            return secondHandCarList.get(position);
        }
    }

    @Override
    public int getViewTypeCount() {
        // Must stay at least 2, since getItemViewType returns 1 for the header.
        return 2;
    }

    /** The header has a type of its own, so the list never hands it back to be reused as a car row. */
    @Override
    public int getItemViewType(int position) {
        return null != headerView && position == 0 ? 1 : 0;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewgroup) {
        if (null != headerView && i == 0) {
            // The header view is returned as is, and convertView is ignored.
            return headerView;
        } else {
            SecondHandCarBean secondHandCarBean = getItem(i);

            if (null == convertView) {
                convertView = inflater.inflate(R.layout.item_second_hand_car, null);
            }

            ImageView carImageView = (ImageView) convertView.findViewById(R.id.iv_car);
            // The cast requires the car image's parent in item_second_hand_car to be a
            // FrameLayout. The size is reapplied on every bind, so reused rows keep it.
            FrameLayout.LayoutParams para = (FrameLayout.LayoutParams) carImageView.getLayoutParams();
            para.width = carImgWidthInPixel;
            para.height = carImgHeightInPixel;
            carImageView.setLayoutParams(para);
            ImageLoader.getInstance().displayImage(secondHandCarBean.getPic(), carImageView,
                    ImageHelper.getImageOptions());

            TextView priceTextView = (TextView) convertView.findViewById(R.id.tv_car_price);
            // The bean's price is shown as returned, after the currency sign.
            priceTextView.setText("￥" + secondHandCarBean.getPrice());

            TextView nameTextView = (TextView) convertView.findViewById(R.id.tv_car_name);
            nameTextView.setText(secondHandCarBean.getType());

            TextView descriptionTextView = (TextView) convertView.findViewById(R.id.tv_car_description);
            // Road time, mileage with its kilometre label, and city are joined with slashes.
            descriptionTextView.setText(secondHandCarBean.getRoad_time() + "/" + secondHandCarBean.getMiles() + "公里/"
                    + secondHandCarBean.getCity());

            return convertView;
        }
    }
}
