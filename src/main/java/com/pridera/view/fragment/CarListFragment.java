/*
 * Lists the user's cars from the local database and acts on a tapped car according to the int
 * "type" argument. Depending on that value, a tap opens a booking, tracking, history, violation or
 * reminder screen, opens the car editor, or asks to delete the car. Deletion and reminder counts
 * come back from the server through dealResult: a delete removes the car from carList, and a
 * reminder response copies counts onto the matching cars. carList and the adapter share state, so
 * every change to the list is followed by an adapter refresh. isEnable decides whether booking or
 * tracking is allowed for a car.
 */
package com.pridera.view.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.pridera.R;
import com.pridera.config.PrideRaConfig;
import com.pridera.model.RequestManager;
import com.pridera.model.bean.BaseCarIdRequestBean;
import com.pridera.model.bean.BaseRequestBean;
import com.pridera.model.bean.BaseResponseBean;
import com.pridera.model.bean.UserCarResponseBean;
import com.pridera.model.bean.UserHintResponseBean;
import com.pridera.model.db.UserCarManager;
import com.pridera.model.db.PrideRaDatabaseHelper;
import com.pridera.model.manager.BaseResponse;
import com.pridera.utils.DealHelper;
import com.pridera.utils.DialogHelper;
import com.pridera.utils.ToastHelper;
import com.pridera.view.CarInfoActivity;
import com.pridera.view.OrderHistoryActivity;
import com.pridera.view.OrderListActivity;
import com.pridera.view.OrderMainActivity;
import com.pridera.view.UpkeepHintActivity;
import com.pridera.view.ViolationActivity;
import com.pridera.view.widget.ListCarAdapter;

import java.util.ArrayList;
import java.util.List;

public class CarListFragment extends HttpFragment implements AdapterView.OnItemClickListener
{

	/**
	 * Intent extra keys that CarInfoShowFragment also uses when starting the same screens.
	 */
	public final static String NEW_ORDER_CAR_NAME = "NEW_ORDER_CAR_NAME";
	public final static String NEW_ORDER_CAR_ID = "NEW_ORDER_CAR_ID";

	private ListCarAdapter adapter;
	private List<UserCarResponseBean.Car> carList;
	private ArrayList<UserHintResponseBean.HintItem> hiList;
	/**
	 * Stays 14 when no arguments are given; with arguments but no "type" key it becomes -1, which
	 * matches no branch in onItemClick.
	 */
	private int type = 14;
	/**
	 * Stored by delete(); with type 19 a tap asks for deletion only while this is true.
	 */
	private boolean bDel;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		Bundle bundle = getArguments();
		if (bundle != null)
		{
			type = bundle.getInt("type", -1);
		}
		if (carList == null)
		{
			carList = new ArrayList<UserCarResponseBean.Car>();
		}
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.fragment_order, container, false);
		initView(view);
		return view;
	}

	/**
	 * 得到所有的数据库车。
	 */
	private void getCar()
	{
		PrideRaDatabaseHelper helper = PrideRaDatabaseHelper.getHelper(getActivity());

		try
		{
			// Replaces carList with the cars stored in the database; on any exception the old list
			// is kept and the adapter is not updated.
			carList = UserCarManager.getCar(helper);

			// Type 21 opens with every car already in delete mode.
			if (21 == type)
			{
				delete(true);
			}

			adapter.update(carList);
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Marks every car for deletion (or clears the mark) and remembers the mode for type 19 taps;
	 * adapter must already exist, since it is refreshed here.
	 */
	public void delete(boolean bDel)
	{
		this.bDel = bDel;
		for (UserCarResponseBean.Car car : carList)
		{
			car.setDelete(bDel);
		}
		adapter.notifyDataSetChanged();
	}

	void initView(View view)
	{
		final ListView car_list = (ListView) view
				.findViewById(R.id.fragment_order_list);

		adapter = new ListCarAdapter(getActivity(), R.layout.item_cars);
		car_list.setAdapter(adapter);

		car_list.setOnItemClickListener(this);

		// 保养提醒需要先取得提醒数。
		if (18 == type)
		{
			BaseRequestBean requestBean = new BaseRequestBean();
			RequestManager.getUserHint(this, requestBean);
		}

		// carList must be filled here, because the UserHint response is merged into it by car id.
		getCar();

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, final int position,
			long id)
	{

		Intent it = new Intent();
		// position indexes carList directly, so the adapter must show the same list in the same
		// order.
		UserCarResponseBean.Car car = carList.get(position);

		it.putExtra(NEW_ORDER_CAR_NAME, car.getCarName());
		it.putExtra(NEW_ORDER_CAR_ID, car.getCarId());

		if (16 == type)
		{
			// 历史订单的类型.
			it.setClass(getActivity(), OrderHistoryActivity.class);
			startActivity(it);
		} else if (17 == type)
		{
			it.setClass(getActivity(), ViolationActivity.class);
			it.putExtra("car", car);
			startActivity(it);
		} else if (18 == type)
		{
			// 保养提醒
			it.setClass(getActivity(), UpkeepHintActivity.class);
			startActivity(it);
		} else if (14 == type)
		{
			if (isEnable(car))
			{
				// 新订单的类型。
				it.setClass(getActivity(), OrderMainActivity.class);
				startActivity(it);
			} else
			{
				// 已经预约过了，就提示需要追踪预约。
				ToastHelper.defaultHint(getActivity(), getString(
						R.string.order_repeat_hint));
			}
		} else if (19 == type)
		{
			if (bDel)
			{
				AlertDialog.Builder builder = new AlertDialog.Builder(
						getActivity());
				builder.setTitle(getString(R.string.del_car_hint));

				builder.setPositiveButton(getString(R.string.OK),
						new DialogInterface.OnClickListener()
						{
							@Override
							public void onClick(DialogInterface dialog,
									int whichButton)
							{
								// The car is read from carList again when the user confirms, so
								// the id sent is whatever sits at that position then.
								BaseCarIdRequestBean requestBean = new BaseCarIdRequestBean(
										carList.get(position).getCarId());
								RequestManager.delCar(CarListFragment.this,
										requestBean);
								startLoading();
							}
						});

				builder.setNegativeButton(getString(R.string.s_cancel),
						new DialogInterface.OnClickListener()
						{
							@Override
							public void onClick(DialogInterface dialog,
									int whichButton)
							{
							}
						});

				builder.create().show();
			}
		} else if (20 == type
				|| 21 == type)
		{
			// 从item点进修改，或者是点击修改的删除。(是否预约。)
			if (car.isDelete())
			{
				// A booked car ("1") in delete mode is ignored, so no dialog is shown for it.
				if ("1".equals(car.getBooked()))
				{
					return;
				}
				// 是删除的状态。
				AlertDialog.Builder builder = new AlertDialog.Builder(
						getActivity());
				builder.setTitle(getString(R.string.del_car_hint));

				builder.setPositiveButton(getString(R.string.OK),
						new DialogInterface.OnClickListener()
						{
							@Override
							public void onClick(DialogInterface dialog,
									int whichButton)
							{
								BaseCarIdRequestBean requestBean = new BaseCarIdRequestBean(
										carList.get(position).getCarId());
								RequestManager.delCar(CarListFragment.this,
										requestBean);
								startLoading();
							}
						});

				builder.setNegativeButton(getString(R.string.s_cancel),
						new DialogInterface.OnClickListener()
						{
							@Override
							public void onClick(DialogInterface dialog,
									int whichButton)
							{
							}
						});

				builder.create().show();
			} else
			{
				// 不是删除状态，点item进入编辑界面。
				Intent intent = new Intent(getActivity(), CarInfoActivity.class);
				// Opens the car editor with type 2 and the car as a serializable extra, then
				// closes this list.
				intent.putExtra("type", 2);
				Bundle bundle = new Bundle();
				bundle.putSerializable("car", car);
				intent.putExtras(bundle);
				startActivity(intent);
				getActivity().finish();
			}
		} else if (15 == type)
		{
			if (isEnable(car))
			{
				// 进入追踪预约。
				it.setClass(getActivity(), OrderListActivity.class);
				it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(it);
			} else
			{
				// 没有保养不能进行追踪预约。
				ToastHelper.defaultHint(getActivity(), getString(
						R.string.order_track_hint));
			}

		}

		// These types close the list after the tap, even when type 15 only showed the tracking
		// hint.
		if (15 == type
				|| 16 == type
				|| 17 == type
				|| 18 == type

		)
		{
			getActivity().finish();
		}

	}

	@Override
	public void dealResult(Message msg)
	{
		endLoading();

		BaseResponse baseResponse = DealHelper.getBaseResponse(msg);
		if ("DelCar".equals(baseResponse.getMethodName()))
		{
			if (baseResponse.getReturnCode() == 0)
			{
				BaseResponseBean bean = (BaseResponseBean) baseResponse
						.getObjResponse();

				if (bean.getCode() == 0)
				{
					// A successful delete raises the shared user-car flag so other screens know
					// the car list changed.
					PrideRaConfig.getInstance().setFlashUserCar(true);

					// The request parameter is the deleted car id, and every car in carList with
					// that id is removed.
					String id = (String) baseResponse.getRequestParam();
					if (id != null)
					{
						for (int x = 0; x < carList.size(); ++x)
						{
							UserCarResponseBean.Car car = carList.get(x);
							if (id.equals(car.getCarId()))
							{
								carList.remove(x);
							}
						}
					}
					adapter.notifyDataSetChanged();
				} else if (1 == bean.getCode())
				{
					// 没预约的才能删除
					DialogHelper.noteShow(getActivity(), bean.getMsg());
					// Returning here skips super.dealResult after the server message has been
					// shown.
					return;
				}
			}
		} else if ("UserHint".equals(baseResponse.getMethodName()))
		{
			if (baseResponse.getReturnCode() == 0)
			{

				UserHintResponseBean bean = (UserHintResponseBean) baseResponse
						.getObjResponse();
				if (bean.getCode() == 0)
				{
					hiList = bean.getRmList();

					if (hiList != null)
					{
						// Each car receives the count from every hint item with its id; items
						// without a car id are skipped.
						for (UserCarResponseBean.Car car : carList)
						{
							for (UserHintResponseBean.HintItem item : hiList)
							{
								String id = item.getCarId();
								if (TextUtils.isEmpty(id))
								{
									continue;
								}
								if (id.equals(car.getCarId()))
								{
									car.setReminderNum(item.getRmNum());
								}
							}
						}
					}

					adapter.notifyDataSetChanged();
				}
			}
		}
		// Every path except the code-1 delete reply ends here.
		super.dealResult(msg);
	}

	/**
	 * 判断车辆在当前类型下是否可操作：
	 * 新预约只对未预约的车可用，预约跟踪只对已预约的车可用。
	 */
	public boolean isEnable(UserCarResponseBean.Car car)
	{
		// Examples: booked "0" with type 14 gives true; booked "1" with type 15 gives true; booked
		// "1" with type 14 gives false; any type other than 14 or 15 gives true.
		String book = car.getBooked();
		boolean bBook = true;
		if ("0".equals(book))
		{
			// 没有预约的.
			if (14 == type)
			{
				bBook = true;
			} else if (15 == type)
			{
				bBook = false;
			}

		} else
		{
			// 已经预约的了.
			if (14 == type)
			{
				bBook = false;
			} else if (15 == type)
			{
				// 已预约的可以进行预约跟踪。
				bBook = true;
			}
		}
		return bBook;
	}

}
