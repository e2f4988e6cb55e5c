// Part of the backend replacement (see Backend): quick pay at partner shops (the shop, the amount
// pages, orders, paying from the balance with the pay password, the bank pages, which never pay,
// and the order history page) and second-hand cars, read from data/second_hand_cars.json.
package server;

import static server.Backend.fail;
import static server.Backend.number;
import static server.Backend.ok;

import com.baidu.mapapi.model.LatLng;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class QuickPayCalls {
	/** One user's quick-pay orders, each the reply map the app reads plus its state. */
	static class Orders {
		final List<Map<String, Object>> list = new CopyOnWriteArrayList<Map<String, Object>>();
		/** Set by a right pay password, used up by the next payment from the balance. */
		boolean passwordChecked;
	}

	/** Amount pages: page, the address the app watches for, then each field with its label. */
	private static final String[][] AMOUNT_PAGES = {
			{"wv_car.php", "native_car_item.php", "price", "汽车项目金额"},
			{"wv_wash.php", "native_wash_item.php", "price", "洗涤项目金额"},
			{"wv_car_others.php", "native_car_others.php", "discount_amount", "可打折金额", "nondiscount_amount", "不打折金额"}};
	/** Order states "0", "1" and "2" as the history page names them. */
	private static final String[] STATES = {"待支付", "已支付", "已取消"};
	private static final String PICTURES = "http://images.example/app_v2/second_hand/";

	private final Backend backend;

	private QuickPayCalls(Backend backend) {
		this.backend = backend;
	}

	static void register(Backend b) {
		QuickPayCalls q = new QuickPayCalls(b);
		b.on("tab_me/bz_pay/pay_page.php", q::pageInfo);
		b.on("tab_me/bz_pay/get_shops.php", q::shops);
		b.on("tab_me/bz_pay/gen_order_test.php", q::create);
		b.on("tab_me/bz_pay/del_order.php", q::cancel);
		b.on("tab_me/bz_pay/val_paypass.php", QuickPayCalls::checkPayPassword);
		b.on("tab_me/bz_pay/pay_ws.php", QuickPayCalls::payFromBalance);
		b.on("tab_me/bz_pay/get_order_state.php", r -> {
			Map<String, Object> order = order(r.user, r.get("order_id"));
			return order == null ? fail("订单不存在") : ok("state", order.get("state"));
		});
		for (String[] page : AMOUNT_PAGES) {
			b.page("tab_me/bz_pay/" + page[0], r -> q.amountPage(r, page));
		}
		b.page("tab_me/bz_pay/wv_history.php", q::history);
		// The bank pages of quick pay and of the mall: pages match by path tail, whatever the host.
		b.page("ms/third_pay/merchant/pay.php", r -> bankPage("招商银行一网通", r.get("order_id"), number(r.get("price"))));
		b.page("ms/third_pay/union/pay.php",
				r -> bankPage("银联在线支付", r.get("orderId"), number(r.get("txnAmt")).movePointLeft(2)));
		b.on("tab_life/second_hand/second_hand.php", q::cars);
		b.on("tab_life/second_hand/car_detail.php", q::carDetail);
		b.on("tab_life/get_city.php", r -> ok("list", q.carCities()));
		b.on("tab_life/second_hand/get_brand.php", r -> q.brands());
		b.on("tab_life/second_hand/get_size.php", r -> {
			List<Map<String, Object>> types = new ArrayList<Map<String, Object>>();
			for (JsonElement type : q.secondHand().getAsJsonArray("types")) {
				types.add(Map.of("name", type.getAsString()));
			}
			return ok("list", types);
		});
	}

	static Orders state(User user) {
		return user.area(Orders.class, Orders::new);
	}

	/** The user's quick-pay orders; a test may mark one paid ("state" "1"), as no bank here does. */
	public static List<Map<String, Object>> orders(User user) {
		return state(user).list;
	}

	static Map<String, Object> order(User user, String id) {
		for (Map<String, Object> order : orders(user)) {
			if (order.get("order_id").equals(id)) {
				return order;
			}
		}
		return null;
	}

	/** Whether the pay password was right just before; a payment from the balance uses it up. */
	static boolean passwordChecked(User user) {
		boolean checked = state(user).passwordChecked;
		state(user).passwordChecked = false;
		return checked;
	}

	// ---- quick pay ----

	/** The shop of that id that takes quick pay of that business type, or null. */
	private JsonObject shop(String id, String type) {
		for (JsonObject shop : shopsOf(type)) {
			if (shop.get("id").getAsString().equals(id)) {
				return shop;
			}
		}
		return null;
	}

	/** The place (with jd/wd) nearest the request's point. */
	private static JsonObject nearest(Iterable<? extends JsonElement> places, Backend.Request r) {
		LatLng here = new LatLng(number(r.get("wd")).doubleValue(), number(r.get("jd")).doubleValue());
		JsonObject nearest = null;
		double best = Double.MAX_VALUE;
		for (JsonElement place : places) {
			double distance = MallCalls.distance(here, place.getAsJsonObject());
			if (distance < best) {
				best = distance;
				nearest = place.getAsJsonObject();
			}
		}
		return nearest;
	}

	private List<JsonObject> shopsOf(String type) {
		List<JsonObject> shops = new ArrayList<JsonObject>();
		for (JsonElement shop : backend.data("quickpay_shops.json").getAsJsonArray()) {
			for (JsonElement t : shop.getAsJsonObject().getAsJsonArray("types")) {
				if (t.getAsString().equals(type)) {
					shops.add(shop.getAsJsonObject());
				}
			}
		}
		return shops;
	}

	/** The shop asked for, else the nearest one of the business type. */
	private Object pageInfo(Backend.Request r) {
		String type = r.get("business_type");
		JsonObject shop = r.get("shop_id").isEmpty() ? nearest(shopsOf(type), r) : shop(r.get("shop_id"), type);
		if (shop == null) {
			return fail("附近暂无可用的门店");
		}
		return ok("shop_id", shop.get("id").getAsString(), "shop_name", shop.get("name").getAsString(),
				"address", shop.get("address").getAsString(), "shop_tel", shop.get("tel").getAsString(),
				"jd", shop.get("jd").getAsString(), "wd", shop.get("wd").getAsString());
	}

	private Object shops(Backend.Request r) {
		List<Map<String, Object>> shops = new ArrayList<Map<String, Object>>();
		for (JsonObject s : shopsOf(r.get("business_type"))) {
			shops.add(Map.of("id", s.get("id").getAsString(), "name", s.get("name").getAsString(),
					"address", s.get("address").getAsString(), "jd", s.get("jd").getAsDouble(), "wd", s.get("wd").getAsDouble()));
		}
		return ok("shops", shops);
	}

	private static String discountText(JsonObject shop) {
		String discount = shop.get("discount").getAsString();
		return discount.equals("10") ? "无折扣" : discount + "折";
	}

	/**
	 * The order: the shop's discount applies to the amount (for partner shops only to the part
	 * that may be discounted); what is left is paid from the balance or by a bank, and earns a
	 * point a yuan.
	 */
	private Object create(Backend.Request r) {
		String type = r.get("business_type");
		JsonObject shop = shop(r.get("shop_id"), type);
		if (shop == null) {
			return fail("请选择门店");
		}
		boolean partner = type.equals("4");
		BigDecimal discounted = number(r.get(partner ? "discount_amount" : "price")).max(BigDecimal.ZERO);
		BigDecimal plain = partner ? number(r.get("nondiscount_amount")).max(BigDecimal.ZERO) : BigDecimal.ZERO;
		BigDecimal price = discounted.add(plain).setScale(2, RoundingMode.HALF_UP);
		if (price.signum() <= 0) {
			return fail("请输入金额");
		}
		BigDecimal due = discounted.multiply(number(shop.get("discount").getAsString())).movePointLeft(1).add(plain)
				.setScale(2, RoundingMode.HALF_UP);
		List<Map<String, Object>> orders = orders(r.user);
		Map<String, Object> order = new LinkedHashMap<String, Object>();
		order.put("order_id", String.format("QP%s%04d", r.user.phone.substring(7), orders.size() + 1));
		order.put("shop_id", shop.get("id").getAsString());
		order.put("shop_name", shop.get("name").getAsString());
		order.put("price", price);
		order.put("discount", discountText(shop));
		order.put("discount_price", due);
		order.put("point_used", 0);
		order.put("point_gen", due.intValue());
		order.put("money_used", due);
		order.put("to_pay_money", due);
		order.put("pay_ws", r.user.money.compareTo(due) >= 0 ? 1 : 0);
		order.put("desc_ws", "账户余额 ¥" + r.user.money.setScale(2, RoundingMode.HALF_UP));
		order.put("desc_merchant", "招商银行一网通支付");
		order.put("desc_union", "银联在线支付");
		order.put("state", "0");
		orders.add(order);
		Map<String, Object> reply = ok();
		reply.putAll(order);
		return reply;
	}

	private Object cancel(Backend.Request r) {
		Map<String, Object> order = order(r.user, r.get("order_id"));
		if (order == null || order.get("state").equals("2")) {
			return fail("订单不存在");
		}
		if (order.get("state").equals("1")) {
			return fail("订单已支付，不能取消");
		}
		order.put("state", "2");
		return ok();
	}

	/** Code 2 until the user has set a pay password of their own; another code when it is wrong. */
	static Object checkPayPassword(Backend.Request r) {
		state(r.user).passwordChecked = false;
		if (!r.user.payPasswordChanged) {
			Map<String, Object> reply = fail("您还未设置支付密码，请先设置支付密码");
			reply.put("code", 2);
			return reply;
		}
		if (!r.user.payPassword.equals(r.get("paypass"))) {
			return fail("支付密码错误");
		}
		state(r.user).passwordChecked = true;
		return ok();
	}

	private static Object payFromBalance(Backend.Request r) {
		Map<String, Object> order = order(r.user, r.get("order_id"));
		if (order == null || !order.get("state").equals("0")) {
			return fail("订单不存在或已支付");
		}
		if (!passwordChecked(r.user)) {
			return fail("请先验证支付密码");
		}
		if (!r.user.pay((BigDecimal) order.get("money_used"))) {
			return fail("余额不足");
		}
		order.put("state", "1");
		r.user.earnPoints((Integer) order.get("point_gen"), "哇噻支付：" + order.get("shop_name"));
		return ok();
	}

	private static Backend.Answer html(CharSequence body) {
		return Backend.Answer.html("<html><head><meta charset=\"utf-8\"><meta name=\"viewport\" "
				+ "content=\"width=device-width\"></head><body>" + body + "</body></html>");
	}

	/** The shop and its discount, and a form that goes on to the address the app watches for. */
	private Backend.Answer amountPage(Backend.Request r, String[] page) {
		JsonObject shop = shop(r.get("shop_id"), r.get("business_type"));
		if (backend.user(r) == null || shop == null) {
			return html("<p>" + (shop == null ? "请先选择门店" : "登录已失效，请重新登录") + "</p>");
		}
		StringBuilder form = new StringBuilder("<p>" + shop.get("name").getAsString() + "：" + discountText(shop) + "</p>");
		form.append("<form method=\"get\" action=\"").append(page[1]).append("\">");
		for (int i = 2; i < page.length; i += 2) {
			form.append("<p>").append(page[i + 1]).append("（元）<input type=\"number\" step=\"0.01\" min=\"0\" name=\"")
					.append(page[i]).append(page.length == 4 ? "\" required></p>" : "\"></p>");
		}
		return html(form.append("<button type=\"submit\">确认</button></form>"));
	}

	private Backend.Answer history(Backend.Request r) {
		User user = backend.user(r);
		if (user == null) {
			return html("<p>登录已失效，请重新登录</p>");
		}
		StringBuilder list = new StringBuilder("<ul>");
		for (Map<String, Object> order : orders(user)) {
			list.append("<li>").append(order.get("shop_name")).append(" ¥").append(order.get("price")).append(" ")
					.append(STATES[Integer.parseInt((String) order.get("state"))]).append("</li>");
		}
		return html(orders(user).isEmpty() ? "<p>暂无支付记录</p>" : list.append("</ul>"));
	}

	/** A bank's pay page: no bank can be reached here, so it never pays (never goes to the app's return address). */
	static Backend.Answer bankPage(String bank, String orderId, BigDecimal amount) {
		return html("<h3>" + bank + "</h3><p>订单号：" + orderId + "</p><p>支付金额：¥" + amount.setScale(2, RoundingMode.HALF_UP)
				+ "</p><p>暂时无法连接银行，支付未完成，请返回。</p>");
	}

	// ---- second-hand cars ----

	private JsonObject secondHand() {
		return backend.data("second_hand_cars.json").getAsJsonObject();
	}

	private List<String> carCities() {
		List<String> cities = new ArrayList<String>();
		for (JsonElement city : secondHand().getAsJsonArray("cities")) {
			String name = city.getAsJsonObject().get("name").getAsString();
			for (JsonElement car : secondHand().getAsJsonArray("cars")) {
				if (car.getAsJsonObject().get("city").getAsString().equals(name) && !cities.contains(name)) {
					cities.add(name);
				}
			}
		}
		return cities;
	}

	/** A car as the list shows it; with its contact and pictures for the detail. */
	private static Map<String, Object> car(JsonObject car, boolean detail) {
		Map<String, Object> row = new LinkedHashMap<String, Object>();
		for (String key : new String[] {"sh_id", "type", "price", "miles", "road_time", "city"}) {
			row.put(key, car.get(key).getAsString());
		}
		String id = car.get("sh_id").getAsString();
		row.put("pic", PICTURES + id + "_1.jpg");
		if (detail) {
			row.put("contact_name", car.get("contact_name").getAsString());
			row.put("contact_no", car.get("contact_no").getAsString());
			List<String> pictures = new ArrayList<String>();
			for (int i = 1; i <= car.get("pics").getAsInt(); i++) {
				pictures.add(PICTURES + id + "_" + i + ".jpg");
			}
			row.put("pic_list", pictures);
		}
		return row;
	}

	/** Cars of the city chosen (else of the city nearest the point), of the brand and type chosen. */
	private Object cars(Backend.Request r) {
		String city = r.get("city");
		if (city.isEmpty()) {
			city = nearest(secondHand().getAsJsonArray("cities"), r).get("name").getAsString();
		}
		List<Map<String, Object>> cars = new ArrayList<Map<String, Object>>();
		for (JsonElement c : secondHand().getAsJsonArray("cars")) {
			JsonObject car = c.getAsJsonObject();
			if (car.get("city").getAsString().equals(city) && (r.get("brand").isEmpty() || car.get("brand").getAsString().equals(r.get("brand")))
					&& (r.get("car_type").isEmpty() || car.get("size").getAsString().equals(r.get("car_type")))) {
				cars.add(car(car, false));
			}
		}
		return ok("city", city, "cars", cars);
	}

	private Object carDetail(Backend.Request r) {
		JsonObject car = AccountCalls.find(secondHand().get("cars"), "sh_id", r.get("sh_id"));
		if (car == null) {
			return fail("该车辆已售出或下架");
		}
		Map<String, Object> reply = ok();
		reply.putAll(car(car, true));
		return reply;
	}

	/** Brands grouped by their initial, in the file's order. */
	private Object brands() {
		Map<String, List<Map<String, Object>>> groups = new LinkedHashMap<String, List<Map<String, Object>>>();
		JsonElement brands = secondHand().get("brands");
		for (JsonElement b : brands.getAsJsonArray()) {
			JsonObject brand = b.getAsJsonObject();
			groups.computeIfAbsent(brand.get("letter").getAsString(), k -> new ArrayList<Map<String, Object>>())
					.add(Map.of("brand_name", brand.get("name").getAsString(), "brand_pic", brand.get("pic").getAsString()));
		}
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (Map.Entry<String, List<Map<String, Object>>> group : groups.entrySet()) {
			list.add(Map.of("group_name", group.getKey(), "data", group.getValue()));
		}
		return ok("num", String.valueOf(brands.getAsJsonArray().size()), "list", list);
	}
}
