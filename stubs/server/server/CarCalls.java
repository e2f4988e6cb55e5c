// Part of the backend replacement (see Backend): the user's garage, the car catalog, plates,
// operating cities, violations, upkeep reminders and finished-work notices.
package server;

import static server.Backend.fail;
import static server.Backend.map;
import static server.Backend.number;
import static server.Backend.ok;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.YearMonth;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class CarCalls {
	/** One user's cars, each as a map of its stored fields (all strings), and what was shown of them. */
	static class Garage {
		final List<Map<String, Object>> cars = new CopyOnWriteArrayList<Map<String, Object>>();
		/** Reminders already shown, as car/item/last service. */
		final Set<String> seen = ConcurrentHashMap.newKeySet();
		/** Finished work, newest first: order_id, car_id, shop_name, done_time. */
		final List<Map<String, Object>> done = new CopyOnWriteArrayList<Map<String, Object>>();
	}

	/** Fields of a car that the add and edit forms send only when filled in. */
	private static final String[] OPTIONAL = { "engine_no", "vin", "owner", "model", "vci_time", "ar_time" };
	private static final AtomicInteger ids = new AtomicInteger(1000);
	/** The upkeep items with their intervals (read from upkeep.json when the server starts). */
	private static JsonArray upkeep;

	static void register(Backend b) {
		upkeep = b.data("upkeep.json").getAsJsonArray();
		b.on("tab_garage/bz_car/get_cars.php", r -> {
			List<Map<String, Object>> tiles = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> car : garage(r.user).cars) {
				tiles.add(map("car_id", car.get("car_id"), "car_name", car.get("car_name"), "car_url", car.get("car_url"),
						"reminder_num", String.valueOf(due(car).size()),
						"booked", OrderCalls.openKinds(r.user, str(car, "car_id")).isEmpty() ? "0" : "1"));
			}
			return ok("car_num", String.valueOf(tiles.size()), "cars", tiles);
		});
		b.on("tab_garage/bz_car/add_car.php", r -> {
			String refused = refuse(r.user, null, r.get("name"), r.get("no_area"), r.get("no_content"));
			if (refused != null) {
				return fail(refused);
			}
			addCar(b, r.user, r.form);
			return ok();
		});
		b.on("tab_me/bz_car/set_car_info.php", r -> {
			Map<String, Object> car = car(r.user, r.get("car_id"));
			String refused = car == null ? "车辆不存在" : refuse(r.user, car, r.get("car_name"), r.get("no_area"), r.get("no_content"));
			if (refused != null) {
				return fail(refused);
			}
			car.put("car_name", r.get("car_name"));
			car.put("no_area", r.get("no_area"));
			car.put("no_content", r.get("no_content"));
			for (String key : OPTIONAL) {
				if (r.form.containsKey(key)) {
					car.put(key, r.get(key));
				}
			}
			return ok();
		});
		b.on("tab_garage/bz_car/del_car.php", r -> {
			Map<String, Object> car = car(r.user, r.get("car_id"));
			if (car == null) {
				return fail("车辆不存在");
			}
			if (!OrderCalls.openKinds(r.user, r.get("car_id")).isEmpty()) {
				return fail("该车辆有未完成的预约，只有未预约的车辆才能删除");
			}
			garage(r.user).cars.remove(car);
			return ok();
		});
		b.on("tab_me/bz_car/car_detail.php", r -> detail(b, r, 0, 0));
		b.on("tab_garage/bz_car/car_basic_info.php",
				r -> detail(b, r, Double.parseDouble(r.get("jd")), Double.parseDouble(r.get("wd"))));
		b.on("tab_garage/bz_car/get_brand.php", r -> {
			Map<String, List<Map<String, Object>>> groups = new LinkedHashMap<String, List<Map<String, Object>>>();
			JsonArray brands = b.data("cars.json").getAsJsonArray();
			for (JsonElement e : brands) {
				JsonObject brand = e.getAsJsonObject();
				groups.computeIfAbsent(brand.get("group").getAsString(), g -> new ArrayList<Map<String, Object>>())
						.add(map("brand_name", brand.get("name").getAsString(), "brand_pic", brand.get("pic").getAsString()));
			}
			List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
			groups.forEach((group, data) -> list.add(map("group_name", group, "data", data)));
			return ok("num", String.valueOf(brands.size()), "list", list);
		});
		b.on("tab_garage/bz_car/get_branch.php", r -> names(level(b, r.get("brand"))));
		b.on("tab_garage/bz_car/get_year.php", r -> names(level(b, r.get("brand"), r.get("branch"))));
		b.on("tab_garage/bz_car/get_type.php", r -> names(level(b, r.get("brand"), r.get("branch"), r.get("year"))));
		b.on("tab_garage/bz_car/get_short_provincename.php", r -> {
			List<String> list = new ArrayList<String>();
			for (JsonElement e : b.data("plates.json").getAsJsonArray()) {
				list.add(e.getAsJsonObject().get("prefix").getAsString());
			}
			list.add("其他");
			return ok("list", list);
		});
		b.on("tab_garage/bz_book/get_city.php", r -> {
			List<String> list = new ArrayList<String>();
			for (JsonElement e : b.data("operation_cities.json").getAsJsonArray()) {
				list.add(e.getAsJsonObject().get("name").getAsString());
			}
			return ok("list", list);
		});
		b.on("tab_garage/bz_car/get_violation.php", r -> {
			Map<String, Object> car = car(r.user, r.get("car_id"));
			if (car == null) {
				return fail("车辆不存在");
			}
			// The query needs the engine and frame numbers besides the plate.
			if (str(car, "engine_no").isEmpty() || str(car, "vin").isEmpty()) {
				return ok("error_code", 200204);
			}
			JsonElement records = b.data("violations.json").getAsJsonObject().get(plate(car));
			return ok("error_code", 0, "result", map("lists", records == null ? new JsonArray() : records));
		});
		b.on("car/mb/msg_rms.php", r -> hints(r.user, false));
		b.on("tab_me/bz_msg/msg_rms.php", r -> hints(r.user, true));
		b.on("tab_me/bz_msg/available_rms.php", r -> {
			Map<String, Object> car = car(r.user, r.get("car_id"));
			if (car == null) {
				return fail("车辆不存在");
			}
			List<JsonObject> due = due(car);
			for (JsonObject item : due) {
				garage(r.user).seen.add(seenKey(car, item));
			}
			return ok("svc_num", String.valueOf(due.size()), "rms", due);
		});
		b.on("car/mb/get_work_done.php", r -> {
			List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> work : garage(r.user).done) {
				Map<String, Object> car = car(r.user, str(work, "car_id"));
				if (car != null) {
					list.add(map("order_id", work.get("order_id"), "car_name", car.get("car_name"),
							"shop_name", work.get("shop_name"), "done_time", work.get("done_time")));
				}
			}
			return ok("done_num", String.valueOf(list.size()), "done_list", list);
		});
	}

	/** Stores a new car from the fields of an add form, as the app sends them, and answers it. */
	public static Map<String, Object> addCar(Backend b, User user, Map<String, String> form) {
		Map<String, Object> car = map("car_id", String.valueOf(ids.incrementAndGet()), "car_name", form.get("name"));
		for (String key : new String[] { "no_area", "no_content", "road_time", "brand", "branch", "year", "type" }) {
			car.put(key, form.getOrDefault(key, ""));
		}
		for (String key : OPTIONAL) {
			car.put(key, form.getOrDefault(key, ""));
		}
		// The app sends the typed mileage with "Km" after it; its screens add the unit themselves.
		String miles = form.getOrDefault("miles", "").replaceFirst("(?i)km$", "").trim();
		car.put("miles", miles.isEmpty() ? "0" : miles);
		car.put("svc_miles", "0");
		car.put("last_svc_time", "");
		JsonArray types = level(b, str(car, "brand"), str(car, "branch"), str(car, "year"));
		JsonObject type = types == null ? null : AccountCalls.find(types, "name", str(car, "type"));
		car.put("car_url", type == null ? "" : type.get("pic").getAsString());
		garage(user).cars.add(car);
		return car;
	}

	/** Records finished work on a car (for the order calls, when they finish an order); FinishHint lists it. */
	public static void workDone(User user, String orderId, String carId, String shopName, String doneTime) {
		garage(user).done.add(0, map("order_id", orderId, "car_id", carId, "shop_name", shopName, "done_time", doneTime));
	}

	/** How many upkeep reminders of the user's cars are unread (the message centre's count). */
	static int unreadReminders(User user) {
		int unread = 0;
		for (Map<String, Object> car : garage(user).cars) {
			for (JsonObject item : due(car)) {
				unread += garage(user).seen.contains(seenKey(car, item)) ? 0 : 1;
			}
		}
		return unread;
	}

	static Garage garage(User user) {
		return user.area(Garage.class, Garage::new);
	}

	static Map<String, Object> car(User user, String carId) {
		for (Map<String, Object> car : garage(user).cars) {
			if (car.get("car_id").equals(carId)) {
				return car;
			}
		}
		return null;
	}

	/** Why the name and plate cannot be stored for the car (null: a new one), or null when they can. */
	private static String refuse(User user, Map<String, Object> car, String name, String area, String content) {
		if (name.isEmpty() || content.isEmpty()) {
			return "请填写车辆昵称并选择车牌号";
		}
		for (Map<String, Object> other : garage(user).cars) {
			if (other != car && str(other, "no_area").equals(area) && str(other, "no_content").equalsIgnoreCase(content)) {
				return "车牌号" + plate(other) + "已添加";
			}
		}
		return null;
	}

	/** The car's detail; its current city is the operating city nearest to jd/wd, or the user's own without a position. */
	private static Object detail(Backend b, Backend.Request r, double jd, double wd) {
		Map<String, Object> car = car(r.user, r.get("car_id"));
		if (car == null) {
			return fail("车辆不存在");
		}
		JsonObject city = null;
		double best = Double.MAX_VALUE;
		for (JsonElement e : b.data("operation_cities.json").getAsJsonArray()) {
			JsonObject c = e.getAsJsonObject();
			double dx = c.get("jd").getAsDouble() - jd, dy = c.get("wd").getAsDouble() - wd;
			double distance = jd == 0 && wd == 0 ? (c.get("name").getAsString().equals(r.user.city) ? 0 : 1) : dx * dx + dy * dy;
			if (distance < best) {
				best = distance;
				city = c;
			}
		}
		Set<String> open = OrderCalls.openKinds(r.user, str(car, "car_id"));
		String last = str(car, "last_svc_time");
		Map<String, Object> reply = ok();
		reply.putAll(car);
		reply.putAll(map("car_no", plate(car), "rm_svc_num", String.valueOf(due(car).size()),
				"status", open.contains("server") ? "1" : "0",
				"month_num", String.valueOf(Math.max(0, months(last.isEmpty() ? str(car, "road_time") : last))),
				"hasRepair", flag(open, "server"), "hasWash", flag(open, "wash"), "hasAr", flag(open, "check"),
				"hasIns", flag(open, "insurance"), "current_city", city.get("name").getAsString()));
		return reply;
	}

	/** The upkeep items due: by the distance since the last service, or by the months since it (or since the car took the road). */
	static List<JsonObject> due(Map<String, Object> car) {
		int distance = number(str(car, "miles")).intValue() - number(str(car, "svc_miles")).intValue();
		String last = str(car, "last_svc_time");
		int months = months(last.isEmpty() ? str(car, "road_time") : last);
		List<JsonObject> due = new ArrayList<JsonObject>();
		for (JsonElement e : upkeep) {
			JsonObject item = e.getAsJsonObject();
			if (distance >= number(item.get("miles").getAsString()).intValue() || months >= number(item.get("period").getAsString()).intValue()) {
				due.add(item);
			}
		}
		return due;
	}

	/** The reminders per car; read marks them as shown. */
	private static Map<String, Object> hints(User user, boolean read) {
		Garage garage = garage(user);
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		int total = 0, shown = 0;
		for (Map<String, Object> car : garage.cars) {
			List<String> names = new ArrayList<String>();
			for (JsonObject item : due(car)) {
				names.add(item.get("name").getAsString());
				shown += garage.seen.contains(seenKey(car, item)) ? 1 : 0;
				if (read) {
					garage.seen.add(seenKey(car, item));
				}
			}
			total += names.size();
			list.add(map("car_id", car.get("car_id"), "car_name", car.get("car_name"), "rm", String.join("、", names),
					"rm_num", String.valueOf(names.size())));
		}
		return ok("num", String.valueOf(list.size()), "totoal_rm_num", String.valueOf(total),
				"rm_num_showed", String.valueOf(shown), "rm_list", list);
	}

	private static String seenKey(Map<String, Object> car, JsonObject item) {
		return car.get("car_id") + "/" + item.get("svc_id").getAsString() + "/" + car.get("last_svc_time");
	}

	/** Months from a "yyyy-M" (or "yyyy-M-d") date to now; -1 without a date. */
	private static int months(String date) {
		if (!date.matches("\\d{4}-\\d{1,2}(-.*)?")) {
			return -1;
		}
		String[] parts = date.split("-");
		return (int) YearMonth.of(Integer.parseInt(parts[0]), Integer.parseInt(parts[1])).until(YearMonth.now(), ChronoUnit.MONTHS);
	}

	/** The catalog entries under the given names (brand, then branch, then year); null when one is unknown. */
	private static JsonArray level(Backend b, String... names) {
		JsonArray items = b.data("cars.json").getAsJsonArray();
		for (String name : names) {
			JsonObject node = AccountCalls.find(items, "name", name);
			if (node == null) {
				return null;
			}
			items = node.getAsJsonArray("items");
		}
		return items;
	}

	private static Object names(JsonArray items) {
		if (items == null) {
			return fail("没有找到该车型");
		}
		List<String> list = new ArrayList<String>();
		for (JsonElement e : items) {
			list.add(e.getAsJsonObject().get("name").getAsString());
		}
		return ok("list", list);
	}

	static String plate(Map<String, Object> car) {
		return ("其他".equals(car.get("no_area")) ? "" : str(car, "no_area")) + str(car, "no_content");
	}

	private static String flag(Set<String> open, String kind) {
		return open.contains(kind) ? "1" : "0";
	}

	static String str(Map<String, Object> map, String key) {
		Object value = map.get(key);
		return value == null ? "" : value.toString();
	}

}
