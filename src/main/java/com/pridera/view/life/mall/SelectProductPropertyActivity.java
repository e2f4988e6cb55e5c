/*
 * Shows a product's selectable properties, lets the user switch between them and adds a typed
 * quantity to the cart. onCreate reads the product from the intent extra "product", fills the
 * header and asks the server for its property groups. dealResult rebuilds the option views and
 * overwrites the product's id, price and image with the returned values. Tapping an option builds
 * a comma-separated list of one chosen id per group and requests properties again, so the screen
 * is redrawn from each response rather than changed locally. Adding to the cart sends the current
 * product id with the quantity, and on success stores the cart total in the application and
 * closes.
 */
package com.pridera.view.life.mall;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.pridera.R;
import com.pridera.PrideraApplication;
import com.pridera.model.RequestManager;
import com.pridera.model.bean.AddProductToCartRequestBean;
import com.pridera.model.bean.AddProductToCartResponseBean;
import com.pridera.model.bean.ProductDetailResponseBean.ProductDetail;
import com.pridera.model.bean.ProductPropertyRequestBean;
import com.pridera.model.bean.ProductPropertyResponseBean;
import com.pridera.model.bean.ProductPropertyResponseBean.ProductProperty;
import com.pridera.model.bean.ProductPropertyResponseBean.ProductPropertyGroup;
import com.pridera.model.bean.ShoppingCartBean;
import com.pridera.model.manager.BaseResponse;
import com.pridera.utils.DealHelper;
import com.pridera.utils.ImageHelper;
import com.pridera.utils.ToastHelper;
import com.pridera.utils.UiHelper;
import com.pridera.view.HttpActivity;

import java.util.ArrayList;
import java.util.List;

public class SelectProductPropertyActivity extends HttpActivity implements
		OnClickListener {

	/**
	 * Product handed over by the caller; each successful property response replaces its id, price
	 * and pic, so it follows the variant currently chosen.
	 */
	private ProductDetail productBean;

	private EditText purchaseCountEditText;

	private ImageView productImageView;
	private TextView priceTextView;
	private TextView productNumberTextView;

	private LinearLayout productQuantityContainer;
	private LinearLayout productPropertyContainer;

	/**
	 * Stays null until the first successful property response; option views exist only after that,
	 * so selectProductProperty can read it when an option is tapped.
	 */
	private ProductPropertyResponseBean productPropertyResponseBean;

	/**
	 * Every option TextView currently shown; onClick uses membership in this list to tell an
	 * option tap from other clicks.
	 */
	private List<TextView> productPropertyTextViewList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_product_property_select);
		productBean = (ProductDetail) getIntent().getSerializableExtra(
				"product");
		initView();
		initData();
	}

	/**
	 * Shows the loading indicator before the request; dealResult ends it when the reply arrives.
	 */
	private void initData() {
		// get product's properties from server
		startLoading();
		// The first request uses the product's own property_group string as the selection.
		getProductAttributeFromServer(productBean.getId(),
				productBean.getProperty_group());
	}

	private void initView() {
		setTitleText("选择商品属性");
		productImageView = (ImageView) findViewById(R.id.iv_product_image);
		priceTextView = (TextView) findViewById(R.id.tv_price);
		productNumberTextView = (TextView) findViewById(R.id.tv_product_number);
		productQuantityContainer = (LinearLayout) findViewById(R.id.ll_product_quantity_container);
		productPropertyContainer = (LinearLayout) findViewById(R.id.ll_product_property_container);
		purchaseCountEditText = (EditText) findViewById(R.id.et_purchase_count);

		findViewById(R.id.tv_inc_purchase_count).setOnClickListener(this);
		findViewById(R.id.tv_dec_purchase_count).setOnClickListener(this);
		findViewById(R.id.tv_add_to_cart).setOnClickListener(this);

		ImageLoader.getInstance().displayImage(productBean.getPic(),
				productImageView, ImageHelper.getImageOptions());

		priceTextView.setText("￥" + productBean.getPrice());
		productNumberTextView.setText("商品编号：" + productBean.getId());

	}

	/**
	 * Builds the request and hands it to RequestManager with this activity; the reply is handled
	 * in the "ProductProperty" branch of dealResult.
	 */
	private void getProductAttributeFromServer(String productId,
			String propertyGroup) {
		ProductPropertyRequestBean requestBean = new ProductPropertyRequestBean(
				productId, propertyGroup);
		RequestManager.getProductProperty(this, requestBean);
	}

	/**
	 * Rebuilds the option area from scratch: one bold heading per group that has values, then one
	 * full-width bordered view per value, orange when its select flag is above zero and gray
	 * otherwise. Each option view carries its property id as tag and this activity as click
	 * listener.
	 */
	private void generateViewForPropertyGroup(
			List<ProductPropertyGroup> productPropertyGroups) {

		productPropertyContainer.removeAllViews();

		// The old list is emptied even when the new reply has no groups, so no removed view stays
		// registered as an option.
		if (productPropertyTextViewList != null)
			productPropertyTextViewList.clear();

		// With no groups the container stays empty and a new list is not created.
		if (productPropertyGroups == null || productPropertyGroups.size() == 0)
			return;
		
		productPropertyTextViewList = new ArrayList<TextView>();
		
		for (ProductPropertyGroup productPropertyGroup : productPropertyGroups) {
			List<ProductProperty> productPropertys = productPropertyGroup
					.getValues();

			// 如果值的集合为空，那么不需要显示这个属性分组
			if (productPropertys == null || productPropertys.size() <= 0)
				continue;

			String propertyGroupName = productPropertyGroup.getKey();

			// add product property group name
			TextView groupNameTextView = new TextView(this);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			layoutParams.topMargin = UiHelper.dip2px(this, 25);
			groupNameTextView.setLayoutParams(layoutParams);
			groupNameTextView.setText(propertyGroupName);
			groupNameTextView.setTextColor(Color.parseColor("#000000"));
			groupNameTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
			groupNameTextView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
			productPropertyContainer.addView(groupNameTextView);

			// add property
			int padding = UiHelper.dip2px(this, 10);

			for (ProductProperty productProperty : productPropertys) {
				TextView propertyTextView = new TextView(this);
				propertyTextView.setOnClickListener(this);
				if (Integer.valueOf(productProperty.isSelect()) > 0) {
					propertyTextView
							.setBackgroundResource(R.drawable.white_background_orange_border);					
				} else {
					propertyTextView
							.setBackgroundResource(R.drawable.white_background_gray_border);
				}
				LinearLayout.LayoutParams propertyLayoutParams = new LinearLayout.LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				propertyLayoutParams.topMargin = UiHelper.dip2px(this, 10); 
				propertyTextView.setLayoutParams(propertyLayoutParams);
				// onClick reads this tag back with a cast to String, so the id stored here must be
				// a String.
				propertyTextView.setTag(productProperty.getId());
				propertyTextView.setText(productProperty.getValue());
				propertyTextView.setTextColor(Color.parseColor("#333333"));
				propertyTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
				propertyTextView
						.setPadding(padding, padding, padding, padding);
				productPropertyContainer.addView(propertyTextView);
				productPropertyTextViewList.add(propertyTextView);
			}

		}
	}

	/**
	 * Computes the new selection from the cached response: for each group it takes the tapped
	 * value if that value is in the group and unselected, otherwise the group's selected value,
	 * and joins the ids with commas in group order. Example: color {red selected, blue} and size
	 * {S selected, M}; tapping blue gives the ids of blue and S, "blue,S". Tapping a value that is
	 * already selected returns with no request, and an empty result sends nothing.
	 */
	private void selectProductProperty(String propertyId) {
		String selectedPropertyStr = "";
		for (ProductPropertyGroup productPropertyGroup : productPropertyResponseBean
				.getPropertySet()) {
			List<ProductProperty> productPropertys = productPropertyGroup
					.getValues();

			if (productPropertys == null)
				continue;

			String selectedPropertyId = null;
			// The branch for the tapped unselected value breaks out, so a selected value later in
			// the same group can't replace it; a selected value seen earlier is overwritten.
			for (ProductProperty productProperty : productPropertys) {
				if (productProperty.getId() == propertyId
						&& Integer.valueOf(productProperty.isSelect()) > 0) {
					return;
				} else if (productProperty.getId() == propertyId
						&& Integer.valueOf(productProperty.isSelect()) <= 0) {
					selectedPropertyId = productProperty.getId();
					break;
				} else if (productProperty.getId() != propertyId
						&& Integer.valueOf(productProperty.isSelect()) > 0) {
					selectedPropertyId = productProperty.getId();
				}
			}

			// A group with no selected value and no tapped value adds nothing to the list.
			if (selectedPropertyId != null) {
				if (selectedPropertyStr.length() <= 0) {
					selectedPropertyStr = selectedPropertyId;
				} else {
					selectedPropertyStr = selectedPropertyStr + ","
							+ selectedPropertyId;
				}
			}
		}

		if (selectedPropertyStr.length() > 0) {
			getProductAttributeFromServer(productBean.getId(),
					selectedPropertyStr);
		}

	}

	/**
	 * True only when Integer.valueOf accepts the whole string: "12" and "-3" pass, while " 3",
	 * "1.5" and numbers beyond the int range throw and give false.
	 */
	private static boolean isIntegerStr(String str) {
		boolean flag = false;
		try {
			Integer.valueOf(str);
			flag = true;
		} catch (Exception e) {
		}
		return flag;
	}

	/**
	 * The blank check trims but the number check does not, so " 3" passes the first and is
	 * rejected by the second. The quantity is sent as typed, with the product id set by the latest
	 * property response.
	 */
	public void addToShoppingCart() {
		String purchaseCountStr = purchaseCountEditText.getText().toString();
		if (purchaseCountStr == null
				|| purchaseCountStr.trim().length() <= 0) {
			Toast.makeText(this, "请输入购买数量", Toast.LENGTH_SHORT).show();
			return;
		}

		if (isIntegerStr(purchaseCountStr) == false) {
			Toast.makeText(this, "购买数量不合法，请输入数字", Toast.LENGTH_SHORT).show();
			return;
		}

		// add to cart
		startLoading();
		AddProductToCartRequestBean requestBean = new AddProductToCartRequestBean(
				productBean.getId(), purchaseCountStr);
		RequestManager.addProductToCart(this, requestBean);
	}

	/**
	 * Ends loading first, then dispatches on the response's method name; a reply is used only when
	 * both the transport return code and the bean code are 0. The base implementation is called
	 * last on every path.
	 */
	@Override
	public void dealResult(Message msg) {
		endLoading();

		BaseResponse baseResponse = DealHelper.getBaseResponse(msg);
		Log.e("deal result", baseResponse.toString());
		if ("ProductProperty".equals(baseResponse.getMethodName())) {
			if (baseResponse.getReturnCode() == 0) {
				ProductPropertyResponseBean responseBean = (ProductPropertyResponseBean) baseResponse
						.getObjResponse();
				if (responseBean.getCode() == 0) {
					productPropertyResponseBean = responseBean;
					//show product properties
					generateViewForPropertyGroup(productPropertyResponseBean
							.getPropertySet());
					// The quantity controls stay hidden until properties have loaded once.
					productQuantityContainer.setVisibility(View.VISIBLE);
					
					// Overwriting the product here means a later add to cart sends the goods id of
					// the chosen combination.
					productBean.setId(productPropertyResponseBean.getGoods_id());
					productBean.setPrice(productPropertyResponseBean.getPrice());
					productBean.setPic(productPropertyResponseBean.getPic());
					
					ImageLoader.getInstance().displayImage(productBean.getPic(),
							productImageView, ImageHelper.getImageOptions());

					priceTextView.setText("￥" + productBean.getPrice());
					productNumberTextView.setText("商品编号：" + productBean.getId());
				}
			}

		} else if ("AddProductToCart".equals(baseResponse.getMethodName())) {
			if (baseResponse.getReturnCode() == 0) {
				AddProductToCartResponseBean addProductToCartResponseBean = (AddProductToCartResponseBean) baseResponse
						.getObjResponse();
				if (addProductToCartResponseBean.getCode() == 0) {
					PrideraApplication application = (PrideraApplication) this
							.getApplication();
					ShoppingCartBean shoppingCartBean = application
							.getShoppingCartBean();
					// The application holds the shared cart bean; only total_num is updated here,
					// and the bean is created if none exists yet.
					if(shoppingCartBean != null){
						shoppingCartBean.setTotal_num(addProductToCartResponseBean.getTotal_num());
					} else {
						ShoppingCartBean shoppingCartBean1 = new ShoppingCartBean();
						shoppingCartBean1.setTotal_num(addProductToCartResponseBean.getTotal_num());
						application.setShoppingCartBean(shoppingCartBean1);
					}
					finish();
				} else {
					// 加入购物车失败
					String errorMsg = addProductToCartResponseBean.getMsg();
					// On a failure code the server's message is shown and the screen stays open.
					ToastHelper.defaultHint(this, errorMsg);
				}
			}
		}

		super.dealResult(msg);
	}

	/**
	 * Shared by the plus and minus buttons: reads the field, validates it the same way as
	 * addToShoppingCart and writes back the sum. Results of 0 or below are dropped, so "1" with
	 * delta -1 stays 1.
	 */
	private void updatePurchaseNumber(int delta) {
		String purchaseCountStr = purchaseCountEditText.getText().toString();
		if (purchaseCountStr == null
				|| purchaseCountStr.trim().length() <= 0) {
			Toast.makeText(this, "请输入购买数量", Toast.LENGTH_SHORT).show();
			return;
		}

		if (!isIntegerStr(purchaseCountStr)) {
			Toast.makeText(this, "购买数量不合法，请输入数字", Toast.LENGTH_SHORT).show();
			return;
		}

		int curPurchaseNumber = Integer.valueOf(purchaseCountStr);
		int newPurchaseNumber = curPurchaseNumber + delta;

		// 购买个数不能小于1
		if (newPurchaseNumber <= 0)
			return;

		purchaseCountEditText.setText(String.valueOf(newPurchaseNumber));
	}

	/**
	 * The fixed buttons are matched by id; any other click counts only if the view is one of the
	 * option views, whose tag then gives the property id.
	 */
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.tv_add_to_cart) {
			addToShoppingCart();
		} else if (v.getId() == R.id.tv_inc_purchase_count) {
			updatePurchaseNumber(1);
		} else if (v.getId() == R.id.tv_dec_purchase_count) {
			updatePurchaseNumber(-1);
		} else {			
			if (productPropertyTextViewList == null)
				return;
			
			if (productPropertyTextViewList.contains(v)) {
				String propertyId = (String) v.getTag();
				selectProductProperty(propertyId);
			} else {
				return;
			}			
		}
	}

}
