/*
 * Shows the order track for one car, whose id comes from the fragment arguments. initView requests
 * the order list and starts the host's loading indicator, and dealResult stores the OrderList
 * reply in bean and shows it through OrderTrackAdapter. The modify button hands bean and the car
 * id to fragment 2 of the host. The cancel button asks for confirmation and sends a delete
 * request. On success it sets two config flags and shows a notice whose button closes the
 * activity. The host must be OrderListActivity, since the fragment casts getActivity to it.
 */
package com.pridera.view.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.pridera.R;
import com.pridera.config.PrideRaConfig;
import com.pridera.model.RequestManager;
import com.pridera.model.bean.AllShopsListRespBean;
import com.pridera.model.bean.BaseCarIdOrderIdRequestBean;
import com.pridera.model.bean.BaseCarIdRequestBean;
import com.pridera.model.bean.BaseResponseBean;
import com.pridera.model.bean.OrderListResponseBean;
import com.pridera.model.manager.BaseResponse;
import com.pridera.utils.DealHelper;
import com.pridera.utils.DialogHelper;
import com.pridera.view.OrderListActivity;
import com.pridera.view.ServiceItemShowActivity;
import com.pridera.view.ShopMapActivity;
import com.pridera.view.widget.OrderTrackAdapter;

public class OrderListFragment extends HttpFragment implements
		AdapterView.OnItemClickListener, View.OnClickListener, DialogInterface.OnClickListener {


	private String carId;
	/**
	 * Null until the first OrderList reply; modify and cancel do nothing until it and its service
	 * list are set.
	 */
	public OrderListResponseBean bean;
	public ListView lv;
	protected Handler handler;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Arguments holding a car_id string must be set before the view is created.
		carId = getArguments().getString("car_id");
		View view = inflater
				.inflate(R.layout.fragment_order_list, container, false);
		Button btn_modify = (Button) view
				.findViewById(R.id.order_track_modify);
		Button btn_cancel = (Button) view
				.findViewById(R.id.order_track_cancel);
		btn_modify.setOnClickListener(this);
		btn_cancel.setOnClickListener(this);
		initView(view);
		return view;
	}

	private void initView(View view) {
		lv = (ListView) view.findViewById(R.id.order_fragment_list);
		lv.setOnItemClickListener(this);
		BaseCarIdRequestBean requestBean = new BaseCarIdRequestBean(
				carId);
		// The request goes out as soon as the view is built, and dealResult fills the list.
		RequestManager.getOrderList(this, requestBean);
		((OrderListActivity) getActivity()).startLoading();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Only two rows react: position 4 opens the service items with the whole response, and
		// position 3 opens the map with the Shop kept in that row view's tag.
		if (position == 4) {
			Intent intent = new Intent(getActivity(),
					ServiceItemShowActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("bean", bean);
			intent.putExtra("bundle", bundle);
			startActivity(intent);
		} else if (position == 3) {
			Intent it = new Intent(getActivity(), ShopMapActivity.class);
			it.putExtra("shop", (AllShopsListRespBean.Shop) view.getTag());
			startActivity(it);
		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.order_track_modify:
			if (bean != null && bean.getSvcList() != null) {
				// The response goes under "value" together with the car id, and the host then
				// swaps in fragment 2.
				Bundle b = new Bundle();
				b.putSerializable("value", bean);
				b.putString("car_id", carId);
				((OrderListActivity) getActivity()).setFragment(2, b);
			}
			break;
		case R.id.order_track_cancel:
			if (bean != null && bean.getSvcList() != null) {
				AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
				builder.setTitle(getString(R.string.del_order_hint));
				builder.setPositiveButton(getString(R.string.OK),
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int whichButton) {
								// Uses the order id of the response held when the user confirms.
								BaseCarIdOrderIdRequestBean requestBean = new BaseCarIdOrderIdRequestBean(
										carId,
										bean.getOrder_id());
								RequestManager.getNewOrderDelete(OrderListFragment.this, requestBean);
							}
						});

				// The negative button only closes the dialog.
				builder.setNegativeButton(getString(R.string.s_cancel),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int whichButton) {
							}
						});
				builder.create().show();
			}
			break;
		}
	}

	@Override
	public void dealResult(Message msg) {
		// Loading ends first, for every reply.
		endLoading();
		BaseResponse baseResponse = DealHelper.getBaseResponse(msg);
		String key = baseResponse.getMethodName();
		if (baseResponse.getReturnCode() == 0) {
			// A delete counts as successful only when the body code is also 0.
			if (key.equals("NewOrder_del_book")) {
				BaseResponseBean bean = (BaseResponseBean) baseResponse
						.getObjResponse();
				if (bean != null && bean.getCode() == 0) {
					PrideRaConfig.getInstance().setFlashCarDetail(true);
					PrideRaConfig.getInstance().setFlashUserCar(true);
					// This fragment is the notice's listener, so its button reaches the dialog
					// onClick below, which finishes the activity.
					DialogHelper.noteShow(getActivity(), getResources()
							.getString(R.string.order_cancel_success),
							getResources().getString(R.string.OK), this);
				}
			} else if ("OrderList".equals(baseResponse.getMethodName())
					&& baseResponse.getReturnCode() == 0) {
				bean = (OrderListResponseBean) baseResponse.objResponse;
				// On a non-zero code bean is still replaced, but the list keeps its previous
				// adapter.
				if (bean.getCode() == 0) {
					OrderTrackAdapter adapter = new OrderTrackAdapter(bean, OrderListFragment.this
							.getActivity());
					lv.setAdapter(adapter);
				}
			}
		}
		// The base handling runs after this fragment's own.
		super.dealResult(msg);
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Any button of the success notice closes the host activity.
		getActivity().finish();
	}
}
