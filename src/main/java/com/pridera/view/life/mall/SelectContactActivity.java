/*
 * Lists the user's saved contacts with a synthetic "add contact" row at position 0 and supports
 * picking, adding and deleting contacts. Unlike the address screen, the add row is not stored in
 * the data list. The adapter reports size plus one, and every handler subtracts one from the row
 * position to reach the contact. The list loads in onStart, and replies are handled in dealResult.
 * The option button toggles isDeleteMode, which makes a tap confirm and send a DelContact request
 * instead of returning the contact under "contact".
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
import com.pridera.model.bean.DelContactRequestBean;
import com.pridera.model.bean.UserContactResponseBean;
import com.pridera.model.manager.BaseResponse;
import com.pridera.utils.DealHelper;
import com.pridera.view.HttpActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SelectContactActivity extends HttpActivity implements AdapterView.OnItemClickListener, View.OnClickListener {
	/**
	 * Request code checked in onActivityResult before a returned name is forwarded to this
	 * screen's caller.
	 */
	public static final int RequestCode = 2015;
	/**
	 * Declared for the add row's text, though getView sets that text from its own literal.
	 */
	private static final String ADD_CONTACT = "添加联系人...";
	private MyAdapter contactAdapter;
	private UserContactResponseBean contactResponseBean;
	private boolean isDeleteMode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_contact);
		initView();
	}

	@Override
	protected void onStart() {
		BaseRequestBean requestBean = new BaseRequestBean();
		RequestManager.getContactList(this, requestBean);
		startLoading();
		super.onStart();
	}

	private void initView() {
		setOption(this);
		setTitleText("选择联系人");
		ListView lv = (ListView) findViewById(R.id.listView);
		contactAdapter = new MyAdapter();
		lv.setAdapter(contactAdapter);
		lv.setOnItemClickListener(this);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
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
		if ("UserContact".equals(baseResponse.getMethodName())) {
			if (baseResponse.getReturnCode() == 0) {
				// The field is replaced before the code is checked. With a nonzero code it still
				// holds the new bean, but the adapter is not notified.
				contactResponseBean = (UserContactResponseBean) baseResponse.objResponse;
				if (contactResponseBean.getCode() == 0) {
					contactAdapter.notifyDataSetChanged();
				}
			}
		} else if ("DelContact".equals(baseResponse.getMethodName())) {
			if (baseResponse.getReturnCode() == 0) {
				BaseResponseBean dbean = (BaseResponseBean) baseResponse.objResponse;
				if (dbean.getCode() == 0) {
					// The request parameter is read as the Contact that was sent.
					// List.remove(Object) removes the first element that its equals method
					// matches.
					UserContactResponseBean.Contact contact = (UserContactResponseBean.Contact) baseResponse.getRequestParam();
					if (contact != null) {
						List<UserContactResponseBean.Contact> ilist = contactResponseBean.getList();
						ilist.remove(contact);
						contactAdapter.notifyDataSetChanged();
					}
				}
			}
		}
		super.dealResult(msg);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		if (isDeleteMode) {
			// 第0行是“添加联系人”，不可删除
			if (position > 0) {
				// Row 1 maps to list index 0. For example, tapping row 3 deletes getList().get(2).
				final UserContactResponseBean.Contact contact = contactResponseBean.getList().get(position - 1);
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle("你确定要删除该联系人吗？");
				builder.setPositiveButton(getString(R.string.OK), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int whichButton) {
						DelContactRequestBean requestBean = new DelContactRequestBean(contact);
						RequestManager.DelContact(SelectContactActivity.this, requestBean);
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
			if (position == 0) {
				Intent intent = new Intent(this, AddContactActivity.class);
				startActivity(intent);
			} else {
				Intent intent = new Intent();
				// The contact is cast to Serializable so it can be put as an intent extra. The
				// caller receives it under "contact".
				intent.putExtra("contact", (Serializable) contactResponseBean.getList().get(position - 1));
				setResult(RESULT_OK, intent);
				finish();
			}
		}

	}

	class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// Returns 1 while nothing is loaded, so the add row always shows. With 4 contacts it
			// returns 5.
			return (SelectContactActivity.this.contactResponseBean == null || SelectContactActivity.this.contactResponseBean
					.getList() == null) ? 1 : SelectContactActivity.this.contactResponseBean.getList().size() + 1;
		}

		@Override
		public Object getItem(int position) {
			// Returns null. Click handling reads contactResponseBean's list directly instead.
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
			// Row 0 needs no data, so it is safe to draw before the contact list has arrived.
			if (position == 0) {
				hold.title.setText("添加联系人...");
			} else {
				ArrayList<UserContactResponseBean.Contact> ilist = contactResponseBean.getList();
				UserContactResponseBean.Contact cotnact = ilist.get(position - 1);
				// Each contact row shows its name and phone number joined by " - ".
				hold.title.setText(cotnact.getContact_name() + " - " + cotnact.getContact_tel());
			}
			// The delete label is shown on contact rows only in delete mode. It is always hidden
			// on row 0.
			if (isDeleteMode) {
				if (hold.position == 0) {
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
			int position;
			TextView title;
			TextView tvDel;
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ivOption:
			// Only flips the mode and redraws. Deletion still needs a row tap and a confirmed
			// dialog.
			isDeleteMode = !isDeleteMode;
			contactAdapter.notifyDataSetChanged();
			break;
		}
	}

}
