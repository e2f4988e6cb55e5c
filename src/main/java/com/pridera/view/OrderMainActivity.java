/*
 * Collects the details of a new service booking for one car, one row per field, and sends the
 * booking request. Tapping a row opens a picker activity, using the row position as the request
 * code. onActivityResult then writes the returned value both into the row's "Value" entry and into
 * the static order, which OrderPreViewActivity reads afterwards. The submit button only sends the
 * request once the city, item, shop and date rows are filled. A code-0 reply stores the server
 * order id on the order and opens the preview screen.
 */
package com.pridera.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.pridera.R;
import com.pridera.config.PrideRaConfig;
import com.pridera.model.RequestManager;
import com.pridera.model.bean.BaseResponseBean;
import com.pridera.model.bean.NewOrderBookRequestBean;
import com.pridera.model.bean.NewOrderBookRespBean;
import com.pridera.model.db.entity.Order;
import com.pridera.model.db.entity.ServiceItem;
import com.pridera.model.manager.BaseResponse;
import com.pridera.utils.DealHelper;
import com.pridera.utils.DialogHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class OrderMainActivity extends HttpActivity implements
		AdapterView.OnItemClickListener, View.OnClickListener {
	/**
	 * Intent extra key; onCreate reads this key as a string and parses it into the order's car id.
	 */
	public static final String NEW_ORDER_CAR_ID = "NEW_ORDER_CAR_ID";
	
	/**
	 * Row positions in datalist, in the order bindData adds them; they also serve as request
	 * codes, so each must match its row index.
	 */
	private static final int Order_Index_City = 0;
	private static final int Order_Index_Item = 1;
	private static final int Order_Index_Shop = 2;
	private static final int Order_Index_Date = 3;
	private static final int Order_Index_invoiceTitle = 4;
	private static final int Order_Index_Message = 5;
	
	/**
	 * One map per list row: "Name" holds a string resource id and "Value" holds the text shown; an
	 * empty "Value" means the field is unset.
	 */
	private List<HashMap<String, Object>> datalist;
	private SimpleAdapter mAdapter;
	
	/**
	 * Static so OrderPreViewActivity can read the same order directly. Each new form starts a new
	 * one.
	 */
	public static Order order = new Order();
	public static ArrayList<ServiceItem> service_list = new ArrayList<ServiceItem>();
	
	/**
	 * Service item ids last chosen, sent back to ServiceItemSelector so it can show them checked.
	 */
	private ArrayList<Integer> service_checked;
	/**
	 * Starts at -1, is set to 0 when the selection comes back empty, and otherwise takes the
	 * "Cost" extra, which itself falls back to -1.
	 */
	private int service_cost;
	private TextView order_text;
	private String car_name;
	
	public OrderMainActivity() {
		datalist = new ArrayList<HashMap<String, Object>>();
		service_checked = new ArrayList<Integer>();
		service_cost = -1;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_order_main);
		car_name = getIntent().getStringExtra("NEW_ORDER_CAR_NAME");
		// Replaces the shared order before anything is stored, so fields from an earlier form do
		// not carry over; the car id extra must be a numeric string, since Integer.parseInt throws
		// otherwise.
		order = new Order();
		order.setorderCar(Integer.parseInt(getIntent().getStringExtra("NEW_ORDER_CAR_ID")));
		setTitleText(R.string.order);
		
		ListView list = (ListView) findViewById(R.id.order_list);
		Button bt = (Button) findViewById(R.id.order_main_action);
		order_text = (TextView) findViewById(R.id.order_text);
		// Header reads as the order_for text, then the car name, then the order_text text.
		order_text.setText(new StringBuilder(getResources().getString(R.string.order_for)).append(car_name).append(getResources().getString(R.string.order_text)).toString());
		bt.setOnClickListener(this);
		
		bindData();
		mAdapter = new SimpleAdapter(this, datalist, R.layout.edit_list_item,
				new String[] { "Name", "Value" }, new int[] {
						R.id.edit_item_name, R.id.edit_item_value });
		list.setAdapter(mAdapter);
		// For the name view, the bound value is a string resource id, shown with a trailing colon.
		// Returning false for every other view leaves the value text to the adapter's default
		// binding.
		mAdapter.setViewBinder(new SimpleAdapter.ViewBinder() {
			
			@Override
			public boolean setViewValue(View view, Object data, String textRepresentation) {
				boolean charge = false;
				if (view.getId() == R.id.edit_item_name) {
					TextView name_view = (TextView) view;
					Integer res_id = (Integer) data;
					
					String text = getResources().getText(res_id) + ":";
					name_view.setText(text);
					
					charge = true;
				}
				
				return charge;
			}
		});
		list.setOnItemClickListener(this);
	}

	/**
	 * A successful submit on the preview screen sets this flag, so coming back here closes the
	 * form instead of showing a stale booking.
	 */
	@Override
	public void onStart() {
		//订单已提交后关闭预约界面
		if(PrideRaConfig.getInstance().isFlashCarDetail()) {
        	this.finish();
        }
		super.onStart();
	}

	/**
	 * Builds the six rows in the Order_Index_* order; the message row starts with hint text rather
	 * than an empty value.
	 */
	private void bindData() {

		HashMap<String, Object> map = new HashMap<String, Object>();

		datalist.clear();
		// city
		map.put("Name", R.string.city);
		map.put("Value", "");
		datalist.add(map);
		// item
		map = new HashMap<String, Object>();
		map.put("Name", R.string.item);
		map.put("Value", "");
		datalist.add(map);
		// shop
		map = new HashMap<String, Object>();
		map.put("Name", R.string.shop);
		map.put("Value", "");
		datalist.add(map);

		// date
		map = new HashMap<String, Object>();
		map.put("Name", R.string.date);
		map.put("Value", "");
		datalist.add(map);

		// invoice title
		map = new HashMap<String, Object>();
		map.put("Name", R.string.invoiceTitle);
		map.put("Value", "");
		datalist.add(map);

		// message
		map = new HashMap<String, Object>();
		map.put("Name", R.string.Message);
		map.put("Value", getResources().getString(R.string.message_hint));
		datalist.add(map);
	}

	/**
	 * Shop requires a city first, and date requires a chosen shop (shop id other than -1); either
	 * missing prerequisite shows a note and starts nothing.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		Intent it = new Intent();

		switch (position) {
		case Order_Index_City:
			it.setClass(this, ProvinceCityActivity.class);
			// The picker reads a "type" extra; this screen passes 83.
			it.putExtra("type", 83);
			break;
		case Order_Index_Item:
			it.setClass(this, ServiceItemSelector.class);

			// Passes the current selection and car id so the selector can offer items for this car
			// with earlier choices checked.
			it.putIntegerArrayListExtra("SERVICE_CHECKED_ITEM", service_checked);
			it.putExtra("NEW_ORDER_CAR_ID", order.getCarId());
			break;
		case Order_Index_Shop:
			if (!checkInfoExist(Order_Index_City)) {
				DialogHelper.noteShow(this,
						getResources().getString(R.string.alert_need_city));
				return;
			}
			it.setClass(this, ShopListSelectorActivity.class);
			break;
		case Order_Index_Date:
			if (-1 == order.getShopId()) {
				DialogHelper.noteShow(this,
						getResources().getString(R.string.alert_need_shop));
				return;
			}
			it.setClass(this, DateSelectorActivity.class);
			break;
		case Order_Index_invoiceTitle:
			it.setClass(this, InvoiceTitleListActivity.class);
			break;
		case Order_Index_Message:
			it.setClass(this, OrderNotesEditActivity.class);
			break;
		default:
			break;
		}

		// The row position doubles as the request code, so onActivityResult can route by
		// Order_Index_* value.
		startActivityForResult(it, position);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.order_main_action) {
			if (orderInfoCheck()) {
				orderBook();
			} else {
				DialogHelper.noteShow(this,
						R.string.alert_miss_info);
			}
		}
	}

	/**
	 * startLoading here is paired with endLoading at the top of dealResult when the reply arrives.
	 */
	void orderBook() {
		startLoading();
		
		NewOrderBookRequestBean requestBean = new NewOrderBookRequestBean(String.valueOf(order.getCarId()), String.valueOf(order.getShopId()), order.getDate_hour(), order.getSvc_ids());
		requestBean.setData(order.getInvoiceTitle(), order.getText());
		RequestManager.getNewOrderBook(this, requestBean);
	}

	/**
	 * @return true if info ready
	 */
	boolean orderInfoCheck() {
		boolean result = true;

		for (int i = Order_Index_City; i <= Order_Index_Date; i++) {
			String data = (String) datalist.get(i).get("Value");
			if (data.length() <= 0) {
				result = false;
				break;
			}
		}
		return result;
	}

	/**
	 * TextUtils.isEmpty treats a null value like "", so a row whose value came back null counts as
	 * missing.
	 */
	boolean checkInfoExist(int index) {

		String data = (String) datalist.get(index).get("Value");
		boolean result = false;

		if (TextUtils.isEmpty(data) != true) {
			result = true;
		}

		return result;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {
		case Order_Index_City:
			// The city case checks for null data only, not the result code, so any returned intent
			// updates the row; it shows just the city but stores both province and city.
			if (null == data) {
				return;
			}

			String province = data.getStringExtra("province");
			String city = data.getStringExtra("city");

			order.setProvince(province);
			order.setCity(city);

			datalist.get(0).put("Value", city);
			mAdapter.notifyDataSetChanged();

			break;
		case Order_Index_Item:
			if (resultCode != Activity.RESULT_OK) {
				return;
			}

			if (data != null) {

				ArrayList<Integer> check_item = data
						.getIntegerArrayListExtra("SERVICE_CHECKED_ITEM");
				if (null == check_item) {
					return;
				}

				HashMap<String, Object> map = datalist.get(requestCode);

				// An empty selection clears the row, sets the cost to 0 and empties the kept ids.
				// Otherwise the row reads count, Xiang text, comma, cost, Yuan text: for example,
				// 3 items costing 200 give "3", Xiang, ",200", Yuan.
				if (check_item.isEmpty()) {
					map.put("Value", "");
					service_cost = 0;

					service_checked.clear();
				} else {
					service_cost = data.getIntExtra("Cost", -1);
					service_checked = check_item;

					String value = new StringBuilder()
							.append(service_checked.size())
							.append(getResources().getString(R.string.Xiang))
							.append(",").append(service_cost)
							.append(getResources().getString(R.string.Yuan)).toString();
					map.put("Value", value);
				}

				order.setSvc_ids(service_checked);
				mAdapter.notifyDataSetChanged();
			}
			break;

		case Order_Index_Shop:
			if (resultCode != Activity.RESULT_OK) {
				return;
			}

			if (data != null) {
				int id = data.getIntExtra("SHOP_ID", -1);
				String name = data.getStringExtra("SHOP_NAME");

				// A missing SHOP_ID falls back to -1 and is ignored, which keeps the date row
				// locked.
				if (id == -1) {
					return;
				}

				order.setShopId(id);
				order.setShopValue(name);

				HashMap<String, Object> map = datalist.get(requestCode);
				map.put("Value", name);
				mAdapter.notifyDataSetChanged();
			}
			break;

		case Order_Index_Date:
			// The date picker reports success with result code 2 rather than RESULT_OK.
			if (resultCode != 2) {
				return;
			}

			if (data != null) {
				// The array holds three parts: [0] the date and [1] the hour, which are shown
				// joined by a space, and [2] the date_hour value that orderBook sends.
				String[] date = data.getStringArrayExtra("DateResultText");

				HashMap<String, Object> map = datalist.get(requestCode);
				map.put("Value", new StringBuilder().append(date[0]).append(" ")
						.append(date[1]).toString());

				order.setDate(date[0]);
				order.setHour(date[1]);
				order.setDate_hour(date[2]);

				mAdapter.notifyDataSetChanged();
			}
			break;

		case Order_Index_invoiceTitle:
			if (resultCode != Activity.RESULT_OK) {
				return;
			}

			if (data != null) {
				String text = data.getStringExtra("invoice");

				HashMap<String, Object> map = datalist.get(requestCode);
				map.put("Value", text);

				order.setInvoiceTitle(text);
				mAdapter.notifyDataSetChanged();
			}
			break;

		case Order_Index_Message:
			if (resultCode != Activity.RESULT_OK) {
				return;
			}

			if (data != null) {
				String text = data.getStringExtra("text");

				HashMap<String, Object> map = datalist.get(requestCode);
				map.put("Value", text);

				order.setText(text);
				mAdapter.notifyDataSetChanged();
			}
			break;
		}
	}

	@Override
	public void dealResult(Message msg) {
		endLoading();

		BaseResponse baseResponse = DealHelper.getBaseResponse(msg);
		String key = baseResponse.getMethodName();
		// Codes 1 to 3 show a message and return early, skipping super.dealResult. Code 0 keeps
		// the server's order id on the shared order so the preview screen can submit or delete it.
		if (baseResponse.getReturnCode() == 0) {
			if(key.equals("NewOrder_order_book")) {
				BaseResponseBean bean = (BaseResponseBean) baseResponse.getObjResponse();
				if(bean.getCode() == 1){//预约的4s店预约时间已满
					DialogHelper.noteShow(this,
							getResources().getString(R.string.alert_shop_time_full));
					return;
		        }else if(bean.getCode() == 2) {//订单已经存在
		        	DialogHelper.noteShow(this,
		        			getResources().getString(R.string.alert_order_exist));
		        	return;
		        }else if(bean.getCode() == 3) {
		        	DealHelper.dealErrorCode(this, bean.getCode(), bean.getMsg());
		        	return;
		        }else if(bean.getCode() == 0) {//预约成功，预览后提交
		        	order.setOrderId(((NewOrderBookRespBean) bean).getOrder_id());
		        	startActivity(new Intent(this, OrderPreViewActivity.class));
		        }
			}
		}
		super.dealResult(msg);
	}
}
