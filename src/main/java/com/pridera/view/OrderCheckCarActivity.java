/*
 * Lets the user book a vehicle inspection (type 75, the default) or change the message on an
 * existing booking (type 93), using the car, city and order detail passed in the Intent. The rows
 * of one list are rebuilt from the type and the checked radio button, and the shop_type field
 * records which row layout is in use. Tapping a row opens a picker screen, and onActivityResult
 * writes the picked shop, station, day or message back into both the fields and the matching row.
 * Network replies arrive in dealResult. Each reply clears the wait flag that onClick sets, and a
 * reply with code 0 closes the screen.
 */
package com.pridera.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.pridera.R;
import com.pridera.PrideraApplication;
import com.pridera.model.RequestManager;
import com.pridera.model.bean.AllShopsListRespBean;
import com.pridera.model.bean.BaseResponseBean;
import com.pridera.model.bean.OrderCheckDefaultInfoResponseBean;
import com.pridera.model.bean.OrderCheckDetailResponseBean;
import com.pridera.model.bean.OrderCheckRequestBean;
import com.pridera.model.bean.OrderDayRespBean;
import com.pridera.model.bean.OrderDefaultInfoRequestBean;
import com.pridera.model.bean.OrderEditRequestBean;
import com.pridera.model.bean.OrderRespBean;
import com.pridera.model.bean.StationListRespBean;
import com.pridera.model.bean.UserCarResponseBean;
import com.pridera.model.manager.BaseResponse;
import com.pridera.utils.DateHelper;
import com.pridera.utils.DealHelper;
import com.pridera.utils.DialogHelper;
import com.pridera.view.type.DispayItem;
import com.pridera.view.type.InterfaceCommonType;
import com.pridera.view.widget.CommonAdapter;

import java.util.ArrayList;

/**
 * 预约验车页面
 */
public class OrderCheckCarActivity extends HttpActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

	/**
	 * Values stored in shop_type. They decide whether the list has a shop row, which shifts the
	 * index of every later row.
	 */
	public static final int station_check_car = 12;
	public static final int shop_check_car = 13;

	/**
	 * Set just before a submit request is sent and cleared by dealResult for each of the three
	 * handled methods, so a second tap on submit does nothing while a request is pending.
	 */
	private boolean wait;
	private LinearLayout llTitle;
	private ListView lv;
	private RadioGroup rgMethod;
	private TextView tvName;
	private TextView tvStuffTitle;
	private CommonAdapter adapter;
	private int type; // 75 预约验车，93修改预约验车
	private int shop_type; // 12 验车站， 13 商家

	private OrderCheckDefaultInfoResponseBean bean;
	private OrderCheckDetailResponseBean checkBean;
	private UserCarResponseBean.Car car;
	private String city;
	private AllShopsListRespBean.Shop shop;
	private StationListRespBean.Station station;
	private OrderDayRespBean.CheckDay day;

	private ArrayList<DispayItem> wiList = new ArrayList<DispayItem>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_check_car);
		initView();
	}

	/* (non-Javadoc)
	 * @see com.pridera.view.HttpActivity#dealResult(android.os.Message)
	 */
	@Override
	public void dealResult(Message msg) {
		endLoading();
		BaseResponse response = DealHelper.getBaseResponse(msg);
		// 候选信息
		if ("CheckDefaultInfo".equals(response.getMethodName())) {
			wait = false;
			if (0 == response.getReturnCode()) {
				bean = (OrderCheckDefaultInfoResponseBean) response.objResponse;
				if (0 == bean.getCode()) {
					tvStuffTitle.setText(bean.getAr_stuff_title());
					// The shop is created if needed so the server's default shop can be submitted
					// without the user picking one. If Integer.valueOf throws, the exception is
					// printed, setName is skipped and the object keeps no id or name.
					if (shop == null) {
						shop = new AllShopsListRespBean.Shop();
					}
					try {
						shop.setId(Integer.valueOf(bean.getShop_id()));
						shop.setName(bean.getShop_name());
					} catch (Exception ne) {
						ne.printStackTrace();
					}
					if (station == null) {
						station = new StationListRespBean.Station();
					}
					try {
						station.setId(Integer.valueOf(bean.getStation_id()));
						station.setName(bean.getStation_name());
					} catch (Exception ne) {
						ne.printStackTrace();
					}
					// Existing rows are updated by matching their title text, so in station mode
					// only the station row changes, because that layout has no shop row.
					for (InterfaceCommonType vci : wiList) {
						DispayItem di = (DispayItem) vci;
						if (di.getTitle().equals(getString(R.string.check_station))) {
							di.setValue(bean.getStation_name());
						}
						if (di.getTitle().equals(getString(R.string.order_shop))) {
							di.setValue(bean.getShop_name());
						}
					}
					// update title
					for (String item : bean.getAr_stuff().getStuff()) {
						TextView tv = new TextView(this);
						tv.setText(item);
						tv.setTextColor(Color.parseColor("#333333"));
						tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
								.getDimensionPixelSize(R.dimen.text_size_normal));
						llTitle.addView(tv);
					}
				} else {
					DialogHelper.noteShow(this, bean.getMsg());
				}
			}
			// 提交
		} else if ("CheckOrder".equals(response.getMethodName())) {
			wait = false;
			if (0 == response.getReturnCode()) {
				OrderRespBean bean = (OrderRespBean) response.objResponse;
				if (0 == bean.getCode()) {
					finish();
				} else {
					DialogHelper.noteShow(this, bean.getMsg());
				}
			}
			// 修改预约
		} else if ("CheckOrderEdit".equals(response.getMethodName())) {
			wait = false;
			if (0 == response.getReturnCode()) {
				BaseResponseBean bean = (BaseResponseBean) response.objResponse;
				if (0 == bean.getCode()) {
					finish();
				} else {
					DialogHelper.noteShow(this, bean.getMsg());
				}
			}
		}
		// The base class still sees every message after the branches here have run.
		super.dealResult(msg);
	}

	/**
	 * initArg must run first and the views must be looked up before initItem, because initItem
	 * reads type and checkBean and calls methods on llTitle and rgMethod.
	 */
	private void initView() {
		initArg();
		tvStuffTitle = (TextView) findViewById(R.id.tvStuffTitle);
		llTitle = (LinearLayout) findViewById(R.id.llTitle);
		lv = (ListView) findViewById(R.id.listView);
		tvName = (TextView) findViewById(R.id.tvName);
		rgMethod = (RadioGroup) findViewById(R.id.rgMethod);
		initItem();
		if (null != car) {
			tvName.setText(car.getCarName());
		}
		// When both the car and the order detail are present, the car name from the order detail
		// wins because it is set last.
		if (null != checkBean) {
			tvName.setText(checkBean.getCar_name());
		}

		adapter = new CommonAdapter(this, R.layout.item_title_title80dp_item);
		lv.setAdapter(adapter);
		// Later rebuilds clear and refill this same wiList object and then call
		// notifyDataSetChanged instead of calling update again.
		adapter.update(wiList);
		lv.setOnItemClickListener(this);
		setTitleText(R.string.check_title);

		// Only new bookings fetch default info. The request needs a non-null car and sends the
		// application's current longitude and latitude as strings.
		if (75 == type) {
			LatLng latlng = ((PrideraApplication) getApplication()).getLatLng(null, false);
			OrderDefaultInfoRequestBean requestBean = new OrderDefaultInfoRequestBean(car.getCarId(), city,
					"" + latlng.longitude, "" + latlng.latitude);
			RequestManager.getCheckDefaultInfo(this, requestBean);
		}

	}

	private void initArg() {
		Intent intent = getIntent();
		if (null != intent) {
			// When the extra is missing, the screen opens in new-booking mode (75).
			type = intent.getIntExtra("type", 75);
			Bundle bundle = intent.getExtras();
			if (null != bundle) {
				car = (UserCarResponseBean.Car) bundle.getSerializable("car");
				city = bundle.getString("city");
				checkBean = (OrderCheckDetailResponseBean) bundle.getSerializable("order_detail");
			}
		}
	}

	/**
	 * In new mode, if neither radio button is checked, the list stays empty and shop_type keeps
	 * its previous value. With the shop button checked, the rows are station, shop, date and
	 * message (indexes 0–3). With the station button checked, the rows are station, date and
	 * message (0–2).
	 */
	private void initItem() {
		wiList.clear();
		if (75 == type) {
			llTitle.setVisibility(View.VISIBLE);
			rgMethod.setEnabled(true);
			if (R.id.rbPrideRa == rgMethod.getCheckedRadioButtonId()) {
				shop_type = shop_check_car;
				DispayItem di0 = new DispayItem(getString(R.string.check_station));
				if (null != bean) {
					di0.setValue(bean.getStation_name());
				} else {
					di0.setValue("");
				}
				wiList.add(di0);

				DispayItem di1 = new DispayItem(getString(R.string.order_shop));
				if (null != bean) {
					di1.setValue(bean.getShop_name());
				} else {
					di1.setValue("");
				}
				wiList.add(di1);
				DispayItem di2 = new DispayItem(getString(R.string.order_date));
				di2.setValue("");
				wiList.add(di2);
				DispayItem di3 = new DispayItem(getString(R.string.order_message));
				di3.setValue("");
				wiList.add(di3);
			} else if (R.id.rbCheckStation == rgMethod.getCheckedRadioButtonId()) {
				shop_type = station_check_car;
				DispayItem di0 = new DispayItem(getString(R.string.check_station));
				if (null != bean) {
					di0.setValue(bean.getStation_name());
				} else {
					di0.setValue("");
				}
				wiList.add(di0);
				DispayItem di2 = new DispayItem(getString(R.string.order_date));
				di2.setValue("");
				wiList.add(di2);
				DispayItem di3 = new DispayItem(getString(R.string.order_message));
				di3.setValue("");
				wiList.add(di3);
			}

		} else if (93 == type) {
			llTitle.setVisibility(View.GONE);
			rgMethod.setEnabled(false);
			// Edit mode fills every row from the order detail, so checkBean must not be null here.
			DispayItem di0 = new DispayItem(getString(R.string.check_station), checkBean.getStation_name());
			di0.setFlash(3, null);
			di0.setHint(true);
			wiList.add(di0);
			// The shop row and the shop radio selection are added only when need_pre_ar equals
			// "true", ignoring case. Otherwise the layout matches station mode.
			if ("true".equalsIgnoreCase(checkBean.getNeed_pre_ar())) {
				shop_type = shop_check_car;
				DispayItem di01 = new DispayItem(getString(R.string.order_shop), checkBean.getShop_name());
				di01.setFlash(2, null);
				di01.setHint(true);
				wiList.add(di01);
				rgMethod.check(R.id.rbPrideRa);
			} else {
				shop_type = station_check_car;
				rgMethod.check(R.id.rbCheckStation);
			}
			// The group itself is disabled, but both buttons are set enabled and clickable again.
			RadioButton rb = (RadioButton) findViewById(R.id.rbPrideRa);
			rb.setEnabled(true);
			rb.setClickable(true);
			RadioButton rb1 = (RadioButton) findViewById(R.id.rbCheckStation);
			rb1.setEnabled(true);
			rb1.setClickable(true);
			DispayItem wi1 = new DispayItem(getString(R.string.order_date), checkBean.getDate());
			wiList.add(wi1);
			DispayItem di2 = new DispayItem(getString(R.string.order_message), checkBean.getMessage());
			wiList.add(di2);
		}
	}

	/* (non-Javadoc)
	 * @see android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget.AdapterView, android.view.View, int, long)
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int postion, long id) {
		// 数据从0开始；验车站模式没有商家一行，之后的位置后移一位
		int pos = postion;
		// For example, in station mode a tap on position 1 (the date row) becomes 2, and a tap on
		// position 2 (the message row) becomes 3, so the case labels match the shop-mode layout.
		if (station_check_car == shop_type && pos > 0) {
			pos++;
		}
		switch (pos) {
		// 验车站
		case 0:
			if (75 == type) {
				Intent intent = new Intent(this, ListCommonActivity.class);
				intent.putExtra("api_key", "CheckStation");
				intent.putExtra("city", city);
				startActivityForResult(intent, 602);
			} else if (93 == type) {
				// In edit mode the row opens a map screen instead of a picker, using the order's
				// address and jd/wd values.
				AllShopsListRespBean.Shop tShop = new AllShopsListRespBean.Shop();
				tShop.setName(checkBean.getStation_name());
				tShop.setAddress(checkBean.getAddress());
				tShop.setJd(checkBean.getJd());
				tShop.setWd(checkBean.getWd());
				Intent it = new Intent(this, ShopMapActivity.class);
				it.putExtra("shop", tShop);
				startActivity(it);
			}
			break;
		// 商家
		case 1:
			if (75 == type) {
				Intent intent = new Intent(this, ListCommonActivity.class);
				intent.putExtra("api_key", "CheckShop");
				intent.putExtra("city", city);
				startActivityForResult(intent, 600);
			} else if (93 == type) {
				AllShopsListRespBean.Shop tShop = new AllShopsListRespBean.Shop();
				tShop.setName(checkBean.getShop_name());
				tShop.setAddress(checkBean.getAddress());
				tShop.setJd(checkBean.getJd());
				tShop.setWd(checkBean.getWd());
				Intent it = new Intent(this, ShopMapActivity.class);
				it.putExtra("shop", tShop);
				startActivity(it);
			}
			break;
		// 时间
		case 2:
			if (75 == type) {
				// Picking a date in either mode requires the shop field to pass
				// DialogHelper.checkShop, because its id is sent to the day list. That field may
				// hold the default shop from dealResult.
				if (DialogHelper.checkShop(this, shop)) {
					Intent intent = new Intent(this, ListCommonActivity.class);
					intent.putExtra("shop_id", "" + shop.getId());
					intent.putExtra("api_key", "CheckDay");
					intent.putExtra("city", city);
					startActivityForResult(intent, 601);
				}
			}
			break;
		// 备注
		case 3:

			String value = "";
			if (null != wiList && !wiList.isEmpty()) {
				// The message row is last in every layout, so its current text is passed to the
				// editor.
				DispayItem di3 = wiList.get(wiList.size() - 1);
				value = di3.getSub();
			}
			Intent intent = new Intent(this, OrderNotesEditActivity.class);
			intent.putExtra("value", value);
			startActivityForResult(intent, 1051);

			break;
		default:
			break;
		}
	}

	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		// 提交预约
		if (R.id.btnSubmit == v.getId()) {
			if (75 == type) {
				if (!wait) {
					// A station is always required. A shop is checked only in shop mode.
					if (DialogHelper.checkStation(this, station)
							&& (shop_check_car != shop_type || DialogHelper.checkShop(this, shop))) {
						// The date row is at index 2 in shop mode and 1 in station mode.
						DispayItem wi1 = wiList.get(shop_check_car == shop_type ? 2 : 1);
						if (DialogHelper.checkTime(this, wi1.getSub())) {
							wait = true;
							String need_pre_ar = "false";
							String msg = "";
							// station
							if (shop_check_car != shop_type) {
								msg = wiList.get(2).getSub();
								// shop
							} else {
								need_pre_ar = "true";
								msg = wiList.get(3).getSub();
							}
							// shop_id stays null when no shop object exists. The day picked in
							// onActivityResult is formatted by DateHelper for the request.
							String shop_id = null;
							if (null != shop) {
								shop_id = shop.getId() + "";
							}
							OrderCheckRequestBean requestBean = new OrderCheckRequestBean(car.getCarId(), need_pre_ar,
									shop_id, station.getId() + "", DateHelper.getCheckOrderDay(day));
							requestBean.update(msg);
							RequestManager.doCheckOrder(this, requestBean);
						}
					}
				}
		// 修改预约
		} else if (93 == type) {
			if (!wait) {
				// In edit mode only the message from the last row is sent with the order id. The
				// middle argument is an empty string.
				wait = true;
				String value = "";
				if (null != wiList) {
					DispayItem di3 = wiList.get(wiList.size() - 1);
					value = di3.getSub();
				}

				OrderEditRequestBean requestBean = new OrderEditRequestBean(checkBean.getOrder_id(), "", value);
				RequestManager.editCheckOrder(this, requestBean);
			}
		}
		// 验车站
		} else if (R.id.rbCheckStation == v.getId()) {
			// Rebuilding resets the date and message rows to empty and the station and shop rows
			// to the default-info names. The shop, station and day fields keep their earlier
			// values.
			if (75 == type) {
				initItem();
				adapter.notifyDataSetChanged();
			}
			// 商家
		} else if (R.id.rbPrideRa == v.getId()) {
			if (75 == type) {
				initItem();
				adapter.notifyDataSetChanged();
			}
		}
	}

	/* (non-Javadoc)
	 * @see android.app.Activity#onActivityResult(int, int, android.content.Intent)
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (Activity.RESULT_OK == resultCode) {
			//商店
			if (600 == requestCode) {
				if (null != data) {
					Bundle bundle = data.getExtras();
					// A shop result is applied only in shop mode, where row 1 is the shop row.
					if (null != bundle && shop_check_car == shop_type) {
						shop = (AllShopsListRespBean.Shop) bundle.getSerializable("shop");
						DispayItem item = wiList.get(1);
						item.setValue(shop.getName());
						adapter.notifyDataSetChanged();
					}
				}
				//时间
			} else if (601 == requestCode) {
				if (null != data) {
					Bundle bundle = data.getExtras();
					if (null != bundle) {
						day = (OrderDayRespBean.CheckDay) bundle.getSerializable("day");
						DispayItem item;
						// This mirrors the date-row index used in onClick: 1 in station mode, 2 in
						// shop mode.
						if (station_check_car == shop_type) {
							item = wiList.get(1);
						} else {
							item = wiList.get(2);
						}
						item.setValue(day.getDay());
						adapter.notifyDataSetChanged();
					}
				}
				//评论
			} else if (1051 == requestCode) {
				if (null != data) {
					String text = data.getStringExtra("text");
					// The message always lands in the last row, whatever the layout.
					DispayItem item = wiList.get(wiList.size() - 1);
					item.setValue(text);
					adapter.notifyDataSetChanged();
				}
				// 验车站
			} else if (602 == requestCode) {
				if (null != data) {
					Bundle bundle = data.getExtras();
					if (null != bundle) {
						station = (StationListRespBean.Station) bundle.getSerializable("station");
						DispayItem item = wiList.get(0);
						item.setValue(station.getName());
						adapter.notifyDataSetChanged();
					}
				}
			}
		}
		// The base class is called for every result, including cancelled ones.
		super.onActivityResult(requestCode, resultCode, data);
	}

}
