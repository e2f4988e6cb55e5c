/*
 * Exercises the older maintenance booking screens for one car. The form goes through the city,
 * service, shop and date pickers, then the preview submits the booking; tracking, the shop map,
 * changes, cancelling, the history and its filters are checked against the test server. Before
 * each test a user logs in and adds one car on the server. Orders that must already exist are made
 * straight on the server through booked. Dialogs are read and dismissed by confirm, which idles
 * the main looper so that their effects run before the next step. Days are counted from today so
 * the date picker offers them.
 */
package com.pridera.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RatingBar;

import com.pridera.R;
import com.pridera.UiTestBase;
import com.pridera.config.PrideRaConfig;
import com.pridera.model.bean.OrderServerDetailResponseBean;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import server.CarCalls;
import server.NavCalls;
import server.User;

/** The older order screens: booking, tracking with its changes, and the history. */
public class OldOrderJobsTest extends UiTestBase {
	/**
	 * Both days are in yyyy-MM-dd form, as the screens show them. They are fixed once, when the
	 * class loads.
	 */
	private static final String DAY1 = LocalDate.now().plusDays(1).toString(), DAY3 = LocalDate.now().plusDays(3).toString();
	private User user;
	private String carId;

	@Before
	public void userWithACar() {
		// This config switch is set before the login and the car are made.
		PrideRaConfig.getInstance().setFlashCarDetail(false);
		user = loggedIn("13600000001");
		carId = car(user);
	}

	private String car(User owner) {
		Map<String, String> form = new HashMap<String, String>();
		form.put("name", "小白");
		form.put("no_area", "京");
		form.put("no_content", "A12345");
		form.put("miles", "12000");
		// The car's 12000 miles come back in the history detail as 行驶里程：12000 公里.
		return (String) CarCalls.addCar(server, owner, form).get("car_id");
	}

	/** An order of the car put in place on the server, at shop 1 on the day and hour, and submitted. */
	private String booked(User owner, String car, String day, String hour, String svcIds, String msg) {
		// Map.of refuses nulls, so a booking with no message passes "". date_hour is the day
		// without dashes followed by the hour, for example DAY1 with its dashes removed and then
		// "10". svc_ids is a comma-separated list such as "1,4".
		Map<String, String> form = Map.of("car_id", car, "shop_id", "1", "date_hour", day.replace("-", "") + hour,
				"svc_ids", svcIds, "msg", msg);
		String orderId = (String) NavCalls.book(server, owner, form).get("order_id");
		// The booking is submitted at once, and the order id comes from the booking's answer.
		NavCalls.submit(server, owner, orderId);
		return orderId;
	}

	private Intent forCar() {
		// The car's name under this extra is what the form's title uses: 为小白预约保养.
		return new Intent().putExtra(OrderMainActivity.NEW_ORDER_CAR_ID, carId).putExtra("NEW_ORDER_CAR_NAME", "小白");
	}

	private static View row(AdapterView<?> list, int position) {
		// A fresh row view is built from the adapter with no view to reuse. Its listeners are the
		// adapter's, so clicks on its children act even though the list never laid it out.
		return list.getAdapter().getView(position, null, (ViewGroup) list);
	}

	private static void tapAt(AdapterView<?> list, int position) {
		// The position also serves as the item id. The built view lets the list's item listener
		// run without populated children.
		list.performItemClick(row(list, position), position, position);
	}

	/** The message of the dialog the screen shows (not its loading indicator), whose button is then pressed. */
	private String confirm() {
		// The message is read before the button is pressed, and the button is pressed only if the
		// dialog has one.
		AlertDialog dialog = dialog();
		String message = shadowOf(dialog).getMessage().toString();
		if (dialog.getButton(DialogInterface.BUTTON_POSITIVE) != null) {
			dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		}
		dialog.dismiss();
		// Idling runs the work that the dialog's button posted, such as finishing the screen or
		// showing a toast.
		shadowOf(Looper.getMainLooper()).idle();
		return message;
	}

	/** Ticks the service at the position once the selector lists the five. */
	private void tick(ServiceItemSelector items, int position) {
		AdapterView<?> services = list(items, R.id.service_selector_list);
		// The selector loads its five services asynchronously, so the row is built only once all
		// five are in. Position 0 is 更换机油 at 200, and position 3 is 更换空调滤清器 at 150.
		waitFor(() -> services.getCount() == 5);
		row(services, position).findViewById(R.id.service_item_checkbox).performClick();
	}

	/** Fills the booking form: 北京, the oil and the cabin filter, 哇噻海淀店, tomorrow at the hour. */
	private OrderMainActivity form(String hour) {
		OrderMainActivity form = open(OrderMainActivity.class, forCar());
		AdapterView<?> rows = list(form, R.id.order_list);
		// The form's rows are city (0), services (1), shop (2) and date (3). Each tap opens a
		// picker whose result returnTo hands back.
		tapAt(rows, 0);
		ProvinceCityActivity city = next(ProvinceCityActivity.class);
		// 北京市 is tapped once as a province and again in the narrowed city list, which holds only
		// that one row.
		tapRowContaining(list(city, R.id.listView), "北京市");
		waitFor(() -> list(city, R.id.listView).getCount() == 1);
		tapRowContaining(list(city, R.id.listView), "北京市");
		returnTo(form, city);
		tapAt(rows, 1);
		ServiceItemSelector items = next(ServiceItemSelector.class);
		tick(items, 0);
		// Tapping the row opens the service's detail, and its submit ticks the service. With the
		// oil ticked the total becomes 200 + 150 = 350 for 2 items.
		tapRowContaining(list(items, R.id.service_selector_list), "更换空调滤清器");
		ServiceItemDetailActivity detail = next(ServiceItemDetailActivity.class);
		assertEquals("每10000公里或12个月保养一次", text(detail, R.id.s_rule));
		click(detail, R.id.btnSubmit);
		returnTo(items, detail);
		assertEquals("2项，350元", text(items, R.id.service_selector_text));
		// Back is what hands the ticked services to the form.
		items.onBackPressed();
		returnTo(form, items);
		tapAt(rows, 2);
		ShopListSelectorActivity shops = next(ShopListSelectorActivity.class);
		tapRowContaining(list(shops, R.id.shop_list), "哇噻海淀店");
		returnTo(form, shops);
		tapAt(rows, 3);
		DateSelectorActivity date = next(DateSelectorActivity.class);
		// The date list first shows days; tapping a day lists its hours in the same list, and then
		// the hour is tapped.
		tapRowContaining(list(date, R.id.list_view), DAY1);
		tapRowContaining(list(date, R.id.list_view), hour);
		returnTo(form, date);
		return form;
	}

	@Test
	public void aFilledFormIsBookedPreviewedAndSubmitted() {
		OrderMainActivity form = form("10:00");
		assertEquals(List.of("城市: 北京市", "服务项目: 2项,350元", "门店: 哇噻海淀店", "预约时间: " + DAY1 + " 10:00", "发票抬头:", "留言: 请输入留言"),
				rows(list(form, R.id.order_list)));
		assertEquals("为小白预约保养", text(form, R.id.order_text));
		click(form, R.id.order_main_action);
		OrderPreViewActivity preview = next(OrderPreViewActivity.class);
		assertTrue(rows(list(preview, R.id.order_preview_list)).containsAll(List.of(DAY1 + " 10:00", "城市: 北京市,北京市", "服务项目: 2项", "门店: 哇噻海淀店")));
		click(preview, R.id.order_preview_action);
		// The preview's submit answers with a message dialog and then finishes.
		assertEquals("已为您预约哇噻海淀店 " + DAY1 + " 10:00的保养，请准时到店", confirm());
		assertTrue(preview.isFinishing());
		OrderListActivity track = open(OrderListActivity.class, forCar());
		waitFor(() -> rows(list(track, R.id.order_fragment_list)).contains("订单状态：已预约"));
	}

	@Test
	public void theFormAsksForWhatIsMissingInOrder() {
		// Finishing a filled form first shows that a new form keeps none of its choices.
		form("10:00").finish();
		// A new form keeps nothing of the one before.
		OrderMainActivity form = open(OrderMainActivity.class, forCar());
		click(form, R.id.order_main_action);
		// The checks come in order: an empty form first, then the shop needs a city, then the date
		// needs a shop.
		assertEquals("请填写完整的预约信息", confirm());
		tapAt(list(form, R.id.order_list), 2);
		assertEquals("请先选择城市", confirm());
		tapAt(list(form, R.id.order_list), 3);
		assertEquals("请先选择门店", confirm());
	}

	@Test
	public void aTakenHourCannotBePickedOrBookedAndACarBooksOnce() {
		OrderMainActivity form = form("10:00");
		User other = server.register("13600000002", "secret2");
		// Another user's order at shop 1 takes tomorrow at 10, so the filled form's submission is
		// refused.
		booked(other, car(other), DAY1, "10", "2", "");
		click(form, R.id.order_main_action);
		assertEquals("该门店预约时间已满，请选择其他时间", confirm());
		tapAt(list(form, R.id.order_list), 3);
		DateSelectorActivity date = next(DateSelectorActivity.class);
		tapRowContaining(list(date, R.id.list_view), DAY1);
		// Tapped again before its hours come, the day asks for them again.
		tapAt(list(date, R.id.list_view), rowContaining(list(date, R.id.list_view), DAY1));
		waitFor(() -> rows(list(date, R.id.list_view)).contains("10:00"));
		// The row for the taken hour is disabled while the row next to it stays open.
		assertFalse(row(list(date, R.id.list_view), 1).isEnabled());
		assertTrue(row(list(date, R.id.list_view), 2).isEnabled());
		// The user's own car now has an order, on day 3 at 09, so a second booking for that car is
		// refused.
		booked(user, carId, DAY3, "09", "1", "");
		click(form, R.id.order_main_action);
		assertEquals("该预约已经存在", confirm());
	}

	@Test
	public void cancellingThePreviewDropsTheBookedHour() {
		OrderMainActivity form = form("11:00");
		click(form, R.id.order_main_action);
		OrderPreViewActivity preview = next(OrderPreViewActivity.class);
		click(preview, R.id.order_preview_cancel);
		assertEquals("预约已取消", confirm());
		assertTrue(preview.isFinishing());
		User other = server.register("13600000002", "secret2");
		// The cancelled preview freed 11:00, so another user can book that hour.
		assertNotNull(booked(other, car(other), DAY1, "11", "1", ""));
		open(OrderListActivity.class, forCar());
		// The cancelled booking left the car with no orders, so tracking answers only with this
		// toast.
		assertEquals("该车辆还没有保养预约", lastToast());
	}

	@Test
	public void trackingShowsTheOrderItsServicesAndSavesItsChanges() {
		// Services 1 and 4 are the oil and the cabin filter: 200 + 150 = 350 for 2 items.
		String orderId = booked(user, carId, DAY1, "10", "1,4", "");
		OrderListActivity track = open(OrderListActivity.class, forCar());
		AdapterView<?> rows = list(track, R.id.order_fragment_list);
		// The seven tracking rows load together, so counting them marks the load's end.
		waitFor(() -> rows.getCount() == 7);
		assertEquals(List.of("订单号：" + orderId, "订单状态：已预约", "预约时间：" + DAY1 + "  10:00", "预约门店：哇噻海淀店",
				"共2项服务，合计350元", "发票抬头：", "留言："), rows(rows));
		tapAt(rows, 4);
		ServiceItemShowActivity services = next(ServiceItemShowActivity.class);
		tapRowContaining(list(services, R.id.listView), "更换空调滤清器");
		ServiceItemDetailActivity detail = next(ServiceItemDetailActivity.class);
		assertEquals(List.of("更换空调滤清器", "150", "30 分钟", "每10000公里或12个月保养一次", "车内空调滤芯"),
				List.of(text(detail, R.id.s_name), text(detail, R.id.s_price), text(detail, R.id.s_effort), text(detail, R.id.s_rule), text(detail, R.id.s_desc)));
		// The change form replaces the tracking content inside the same screen, so its list is
		// waited for and not started as a new screen.
		click(track, R.id.order_track_modify);
		waitFor(() -> track.findViewById(R.id.order_modify_list) != null);
		AdapterView<?> modify = list(track, R.id.order_modify_list);
		assertEquals("修改订单：" + orderId, text(track, R.id.order_modify_text));
		assertEquals("服务项目 2项，350元", rows(modify).get(1));
		// Row 5 of the change form is the message and row 1 the services.
		tapAt(modify, 5);
		OrderNotesEditActivity notes = next(OrderNotesEditActivity.class);
		type(notes, R.id.notes_edit, "请顺便洗车");
		click(notes, R.id.order_notes_btn);
		returnTo(track, notes);
		tapAt(modify, 1);
		ServiceItemSelector items = next(ServiceItemSelector.class);
		// Position 3 unticks the cabin filter, leaving only the oil: 1 item at 200.
		tick(items, 3);
		items.onBackPressed();
		returnTo(track, items);
		assertEquals(List.of("服务项目 1项,200元", "留言 请顺便洗车"), List.of(rows(modify).get(1), rows(modify).get(5)));
		click(track, R.id.order_modify_action);
		assertEquals("修改成功", confirm());
		assertTrue(track.isFinishing());
		OrderListActivity again = open(OrderListActivity.class, forCar());
		waitFor(() -> rows(list(again, R.id.order_fragment_list)).containsAll(List.of("共1项服务，合计200元", "留言：请顺便洗车")));
	}

	@Test
	public void theTrackedOrderShowsItsShopOnTheMapAndCanBeCancelled() {
		booked(user, carId, DAY1, "10", "1", "");
		OrderListActivity track = open(OrderListActivity.class, forCar());
		AdapterView<?> rows = list(track, R.id.order_fragment_list);
		waitFor(() -> rows.getCount() == 7);
		// Row 3, the shop, opens the map with the shop's name and address.
		tapAt(rows, 3);
		ShopMapActivity map = next(ShopMapActivity.class);
		assertTrue(texts(map.findViewById(R.id.root)).containsAll(List.of("哇噻海淀店", "北京市海淀区中关村大街18号")));
		click(track, R.id.order_track_cancel);
		// Cancelling first asks through a titled dialog, and its positive button is pressed. A
		// second dialog then reports the result.
		assertEquals("确定取消该预约吗？", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getTitle().toString());
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertEquals("预约已取消", confirm());
		assertTrue(track.isFinishing());
		open(OrderListActivity.class, forCar());
		assertEquals("该车辆还没有保养预约", lastToast());
	}

	/** Two orders of the car that the shop has finished: one on day 1 with the oil, one on day 3 with three services and a message. */
	private String[] history() {
		// finishOrder returns true when the server has finished the order. Only finished orders
		// enter the history.
		String first = booked(user, carId, DAY1, "09", "1", "");
		assertTrue(server.finishOrder(user.phone, first));
		// Services 1, 3 and 5 are the oil at 200, the air filter and the brake fluid at 280, and
		// the detail totals them at 600.
		String second = booked(user, carId, DAY3, "14", "1,3,5", "洗车");
		assertTrue(server.finishOrder(user.phone, second));
		return new String[] { first, second };
	}

	@Test
	public void theHistoryListsFinishedOrdersAndOpensOneDownToAService() {
		String[] orders = history();
		OrderHistoryActivity history = open(OrderHistoryActivity.class, forCar());
		AdapterView<?> list = list(history, R.id.listView);
		waitFor(() -> list.getCount() == 2);
		// The newest order is listed first.
		assertEquals(List.of("订单号：" + orders[1] + " " + DAY3 + " 小白 哇噻海淀店 服务项目： 3", "订单号：" + orders[0] + " " + DAY1 + " 小白 哇噻海淀店 服务项目： 1"),
				rows(list));
		tapAt(list, 0);
		OrderHistoryDetailActivity detail = next(OrderHistoryDetailActivity.class);
		AdapterView<?> rows = list(detail, R.id.listView);
		waitFor(() -> rows.getCount() == 8);
		assertEquals(List.of("订单号：" + orders[1], "预约时间：" + DAY3 + " 14:00", "预约门店：哇噻海淀店", "共3项服务", "保养费用：600",
				"行驶里程：12000 公里", "发票抬头：", "留言：洗车"), rows(rows));
		// Tapping the services row replaces the detail's rows with the services' names, and
		// tapping a name then shows that service's own rows in the same list.
		tapAt(rows, 3);
		assertEquals(List.of("更换机油", "更换空气滤清器", "更换刹车油"), rows(rows));
		tapAt(rows, 2);
		assertEquals(List.of("项目名称：更换刹车油", "项目价格：280", "项目说明：DOT4制动液"), rows(rows));
		click(detail, R.id.btnDiscuss);
		// The comment screen's intent is taken as started and then opened by hand, so its extra
		// can be checked first.
		Intent comment = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(CommentActivity.class.getName(), comment.getComponent().getClassName());
		assertEquals(orders[1], ((OrderServerDetailResponseBean) comment.getSerializableExtra("order_detail")).getOrder_id());
		CommentActivity rate = open(CommentActivity.class, comment);
		((RatingBar) rate.findViewById(R.id.ratingBar1)).setRating(4);
		((RatingBar) rate.findViewById(R.id.ratingBar2)).setRating(5);
		click(rate, R.id.btnSubmit);
		assertEquals("提交成功", lastToast());
	}

	@Test
	public void theHistoryFiltersByPickedOrdersOrByDaysWithTheBoundsIncluded() {
		String[] orders = history();
		OrderHistoryActivity history = open(OrderHistoryActivity.class, forCar());
		AdapterView<?> list = list(history, R.id.listView);
		waitFor(() -> list.getCount() == 2);
		click(history, R.id.ivOption);
		OrderHistoryOptionActivity option = next(OrderHistoryOptionActivity.class);
		// Picking row 1 and confirming narrows the list to the day 1 order.
		tapAt(list(option, R.id.listView), 1);
		click(option, R.id.btnSure);
		returnTo(history, option);
		assertEquals(List.of("订单号：" + orders[0] + " " + DAY1 + " 小白 哇噻海淀店 服务项目： 1"), rows(list));
		click(history, R.id.ivOption);
		option = next(OrderHistoryOptionActivity.class);
		// Confirming with nothing picked lists both orders again.
		click(option, R.id.btnSure);
		returnTo(history, option);
		assertEquals(2, list.getCount());
		click(history, R.id.ivOption);
		option = next(OrderHistoryOptionActivity.class);
		click(option, R.id.btnTimeSelect);
		click(option, R.id.etStart);
		DatePickerDialog start = (DatePickerDialog) ShadowDialog.getLatestDialog();
		LocalDate day1 = LocalDate.parse(DAY1);
		// DatePickerDialog counts months from zero, hence getMonthValue() - 1.
		start.updateDate(day1.getYear(), day1.getMonthValue() - 1, day1.getDayOfMonth());
		start.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling lets the date's callback fill the start field before confirming.
		shadowOf(Looper.getMainLooper()).idle();
		click(option, R.id.btnSure);
		returnTo(history, option);
		// A start of day 1 with no end keeps both orders, so the start day itself is included.
		assertEquals(2, list.getCount());
	}
}
