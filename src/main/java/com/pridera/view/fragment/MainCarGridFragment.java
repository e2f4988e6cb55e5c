/*
 * Grid of the user's cars with an extra add-car tile. On each resume, getData asks the hosting
 * MainActivity to refresh the cars and passes this fragment as the listener. The list arrives in
 * dataChage, gets placeholder tiles from addDefault and goes to the adapter. Taps open
 * CarInfoActivity with a type extra that depends on the tile.
 */
package com.pridera.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.pridera.R;
import com.pridera.model.bean.UserCarResponseBean;
import com.pridera.view.CarInfoActivity;
import com.pridera.view.MainActivity;
import com.pridera.view.type.FlashData;
import com.pridera.view.widget.GridCarAdapter;
import com.pridera.view.widget.MyGridView;

import java.util.ArrayList;
import java.util.List;

public class MainCarGridFragment extends Fragment implements FlashData,
		AdapterView.OnItemClickListener, MainActivity.UserCarChangeListener {
	protected Handler handler;
	private DisplayMetrics dm;
	private List<UserCarResponseBean.Car> carList;
	private GridCarAdapter carAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The screen width is read once here and handed to the adapter when the grid is built.
		dm = this.getResources().getDisplayMetrics();
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_car, container, false);
		initView(view);
		return view;
	}

	@Override
	public void onResume() {
		this.getData();
		super.onResume();
	}

	private void initView(View view) {
		if (this.isAdded()) {
			GridView gv = (GridView) view.findViewById(R.id.gvCarInfo);
			// The adapter starts with no data; dataChage fills it.
			carAdapter = new GridCarAdapter(this.getActivity()
					.getLayoutInflater(), null, dm.widthPixels,
					(MyGridView) gv);
			gv.setAdapter(carAdapter);
			gv.setOnItemClickListener(this);
		}
	}

	@Override
	public void getData() {
		((MainActivity) getActivity()).flashUserCar(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// carList is the padded list, so positions match tiles, placeholders included.
		UserCarResponseBean.Car car = carList.get(position);
		Intent intent = new Intent(getActivity(), CarInfoActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("car", car);
		intent.putExtras(bundle);
		// Add tile: type 1 plus car_size. Example: two cars padded to [car, car, -1, -2] give size
		// 4, minus 1 for the trailing filler, which is 3, the car count plus one. With no cars,
		// [-1, -2] gives 1.
		if ("-1".equals(car.getCarId())) {
			intent.putExtra("type", 1);
			int count = 1;
			if (carList.size() > 1) {
				count = carList.size();
				if ("-2".equals(carList.get(carList.size() - 1).getCarId()))
					--count;
			}
			intent.putExtra("car_size", count);
		} else if ("-2".equals(car.getCarId())) {
			// The blank filler tile opens nothing.
			return;
		} else {
			// A real car opens with type 3.
			intent.putExtra("type", 3);
		}
		getActivity().startActivity(intent);
	}

	/**
	 * Returns a new list: the input cars, then an add-car tile with id "-1", then a blank "-2"
	 * tile if the count is odd. Example: 2 cars become 3 tiles plus a filler, 4 in all; 3 cars
	 * become 4 tiles and get no filler. A null input gives only the placeholders.
	 */
	private List<UserCarResponseBean.Car> addDefault(List<UserCarResponseBean.Car> clist) {
		List<UserCarResponseBean.Car> newCarList = new ArrayList<UserCarResponseBean.Car>();
		if (clist != null)
			newCarList.addAll(clist);
		UserCarResponseBean.Car car = new UserCarResponseBean.Car();
		car.setCarId("-1");
		car.setCarName(this.getResources().getString(R.string.add_car));
		car.setReminderNum("0");
		newCarList.add(car);
		if (newCarList.size() % 2 != 0) {
			car = new UserCarResponseBean.Car();
			car.setCarId("-2");
			car.setCarName("");
			car.setReminderNum("0");
			newCarList.add(car);
		}
		return newCarList;
	}

	@Override
	public void dataChage(List<UserCarResponseBean.Car> clist) {
		// A null list keeps the previous grid and list.
		if (clist != null) {
			carList = addDefault(clist);
			 carAdapter.updateInfo(carList);
		}
	}
}
