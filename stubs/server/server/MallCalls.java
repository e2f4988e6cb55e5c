// Part of the backend replacement (see Backend): the parts mall: catalog, cart, addresses, contacts, shopping orders
// and paying them from the balance; the bank pages (those of quick pay) never pay.
package server;

import static server.Backend.fail;
import static server.Backend.map;
import static server.Backend.number;
import static server.Backend.ok;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.IntUnaryOperator;

public class MallCalls {
	/** One user's mall: cart lines by goods id, common addresses and contacts, shopping orders. */
	public static class Mall {
		public final Map<String, Line> cart = new LinkedHashMap<String, Line>();
		final List<String> addresses = new ArrayList<String>();
		final List<Map<String, Object>> contacts = new ArrayList<Map<String, Object>>();
		/** Each order as the record ShoppingOrderResponseBean reads, plus its "goods" lines. */
		public final List<Map<String, Object>> orders = new ArrayList<Map<String, Object>>();
	}

	public static class Line {
		public int num;
		public boolean selected = true;

		public Line(int num) {
			this.num = num;
		}
	}

	/** One goods: a variant (id, property values, price, stock) of a catalog product. */
	static class Goods {
		final JsonObject product, variant;

		Goods(JsonObject product, JsonElement variant) {
			this.product = product;
			this.variant = variant.getAsJsonObject();
		}

		String id() {
			return variant.get("id").getAsString();
		}

		String text(String key) {
			return (variant.has(key) ? variant : product).get(key).getAsString();
		}

		List<String> props() {
			List<String> ids = new ArrayList<String>();
			for (JsonElement id : variant.getAsJsonArray("props")) {
				ids.add(id.getAsString());
			}
			return ids;
		}

		/** The names of its property values, e.g. "4L 5W-30". */
		String property() {
			List<String> names = new ArrayList<String>();
			for (JsonElement group : product.getAsJsonArray("properties")) {
				for (JsonElement value : group.getAsJsonObject().getAsJsonArray("values")) {
					if (props().contains(value.getAsJsonObject().get("id").getAsString())) {
						names.add(value.getAsJsonObject().get("value").getAsString());
					}
				}
			}
			return String.join(" ", names);
		}

		String pic() {
			return product.getAsJsonArray("pics").get(0).getAsString();
		}
	}

	/** Order states as the app shows them. */
	static final String UNPAID = "待支付", PAID = "已支付", CANCELLED = "已取消";

	private final Backend b;
	/** Pieces of each goods ordered so far by all users: out of its stock, into its product's sold count. */
	private final Map<String, Integer> sold = new LinkedHashMap<String, Integer>();
	private int orderCount;

	private MallCalls(Backend b) {
		this.b = b;
	}

	static void register(Backend b) {
		MallCalls m = new MallCalls(b);
		b.on("tab_life/eshop/get_subcategory.php", m::categories);
		b.on("tab_life/eshop/get_goods_list.php", r -> ok("goods", m.products(r.get("subcategory_id"), null)));
		b.on("tab_life/eshop/get_goods_by_search.php", r -> ok("goods", m.products(null, r.get("search_words").trim())));
		b.on("tab_life/eshop/get_goods_detail.php", m::detail);
		b.on("tab_life/eshop/get_goods_by_property.php", m::property);
		b.on("tab_life/eshop/add_goods_to_cart.php", m::addToCart);
		b.on("tab_life/eshop/get_shopping_cart.php", r -> m.cart(mall(r.user)));
		b.on("tab_life/eshop/select_all_in_cart.php", r -> m.selectAll(r, true));
		b.on("tab_life/eshop/select_none_in_cart.php", r -> m.selectAll(r, false));
		b.on("tab_life/eshop/select_one_in_cart.php", r -> m.change(r, true, null));
		b.on("tab_life/eshop/deselect_one_in_cart.php", r -> m.change(r, false, null));
		b.on("tab_life/eshop/increase_num_in_cart.php", r -> m.change(r, null, n -> n + 1));
		b.on("tab_life/eshop/decrease_num_in_cart.php", r -> m.change(r, null, n -> n - 1));
		b.on("tab_life/eshop/modify_num_in_cart.php", r -> m.change(r, null, n -> number(r.get("num")).intValue()));
		b.on("tab_life/eshop/get_used_addr.php", r -> ok("list", mall(r.user).addresses));
		b.on("tab_life/eshop/update_used_addr.php", m::addAddress);
		b.on("tab_life/eshop/del_used_addr.php",
				r -> mall(r.user).addresses.remove(r.get("addr")) ? ok() : fail("地址不存在"));
		b.on("tab_life/eshop/get_used_contact.php", r -> ok("list", mall(r.user).contacts));
		b.on("tab_life/eshop/update_used_contact.php", m::addContact);
		b.on("tab_life/eshop/del_used_contact.php",
				r -> mall(r.user).contacts.remove(contact(r)) ? ok() : fail("联系人不存在"));
		b.on("tab_life/eshop/get_shops.php", m::pickupShops);
		b.on("tab_life/eshop/order_page.php", MallCalls::defaultContact);
		b.on("tab_life/eshop/order_book.php", m::createOrder);
		b.on("tab_order/bz_eshop_books/view_orders.php", r -> {
			List<Map<String, Object>> orders = new ArrayList<Map<String, Object>>(mall(r.user).orders);
			Collections.reverse(orders);
			return ok("orders", orders);
		});
		b.on("tab_order/bz_eshop_books/view_order.php", r -> reply(order(r.user, r.get("order_id"))));
		b.on("tab_order/bz_eshop_books/view_goods.php", m::orderGoods);
		b.on("tab_life/eshop/del_book.php", m::cancel);
		b.on("tab_life/eshop/pay_ws.php", MallCalls::payFromBalance);
		b.on("tab_life/eshop/pay_verify.php", MallCalls::payVerify);
		b.on("tab_life/eshop/get_order_state.php", r -> {
			Map<String, Object> order = order(r.user, r.get("order_id"));
			return order == null ? fail("订单不存在") : ok("state", PAID.equals(order.get("state")) ? "1" : "0");
		});
		for (JsonElement product : m.catalog("goods")) {
			for (JsonElement variant : product.getAsJsonObject().getAsJsonArray("variants")) {
				String id = variant.getAsJsonObject().get("id").getAsString();
				b.page("eshop/goods_" + id + ".html", r -> Backend.Answer.html(m.page(m.goods(id))));
			}
		}
	}

	public static Mall mall(User user) {
		return user.area(Mall.class, Mall::new);
	}

	private JsonArray catalog(String part) {
		return b.data("mall.json").getAsJsonObject().getAsJsonArray(part);
	}


	// ---- catalog ----

	private Object categories(Backend.Request r) {
		JsonArray categories = catalog("categories");
		String active = r.get("category_id").isEmpty() ? categories.get(0).getAsJsonObject().get("id").getAsString()
				: r.get("category_id");
		JsonObject parent = AccountCalls.find(categories, "id", active);
		if (parent == null) {
			return fail("该分类不存在");
		}
		List<Map<String, Object>> parents = new ArrayList<Map<String, Object>>();
		for (JsonElement c : categories) {
			parents.add(map("id", c.getAsJsonObject().get("id"), "name", c.getAsJsonObject().get("name")));
		}
		return ok("category", parents, "active_category", active, "subcategory", parent.get("sub"));
	}

	private Goods goods(String id) {
		for (JsonElement product : catalog("goods")) {
			for (JsonElement variant : product.getAsJsonObject().getAsJsonArray("variants")) {
				if (variant.getAsJsonObject().get("id").getAsString().equals(id)) {
					return new Goods(product.getAsJsonObject(), variant);
				}
			}
		}
		return null;
	}

	private int stock(Goods g) {
		return g.variant.get("stock").getAsInt() - sold.getOrDefault(g.id(), 0);
	}

	/** A goods as ProductDetail reads it. */
	private Map<String, Object> product(Goods g) {
		int buyNum = g.product.get("buyNum").getAsInt();
		for (JsonElement variant : g.product.getAsJsonArray("variants")) {
			buyNum += sold.getOrDefault(variant.getAsJsonObject().get("id").getAsString(), 0);
		}
		return map("id", g.id(), "name", g.text("name"), "price", g.text("price"), "ori_price", g.text("ori_price"),
				"num", String.valueOf(stock(g)), "origin", g.text("origin"), "property", g.property(),
				"property_group", String.join(",", g.props()), "mainPic", g.product.get("pics"),
				"page", "http://test.api.example/wasi_v2/eshop/goods_" + g.id() + ".html", "pic", g.pic(),
				"buyNum", String.valueOf(buyNum));
	}

	/** The products of a sub-category, or those whose name holds the words: each as its first goods. */
	private List<Map<String, Object>> products(String subcategory, String words) {
		List<Map<String, Object>> products = new ArrayList<Map<String, Object>>();
		for (JsonElement p : catalog("goods")) {
			JsonObject product = p.getAsJsonObject();
			if (subcategory != null ? product.get("subcategory").getAsString().equals(subcategory)
					: !words.isEmpty() && product.get("name").getAsString().toLowerCase().contains(words.toLowerCase())) {
				products.add(product(new Goods(product, product.getAsJsonArray("variants").get(0))));
			}
		}
		return products;
	}

	private Object detail(Backend.Request r) {
		Goods g = goods(r.get("goods_id"));
		if (g == null) {
			return fail("商品不存在");
		}
		Map<String, Object> detail = product(g);
		return ok("goods_detail", detail, "wxShareUrl", detail.get("page"), "wxShareTitle", g.text("name"),
				"wxDescription", g.text("desc"), "wxSharePic", g.pic());
	}

	private String page(Goods g) {
		return "<html><head><meta charset=\"utf-8\"><title>" + g.text("name") + "</title></head><body><h3>"
				+ g.text("name") + "</h3><p>￥" + g.text("price") + "</p><p>" + g.text("desc") + "</p><img src=\""
				+ g.pic() + "\" width=\"100%\"></body></html>";
	}

	/** The goods of the same product whose property values are the ones sent, one a group. */
	private Object property(Backend.Request r) {
		Goods g = goods(r.get("goods_id"));
		if (g == null) {
			return fail("商品不存在");
		}
		HashSet<String> wanted = new HashSet<String>();
		for (String id : r.get("property_group").split(",")) {
			if (!id.isEmpty()) {
				wanted.add(id);
			}
		}
		Goods match = null;
		for (JsonElement variant : g.product.getAsJsonArray("variants")) {
			Goods candidate = new Goods(g.product, variant);
			if (new HashSet<String>(candidate.props()).equals(wanted)) {
				match = candidate;
			}
		}
		if (match == null) {
			return fail("该规格暂无货");
		}
		List<Map<String, Object>> groups = new ArrayList<Map<String, Object>>();
		for (JsonElement group : g.product.getAsJsonArray("properties")) {
			List<Map<String, Object>> values = new ArrayList<Map<String, Object>>();
			for (JsonElement v : group.getAsJsonObject().getAsJsonArray("values")) {
				String id = v.getAsJsonObject().get("id").getAsString();
				values.add(map("id", id, "value", v.getAsJsonObject().get("value"), "select",
						match.props().contains(id) ? "1" : "0"));
			}
			groups.add(map("key", group.getAsJsonObject().get("key"), "values", values));
		}
		return ok("goods_id", match.id(), "price", match.text("price"), "pic", match.pic(), "propertySet", groups);
	}

	// ---- cart ----

	/** The cart as ShoppingCartBean reads it: every piece counts in total_num, selected lines in the fee. */
	private Map<String, Object> cart(Mall m) {
		int totalNum = 0, selectedNum = 0;
		BigDecimal fee = BigDecimal.ZERO;
		List<Map<String, Object>> goods = new ArrayList<Map<String, Object>>();
		for (Map.Entry<String, Line> e : m.cart.entrySet()) {
			Goods g = goods(e.getKey());
			Line line = e.getValue();
			totalNum += line.num;
			if (line.selected) {
				selectedNum++;
				fee = fee.add(new BigDecimal(g.text("price")).multiply(BigDecimal.valueOf(line.num)));
			}
			goods.add(map("goods_id", Integer.parseInt(g.id()), "name", g.text("name"), "pic", g.pic(), "price",
					g.text("price"), "property", g.property(), "goods_num", line.num, "selected", line.selected ? 1 : 0));
		}
		return ok("total_num", totalNum, "total_fee", fee, "selected_num", selectedNum, "goods", goods);
	}

	/** Adds pieces to the goods' line (made and selected if new); a refusal still tells the cart's total. */
	private Object addToCart(Backend.Request r) {
		Mall m = mall(r.user);
		Goods g = goods(r.get("goods_id"));
		int num = number(r.get("goods_num")).intValue();
		Line line = g == null ? null : m.cart.get(g.id());
		String error = g == null ? "商品不存在" : num < 1 ? "购买数量必须大于0"
				: (line == null ? 0L : line.num) + num > stock(g) ? "库存不足" : null;
		if (error == null) {
			if (line == null) {
				m.cart.put(g.id(), new Line(num));
			} else {
				line.num += num;
			}
		}
		Map<String, Object> reply = error == null ? ok() : fail(error);
		reply.put("total_num", cart(m).get("total_num"));
		return reply;
	}

	private Object selectAll(Backend.Request r, boolean selected) {
		Mall m = mall(r.user);
		for (Line line : m.cart.values()) {
			line.selected = selected;
		}
		return cart(m);
	}

	/** Selects or deselects one line, or sets its quantity: none left removes it, more than the stock is refused. */
	private Object change(Backend.Request r, Boolean selected, IntUnaryOperator quantity) {
		Mall m = mall(r.user);
		String id = r.get("goods_id");
		Line line = m.cart.get(id);
		if (line == null) {
			return fail("购物车中没有该商品");
		}
		if (selected != null) {
			line.selected = selected;
		} else {
			int num = quantity.applyAsInt(line.num);
			if (num > stock(goods(id))) {
				return fail("库存不足");
			}
			if (num <= 0) {
				m.cart.remove(id);
			} else {
				line.num = num;
			}
		}
		return cart(m);
	}

	// ---- addresses, contacts, pickup shops ----

	private Object addAddress(Backend.Request r) {
		List<String> addresses = mall(r.user).addresses;
		String addr = r.get("addr").trim();
		if (addr.isEmpty()) {
			return fail("请输入地址");
		}
		if (addresses.contains(addr)) {
			return fail("该地址已存在");
		}
		addresses.add(addr);
		return ok();
	}

	private static Map<String, Object> contact(Backend.Request r) {
		return map("contact_name", r.get("contact_name").trim(), "contact_tel", r.get("contact_tel").trim());
	}

	private Object addContact(Backend.Request r) {
		List<Map<String, Object>> contacts = mall(r.user).contacts;
		Map<String, Object> contact = contact(r);
		if (contact.get("contact_name").equals("") || contact.get("contact_tel").equals("")) {
			return fail("请输入联系人和联系电话");
		}
		if (contacts.contains(contact)) {
			return fail("该联系人已存在");
		}
		contacts.add(contact);
		return ok();
	}

	/** The shops where orders can be picked up, nearest to the position sent (jd longitude, wd latitude) first, each with its distance in km. */
	private Object pickupShops(Backend.Request r) {
		LatLng here = new LatLng(Double.parseDouble(r.get("wd")), Double.parseDouble(r.get("jd")));
		List<JsonObject> shops = new ArrayList<JsonObject>();
		for (JsonElement shop : catalog("shops")) {
			shops.add(shop.getAsJsonObject());
		}
		shops.sort((x, y) -> Double.compare(distance(here, x), distance(here, y)));
		List<Map<String, Object>> reply = new ArrayList<Map<String, Object>>();
		for (JsonObject shop : shops) {
			reply.add(map("id", shop.get("id"), "name", shop.get("name"), "address", shop.get("address"),
					"distance", String.format(Locale.ROOT, "%.1f", distance(here, shop) / 1000)));
		}
		return ok("shops", reply);
	}

	static double distance(LatLng here, JsonObject shop) {
		return DistanceUtil.getDistance(here, new LatLng(shop.get("wd").getAsDouble(), shop.get("jd").getAsDouble()));
	}

	// ---- orders ----

	/** The contact of the last order, else the first common contact, else the user. */
	private static Object defaultContact(Backend.Request r) {
		Mall m = mall(r.user);
		Map<String, Object> c = !m.orders.isEmpty() ? m.orders.get(m.orders.size() - 1)
				: !m.contacts.isEmpty() ? m.contacts.get(0) : map("contact_name", r.user.name, "contact_tel", r.user.phone);
		return ok("contact_name", c.get("contact_name"), "contact_tel", c.get("contact_tel"));
	}

	/** Orders the selected lines of the cart, which leave it; their pieces leave the stock. */
	private Object createOrder(Backend.Request r) {
		Mall m = mall(r.user);
		List<String> ids = new ArrayList<String>();
		for (Map.Entry<String, Line> e : m.cart.entrySet()) {
			if (e.getValue().selected) {
				ids.add(e.getKey());
			}
		}
		if (ids.isEmpty()) {
			return fail("请选择要结算的商品");
		}
		if (r.get("contact_name").trim().isEmpty()) {
			return fail("请选择联系人");
		}
		boolean pickup = r.get("fetch_method").equals("0");
		JsonObject shop = AccountCalls.find(catalog("shops"), "id", r.get("shop_id"));
		String addr = pickup && shop != null ? shop.get("name").getAsString() + " " + shop.get("address").getAsString()
				: r.get("fetch_method").equals("1") ? r.get("home_addr").trim() : "";
		if (addr.isEmpty()) {
			return fail("请选择送货地址");
		}
		BigDecimal fee = BigDecimal.ZERO;
		int pieces = 0;
		List<Map<String, Object>> lines = new ArrayList<Map<String, Object>>();
		for (String id : ids) {
			Goods g = goods(id);
			int num = m.cart.get(id).num;
			if (num > stock(g)) {
				return fail(g.text("name") + "库存不足");
			}
			BigDecimal price = new BigDecimal(g.text("price"));
			fee = fee.add(price.multiply(BigDecimal.valueOf(num)));
			pieces += num;
			lines.add(map("goods_id", id, "goods_name", g.text("name"), "price", price, "goods_num", String.valueOf(num),
					"pic", g.pic(), "provider", g.text("provider")));
		}
		for (String id : ids) {
			sold.merge(id, m.cart.remove(id).num, Integer::sum);
		}
		Date now = new Date();
		String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(now);
		String receipt = r.get("receipt_exist").equals("1") ? r.get("receipt_title") : "不需要发票";
		Map<String, Object> order = map("order_id",
				new SimpleDateFormat("yyyyMMddHHmmss").format(now) + String.format("%04d", ++orderCount % 10000),
				"name", lines.get(0).get("goods_name") + (lines.size() > 1 ? "等" + lines.size() + "种商品" : ""),
				"time", time, "submit_time", time, "state", UNPAID, "fetch_method", pickup ? "到店自提" : "送货上门",
				"pay", "未支付", "addr", addr,
				"install_code", pickup ? String.format("%06d", b.random.nextInt(1000000)) : "",
				"total_num", pieces, "total_fee", fee, "receipt_title", receipt,
				"contact_name", r.get("contact_name").trim(), "contact_tel", r.get("contact_tel").trim(),
				"tip", pickup ? "请凭安装码到自提点提货" : "", "payable", 1, "cancelable", 1, "goods", lines);
		m.orders.add(order);
		return reply(order);
	}

	/** The user's order of that id, or null. */
	static Map<String, Object> order(User user, String id) {
		for (Map<String, Object> order : mall(user).orders) {
			if (order.get("order_id").equals(id)) {
				return order;
			}
		}
		return null;
	}

	private static Object reply(Map<String, Object> order) {
		if (order == null) {
			return fail("订单不存在");
		}
		Map<String, Object> reply = ok();
		reply.putAll(order);
		return reply;
	}

	@SuppressWarnings("unchecked")
	private static List<Map<String, Object>> lines(Map<String, Object> order) {
		return (List<Map<String, Object>>) order.get("goods");
	}

	/** The order's goods by provider, with the provider's phone numbers; nothing is shipped here, so no express. */
	@SuppressWarnings("unchecked")
	private Object orderGoods(Backend.Request r) {
		Map<String, Object> order = order(r.user, r.get("order_id"));
		if (order == null) {
			return fail("订单不存在");
		}
		Map<Object, Map<String, Object>> groups = new LinkedHashMap<Object, Map<String, Object>>();
		for (Map<String, Object> line : lines(order)) {
			Map<String, Object> group = groups.computeIfAbsent(line.get("provider"), name -> {
				JsonObject tels = AccountCalls.find(catalog("providers"), "name", (String) name);
				return map("provider_name", name, "hot_tel", tels.get("hot_tel"), "ws_tel", tels.get("ws_tel"), "fix_tel",
						tels.get("fix_tel"), "express_name", "无", "express_order", "无", "goods_list",
						new ArrayList<Map<String, Object>>());
			});
			((List<Object>) group.get("goods_list")).add(line);
		}
		return ok("goods_info", groups.values());
	}

	/** The order can be neither paid nor cancelled any more. */
	private static void close(Map<String, Object> order, String state) {
		order.put("state", state);
		order.put("payable", 0);
		order.put("cancelable", 0);
	}

	/** An unpaid order is cancelled: its pieces go back to the stock. */
	private Object cancel(Backend.Request r) {
		Map<String, Object> order = order(r.user, r.get("order_id"));
		if (order == null || !UNPAID.equals(order.get("state"))) {
			return fail(order != null && PAID.equals(order.get("state")) ? "订单已支付，不能取消" : "订单不存在或已取消");
		}
		close(order, CANCELLED);
		for (Map<String, Object> line : lines(order)) {
			sold.merge((String) line.get("goods_id"), -number((String) line.get("goods_num")).intValue(), Integer::sum);
		}
		Map<String, Object> reply = ok();
		reply.put("msg", "订单已取消");
		return reply;
	}

	/** Paid from the balance, with the pay password checked just before. */
	private static Object payFromBalance(Backend.Request r) {
		Map<String, Object> order = order(r.user, r.get("order_id"));
		if (!QuickPayCalls.passwordChecked(r.user)) {
			return fail("请先验证支付密码");
		}
		if (order == null || !UNPAID.equals(order.get("state"))) {
			return fail("订单不存在或已支付");
		}
		if (!r.user.pay((BigDecimal) order.get("total_fee"))) {
			return fail("余额不足");
		}
		paid(r.user, order, "哇噻支付");
		return ok();
	}

	/** Marks the order paid that way, with a point a whole yuan: the balance does so here, a bank never (a test may). */
	public static void paid(User user, Map<String, Object> order, String means) {
		close(order, PAID);
		order.put("pay", means);
		int points = ((BigDecimal) order.get("total_fee")).intValue();
		order.put("point", points);
		user.earnPoints(points, "商城购物：" + order.get("name"));
	}

	private static Object payVerify(Backend.Request r) {
		Map<String, Object> order = order(r.user, r.get("order"));
		if (order == null || !PAID.equals(order.get("state"))) {
			return fail("订单未支付");
		}
		return ok("order", order.get("order_id"), "pay_method", order.get("pay"), "pay_quantity",
				((BigDecimal) order.get("total_fee")).toPlainString(), "point", String.valueOf(order.get("point")));
	}
}
