// Part of the backend replacement (see Backend): bookings (maintenance, wash, annual check, insurance)
// with their shops, stations, days and hours, the orders they make, and the open and finished order calls:
// lists, details, edits, cancels, paying from the balance, the wash queue, the shop finishing an order
// (through Backend.finishOrder) and comments on finished orders.
package server;

import static server.Backend.fail;
import static server.Backend.ok;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class OrderCalls {
	/**
	 * One user's orders, oldest first. Each is a map of strings (and lists) under the field names of the
	 * order detail replies (order_id, status, day, hour, shop_name, address, jd, wd, price, message,
	 * receipt_title, car_name, svc_num, svc_list, date, need_pre_ar, station_name, ins_num, ins_list,
	 * contact, contact_tel, order_miles, time_minute), plus kind ("server", "wash", "check",
	 * "insurance"), car_id, shop_id, station_id, date_hour and parent_id; once paid "paid", once finished
	 * "done_time", once commented "speed", "attitude" and "comment".
	 */
	public static class Orders {
		public final List<Map<String, Object>> list = new CopyOnWriteArrayList<Map<String, Object>>();
	}

	/**
	 * A maintenance or wash order waits for its submit; a submitted one (and a check or insurance order) is
	 * open until the shop finishes it. An open order that is paid keeps its status and gets "paid".
	 */
	static final String PENDING = "待提交", OPEN = "已预约", DONE = "已完成";
	/** Each kind: its name in the order paths, its list in the list replies, its book_type. */
	private static final String[][] KINDS = { { "server", "repair", "book_list", "保养" }, { "wash", "wash", "wash_list", "洗车" },
			{ "check", "ar", "ar_list", "年检" }, { "insurance", "ins", "ins_list", "保险" } };
	private static final String[] WEEK = { "周一", "周二", "周三", "周四", "周五", "周六", "周日" };
	private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd"),
			DATE = DateTimeFormatter.ofPattern("yyyyMMdd"), HOUR = DateTimeFormatter.ofPattern("yyyyMMddHH");
	private static final AtomicInteger ids = new AtomicInteger(20000);

	public static Orders orders(User user) {
		return user.area(Orders.class, Orders::new);
	}

	/** The kinds of order (server, wash, check, insurance) that the car has open, a maintenance booked on the older screens too. */
	static Set<String> openKinds(User user, String carId) {
		Set<String> kinds = new HashSet<String>();
		if (NavCalls.booked(user, carId)) {
			kinds.add("server");
		}
		for (Map<String, Object> order : orders(user).list) {
			if (OPEN.equals(order.get("status")) && order.get("car_id").equals(carId)) {
				kinds.add((String) order.get("kind"));
			}
		}
		return kinds;
	}

	static void register(Backend b) {
		JsonObject book = b.data("bookings.json").getAsJsonObject();
		String repair = "tab_garage/bz_book/bz_repair/", wash = "tab_garage/bz_book/bz_wash/",
				ar = "tab_garage/bz_book/bz_ar/", ins = "tab_garage/bz_book/bz_ins/";
		// Maintenance and wash: a shop near by, its days and hours with free places; the order waits for its submit.
		for (String kind : new String[] { "server", "wash" }) {
			String at = "server".equals(kind) ? repair : wash;
			b.on(at + "get_shops.php", r -> ok("shops", places(b, "shops.json", kind, r)));
			b.on(at + "get_days.php", r -> days(b, book, kind, r.get("shop_id")));
			b.on(at + "get_hours.php", r -> hours(b, book, kind, r.get("shop_id"), r.get("day")));
		}
		// The service catalog: the items that the car's upkeep has due are recommended.
		b.on(repair + "book_repair_page.php", r -> {
			Map<String, Object> car = CarCalls.car(r.user, r.get("car_id"));
			if (car == null) {
				return fail("车辆不存在");
			}
			Set<String> due = new HashSet<String>();
			for (JsonObject item : CarCalls.due(car)) {
				due.add(item.get("svc_id").getAsString());
			}
			List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
			for (JsonElement e : book.getAsJsonArray("server_items")) {
				JsonObject item = e.getAsJsonObject();
				boolean command = item.has("svc_id") && due.contains(item.get("svc_id").getAsString());
				items.add(Map.of("name", item.get("name").getAsString(), "command", command ? "1" : "0", "types", item.get("types")));
			}
			return ok("page_items", items);
		});
		b.on(repair + "repair_page.php", r -> defaults(b, r, "server"));
		b.on(repair + "order_book.php", r -> {
			List<Map<String, Object>> svcs = new ArrayList<Map<String, Object>>();
			int price = 0;
			for (String id : r.get("svc_ids").split(",")) {
				JsonObject type = null;
				for (JsonElement item : book.getAsJsonArray("server_items")) {
					type = type != null ? type : AccountCalls.find(item.getAsJsonObject().get("types"), "id", id);
				}
				if (type == null) {
					return fail("请选择服务项目");
				}
				price += Integer.parseInt(type.get("price").getAsString());
				svcs.add(Map.of("svc_id", id, "name", type.get("name").getAsString(), "desc", type.get("description").getAsString(),
						"price", type.get("price").getAsString(), "pic", type.get("pic").getAsString()));
			}
			return book(b, book, r, "server", price, Map.of("svc_list", svcs, "svc_num", String.valueOf(svcs.size())));
		});
		b.on(repair + "submit_order.php", r -> submit(r, "server", "保养服务"));
		// Wash: one kind, at one price.
		JsonObject washing = book.getAsJsonObject("wash");
		b.on(wash + "wash_page.php", r -> {
			Map<String, Object> reply = defaults(b, r, "wash");
			reply.put("tip", "普通洗车" + washing.get("price").getAsString() + "元，约需" + washing.get("minutes").getAsString() + "分钟，请按预约时间到店");
			return reply;
		});
		b.on(wash + "order_wash_book.php", r -> {
			Map<String, Object> car = CarCalls.car(r.user, r.get("car_id"));
			return book(b, book, r, "wash", Integer.parseInt(washing.get("price").getAsString()), Map.of("time_minute",
					washing.get("minutes").getAsString(), "order_miles", car == null ? "" : String.valueOf(car.get("miles"))));
		});
		b.on(wash + "submit_wash_order.php", r -> submit(r, "wash", "洗车服务"));
		// Annual check: at a station, or through a shop that takes the car there; booked at once.
		JsonObject check = book.getAsJsonObject("check");
		b.on(ar + "ar_page.php", r -> {
			List<JsonObject> shops = places(b, "shops.json", "check", r), stations = places(b, "stations.json", null, r);
			JsonArray stuff = check.getAsJsonArray("stuff");
			return ok("shop_id", first(shops, "id"), "shop_name", first(shops, "name"), "station_id", first(stations, "id"),
					"station_name", first(stations, "name"),
					"ar_stuff_title", check.get("title").getAsString(),
					"ar_stuff", Map.of("stuff_num", String.valueOf(stuff.size()), "stuff", stuff));
		});
		b.on(ar + "get_stations.php", r -> ok("stations", places(b, "stations.json", null, r)));
		b.on(ar + "get_shops.php", r -> ok("shops", places(b, "shops.json", "check", r)));
		b.on(ar + "get_days.php", r -> ok("days", dayList()));
		b.on(ar + "order_ar_book.php", r -> {
			Map<String, Object> car = CarCalls.car(r.user, r.get("car_id"));
			JsonObject station = AccountCalls.find(b.data("stations.json"), "id", r.get("station_id"));
			boolean viaShop = "true".equals(r.get("need_pre_ar"));
			JsonObject shop = viaShop ? shop(b, "check", r.get("shop_id")) : null;
			LocalDate date = day(r.get("date"));
			String refused = refuse(r.user, car, "check");
			if (refused != null || station == null || viaShop && shop == null || date == null) {
				return fail(refused != null ? refused : station == null ? "请选择检测站" : date == null ? "请选择预约时间" : "请选择门店");
			}
			int price = Integer.parseInt(check.get("fee").getAsString()) + (viaShop ? Integer.parseInt(check.get("agent_fee").getAsString()) : 0);
			Map<String, Object> order = order(r, car, "check", OPEN, price);
			JsonObject place = viaShop ? shop : station;
			order.putAll(Map.of("need_pre_ar", r.get("need_pre_ar"), "station_id", r.get("station_id"),
					"station_name", station.get("name").getAsString(), "shop_id", viaShop ? r.get("shop_id") : "",
					"shop_name", viaShop ? shop.get("name").getAsString() : "", "address", place.get("address").getAsString(),
					"jd", place.get("jd").getAsString(), "wd", place.get("wd").getAsString(), "date", date.format(DAY), "day", date.format(DAY)));
			return ok("order_id", order.get("order_id"));
		});
		// Insurance: a company, its items, a contact and the start day; booked at once.
		JsonObject insurance = book.getAsJsonObject("insurance");
		b.on(ins + "ins_page.php", r -> {
			Map<String, Object> car = CarCalls.car(r.user, r.get("car_id"));
			if (car == null) {
				return fail("车辆不存在");
			}
			String contact = r.user.name;
			for (Map<String, Object> order : orders(r.user).list) {
				contact = "insurance".equals(order.get("kind")) ? (String) order.get("contact") : contact;
			}
			Map<String, Object> append = new HashMap<String, Object>();
			for (String key : new String[] { "ar_time", "vci_time", "owner", "model", "vin", "engine_no" }) {
				append.put(key + "_exsit", String.valueOf(car.get(key)).isEmpty() ? "0" : "1");
			}
			JsonArray companies = insurance.getAsJsonArray("companies"), items = insurance.getAsJsonArray("items");
			return ok("car_no", CarCalls.plate(car), "contact", contact, "contact_tel", r.user.phone, "append_info", append,
					"ins_items", Map.of("ins_items_num", String.valueOf(items.size()), "ins_items", items),
					"ins_info", Map.of("ins_num", String.valueOf(companies.size()), "ins_info", companies),
					"ins_stuff", Map.of("priv_title", insurance.get("priv_title"), "cpny_title", insurance.get("cpny_title"),
							"priv_stuff", stuff(insurance.getAsJsonArray("priv_stuff")), "cpny_stuff", stuff(insurance.getAsJsonArray("cpny_stuff"))));
		});
		b.on(ins + "get_days.php", r -> ok("days", dayList()));
		b.on(ins + "order_ins_book.php", r -> {
			Map<String, Object> car = CarCalls.car(r.user, r.get("car_id"));
			JsonObject company = AccountCalls.find(insurance.get("companies"), "id", r.get("parent_id"));
			List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
			int price = 0;
			for (String id : r.get("ins_items").split(",")) {
				JsonObject item = AccountCalls.find(insurance.get("items"), "id", id);
				if (item != null) {
					list.add(Map.of("id", id, "name", item.get("name").getAsString()));
					price += Integer.parseInt(item.get("price").getAsString());
				}
			}
			LocalDate date = day(r.get("date"));
			String refused = refuse(r.user, car, "insurance");
			if (refused != null || company == null || list.isEmpty() || r.get("contact").isEmpty() || r.get("contact_tel").isEmpty() || date == null) {
				return fail(refused != null ? refused : company == null ? "请选择保险公司" : list.isEmpty() ? "请选择投保项目"
						: date == null ? "请选择投保日期" : "请填写联系人及联系电话");
			}
			// What the form asked for because the car lacked it is kept with the car.
			for (String key : new String[] { "engine_no", "vin", "model", "owner" }) {
				if (String.valueOf(car.get(key)).isEmpty() && !r.get(key).isEmpty()) {
					car.put(key, r.get(key));
				}
			}
			Map<String, Object> order = order(r, car, "insurance", OPEN, price);
			order.putAll(Map.of("parent_id", r.get("parent_id"), "shop_name", company.get("name").getAsString(), "ins_list", list,
					"ins_num", String.valueOf(list.size()), "contact", r.get("contact"), "contact_tel", r.get("contact_tel"),
					"is_private", r.get("is_private"), "order_miles", String.valueOf(car.get("miles")), "date", date.format(DAY), "day", date.format(DAY)));
			return ok("order_id", order.get("order_id"));
		});
		registerOrders(b);
	}

	/** The default shop of the kind (the nearest of the city) and the user's last invoice title. */
	private static Map<String, Object> defaults(Backend b, Backend.Request r, String kind) {
		List<JsonObject> shops = places(b, "shops.json", kind, r);
		String title = "";
		for (Map<String, Object> order : orders(r.user).list) {
			title = String.valueOf(order.get("receipt_title")).isEmpty() ? title : (String) order.get("receipt_title");
		}
		return ok("shop_id", first(shops, "id"), "shop_name", first(shops, "name"), "last_receipt_title", title);
	}

	/**
	 * The shops of the kind (or the stations, kind null) of the request's city, each with its distance in
	 * km from the request's position, or from the city's centre without one; nearest first.
	 */
	private static List<JsonObject> places(Backend b, String file, String kind, Backend.Request r) {
		JsonObject centre = AccountCalls.find(b.data("operation_cities.json"), "name", r.get("city"));
		boolean fix = !r.get("jd").isEmpty() && Double.parseDouble(r.get("jd")) != 0 || !r.get("wd").isEmpty() && Double.parseDouble(r.get("wd")) != 0;
		double jd = fix ? Double.parseDouble(r.get("jd")) : centre != null ? centre.get("jd").getAsDouble() : 0;
		double wd = fix ? Double.parseDouble(r.get("wd")) : centre != null ? centre.get("wd").getAsDouble() : 0;
		List<JsonObject> places = new ArrayList<JsonObject>();
		for (JsonElement e : b.data(file).getAsJsonArray()) {
			JsonObject place = e.getAsJsonObject().deepCopy();
			if ((kind == null || place.remove("kinds").toString().contains("\"" + kind + "\""))
					&& (r.get("city").isEmpty() || place.get("city").getAsString().equals(r.get("city")))) {
				places.add(place);
			}
		}
		places.sort(Comparator.comparingDouble(place -> km(jd, wd, place.get("jd").getAsDouble(), place.get("wd").getAsDouble())));
		for (JsonObject place : places) {
			place.addProperty("distance", String.format(Locale.ROOT, "%.1f", km(jd, wd, place.get("jd").getAsDouble(), place.get("wd").getAsDouble())));
		}
		return places;
	}

	/** The field of the nearest place, or "" when there is none. */
	private static String first(List<JsonObject> places, String key) {
		return places.isEmpty() ? "" : places.get(0).get(key).getAsString();
	}

	/** Great-circle distance in km. */
	private static double km(double jd1, double wd1, double jd2, double wd2) {
		return DistanceUtil.getDistance(new LatLng(wd1, jd1), new LatLng(wd2, jd2)) / 1000;
	}

	static JsonObject shop(Backend b, String kind, String id) {
		JsonObject shop = AccountCalls.find(b.data("shops.json"), "id", id);
		return shop != null && shop.get("kinds").toString().contains("\"" + kind + "\"") ? shop : null;
	}

	/** The days that take bookings: today and the six after it, as "yyyy-MM-dd 周X". */
	private static List<Map<String, Object>> dayList() {
		List<Map<String, Object>> days = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < 7; i++) {
			LocalDate day = LocalDate.now().plusDays(i);
			days.add(new HashMap<String, Object>(Map.of("day", day.format(DAY) + " " + WEEK[day.getDayOfWeek().ordinal()])));
		}
		return days;
	}

	/** A day sent as yyyyMMdd if it is one that takes bookings, else null. */
	private static LocalDate day(String text) {
		for (Map<String, Object> day : dayList()) {
			if (((String) day.get("day")).replace("-", "").startsWith(text + " ")) {
				return LocalDate.parse(text, DATE);
			}
		}
		return null;
	}

	/** The shop's days; a day is full (1) when all its hours are. */
	private static Object days(Backend b, JsonObject book, String kind, String shopId) {
		if (shop(b, kind, shopId) == null) {
			return fail("请选择门店");
		}
		List<Map<String, Object>> days = dayList();
		for (Map<String, Object> day : days) {
			List<Map<String, Object>> hours = slots(b, book, kind, shopId, LocalDate.parse(((String) day.get("day")).substring(0, 10)));
			day.put("full", hours.stream().allMatch(hour -> (int) hour.get("full") == 1) ? 1 : 0);
		}
		return ok("days", days);
	}

	private static Object hours(Backend b, JsonObject book, String kind, String shopId, String day) {
		LocalDate date = day(day);
		return shop(b, kind, shopId) == null || date == null ? fail("请选择门店和日期") : ok("hours", slots(b, book, kind, shopId, date));
	}

	/** The shop's hours of the day; one is full (1) when it has passed or all its places are booked, by any user. */
	private static List<Map<String, Object>> slots(Backend b, JsonObject book, String kind, String shopId, LocalDate day) {
		List<Map<String, Object>> hours = new ArrayList<Map<String, Object>>();
		for (JsonElement hour : book.getAsJsonArray("hours")) {
			LocalDateTime time = day.atTime(LocalTime.parse(hour.getAsString()));
			boolean full = time.isBefore(LocalDateTime.now()) || taken(b, kind, shopId, time.format(HOUR)) >= book.get("slots").getAsInt();
			hours.add(Map.of("hour", hour.getAsString(), "date_hour", time.format(HOUR), "full", full ? 1 : 0));
		}
		return hours;
	}

	private static int taken(Backend b, String kind, String shopId, String dateHour) {
		int taken = 0;
		for (User user : b.users.values()) {
			for (Map<String, Object> order : orders(user).list) {
				taken += kind.equals(order.get("kind")) && shopId.equals(order.get("shop_id")) && dateHour.equals(order.get("date_hour"))
						&& (PENDING.equals(order.get("status")) || OPEN.equals(order.get("status"))) ? 1 : 0;
			}
		}
		return taken;
	}

	/** Why the car cannot be booked for the kind (it is unknown, or has one open), or null. */
	private static String refuse(User user, Map<String, Object> car, String kind) {
		return car == null ? "车辆不存在" : openKinds(user, (String) car.get("car_id")).contains(kind) ? "该车已有此项预约，请勿重复预约" : null;
	}

	/** A new order of the kind for the car, stored with the user's invoice title and message. */
	private static Map<String, Object> order(Backend.Request r, Map<String, Object> car, String kind, String status, int price) {
		Map<String, Object> order = new HashMap<String, Object>(Map.of("order_id", String.valueOf(ids.incrementAndGet()), "kind", kind,
				"car_id", car.get("car_id"), "car_name", car.get("car_name"), "status", status, "price", String.valueOf(price),
				"receipt_title", r.get("receipt_title"), "message", r.get("msg")));
		orders(r.user).list.add(order);
		return order;
	}

	/**
	 * A maintenance or wash order at the shop and hour, waiting for its submit. It replaces one of the
	 * car and kind still waiting, and takes one of the hour's places.
	 */
	private static Object book(Backend b, JsonObject book, Backend.Request r, String kind, int price, Map<String, Object> more) {
		Map<String, Object> car = CarCalls.car(r.user, r.get("car_id"));
		JsonObject shop = shop(b, kind, r.get("shop_id"));
		String dateHour = r.get("date_hour");
		LocalDate date = dateHour.length() == 10 ? day(dateHour.substring(0, 8)) : null;
		String refused = refuse(r.user, car, kind);
		if (refused != null || shop == null || date == null) {
			return fail(refused != null ? refused : shop == null ? "请选择门店" : "请选择预约时间");
		}
		orders(r.user).list.removeIf(o -> PENDING.equals(o.get("status")) && kind.equals(o.get("kind")) && car.get("car_id").equals(o.get("car_id")));
		Map<String, Object> slot = null;
		for (Map<String, Object> hour : slots(b, book, kind, r.get("shop_id"), date)) {
			slot = hour.get("date_hour").equals(dateHour) ? hour : slot;
		}
		if (slot == null || (int) slot.get("full") == 1) {
			return fail(slot == null ? "请选择预约时间" : "该时段已约满，请选择其他时间");
		}
		Map<String, Object> order = order(r, car, kind, PENDING, price);
		order.putAll(more);
		order.putAll(Map.of("shop_id", r.get("shop_id"), "shop_name", shop.get("name").getAsString(), "address", shop.get("address").getAsString(),
				"jd", shop.get("jd").getAsString(), "wd", shop.get("wd").getAsString(), "date_hour", dateHour,
				"day", date.format(DAY), "hour", slot.get("hour")));
		return ok("order_id", order.get("order_id"));
	}

	/** Submits the user's waiting order of the kind: it becomes open, and the tip tells what was booked. */
	private static Object submit(Backend.Request r, String kind, String what) {
		for (Map<String, Object> order : orders(r.user).list) {
			if (order.get("order_id").equals(r.get("order_id")) && kind.equals(order.get("kind")) && PENDING.equals(order.get("status"))) {
				order.put("status", OPEN);
				return ok("order_id", order.get("order_id"), "tip", "已为您预约" + order.get("shop_name") + " " + order.get("day") + " "
						+ order.get("hour") + "的" + what + "，费用" + order.get("price") + "元，请准时到店");
			}
		}
		return fail("订单不存在或已提交");
	}

	// ---- open and finished orders ----

	private static void registerOrders(Backend b) {
		String books = "tab_order/bz_books/", done = "tab_order/bz_done/";
		b.on(books + "view_books.php", r -> lists(r.user, OPEN, null));
		b.on(done + "view_car_dones.php", r -> lists(r.user, DONE, r.get("car_id")));
		// The cars with finished orders, and the paid shopping orders.
		b.on(done + "view_dones_v3.php", r -> {
			Map<Object, Map<String, Object>> cars = new LinkedHashMap<Object, Map<String, Object>>();
			for (Map<String, Object> order : orders(r.user).list) {
				if (DONE.equals(order.get("status"))) {
					cars.putIfAbsent(order.get("car_id"), Map.of("car_id", order.get("car_id"), "car_name", order.get("car_name")));
				}
			}
			List<Map<String, Object>> shopping = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> order : MallCalls.mall(r.user).orders) {
				if (MallCalls.PAID.equals(order.get("state"))) {
					shopping.add(Map.of("order_id", order.get("order_id"), "name", order.get("name")));
				}
			}
			return ok("cars_info", cars.values(), "orders", shopping);
		});
		for (String[] kind : KINDS) {
			b.on(books + "view_" + kind[1] + "_book.php", r -> {
				Map<String, Object> order = find(r.user, r.get("order_id"), kind[0]);
				if (order == null) {
					return fail("订单不存在");
				}
				Map<String, Object> reply = ok();
				reply.putAll(order);
				String edit = OPEN.equals(order.get("status")) ? "1" : "0";
				reply.putAll(Map.of("status", status(order), "isEdit", edit, "isCancel", order.containsKey("paid") ? "0" : edit,
						"queue_info", queue(b, order)));
				return reply;
			});
			// The invoice title and the message, each only when sent.
			b.on(books + "modify_" + kind[1] + "_info.php", r -> {
				Map<String, Object> order = find(r.user, r.get("order_id"), kind[0]);
				if (order == null || !OPEN.equals(order.get("status"))) {
					return fail("订单不存在或已完成，不能修改");
				}
				for (String[] field : new String[][] { { "msg", "message" }, { "receipt_title", "receipt_title" } }) {
					if (r.form.containsKey(field[0])) {
						order.put(field[1], r.get(field[0]));
					}
				}
				return ok();
			});
			// A cancelled order is dropped: the car may book that kind again and its hour is free.
			b.on(books + "delete_" + kind[1] + ".php", r -> {
				Map<String, Object> order = find(r.user, r.get("order_id"), kind[0]);
				if (order == null || !OPEN.equals(order.get("status")) || order.containsKey("paid")) {
					return fail(order != null && order.containsKey("paid") ? "订单已支付，不能取消" : "订单不存在或已完成");
				}
				orders(r.user).list.remove(order);
				return ok();
			});
			// Speed and attitude of 1 to 5 stars, once, on a finished order.
			// A finished order of the older screens (NavCalls) is scored here too, from their history.
			b.on(done + "score_" + kind[1] + ".php", r -> {
				Map<String, Object> order = find(r.user, r.get("order_id"), kind[0]);
				boolean finished = order != null && DONE.equals(order.get("status"));
				if (order == null && kind[0].equals("server")) {
					finished = (order = NavCalls.order(r.user, r.get("order_id"), "done")) != null;
				}
				if (!finished || order.containsKey("speed")) {
					return fail(!finished ? "订单未完成，不能评价" : "该订单已评价");
				}
				if (!r.get("speed").matches("[1-5]") || !r.get("attitude").matches("[1-5]")) {
					return fail("请为服务速度和服务态度打分");
				}
				order.putAll(Map.of("speed", r.get("speed"), "attitude", r.get("attitude"), "comment", r.get("msg")));
				return ok();
			});
		}
		b.on(books + "get_queue_info.php", r -> {
			Map<String, Object> order = find(r.user, r.get("order_id"), "wash");
			return order == null ? fail("订单不存在") : ok("queue_info", queue(b, order));
		});
		// Pays the order's price from the balance; each whole yuan earns a point.
		b.on("pay_order.php", r -> {
			Map<String, Object> order = find(r.user, r.get("order_id"), null);
			if (order == null || !OPEN.equals(order.get("status")) || order.containsKey("paid")) {
				return fail(order != null && order.containsKey("paid") ? "订单已支付" : "订单不存在或已完成");
			}
			BigDecimal price = new BigDecimal((String) order.get("price"));
			if (!r.user.pay(price)) {
				return fail("余额不足");
			}
			order.put("paid", "1");
			r.user.earnPoints(price.intValue(), kind(order)[3] + "订单：" + place(order));
			return ok("balance_money", r.user.money.setScale(2, RoundingMode.HALF_UP).toPlainString(), "balance_point", String.valueOf(r.user.point));
		});
	}

	/**
	 * The shop finished the user's open order (nothing in the app does): the message centre and the car's
	 * finished work are told, and a maintenance resets the car's upkeep. False when there is no such open order.
	 */
	static boolean finish(User user, String orderId) {
		Map<String, Object> order = find(user, orderId, null);
		if (order == null || !OPEN.equals(order.get("status"))) {
			return false;
		}
		String time = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"));
		order.putAll(Map.of("status", DONE, "done_time", time));
		String kind = (String) order.get("kind"), carId = (String) order.get("car_id");
		if ("server".equals(kind) || "wash".equals(kind)) {
			AccountCalls.orderDone(user, "wash".equals(kind), orderId, (String) order.get("car_name"), place(order));
		}
		CarCalls.workDone(user, orderId, carId, place(order), time);
		Map<String, Object> car = CarCalls.car(user, carId);
		if ("server".equals(kind) && car != null) {
			car.put("last_svc_time", LocalDate.now().format(DateTimeFormatter.ofPattern("yyyy-M-d")));
			car.put("svc_miles", car.get("miles"));
		}
		return true;
	}

	/** The user's open or finished order of that id (and kind, unless null), or null. */
	private static Map<String, Object> find(User user, String id, String kind) {
		for (Map<String, Object> order : orders(user).list) {
			if (order.get("order_id").equals(id) && (kind == null || kind.equals(order.get("kind"))) && !PENDING.equals(order.get("status"))) {
				return order;
			}
		}
		return null;
	}

	private static String[] kind(Map<String, Object> order) {
		for (String[] kind : KINDS) {
			if (kind[0].equals(order.get("kind"))) {
				return kind;
			}
		}
		throw new IllegalStateException("kind " + order.get("kind"));
	}

	/** Where the work is done: the shop (the company for insurance), or the station of a check without one. */
	private static String place(Map<String, Object> order) {
		String shop = String.valueOf(order.getOrDefault("shop_name", ""));
		return shop.isEmpty() ? String.valueOf(order.get("station_name")) : shop;
	}

	private static String status(Map<String, Object> order) {
		return OPEN.equals(order.get("status")) && order.containsKey("paid") ? "已支付" : (String) order.get("status");
	}

	/** The user's orders of the status (of one car, unless null), in one list per kind, as the list rows read them. */
	private static Map<String, Object> lists(User user, String status, String carId) {
		Map<String, Object> reply = ok();
		int count = 0;
		for (String[] kind : KINDS) {
			List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> order : orders(user).list) {
				if (kind[0].equals(order.get("kind")) && status.equals(order.get("status")) && (carId == null || carId.equals(order.get("car_id")))) {
					Map<String, Object> row = new HashMap<String, Object>(order);
					row.putAll(Map.of("book_type", kind[3], "state", status(order), "shop_name", place(order)));
					rows.add(row);
				}
			}
			reply.put(kind[2], rows);
			count += rows.size();
		}
		reply.put("book_num", String.valueOf(count));
		return reply;
	}

	/** A wash order's place in its shop's queue of the day: the open washes booked there before it, by any user. */
	private static String queue(Backend b, Map<String, Object> order) {
		if (!"wash".equals(order.get("kind"))) {
			return "";
		}
		if (DONE.equals(order.get("status"))) {
			return "服务已完成";
		}
		String hour = (String) order.get("date_hour");
		int ahead = 0;
		for (User user : b.users.values()) {
			for (Map<String, Object> other : orders(user).list) {
				String at = String.valueOf(other.get("date_hour"));
				ahead += "wash".equals(other.get("kind")) && OPEN.equals(other.get("status")) && other.get("shop_id").equals(order.get("shop_id"))
						&& at.startsWith(hour.substring(0, 8)) && (at.compareTo(hour) < 0 || at.equals(hour)
								&& Integer.parseInt((String) other.get("order_id")) < Integer.parseInt((String) order.get("order_id"))) ? 1 : 0;
			}
		}
		return ahead == 0 ? "前面没有车辆排队，请按时到店" : "前面还有" + ahead + "辆车排队";
	}

	private static Map<String, Object> stuff(JsonArray lines) {
		return Map.of("stuff_num", String.valueOf(lines.size()), "stuff", lines);
	}
}
