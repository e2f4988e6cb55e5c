// Part of the backend replacement (see Backend): shop navigation and the older order calls
// (car/mb/...): provinces and cities, services, shops, days and hours, booking, tracking,
// modifying, cancelling and history.
package server;

import static server.Backend.fail;
import static server.Backend.map;
import static server.Backend.ok;
import static server.CarCalls.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class NavCalls {
	/** One user's orders of the older booking screens, each a map of its fields; stage is pending, booked or done. */
	static class OldOrders {
		final List<Map<String, Object>> orders = new CopyOnWriteArrayList<Map<String, Object>>();
	}

	/** The hours a shop takes bookings, one car an hour, on each of the next seven days. */
	private static final int[] HOURS = { 9, 10, 11, 13, 14, 15, 16, 17 };
	private static final int DAYS = 7;
	private static final AtomicInteger ids = new AtomicInteger(5000);

	static void register(Backend b) {
		b.on("tab_nav/get_repair_shops.php", r -> ok("shops", shops(b, "server")));
		b.on("tab_nav/get_clothes_shops.php", r -> ok("shops", shops(b, "clothes")));
		b.on("tab_nav/get_partner_shops.php", r -> ok("shops", shops(b, "partner")));
		b.on("tab_nav/get_all_stations.php", r -> {
			List<Map<String, Object>> stations = new ArrayList<Map<String, Object>>();
			for (JsonElement e : b.data("stations.json").getAsJsonArray()) {
				JsonObject s = e.getAsJsonObject();
				stations.add(map("id", s.get("id").getAsInt(), "name", text(s, "name"), "address", text(s, "address"),
						"shop_tel", text(s, "tel"), "jd", text(s, "jd"), "wd", text(s, "wd")));
			}
			return ok("shops", stations);
		});
		b.on("car/mb/get_province.php", r -> ok("list", b.data("provinces.json").getAsJsonObject().keySet()));
		b.on("car/mb/get_city.php", r -> {
			JsonElement cities = b.data("provinces.json").getAsJsonObject().get(r.get("province"));
			return cities == null ? fail("请先选择省份") : ok("list", cities);
		});
		b.on("car/mb/service.php", r -> {
			if (CarCalls.car(r.user, r.get("car_id")) == null) {
				return fail("车辆不存在");
			}
			JsonArray services = b.data("old_services.json").getAsJsonArray();
			return ok("svc_num", services.size(), "svcs", services);
		});
		b.on("car/mb/shops.php", r -> {
			List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
			for (JsonObject shop : shops(b, "server")) {
				if (r.get("city").startsWith(text(shop, "city"))) {
					list.add(map("id", shop.get("id").getAsInt(), "name", text(shop, "name"), "address", text(shop, "address"),
							"full", days().stream().allMatch(day -> full(b, text(shop, "id"), day)) ? 1 : 0));
				}
			}
			return ok("shop_num", list.size(), "shops", list);
		});
		b.on("car/mb/date.php", r -> {
			if (shop(b, r.get("shop_id")) == null) {
				return fail("门店不存在");
			}
			List<Map<String, Object>> days = new ArrayList<Map<String, Object>>();
			for (String day : days()) {
				days.add(map("day", day, "full", full(b, r.get("shop_id"), day) ? 1 : 0));
			}
			return ok("days", days);
		});
		b.on("car/mb/hours.php", r -> {
			if (shop(b, r.get("shop_id")) == null || !days().contains(r.get("day"))) {
				return fail("请选择可预约的日期");
			}
			List<Map<String, Object>> hours = new ArrayList<Map<String, Object>>();
			for (int hour : HOURS) {
				String dateHour = r.get("day").replace("-", "") + String.format("%02d", hour);
				hours.add(map("hour", String.format("%02d:00", hour), "date_hour", dateHour,
						"full", taken(b, r.get("shop_id"), dateHour) ? 1 : 0));
			}
			return ok("hours", hours);
		});
		b.on("car/mb/book.php", r -> book(b, r.user, r.form));
		b.on("car/mb/submit.php", r -> submit(b, r.user, r.get("order_id")));
		b.on("car/mb/delete.php", r -> {
			Map<String, Object> order = order(r.user, r.get("order_id"), "pending", "booked");
			if (order == null || !str(order, "car_id").equals(r.get("car_id"))) {
				return fail("订单不存在");
			}
			orders(r.user).remove(order);
			return ok();
		});
		b.on("car/mb/view_book.php", r -> {
			Map<String, Object> order = null;
			for (Map<String, Object> o : orders(r.user)) {
				order = str(o, "car_id").equals(r.get("car_id")) && "booked".equals(o.get("stage")) ? o : order;
			}
			if (order == null) {
				return fail("该车辆还没有保养预约");
			}
			JsonObject shop = shop(b, str(order, "shop_id"));
			List<JsonObject> services = services(b, str(order, "svc_ids"));
			Map<String, Object> reply = ok("order_id", order.get("order_id"), "status", "已预约", "day", day(order),
					"hour", hour(order), "shop_name", text(shop, "name"), "shop_city", text(shop, "city"),
					"address", text(shop, "address"), "jd", text(shop, "jd"), "wd", text(shop, "wd"));
			reply.putAll(map("svc_num", String.valueOf(services.size()), "price", String.valueOf(price(services)),
					"receipt_title", order.get("receipt_title"), "message", order.get("message"), "svc_list", services));
			return reply;
		});
		b.on("car/mb/modify.php", r -> {
			Map<String, Object> order = order(r.user, r.get("order_id"), "booked");
			if (order == null) {
				return fail("订单不存在");
			}
			if (services(b, r.get("svc_ids")).isEmpty()) {
				return fail("请选择服务项目");
			}
			order.putAll(map("svc_ids", r.get("svc_ids"), "receipt_title", r.get("receipt_title"), "message", r.get("msg")));
			return ok();
		});
		b.on("car/mb/view_history.php", r -> {
			Map<String, Object> car = CarCalls.car(r.user, r.get("car_id"));
			if (car == null) {
				return fail("车辆不存在");
			}
			List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> order : orders(r.user)) {
				if (str(order, "car_id").equals(r.get("car_id")) && "done".equals(order.get("stage"))) {
					list.add(0, map("order_id", order.get("order_id"), "day", day(order),
							"svc_num", String.valueOf(services(b, str(order, "svc_ids")).size()),
							"car_name", car.get("car_name"), "shop_name", text(shop(b, str(order, "shop_id")), "name")));
				}
			}
			return ok("list", list);
		});
		b.on("car/mb/view_history_detail.php", r -> {
			Map<String, Object> order = order(r.user, r.get("order_id"), "done");
			if (order == null || !str(order, "car_id").equals(r.get("car_id"))) {
				return fail("订单不存在");
			}
			List<JsonObject> services = services(b, str(order, "svc_ids"));
			return ok("day", day(order), "hour", hour(order), "shop_name", text(shop(b, str(order, "shop_id")), "name"),
					"svc_num", String.valueOf(services.size()), "order_miles", order.get("order_miles"),
					"receipt_title", order.get("receipt_title"), "message", order.get("message"), "svcs", services);
		});
	}

	/**
	 * Books a pending order from the fields of the booking form, as the app sends them, and answers
	 * it: code 1 when the hour is taken, 2 when the car has a booked order, 3 for a form that cannot
	 * be booked. A pending order of the car that was never submitted gives way to the new one.
	 */
	public static Map<String, Object> book(Backend b, User user, Map<String, String> form) {
		String carId = form.getOrDefault("car_id", ""), shopId = form.getOrDefault("shop_id", "");
		String dateHour = form.getOrDefault("date_hour", ""), svcIds = form.getOrDefault("svc_ids", "");
		String refused = CarCalls.car(user, carId) == null ? "车辆不存在"
				: shop(b, shopId) == null ? "门店不存在"
				: services(b, svcIds).isEmpty() ? "请选择服务项目"
				: dateHour.length() != 10 || !days().contains(dayOf(dateHour))
						|| Arrays.stream(HOURS).noneMatch(h -> dateHour.endsWith(String.format("%02d", h))) ? "请选择可预约的时间" : null;
		if (refused != null) {
			return code(3, refused);
		}
		if (OrderCalls.openKinds(user, carId).contains("server")) {
			return code(2, "该车辆已有保养预约");
		}
		for (Map<String, Object> order : orders(user)) {
			if (str(order, "car_id").equals(carId) && "pending".equals(order.get("stage"))) {
				orders(user).remove(order);
			}
		}
		if (taken(b, shopId, dateHour)) {
			return code(1, "该门店预约时间已满");
		}
		String orderId = String.valueOf(ids.incrementAndGet());
		orders(user).add(map("order_id", orderId, "car_id", carId, "shop_id", shopId, "date_hour", dateHour, "svc_ids", svcIds,
				"receipt_title", form.getOrDefault("receipt_title", ""), "message", form.getOrDefault("msg", ""), "stage", "pending"));
		return ok("order_id", orderId);
	}

	/** Confirms the user's pending order, and answers it with the tip the app shows. */
	public static Map<String, Object> submit(Backend b, User user, String orderId) {
		Map<String, Object> order = order(user, orderId, "pending");
		if (order == null) {
			return fail("订单不存在或已提交");
		}
		order.put("stage", "booked");
		return ok("order_id", orderId, "tip", "已为您预约" + text(shop(b, str(order, "shop_id")), "name")
				+ " " + day(order) + " " + hour(order) + "的保养，请准时到店");
	}

	/**
	 * The shop has done the booked order (through Backend.finishOrder): it moves to the car's history, with
	 * the car's mileage of that day. False when the user has no such booked order.
	 */
	static boolean finish(Backend b, User user, String orderId) {
		Map<String, Object> order = order(user, orderId, "booked");
		if (order == null) {
			return false;
		}
		Map<String, Object> car = CarCalls.car(user, str(order, "car_id"));
		String shop = text(shop(b, str(order, "shop_id")), "name");
		order.putAll(map("stage", "done", "order_miles", str(car, "miles")));
		CarCalls.workDone(user, orderId, str(car, "car_id"), shop, day(order) + " " + hour(order));
		AccountCalls.orderDone(user, false, orderId, str(car, "car_name"), shop);
		return true;
	}

	private static List<Map<String, Object>> orders(User user) {
		return user.area(OldOrders.class, OldOrders::new).orders;
	}

	/** Whether the car has a booked maintenance of these screens. */
	static boolean booked(User user, String carId) {
		for (Map<String, Object> order : orders(user)) {
			if (str(order, "car_id").equals(carId) && "booked".equals(order.get("stage"))) {
				return true;
			}
		}
		return false;
	}

	/** The user's order with the id, if it is at one of the stages (a finished one is what the comment of the history scores). */
	static Map<String, Object> order(User user, String orderId, String... stages) {
		for (Map<String, Object> order : orders(user)) {
			if (str(order, "order_id").equals(orderId) && Arrays.asList(stages).contains(order.get("stage"))) {
				return order;
			}
		}
		return null;
	}

	private static List<JsonObject> shops(Backend b, String kind) {
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonElement e : b.data("shops.json").getAsJsonArray()) {
			for (JsonElement k : e.getAsJsonObject().getAsJsonArray("kinds")) {
				if (k.getAsString().equals(kind)) {
					list.add(e.getAsJsonObject());
				}
			}
		}
		return list;
	}

	/** The repair shop with the id, or null. */
	private static JsonObject shop(Backend b, String id) {
		return OrderCalls.shop(b, "server", id);
	}

	/** The services of the comma separated ids; empty when one of them is unknown. */
	private static List<JsonObject> services(Backend b, String ids) {
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (String id : ids.split(",")) {
			JsonObject service = AccountCalls.find(b.data("old_services.json"), "svc_id", id);
			if (service == null) {
				return new ArrayList<JsonObject>();
			}
			list.add(service);
		}
		return list;
	}

	private static int price(List<JsonObject> services) {
		int total = 0;
		for (JsonObject service : services) {
			total += Integer.parseInt(text(service, "price"));
		}
		return total;
	}

	/** The days the shop takes bookings (yyyy-MM-dd), from tomorrow on. */
	private static List<String> days() {
		List<String> days = new ArrayList<String>();
		for (int i = 1; i <= DAYS; i++) {
			days.add(LocalDate.now().plusDays(i).toString());
		}
		return days;
	}

	private static boolean full(Backend b, String shopId, String day) {
		return Arrays.stream(HOURS).allMatch(h -> taken(b, shopId, day.replace("-", "") + String.format("%02d", h)));
	}

	/** Whether any user's order holds the shop at the hour (yyyyMMddHH). */
	private static boolean taken(Backend b, String shopId, String dateHour) {
		for (User user : b.users.values()) {
			for (Map<String, Object> order : orders(user)) {
				if (str(order, "shop_id").equals(shopId) && str(order, "date_hour").equals(dateHour)) {
					return true;
				}
			}
		}
		return false;
	}

	private static String dayOf(String dateHour) {
		return dateHour.substring(0, 4) + "-" + dateHour.substring(4, 6) + "-" + dateHour.substring(6, 8);
	}

	private static String day(Map<String, Object> order) {
		return dayOf(str(order, "date_hour"));
	}

	private static String hour(Map<String, Object> order) {
		return str(order, "date_hour").substring(8) + ":00";
	}

	private static Map<String, Object> code(int code, String msg) {
		Map<String, Object> reply = fail(msg);
		reply.put("code", code);
		return reply;
	}

	private static String text(JsonObject object, String key) {
		return object.get(key).getAsString();
	}
}
