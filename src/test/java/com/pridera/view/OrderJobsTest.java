/*
 * Drives the main screen's order tab and the order detail screen against the test server. Orders
 * are booked by posting the booking forms straight to the server's paths through the local post,
 * which fails the test on any reply lacking code 0. Each test then opens the order from the open
 * or finished sub-tab. It checks the rows, paying from the balance, changing the message,
 * cancelling, the wash queue, comments and the quick-pay history. What the screens sent is
 * confirmed by reading the server's records through OrderCalls and the user's money and points.
 */
package com.pridera.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.RatingBar;

import com.google.gson.JsonParser;
import com.pridera.R;
import com.pridera.UiTestBase;
import com.pridera.model.bean.AllShopsListRespBean;
import com.pridera.view.mine.quickpay.QuickPayHistoryOrderActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.IOException;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import server.CarCalls;
import server.OrderCalls;
import server.QuickPayCalls;
import server.User;

/** Open and finished orders: their lists and details, paying, changing, cancelling, the wash queue, comments. */
public class OrderJobsTest extends UiTestBase {
	private static final LocalDate NEXT_DAY = LocalDate.now().plusDays(1);
	/** Tomorrow as the bookings send it (yyyyMMdd) and as the detail shows it (MM-dd). */
	private static final String TOMORROW = NEXT_DAY.toString().replace("-", ""), SHOWN = NEXT_DAY.toString().substring(5);
	private static final String REPAIR = "tab_garage/bz_book/bz_repair/", WASH = "tab_garage/bz_book/bz_wash/";

	/** What the server's call answers the user, asserting that it is no refusal. */
	private String post(User user, String path, String form) throws IOException {
		String reply = post("/wasi_v2/mb/" + path, "phone=" + user.phone + "&token=" + user.token + "&" + form);
		// A reply holding "code":0 counts as accepted; any other reply fails the test with the
		// reply as its message.
		assertTrue(reply, reply.contains("\"code\":0"));
		return reply;
	}

	/** Books through the booking calls (submitting when a submit path is given), as C1 to C4 do; answers the order id. */
	private String book(User user, String path, String submit, String form) throws IOException {
		// The order id is read from the booking's JSON answer. A null submit leaves the order
		// booked only, as the insurance and inspection bookings are.
		String id = JsonParser.parseString(post(user, path, form)).getAsJsonObject().get("order_id").getAsString();
		if (submit != null) {
			post(user, submit, "order_id=" + id);
		}
		return id;
	}

	/** A submitted maintenance of the items at 哇噻朝阳店 tomorrow at the hour. */
	private String maintenance(User user, Object carId, String hour, String items) throws IOException {
		// The hour is two digits appended to the day, for example TOMORROW + "10". The items are
		// service ids such as "12,21", which the detail shows as 2 items at 600元.
		return book(user, REPAIR + "order_book.php", REPAIR + "submit_order.php",
				"car_id=" + carId + "&shop_id=2&date_hour=" + TOMORROW + hour + "&svc_ids=" + items);
	}

	/** A submitted wash at 速洁汽车美容 tomorrow at the hour. */
	private String wash(User user, Object carId, String hour) throws IOException {
		return book(user, WASH + "order_wash_book.php", WASH + "submit_wash_order.php",
				"car_id=" + carId + "&shop_id=4&date_hour=" + TOMORROW + hour);
	}

	private Map<String, Object> car(User user, String plate) {
		return CarCalls.addCar(server, user, Map.of("name", "小白", "no_area", "京", "no_content", plate, "miles", "15000"));
	}

	/** The order tab of a new main screen, on the sub-tab of that button. */
	private AdapterView<?> orderTab(int button) {
		// Each call builds and sets up a new main screen, so the tab loads fresh server state.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		click(main, R.id.rlOrder);
		click(main, button);
		// Both sub-tabs share the list found under the open-order button's grandparent.
		return (AdapterView<?>) ((View) main.findViewById(R.id.btnOpenOrder).getParent().getParent()).findViewById(R.id.listView);
	}

	/** The open orders' row that shows the text, tapped: the order's detail, once loaded. */
	private OrderBrowseActivity detail(String row) {
		tapRowContaining(orderTab(R.id.btnOpenOrder), row);
		return loaded(next(OrderBrowseActivity.class));
	}

	private OrderBrowseActivity loaded(OrderBrowseActivity browse) {
		// The detail counts as loaded once its list has any row.
		waitFor(() -> rows(browse).size() > 0);
		return browse;
	}

	/** The texts of each row of the screen's list, a row's texts joined by a space. */
	private static List<String> rows(Activity activity) {
		return rows((AdapterView<?>) activity.findViewById(R.id.listView));
	}

	/** The pay button, then the dialog's OK. */
	private void pay(OrderBrowseActivity browse) {
		click(browse, R.id.btnPay);
		// The OK button belongs to the dialog's own layout, so it is found in the dialog window's
		// decor view.
		dialog().getWindow().getDecorView().findViewById(R.id.btnOk).performClick();
	}

	private static Map<String, Object> order(User user, String id) {
		// Returns null when the user has no order with that id.
		return OrderCalls.orders(user).list.stream().filter(o -> o.get("order_id").equals(id)).findFirst().orElse(null);
	}

	@Test
	public void openOrdersAreListedAndShowTheirDetailItemsAndShop() throws IOException {
		User user = loggedIn("13800000001");
		Object carId = car(user, "A10001").get("car_id");
		String id = maintenance(user, carId, "10", "12,21");
		// The insurance order is never submitted, yet it is still listed among the open orders.
		book(user, "tab_garage/bz_book/bz_ins/order_ins_book.php", null, "car_id=" + carId
				+ "&ins_items=1,3&parent_id=2&is_private=true&contact=张三&contact_tel=13800000001&date=" + TOMORROW);
		OrderBrowseActivity browse = detail("保养 小白 哇噻朝阳店");
		assertEquals(List.of("订单号 " + id, "订单状态 已预约", "保养时间 " + SHOWN + " 10:00", "门店 哇噻朝阳店", "服务项目 2项", "价格 600元",
				"留言 未填写", "发票抬头 未填写"), rows(browse));
		tapRowContaining((AdapterView<?>) browse.findViewById(R.id.listView), "2项");
		assertTrue(texts(next(OrderServerItemActivity.class).getWindow().getDecorView())
				.containsAll(List.of("全合成机油套餐", "更换空气滤芯", "已选2项服务，共600.00元")));
		tapRowContaining((AdapterView<?>) browse.findViewById(R.id.listView), "门店");
		// The map screen's intent carries the whole shop, and its name must match the order's
		// shop.
		assertEquals("哇噻朝阳店", ((AllShopsListRespBean.Shop) started(ShopMapActivity.class).getSerializableExtra("shop")).getName());
		OrderBrowseActivity insurance = detail("保险 小白 人保财险");
		assertTrue(rows(insurance).containsAll(List.of("保险公司 人保财险", "投保项目 2项", "价格 2050", "联系人 张三")));
		tapRowContaining((AdapterView<?>) insurance.findViewById(R.id.listView), "投保项目");
		assertEquals(List.of("交强险", "第三者责任险"), rows(next(ListActivity.class)));
		// Crediting 2100 against the 2050 price leaves 50.00.
		server.credit(user.phone, new BigDecimal("2100"));
		pay(insurance);
		toast("支付成功，账户余额50.00元");
	}

	@Test
	public void anOpenOrderIsPaidFromTheBalanceAndTheResultShows() throws IOException {
		User user = loggedIn("13800000002");
		wash(user, car(user, "A10002").get("car_id"), "10");
		OrderBrowseActivity browse = detail("洗车 小白 速洁汽车美容");
		pay(browse);
		// The user has no money yet, so the first payment is refused.
		toast("余额不足");
		server.credit(user.phone, new BigDecimal("50"));
		pay(browse);
		toast("支付成功，账户余额15.00元");
		// The wash costs 35, so 50 - 35 leaves 15. The points earned equal the 35 paid.
		assertEquals(List.of("15", 35), List.of(user.money.toPlainString(), user.point));
		assertTrue(rows(detail("洗车 小白")).contains("订单状态 已支付"));
	}

	@Test
	public void anOpenOrdersMessageIsChangedAndItsEmptyInvoiceStaysEmpty() throws IOException {
		User user = loggedIn("13800000003");
		String id = maintenance(user, car(user, "A10003").get("car_id"), "11", "21");
		click(detail("保养 小白"), R.id.btnModify);
		OrderServerCarActivity form = next(OrderServerCarActivity.class);
		tapRowContaining((AdapterView<?>) form.findViewById(R.id.listView), "留言");
		OrderNotesEditActivity notes = next(OrderNotesEditActivity.class);
		type(notes, R.id.notes_edit, "下午到店");
		click(notes, R.id.order_notes_btn);
		// The notes screen's result is handed to the form by hand, so the form holds the new
		// message when it submits.
		shadowOf(form).receiveResult(notes.getIntent(), shadowOf(notes).getResultCode(), shadowOf(notes).getResultIntent());
		click(form, R.id.btnSubmit);
		waitFor(form::isFinishing);
		// An invoice title that was never filled is stored as "", not dropped.
		assertEquals(List.of("下午到店", ""), List.of(order(user, id).get("message"), order(user, id).get("receipt_title")));
		assertTrue(rows(detail("保养 小白")).contains("留言 下午到店"));
	}

	@Test
	public void anOpenOrderIsCancelledAndTheCarMayBookItAgain() throws IOException {
		User user = loggedIn("13800000004");
		Object carId = car(user, "A10004").get("car_id");
		book(user, "tab_garage/bz_book/bz_ar/order_ar_book.php", null,
				"car_id=" + carId + "&need_pre_ar=false&station_id=1&date=" + TOMORROW);
		OrderBrowseActivity browse = detail("年检 小白 北京市机动车检测场（海淀）");
		// Rows 3 and 4 are the ones that differ between inspection bookings with and without the
		// shop pre-check.
		assertEquals(List.of("到店预检 否", "检测站 北京市机动车检测场（海淀）"), rows(browse).subList(3, 5));
		click(browse, R.id.btnDeleteOrder);
		((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(browse::isFinishing);
		// Cancelling removes the order from the server's list entirely, which lets the same car
		// book again, this time with the pre-check at shop 2.
		assertTrue(OrderCalls.orders(user).list.isEmpty());
		book(user, "tab_garage/bz_book/bz_ar/order_ar_book.php", null,
				"car_id=" + carId + "&need_pre_ar=true&shop_id=2&station_id=2&date=" + TOMORROW);
		assertEquals(List.of("到店预检 是", "门店 哇噻朝阳店"), rows(detail("年检 小白 哇噻朝阳店")).subList(3, 5));
	}

	@Test
	public void theWashQueueIsRefreshedWhenTheCarAheadIsDone() throws IOException {
		User other = loggedIn("13800000015");
		String ahead = wash(other, car(other, "B10005").get("car_id"), "09");
		User user = loggedIn("13800000005");
		wash(user, car(user, "A10005").get("car_id"), "10");
		OrderBrowseActivity browse = detail("洗车 小白");
		assertTrue(rows(browse).contains("排队信息 前面还有1辆车排队 刷新"));
		assertTrue(server.finishOrder(other.phone, ahead));
		AdapterView<?> list = (AdapterView<?>) browse.findViewById(R.id.listView);
		// The queue row's refresh button is reached through a freshly built row view, since the
		// list's children were never populated.
		list.getAdapter().getView(rowContaining(list, "排队信息"), null, (ViewGroup) list).findViewById(R.id.tvFlash).performClick();
		// With the 09 wash ahead finished, the refresh reports no car waiting.
		waitFor(() -> rows(browse).contains("排队信息 前面没有车辆排队，请按时到店 刷新"));
	}

	@Test
	public void aFinishedOrderIsFoundUnderItsCarAndCommented() throws IOException {
		User user = loggedIn("13800000006");
		Map<String, Object> car = car(user, "A10006");
		String id = maintenance(user, car.get("car_id"), "13", "12");
		assertTrue(server.finishOrder(user.phone, id));
		// The finished sub-tab lists cars; tapping one lists that car's finished orders, and
		// tapping an order opens it.
		tapRowContaining(orderTab(R.id.btnFinishOrder), "小白");
		OrderBrowseActivity cars = next(OrderBrowseActivity.class);
		tapRowContaining((AdapterView<?>) cars.findViewById(R.id.listView), "保养 小白 哇噻朝阳店");
		OrderBrowseActivity done = loaded(next(OrderBrowseActivity.class));
		assertTrue(rows(done).contains("订单状态 已完成"));
		assertEquals(View.VISIBLE, done.findViewById(R.id.llFinishOrder).getVisibility());
		click(done, R.id.btnRemarked);
		CommentActivity comment = next(CommentActivity.class);
		type(comment, R.id.etInfo, "师傅很专业");
		click(comment, R.id.btnSubmit);
		// Submitting with text but no ratings is refused.
		toast("请为服务速度和服务态度打分");
		((RatingBar) comment.findViewById(R.id.ratingBar1)).setRating(4);
		((RatingBar) comment.findViewById(R.id.ratingBar2)).setRating(5);
		click(comment, R.id.btnSubmit);
		toast("提交成功");
		assertTrue(comment.isFinishing());
		// The server stores the ratings as strings.
		assertEquals(List.of("4", "5", "师傅很专业"), List.of(order(user, id).get("speed"), order(user, id).get("attitude"), order(user, id).get("comment")));
	}

	@Test
	public void aFinishedOrderLeavesTheOpenOrders() throws IOException {
		User user = loggedIn("13800000007");
		Map<String, Object> car = car(user, "A10007");
		String id = maintenance(user, car.get("car_id"), "14", "21");
		wash(user, car.get("car_id"), "14");
		assertTrue(server.finishOrder(user.phone, id));
		AdapterView<?> list = orderTab(R.id.btnOpenOrder);
		waitFor(() -> rowContaining(list, "洗车") >= 0);
		// Once its maintenance is finished, the car's wash stays in the open list and the
		// maintenance leaves it.
		assertEquals(-1, rowContaining(list, "保养"));
	}

	@Test
	public void aPaidOrderCannotBeCancelledAndAPaidOneIsNotPaidTwice() throws IOException {
		User user = loggedIn("13800000008");
		wash(user, car(user, "A10008").get("car_id"), "15");
		server.credit(user.phone, new BigDecimal("100"));
		OrderBrowseActivity browse = detail("洗车 小白");
		pay(browse);
		toast("支付成功，账户余额65.00元");
		pay(browse);
		// A second payment of a paid order is refused, and the balance stays at 65.00.
		toast("订单已支付");
		click(browse, R.id.btnDeleteOrder);
		((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(rows(detail("洗车 小白")).contains("订单状态 已支付"));
		// Cancelling the paid order is refused, so the screen does not finish and the order stays
		// paid.
		assertFalse(browse.isFinishing());
	}

	@Test
	public void theQuickPayHistoryOpensFromTheFinishedOrders() throws IOException {
		User user = loggedIn("13800000009");
		// The quick-pay order is put straight into the server's list with state "1", which the
		// history page shows as 已支付.
		QuickPayCalls.orders(user).add(new HashMap<String, Object>(Map.of("order_id", "Q1", "shop_name", "哇噻海淀店", "price", "88.00", "state", "1")));
		tapRowContaining(orderTab(R.id.btnFinishOrder), "哇噻支付");
		WebView web = (WebView) next(QuickPayHistoryOrderActivity.class).findViewById(R.id.webView);
		// The history is a web page, so it is read only once a URL has been loaded.
		waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);
		assertTrue(page(shadowOf(web).getLastLoadedUrl()).contains("哇噻海淀店 ¥88.00 已支付"));
	}
}
