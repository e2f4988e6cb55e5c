/*
 * Shows one order's details, or the finished orders of one car, and runs the actions on them. The
 * launching intent's "type" extra (51, 52 or 53) and its serialized order or car decide which
 * detail or list request doHttpRequest sends. dealResult matches each reply by method name and
 * stores the detail bean, order_id and price in fields. It then rebuilds the adapter's rows. Item
 * and button clicks later read those fields and subType to open maps, item lists, edit or comment
 * screens, or to send delete, pay and queue-refresh requests, so they do nothing useful until a
 * detail reply has arrived.
 */
package com.pridera.view;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.pridera.R;
import com.pridera.model.RequestManager;
import com.pridera.model.bean.AllShopsListRespBean;
import com.pridera.model.bean.BaseCarIdRequestBean;
import com.pridera.model.bean.BaseOrderIdRequestBean;
import com.pridera.model.bean.BaseResponseBean;
import com.pridera.model.bean.FinishOrderCarResponseBean;
import com.pridera.model.bean.OrderBookRespBean;
import com.pridera.model.bean.OrderCheckDetailResponseBean;
import com.pridera.model.bean.OrderInsuranceDefaultInfoResponseBean;
import com.pridera.model.bean.OrderInsuranceDetailResponseBean;
import com.pridera.model.bean.OrderServerDetailResponseBean;
import com.pridera.model.bean.OrderServerRespBean;
import com.pridera.model.bean.OrderWashDetailResponseBean;
import com.pridera.model.bean.OrderWashInfoResponseBean;
import com.pridera.model.bean.PayRequestBean;
import com.pridera.model.bean.PayResponseBean;
import com.pridera.model.manager.BaseResponse;
import com.pridera.utils.DealHelper;
import com.pridera.utils.DialogHelper;
import com.pridera.utils.ToastHelper;
import com.pridera.utils.UiHelper;
import com.pridera.view.type.DispayItem;
import com.pridera.view.widget.CommonAdapter;

import java.util.ArrayList;

/**
 * Passes itself as the first argument to each RequestManager call and handles the replies in
 * dealResult; it also serves as list item listener, button listener and pay-dialog callback.
 */
public class OrderBrowseActivity extends HttpActivity implements
		AdapterView.OnItemClickListener, View.OnClickListener,
		DialogHelper.OnPayClickListener {
	/**
	 * llNewOrder is visible only for type 51 and llFinishOrder only for type 53; type 52 hides
	 * both.
	 */
	private View llNewOrder, llFinishOrder;
	// 51-新订单  52-某车的完成订单列表  53-完成的订单
	private int type;
	// 61-保养  62-洗车  63-年检  64-保险
	private int subType;
	/**
	 * A new adapter is made on each findView call; its row layout changes with the last reply,
	 * holding DispayItem rows for details and OrderDetail rows for a car's finished list.
	 */
	private CommonAdapter adapter;
	/**
	 * Both are copied from the latest detail reply. Pay and queue refresh send them, and the pay
	 * button does nothing while price is empty.
	 */
	private String order_id, price;
	/**
	 * Order passed in for types 51 and 53; its book type picks the detail request, and its car and
	 * order ids go to the edit screen.
	 */
	private OrderBookRespBean.OrderDetail od;
	/**
	 * Car passed in for type 52; its title heads the screen and its car id fetches the
	 * finished-order list.
	 */
	private FinishOrderCarResponseBean.CarsInfo ci;
	/**
	 * Filled in the same order the adapter shows it, so a click position indexes it directly.
	 */
	private ArrayList<OrderBookRespBean.OrderDetail> odList;
	/**
	 * The last detail reply of each kind; the click handlers use only the one that matches
	 * subType.
	 */
	private OrderWashDetailResponseBean washBean;
	private OrderServerDetailResponseBean serverBean;
	private OrderCheckDetailResponseBean checkBean;
	private OrderInsuranceDetailResponseBean insuranceBean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_browse);

		// The launching intent goes through the same initView path that onNewIntent uses.
		initView(getIntent());
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// A later intent replaces type, od and ci on this same instance and fetches again.
		initView(intent);
	}

	/**
	 * For types 51 and 53, the order's book type sets subType (61 to 64, as listed on that field)
	 * and requests that detail by order id. For type 52, the car's finished orders are requested.
	 * A book type that matches none of the four sends nothing and leaves subType as it was.
	 */
	private void doHttpRequest() {
		if (type == 51
				|| type == 53) {
			if ("保养".equals(od.getBookType())) {
				subType = 61;
				RequestManager.getServerOrderDetail(this,
						new BaseOrderIdRequestBean(od.getOrder_id()));
			} else if ("洗车".equals(od.getBookType())) {
				subType = 62;
				RequestManager.getWashOrderDetail(this,
						new BaseOrderIdRequestBean(od.getOrder_id()));
			} else if ("年检".equals(od.getBookType())) {
				subType = 63;
				RequestManager.getCheckOrderDetail(this,
						new BaseOrderIdRequestBean(od.getOrder_id()));
			} else if ("保险".equals(od.getBookType())) {
				subType = 64;
				RequestManager.getInsuranceOrderDetail(this,
						new BaseOrderIdRequestBean(od.getOrder_id()));
			}
		} else if (type == 52) {
			RequestManager.getFinishOrderCar(this,
					new BaseCarIdRequestBean(ci.getCar_id()));
		}
	}

	/**
	 * A missing "type" extra defaults to 51. With no extras bundle, od and ci keep their earlier
	 * values; a key that is absent from the bundle sets its field to null.
	 */
	private void dealArg(Intent intent) {
		if (intent != null) {
			type = intent.getIntExtra("type",
					51);
			Bundle bundle = intent.getExtras();
			if (bundle != null) {
				od = (OrderBookRespBean.OrderDetail) bundle
						.getSerializable("order_detail");
				ci = (FinishOrderCarResponseBean.CarsInfo) bundle
						.getSerializable("cars_info");
			}
		}
	}

	/**
	 * Runs on every initView, so each intent gets a fresh adapter in place of the previous order's
	 * one.
	 */
	private void findView() {
		llNewOrder = findViewById(R.id.llNewOrder);
		llFinishOrder = findViewById(R.id.llFinishOrder);
		ListView lv = (ListView) findViewById(R.id.listView);
		adapter = new CommonAdapter(this, R.layout.item_title_title80dp);
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(this);
	}

	/**
	 * dealArg must run first because the title and button visibility read od or ci. doHttpRequest
	 * runs last, after the adapter is attached, so the reply has somewhere to put its rows.
	 */
	private void initView(Intent intent) {
		dealArg(intent);
		findView();
		if (51 == type) {
			setTitleText(od.getBookType());
			llFinishOrder.setVisibility(View.GONE);
			llNewOrder.setVisibility(View.VISIBLE);
		} else if (52 == type) {
			setTitleText(ci.getTitle());
			llFinishOrder.setVisibility(View.GONE);
			llNewOrder.setVisibility(View.GONE);
		}else if (53 == type) {
			setTitleText(od.getBookType());
			llFinishOrder.setVisibility(View.VISIBLE);
			llNewOrder.setVisibility(View.GONE);
		}
		doHttpRequest();
	}

	@Override
	public void dealResult(Message msg) {
		// Loading ends before any dispatch. Each branch acts only when both the transport return
		// code and the bean's own code are 0.
		endLoading();
		BaseResponse baseResponse = DealHelper.getBaseResponse(msg);
		// All four delete replies share this handler; on success the screen closes because the
		// order it shows is gone.
		if ("CheckOrderDelete".equals(baseResponse.getMethodName())
				|| "ServerOrderDelete".equals(baseResponse.getMethodName())
				|| "WashOrderDelete".equals(baseResponse.getMethodName())
				|| "InsuranceOrderDelete".equals(baseResponse
				.getMethodName())) {// 删除订单
			if (baseResponse.getReturnCode() == 0) {
				BaseResponseBean bean = (BaseResponseBean) baseResponse.objResponse;
				if (bean.getCode() == 0) {// 成功
					finish();
				}
			}
		} else if ("WashOrderDetail".equals(baseResponse
				.getMethodName())) {// 洗车单详情
			if (baseResponse.getReturnCode() == 0) {
				// Kept in a field so that a later queue refresh can patch queue_info and redraw
				// the whole list.
				washBean = (OrderWashDetailResponseBean) baseResponse.objResponse;
				if (washBean.getCode() == 0) {// 成功
					// 基本信息
					dealWashBean();
				}
			}
		} else if ("ServerOrderDetail".equals(baseResponse
				.getMethodName())) {// 保养单详情
			if (baseResponse.getReturnCode() == 0) {
				serverBean = (OrderServerDetailResponseBean) baseResponse.objResponse;
				if (serverBean.getCode() == 0) {// 成功
					// 基本信息
					ArrayList<DispayItem> infoList = new ArrayList<DispayItem>();
					DispayItem di = new DispayItem(getString(R.string.order_no),
							serverBean.getOrder_id());
					infoList.add(di);
					// Captured for the queue-refresh and pay requests.
					order_id = serverBean.getOrder_id();
					DispayItem di1 = new DispayItem(
							getString(R.string.order_status_2),
							serverBean.getStatus());
					infoList.add(di1);
					String day = serverBean.getDay();
					// Drops the first five characters and adds a space before the hour; a
					// "YYYY-MM-DD" value becomes "MM-DD ". A day of five characters or fewer is
					// used as it is, with no space.
					if (!TextUtils.isEmpty(day) && day.length() > 5) {
						day = day.substring(5) + " ";
					}
					DispayItem di2 = new DispayItem(
							getString(R.string.server_time), day
									+ serverBean.getHour());
					infoList.add(di2);
					DispayItem di3 = new DispayItem(getString(R.string.shop),
							serverBean.getShop_name());
					// Flash type 2 marks the shop row, and onItemClick opens the map for it.
					di3.setFlash(2, null);
					di3.setHint(true);
					infoList.add(di3);
					DispayItem di31 = new DispayItem(
							getString(R.string.order_detail3),
							serverBean.getSvc_num()
									+ getString(R.string.Xiang));
					// Flash type 4 makes this row open the maintenance item list.
					di31.setFlash(4, null);
					di31.setHint(true);
					infoList.add(di31);

					DispayItem di4 = new DispayItem(
							getString(R.string.upkeep_item_price2),
							serverBean.getPrice()
									+ getString(R.string.Yuan));
					infoList.add(di4);
					// Keeps the raw value without the display unit, since the pay request sends
					// it.
					price = serverBean.getPrice();

					DispayItem di5 = new DispayItem(
							getString(R.string.Message), UiHelper.getString(
									this, serverBean.getMessage()));
					infoList.add(di5);

					DispayItem di6 = new DispayItem(
							getString(R.string.invoiceTitle), UiHelper
									.getString(this,
											serverBean.getReceipt_title()));
					infoList.add(di6);
					// Detail rows use a different row layout from the finished-order list.
					adapter.update(infoList, R.layout.item_title_title80dp_item);
				}
			}
		}else if ("CheckOrderDetail".equals(baseResponse
				.getMethodName())) {// 年检单详情
			if (baseResponse.getReturnCode() == 0) {
				checkBean = (OrderCheckDetailResponseBean) baseResponse.objResponse;
				if (checkBean.getCode() == 0) {// 成功
					// 基本信息
					ArrayList<DispayItem> infoList = new ArrayList<DispayItem>();
					DispayItem di = new DispayItem(getString(R.string.order_no),
							checkBean.getOrder_id());
					infoList.add(di);
					// Captured for the pay request.
					order_id = checkBean.getOrder_id();
					DispayItem di1 = new DispayItem(
							getString(R.string.order_status_2),
							checkBean.getStatus());
					infoList.add(di1);
					
					DispayItem di21 = new DispayItem(
							getString(R.string.check_time), checkBean.getDate());
					infoList.add(di21);
					
					// need_pre_ar "true" (as the booking sends it) counts as yes. Only then is the
					// shop row added, so the rows below it shift down by one.
					int need=0;
					String answer=getString(R.string.no);
					if ("true".equalsIgnoreCase(checkBean.getNeed_pre_ar())) {
						need=1;
						answer=getString(R.string.yes);
					}

					DispayItem di4 = new DispayItem(getString(R.string.check_in_shop),
							answer);
					infoList.add(di4);

					if (1==need) {
						DispayItem di2 = new DispayItem(getString(R.string.shop),
								checkBean.getShop_name());
						di2.setFlash(2, null);
						di2.setHint(true);
						infoList.add(di2);
					}
					
					DispayItem di3 = new DispayItem(getString(R.string.check_station),
							checkBean.getStation_name());
					// Flash type 3 sends the station row to the map, using the check detail's
					// address and jd/wd.
					di3.setFlash(3, null);
					di3.setHint(true);
					infoList.add(di3);
					
					DispayItem di5 = new DispayItem(getString(R.string.upkeep_item_price2),
							checkBean.getPrice());
					infoList.add(di5);
					price = checkBean.getPrice();
					
					DispayItem di6 = new DispayItem(
							getString(R.string.Message), UiHelper.getString(
									this, checkBean.getMessage()));
					infoList.add(di6);

					adapter.update(infoList, R.layout.item_title_title80dp_item);
				}
			}
		}else if ("InsuranceOrderDetail".equals(baseResponse
				.getMethodName())) {// 保险单详情
			if (baseResponse.getReturnCode() == 0) {
				insuranceBean = (OrderInsuranceDetailResponseBean) baseResponse.objResponse;
				if (insuranceBean.getCode() == 0) {// 成功
					// 基本信息
					ArrayList<DispayItem> infoList = new ArrayList<DispayItem>();
					DispayItem di = new DispayItem(getString(R.string.order_no),
							insuranceBean.getOrder_id());
					infoList.add(di);
					order_id = insuranceBean.getOrder_id();
					DispayItem di1 = new DispayItem(
							getString(R.string.order_status_2),
							insuranceBean.getStatus());
					infoList.add(di1);
					String day = insuranceBean.getDate();
					DispayItem di2 = new DispayItem(getString(R.string.ins_time),
							day);
					infoList.add(di2);
					DispayItem di21 = new DispayItem(getString(R.string.company_type),
							insuranceBean.getShop_name());
					// The shop name appears under the company-type label for insurance.
					infoList.add(di21);
					
					DispayItem di3 = new DispayItem(getString(R.string.road_haul),
							insuranceBean.getOrder_miles());
					infoList.add(di3);
					DispayItem di4 = new DispayItem(getString(R.string.ins_item),
							insuranceBean.getIns_num()
							+ getString(R.string.Xiang));
					// Flash type 5 opens a plain list of the insured item names.
					di4.setFlash(5, null);
					di4.setHint(true);
					infoList.add(di4);

					DispayItem di5 = new DispayItem(getString(R.string.upkeep_item_price2),
							insuranceBean.getPrice());
					infoList.add(di5);
					// Captured so the pay dialog can offer and send this amount.
					price = insuranceBean.getPrice();
					
					DispayItem di6 = new DispayItem(
							getString(R.string.contact), insuranceBean.getContact());
					infoList.add(di6);
					DispayItem di61 = new DispayItem(
							getString(R.string.phone), insuranceBean.getContact_tel());
					infoList.add(di61);
					
					DispayItem di7 = new DispayItem(
							getString(R.string.Message), UiHelper.getString(
									this, insuranceBean.getMessage()));
					infoList.add(di7);
					
					adapter.update(infoList, R.layout.item_title_title80dp_item);
				}
			}
		} else if ("pay".equals(baseResponse
				.getMethodName())) {// 付款
			// Success shows the balance left; a refusal (e.g. a short balance) is toasted by super.
			PayResponseBean bean = (PayResponseBean) baseResponse.objResponse;
			if (baseResponse.getReturnCode() == 0 && bean.getCode() == 0) {
				ToastHelper.defaultHint(this, "支付成功，账户余额" + bean.getBalance_money() + "元");
			}
		} else if ("CarFinishOrder".equals(baseResponse
				.getMethodName())) {// 某车的完成订单列表

			if (baseResponse.getReturnCode() == 0) {
				OrderBookRespBean bean = (OrderBookRespBean) baseResponse.objResponse;
				if (bean.getCode() == 0) {// 成功
					// 基本信息
					odList = new ArrayList<OrderBookRespBean.OrderDetail>();
					odList.addAll(bean.getAr_list());
					odList.addAll(bean.getBook_list());
					odList.addAll(bean.getIns_list());
					odList.addAll(bean.getWash_list());
					// Switches to the order-row layout. Type 52 clicks never treat these rows as
					// DispayItem.
					adapter.update(odList, R.layout.item_title_sub80dp);
				}
			}
		} else if ("WashInfo".equals(baseResponse
				.getMethodName())) {// 刷新洗车单排队信息

			if (baseResponse.getReturnCode() == 0) {
				OrderWashInfoResponseBean bean = (OrderWashInfoResponseBean) baseResponse.objResponse;
				if (bean.getCode() == 0) {// 成功
					// Only the queue text is replaced; the rest of the stored wash detail is
					// redrawn unchanged.
					washBean.setQueue_info(bean.getOrder_info());
					dealWashBean();
				}
			}
		}
		// Runs after the local handling, so super sees every reply, both handled and unmatched.
		super.dealResult(msg);
	}

	/**
	 * Builds the wash rows from washBean, so washBean must already be set. Both the detail reply
	 * and the queue refresh call it, and each call also refreshes order_id and price.
	 */
	private void dealWashBean() {
		// 基本信息
		ArrayList<DispayItem> infoList = new ArrayList<DispayItem>();
		DispayItem di = new DispayItem(getString(R.string.order_no),
				washBean.getOrder_id());
		infoList.add(di);
		order_id = washBean.getOrder_id();
		DispayItem di1 = new DispayItem(getString(R.string.order_status_2),
				washBean.getStatus());
		infoList.add(di1);
		String day = washBean.getDay();
		if (!TextUtils.isEmpty(day) && day.length() > 5) {
			day = day.substring(5) + " ";
		}
		DispayItem di2 = new DispayItem(getString(R.string.wash_time), day
				+ washBean.getHour());
		infoList.add(di2);
		DispayItem di21 = new DispayItem(getString(R.string.rank_info),
				washBean.getQueue_info());
		// Only orders other than finished ones (type 53) get flash type 1 with this activity as
		// listener; the tvFlash case in onClick sends the refresh.
		if (53 != type) {
			di21.setFlash(1, this);
		}
		infoList.add(di21);
		DispayItem di3 = new DispayItem(getString(R.string.shop),
				washBean.getShop_name());
		di3.setFlash(2, null);
		di3.setHint(true);
		infoList.add(di3);

		DispayItem di4 = new DispayItem(
				getString(R.string.road_haul),
				washBean.getOrder_miles()
						+ getString(R.string.km));
		infoList.add(di4);
		
		DispayItem di5 = new DispayItem(
				getString(R.string.work_time),
				washBean.getTime_minute()
						+ getString(R.string.time1));
		infoList.add(di5);
		
		DispayItem di6 = new DispayItem(getString(R.string.upkeep_item_price2),
				washBean.getPrice() + getString(R.string.Yuan));
		infoList.add(di6);
		price = washBean.getPrice();

		DispayItem di7 = new DispayItem(getString(R.string.Message),
				UiHelper.getString(this, washBean.getMessage()));
		infoList.add(di7);

		DispayItem di8 = new DispayItem(getString(R.string.invoiceTitle),
				UiHelper.getString(this, washBean.getReceipt_title()));
		infoList.add(di8);
		// Wash rows use their own flash layout, unlike the other detail kinds.
		adapter.update(infoList, R.layout.item_title_title80dp_flash);
	}

	/**
	 * For type 52, a tap opens this activity again as type 53 for the tapped order. For types 51
	 * and 53, the tapped row's flash type decides: 2 and 3 open a map, 4 and 5 open item lists,
	 * and any other type does nothing.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (52 == type && odList != null) {
			Intent intent = new Intent(this, OrderBrowseActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("type", 53);
			Bundle bundle = new Bundle();
			bundle.putSerializable("order_detail", odList.get(position));
			intent.putExtras(bundle);
			this.startActivity(intent);
		}
		if ((51 == type || 53 == type)
				&& adapter != null) {
			AllShopsListRespBean.Shop tShop = null;
			// Rows are DispayItem objects here, because types 51 and 53 fill the adapter only
			// through the detail branches.
			DispayItem di = (DispayItem) adapter.getItem(position);
			if (2 == di.getFlashType()) {// 去店铺地图
				// The shop's name, address and jd/wd come from whichever detail matches subType.
				// Insurance has no shop case, so tShop stays null for it.
				if (subType == 61
						&& serverBean != null) {
					tShop = new AllShopsListRespBean.Shop();
					tShop.setName(serverBean.getShop_name());
					tShop.setAddress(serverBean.getAddress());
					tShop.setJd(serverBean.getJd());
					tShop.setWd(serverBean.getWd());
				} else if (subType == 62
						&& washBean != null) {
					tShop = new AllShopsListRespBean.Shop();
					tShop.setName(washBean.getShop_name());
					tShop.setAddress(washBean.getAddress());
					tShop.setJd(washBean.getJd());
					tShop.setWd(washBean.getWd());
				} else if (subType == 63
						&& checkBean != null) {
					tShop = new AllShopsListRespBean.Shop();
					tShop.setName(checkBean.getShop_name());
					tShop.setAddress(checkBean.getAddress());
					tShop.setJd(checkBean.getJd());
					tShop.setWd(checkBean.getWd());
				}
			}else if (3 == di.getFlashType()) {//去车检站地图
				tShop = new AllShopsListRespBean.Shop();
				tShop.setName(checkBean.getStation_name());
				tShop.setAddress(checkBean.getAddress());
				tShop.setJd(checkBean.getJd());
				tShop.setWd(checkBean.getWd());
			} else if (5 == di.getFlashType()) {// 去保险项目列表
				if (insuranceBean!=null&&insuranceBean.getIns_list()!=null) {
					ArrayList<String> infoList=new ArrayList<String>();
					// Only the item names are passed on.
					for (OrderInsuranceDefaultInfoResponseBean.Items i : insuranceBean.getIns_list()) {
						infoList.add(i.getName());
					}
					Intent intent = new Intent(this,
							com.pridera.view.ListActivity.class);
					intent.putExtra("title", getString(R.string.item));
					intent.putStringArrayListExtra("list", infoList);
					this.startActivity(intent);
				}
			}else if (4 == di.getFlashType()) {// 去保养项目列表
				if (serverBean != null && serverBean.getSvc_list()!=null) {
					Intent intent = new Intent(this,
							OrderServerItemActivity.class);
					intent.putExtra("type", 72);
					intent.putExtra("title", getString(R.string.item));
					ArrayList<OrderServerRespBean.Types> infoList = new ArrayList<OrderServerRespBean.Types>();
					for (OrderServerDetailResponseBean.Svc svc : serverBean.getSvc_list()) {
						// Each maintenance item is copied into the booking screen's Types with its
						// selection cleared, and sent under type 72.
						OrderServerRespBean.Types t = new OrderServerRespBean.Types();
						t.setId(svc.getSvc_id());
						t.setName(svc.getName());
						t.setDescription(svc.getDesc());
						t.setPrice(svc.getPrice());
						t.setPic(svc.getPic());
						t.setSelect(false);
						infoList.add(t);
					}
					Bundle bundle = new Bundle();
					bundle.putSerializable("server_type", infoList);
					intent.putExtras(bundle);
					this.startActivity(intent);
				}
			}
			// tShop is set only by the shop and station rows, so flash types 4 and 5 never open
			// the map.
			if (tShop != null) {
				Intent intent = new Intent(this, ShopMapActivity.class);
				intent.putExtra("shop", tShop);
				this.startActivity(intent);
			}
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btnPay:// 支付
			// Needs a price from a detail reply. The dialog reports its buttons through
			// onClick(View, Object).
			if (!TextUtils.isEmpty(price)) {
				DialogHelper.payDialog(this, price, this);
			}
			break;
		case R.id.btnModify: {// 修改
			// Editing opens only when the matching detail's isEdit is "1". The edit screen gets
			// the full detail plus od's car and order ids, and this screen finishes after
			// launching it.
			Intent intent = null;
			Bundle bundle = new Bundle();
			if (subType == 61
					&& serverBean != null) {
				if ("1".equalsIgnoreCase(serverBean.getIsEdit())) {
					intent = new Intent(this, OrderServerCarActivity.class);
					intent.putExtra("type", 91);
					bundle.putSerializable("order_detail", serverBean);
				}
			} else if (subType == 62
					&& washBean != null) {
				if ("1".equalsIgnoreCase(washBean.getIsEdit())) {
					intent = new Intent(this, OrderWashCarActivity.class);
					intent.putExtra("type", 92);
					bundle.putSerializable("order_detail", washBean);
				}
			} else if (subType == 63
					&& checkBean != null) {
				if ("1".equalsIgnoreCase(checkBean.getIsEdit())) {
					intent = new Intent(this, OrderCheckCarActivity.class);
					intent.putExtra("type", 93);
					bundle.putSerializable("order_detail", checkBean);
				}
			}else if (subType == 64
					&& insuranceBean != null) {
				if ("1".equalsIgnoreCase(insuranceBean.getIsEdit())) {
					intent = new Intent(this, OrderInsuranceActivity.class);
					intent.putExtra("type",
							94);
					bundle.putSerializable("order_detail", insuranceBean);
				}
			}
			if (intent != null) {
				intent.putExtra("car_id", od.getCar_id());
				intent.putExtra("order_id", od.getOrder_id());
				intent.putExtras(bundle);
				this.startActivity(intent);
				finish();
			}
		}
			break;
		case R.id.btnDeleteOrder: {// 删除订单
			// On OK, the delete is sent only when the matching detail's isCancel is "1"; the
			// delete reply then closes the screen.
			if (od != null && !TextUtils.isEmpty(od.getOrder_id())) {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle(getString(R.string.del_order_hint));
				builder.setPositiveButton(getString(R.string.OK),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int whichButton) {
								if (subType == 61
										&& serverBean != null) {
									if ("1".equalsIgnoreCase(serverBean.getIsCancel())) {
										RequestManager.getServerOrderDelete(OrderBrowseActivity.this,
												new BaseOrderIdRequestBean(serverBean.getOrder_id()));
									}
								} else if (subType == 62
										&& washBean != null) {
									if ("1".equalsIgnoreCase(washBean.getIsCancel())) {
										RequestManager.getWashOrderDelete(OrderBrowseActivity.this,
												new BaseOrderIdRequestBean(washBean.getOrder_id()));
									}
								} else if (subType == 63
										&& checkBean != null) {
									if ("1".equalsIgnoreCase(checkBean.getIsCancel())) {
										RequestManager.getCheckOrderDelete(OrderBrowseActivity.this,
												new BaseOrderIdRequestBean(checkBean.getOrder_id()));
									}
								} else if (subType == 64
										&& insuranceBean != null) {
									if ("1".equalsIgnoreCase(insuranceBean.getIsCancel())) {
										RequestManager.getInsuranceOrderDelete(OrderBrowseActivity.this,
												new BaseOrderIdRequestBean(insuranceBean.getOrder_id()));
									}
								}
							}
						});
				builder.setNegativeButton(getString(R.string.s_cancel),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int whichButton) {
								// Canceled.
							}
						});
				builder.create().show();
			}
		}
			break;
		case R.id.btnRemarked: {// 评价
			// The comment screen gets a type from 101 to 104 matching subType; with no matching
			// detail it opens with neither extra set.
			Intent intent = new Intent(this, CommentActivity.class);
			Bundle bundle = new Bundle();
			if (subType == 61
					&& serverBean != null) {
				intent.putExtra("type", 101);
				bundle.putSerializable("order_detail", serverBean);
			} else if (subType == 62
					&& washBean != null) {
				intent.putExtra("type", 102);
				bundle.putSerializable("order_detail", washBean);
			} else if (subType == 63
					&& checkBean != null) {
				intent.putExtra("type", 103);
				bundle.putSerializable("order_detail", checkBean);
			}else if (subType == 64
					&& insuranceBean != null) {
				intent.putExtra("type", 104);
				bundle.putSerializable("order_detail", insuranceBean);
			}
			intent.putExtras(bundle);
			this.startActivity(intent);
		}
			break;
		case R.id.tvFlash:// 刷新排队
			// Uses the order_id from the last wash detail; the WashInfo reply updates washBean and
			// redraws the rows.
			RequestManager.doFlashWashInfo(this, new BaseOrderIdRequestBean(
					order_id));
			break;
		default:
			// Any other clicked view id closes the screen.
			finish();
			break;
		}
	}

	@Override
	public void onClick(View view, Object value) {
		switch (view.getId()) {
		case R.id.btnOk: {
			// The same price is sent in both amount positions of the request; the pay reply branch
			// in dealResult reports the remaining balance.
			PayRequestBean requestBean = new PayRequestBean(order_id, price,
					price);
			RequestManager.doPay(this, requestBean);
		}
			break;
		default:
			// Any other dialog button id closes this screen.
			finish();
			break;
		}
	}
}
