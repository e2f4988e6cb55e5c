/*
 * Shows the user's saved addresses and lets them pick one, add one, or delete one. The address
 * list is requested in onStart and arrives in dealResult. A fixed "add address" string is inserted
 * at index 0 of that list, so every row position is also the list index. The option button
 * switches isDeleteMode. In that mode, tapping a row asks for confirmation and sends a DelAddress
 * request, and a successful reply removes the string from the list. In normal mode, tapping a row
 * returns the address under "name", or opens AddAddressActivity for the first row.
 */
package com.pridera.view.life.mall;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.pridera.R;
import com.pridera.model.RequestManager;
import com.pridera.model.bean.BaseRequestBean;
import com.pridera.model.bean.BaseResponseBean;
import com.pridera.model.bean.DelAddressRequestBean;
import com.pridera.model.bean.UserAddressResponseBean;
import com.pridera.model.manager.BaseResponse;
import com.pridera.utils.DealHelper;
import com.pridera.view.HttpActivity;

import java.util.ArrayList;
import java.util.List;

public class SelectAddressActivity extends HttpActivity implements AdapterView.OnItemClickListener, View.OnClickListener {
	/**
	 * Request code that onActivityResult checks before forwarding a returned name.
	 */
	public static final int RequestCode = 1055;
	/**
	 * Sentinel row text. It is stored in the address list itself and compared by value to
	 * recognise the add row.
	 */
	private static final String ADD_ADDRESS = "添加常用地址...";
	private MyAdapter addressAdapter;
	private UserAddressResponseBean addressResponseBean;
	/**
	 * Starts false. It is flipped only by the option button and is read by both onItemClick and
	 * the adapter.
	 */
	private boolean isDeleteMode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_address);
		initView();
	}

	/**
	 * The request is sent on every start, so the list is reloaded whenever the screen becomes
	 * visible again, for example after returning from AddAddressActivity.
	 */
	@Override
	protected void onStart() {
		BaseRequestBean requestBean = new BaseRequestBean();
		RequestManager.getAddressList(this, requestBean);
		startLoading();
		super.onStart();
	}

	private void initView() {
		setOption(this);
		setTitleText("上门地址");
		ListView lv = (ListView) findViewById(R.id.listView);
		addressAdapter = new MyAdapter();
		lv.setAdapter(addressAdapter);
		lv.setOnItemClickListener(this);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Both codes must match and the name must be non-empty. Only then is the name passed back
		// to this screen's caller, under the different key "homeAddress".
		if (RESULT_OK == resultCode && RequestCode == requestCode) {
			String name = data.getStringExtra("name");
			if (!TextUtils.isEmpty(name)) {
				Intent intent = new Intent();
				intent.putExtra("homeAddress", name);
				setResult(RESULT_OK, intent);
				finish();
			}
		}
	}

	@Override
	public void dealResult(Message msg) {
		endLoading();
		BaseResponse baseResponse = DealHelper.getBaseResponse(msg);
		if ("UserAddress".equals(baseResponse.getMethodName())) {
			if (baseResponse.getReturnCode() == 0) {
				UserAddressResponseBean rbean = (UserAddressResponseBean) baseResponse.objResponse;
				if (rbean.getCode() == 0) {
					addressResponseBean = rbean;
					// Each successful load gets a new bean from the response, so the sentinel is
					// inserted once per reply and never duplicated. Index 0 is always the add row.
					addressResponseBean.getList().add(0, ADD_ADDRESS);
					addressAdapter.notifyDataSetChanged();
				}
			}
		} else if ("DelAddress".equals(baseResponse.getMethodName())) {
			if (baseResponse.getReturnCode() == 0) {
				BaseResponseBean dbean = (BaseResponseBean) baseResponse.objResponse;
				if (dbean.getCode() == 0) {
					// The request parameter is read as the deleted address string.
					// List.remove(Object) drops only the first entry equal to it.
					String value = (String) baseResponse.getRequestParam();
					if (value != null) {
						List<String> ilist = addressResponseBean.getList();
						ilist.remove(value);
						addressAdapter.notifyDataSetChanged();
					}
				}
			}
		}
		super.dealResult(msg);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		// The position indexes the list directly, because the sentinel lives at index 0 of the
		// same list.
		final String value = addressResponseBean.getList().get(position);
		if (isDeleteMode) {
			// The sentinel row ignores taps in delete mode, so it can never be sent for deletion.
			if (!ADD_ADDRESS.equals(value)) {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle("你确定要删除该地址吗？");
				builder.setPositiveButton(getString(R.string.OK), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int whichButton) {
						DelAddressRequestBean requestBean = new DelAddressRequestBean(value);
						RequestManager.DelAddress(SelectAddressActivity.this, requestBean);
						startLoading();
					}
				});

				builder.setNegativeButton(getString(R.string.s_cancel), new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int whichButton) {
					}
				});
				builder.create().show();
			}
		} else {
			if (ADD_ADDRESS.equals(value)) {
				Intent intent = new Intent(this, AddAddressActivity.class);
				startActivity(intent);
			} else {
				Intent intent = new Intent();
				intent.putExtra("name", addressResponseBean.getList().get(position));
				setResult(RESULT_OK, intent);
				finish();
			}
		}

	}

	class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// Returns 0 until a successful reply has stored the bean, so no rows are drawn before
			// data exists.
			return (SelectAddressActivity.this.addressResponseBean == null || SelectAddressActivity.this.addressResponseBean.getList() == null) ? 0 : SelectAddressActivity.this.addressResponseBean
					.getList().size();
		}

		@Override
		public Object getItem(int position) {
			// Returns null. Callers here read addressResponseBean's list instead of using getItem.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHold hold = null;
			if (convertView == null) {
				hold = new ViewHold();
				convertView = getLayoutInflater().inflate(R.layout.item_candel, parent, false);
				hold.title = (TextView) convertView.findViewById(R.id.tvTitle);
				hold.tvDel = (TextView) convertView.findViewById(R.id.tvDel);
				convertView.setTag(hold);
			} else {
				hold = (ViewHold) convertView.getTag();
			}
			hold.position = position;
			ArrayList<String> ilist = addressResponseBean.getList();
			hold.title.setText(ilist.get(position));
			// In delete mode, the delete label is hidden on row 0, which is the sentinel, and
			// shown on every other valid row. Outside delete mode it is hidden on all rows.
			if (isDeleteMode) {
				if (hold.position == 0) {
					hold.tvDel.setVisibility(View.GONE);
				} else if (hold.position > 0 && hold.position <= ilist.size() - 1) {
					hold.tvDel.setVisibility(View.VISIBLE);
				}
			} else {
				hold.tvDel.setVisibility(View.GONE);
			}

			return convertView;
		}

		class ViewHold {
			int position;
			TextView title;
			TextView tvDel;
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ivOption:
			// Toggling only redraws the rows. No request is sent until a row is tapped and the
			// dialog is confirmed.
			isDeleteMode = !isDeleteMode;
			addressAdapter.notifyDataSetChanged();
			break;
		}
	}

}
