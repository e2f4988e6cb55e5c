/*
 * Shows the mall's product categories as a parent-category list beside a sub-category grid, with a
 * badge for the number of goods in the cart. Requests go out through RequestManager with this
 * activity as the receiver, and each reply comes back in dealResult, which branches on the reply's
 * method name, "ProductSubCategory" or "ShoppingCart". The cart bean is kept on the application
 * object, so onResume can redraw the badge from it without a new request when it is already there.
 * Clicks open the product list for a sub-category, the cart screen, or search results for the
 * typed keyword.
 */
package com.pridera.view.life.mall;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.pridera.R;
import com.pridera.PrideraApplication;
import com.pridera.model.RequestManager;
import com.pridera.model.bean.BaseRequestBean;
import com.pridera.model.bean.ProductCategoryRequestBean;
import com.pridera.model.bean.ProductCategoryResponseBean;
import com.pridera.model.bean.ProductParentCategoryBean;
import com.pridera.model.bean.ProductSubCategoryBean;
import com.pridera.model.bean.ShoppingCartBean;
import com.pridera.model.manager.BaseResponse;
import com.pridera.utils.DealHelper;
import com.pridera.view.HttpActivity;
import com.pridera.view.widget.CustomAlertDialog;
import com.pridera.view.widget.ProductParentCategoryAdapter;
import com.pridera.view.widget.ProductSubCategoryAdapter;

import java.util.ArrayList;
import java.util.List;

public class ShoppingMallActivity extends HttpActivity implements View.OnClickListener {
	private ListView productParentCategoryListView;
	private ProductParentCategoryAdapter productParentCategoryAdapter;
	private GridView productSubCategoryGridView;
	private ProductSubCategoryAdapter productSubCategoryAdapter;
	private EditText searchKeywordEditText;
	private TextView shoppingCartGoodsNumTextView;

	/**
	 * Shared holder of the cart bean: this activity reads it in onResume and writes it in
	 * dealResult, so the badge follows whatever was last stored there.
	 */
	private PrideraApplication application;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shopping_mall);
		application = (PrideraApplication) getApplication();
		initView();
		initData();
	}

	@Override
	protected void onResume() {
		// With no cached cart, the badge is updated later, when the ShoppingCart reply reaches
		// dealResult. Otherwise it is drawn from the cached count: a total of 3 shows "3", and 0
		// hides the badge with INVISIBLE, which keeps its layout space.
		if (application.getShoppingCartBean() == null) {
			getShoppingCartFromServer();
		} else {
			int cartGoodsNum = application.getShoppingCartBean().getTotal_num();
			if (cartGoodsNum > 0) {
				shoppingCartGoodsNumTextView.setText(String.valueOf(cartGoodsNum));
				shoppingCartGoodsNumTextView.setVisibility(View.VISIBLE);
			} else {
				shoppingCartGoodsNumTextView.setVisibility(View.INVISIBLE);
			}
		}
		super.onResume();
	}

	private void initData() {
		// A null parent id requests categories without picking a parent; the reply's
		// active_category then decides which parent is highlighted.
		getMallSubCategoryFromServer(null);
		getShoppingCartFromServer();

		// Both requests are already out when loading starts, but only the ProductSubCategory reply
		// calls endLoading.
		startLoading();
	}

	private void initView() {
		// 标题栏
		setTitleText(R.string.shopping_mall);
		// 购物车商品数量
		shoppingCartGoodsNumTextView = (TextView) findViewById(R.id.tv_cart_goods_num);
		findViewById(R.id.rl_shopping_cart).setOnClickListener(this);
		// 搜索关键词
		searchKeywordEditText = (EditText) findViewById(R.id.et_search_keyword);
		findViewById(R.id.btn_search).setOnClickListener(this);
		// 产品父类别
		productParentCategoryListView = (ListView) findViewById(R.id.lv_product_parent_category);
		productParentCategoryAdapter = new ProductParentCategoryAdapter(this);
		productParentCategoryListView.setAdapter(productParentCategoryAdapter);
		// item选择事件
		productParentCategoryListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int index, long arg3) {
				ProductParentCategoryBean productParentCategoryBean = productParentCategoryAdapter.getItem(index);
				// Each parent click sends a new request, and its reply rebuilds both the parent
				// list and the sub-category grid.
				getMallSubCategoryFromServer(productParentCategoryBean.getCategoryId());
			}
		});
		// 产品子类别
		productSubCategoryGridView = (GridView) findViewById(R.id.gv_product_sub_category);
		productSubCategoryAdapter = new ProductSubCategoryAdapter(this);
		productSubCategoryGridView.setAdapter(productSubCategoryAdapter);
		// item选择事件
		productSubCategoryGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int index, long arg3) {
				ProductSubCategoryBean productSubCategoryBean = productSubCategoryAdapter.getItem(index);
				// 跳转至商品清单页面
				Intent intent = new Intent(ShoppingMallActivity.this, ProductListActivity.class);
				// The bean travels as an Intent extra, so it has to be Serializable or Parcelable
				// for putExtra to accept it.
				intent.putExtra("productSubCategory", productSubCategoryBean);
				startActivity(intent);
			}
		});
	}

	/**
	 * 获取产品二级类别
	 * 
	 * @param parentCategoryId
	 *            String 产品父类别ID
	 */
	private void getMallSubCategoryFromServer(String parentCategoryId) {
		ProductCategoryRequestBean requestBean = new ProductCategoryRequestBean(parentCategoryId);
		RequestManager.getProductSubCategory(this, requestBean);
	}

	private void getShoppingCartFromServer() {
		BaseRequestBean requestBean = new BaseRequestBean();
		RequestManager.getShoppingCart(this, requestBean);
	}

	@Override
	public void dealResult(Message msg) {
		// Replies with other method names skip both branches and go only to super.dealResult.
		BaseResponse baseResponse = DealHelper.getBaseResponse(msg);
		if ("ProductSubCategory".equals(baseResponse.getMethodName())) {
			endLoading();
			// Two checks gate the update: the reply's return code, then the bean's own code. Code
			// 0 fills the lists, code 1 shows the server message, and any other code changes
			// nothing after loading ends.
			if (baseResponse.getReturnCode() == 0) {
				ProductCategoryResponseBean bean = (ProductCategoryResponseBean) baseResponse.getObjResponse();
				if (bean.getCode() == 0) {

					// 父类别
					if (bean.getCategory() != null && bean.getCategory().size() > 0) {
						List<ProductParentCategoryBean> parentCategoryBeanList = new ArrayList<ProductParentCategoryBean>();
						ProductParentCategoryBean selectedParentCategoryBean = null;
						for (int i = 0; i < bean.getCategory().size(); i++) {
							ProductCategoryResponseBean.ParentCategory item = (ProductCategoryResponseBean.ParentCategory) bean.getCategory().get(i);
							ProductParentCategoryBean parentCategory = new ProductParentCategoryBean();
							parentCategory.setCategoryId(item.getId());
							parentCategory.setCategoryName(item.getName());
							parentCategoryBeanList.add(parentCategory);

							// Items with a null id are never selected. If no id equals
							// active_category, the first parent is chosen: with ids "3","5" and
							// active "7", "3" is highlighted.
							if (item.getId() != null && item.getId().equals(bean.getActive_category())) {
								selectedParentCategoryBean = parentCategory;
							}
						}

						if (selectedParentCategoryBean == null) {
							selectedParentCategoryBean = parentCategoryBeanList.get(0);
						}

						productParentCategoryAdapter.clearAll();
						productParentCategoryAdapter.addAll(parentCategoryBeanList);
						productParentCategoryAdapter.setCurrentSelectedItem(selectedParentCategoryBean);
						productParentCategoryAdapter.notifyDataSetChanged();
					}

					// 子类别
					List<ProductSubCategoryBean> productSubCategoryBeans = new ArrayList<ProductSubCategoryBean>();
					if (bean.getSubcategory() != null && bean.getSubcategory().size() > 0) {
						for (int i = 0; i < bean.getSubcategory().size(); i++) {
							ProductCategoryResponseBean.SubCategory item = (ProductCategoryResponseBean.SubCategory) bean.getSubcategory().get(i);
							ProductSubCategoryBean productSubCategoryBean = new ProductSubCategoryBean();
							productSubCategoryBean.setCategoryId(item.getId());
							productSubCategoryBean.setCategoryName(item.getName());
							productSubCategoryBean.setImageUrl(item.getPic());
							productSubCategoryBeans.add(productSubCategoryBean);
						}
					}
					productSubCategoryAdapter.clearAll();
					productSubCategoryAdapter.addAll(productSubCategoryBeans);
					productSubCategoryAdapter.notifyDataSetChanged();
				} else if (bean.getCode() == 1) {
					String errorMsg = bean.getMsg();
					// Confirming this error dialog closes the activity; the cancel callback is
					// empty.
					CustomAlertDialog dialog = new CustomAlertDialog(this).setConfirmButtonTitle("确认").setTitle(errorMsg);
					dialog.setCustomAlertDialogListener(new CustomAlertDialog.CustomAlertDialogListener() {
						@Override
						public void clickOnConfirmButton() {
							finish();
						}

						@Override
						public void clickOnCancelButton() {

						}
					});
					dialog.show();
				}
			}
		} else if ("ShoppingCart".equals(baseResponse.getMethodName())) {
			if (baseResponse.getReturnCode() == 0) {
				ShoppingCartBean bean = (ShoppingCartBean) baseResponse.getObjResponse();
				// The cart is cached before the badge is drawn, so later onResume calls reuse this
				// bean instead of fetching again.
				application.setShoppingCartBean(bean);
				if (bean.getTotal_num() > 0) {
					shoppingCartGoodsNumTextView.setText(String.valueOf(bean.getTotal_num()));
					shoppingCartGoodsNumTextView.setVisibility(View.VISIBLE);
				} else {
					shoppingCartGoodsNumTextView.setVisibility(View.INVISIBLE);
				}
			}
		}
		// Every reply, handled here or not, is also passed to the base class.
		super.dealResult(msg);
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.rl_shopping_cart) {
			Intent intent = new Intent(this, ShoppingCartActivity.class);
			startActivity(intent);
		} else if (view.getId() == R.id.btn_search) {
			String searchStr = searchKeywordEditText.getText().toString();
			// Whitespace-only input starts no search, and the keyword is sent trimmed, e.g. "  tv
			// " becomes "tv".
			if (searchStr != null && searchStr.trim().length() > 0) {
				// 开始搜索
				Intent intent = new Intent(this, SearchProductResultActivity.class);
				intent.putExtra("searchStr", searchStr.trim());
				startActivity(intent);
			}
		}
	}
}
