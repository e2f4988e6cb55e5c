/*
 * Shows the user's saved company names, lets one be picked and returned to the caller, and in
 * delete mode removes names on the server. onStart requests the list on every start, and
 * dealResult stores it in bean and appends an "add" row. The adapter and the click handler both
 * read that same list. Toggling the option icon flips bDel, which changes both what a tap does and
 * whether rows show the delete label.
 */
package com.pridera.view;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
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
import com.pridera.model.bean.DelTitleRequestBean;
import com.pridera.model.bean.UsualCompanyNameResponseBean;
import com.pridera.model.manager.BaseResponse;
import com.pridera.utils.DealHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加常用单位界面
 */
public class CompanyNameActivity extends HttpActivity implements
		AdapterView.OnItemClickListener, View.OnClickListener {
	/**
	 * Latest list reply. It is null until the first reply arrives, which getCount treats as an
	 * empty list.
	 */
	private UsualCompanyNameResponseBean bean;
	private MyAdapter adapter;
	/**
	 * Delete mode, flipped by the option icon in onClick.
	 */
	private boolean bDel;
	/**
	 * Label of the extra last row. Rows are compared to it by value to tell the add row from real
	 * names.
	 */
	private String addName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_company_name);

		initView();
	}

	@Override
	protected void onStart() {
		// Requesting here instead of in onCreate refreshes the list whenever the screen starts
		// again, for example after returning from adding a name in OrderNotesEditActivity.
		BaseRequestBean bean = new BaseRequestBean();
		RequestManager.getCompanyName(this, bean);
		startLoading();
		super.onStart();
	}

	private void initView() {
		setOption(this);
		addName = getString(R.string.add_usual_company) + "...";
		this.setTitleText(getString(R.string.company_name));
		ListView lv = (ListView) findViewById(R.id.listView);
		adapter = new MyAdapter();
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(this);
	}

	@Override
	public void dealResult(Message msg) {
		endLoading();
		BaseResponse baseResponse = DealHelper.getBaseResponse(msg);
		if ("UsualCompany".equals(baseResponse.getMethodName())) {
			if (baseResponse.getReturnCode() == 0) {
				bean = (UsualCompanyNameResponseBean) baseResponse.objResponse;
				if (bean.getCode() == 0) {
					ArrayList<String> list = bean.getList();
					// The add label is appended to the received list itself, so adapter positions
					// and onItemClick index the same list. Each reload replaces bean, so the label
					// is not duplicated.
					list.add(addName);
					adapter.notifyDataSetChanged();
				}
			}
		} else if ("DelTitle".equals(baseResponse.getMethodName())) {
			if (baseResponse.getReturnCode() == 0) {
				BaseResponseBean dbean = (BaseResponseBean) baseResponse.objResponse;
				if (dbean.getCode() == 0) {
					// The deleted name comes from the request parameter carried on the response
					// and is removed by value from the current list.
					String value = (String) baseResponse.getRequestParam();
					if (value != null) {
						List<String> ilist = bean.getList();
						ilist.remove(value);
						adapter.notifyDataSetChanged();
					}
				}
			}
		}
		super.dealResult(msg);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		final String value = bean.getList().get(position);
		// In delete mode a tap on a real name asks for confirmation before deleting, and the add
		// row does nothing. Otherwise the add row opens the editor with type 5, and any other name
		// is returned as the "name" extra with RESULT_OK.
		if (bDel) {
			if (!addName.equals(value)) {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle(getString(R.string.del_invoice_hint));
				builder.setPositiveButton(getString(R.string.OK),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int whichButton) {
								DelTitleRequestBean bean = new DelTitleRequestBean(
										value);
								RequestManager.DelTitle(CompanyNameActivity.this,
										bean);
								// Loading starts only after confirmation; the cancel button sends
								// nothing.
								startLoading();
							}
						});
				builder.setNegativeButton(getString(R.string.s_cancel),
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int whichButton) {
							}
						});
				builder.create().show();
			}
		} else {
			if (addName.equals(value)) {
				Intent intent = new Intent(this, OrderNotesEditActivity.class);
				intent.putExtra("type", 5);
				startActivity(intent);
			} else {
				Intent intent = new Intent();
				intent.putExtra("name",
						bean.getList().get(position));
				setResult(RESULT_OK, intent);
				finish();
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ivOption:
			bDel = !bDel;
			adapter.notifyDataSetChanged();
			break;
		}
	}

	class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return bean == null ? 0 : bean.getList() == null ? 0 : bean
					.getList().size();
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
			ViewHold hold;
			if (convertView == null) {
				hold = new ViewHold();
				convertView = getLayoutInflater().inflate(R.layout.item_candel,
						parent, false);
				hold.title = (TextView) convertView.findViewById(R.id.tvTitle);
				hold.tvDel = (TextView) convertView.findViewById(R.id.tvDel);
				convertView.setTag(hold);
			} else {
				hold = (ViewHold) convertView.getTag();
			}

			hold.position = position;
			ArrayList<String> ilist = bean.getList();
			hold.title.setText(ilist.get(position));
			if (bDel) {
				// In delete mode the last row, which holds the add label after a load, hides the
				// delete label when the list has more than one row.
				if (hold.position > 0 && hold.position == ilist.size() - 1) {
					hold.tvDel.setVisibility(View.GONE);
				} else {
					hold.tvDel.setVisibility(View.VISIBLE);
				}
			} else {
				hold.tvDel.setVisibility(View.GONE);
			}

			return convertView;
		}

		class ViewHold {
			TextView title, tvDel;
			int position;
		}
	}
}
