/*
 * Runs a two-step car wash order screen over a fixed four-row list: shop, date and hour, invoice
 * title and message. In new-order mode it loads defaults from the server and lets each row be
 * picked in another activity. Next sends a draft order, and Submit then confirms it by the order
 * id the server returned. In edit mode the rows come from a passed order detail, only the invoice
 * title and message can change, and Submit sends an edit. The mode code read in initArg picks the
 * branch in every handler, and the wait flag blocks a second Next or Submit until the server
 * replies.
 */
package com.pridera.view;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.pridera.R;
import com.pridera.PrideraApplication;
import com.pridera.model.RequestManager;
import com.pridera.model.bean.AllShopsListRespBean;
import com.pridera.model.bean.BaseOrderIdRequestBean;
import com.pridera.model.bean.BaseResponseBean;
import com.pridera.model.bean.NewOrderGetDayRespBean;
import com.pridera.model.bean.NewOrderGetTimeRespBean;
import com.pridera.model.bean.OrderDefaultInfoRequestBean;
import com.pridera.model.bean.OrderDefaultInfoResponseBean;
import com.pridera.model.bean.OrderEditRequestBean;
import com.pridera.model.bean.OrderRespBean;
import com.pridera.model.bean.OrderSubmitResponseBean;
import com.pridera.model.bean.OrderWashDetailResponseBean;
import com.pridera.model.bean.OrderWashRequestBean;
import com.pridera.model.bean.UserCarResponseBean;
import com.pridera.model.manager.BaseResponse;
import com.pridera.utils.DealHelper;
import com.pridera.utils.DialogHelper;
import com.pridera.view.type.DispayItem;
import com.pridera.view.widget.CommonAdapter;

import java.util.ArrayList;

public class OrderWashCarActivity extends HttpActivity implements View.OnClickListener,AdapterView.OnItemClickListener{
	
	private ListView lv;
	private CommonAdapter adapter;
	private Button btnNext;
	private View llBtnConfirm;
	private TextView tvName,tvHint;
	/**
	 * Set just before a WashOrder, WashSubmint or WashOrderEdit request and cleared when that
	 * reply arrives, so repeated taps send nothing.
	 */
	private boolean wait;
	
	private UserCarResponseBean.Car car;
	private String city;
	private AllShopsListRespBean.Shop shop;
	/**
	 * Filled only by the date picker result (request code 601); time's getDate_hour() is what Next
	 * sends, not the row text.
	 */
	private NewOrderGetDayRespBean.ShopDay day;
	private NewOrderGetTimeRespBean.ShopTime time;
	//存储需要显示的数据
	private ArrayList<DispayItem> wiList =new ArrayList<DispayItem>();
	/**
	 * Order id returned by the WashOrder reply, sent back by Submit in new-order mode.
	 */
	private String order_id_for_submint;
	/**
	 * Layout codes for switchUI only, distinct from the mode codes 74 and 92 held in type.
	 */
	public static final int new_wash_car=6;
	public static final int confirm_wash_car=7;
	private int type;//如果是已洗车list进来的时间 有选洗车项 则处于确认界面
	private OrderWashDetailResponseBean washBean;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_car_wash);
		initView();
	}
	
	private void initView() {
		// Must run first so type is set and wiList holds its rows before the adapter and the mode
		// switch below use them.
		initArg();
		lv = (ListView)findViewById(R.id.listView);
		tvName = (TextView)findViewById(R.id.tvName);
		tvHint = (TextView)findViewById(R.id.tvHint);
		llBtnConfirm = findViewById(R.id.llBtnConfirm);
		btnNext = (Button)findViewById(R.id.btnNext);
		adapter = new CommonAdapter(this, R.layout.item_title_title80dp_item);
		lv.setAdapter(adapter);
		adapter.update(wiList);
		lv.setOnItemClickListener(this);
		String[] t = getResources().getStringArray(R.array.car_option);
		setTitleText(t[0]);
		
		// Maps mode code to layout code; any other type leaves the layout as inflated.
		if (74 == type) {
			switchUI(new_wash_car);
		}else if (92 == type) {
			switchUI(confirm_wash_car);
		}
		
		if(car != null){
			tvName.setText(car.getCarName());
		}
		if (74 == type) {
			// The defaults request carries the car id, the city and the application's position as
			// longitude and latitude strings; its reply is handled in dealResult under
			// WashDefaultInfo.
			LatLng latlng = ((PrideraApplication) getApplication()).getLatLng(
					null, false);
			OrderDefaultInfoRequestBean requestBean = new OrderDefaultInfoRequestBean(
					car.getCarId(), city, "" + latlng.longitude, ""
							+ latlng.latitude);
			RequestManager.getWashDefaultInfo(this, requestBean);
		}
		
	}
	
	
	private void initArg() {
		Intent intent = getIntent();
		if (intent != null) {
			// With no "type" extra the screen opens in new-order mode.
			type = intent.getIntExtra("type", 74);
			Bundle data = intent.getExtras();
			if (data != null) {
				car = (UserCarResponseBean.Car)data.getSerializable("car");
				city = data.getString("city");
				washBean = (OrderWashDetailResponseBean) data.getSerializable("order_detail");
			}
		}
		// Rows start with titles only and are filled later by the defaults reply and the pickers;
		// every handler reaches them by index 0 to 3, so this order must not change.
		if (74 == type) {
			//添加 门店 时间  发票抬头 留言
			DispayItem wi0 = new DispayItem(getString(R.string.order_shop));
			wiList.add(wi0);
			DispayItem wi1 = new DispayItem(getString(R.string.order_date));
			wiList.add(wi1);
			DispayItem wi2 = new DispayItem(getString(R.string.order_invoice));
			wiList.add(wi2);
			DispayItem wi3 = new DispayItem(getString(R.string.order_message));
			wiList.add(wi3);
		}else if (92 == type && washBean != null) {
			// 添加门店 时间  发票抬头 留言  ,可编辑的是 留言  发票抬头  其他不可编辑
			DispayItem wi0 = new DispayItem(getString(R.string.order_shop),washBean.getShop_name());
			// Flash type 2 is what onItemClick checks before opening the shop on a map.
			wi0.setFlash(2, null);
			wi0.setHint(true);
			wiList.add(wi0);
			String day = washBean.getDay();
			//当时间的格式为2016-05-21的时候 将年份去除只显示05-21
			if (!TextUtils.isEmpty(day) && day.length() > 5) {
				day = day.substring(5) + " ";
			}
			DispayItem wi1 = new DispayItem(getString(R.string.order_date),day+washBean.getHour());
			wiList.add(wi1);
			DispayItem wi2 = new DispayItem(getString(R.string.order_invoice),washBean.getReceipt_title());
			wiList.add(wi2);
			DispayItem wi3 = new DispayItem(getString(R.string.order_message),washBean.getMessage());
			wiList.add(wi3);
		}
		
	}
	
	//处理网络请求返回的数据
	@Override
	public void dealResult(Message msg) {
		// Loading ends before dispatching on the reply's method name, whatever the outcome.
		endLoading();
		BaseResponse baseResponse = DealHelper.getBaseResponse(msg);
		//提交 订单申请 后 返回的数据
		if ("WashOrder".equals(baseResponse.getMethodName())) {
			// Cleared before checking the return code, so Next works again after a failed request
			// too.
			wait = false;
			if(baseResponse.getReturnCode() == 0){
				OrderRespBean bean = (OrderRespBean)baseResponse.objResponse;
				if (bean.getCode() == 0) {
					// On success the screen moves to the Submit step, keeping the new order id for
					// it.
					switchUI(confirm_wash_car);
					order_id_for_submint = bean.getOrder_id();
				}else {
					DialogHelper.noteShow(this, bean.getMsg());
				}
			}
		}else if ("WashDefaultInfo".equals(baseResponse.getMethodName())) {
			//默认的各种 选项 如 门店 发票抬头等信息
			if(baseResponse.getReturnCode() == 0){
				OrderDefaultInfoResponseBean bean = (OrderDefaultInfoResponseBean)baseResponse.objResponse;
				if (bean.getCode() == 0) {
					// Only the shop and invoice rows get defaults; the date row stays empty until
					// picked.
					DispayItem wi0 = wiList.get(0);
					wi0.setValue(bean.getShop_name());
					// A shop object is built so the shop check in Next and in the date row passes
					// without opening the shop picker.
					if (shop == null) shop = new AllShopsListRespBean.Shop();
					try {
						// If the shop id is not numeric, valueOf throws before setName, so the
						// shop keeps neither field but stays non-null.
						shop.setId(Integer.valueOf(bean.getShop_id()));
						shop.setName(bean.getShop_name());
					} catch (Exception e) {
						e.printStackTrace();
					}
					tvHint.setText(bean.getTip());
					//添加默认的 发票抬头
					DispayItem wi2 = wiList.get(2);
					wi2.setValue(bean.getLast_receipt_title());
					adapter.notifyDataSetChanged();
				}else {
					
					DialogHelper.noteShow(this, bean.getMsg());
				}
			}
		}else if ("WashSubmint".equals(baseResponse.getMethodName())) {
			//最终提交 新订单申请返回的数据
			wait = false;
			if(baseResponse.getReturnCode() == 0){
				OrderSubmitResponseBean bean = (OrderSubmitResponseBean)baseResponse.objResponse;
				if (bean.getCode() == 0) {
					// The dialog's button closes the screen, ending the order flow.
					DialogHelper.noteShow(this, bean.getTip(),getString(R.string.submit),new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							finish();
						}
					});
				}
			}
		}else if ("WashOrderEdit".equals(baseResponse.getMethodName())) {
			//编辑信息 后 返回的数据
			wait = false;
			if(baseResponse.getReturnCode() == 0){
				BaseResponseBean bean = (BaseResponseBean)baseResponse.objResponse;
				if (bean.getCode() == 0) {
					// A successful edit closes the screen at once with no dialog.
					finish();
				}
			}
		}
		// The base handler runs after this screen's handling of every reply.
		super.dealResult(msg);
	}
	
	//listView的 点击事件
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int postion, long id) {

		// Positions match the row order built in initArg.
		switch (postion) {
		case 0:
			//选择 门店 
			if (74 == type) {
				Intent intent = new Intent(this, ListCommonActivity.class);
				intent.putExtra("api_key", "WashShop");
				intent.putExtra("city", city);
				startActivityForResult(intent, 600);
			}else if (92 == type && washBean != null) {
				// 第一项的 点击事件 若存在 则显示门店到地图上
				DispayItem di = (DispayItem) adapter.getItem(postion);
				if (2 == di.getFlashType()) {
					AllShopsListRespBean.Shop tShop = new AllShopsListRespBean.Shop();
					tShop.setName(washBean.getShop_name());
					tShop.setAddress(washBean.getAddress());
					tShop.setJd(washBean.getJd());
					tShop.setWd(washBean.getWd());
					Intent it = new Intent(this, ShopMapActivity.class);
					it.putExtra("shop", tShop);
					startActivity(it);
				}
			}
			break;
		case 1:
			//选择时间
			if (74 == type) {
				// The date picker needs a chosen shop, since it is queried by that shop's id.
				if (DialogHelper.checkShop(this, shop)) {
					Intent intent = new Intent(this, ListCommonActivity.class);
					intent.putExtra("shop_id", ""+shop.getId());
					intent.putExtra("api_key", "WashDay");
					intent.putExtra("city", city);
					startActivityForResult(intent, 601);
				}
			}
			break;
		case 2:
			//选择 发票抬头
			DispayItem wi2 = wiList.get(2);
			Intent intent = new Intent(this, InvoiceTitleListActivity.class);
			// The row's current text is passed so the picker can start from it; rows 2 and 3 open
			// in both modes.
			intent.putExtra("value", ""+wi2.getSub());
			startActivityForResult(intent, 1050);
			break;
		case 3:
			//选择 留言
			DispayItem wi3 = wiList.get(3);
			Intent it = new Intent(this, OrderNotesEditActivity.class);
			it.putExtra("value", ""+wi3.getSub());
			startActivityForResult(it, 1051);
			break;

		default:
			break;
		}
		
	}
	
	//按钮的点击事件
	@Override
	public void onClick(View v) {
		if (R.id.btnNext == v.getId()) {
			//下一步按钮点击执行的事件,
			if(!wait){
				// A draft goes out only when a shop is set and the date row passes the time check.
				if (DialogHelper.checkShop(this, shop)) {
					DispayItem wi1 = wiList.get(1);
					if (DialogHelper.checkTime(this, wi1.getSub())) {
						wait = true;
						OrderWashRequestBean requestBean = new OrderWashRequestBean(car.getCarId(), ""+shop.getId(), time.getDate_hour());
						DispayItem wi2 = wiList.get(2);
						DispayItem wi3 = wiList.get(3);
						// Invoice title and message text are taken from rows 2 and 3 at the moment
						// of sending.
						requestBean.update(wi2.getSub(), wi3.getSub());
						RequestManager.addWashOrder(this, requestBean); 
					}
				}
			}
		}else if (R.id.btnSubmit == v.getId()) {
			//提交按钮点击事件
			if (74 == type) {
				//提交新建的洗车 订单 申请
				if (!wait) {
					wait = true;
					// Confirms the draft by the id saved from the WashOrder reply.
					BaseOrderIdRequestBean requestBean = new BaseOrderIdRequestBean(order_id_for_submint);
					RequestManager.doWashOrderSubmint(this, requestBean);
				}
			}else if (92 == type) {
				//编辑 已下单的洗车 订单信息
				if (!wait) {
					wait = true;
					DispayItem wi2 = wiList.get(2);
					DispayItem wi3 = wiList.get(3);
					// In edit mode only the invoice title and message are sent, under the id from
					// the passed order detail.
					OrderEditRequestBean requestBean = new OrderEditRequestBean(washBean.getOrder_id(), wi2.getSub(), wi3.getSub());
					RequestManager.editWashOrder(this, requestBean);
				}
			}
		}else if (R.id.btnCancel == v.getId()) {
			finish();
		}
	}
	
	//其他 activity回调的数据  有返回数据的为-1
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// -1 is RESULT_OK; a cancelled picker leaves every row as it was.
		if (-1 == resultCode) {
			// An edit after the first step goes back to it, so the order is sent again with the edit.
			if (74 == type) switchUI(new_wash_car);
			if (requestCode == 600) {
				//选择门店 的回调
				if (data != null) {
					Bundle b = data.getExtras();
					if (b != null) {
						// The picked shop replaces any default shop, so later date picks and Next
						// use its id.
						shop = (AllShopsListRespBean.Shop)b.getSerializable("shop");
						DispayItem item = wiList.get(0);
						item.setValue(shop.getName());
						adapter.notifyDataSetChanged();
					}
				}
			}else if(requestCode == 601){
				//选择时间的 回调
				if (data != null) {
					Bundle b = data.getExtras();
					if (b != null) {
						day = (NewOrderGetDayRespBean.ShopDay)b.getSerializable("day");
						time = (NewOrderGetTimeRespBean.ShopTime)b.getSerializable("time");
						DispayItem item = wiList.get(1);
						// The row shows day and hour joined by a space, while the separate day and
						// time fields keep the picked objects.
						item.setValue(day.getDay()+" "+time.getHour());
						adapter.notifyDataSetChanged();
					}
				}
			}else if(requestCode == 1050){
				//选择 发票抬头的 回调
				if (data != null) {
					String invoice = data.getStringExtra("invoice");
					DispayItem item = wiList.get(2);
					item.setValue(invoice);
					adapter.notifyDataSetChanged();
				}
			}else if(requestCode == 1051){
				//选择 留言 的回调
				if (data != null) {
					String text = data.getStringExtra("text");
					DispayItem item = wiList.get(3);
					item.setValue(text);
					adapter.notifyDataSetChanged();
				}
			}
		}
		// The base class still sees every result, including cancelled ones.
		super.onActivityResult(requestCode, resultCode, data);
	}


	//根据需要 切换 界面的 方法
	private void switchUI(int type) {
		if (new_wash_car == type) {//创建新订单时执行
			tvHint.setVisibility(View.VISIBLE);
			btnNext.setVisibility(View.VISIBLE);
			llBtnConfirm.setVisibility(View.GONE);
			RelativeLayout.LayoutParams rlp =  (android.widget.RelativeLayout.LayoutParams) lv.getLayoutParams();
			// Anchors the list above whichever bottom control is shown; adding ABOVE again
			// replaces the earlier anchor, so switching back and forth keeps a single rule.
			rlp.addRule(RelativeLayout.ABOVE, btnNext.getId());
			lv.setLayoutParams(rlp);
		}else if (confirm_wash_car == type) {//确认修改该订单时执行
			tvHint.setVisibility(View.VISIBLE);
			btnNext.setVisibility(View.GONE);
			llBtnConfirm.setVisibility(View.VISIBLE);
			RelativeLayout.LayoutParams rlp =  (android.widget.RelativeLayout.LayoutParams) lv.getLayoutParams();
			rlp.addRule(RelativeLayout.ABOVE, llBtnConfirm.getId());
			lv.setLayoutParams(rlp);
		}
	}

}
