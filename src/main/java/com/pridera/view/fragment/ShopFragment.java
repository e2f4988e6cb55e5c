/*
 * Lists shops of one kind, fetched from the server, in a ListView, lets the user filter them by
 * text and opens a map screen for a tapped shop. The fragment's type argument picks which list
 * request initShopListData sends. dealResult stores the returned shops in shops_list_all, shows
 * them through updateUIData, and then asks the application for the current position, which comes
 * back through onResult. onResult fills each visible shop's distance text, sorts the visible list
 * nearest first and keeps the position so later searches sort the same way.
 */
package com.pridera.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.pridera.R;
import com.pridera.PrideraApplication;
import com.pridera.model.RequestManager;
import com.pridera.model.bean.AllShopsListRespBean;
import com.pridera.model.bean.BaseRequestBean;
import com.pridera.model.manager.BaseResponse;
import com.pridera.view.ShopMapActivity;
import com.pridera.view.type.LocationCall;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class ShopFragment extends HttpFragment implements LocationCall, AdapterView.OnItemClickListener,
		View.OnClickListener {

	/**
	 * Every shop from the last successful response; the search filter always starts from this
	 * list.
	 */
	private ArrayList<AllShopsListRespBean.Shop> shops_list_all;
	/**
	 * The list that the adapter and onItemClick index into. It is either a filtered copy or the
	 * very same object as shops_list_all, so sorting it can reorder the full list too.
	 */
	private ArrayList<AllShopsListRespBean.Shop> shops_list_show;
	private MyAdpter adapter;
	private LatLng currentLocation;
	public static final String SERVICE_FRAG_SHOP_DISTANCE = "SERVICE_FRAG_SHOP_DISTANCE";
	public static final String SERVICE_FRAG_SHOP_NAME = "SERVICE_FRAG_SHOP_NAME";
	public static final String SERVICE_FRAG_SHOP_PHONE = "SERVICE_FRAG_SHOP_PHONE";
	public static final String SERVICE_FRAG_SHOP_ADDR = "SERVICE_FRAG_SHOP_ADDR";

	protected Handler handler;

	private EditText etSearchInput;
	private ImageView ivSearch;

	/**
	 * Selects the request in initShopListData: the values 40 to 43 map to the four shop list
	 * requests.
	 */
	private int type;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		Bundle bundle = getArguments();
		if (bundle != null) {
			// With arguments but no "type" key the value falls back to 40. Without any arguments
			// it stays 0, which matches no branch, so no list is requested.
			type = bundle.getInt("type", 40);
		}
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View layout = inflater.inflate(R.layout.fragment_serve, null, false);
		initView(layout);
		return layout;
	}

	/**
	 * init view
	 * 
	 * @param layout
	 */
	private void initView(View layout) {

		// Views are wired and data is requested only while the fragment is attached to an
		// activity.
		if (isAdded()) {
			layout.findViewById(R.id.service_list_call_layout).setOnClickListener(this);
			ListView list = (ListView) layout.findViewById(R.id.service_shop_list);
			ivSearch = (ImageView) layout.findViewById(R.id.ibSearch);
			ivSearch.setClickable(true);
			ivSearch.setFocusable(true);
			ivSearch.setOnClickListener(this);

			etSearchInput = (EditText) layout.findViewById(R.id.etSearchInput);
			adapter = new MyAdpter();

			list.setAdapter(adapter);
			list.setOnItemClickListener(this);
			// The adapter must exist before this runs, because the response path through
			// dealResult and updateUIData calls adapter.notifyDataSetChanged.
			initShopListData();
		}
	}

	/**
	 * Requests the shop list matching the fragment type (40 to 43).
	 */
	private void initShopListData() {

		if (40 == type) {
			// Type 40 skips the request when shops are already held, for example when the view is
			// created again for the same fragment; the other types always ask again.
			if (shops_list_all == null || shops_list_all.size() <= 0) {
				BaseRequestBean requestBean = new BaseRequestBean();
				RequestManager.getAllPrideRaShopList(this, requestBean);
			}
		} else if (41 == type) {
			BaseRequestBean requestBean = new BaseRequestBean();
			RequestManager.getAllCheckShopList(this, requestBean);
		} else if (42 == type) {
			BaseRequestBean requestBean = new BaseRequestBean();
			RequestManager.getAllWashShopList(this, requestBean);
		} else if (43 == type) {
			BaseRequestBean requestBean = new BaseRequestBean();
			RequestManager.getAllPrideraPartnerList(this, requestBean);
		}
	}

	@Override
	public void dealResult(Message msg) {
		Bundle b = msg.getData();
		// The response arrives in the message's data bundle under "response", and its method name
		// tells which request it answers.
		BaseResponse base_resp = (BaseResponse) b.getSerializable("response");
		String key = base_resp.getMethodName();
		if (base_resp.getReturnCode() == 0) {
			// All five method names carry the same AllShopsListRespBean shape, so one branch
			// handles every list type.
			if (key.equals("AllShopsList") || key.equals("AllStationsList") || key.equals("WashShopsList")
					|| key.equals("WashShopList") || key.equals("SuppierPartnerList")) {
				AllShopsListRespBean respbean = (AllShopsListRespBean) base_resp.getObjResponse();
				shops_list_all = respbean.getShops();
				// The unfiltered list is shown at once and is sorted by distance later, in
				// onResult.
				updateUIData(null);
				Activity activity = getActivity();
				if (activity != null) {
					PrideraApplication app = (PrideraApplication) activity.getApplication();
					// Passes this fragment as the LocationCall, so the position arrives later in
					// onResult.
					app.getLatLng(this, true);
				}
			}
		}
	}

	void updateUIData(String key) {

		// With no shops the method does nothing, leaving the shown list and the search flag as
		// they were.
		if ((shops_list_all == null) || shops_list_all.size() == 0) {
		} else {
			shops_list_show = new ArrayList<AllShopsListRespBean.Shop>();
			if (!TextUtils.isEmpty(key)) {
				for (AllShopsListRespBean.Shop shop : shops_list_all) {
					// Matching is a plain, case-sensitive substring test on name, address or
					// phone. For key "Rd", a shop whose address contains "Rd" is kept even if its
					// name does not.
					if (-1 != shop.getName().indexOf(key) || -1 != shop.getAddress().indexOf(key)
							|| -1 != shop.getShop_tel().indexOf(key))
						shops_list_show.add(shop);
				}
				// Marks that a filter is active, which onClick uses to turn the button into a
				// clear action.
				search = true;
			} else {
				shops_list_show = shops_list_all;
				search = false;
			}

			// Sorts nearest first by the last position stored by onResult.
			Collections.sort(shops_list_show, new Comparator<AllShopsListRespBean.Shop>() {
				@Override
				public int compare(AllShopsListRespBean.Shop shop1, AllShopsListRespBean.Shop shop2) {
					double distance1 = getDitance(currentLocation, shop1);
					double distance2 = getDitance(currentLocation, shop2);

					// Ascending order: the result is positive when shop1 is farther, so nearer
					// shops come first.
					return distance1 > distance2 ? 1 : (distance1 == distance2) ? 0 : -1;

				}
			});
			adapter.notifyDataSetChanged();

		}
	}

	/**
	 * Distance is recomputed on each comparison from the raw coordinates; the stored distance text
	 * is rounded and cannot be compared.
	 */
	private double getDitance(LatLng srcLocation, AllShopsListRespBean.Shop shop) {
		// getWd is used as latitude and getJd as longitude. An unparsable value counts as the
		// farthest distance, so such shops sort last.
		try {
			LatLng temp = new LatLng(Double.parseDouble(shop.getWd()), Double.parseDouble(shop.getJd()));
			return DistanceUtil.getDistance(srcLocation, temp);
		} catch (NumberFormatException e) {
			return Double.MAX_VALUE;
		}
	}

	/**
	 * Fills each visible shop's distance label for the given position and re-sorts the visible
	 * list nearest first.
	 */
	private void updateDistance(final LatLng location) {
		if ((shops_list_show != null) && (shops_list_show.size() > 0)) {
			for (int i = 0; i < shops_list_show.size(); i++) {
				try {

					LatLng temp = new LatLng(Double.parseDouble(shops_list_show.get(i).getWd()), Double
							.parseDouble(shops_list_show.get(i).getJd()));
					// The distance is cut to whole metres before it is formatted.
					int ret = (int) DistanceUtil.getDistance(location, temp);
					String text;
					// Over 1000 m the kilometres come from integer division, so 2750 m shows "2km"
					// and exactly 1000 m shows "1000m". A distance of 0 leaves the label empty.
					if (ret > 1000) {
						text = String.valueOf(ret / 1000) + "km";
					} else if (ret > 0) {
						text = String.valueOf(ret) + "m";
					} else {
						text = "";
					}

					shops_list_show.get(i).setDistance(text);
				} catch (NumberFormatException e) {
					Log.d("MainService Location", "NumberFormatException the getWd = " + shops_list_show.get(i).getWd()
							+ "\r\n the getJd=" + shops_list_show.get(i).getJd());
				}
			}

			if ((shops_list_show != null) && (shops_list_show.size() > 0)) {
				// Uses the same ordering as updateUIData but with the given location; shops with
				// bad coordinates sort last.
				Collections.sort(shops_list_show, new Comparator<AllShopsListRespBean.Shop>() {
					@Override
					public int compare(AllShopsListRespBean.Shop shop1, AllShopsListRespBean.Shop shop2) {
						double distance1 = getDitance(location, shop1);
						double distance2 = getDitance(location, shop2);

						return distance1 > distance2 ? 1 : (distance1 == distance2) ? 0 : -1;

					}
				});
			}

			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent it = new Intent(getActivity(), ShopMapActivity.class);
		// The position indexes shops_list_show, the list the adapter displays, so the filtered and
		// sorted order maps straight to the tapped row.
		it.putExtra("shop", shops_list_show.get(position));
		startActivity(it);
	}

	/**
	 * Renders shops_list_show row by row. getCount reads the same field, so notifyDataSetChanged
	 * must follow any change to it.
	 */
	class MyAdpter extends BaseAdapter {

		@Override
		public int getCount() {
			return shops_list_show == null ? 0 : shops_list_show.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHold toHold;
			// A recycled row keeps its ViewHold in the tag, so the child views are looked up only
			// when a row is first inflated.
			if (convertView == null) {
				toHold = new ViewHold();

				convertView = getActivity().getLayoutInflater().inflate(R.layout.service_shop_list_item, parent, false);
				toHold.phone = (TextView) convertView.findViewById(R.id.shop_list_phone);
				toHold.name = (TextView) convertView.findViewById(R.id.shop_list_name);
				toHold.address = (TextView) convertView.findViewById(R.id.shop_list_addr);
				toHold.distance = (TextView) convertView.findViewById(R.id.shop_list_distance);
				convertView.setTag(toHold);
			} else {
				toHold = (ViewHold) convertView.getTag();
			}
			toHold.setPosition(position);
			AllShopsListRespBean.Shop shop = shops_list_show.get(position);

			toHold.getAddress().setText(shop.getAddress());
			// Shows the label written by updateDistance.
			toHold.getDistance().setText(shop.getDistance());
			toHold.getName().setText(shop.getName());
			toHold.getPhone().setText(shop.getShop_tel());
			return convertView;
		}

		/**
		 * Holds a row's four text views so getView can refill them without searching the view
		 * tree.
		 */
		class ViewHold {
			int position;
			TextView phone, name, address, distance;

			public int getPosition() {
				return position;
			}

			public void setPosition(int position) {
				this.position = position;
			}

			public TextView getPhone() {
				return phone;
			}

			public void setPhone(TextView phone) {
				this.phone = phone;
			}

			public TextView getName() {
				return name;
			}

			public void setName(TextView name) {
				this.name = name;
			}

			public TextView getAddress() {
				return address;
			}

			public void setAddress(TextView address) {
				this.address = address;
			}

			public TextView getDistance() {
				return distance;
			}

			public void setDistance(TextView distance) {
				this.distance = distance;
			}

		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.service_list_call_layout:
			// ACTION_CALL places the call to the fixed number directly.
			Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:4000000000"));
			startActivity(intent);
			break;
		case R.id.ibSearch:

			InputMethodManager imm = (InputMethodManager) getActivity()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			// The keyboard is hidden first, whatever the button does next.
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

			// The button toggles between starting a search and clearing it
			if (!search) {
				String key = etSearchInput.getText().toString();
				// An empty box while not searching does nothing, so the flag and the icon stay
				// unchanged.
				if (!TextUtils.isEmpty(key))
					updateUIData(key);
			} else {
				etSearchInput.setText("");
				// Clearing restores the full list and resets search, through updateUIData with
				// null.
				updateUIData(null);
			}
			// The icon follows the flag set by updateUIData: a cancel icon while filtered and the
			// search icon otherwise.
			if (search)
				ivSearch.setImageResource(R.drawable.navigation_cancel);
			else
				ivSearch.setImageResource(R.drawable.search);

			break;
		default:
			break;
		}
	}

	/**
	 * True while shops_list_show holds filtered results; only updateUIData sets it.
	 */
	private boolean search;

	@Override
	public void onResult(LatLng obj) {
		// updateDistance gets the position as a parameter. The position is stored afterwards so
		// that later calls to updateUIData sort by it too.
		updateDistance(obj);
		currentLocation = obj;
		adapter.notifyDataSetChanged();
	}
}
