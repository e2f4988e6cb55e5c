/*
 * Walks the user through a four-level car picker (brand, series, model year, then type) and
 * returns the four chosen strings to the calling activity. Each child tap stores the selected
 * value and calls getData for the next level. dealResult rebuilds groudList and teamHashMap from
 * the reply, refreshes the adapter, expands the groups and only then advances state. The home
 * button steps back one level by requesting the previous list again, and the adapter renders
 * whatever the two shared collections hold at that moment.
 */
package com.pridera.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.MenuItem;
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
import com.pridera.model.bean.BranchRequestBean;
import com.pridera.model.bean.BranchResponseBean;
import com.pridera.model.bean.BranchYearRequestBean;
import com.pridera.model.bean.BranchYearResponseBean;
import com.pridera.model.bean.BranchYearTypeRequestBean;
import com.pridera.model.bean.BranchYearTypeResponseBean;
import com.pridera.model.bean.BrandResponseBean;
import com.pridera.model.manager.BaseResponse;
import com.pridera.utils.DealHelper;
import com.pridera.utils.ImageHelper;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 选择车型界面
 */
public class ChooseCarActivity extends HttpActivity implements ExpandableListView.OnChildClickListener {
	/**
	 * Intent extra key read in initData; only the CarType value starts the brand request when the
	 * screen is created.
	 */
	public static final String ActType = "ActType";
	public static final String ResultStrings = "ResultStrings";

	/**
	 * Values for state; CarType (0) is also the state before the first brand list arrives.
	 */
	public static final int CarType = 0;
	public static final int Brand = 1;		//品牌
	public static final int BrandBranch = 2;	//车系
	public static final int BrandBranchYear = 3;//年款
	public static final int BrandBranchYearType = 4;//类型

	private ValueExpandableListAdapter velAdapter;
	private ExpandableListView elv;
	private String brand, branch, year, type;
	/**
	 * Changes only in dealResult after a successful reply, so it names the level currently on
	 * screen, not the one being requested.
	 */
	private int state;				//当前视图所处的状态

	/**
	 * Group headers in display order: several groups at the Brand level, and a single group
	 * holding the previous choice at each later level.
	 */
	private ArrayList<String> groudList = new ArrayList<String>();
	/**
	 * Maps each group name to its child list, holding CarData items at the Brand level and plain
	 * strings at the others. Entries are never removed, so a later put with the same key
	 * overwrites the earlier list.
	 */
	private HashMap<String, ArrayList<?>> teamHashMap = new HashMap<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_value_list);
		initData();
		initView();
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
		// The child list is looked up by the key dealResult used for the current level: the tapped
		// group name for brands, then brand, branch and year. Example: at BrandBranch with brand
		// "X", the child at position 2 of teamHashMap.get("X") becomes branch, and the years for X
		// and that branch are requested.
		if(Brand == state) {
			String group = groudList.get(groupPosition);
			@SuppressWarnings("unchecked")
			ArrayList<BrandResponseBean.CarData> tlist = (ArrayList<BrandResponseBean.CarData>) teamHashMap.get(group);
			brand = tlist.get(childPosition).getBrandName();
			getData(BrandBranch);
		}else if(BrandBranch == state) {
			@SuppressWarnings("unchecked")
			ArrayList<String> tlist = (ArrayList<String>) teamHashMap.get(brand);
			branch = tlist.get(childPosition);
			getData(BrandBranchYear);
		}else if(BrandBranchYear == state) {
			@SuppressWarnings("unchecked")
			ArrayList<String> tlist = (ArrayList<String>) teamHashMap.get(branch);
			year = tlist.get(childPosition);
			getData(BrandBranchYearType);
		}else if(BrandBranchYearType == state) {
			@SuppressWarnings("unchecked")
			ArrayList<String> tlist = (ArrayList<String>) teamHashMap.get(year);
			type = tlist.get(childPosition);

			// At the last level the four chosen values go back to the caller as extras "brand",
			// "branch", "year" and "type" with RESULT_OK.
			Intent intent = new Intent();
			intent.putExtra("brand", brand);
			intent.putExtra("branch", branch);
			intent.putExtra("year", year);
			intent.putExtra("type", type);
			this.setResult(RESULT_OK, intent);
			finish();
		}
		// Returning false reports the click as not consumed by this listener.
		return false;
	}

	@Override
	public void dealResult(Message msg) {
		// endLoading runs first so the indicator is cleared for every reply, including failures
		// and unrelated method names. A reply with a nonzero return code leaves the lists and
		// state unchanged.
		endLoading();
		BaseResponse baseResponse = DealHelper.getBaseResponse(msg);
		if("Brand".equals(baseResponse.getMethodName())) {
			if(baseResponse.getReturnCode() == 0) {
				BrandResponseBean bean = (BrandResponseBean) baseResponse.getObjResponse();
				ArrayList<BrandResponseBean.BrandItem> list = bean.getList();
				groudList.clear();
				for(BrandResponseBean.BrandItem item : list) {
					groudList.add(item.getGroupName());
					teamHashMap.put(item.getGroupName(), item.getData());
				}
				velAdapter.notifyDataSetChanged();
				// Every brand group is expanded so all brands are visible without tapping the
				// headers.
				for(int x = 0; x < groudList.size(); x ++) {
					elv.expandGroup(x);
				}
				state = Brand;
			}
		}else if("Branch".equals(baseResponse.getMethodName())) {
			if(baseResponse.getReturnCode() == 0) {
				groudList.clear();
				// Single-group levels use the previous selection as both the header text and the
				// map key, matching the lookup in onChildClick.
				groudList.add(brand);
				BranchResponseBean bean = (BranchResponseBean) baseResponse.getObjResponse();
				ArrayList<String> list = bean.getList();
				teamHashMap.put(brand, list);
				velAdapter.notifyDataSetChanged();
				elv.expandGroup(0);
				state = BrandBranch;
			}
		}else if("BranchYear".equals(baseResponse.getMethodName())) {
			if(baseResponse.getReturnCode() == 0) {
				groudList.clear();
				groudList.add(branch);
				BranchYearResponseBean bean = (BranchYearResponseBean) baseResponse.getObjResponse();
				ArrayList<String> list = bean.getList();
				teamHashMap.put(branch, list);
				velAdapter.notifyDataSetChanged();
				elv.expandGroup(0);
				state = BrandBranchYear;
			}
		}else if("BranchYearType".equals(baseResponse.getMethodName())) {
			if(baseResponse.getReturnCode() == 0) {
				groudList.clear();
				groudList.add(year);
				BranchYearTypeResponseBean bean = (BranchYearTypeResponseBean) baseResponse.getObjResponse();
				ArrayList<String> list = bean.getList();
				teamHashMap.put(year, list);
				velAdapter.notifyDataSetChanged();
				elv.expandGroup(0);
				state = BrandBranchYearType;
			}
		}
		super.dealResult(msg);
	}

	/**
	 * Each request carries every choice above the requested level, so brand, branch and year must
	 * already be set in that order. Loading starts after the request is sent, and dealResult ends
	 * it.
	 */
	public void getData(int requestType) {
		if(Brand == requestType) {
			BaseRequestBean bean = new BaseRequestBean();
			RequestManager.getBrand(this, bean);
		}else if(BrandBranch == requestType) {
			BranchRequestBean bean = new BranchRequestBean(brand);
			RequestManager.getBranch(this, bean);
		}else if(BrandBranchYear == requestType) {
			BranchYearRequestBean bean = new BranchYearRequestBean(brand ,branch);
			RequestManager.getBranchYear(this, bean);
		}else if(BrandBranchYearType == requestType) {
			BranchYearTypeRequestBean bean = new BranchYearTypeRequestBean(brand, branch, year);
			RequestManager.getBranchYearType(this, bean);
		}
		startLoading();
	}

	//选中菜单项时回调此方法
	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		switch(item.getItemId())
		{
		// Home steps back one level by re-requesting the previous list, and state changes only
		// when that reply arrives. For example, from BrandBranchYearType it refetches the years
		// for the kept brand and branch. At Brand or CarType the activity closes instead.
		case android.R.id.home:
			if (Brand == state || 0 == state) {
				finish();
			}else if(BrandBranch == state) {
				getData(Brand);
			}else if(BrandBranchYear == state) {
				getData(BrandBranch);
			}else if(BrandBranchYearType == state) {
				getData(BrandBranchYear);
			}
			break;
		default:
			break;
		}
		// The superclass still receives every item, home included.
		return super.onMenuItemSelected(featureId, item);
	}

	private void initData() {
		// Created here so initView can attach it. A missing intent and an absent ActType extra
		// both give CarType, which triggers the brand request.
		velAdapter = new ValueExpandableListAdapter();
		Intent intent = getIntent();
		if(intent != null) {
			state = intent.getIntExtra(ActType, CarType);
		}else {
			state = CarType;
		}
		if(state == CarType) {
			getData(Brand);
		}
	}

	private void initView() {
		elv = (ExpandableListView) findViewById(R.id.expandableListView);
		elv.setAdapter(velAdapter);
		elv.setOnChildClickListener(this);

		this.setTitleText(R.string.select_car);
	}

	class ViewHold {
		TextView tv;
		ImageView iv;
		int position;
	}

	/**
	 * Reads groudList and teamHashMap directly; getChildrenCount expects every group in groudList
	 * to have a list in teamHashMap.
	 */
	class ValueExpandableListAdapter extends BaseExpandableListAdapter {

		@Override
		public Object getChild(int groupPosition, int childPosition) {
			return null;
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return childPosition;
		}

		@SuppressWarnings("unchecked")
		@Override
		public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
			ViewHold hold ;
			if(convertView == null) {
				hold = new ViewHold();
				convertView = getLayoutInflater().inflate(R.layout.item_valuelist_team, parent, false);
				hold.tv = (TextView) convertView.findViewById(R.id.tvValue);
				hold.iv = (ImageView) convertView.findViewById(R.id.ivImage);
				convertView.setTag(hold);
			}else {
				hold = (ViewHold) convertView.getTag();
			}

			// Recycled rows keep earlier content, so each branch resets the image. String rows
			// hide it, and brand rows either load the logo or cancel any pending load and clear
			// the view, so an old logo does not reappear.
			hold.position = groupPosition;
			String group = groudList.get(groupPosition);
			ArrayList<Object> tList = (ArrayList<Object>) teamHashMap.get(group);
			Object object = tList.get(childPosition);
			if(object instanceof String) {
				hold.tv.setText((String)tList.get(childPosition));
				hold.iv.setImageDrawable(null);
				hold.iv.setVisibility(View.GONE);
			}else if(object instanceof BrandResponseBean.CarData){
				BrandResponseBean.CarData data = (BrandResponseBean.CarData)tList.get(childPosition);
				hold.tv.setText(data.getBrandName());
				if(!TextUtils.isEmpty(data.getBrandPic())) {
					// The picture path is passed through ImageHelper.delPoint and appended to a
					// fixed server prefix, then loaded with the shared image options.
					String uri = ImageHelper.delPoint(data.getBrandPic());
					ImageLoader.getInstance().displayImage("http://tst.example/app_v2" + uri, hold.iv, ImageHelper.getImageOptions());
				}else {
					ImageLoader.getInstance().cancelDisplayTask(hold.iv);
					hold.iv.setImageDrawable(null);
				}
				hold.iv.setVisibility(View.VISIBLE);
			}
			return convertView;
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			String group = groudList.get(groupPosition);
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
		public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
			ViewHold hold ;
			if(convertView == null) {
				hold = new ViewHold();
				convertView = getLayoutInflater().inflate(R.layout.item_valuelist_group, parent, false);
				hold.tv = (TextView) convertView.findViewById(R.id.tvValue);
				convertView.setTag(hold);
			}else {
				hold = (ViewHold) convertView.getTag();
			}

			hold.position = groupPosition;
			hold.tv.setText(groudList.get(groupPosition));
			return convertView;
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
}
