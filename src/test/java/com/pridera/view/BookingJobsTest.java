/*
 * Robolectric UI tests book each of the car page's four services: maintenance, a wash, the annual
 * check and insurance. Each run goes from the screens through to the order the test server stores,
 * and then checks that a second booking of the same kind is refused. The helpers seed a car with
 * CarCalls and reach a service form from the car page's tile. They drive the shared list picker
 * and notes editor, and hand each result back to the form with returnTo before the form is read.
 * Lists and details load late, so checks on them run inside waitFor. Orders are read back through
 * OrderCalls, and there must be exactly one.
 */
package com.pridera.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.pridera.R;
import com.pridera.UiTestBase;
import com.pridera.model.bean.AllShopsListRespBean;
import com.pridera.model.bean.OrderServerRespBean;
import com.pridera.model.bean.UserCarResponseBean;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.IOException;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import server.CarCalls;
import server.OrderCalls;
import server.User;

/** Booking maintenance, a wash, the annual check and insurance from the car page. */
public class BookingJobsTest extends UiTestBase {
	/**
	 * Every picked day and stored order date in these tests is tomorrow, fixed once when the class
	 * loads. getDayOfWeek().ordinal() is 0 for Monday and 6 for Sunday, so a Wednesday picks index
	 * 2 of the weekday string. TOMORROW then reads as the ISO date, a space and 周三, while DAY is
	 * the bare yyyy-MM-dd that the order and the confirmation tip use.
	 */
	private static final LocalDate NEXT_DAY = LocalDate.now().plusDays(1);
	/** Tomorrow as the day pickers show it, and as the orders keep it. */
	private static final String TOMORROW = NEXT_DAY + " 周" + "一二三四五六日".charAt(NEXT_DAY.getDayOfWeek().ordinal()),
			DAY = NEXT_DAY.toString();
	/**
	 * This message comes both from the form's Next and from the picker's hour row when the shop
	 * hour has no place left.
	 */
	private static final String FULL = "该时段已约满，请选择其他时间";

	/** The user's car 小白 (京A12345), with the given fields of the add form. */
	private Map<String, Object> car(User user, String... more) {
		// The name and plate are the defaults. The extra arguments are key/value pairs laid over
		// them, so their count must be even or more[i + 1] runs past the end.
		Map<String, String> form = new HashMap<String, String>(Map.of("name", "小白", "no_area", "京", "no_content", "A12345"));
		for (int i = 0; i < more.length; i += 2) {
			form.put(more[i], more[i + 1]);
		}
		return CarCalls.addCar(server, user, form);
	}

	/** The main screen, then the car's tile: its page, with its detail loaded. */
	private CarInfoActivity carPage() {
		// setup() runs the activity through create, start and resume, so the garage grid is built
		// before its tile is tapped.
		Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		tapRow(main, R.id.gvCarInfo, "小白");
		CarInfoActivity page = next(CarInfoActivity.class);
		// The plate line appears only once the car's detail has loaded, so the page is not
		// returned half-filled.
		waitFor(() -> texts(page.getWindow().getDecorView()).contains("车牌号：京A12345"));
		return page;
	}

	/**
	 * Each call builds a fresh main screen and car page, taps the named service tile and returns
	 * the screen of the given type that it opens.
	 */
	private <T extends Activity> T service(String name, Class<T> type) {
		tapRow(carPage(), R.id.gridView, name);
		return next(type);
	}

	/** A fresh car page refuses the service: the car has an open order of that kind. */
	private void refused(String name) {
		// The check runs on a fresh page, so the refusal reflects the order the server now holds
		// rather than any state left on the earlier form.
		tapRow(carPage(), R.id.gridView, name);
		assertEquals("该车已有此项预约，请勿重复预约", dialogText());
	}

	/** Taps the form's row, picks the texts in turn on the list screen it opens, and hands the pick back. */
	private void pick(Activity form, String row, String... texts) {
		tapRow(form, R.id.listView, row);
		ListCommonActivity picker = next(ListCommonActivity.class);
		// The texts are tapped in order on the same picker. For example, TOMORROW and then "10:00"
		// picks the day first and then an hour from that day's list.
		for (String text : texts) {
			tapRow(picker, R.id.listView, text);
		}
		returnTo(form, picker);
	}

	/** Opens the editor by the form's view (a list: its message row), types the text and hands it back. */
	private void edit(Activity form, int id, String text) {
		// The service forms built on a list take their message through the "留言" row, while the
		// insurance form opens the editor from plain views such as R.id.llContact.
		if (form.findViewById(id) instanceof ListView) {
			tapRow(form, id, "留言");
		} else {
			click(form, id);
		}
		OrderNotesEditActivity notes = next(OrderNotesEditActivity.class);
		type(notes, R.id.notes_edit, text);
		click(notes, R.id.order_notes_btn);
		returnTo(form, notes);
	}

	/** Whether the screen (with all the rows of its list) shows each of the texts. */
	private static boolean shows(Activity activity, String... parts) {
		// The decor view yields only the rows that are attached. Asking the adapter for a view at
		// every position also catches rows scrolled out of sight.
		List<String> shown = new ArrayList<String>(texts(activity.getWindow().getDecorView()));
		AdapterView<?> list = (AdapterView<?>) activity.findViewById(R.id.listView);
		// Forms without R.id.listView, such as insurance, give null here, and the loop is skipped.
		for (int i = 0; list != null && i < list.getAdapter().getCount(); i++) {
			shown.addAll(texts(list.getAdapter().getView(i, null, (ViewGroup) list)));
		}
		// The texts are joined with a newline, so a part with no newline can match inside one
		// view's text but never across two views.
		return List.of(parts).stream().allMatch(part -> String.join("\n", shown).contains(part));
	}

	/** The form's view that shows the text (a company's radio button, an item's check box). */
	private static View labelled(View root, String text) {
		// The search is depth first and needs an exact text match; the first view found wins.
		if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) {
			return root;
		}
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			View found = labelled(((ViewGroup) root).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	private static Map<String, Object> order(User user) {
		// Requiring exactly one order makes get(0) the booking just made. The list is fetched
		// again for the return.
		assertEquals(1, OrderCalls.orders(user).list.size());
		return OrderCalls.orders(user).list.get(0);
	}

	/** Another phone takes a place at the shop and hour (yyyyMMddHH) through the server's own call. */
	private void bookedElsewhere(String phone, String shopId, String dateHour) throws IOException {
		// The second user needs its own token and car. The plate takes the phone's last four
		// digits, so "13700000016" gives 京C0016.
		User other = server.register(phone, "secret1");
		String token = server.login(other);
		Object carId = CarCalls.addCar(server, other, Map.of("name", "小红", "no_area", "京", "no_content", "C" + phone.substring(7))).get("car_id");
		// The booking is posted straight to the server with item 21, the same item maintenanceForm
		// uses, and the reply must carry code 0.
		assertTrue(post("/wasi_v2/mb/tab_garage/bz_book/bz_repair/order_book.php", "phone=" + phone + "&token=" + token
				+ "&car_id=" + carId + "&shop_id=" + shopId + "&date_hour=" + dateHour + "&svc_ids=21").contains("\"code\":0"));
	}

	/** The maintenance form opened as the item screen opens it, with one item chosen. */
	private OrderServerCarActivity maintenanceForm(Map<String, Object> car) {
		// These are the extras that the item screen hands on: the car bean, the city and a list of
		// one item with id 21 priced at 120.
		UserCarResponseBean.Car extra = new UserCarResponseBean.Car();
		extra.setCarId((String) car.get("car_id"));
		extra.setCarName("小白");
		OrderServerRespBean.Types item = new OrderServerRespBean.Types();
		item.setId("21");
		item.setPrice("120");
		ArrayList<OrderServerRespBean.Types> items = new ArrayList<OrderServerRespBean.Types>(List.of(item));
		return open(OrderServerCarActivity.class, new Intent().putExtra("car", extra).putExtra("city", "北京").putExtra("server_type", items));
	}

	@Test
	public void maintenanceIsBookedThroughItsItemsShopHourInvoiceAndMessage() {
		User user = loggedIn("13700000001");
		car(user, "miles", "12000Km");
		OrderServerItemActivity items = service("保养", OrderServerItemActivity.class);
		tapRow(items, R.id.listView, "机油机滤");
		OrderServerItemSelectActivity types = next(OrderServerItemSelectActivity.class);
		tapRow(types, R.id.listView, "全合成机油套餐");
		OrderServerItemDetailActivity detail = next(OrderServerItemDetailActivity.class);
		// The detail screen lists the package's content, its duration and its price before it can
		// be chosen.
		assertTrue(shows(detail, "4L全合成机油，更换机油滤清器", "30分钟", "480元"));
		click(detail, R.id.btnSubmit);
		returnTo(types, detail);
		click(types, R.id.btnSubmit);
		returnTo(items, types);
		// The chosen package's 480 is summed and shown with two decimals.
		assertEquals("已选1项服务，共480.00元", ((TextView) items.findViewById(R.id.tvServerHint)).getText().toString());
		click(items, R.id.btnNext);
		OrderServerCarActivity form = next(OrderServerCarActivity.class);
		// The form fills in a default shop once its data arrives, so picking starts only after
		// that shop shows.
		waitFor(() -> shows(form, "安驰汽修合作店"));
		pick(form, "预约门店", "哇噻朝阳店");
		pick(form, "预约时间", TOMORROW, "10:00");
		tapRow(form, R.id.listView, "发票抬头");
		InvoiceTitleListActivity invoice = next(InvoiceTitleListActivity.class);
		tapRow(invoice, R.id.list_view, "个人");
		returnTo(form, invoice);
		edit(form, R.id.listView, "请检查胎压");
		assertTrue(shows(form, "哇噻朝阳店", TOMORROW + " 10:00", "个人", "请检查胎压"));
		click(form, R.id.btnNext);
		// The first Next moves the form to its confirm bar, and editing the message again sends it
		// back to editing with Next visible. A second Next is then needed before Submit.
		waitFor(() -> form.findViewById(R.id.llBtnConfirm).getVisibility() == View.VISIBLE);
		edit(form, R.id.listView, "请检查胎压和刹车");
		waitFor(() -> form.findViewById(R.id.btnNext).getVisibility() == View.VISIBLE);
		click(form, R.id.btnNext);
		waitFor(() -> form.findViewById(R.id.llBtnConfirm).getVisibility() == View.VISIBLE);
		click(form, R.id.btnSubmit);
		AlertDialog tip = dialog();
		// The tip uses the ISO DAY, not the picker's weekday form, and the package price rather
		// than the item's own 120.
		assertEquals("已为您预约哇噻朝阳店 " + DAY + " 10:00的保养服务，费用480元，请准时到店", shadowOf(tip).getMessage().toString());
		tip.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(form::isFinishing);
		Map<String, Object> order = order(user);
		// The stored message is the second edit, and svc_num counts the one chosen item.
		assertEquals(List.of("已预约", "个人", "请检查胎压和刹车", "1"), List.of(order.get("status"), order.get("receipt_title"), order.get("message"), order.get("svc_num")));
		refused("保养");
	}

	@Test
	public void aWashIsBookedAtTheDefaultShopWithItsTip() {
		User user = loggedIn("13700000002");
		car(user);
		OrderWashCarActivity form = service("洗车", OrderWashCarActivity.class);
		// The wash form opens on a default shop with its price and time tip, so no shop pick is
		// needed.
		waitFor(() -> shows(form, "速洁汽车美容", "普通洗车35元，约需30分钟，请按预约时间到店"));
		tapRow(form, R.id.listView, "预约门店");
		ListView shops = (ListView) next(ListCommonActivity.class).findViewById(R.id.listView);
		waitFor(() -> shops.getChildCount() > 1);
		// The name of row 1 is noted before row 0's view is handed back as a recycled view for
		// position 1.
		String second = texts(shops.getChildAt(1)).get(0);
		// A row scrolled out of sight comes back for another shop: its navigate button opens that shop.
		shops.getAdapter().getView(1, shops.getChildAt(0), shops).findViewById(R.id.tvFlash).performClick();
		assertEquals(second, ((AllShopsListRespBean.Shop) started(ShopMapActivity.class).getSerializableExtra("shop")).getName());
		pick(form, "预约时间", TOMORROW, "09:00");
		click(form, R.id.btnNext);
		waitFor(() -> form.findViewById(R.id.llBtnConfirm).getVisibility() == View.VISIBLE);
		edit(form, R.id.listView, "请先打蜡");
		waitFor(() -> form.findViewById(R.id.btnNext).getVisibility() == View.VISIBLE);
		click(form, R.id.btnNext);
		waitFor(() -> form.findViewById(R.id.llBtnConfirm).getVisibility() == View.VISIBLE);
		click(form, R.id.btnSubmit);
		AlertDialog tip = dialog();
		assertEquals("已为您预约速洁汽车美容 " + DAY + " 09:00的洗车服务，费用35元，请准时到店", shadowOf(tip).getMessage().toString());
		tip.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(form::isFinishing);
		assertEquals("请先打蜡", order(user).get("message"));
		refused("洗车");
	}

	@Test
	public void theAnnualCheckIsBookedThroughTheNearestShopAndStation() {
		User user = loggedIn("13700000003");
		car(user);
		OrderCheckCarActivity form = service("车检", OrderCheckCarActivity.class);
		// The check form proposes the nearest station and shop, and lists the papers to bring.
		waitFor(() -> shows(form, "年检请准备以下材料：", "行驶证原件", "北京市机动车检测场（朝阳）", "哇噻朝阳店"));
		pick(form, "预约时间", TOMORROW);
		click(form, R.id.btnSubmit);
		waitFor(form::isFinishing);
		Map<String, Object> order = order(user);
		// With a shop taking the car to the station, need_pre_ar is "true" and the price is 200.
		// The station-only case in the last test gives "false" and 50.
		assertEquals(List.of("true", "哇噻朝阳店", "北京市机动车检测场（朝阳）", DAY, "200"), List.of(order.get("need_pre_ar"),
				order.get("shop_name"), order.get("station_name"), order.get("date"), order.get("price")));
		refused("车检");
	}

	@Test
	public void insuranceIsBookedWithItsCompanyItemsContactAndDay() {
		User user = loggedIn("13700000004");
		Map<String, Object> car = car(user, "miles", "8000");
		OrderInsuranceActivity form = service("车险", OrderInsuranceActivity.class);
		waitFor(() -> shows(form, "私家车投保请准备：", "车主身份证", "平安保险", "人保财险", "理赔快，万元以下当天赔付", "交强险"));
		// The contact phone is prefilled with the logged-in user's phone.
		assertEquals("13700000004", ((TextView) form.findViewById(R.id.tvPhone)).getText().toString());
		labelled(form.findViewById(R.id.rgCompanyType), "人保财险").performClick();
		// Choosing a company swaps in that company's description line.
		assertTrue(shows(form, "网点多，查勘及时"));
		labelled(form.findViewById(R.id.glTypes), "交强险").performClick();
		labelled(form.findViewById(R.id.glTypes), "第三者责任险").performClick();
		edit(form, R.id.llContact, "张三");
		// The VIN typed here is written to the car on the server, as checked after submit.
		edit(form, R.id.llCarVia, "LSVAB4BR7EN123456");
		click(form, R.id.llDate);
		ListCommonActivity days = next(ListCommonActivity.class);
		tapRow(days, R.id.listView, TOMORROW);
		returnTo(form, days);
		click(form, R.id.btnSubmit);
		waitFor(form::isFinishing);
		Map<String, Object> order = order(user);
		// Two items give ins_num "2" and a price of 2050. order_miles comes from the car's "8000"
		// miles, not from the form.
		assertEquals(List.of("人保财险", "2", "2050", "张三", "13700000004", DAY, "8000"), List.of(order.get("shop_name"), order.get("ins_num"),
				order.get("price"), order.get("contact"), order.get("contact_tel"), order.get("date"), order.get("order_miles")));
		assertEquals("LSVAB4BR7EN123456", car.get("vin"));
		refused("车险");
	}

	@Test
	public void theRecommendedItemsAreTheCarsDueUpkeepAndATapOpensTheItemShown() {
		User user = loggedIn("13700000005");
		// road_time is taken as yyyy-MM, the first seven characters of an ISO date 25 months back.
		car(user, "road_time", LocalDate.now().minusMonths(25).toString().substring(0, 7));
		OrderServerItemActivity items = service("保养", OrderServerItemActivity.class);
		ListView list = (ListView) items.findViewById(R.id.listView);
		waitFor(() -> rowShowing(list, "机油机滤") >= 0);
		// Only the four items due for a car of this age are listed, and the spark plug item is not
		// among them.
		assertEquals(List.of(4, -1), List.of(list.getAdapter().getCount(), rowShowing(list, "火花塞")));
		click(items, R.id.btnNext);
		// Pressing Next with nothing chosen starts no screen.
		assertEquals(null, shadowOf(items.getApplication()).peekNextStartedActivity());
		tapRow(items, R.id.listView, "刹车油");
		ListView types = (ListView) next(OrderServerItemSelectActivity.class).findViewById(R.id.listView);
		// The brake fluid item has one type, shown in row 0.
		assertEquals(List.of(1, 0), List.of(types.getAdapter().getCount(), rowShowing(types, "更换DOT4刹车油")));
		click(items, R.id.btnAllServer);
		// The all-items button widens the list from the four recommended items to six.
		assertEquals(6, list.getAdapter().getCount());
	}

	@Test
	public void aBookedHourIsTakenForTheNextUserAndItsLastPlaceCannotBeBookedTwice() throws IOException {
		User user = loggedIn("13700000006");
		OrderServerCarActivity form = maintenanceForm(car(user));
		// The server takes the hour as yyyyMMddHH: tomorrow's ISO date without its dashes,
		// followed by "10".
		String hour = NEXT_DAY.toString().replace("-", "") + "10";
		// After one outside booking, 10:00 can still be picked. The second booking, made after the
		// pick, takes the last place.
		bookedElsewhere("13700000016", "2", hour);
		pick(form, "预约门店", "哇噻朝阳店");
		pick(form, "预约时间", TOMORROW, "10:00");
		bookedElsewhere("13700000026", "2", hour);
		click(form, R.id.btnNext);
		assertEquals(FULL, dialogText());
		tapRow(form, R.id.listView, "预约时间");
		ListCommonActivity picker = next(ListCommonActivity.class);
		tapRow(picker, R.id.listView, TOMORROW);
		// A tap before the hours come is ignored.
		list(picker, R.id.listView).performItemClick(null, 0, 0);
		tapRow(picker, R.id.listView, "10:00");
		assertEquals(FULL, dialogText());
		assertFalse(picker.isFinishing());
		// Neither refusal stores an order for this user.
		assertTrue(OrderCalls.orders(user).list.isEmpty());
	}

	@Test
	public void theFormsAskForWhatIsMissingAndTheServerRefusesASecondOpenOrder() {
		User user = loggedIn("13700000007");
		Map<String, Object> car = car(user);
		OrderServerCarActivity form = maintenanceForm(car);
		waitFor(() -> shows(form, "安驰汽修合作店"));
		click(form, R.id.btnNext);
		// Next with no time chosen stops at the form's own check.
		assertEquals("请选择预约时间", dialogText());
		UserCarResponseBean.Car extra = new UserCarResponseBean.Car();
		extra.setCarId((String) car.get("car_id"));
		// In 广州 there is no default shop, so asking for a time first asks for a shop.
		OrderWashCarActivity farAway = open(OrderWashCarActivity.class, new Intent().putExtra("car", extra).putExtra("city", "广州"));
		tapRow(farAway, R.id.listView, "预约时间");
		assertEquals("请选择门店", dialogText());
		OrderCheckCarActivity check = open(OrderCheckCarActivity.class, new Intent().putExtra("car", extra).putExtra("city", "北京"));
		waitFor(() -> shows(check, "哇噻朝阳店"));
		click(check, R.id.rbCheckStation);
		// Choosing the station-only option removes the shop row from the form.
		assertEquals(-1, rowShowing((AdapterView<?>) check.findViewById(R.id.listView), "预约门店"));
		pick(check, "检测站", "北京市机动车检测场（海淀）");
		click(check, R.id.btnSubmit);
		assertEquals("请选择预约时间", dialogText());
		pick(check, "预约时间", TOMORROW);
		click(check, R.id.btnSubmit);
		waitFor(check::isFinishing);
		assertEquals(List.of("false", "北京市机动车检测场（海淀）", "50"), List.of(order(user).get("need_pre_ar"), order(user).get("station_name"), order(user).get("price")));
		OrderCheckCarActivity again = open(OrderCheckCarActivity.class, new Intent().putExtra("car", extra).putExtra("city", "北京"));
		waitFor(() -> shows(again, "哇噻朝阳店"));
		pick(again, "预约时间", TOMORROW);
		click(again, R.id.btnSubmit);
		// This refusal comes after the form's checks pass, because the server already holds an
		// open check order for the car.
		assertEquals("该车已有此项预约，请勿重复预约", dialogText());
		OrderInsuranceActivity insurance = open(OrderInsuranceActivity.class, new Intent().putExtra("car", extra).putExtra("city", "北京"));
		waitFor(() -> shows(insurance, "交强险"));
		click(insurance, R.id.btnSubmit);
		// The insurance form checks its items before the contact, so each message appears in that
		// order.
		assertEquals("请选择投保项目", dialogText());
		labelled(insurance.findViewById(R.id.glTypes), "交强险").performClick();
		click(insurance, R.id.btnSubmit);
		assertEquals("请填写联系人", dialogText());
	}
}
