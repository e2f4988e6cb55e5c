/*
 * Checks the second-hand car list under Robolectric: its default city from the user's position,
 * narrowing by city, brand and type through picker screens that report back to the list, a car's
 * detail and scrolling. Row 0 of the list's adapter is a header holding the brand and type
 * filters, so every count waited for includes it and cars start at position 1. Each filter reloads
 * the list, so each step waits for the new count before reading rows.
 */
package com.pridera.view;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Gallery;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.pridera.R;
import com.pridera.UiTestBase;
import com.pridera.view.life.secondHandCar.SearchSecondHandCarActivity;
import com.pridera.view.life.secondHandCar.SecondHandCarDetailActivity;
import com.pridera.view.life.secondHandCar.SelectSecondHandCarBrandActivity;
import com.pridera.view.life.secondHandCar.SelectSecondHandCarCityActivity;
import com.pridera.view.life.secondHandCar.SelectSecondHandCarTypeActivity;

import org.junit.Test;

import java.util.List;

/** Second-hand cars, started by Intent: the list, its city, brand and type filters and a car's detail. */
public class SecondHandCarJobsTest extends UiTestBase {

	@Test
	public void carsOfTheCityBrandAndTypeChosenOpenTheirDetail() {
		loggedIn("13800001301");
		// A position in Shanghai makes 上海 the default city, with three cars and the header.
		standAt(31.2304, 121.4737);
		SearchSecondHandCarActivity search = open(SearchSecondHandCarActivity.class, new Intent());
		ListView list = (ListView) search.findViewById(R.id.lv_second_hand_car);
		waitFor(() -> list.getAdapter().getCount() == 4);
		// The city is shown in the action bar's custom view, and clicking it opens the city
		// picker.
		TextView city = (TextView) search.getActionBar().getCustomView().findViewById(R.id.tvSubTitle);
		assertEquals("上海", city.getText().toString());

		city.performClick();
		SelectSecondHandCarCityActivity cities = next(SelectSecondHandCarCityActivity.class);
		ListView cityList = (ListView) cities.findViewById(R.id.listView);
		waitFor(() -> cityList.getAdapter().getCount() == 2);
		// Choosing 北京 returns to the list, which reloads with five cars.
		choose(search, cities, cityList, "北京");
		waitFor(() -> list.getAdapter().getCount() == 6);

		// The header is taken once from the adapter; its clicks open the pickers, and its labels
		// are read again after the filters are set.
		View header = list.getAdapter().getView(0, null, list);
		header.findViewById(R.id.ll_select_car_brand).performClick();
		SelectSecondHandCarBrandActivity brands = next(SelectSecondHandCarBrandActivity.class);
		AbsListView brandList = (AbsListView) brands.findViewById(R.id.expandableListView);
		waitFor(() -> brandList.getAdapter().getCount() == 9);
		choose(search, brands, brandList, "大众");
		waitFor(() -> list.getAdapter().getCount() == 3);

		header.findViewById(R.id.ll_select_car_type).performClick();
		SelectSecondHandCarTypeActivity types = next(SelectSecondHandCarTypeActivity.class);
		ListView typeList = (ListView) types.findViewById(R.id.listView);
		waitFor(() -> typeList.getAdapter().getCount() == 3);
		choose(search, types, typeList, "SUV");
		// Only one car is left after the type filter, shown at position 1.
		waitFor(() -> list.getAdapter().getCount() == 2);
		assertEquals(List.of("北京", "大众", "SUV"), List.of(city.getText().toString(),
				((TextView) header.findViewById(R.id.tv_car_brand)).getText().toString(),
				((TextView) header.findViewById(R.id.tv_car_type)).getText().toString()));
		assertEquals(List.of("￥15.6", "大众 途观 2015款 1.8T 四驱", "2015年/38000公里/北京"), texts(list.getAdapter().getView(1, null, list)));

		tapRow(list, "大众 途观 2015款 1.8T 四驱");
		SecondHandCarDetailActivity detail = next(SecondHandCarDetailActivity.class);
		View info = detail.findViewById(R.id.ll_car_info_container);
		waitFor(() -> info.getVisibility() == View.VISIBLE);
		// The detail shows the price in 万元 with the unit, where the list shows the number alone.
		assertEquals(List.of("大众 途观 2015款 1.8T 四驱", "￥15.6万元", "二手车编号：1002", "里程数：38000公里", "联系人：李女士",
				"联系电话：13900001002"), texts(info));
		assertEquals(2, ((Gallery) detail.findViewById(R.id.car_gallery)).getAdapter().getCount());
		// One indicator dot is shown for each gallery image.
		assertEquals(2, ((LinearLayout) detail.findViewById(R.id.ll_image_indicator)).getChildCount());
	}

	@Test
	public void theListScrollsToItsLastCarAndBackToTheFilters() {
		loggedIn("13800001302");
		// Beijing gives five cars and the header.
		standAt(39.9042, 116.4074);
		ListView list = (ListView) open(SearchSecondHandCarActivity.class, new Intent()).findViewById(R.id.lv_second_hand_car);
		waitFor(() -> list.getAdapter().getCount() == 6);
		for (int i = 0; i < 6; i++) {
			// Six scrolls of 300 pixels reach the end of the list, where the last child on screen
			// is the last car.
			list.scrollListBy(300);
		}
		assertEquals(List.of("￥13.9", "别克 GL8 2012款 2.4L", "2012年/88000公里/北京"), texts(list.getChildAt(list.getChildCount() - 1)));
		for (int i = 0; i < 6; i++) {
			list.scrollListBy(-300);
		}
		// Scrolling back brings the header first again, its first child being the brand filter.
		assertEquals(R.id.ll_select_car_brand, ((android.view.ViewGroup) list.getChildAt(0)).getChildAt(0).getId());
	}
}
