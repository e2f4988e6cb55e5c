/*
 * Shows one list screen whose contents depend on the "api_key" extra: shops, days, times, check
 * stations, insurance shops or a finished-work list. onCreate reads the extras, then initView
 * builds the ListView and sends the single request that matches api_key. dealResult picks its
 * branch by the response's method name, keeps the list in a field and hands it to the shared
 * ListShopAdapter. onItemClick reads those same fields by position and either returns the chosen
 * item to the caller with RESULT_OK and finishes, or, for a wash or server day, switches api_key
 * to the time step and requests that day's times so the same screen shows them next. Map clicks on
 * a row open ShopMapActivity with a shop built from that row.
 */
package com.pridera.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.pridera.R;
import com.pridera.PrideraApplication;
import com.pridera.model.RequestManager;
import com.pridera.model.bean.AllShopsListRespBean;
import com.pridera.model.bean.BaseJdWdRequestBean;
import com.pridera.model.bean.BaseRequestBean;
import com.pridera.model.bean.BaseShopIdRequestBean;
import com.pridera.model.bean.DoneDetailResponseBean;
import com.pridera.model.bean.NewOrderGetDayRespBean;
import com.pridera.model.bean.NewOrderGetTimeRequestBean;
import com.pridera.model.bean.NewOrderGetTimeRespBean;
import com.pridera.model.bean.OrderDayRespBean;
import com.pridera.model.bean.OrderInsuranceShopRequestBean;
import com.pridera.model.bean.OrderInsuranceShopResponseBean;
import com.pridera.model.bean.OrderShopRequestBean;
import com.pridera.model.bean.StationListRespBean;
import com.pridera.model.manager.BaseResponse;
import com.pridera.utils.DateHelper;
import com.pridera.utils.DealHelper;
import com.pridera.utils.DialogHelper;
import com.pridera.view.widget.CommonViewHold;
import com.pridera.view.widget.ListShopAdapter;

import java.io.Serializable;
import java.util.ArrayList;

public class ListCommonActivity extends HttpActivity implements AdapterView.OnItemClickListener,View.OnClickListener{
	/**
	 * api_key selects the mode for the request, the title and click handling; shop_id and city
	 * only feed the request beans and stay null when the intent lacks them.
	 */
	private String api_key,shop_id,city;

	private ListShopAdapter adapter;
	/**
	 * Day response kept for CheckDay and InsuranceDay so onItemClick can look up the tapped day by
	 * position.
	 */
	private OrderDayRespBean bean;
	/**
	 * The lists below are filled by dealResult, and onItemClick and onClick index them by row
	 * position, so each must be the list the adapter is currently showing.
	 */
	private ArrayList<AllShopsListRespBean.Shop> shops;
	private ArrayList<NewOrderGetDayRespBean.ShopDay> days;
	private ArrayList<NewOrderGetTimeRespBean.ShopTime> times;
	private ArrayList<StationListRespBean.Station> stations;
	
	/**
	 * selectDay is set when a wash or server day is tapped, and is returned later together with
	 * the chosen selectTime.
	 */
	private NewOrderGetTimeRespBean.ShopTime selectTime ;
	private NewOrderGetDayRespBean.ShopDay selectDay ;
	 /**
	  * Insurance shop response kept for position lookups in onItemClick and onClick.
	  */
	 private OrderInsuranceShopResponseBean insShopBean;

	/**
	 * Request codes 600, 601 and 602, each one above the previous.
	 */
	public final static int ShopRequest = 600;
	public final static int TimeRequest = ShopRequest + 1;
	public final static int StationRequest = TimeRequest + 1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_list);
		// initData must run first because initView reads api_key for the title and the request.
		initData();
		initView();
	}
	
	private void initView(){
		ListView lv = (ListView)findViewById(R.id.listView);
		adapter = new ListShopAdapter(this,R.layout.item_shop);
		// Map clicks inside rows come back to this activity's onClick.
		adapter.setNavClickListener(this);
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(this);
		// The title is set once here; switching api_key to a time step later does not change it.
		setTitleText(getActivityTitle());
		
		doHttpRequest();
	}
	
	private void doHttpRequest(){
		// Shop and station lists send city plus current longitude and latitude, wash and server
		// days send shop_id, check and insurance days send only coordinates, insurance shops send
		// shop_id with city and coordinates, and the finish-hint lists send an empty
		// BaseRequestBean. A key matching no branch sends nothing and the list stays empty.
		if("WashShop".equals(api_key)){
			PrideraApplication app = (PrideraApplication)getApplication();
			// getLatLng is called once for longitude and once for latitude.
			OrderShopRequestBean requestBean = new OrderShopRequestBean(city, app.getLatLng(null, false).longitude, app.getLatLng(null, false).latitude);			
			RequestManager.getWashShop(this, requestBean);
		}else if("WashDay".equals(api_key)){
			BaseShopIdRequestBean requestBean = new BaseShopIdRequestBean(this.shop_id);
			RequestManager.getWashDay(this, requestBean);
		}else if("ServerShop".equals(api_key)){
			PrideraApplication app = (PrideraApplication)getApplication();
			OrderShopRequestBean requestBean = new OrderShopRequestBean(city, app.getLatLng(null, false).longitude, app.getLatLng(null, false).latitude);			
			RequestManager.getServerShop(this, requestBean);
		}else if("ServerDay".equals(api_key)){
			BaseShopIdRequestBean requestBean = new BaseShopIdRequestBean(this.shop_id);
			RequestManager.getServerDay(this, requestBean);
		}else if("CheckStation".equals(api_key)){
			PrideraApplication app = (PrideraApplication)getApplication();
			OrderShopRequestBean requestBean = new OrderShopRequestBean(city, app.getLatLng(null, false).longitude, app.getLatLng(null, false).latitude);			
			RequestManager.getCheckStation(this, requestBean);
		}else if ("CheckShop".equals(api_key)) {
			PrideraApplication app = (PrideraApplication)getApplication();
			OrderShopRequestBean requestBean = new OrderShopRequestBean(city, app.getLatLng(null, false).longitude, app.getLatLng(null, false).latitude);
			RequestManager.getCheckShop(this, requestBean);
		}else if ("CheckDay".equals(api_key)) {
			PrideraApplication app = (PrideraApplication)getApplication();
			BaseJdWdRequestBean requestBean = new BaseJdWdRequestBean( app.getLatLng(null, false).longitude, app.getLatLng(null, false).latitude);
			RequestManager.getCheckDay(this, requestBean);
		}else if ("InsuranceDay".equals(api_key)) {
			PrideraApplication app = (PrideraApplication)getApplication();
			BaseJdWdRequestBean requestBean = new BaseJdWdRequestBean( app.getLatLng(null, false).longitude, app.getLatLng(null, false).latitude);
			RequestManager.getInsuranceDay(this, requestBean);
		}else if ("InsuranceShop".equals(api_key)) {
			PrideraApplication app = (PrideraApplication)getApplication();
			OrderInsuranceShopRequestBean requestBean = new OrderInsuranceShopRequestBean(shop_id, city, app.getLatLng(null, false).longitude, app.getLatLng(null, false).latitude);
			RequestManager.getInsuranceShop(this, requestBean);
		}else if("ServerFinishHint".equals(api_key)){
			RequestManager.getServerDone(this, new BaseRequestBean());
		}else if("WashFinishHint".equals(api_key)){
			RequestManager.getWashDone(this, new BaseRequestBean());
		}
	}
	
	private void initData(){
		Intent intent = getIntent();
		if(intent!=null){
			// Appending "" turns a missing extra into the string "null", so api_key is never null
			// and such a key matches no branch here or in the other methods.
			this.api_key = intent.getStringExtra("api_key")+"";
			this.shop_id = intent.getStringExtra("shop_id");
			city = intent.getStringExtra("city");
		}
		
	}
	
	private String getActivityTitle(){
		// Unknown keys give an empty title; WashTime and ServerTime reuse the date string.
		String title = "";
		if("WashShop".equals(api_key)||"ServerShop".equals(api_key)||"CheckShop".equals(api_key)||"InsuranceShop".equals(api_key)){
			title = getString(R.string.shop);
		}else if("WashDay".equals(api_key)||"ServerDay".equals(api_key)||"CheckDay".equals(api_key)||"InsuranceDay".equals(api_key)){
			title = getString(R.string.date);
		}else if("WashTime".equals(api_key)||"ServerTime".equals(api_key)){
			title = getString(R.string.date);
		}else if("CheckStation".equals(api_key)){
			title = getString(R.string.check_station);
		}else if("ServerFinishHint".equals(api_key)){
			title = getString(R.string.server_finish_hint);
		}else if("WashFinishHint".equals(api_key)){
			title = getString(R.string.wash_finish_hint);
		}
		return title;
	}
	
	@Override
	public void dealResult(Message msg) {
		endLoading();
		// Dispatch is by the response's method name, not api_key. In every branch a non-zero
		// return code or bean code leaves the fields and adapter unchanged.
		BaseResponse baseResponse = DealHelper.getBaseResponse(msg);
		if("WashShop".equals(baseResponse.getMethodName())||"ServerShop".equals(baseResponse.getMethodName())||"CheckShop".equals(baseResponse.getMethodName())){
			if(baseResponse.getReturnCode() == 0){
				AllShopsListRespBean bean = (AllShopsListRespBean)baseResponse.objResponse;
				if(bean.getCode() == 0){
					shops = bean.getShops();
					adapter.update(shops);
				}
			}
		}else if("WashDay".equals(baseResponse.getMethodName())||"ServerDay".equals(baseResponse.getMethodName())){
			if(baseResponse.getReturnCode() == 0){
				NewOrderGetDayRespBean bean = (NewOrderGetDayRespBean)baseResponse.objResponse;
				if(bean.getCode() == 0){
					days = bean.getDays();
					adapter.update(days);
				}
			}
		}else if("WashTime".equals(baseResponse.getMethodName())||"ServerTime".equals(baseResponse.getMethodName())){
			if(baseResponse.getReturnCode() == 0){
				NewOrderGetTimeRespBean bean = (NewOrderGetTimeRespBean)baseResponse.objResponse;
				if(bean.getCode() == 0){
					times = bean.getHours();
					adapter.update(times);
				}
			}
		}else if("CheckStation".equals(baseResponse.getMethodName())){
			if(baseResponse.getReturnCode() == 0){
				StationListRespBean bean = (StationListRespBean)baseResponse.objResponse;
				if(bean.getCode() == 0){
					stations = bean.getStations();
					adapter.update(stations);
				}
			}
		}else if("CheckDay".equals(baseResponse.getMethodName())||"InsuranceDay".equals(baseResponse.getMethodName())){
			if(baseResponse.getReturnCode() == 0){
				// Stored in the field so a later tap can read the day at that position.
				bean = (OrderDayRespBean)baseResponse.objResponse;
				if(bean.getCode() == 0){
					adapter.update(bean.getDays());
				}
			}
		}else if("InsuranceShop".equals(baseResponse.getMethodName())){
			if(baseResponse.getReturnCode() == 0){
				// Stored in the field for the position lookups in onItemClick and onClick.
				insShopBean = (OrderInsuranceShopResponseBean)baseResponse.objResponse;
				if(insShopBean.getCode() == 0){
					adapter.update(insShopBean.getIns_shops());
				}
			}
		}else if("ServerFinishHint".equals(baseResponse.getMethodName())){
			if(baseResponse.getReturnCode() == 0){
				DoneDetailResponseBean responseBean = (DoneDetailResponseBean)baseResponse.objResponse;
				if(responseBean.getCode() == 0){
					// A null list skips the tagging loop but is still passed to the adapter.
					if(responseBean.getList() != null){
						for(DoneDetailResponseBean.DoneItem item:responseBean.getList()){
							// Each item's type is set to 120 here and to 121 in the wash branch
							// before the list goes to the adapter with the item_done layout.
							item.type = 120;
						}
					}
					adapter.update(responseBean.getList(),R.layout.item_done);
				}
			}
		}else if("WashFinishHint".equals(baseResponse.getMethodName())){
			if(baseResponse.getReturnCode() == 0){
				DoneDetailResponseBean responseBean = (DoneDetailResponseBean)baseResponse.objResponse;
				if(responseBean.getCode() == 0){
					if(responseBean.getList() != null){
						for(DoneDetailResponseBean.DoneItem item:responseBean.getList()){
							item.type = 121;
						}
					}
					adapter.update(responseBean.getList(),R.layout.item_done);
				}
			}
		}
		// The superclass handler runs after every branch, whether the request succeeded or not.
		super.dealResult(msg);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		// Each selection branch puts the chosen row into the result extras under the key the
		// caller reads ("shop", "ins_shop", "day", "day" plus "time", or "station"), then sets
		// RESULT_OK and finishes.
		if("WashShop".equals(api_key)||"ServerShop".equals(api_key)||"CheckShop".equals(api_key)){
			AllShopsListRespBean.Shop shop =shops.get(position);
			Intent intent = new Intent();
			Bundle extras = new Bundle();
			extras.putSerializable("shop", shop);
			intent.putExtras(extras);
			setResult(RESULT_OK, intent);
			finish();
		}else if("InsuranceShop".equals(api_key)){
			OrderInsuranceShopResponseBean.InsShops shop =(OrderInsuranceShopResponseBean.InsShops)insShopBean.getIns_shops().get(position);
			Intent intent = new Intent();
			Bundle extras = new Bundle();
			extras.putSerializable("ins_shop", shop);
			intent.putExtras(extras);
			setResult(RESULT_OK, intent);
			finish();
		}else if("WashDay".equals(api_key)){
			// A disabled day is ignored and the screen stays as it is.
			selectDay = days.get(position);
			
			if(selectDay.isEnable()){
				String dayStr = selectDay.getDay();
				// The day string goes through two DateHelper conversions before it is sent with
				// shop_id.
				dayStr = DateHelper.getDayStringSplitSpace(dayStr);
				dayStr = DateHelper.getWashDay(dayStr);
				// api_key is switched before the request so the next tap goes to the time branch;
				// while times is still null that branch is skipped and the tap does nothing.
				this.api_key = "WashTime";
				NewOrderGetTimeRequestBean requestBean = new NewOrderGetTimeRequestBean(shop_id, dayStr);
				RequestManager.getWashTime(this, requestBean);
			}
		}else if("ServerDay".equals(api_key)){
			selectDay = days.get(position);
			
			if(selectDay.isEnable()){
				String dayStr = selectDay.getDay();
				dayStr = DateHelper.getDayStringSplitSpace(dayStr);
				dayStr = DateHelper.getWashDay(dayStr);
				this.api_key = "ServerTime";
				NewOrderGetTimeRequestBean requestBean = new NewOrderGetTimeRequestBean(shop_id, dayStr);
				RequestManager.getServerTime(this, requestBean);
			}
		}else if ("CheckDay".equals(api_key)||"InsuranceDay".equals(api_key)) {
			Intent intent = new Intent();
			Bundle extras = new Bundle();
			// The day is read from the stored response at the tapped position and sent back as a
			// Serializable.
			extras.putSerializable("day", (Serializable) bean.getDays().get(position));
			intent.putExtras(extras);
			setResult(RESULT_OK, intent);
			finish();
		}else if(("WashTime".equals(api_key)||"ServerTime".equals(api_key)) && times != null){
			selectTime = times.get(position);
			
			if(selectTime.isEnable()){
				Intent intent = new Intent();
				Bundle extras = new Bundle();
				// The day chosen on the earlier tap travels back with the time.
				extras.putSerializable("day", selectDay);
				extras.putSerializable("time", selectTime);
				intent.putExtras(extras);
				setResult(RESULT_OK, intent);
				finish();
			}else{
				// A disabled time shows a note and keeps the list open for another choice.
				DialogHelper.noteShow(this, R.string.time_full_hint);
			}
		}else if("CheckStation".equals(api_key)){
			StationListRespBean.Station station = stations.get(position);
			Intent intent = new Intent();
			Bundle extras = new Bundle();
			extras.putSerializable("station", station);
			intent.putExtras(extras);
			setResult(RESULT_OK, intent);
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		if (R.id.tvFlash == v.getId()) {
			CommonViewHold hold = (CommonViewHold) v.getTag();
			// The row position comes from the view holder stored as the view's tag; a negative
			// value means no position and the click is ignored.
			Integer postion = (Integer) hold.indexObject(-1, -1);
			if (postion > -1) {
				// ShopMapActivity always gets a "shop" extra of type AllShopsListRespBean.Shop, so
				// insurance shops and stations below are copied field by field into a new Shop.
				Intent it = new Intent(this, ShopMapActivity.class);
				if("WashShop".equals(api_key)||"ServerShop".equals(api_key)||"CheckShop".equals(api_key)){
					
					it.putExtra("shop", shops.get(postion));
					startActivity(it);
				}else if("InsuranceShop".equals(api_key)){
					OrderInsuranceShopResponseBean.InsShops insShop = (OrderInsuranceShopResponseBean.InsShops) insShopBean.getIns_shops().get(postion);
					AllShopsListRespBean.Shop tShop = new AllShopsListRespBean.Shop();
					tShop.setName(insShop.getName());
					tShop.setAddress(insShop.getAddress());
					tShop.setShop_tel(insShop.getTel());
					tShop.setJd(insShop.getJd());
					tShop.setWd(insShop.getWd());
					
					it.putExtra("shop", tShop);
					startActivity(it);
				}else if("CheckStation".equals(api_key)){
					StationListRespBean.Station station = stations.get(postion);
					AllShopsListRespBean.Shop tShop = new AllShopsListRespBean.Shop();
					tShop.setName(station.getName());
					tShop.setAddress(station.getAddress());
					tShop.setJd(station.getJd());
					tShop.setWd(station.getWd());
					tShop.setShop_tel(station.getTel());
					
					it.putExtra("shop", tShop);
					startActivity(it);
				}
			}
		}else if(R.id.btnBack == v.getId()){
			// Back finishes without setting a result.
			finish();
		}
	}

}
