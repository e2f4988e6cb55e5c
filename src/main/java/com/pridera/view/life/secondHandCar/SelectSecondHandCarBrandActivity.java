/*
 * Lets the user pick a car brand from a grouped list and returns its name to the caller. A brand
 * request is sent on creation. dealResult turns the reply into an ordered list of group names plus
 * a map from each name to its children, refreshes the expandable adapter and expands every group.
 * The inner adapter reads both shared collections directly, and a child tap returns the brand name
 * as the brand extra with RESULT_OK and finishes.
 */
package com.pridera.view.life.secondHandCar;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.pridera.R;
import com.pridera.model.RequestManager;
import com.pridera.model.bean.BaseRequestBean;
import com.pridera.model.bean.BrandResponseBean;
import com.pridera.model.manager.BaseResponse;
import com.pridera.utils.DealHelper;
import com.pridera.utils.ImageHelper;
import com.pridera.view.HttpActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class SelectSecondHandCarBrandActivity extends HttpActivity implements
		ExpandableListView.OnChildClickListener {
	private ExpandableListView elv;
	private ValueExpandableListAdapter velAdapter;
	/**
	 * Group names in display order; group positions in the adapter index into this list.
	 */
	private ArrayList<String> groudList = new ArrayList<String>();
	/**
	 * Maps a group name to its children, which the adapter accepts as either Strings or CarData
	 * items; the wildcard lets both kinds in.
	 */
	private HashMap<String, ArrayList<?>> teamHashMap = new HashMap<String, ArrayList<?>>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_second_hand_car_brand);
		// initData creates the adapter that initView attaches, so this order must stay.
		initData();
		initView();

	}

	private void initData() {
		velAdapter = new ValueExpandableListAdapter();
		getBrand();
		startLoading();
	}

	private void initView() {
		setTitleText("选择品牌");
		elv = (ExpandableListView) findViewById(R.id.expandableListView);
		elv.setAdapter(velAdapter);
		elv.setOnChildClickListener(this);
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		String group = groudList.get(groupPosition);
		// Children in a tapped group are expected to be CarData, since getBrandName is called on
		// the chosen one.
		ArrayList<BrandResponseBean.CarData> tlist = (ArrayList<BrandResponseBean.CarData>) teamHashMap.get(group);
		String brand = tlist.get(childPosition).getBrandName();
		Intent intent = new Intent();
		intent.putExtra("brand", brand);
		setResult(RESULT_OK, intent);
		finish();
		return false;
	}

	class ValueExpandableListAdapter extends BaseExpandableListAdapter {

		@Override
		public Object getChild(int groupPosition, int childPosition) {
			return null;
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return childPosition;
		}

		@Override
		public View getChildView(int groupPosition, int childPosition,
				boolean isLastChild, View v, ViewGroup parent) {
			ViewHold hold = null;
			// Rows are recycled: a new view is inflated only when none is passed in, and its
			// holder is kept in the tag.
			if (v == null) {
				hold = new ViewHold();
				v = getLayoutInflater().inflate(R.layout.item_valuelist_team,
						parent, false);
				hold.tv = (TextView) v.findViewById(R.id.tvValue);
				hold.iv = (ImageView) v.findViewById(R.id.ivImage);
				v.setTag(hold);
			} else {
				hold = (ViewHold) v.getTag();
			}
			hold.position = groupPosition;

			String group = groudList.get(groupPosition);
			@SuppressWarnings("unchecked")
			ArrayList<Object> tList = (ArrayList<Object>) teamHashMap
					.get(group);
			Object object = tList.get(childPosition);
			// A String child shows text only and hides the image view.
			if (object instanceof String) {
				hold.tv.setText((String) tList.get(childPosition));
				hold.iv.setImageDrawable(null);
				hold.iv.setVisibility(View.GONE);
			} else if (object instanceof BrandResponseBean.CarData) {
				BrandResponseBean.CarData data = (BrandResponseBean.CarData) tList.get(childPosition);
				hold.tv.setText(data.getBrandName());
				if (!TextUtils.isEmpty(data.getBrandPic())) {
					String uri = ImageHelper.delPoint(data.getBrandPic());
					// The picture path goes through ImageHelper.delPoint before being appended to
					// the image host prefix.
					ImageLoader.getInstance().displayImage("http://images.example/app_v2" + uri, hold.iv, ImageHelper.getImageOptions());
				} else {
					// Cancels any load still pending on this recycled ImageView, so an earlier
					// row's image cannot land after the view is cleared.
					ImageLoader.getInstance().cancelDisplayTask(hold.iv);
					hold.iv.setImageDrawable(null);
				}
				hold.iv.setVisibility(View.VISIBLE);
			}

			return v;
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			String group = groudList.get(groupPosition);
			// Each group's count comes from its map entry, so every name in groudList needs one.
			return teamHashMap.get(group).size();
		}

		@Override
		public Object getGroup(int groupPosition) {
			return groupPosition;
		}

		@Override
		public int getGroupCount() {
			return groudList.size();
		}

		@Override
		public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded,
				View v, ViewGroup parent) {
			ViewHold hold = null;
			if (v == null) {
				hold = new ViewHold();
				v = getLayoutInflater().inflate(R.layout.item_valuelist_group,
						parent, false);
				hold.tv = (TextView) v.findViewById(R.id.tvValue);
				v.setTag(hold);
			} else {
				hold = (ViewHold) v.getTag();
			}
			hold.position = groupPosition;
			hold.tv.setText(groudList.get(groupPosition));
			return v;
		}

		@Override
		public boolean hasStableIds() {
			return false;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}

	}

	class ViewHold {
		int position;
		TextView tv;
		ImageView iv;
	}

	private void getBrand() {
		BaseRequestBean requestBean = new BaseRequestBean();
		RequestManager.getSecondHandCarBrand(this, requestBean);
	}

	@Override
	public void dealResult(Message msg) {
		endLoading();
		BaseResponse baseResponse = DealHelper.getBaseResponse(msg);
		if ("SecondHandCarBrand"
				.equals(baseResponse.getMethodName())) {
			if (baseResponse.getReturnCode() == 0) {
				BrandResponseBean bean = (BrandResponseBean) baseResponse
						.getObjResponse();
				ArrayList<BrandResponseBean.BrandItem> list = bean.getList();
				// Only the name list is cleared. Map entries are overwritten by name, and entries
				// whose names are gone stay in the map but are no longer shown.
				groudList.clear();
				for (BrandResponseBean.BrandItem item : list) {
					groudList.add(item.getGroupName());
					teamHashMap.put(item.getGroupName(), item.getData());
				}

				velAdapter.notifyDataSetChanged();
				// All groups are expanded after the refresh, so every brand is visible without
				// tapping a header.
				for (int x = 0; x < groudList.size(); x++) {
					elv.expandGroup(x);
				}
			}

		}
		super.dealResult(msg);
	}

}
