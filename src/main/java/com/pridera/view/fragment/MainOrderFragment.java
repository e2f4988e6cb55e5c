/*
 * Shows three kinds of order list in one ListView, switched by three tab buttons. The field type
 * selects what getData requests: 30 for service orders, 31 for finished orders and 32 for shopping
 * orders. dealResult accepts a response only when its method name matches the current type,
 * refills the shared adapter and shows a tip when the list is empty. onItemClick uses the same
 * type to choose the detail screen. The static curTab records the last tab button pressed, and
 * onResume reopens the shopping tab when it is 2.
 */
package com.pridera.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.pridera.R;
import com.pridera.model.RequestManager;
import com.pridera.model.bean.BaseRequestBean;
import com.pridera.model.bean.FinishOrderCarResponseBean;
import com.pridera.model.bean.OrderBookRespBean;
import com.pridera.model.bean.ShoppingOrderListResponseBean;
import com.pridera.model.bean.ShoppingOrderResponseBean;
import com.pridera.model.manager.BaseResponse;
import com.pridera.view.OrderBrowseActivity;
import com.pridera.view.life.mall.ShoppingOrderActivity;
import com.pridera.view.mine.quickpay.QuickPayHistoryOrderActivity;
import com.pridera.view.type.FlashData;
import com.pridera.view.type.ItemCommon;
import com.pridera.view.widget.CommonAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MainOrderFragment extends HttpFragment implements FlashData,
		AdapterView.OnItemClickListener, View.OnClickListener {

	/**
	 * Service orders from the latest AllBooks response, merged from four server lists.
	 */
	private ArrayList<OrderBookRespBean.OrderDetail> odList;
	/**
	 * Kept in the same order as the adapter rows on tab 32, so a row position is also an index
	 * here.
	 */
	private List<ShoppingOrderResponseBean> shoppingOrderList;
	/**
	 * Any value other than 30, 31 or 32 makes getData send nothing and onItemClick do nothing.
	 */
	private int type = 30;
	private Button btnOpenOrder;
	private Button btnFinishOrder;
	private Button btnShoppingOrder;
	private CommonAdapter adapter;
	/**
	 * Latest finished-orders response; tab 31 ignores taps until it is set.
	 */
	private FinishOrderCarResponseBean bean;
	/**
	 * Static, so it is shared by every instance and outlives a recreated fragment; onClick sets it
	 * to 0, 1 or 2, and only the value 2 is read, in onResume.
	 */
	public static int curTab = -1;
	/**
	 * Shown with a tab-specific text when a list comes back empty; every tab switch hides it
	 * again.
	 */
	private TextView noOrderTipsTextView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_tab_order, container,
				false);
		initView(view);
		return view;
	}

	private void initView(View view) {
		if (isAdded()) {
			btnOpenOrder = (Button) view.findViewById(R.id.btnOpenOrder);
			btnFinishOrder = (Button) view.findViewById(R.id.btnFinishOrder);
			btnShoppingOrder = (Button) view
					.findViewById(R.id.btnShopppingOrder);
			noOrderTipsTextView = (TextView) view
					.findViewById(R.id.tv_no_order_tips);
			ListView listView = (ListView) view.findViewById(R.id.listView);
			// One adapter serves all three tabs; each accepted response replaces its rows.
			adapter = new CommonAdapter(getActivity(), R.layout.item_title);
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(this);
			btnOpenOrder.setOnClickListener(this);
			btnFinishOrder.setOnClickListener(this);
			btnShoppingOrder.setOnClickListener(this);

			// The service-order tab starts highlighted, matching the default type 30.
			btnOpenOrder.requestFocus();
			btnOpenOrder
					.setBackgroundResource(R.drawable.white_orange_button_selector);
		}
	}

	@Override
	public void onStart() {
		// Runs on every start, so coming back to the fragment reloads the current tab.
		getData();
		super.onStart();
	}

	@Override
	public void onResume() {
		// Example: a new instance with curTab 2 first requests AllBooks in onStart (type 30), then
		// switches to 32 here and requests shopping orders; the AllBooks reply is later dropped by
		// the type check in dealResult.
		if (curTab == 2) {
			btnFinishOrder
					.setBackgroundResource(R.drawable.gray_orange_button_selector);
			btnOpenOrder
					.setBackgroundResource(R.drawable.gray_orange_button_selector);
			btnShoppingOrder
					.setBackgroundResource(R.drawable.white_orange_button_selector);
			type = 32;
			getData();
		}
		super.onResume();
	}

	@Override
	public void getData() {
		// The request picks its method name from type, and dealResult matches that name against
		// type again.
		if (30 == type) {
			RequestManager.getAllBooks(this, new BaseRequestBean());
		} else if (31 == type) {
			RequestManager.getHasFinishOrderCar(this, new BaseRequestBean());
		} else if (32 == type) {
			RequestManager.getShoppingOrderList(this, new BaseRequestBean());
		}
	}

	@Override
	public void dealResult(Message msg) {
		// The response travels in the message bundle under the key "response".
		BaseResponse baseResponse = (BaseResponse) msg.getData()
				.getSerializable("response");
		// On a non-zero return code nothing is updated; only the loading state ends.
		if (baseResponse.getReturnCode() == 0) {
			// The method name and type must both match, so a reply for a tab the user has already
			// left, such as AllBooks after switching to 31, is ignored.
			if ("AllBooks".equals(baseResponse.getMethodName()) && type == 30) {
				OrderBookRespBean bean = (OrderBookRespBean) baseResponse
						.getObjResponse();
				// The concatenation order is book, wash, ar, then ins. onItemClick reads the tapped
				// row from the adapter, not from odList.
				odList = new ArrayList<OrderBookRespBean.OrderDetail>();

				// Each of the four lists may be missing and is then skipped.
				if (bean.getBook_list() != null) {
					odList.addAll(bean.getBook_list());
				}

				if (bean.getWash_list() != null) {
					odList.addAll(bean.getWash_list());
				}

				if (bean.getAr_list() != null) {
					odList.addAll(bean.getAr_list());
				}

				if (bean.getIns_list() != null) {
					odList.addAll(bean.getIns_list());
				}

				adapter.update(odList, R.layout.item_title_sub80dp);
				// odList is never null here; the tip shows when all four lists are missing or
				// empty.
				if (odList == null || odList.size() <= 0) {
					noOrderTipsTextView.setVisibility(View.VISIBLE);
					noOrderTipsTextView.setText("亲，您暂时没有服务订单");
				}
			} else if ("FinishOrderCar".equals(baseResponse.getMethodName()) && type == 31) {

				bean = (FinishOrderCarResponseBean) baseResponse
						.getObjResponse();
				List<ItemCommon> finishedOrders = new ArrayList<ItemCommon>();
				// The quick-pay entry is always row 0, so car rows start at position 1 and order
				// rows follow the cars.
				finishedOrders.add(new QuickPayEntry());
				if (bean.getCars_info() != null) {
					finishedOrders.addAll(bean.getCars_info());
				}
				if (bean.getOrders() != null) {
					finishedOrders.addAll(bean.getOrders());
				}
				adapter.update(finishedOrders);
				if (finishedOrders == null || finishedOrders.size() <= 0) {
					noOrderTipsTextView.setVisibility(View.VISIBLE);
					noOrderTipsTextView.setText("亲，您暂时没有历史订单");
				}
			} else if ("ShoppingOrders".equals(baseResponse.getMethodName()) && type == 32) {

				ShoppingOrderListResponseBean bean = (ShoppingOrderListResponseBean) baseResponse
						.getObjResponse();
				// A missing list from the server is treated as an empty one.
				// onItemClick indexes shoppingOrderList with the adapter position.
				shoppingOrderList = bean.getOrders() != null ? bean.getOrders()
						: new ArrayList<ShoppingOrderResponseBean>();
				// Wrapped in the same order as shoppingOrderList, so adapter position i shows
				// order i.
				List<ShoppingOrderItem> shoppingOrderItems = new ArrayList<ShoppingOrderItem>();
				for (ShoppingOrderResponseBean item : shoppingOrderList) {
					shoppingOrderItems.add(new ShoppingOrderItem(item));

				}
				adapter.update(shoppingOrderItems, R.layout.item_title_sub80dp);
				if (shoppingOrderItems == null
						|| shoppingOrderItems.size() <= 0) {
					noOrderTipsTextView.setVisibility(View.VISIBLE);
					noOrderTipsTextView.setText("亲，您暂时没有购物订单");
				}
			}
		}
		// Runs for every response, whether matched, ignored or failed.
		endLoading();
	}

	@Override
	public void onClick(View v) {

		// Each tab button highlights itself, grays the other two, hides the tip, sets type and
		// curTab, then requests its list.
		switch (v.getId()) {
		case R.id.btnOpenOrder:
			btnOpenOrder
					.setBackgroundResource(R.drawable.white_orange_button_selector);
			btnFinishOrder
					.setBackgroundResource(R.drawable.gray_orange_button_selector);
			btnShoppingOrder
					.setBackgroundResource(R.drawable.gray_orange_button_selector);
			noOrderTipsTextView.setVisibility(View.GONE);
			type = 30;
			curTab = 0;
			getData();
			break;
		case R.id.btnFinishOrder:
			btnOpenOrder
					.setBackgroundResource(R.drawable.gray_orange_button_selector);
			btnFinishOrder
					.setBackgroundResource(R.drawable.white_orange_button_selector);
			btnShoppingOrder
					.setBackgroundResource(R.drawable.gray_orange_button_selector);
			noOrderTipsTextView.setVisibility(View.GONE);
			type = 31;
			curTab = 1;
			getData();
			break;
		case R.id.btnShopppingOrder:
			btnFinishOrder
					.setBackgroundResource(R.drawable.gray_orange_button_selector);
			btnOpenOrder
					.setBackgroundResource(R.drawable.gray_orange_button_selector);
			btnShoppingOrder
					.setBackgroundResource(R.drawable.white_orange_button_selector);
			noOrderTipsTextView.setVisibility(View.GONE);
			type = 32;
			curTab = 2;
			getData();
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (type == 30) {

			// Uses the shown row itself, which may still belong to another tab.
			Object item = adapter.getItem(position);
			if (item instanceof OrderBookRespBean.OrderDetail) {
				Intent intent = new Intent(getActivity(),
						OrderBrowseActivity.class);
				// Type 51 goes with the order_detail extra; the finished-orders branch sends 52
				// with cars_info instead.
				intent.putExtra("type", 51);
				Bundle extras = new Bundle();
				extras.putSerializable("order_detail", (OrderBookRespBean.OrderDetail) item);
				intent.putExtras(extras);
				startActivity(intent);
			}

		} else if (type == 31) {// 已完成的订单列表

			// Taps are ignored until a finished-orders response has set bean.
			if (bean != null) {
				ItemCommon itemCommon = (ItemCommon) adapter.getItem(position);
				if (itemCommon instanceof FinishOrderCarResponseBean.CarsInfo) {
					Intent intent = new Intent(getActivity(),
							OrderBrowseActivity.class);
					intent.putExtra("type", 52);
					Bundle extras = new Bundle();
					extras.putSerializable("cars_info", (FinishOrderCarResponseBean.CarsInfo) itemCommon);
					intent.putExtras(extras);
					startActivity(intent);
				} else if (itemCommon instanceof FinishOrderCarResponseBean.OrderInfo) {
					Intent intent = new Intent(getActivity(),
							ShoppingOrderActivity.class);
					intent.putExtra("order_id",
							((FinishOrderCarResponseBean.OrderInfo) itemCommon).getOrder_id());
					startActivity(intent);
				}else if (itemCommon instanceof QuickPayEntry) {
					Intent intent = new Intent(getActivity(),
							QuickPayHistoryOrderActivity.class);
					startActivity(intent);
				}
			}
		} else if (type == 32) {
			// Bounds and row checks, because the rows that are shown may still belong to another
			// tab.
			if (shoppingOrderList != null && position < shoppingOrderList.size()
					&& adapter.getItem(position) instanceof ShoppingOrderItem) {
				Intent intent = new Intent(getActivity(),
						ShoppingOrderActivity.class);
				intent.putExtra("order_id", shoppingOrderList.get(position).getOrder_id());
				startActivity(intent);
			}
		}

	}

	/**
	 * Adapter row for one shopping order, built from the response bean when the list arrives.
	 */
	public class ShoppingOrderItem extends ItemCommon {
		private String title;
		private String subTitle;

		public ShoppingOrderItem(ShoppingOrderResponseBean bean) {
			// Joins name, item count, fee and state into one line; a null field appears as the
			// text "null".
			title = bean.getName() + "-" + bean.getTotal_num() + "件商品，"
					+ bean.getTotal_fee() + "元－" + bean.getState();
			// A time of at least 16 characters keeps characters 5 to 15, for example "YYYY-MM-DD
			// hh:mm:ss" gives "MM-DD hh:mm"; a shorter or null time leaves subTitle null.
			if (bean.getTime() != null && bean.getTime().length() >= 16) {
				subTitle = bean.getTime().substring(5, 16);
			}
		}

		@Override
		public String getTitle() {
			return this.title;
		}

		@Override
		public String getSub() {
			return this.subTitle;
		}
	}

	/**
	 * Fixed first row of the finished-orders list that leads to the quick-pay history; it
	 * overrides only the title.
	 */
	public class QuickPayEntry extends ItemCommon implements Serializable {
		private static final long serialVersionUID = 1L;

		@Override
		public String getTitle() {
			return "哇噻支付";
		}
	}

}
