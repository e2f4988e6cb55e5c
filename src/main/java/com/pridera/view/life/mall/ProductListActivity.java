/*
 * Lists the products of one subcategory, passed under "productSubCategory". The products are
 * requested from the server at start, and the list adapter is filled from the reply. Tapping a row
 * opens the detail screen with that row's product, the search button opens a results screen with
 * the trimmed keyword, and the cart area opens the cart. As on the detail screen, each resume
 * shows a cart badge from the application's cached cart, or fetches the cart when none is cached.
 */
package com.pridera.view.life.mall;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.pridera.R;
import com.pridera.PrideraApplication;
import com.pridera.model.RequestManager;
import com.pridera.model.bean.BaseRequestBean;
import com.pridera.model.bean.ProductDetailResponseBean;
import com.pridera.model.bean.ProductListRequestBean;
import com.pridera.model.bean.ProductListResponseBean;
import com.pridera.model.bean.ProductSubCategoryBean;
import com.pridera.model.bean.ShoppingCartBean;
import com.pridera.model.manager.BaseResponse;
import com.pridera.utils.DealHelper;
import com.pridera.view.HttpActivity;
import com.pridera.view.widget.ProductAdapter;

import java.util.ArrayList;
import java.util.List;

public class ProductListActivity extends HttpActivity implements View.OnClickListener {

	private ProductSubCategoryBean productSubCategory;
	private ListView productListView;
	private ProductAdapter producAdapter;
	private EditText searchKeywordEditText;
	private TextView shoppingCartGoodsNumTextView;
	private PrideraApplication application;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_product_list);
		// Required: its name becomes the screen title in initView, and its id selects the products
		// in initData.
		productSubCategory = (ProductSubCategoryBean) getIntent().getSerializableExtra(
				"productSubCategory");
		application = (PrideraApplication) getApplication();
		initView();
		initData();
	}

	@Override
	protected void onResume() {
		// With no cached cart, a fetch is started and its reply sets the badge. Otherwise the
		// cached total is shown, or the badge is hidden when the total is not above zero.
		if(application.getShoppingCartBean()==null)
			getShoppingCartFromServer();
		else{
			int cartGoodsNum = application.getShoppingCartBean().getTotal_num();
			if(cartGoodsNum>0){
				shoppingCartGoodsNumTextView.setText(String.valueOf(cartGoodsNum));
				shoppingCartGoodsNumTextView.setVisibility(View.VISIBLE);
			}
			else
				shoppingCartGoodsNumTextView.setVisibility(View.INVISIBLE);
		}
		super.onResume();
	}
	
	private void initData() {
		startLoading();
		getProductListFromServer(productSubCategory.getCategoryId());
	}

	private void initView() {
		setTitleText(productSubCategory.getCategoryName());
		findViewById(R.id.rl_shopping_cart).setOnClickListener(this);
		searchKeywordEditText = (EditText) findViewById(R.id.et_search_keyword);
		findViewById(R.id.btn_search).setOnClickListener(this);
		shoppingCartGoodsNumTextView = (TextView) findViewById(R.id.tv_cart_goods_num);
		productListView = (ListView) findViewById(R.id.lv_product_list);
		producAdapter = new ProductAdapter(this);
		productListView.setAdapter(producAdapter);
		productListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
				// The tapped row's whole product is passed. The detail screen uses only its id to
				// fetch the full detail.
				ProductDetailResponseBean.ProductDetail productBean = producAdapter.getItem(index);
				Intent intent = new Intent(ProductListActivity.this, ProductDetailActivity.class);
				intent.putExtra("product", productBean);
				startActivity(intent);
			}
		});
	}

	private void getShoppingCartFromServer(){
		BaseRequestBean requestBean = new BaseRequestBean();
		RequestManager.getShoppingCart(this, requestBean);
	}

	private void getProductListFromServer(String subCategoryId) {
		ProductListRequestBean requestBean = new ProductListRequestBean(subCategoryId);
		RequestManager.getProductList(this, requestBean);
	}

	@Override
	public void dealResult(Message msg) {
		// Every reply closes loading here, including the cart fetch from onResume, which never
		// opened it.
		endLoading();
		BaseResponse baseResponse = DealHelper.getBaseResponse(msg);
		// Logs each response at error level, whatever method it answers.
		Log.e("deal result", baseResponse.toString());
		if ("ProductList".equals(baseResponse.getMethodName())) {
			if (baseResponse.getReturnCode() == 0) {
				ProductListResponseBean bean = (ProductListResponseBean) baseResponse
						.getObjResponse();
				if (bean.getCode() == 0) {
					// Starts empty so that a reply with null or no goods clears the list instead
					// of keeping the old rows.
					List<ProductDetailResponseBean.ProductDetail> productList = new ArrayList<ProductDetailResponseBean.ProductDetail>();
					if(bean.getGoods()!=null && bean.getGoods().size()>0)
						productList = bean.getGoods();
					
					// Clearing, adding and then notifying, in that order, replaces the rows in one
					// refresh.
					producAdapter.clearAll();
					producAdapter.addAll(productList);
					producAdapter.notifyDataSetChanged();
				}
			}
		}
		else if ("ShoppingCart".equals(baseResponse.getMethodName())){
			if (baseResponse.getReturnCode() == 0) {
				ShoppingCartBean bean = (ShoppingCartBean)baseResponse.getObjResponse();
				// Caching the fetched cart in the application lets the detail screen and later
				// resumes reuse it without another fetch.
				application.setShoppingCartBean(bean);
				if(bean.getTotal_num()>0){
					shoppingCartGoodsNumTextView.setText(String.valueOf(bean.getTotal_num()));
					shoppingCartGoodsNumTextView.setVisibility(View.VISIBLE);
				}
				else
					shoppingCartGoodsNumTextView.setVisibility(View.INVISIBLE);
			}
		}
		super.dealResult(msg);
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.rl_shopping_cart) {
			Intent intent = new Intent(this, ShoppingCartActivity.class);
			startActivity(intent);
		}
		else if (view.getId() == R.id.btn_search) {
			String searchStr = searchKeywordEditText.getText().toString();
			// Whitespace-only input is ignored, and the keyword is trimmed before sending; for
			// example, "  tea " is passed as "tea".
			if(searchStr!=null && searchStr.trim().length()>0){
				Intent intent = new Intent(this, SearchProductResultActivity.class);
				intent.putExtra("searchStr", searchStr.trim());
				startActivity(intent);
			}
		}
	}
}
