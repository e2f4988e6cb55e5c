/*
 * Reads the search text from the launching intent's "searchStr" extra and sends a product search
 * request through RequestManager while a loading indicator shows. The reply comes back through
 * dealResult, which fills the ProductAdapter. Tapping a row opens ProductDetailActivity with that
 * row's product. initView runs before searchProducts, so the adapter field is already set when a
 * reply is handled.
 */
package com.pridera.view.life.mall;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.pridera.R;
import com.pridera.model.RequestManager;
import com.pridera.model.bean.ProductDetailResponseBean;
import com.pridera.model.bean.ProductListResponseBean;
import com.pridera.model.bean.SearchProductsRequestBean;
import com.pridera.model.manager.BaseResponse;
import com.pridera.utils.DealHelper;
import com.pridera.view.HttpActivity;
import com.pridera.view.widget.ProductAdapter;

import java.util.ArrayList;
import java.util.List;

/** 搜索商品结果页面 */
public class SearchProductResultActivity extends HttpActivity {
	private ListView productListView;
	private ProductAdapter producAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_products_result);
		initView();
		// If the extra is missing this is null, and it is still passed to the request bean as is.
		String searchStr = getIntent().getStringExtra("searchStr");
		searchProducts(searchStr);
	}

	private void initView() {
		// 标题
		setTitleText("搜索结果");
		productListView = (ListView) findViewById(R.id.lv_product_list);
		producAdapter = new ProductAdapter(this);
		productListView.setAdapter(producAdapter);
		productListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The list position is used directly as the adapter index, because initView adds
				// no header rows to this ListView.
				ProductDetailResponseBean.ProductDetail productBean = producAdapter.getItem(position);
				Intent intent = new Intent(SearchProductResultActivity.this, ProductDetailActivity.class);
				intent.putExtra("product", productBean);
				startActivity(intent);
			}
		});
	}

	/** 搜索商品 */
	private void searchProducts(String searchStr) {
		startLoading();
		SearchProductsRequestBean requestBean = new SearchProductsRequestBean(searchStr);
		RequestManager.searchProducts(this, requestBean);
	}

	@Override
	public void dealResult(Message msg) {
		endLoading();
		BaseResponse baseResponse = DealHelper.getBaseResponse(msg);
		Log.e("deal result", baseResponse.toString());
		// Only a SearchProducts reply with return code 0 changes the list. Any other message only
		// ends the loading indicator and goes on to the superclass.
		if ("SearchProducts".equals(baseResponse.getMethodName()) && baseResponse.getReturnCode() == 0) {
			ProductListResponseBean bean = (ProductListResponseBean) baseResponse.getObjResponse();
			if (bean.getCode() == 0) {
				// Starting from an empty list means a null or empty goods field clears the rows
				// instead of leaving results from an earlier reply.
				List<ProductDetailResponseBean.ProductDetail> productList = new ArrayList<ProductDetailResponseBean.ProductDetail>();
				if (bean.getGoods() != null && bean.getGoods().size() > 0) {
					productList = bean.getGoods();
				}
				// The adapter is emptied before the new items are added, so each successful reply
				// replaces the rows rather than appending to them.
				producAdapter.clearAll();
				producAdapter.addAll(productList);
				producAdapter.notifyDataSetChanged();
			}
		}

		// The superclass handler runs last for every message, including those skipped above, after
		// the list has been updated.
		super.dealResult(msg);

	}

}
