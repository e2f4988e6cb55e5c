/*
 * Shows the server's shopping cart as a list with the total fee, a select-all toggle and a
 * checkout button. Every cart change, from the toggle or from the item adapter's callbacks, is
 * only a request sent through RequestManager with this activity as handler. The list is redrawn
 * only in dealResult from a "ShoppingCart" reply. A successful reply replaces the cached cart
 * bean, shares it through the application, drops items whose quantity is 0 or less, and sets the
 * select-all state that the next toggle tap reads.
 */
package com.pridera.view.life.mall;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.pridera.R;
import com.pridera.PrideraApplication;
import com.pridera.model.RequestManager;
import com.pridera.model.bean.BaseRequestBean;
import com.pridera.model.bean.ShoppingCartBean;
import com.pridera.model.bean.ShoppingCartBean.ShoppingCartItem;
import com.pridera.model.bean.ShoppingCartItemOperateRequestBean;
import com.pridera.model.manager.BaseResponse;
import com.pridera.utils.DealHelper;
import com.pridera.utils.ToastHelper;
import com.pridera.view.HttpActivity;
import com.pridera.view.widget.ShoppingCartItemAdapter;
import com.pridera.view.widget.ShoppingCartItemAdapter.ShoppingCartItemEditInterface;

import java.util.Iterator;
import java.util.List;

public class ShoppingCartActivity extends HttpActivity implements
		OnClickListener, ShoppingCartItemEditInterface {

	private ListView cartItemListView;
	private TextView totalFeeTextView;
	/**
	 * Cart from the last successful reply; while it is null the checkout button does nothing.
	 */
	private ShoppingCartBean shoppingCartBean;
	private ShoppingCartItemAdapter shoppingCartItemAdapter;
	private ImageView selectAllImageView;
	private TextView emtpyCartTipsTextView;
	private PrideraApplication application;
	/**
	 * True when every item in the last reply had a selected flag above 0; decides whether a toggle
	 * tap sends select-all or deselect-all.
	 */
	private boolean isAllCartItemsSelected;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shopping_cart);
		application = (PrideraApplication) this.getApplication();
		initView();
		initData();

	}

	private void initData() {
		getShoppingCartFromServer();
		// Loading starts after the request is sent; dealResult ends it.
		startLoading();
	}

	private void initView() {
		setTitleText("购物车");
		emtpyCartTipsTextView = (TextView) findViewById(R.id.tv_empty_cart_tips);
		findViewById(R.id.tv_fill_order).setOnClickListener(this);
		totalFeeTextView = (TextView) findViewById(R.id.tv_total_fee);
		cartItemListView = (ListView) findViewById(R.id.lv_cart_item_list);
		
		shoppingCartItemAdapter = new ShoppingCartItemAdapter(this);
		shoppingCartItemAdapter.setShoppingCartItemEditInterface(this);
		cartItemListView.setAdapter(shoppingCartItemAdapter);
		
		selectAllImageView = (ImageView) findViewById(R.id.iv_select_all);
		findViewById(R.id.ll_select_all).setOnClickListener(this);				
	}
	
	private void getShoppingCartFromServer() {
		// Hides the empty-cart tip while a fresh cart loads; dealResult shows it again if the
		// reply has no items.
		emtpyCartTipsTextView.setVisibility(View.GONE);
		BaseRequestBean requestBean = new BaseRequestBean();
		RequestManager.getShoppingCart(this, requestBean);
	}

	@Override
	public void dealResult(Message msg) {
		endLoading();

		BaseResponse baseResponse = DealHelper.getBaseResponse(msg);
		// Only successful "ShoppingCart" replies are handled here; any other reply just ends
		// loading and reaches the base class.
		if ("ShoppingCart".equals(baseResponse.getMethodName())
				&& baseResponse.getReturnCode() == 0) {
			ShoppingCartBean shoppingCartBeanTmp = (ShoppingCartBean) baseResponse
					.getObjResponse();
			if (shoppingCartBeanTmp.getCode() == 0) {
				shoppingCartBean = shoppingCartBeanTmp;
				// Stored on the application so the same cart object is shared with other screens.
				application.setShoppingCartBean(shoppingCartBean);
			} else {
				String errorMsg = shoppingCartBeanTmp.getMsg();
				ToastHelper.defaultHint(this, errorMsg);
				// On a server error the base handler still runs before the early return.
				super.dealResult(msg);
				return;
			}

			if (shoppingCartBean.getCode() == 0) {
				// fill shopping cart item to list view	
				shoppingCartItemAdapter.clearAll();
				
				List<ShoppingCartItem> shoppingCartItems = shoppingCartBean.getGoods();
				Iterator<ShoppingCartItem> iterator = shoppingCartItems.iterator();
				// Starts true and any unselected item clears it, so an empty cart counts as all
				// selected. Items removed below are still checked first.
				isAllCartItemsSelected = true;
				while(iterator.hasNext()){
					ShoppingCartItem cartItem = iterator.next();
					if(cartItem.getSelected() <= 0){
						isAllCartItemsSelected = false;
					}
					
					// 数量小于等于0时，需要删除这些商品
					if(cartItem.getGoods_num()<=0){
						// Removing through the iterator edits the list returned by getGoods, and
						// that filtered list is what the adapter receives.
						iterator.remove();
					}				
				}
				shoppingCartItemAdapter.addAll(shoppingCartItems);											
				shoppingCartItemAdapter.notifyDataSetChanged();
				
				if(isAllCartItemsSelected)
					selectAllImageView.setImageResource(R.drawable.radio_button_h);
				else{
					selectAllImageView.setImageResource(R.drawable.radio_button);
				}				
			} 
			
			totalFeeTextView.setText("￥"
					+ String.valueOf(shoppingCartBean.getTotal_fee()));

			// The empty-cart tip appears when the goods list is missing or has no items.
			if (shoppingCartBean == null || shoppingCartBean.getGoods() == null
					|| shoppingCartBean.getGoods().size() <= 0) {
				emtpyCartTipsTextView.setText("您的购物车是空的");
				emtpyCartTipsTextView.setVisibility(View.VISIBLE);
			}
		}
		super.dealResult(msg);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.tv_fill_order) {
			if(shoppingCartBean == null)
				return;
			
			// Checkout opens FillOrderActivity only when the server reported at least one selected
			// item.
			if(shoppingCartBean.getSelected_num() <=0){
				ToastHelper.defaultHint(this,"请选择要结算的商品");
			} else {
				Intent intent = new Intent(this, FillOrderActivity.class);
				startActivity(intent);				
			}						
		} else if(v.getId() == R.id.ll_select_all) {
			// The toggle sends the request opposite to the state from the last reply.
			if(isAllCartItemsSelected){
				deselectAllCartItems();
			} else {
				selectAllCartItems();
			}
		}
	}
	
	private void selectAllCartItems(){
		BaseRequestBean requestBean = new BaseRequestBean();
		RequestManager.selectAllShoppingCartItems(this, requestBean);
	}
	
	private void deselectAllCartItems(){
		BaseRequestBean requestBean = new BaseRequestBean();
		RequestManager.deselectAllShoppingCartItems(this, requestBean);
	}

	@Override
	public void removeCartItem(ShoppingCartItem cartItem) {
		
	}

	/**
	 * Each item operation sends only the goods id, plus the new quantity for updates, and does not
	 * change the list here.
	 */
	@Override
	public void addCartItemQty(ShoppingCartItem cartItem) {
		ShoppingCartItemOperateRequestBean requestBean = new ShoppingCartItemOperateRequestBean(cartItem.getGoods_id());
		RequestManager.addCartItemQty(this, requestBean);
	}

	@Override
	public void minusCartItemQty(ShoppingCartItem cartItem) {
		ShoppingCartItemOperateRequestBean requestBean = new ShoppingCartItemOperateRequestBean(cartItem.getGoods_id());
		RequestManager.minusCartItemQty(this, requestBean);
	}

	@Override
	public void selectCartItem(ShoppingCartItem cartItem) {
		ShoppingCartItemOperateRequestBean requestBean = new ShoppingCartItemOperateRequestBean(cartItem.getGoods_id());
		RequestManager.selectCartItem(this, requestBean);
	}

	@Override
	public void deselectCartItem(ShoppingCartItem cartItem) {
		ShoppingCartItemOperateRequestBean requestBean = new ShoppingCartItemOperateRequestBean(cartItem.getGoods_id());
		RequestManager.deselectCartItem(this, requestBean);
	}

	@Override
	public void updateCartItemQuantity(ShoppingCartItem cartItem, int newQuantity) {
		ShoppingCartItemOperateRequestBean requestBean = new ShoppingCartItemOperateRequestBean(cartItem.getGoods_id(), newQuantity);
		RequestManager.updateCartItemQty(this, requestBean);
	}
	
	

}
