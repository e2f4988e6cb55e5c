/*
 * Shows product cards with an image, name, current price, struck-through original price and sold
 * count. clearAll and addAll change the backing list without calling notifyDataSetChanged, so the
 * caller must do that after changing the data. Rows are recycled through convertView, but each
 * child view is looked up again on every bind.
 */
package com.pridera.view.widget;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.pridera.R;
import com.pridera.model.bean.ProductDetailResponseBean;
import com.pridera.utils.ImageHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ProductAdapter extends BaseAdapter {

	private List<ProductDetailResponseBean.ProductDetail> productList;
	private LayoutInflater inflater;

	public ProductAdapter(Context context) {
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		productList = new ArrayList<ProductDetailResponseBean.ProductDetail>();
	}

	public void clearAll() {
		if (productList != null) {
			productList.clear();
		}
	}

	public void addAll(Collection<? extends ProductDetailResponseBean.ProductDetail> collection) {
		// collection must not be null; its elements are added to the end of the list in iteration
		// order.
		productList.addAll(collection);
	}

	@Override
	public int getCount() {
		return productList != null ? productList.size() : 0;
	}

	@Override
	public ProductDetailResponseBean.ProductDetail getItem(int index) {
		// Throws for any index outside 0 to size minus one.
		return productList.get(index);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ProductDetailResponseBean.ProductDetail productBean = getItem(position);
		if (convertView == null) {
			// Inflating without a parent means the layout_ attributes on the item's root element
			// are not applied from the XML.
			convertView = inflater.inflate(R.layout.item_product, null);
		}

		// 商品图片
		ImageView categoryImageView = (ImageView) convertView.findViewById(R.id.iv_product);
		// Loading goes through Universal Image Loader's shared instance with the app's common
		// options; a recycled row passes the new URL for the same ImageView.
		ImageLoader.getInstance().displayImage(productBean.getPic(), categoryImageView, ImageHelper.getImageOptions());

		// 商品名
		TextView productNameTextView = (TextView) convertView.findViewById(R.id.tv_product_name);
		productNameTextView.setText(productBean.getName());

		// 商品价格
		TextView priceTextView = (TextView) convertView.findViewById(R.id.tv_price);
		// The price is shown as returned, behind a yuan sign, so "99" becomes "￥99".
		priceTextView.setText("￥" + productBean.getPrice());

		// 商品原价
		TextView oriPriceTextView = (TextView) convertView.findViewById(R.id.tv_ori_price);
		oriPriceTextView.setText("￥" + productBean.getOri_price());
		// Strike-through is added to the paint's existing flags, rather than replacing the whole
		// flag set.
		oriPriceTextView.getPaint().setFlags(oriPriceTextView.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

		// 已购买件数
		TextView purchaseCountTextView = (TextView) convertView.findViewById(R.id.tv_purchase_count);
		// A buy count of 12 gives "已售12件".
		purchaseCountTextView.setText("已售" + productBean.getBuyNum() + "件");

		return convertView;
	}
}
