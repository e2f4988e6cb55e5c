/*
 * Robolectric UI tests cover the garage grid on the main screen and the car form. That form is
 * used to add a car, to edit one (intent type 2) and as the car's page (type 3). The tests also
 * cover city choice, violation lookup, my cars, finished-work notices, upkeep reminders and the
 * car list screen. The car list's behaviour is chosen by its integer "type" extra, and types 14 to
 * 21 are exercised here. Cars are seeded on the test server with CarCalls.addCar, and their stored
 * maps are read back to check what a form sent. Results from pickers return to their caller
 * through returnTo, and screens that load late are checked inside waitFor.
 */
package com.pridera.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.widget.AdapterView;

import com.pridera.R;
import com.pridera.UiTestBase;
import com.pridera.config.PrideRaConfig;
import com.pridera.model.bean.UserCarResponseBean;
import com.pridera.model.db.PrideRaDatabaseHelper;
import com.pridera.model.db.UserCarManager;
import com.pridera.view.fragment.CarListFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.time.YearMonth;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import server.CarCalls;
import server.User;

/** Garage, adding a car, the car page, violations, my cars, finished work and the car list. */
public class CarJobsTest extends UiTestBase {
	/**
	 * These are the add-form keys for the engine number and the VIN, which violation lookup needs.
	 */
	private static final String ENGINE = "engine_no", VIN = "vin";

	/** A car put in place on the server, as the add form would send it. */
	private Map<String, Object> car(User user, String name, String plate, String... more) {
		Map<String, String> form = new HashMap<String, String>();
		form.put("name", name);
		// The plate is split after its first character, so "京A12345" becomes "京" and "A12345"; an
		// empty plate would throw here.
		form.put("no_area", plate.substring(0, 1));
		form.put("no_content", plate.substring(1));
		// The extra arguments are key/value pairs and must come in an even count.
		for (int i = 0; i < more.length; i += 2) {
			form.put(more[i], more[i + 1]);
		}
		return CarCalls.addCar(server, user, form);
	}

	/** The intent extra the garage grid and the car list hand on for a car. */
	private static UserCarResponseBean.Car extra(Map<String, Object> car) {
		// Only the id and name are set, which is all these tests give the screens to identify the
		// car.
		UserCarResponseBean.Car bean = new UserCarResponseBean.Car();
		bean.setCarId((String) car.get("car_id"));
		bean.setCarName((String) car.get("car_name"));
		return bean;
	}

	/** The main screen with the garage grid loaded (and so its cars stored). */
	private ActivityController<MainActivity> garage(String... names) {
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		// The grid lists each car's name plus an add tile, "添加车辆". Waiting for all the given names
		// means the car data has arrived.
		waitFor(() -> texts(grid(main.get())).containsAll(List.of(names)));
		return main;
	}

	private static AdapterView<?> grid(Activity activity) {
		return (AdapterView<?>) activity.findViewById(R.id.gvCarInfo);
	}

	private static List<String> screen(Activity activity) {
		return texts(activity.getWindow().getDecorView());
	}

	/**
	 * The type extra chooses what a tap on a car does and whether deleting is offered, as the last
	 * tests show.
	 */
	private ListCarActivity carList(int type) {
		return open(ListCarActivity.class, new Intent().putExtra("type", type));
	}

	@Test
	public void theGarageShowsTheUsersCarsAndStoresThem() {
		User user = loggedIn("13900000001");
		car(user, "小白", "京A12345");
		car(user, "小黑", "京B22222");
		MainActivity main = garage("小白", "小黑", "添加车辆").get();
		// Loading the grid writes the user's two cars to the local database.
		assertEquals(2, UserCarManager.getCar(PrideRaDatabaseHelper.getHelper(main)).size());
	}

	@Test
	public void aCarAddedThroughThePickersJoinsTheGarage() {
		User user = loggedIn("13900000002");
		ActivityController<MainActivity> main = garage("添加车辆");
		tapRow(grid(main.get()), "添加车辆");
		CarInfoActivity add = next(CarInfoActivity.class);
		// A new car is offered a numbered default nickname.
		assertEquals("我的车1", text(add, R.id.etNickName));
		click(add, R.id.etCarType);
		ChooseCarActivity models = next(ChooseCarActivity.class);
		// The model is picked in four levels (brand, series, year, version), and the chooser joins
		// them with spaces.
		for (String level : new String[] { "大众", "朗逸", "2013款", "1.6L 自动舒适版" }) {
			tapRow(list(models, R.id.expandableListView), level);
		}
		returnTo(add, models);
		assertEquals("大众 朗逸 2013款 1.6L 自动舒适版", text(add, R.id.etCarType));
		click(add, R.id.etCarPlateNum);
		CarNumberActivity plate = next(CarNumberActivity.class);
		click(plate, R.id.etArea);
		ProvinceShortName provinces = next(ProvinceShortName.class);
		tapRow(list(provinces, R.id.listView), "沪");
		returnTo(plate, provinces);
		// The plate is typed in lower case and shown upper-cased as 沪C66666.
		type(plate, R.id.etNum, "c66666");
		click(plate, R.id.btnSubmit);
		returnTo(add, plate);
		assertEquals("沪C66666", text(add, R.id.etCarPlateNum));
		click(add, R.id.etCarYears);
		DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months are zero-based, so 4 is May, which the form shows as "2014-5".
		date.updateDate(2014, 4, 1);
		date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> text(add, R.id.etCarYears).equals("2014-5"));
		type(add, R.id.etCarMileage, "8000");
		click(add, R.id.btnCommit);
		assertEquals("车辆添加成功", lastToast());
		assertTrue(add.isFinishing());
		// Pausing and resuming makes the main screen reload the grid, which now holds the new car.
		main.pause().resume();
		tapRow(grid(main.get()), "我的车1");
		CarInfoActivity page = next(CarInfoActivity.class);
		// The mileage typed as "8000" is shown with 公里 on the car page.
		waitFor(() -> screen(page).containsAll(List.of("车牌号：沪C66666", "行驶里程：8000公里")));
	}

	@Test
	public void theAddFormChecksThePlateAndTheVinAndTheServerNeedsAPickedPlate() {
		loggedIn("13900000003");
		ActivityController<MainActivity> main = garage("添加车辆");
		tapRow(grid(main.get()), "添加车辆");
		CarInfoActivity add = next(CarInfoActivity.class);
		click(add, R.id.btnCommit);
		// With both nickname and plate empty, the form refuses before any other check.
		assertEquals("车辆昵称和车牌号不能为空", lastToast());
		type(add, R.id.etCarPlateNum, "京A1");
		type(add, R.id.etCarMark, "LSV123");
		click(add, R.id.btnCommit);
		// "LSV123" has 6 characters, short of 17, so the form stops on the VIN.
		assertEquals("车架号必须为17位", lastToast());
		type(add, R.id.etCarMark, "");
		click(add, R.id.btnCommit);
		// A typed plate passes the form but not the server, which wants one chosen with the
		// picker. The reply arrives later, hence waitFor.
		waitFor(() -> "请填写车辆昵称并选择车牌号".equals(lastToast()));
		assertFalse(add.isFinishing());
	}

	@Test
	public void theCarPageShowsTheCarAndItsCityAndOpensAService() {
		User user = loggedIn("13900000004");
		car(user, "小白", "京A12345", "miles", "12000Km", "vci_time", "2016-8");
		tapRow(grid(garage("小白").get()), "小白");
		CarInfoActivity page = next(CarInfoActivity.class);
		waitFor(() -> screen(page).contains("车牌号：京A12345"));
		// "12000Km" is shown as 12000公里, vci_time shows as the insurance date, and the missing
		// annual check date shows as 未填写.
		assertTrue(screen(page).containsAll(List.of("预约服务", "行驶里程：12000公里", "保险日期：2016-8", "年检日期：未填写", "北京")));
		click(page, R.id.tvSubTitle);
		ProvinceCityActivity cities = next(ProvinceCityActivity.class);
		tapRow(list(cities, R.id.listView), "上海");
		returnTo(page, cities);
		assertEquals("上海", text(page, R.id.tvSubTitle));
		tapRow(list(page, R.id.gridView), "洗车");
		Intent wash = started(OrderWashCarActivity.class);
		// The service opened next receives the city chosen on the page, not the default one.
		assertEquals("上海", wash.getStringExtra("city"));
		assertEquals("小白", ((UserCarResponseBean.Car) wash.getSerializableExtra("car")).getCarName());
	}

	@Test
	public void theCurrentCityIsTheNearestOperatingCityElseTheUsersOwn() {
		User user = loggedIn("13900000005");
		// The user's own city is the fallback when there is no location.
		user.city = "杭州";
		Map<String, Object> car = car(user, "小白", "京A12345");
		Intent intent = new Intent().putExtra("type", 3).putExtra("car", extra(car));
		CarInfoActivity page = open(CarInfoActivity.class, intent);
		waitFor(() -> screen(page).contains("杭州"));
		LocationManager locations = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
		// A last known GPS fix near 广州 is set so that a fresh page picks that operating city over
		// the user's 杭州.
		Location guangzhou = new Location(LocationManager.GPS_PROVIDER);
		guangzhou.setLatitude(23.1);
		guangzhou.setLongitude(113.3);
		shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, guangzhou);
		CarInfoActivity again = open(CarInfoActivity.class, intent);
		waitFor(() -> screen(again).contains("广州"));
	}

	@Test
	public void aCarDeletedElsewhereIsReportedOnItsPage() throws IOException {
		User user = loggedIn("13900000016");
		Map<String, Object> car = car(user, "小白", "京A12345");
		// The car is removed on the server, with the token the app holds, before its page opens.
		post("/wasi_v2/mb/tab_garage/bz_car/del_car.php", "phone=" + user.phone + "&token=" + PrideRaConfig.getInstance().getToken()
				+ "&car_id=" + car.get("car_id"));
		CarInfoActivity page = open(CarInfoActivity.class, new Intent().putExtra("type", 3).putExtra("car", extra(car)));
		assertEquals("车辆不存在", lastToast());
		// The page must not fill its plate line from the missing car.
		assertFalse(screen(page).contains("车牌号：null"));
	}

	@Test
	public void violationsListTheCarsRecordsAndARowOpensItsDetail() {
		User user = loggedIn("13900000006");
		car(user, "小白", "京A12345", ENGINE, "E1234567", VIN, "LSVAA4182E2123456");
		tapRow(grid(garage("小白").get()), "小白");
		CarInfoActivity page = next(CarInfoActivity.class);
		waitFor(() -> screen(page).contains("车牌号：京A12345"));
		tapRow(list(page, R.id.gridView), "违章");
		ViolationActivity violations = next(ViolationActivity.class);
		assertEquals("小白的违章记录", text(violations, R.id.tvHead));
		tapRow(list(violations, R.id.listView), "北京市海淀区中关村大街");
		// The list also shows a record other than the tapped row.
		assertTrue(texts(list(violations, R.id.listView)).containsAll(List.of("2016-03-02 08:15", "违反禁令标志指示")));
		ListActivity detail = next(ListActivity.class);
		// The detail screen loads late; its title appears once its fields are in.
		waitFor(() -> screen(detail).contains("违章查询"));
		assertTrue(screen(detail).containsAll(List.of("时间：2015-11-20 17:40", "地点：北京市海淀区中关村大街", "罚款：150",
				"状态：已处理", "违章行为：机动车违反规定停放")));
	}

	@Test
	public void aCarWithoutRecordsOrWithoutItsEngineNumberGetsTheCodesDialogs() {
		User user = loggedIn("13900000007");
		// The 京C00000 car has engine and VIN numbers but no records on the server.
		Map<String, Object> clean = car(user, "小白", "京C00000", ENGINE, "E1234567", VIN, "LSVAA4182E2123456");
		open(ViolationActivity.class, new Intent().putExtra("car", extra(clean)));
		assertEquals("暂无违章记录", dialogText());
		// Clearing the dialogs makes the next dialog() call return the new refusal rather than the
		// earlier notice.
		ShadowDialog.reset();
		Map<String, Object> bare = car(user, "小黑", "京A12345");
		ViolationActivity violations = open(ViolationActivity.class, new Intent().putExtra("car", extra(bare)));
		AlertDialog refused = dialog();
		assertEquals("车辆信息有误，无法查询违章", shadowOf(refused).getMessage().toString());
		// Confirming the refusal closes the violation screen.
		refused.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(violations::isFinishing);
	}

	@Test
	public void myCarsEditsACarAndShowsItsPage() {
		User user = loggedIn("13900000008");
		Map<String, Object> car = car(user, "小白", "京A12345", "miles", "12000Km", "road_time", "2014-5", "brand", "大众",
				"branch", "朗逸", "year", "2013款", "type", "1.6L 自动舒适版");
		MainActivity main = garage("小白").get();
		click(main, R.id.rlAccount);
		click(main, R.id.btnLiveCar);
		ListCarActivity cars = next(ListCarActivity.class);
		tapRow(list(cars, R.id.fragment_order_list), "小白");
		CarInfoActivity edit = next(CarInfoActivity.class);
		waitFor(() -> text(edit, R.id.etCarPlateNum).equals("京A12345"));
		assertEquals("大众 朗逸 2013款 1.6L 自动舒适版", text(edit, R.id.etCarType));
		assertEquals("12000公里", text(edit, R.id.etCarMileage));
		// Mileage shows but cannot be changed on the edit form.
		assertFalse(edit.findViewById(R.id.etCarMileage).isEnabled());
		type(edit, R.id.etNickName, "大白");
		type(edit, R.id.etCarMark, "lsvaa4182e2123456");
		click(edit, R.id.btnCommit);
		// After a successful commit the same activity switches to the car's page view.
		waitFor(() -> screen(edit).contains("车牌号：京A12345"));
		assertEquals("大白", car.get("car_name"));
		assertEquals("LSVAA4182E2123456", car.get(VIN));
		// The lower-case VIN is stored upper-cased, and road_time keeps its earlier value because
		// the form leaves it as it was.
		assertEquals("2014-5", car.get("road_time"));
	}

	@Test
	public void theEditFormRefusesAShortVinAndAPlateAlreadyAdded() {
		User user = loggedIn("13900000009");
		Map<String, Object> car = car(user, "小白", "京A12345");
		car(user, "小黑", "京B22222");
		CarInfoActivity edit = open(CarInfoActivity.class, new Intent().putExtra("type", 2).putExtra("car", extra(car)));
		waitFor(() -> text(edit, R.id.etCarPlateNum).equals("京A12345"));
		type(edit, R.id.etCarMark, "LSV1");
		click(edit, R.id.btnCommit);
		// The edit form's VIN message differs from the add form's.
		assertEquals("车架号应为17位", lastToast());
		type(edit, R.id.etCarMark, "");
		click(edit, R.id.etCarPlateNum);
		CarNumberActivity plate = next(CarNumberActivity.class);
		// The plate picker opens preset to the car's province.
		assertEquals("京", text(plate, R.id.etArea));
		type(plate, R.id.etNum, "B22222");
		click(plate, R.id.btnSubmit);
		returnTo(edit, plate);
		click(edit, R.id.btnCommit);
		waitFor(() -> "车牌号京B22222已添加".equals(lastToast()));
		// The refused plate change leaves the stored car's plate as it was.
		assertEquals("A12345", car.get("no_content"));
	}

	@Test
	public void deletingTheLastCarEmptiesMyCarsForGood() {
		User user = loggedIn("13900000010");
		car(user, "小白", "京A12345");
		ActivityController<MainActivity> main = garage("小白");
		click(main.get(), R.id.rlAccount);
		click(main.get(), R.id.btnLiveCar);
		ListCarActivity cars = next(ListCarActivity.class);
		// The option button turns on delete mode, which shows a 删除 row.
		click(cars, R.id.ivOption);
		tapRow(list(cars, R.id.fragment_order_list), "删除");
		assertEquals("确定删除该车辆吗？", shadowOf(dialog()).getTitle().toString());
		dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> list(cars, R.id.fragment_order_list).getCount() == 0);
		main.pause().resume();
		waitFor(() -> texts(grid(main.get())).equals(List.of("添加车辆")));
		// A fresh list of another type is also empty, so the delete reached the server.
		assertEquals(0, list(carList(20), R.id.fragment_order_list).getCount());
	}

	@Test
	public void finishedWorkListsTheCarTheShopAndTheTime() {
		User user = loggedIn("13900000011");
		Map<String, Object> car = car(user, "小白", "京A12345");
		// This seeds a finished-work record for the car, with the shop and the time of finishing.
		CarCalls.workDone(user, "W1", (String) car.get("car_id"), "朝阳店", "2016-04-01 15:30");
		FinishHintActivity done = open(FinishHintActivity.class, new Intent());
		waitFor(() -> screen(done).containsAll(List.of("完工提醒", "小白", "朝阳店", "2016-04-01 15:30")));
	}

	@Test
	public void theCarListsOtherTypesLeadWhereTheirCodeSays() {
		User user = loggedIn("13900000012");
		car(user, "小白", "京A12345", ENGINE, "E1234567", VIN, "LSVAA4182E2123456");
		garage("小白");
		tapRow(list(carList(14), R.id.fragment_order_list), "小白");
		// Type 14 starts an order screen with the picked car's name.
		assertEquals("小白", started(OrderMainActivity.class).getStringExtra(CarListFragment.NEW_ORDER_CAR_NAME));
		ListCarActivity track = carList(15);
		tapRow(list(track, R.id.fragment_order_list), "小白");
		assertEquals("还没有保养预约，无法追踪", lastToast());
		// Type 15 toasts and closes when the car has no maintenance booking.
		assertTrue(track.isFinishing());
		tapRow(list(carList(16), R.id.fragment_order_list), "小白");
		started(OrderHistoryActivity.class);
		tapRow(list(carList(17), R.id.fragment_order_list), "小白");
		ViolationActivity violations = next(ViolationActivity.class);
		assertEquals("小白的违章记录", text(violations, R.id.tvHead));
		// Type 17 opens the violation list for the picked car and loads its records.
		waitFor(() -> texts(list(violations, R.id.listView)).contains("北京市朝阳区建国路"));
	}

	@Test
	public void theCarListsDeleteTypesAskBeforeDeleting() {
		User user = loggedIn("13900000013");
		car(user, "小白", "京A12345");
		car(user, "小黑", "京B22222");
		garage("小白", "小黑");
		ListCarActivity delete = carList(19);
		ShadowDialog.reset();
		tapRow(list(delete, R.id.fragment_order_list), "小白");
		// Type 19 ignores taps until the option button turns on delete mode.
		assertEquals(null, ShadowDialog.getLatestDialog());
		click(delete, R.id.ivOption);
		tapRow(list(delete, R.id.fragment_order_list), "小白");
		dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> !texts(list(delete, R.id.fragment_order_list)).contains("小白"));
		ShadowDialog.reset();
		ListCarActivity editOrDelete = carList(21);
		tapRow(list(editOrDelete, R.id.fragment_order_list), "小黑");
		// Type 21 asks to delete on a plain tap.
		assertEquals("确定删除该车辆吗？", shadowOf(dialog()).getTitle().toString());
	}

	@Test
	public void theCarListOpensAPickedCarsRemindersWithTheirBadge() {
		User user = loggedIn("13900000014");
		car(user, "小白", "京A12345", "miles", "6000Km", "road_time", YearMonth.now().toString());
		garage("小白");
		ListCarActivity cars = carList(18);
		// Each row shows the car's name and, when reminders are due, their count as a badge.
		waitFor(() -> texts(list(cars, R.id.fragment_order_list)).equals(List.of("小白", "1")));
		tapRow(list(cars, R.id.fragment_order_list), "小白");
		UpkeepHintActivity hints = next(UpkeepHintActivity.class);
		// The picked car's one due reminder is listed with its price.
		waitFor(() -> texts(list(hints, R.id.upkeep_listView)).equals(List.of("更换机油机滤", "380")));
	}

	@Test
	public void remindersFallDueByDistanceOrByMonths() {
		User user = loggedIn("13900000015");
		String now = YearMonth.now().toString();
		car(user, "小白", "京A12345", "miles", "6000Km", "road_time", now);
		car(user, "小黑", "京B22222", "miles", "1000Km", "road_time", YearMonth.now().minusMonths(13).toString());
		car(user, "小红", "京C33333", "miles", "4999Km", "road_time", now);
		UpkeepHintActivity hints = open(UpkeepHintActivity.class, new Intent().putExtra("type", 18));
		AdapterView<?> rows = list(hints, R.id.upkeep_listView);
		// 6000Km in this month's car passes the distance at which the oil reminder falls due,
		// giving one reminder. 1000Km at 13 months old falls due by months on three items. 4999Km
		// this month falls short of the distance, so no badge is shown.
		waitFor(() -> texts(rows).equals(List.of("小白", "1", "小黑", "3", "小红")));
		tapRow(rows, "小黑");
		// Tapping 小黑 lists its three due items, each with its price.
		waitFor(() -> texts(rows).equals(List.of("更换机油机滤", "380", "更换空气滤清器", "120", "更换空调滤清器", "150")));
	}
}
