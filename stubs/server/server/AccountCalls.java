// Part of the backend replacement (see Backend): registration, login, passwords, the splash ad,
// banners, news and knowledge, the user's profile and head picture, pay password, invoice titles,
// the message centre and the web pages of the me tab.
package server;

import static server.Backend.fail;
import static server.Backend.ok;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Function;

public class AccountCalls {
	/**
	 * Shared server state: users, random codes, uploads and the data files under
	 * stubs/server/data, which AccountCalls reads at each call.
	 */
	private final Backend backend;
	/** The last code sent to each phone, and the phones whose code was checked, by flow. */
	final Map<String, String> authCodes = new ConcurrentHashMap<String, String>();
	/**
	 * Used as a set, with the phone as both key and value. checkCode adds a phone; setPass and
	 * forgetPass each remove it, so one checked code allows one password change. sendCode also
	 * removes it, so a fresh code cancels an earlier check.
	 */
	final Map<String, String> verified = new ConcurrentHashMap<String, String>();

	/** One user's state of the me tab: order notices, what was read, invoice titles, coupons. */
	public static class Mine {
		/**
		 * Newest first, because orderDone inserts at index 0. done() puts this list itself into
		 * its reply, not a copy.
		 */
		final List<Map<String, Object>> repairDone = new CopyOnWriteArrayList<Map<String, Object>>();
		final List<Map<String, Object>> washDone = new CopyOnWriteArrayList<Map<String, Object>>();
		/**
		 * The unread counters count notices since the list was last opened. pointsRead is how many
		 * pointLog entries scoreDetail has shown. uploads numbers head pictures so that each one
		 * gets a new file name.
		 */
		int repairUnread, washUnread, pointsRead, uploads;
		final Set<String> newsRead = ConcurrentHashMap.newKeySet();
		/** The usual company names for invoices. */
		public final List<String> titles = new CopyOnWriteArrayList<String>();
		/** The coupons the user holds, each as its text. */
		final List<String> coupons = new CopyOnWriteArrayList<String>();
	}

	/**
	 * Asks the user's area for this user's Mine, passing Mine::new as the way to make one.
	 */
	public static Mine mine(User user) {
		return user.area(Mine.class, Mine::new);
	}

	/** The shop finished a repair (wash false) or a wash: a notice that stays unread until its list is opened. */
	public static void orderDone(User user, boolean wash, String orderId, String carName, String shopName) {
		Map<String, Object> notice = new LinkedHashMap<String, Object>();
		notice.put("order_id", orderId);
		notice.put("car_name", carName);
		notice.put("shop_name", shopName);
		// Minute precision in the server's default time zone, for example a value shaped like
		// 2020-01-02 03:04.
		notice.put("done_time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
		Mine m = mine(user);
		// The insert and the counter change together under the Mine lock, so a concurrent done()
		// cannot reset the counter between them and lose a notice.
		synchronized (m) {
			(wash ? m.washDone : m.repairDone).add(0, notice);
			if (wash) {
				m.washUnread++;
			} else {
				m.repairUnread++;
			}
		}
	}

	/**
	 * Instances come only from register, which wires every route to this one object.
	 */
	private AccountCalls(Backend backend) {
		this.backend = backend;
	}

	/**
	 * open routes need no login. on routes get r.user set by Backend, or answer code 99. page
	 * routes match by path tail. The news and ad data files are read here, at construction, so
	 * they must exist before the Backend starts.
	 */
	static AccountCalls register(Backend b) {
		AccountCalls a = new AccountCalls(b);
		// Both code requests share sendCode; the flag flips which registration state the phone
		// must be in.
		b.open("misc/get_vcode.php", r -> a.sendCode(r.get("phone"), false));
		b.open("misc/forget_get_vcode.php", r -> a.sendCode(r.get("phone"), true));
		b.open("misc/val_vcode.php", a::checkCode);
		b.open("misc/register.php", a::setPass);
		b.open("tab_me/bz_person/forget_change_pass.php", a::forgetPass);
		b.open("misc/login.php", a::login);
		b.on("tab_me/bz_person/change_pass.php", a::changePass);
		b.on("misc/get_ad.php", r -> a.ad());
		b.on("misc/get_banners.php", r -> ok("lists", b.data("banners.json")));
		b.on("tab_me/bz_news/get_news_detail.php", a::newsDetail);
		b.on("tab_me/bz_person/get_person_info.php", a::userInfo);
		b.on("tab_me/bz_person/set_person_info.php", a::setProfile);
		b.on("tab_me/bz_person/upload_head_img.php", a::headImage);
		// The provinces are the keys of the provinces.json object. The cities of a province are
		// the value under its name.
		b.on("tab_me/bz_person/get_province_all.php", r -> ok("list", b.data("provinces.json").getAsJsonObject().keySet()));
		b.on("tab_me/bz_person/get_city_all.php", r -> {
			JsonElement cities = b.data("provinces.json").getAsJsonObject().get(r.get("province"));
			// An empty or unknown province finds no key, which gives the failure.
			return cities == null ? fail("请先选择省份") : ok("list", cities);
		});
		b.on("tab_me/bz_person/change_pay_pass.php", a::changePayPass);
		b.on("tab_garage/bz_book/get_used_title.php", r -> ok("list", mine(r.user).titles));
		b.on("tab_garage/bz_book/update_used_title.php", a::addTitle);
		// List.remove returns false when the exact title is absent, so an unknown title fails.
		b.on("tab_garage/bz_book/del_used_title.php", r -> mine(r.user).titles.remove(r.get("title")) ? ok() : fail("该单位不存在"));
		b.on("tab_me/bz_news/get_news.php", r -> ok("lists", titles(b.data("news.json"))));
		b.on("tab_me/bz_knowledge/get_knowledge.php", r -> ok("lists", titles(b.data("knowledge.json"))));
		b.on("tab_me/bz_knowledge/get_knowledge_detail.php", r -> {
			JsonObject article = find(b.data("knowledge.json"), "id", r.get("id"));
			return article == null ? fail("文章不存在") : ok("content", article.get("content"));
		});
		b.on("tab_me/bz_msg/msg_num.php", r -> a.counts(r.user, ok()));
		b.on("tab_me/bz_msg/get_point_done.php", a::scoreDetail);
		b.on("tab_me/bz_msg/get_repair_done.php", r -> a.done(r.user, false));
		b.on("tab_me/bz_msg/get_wash_done.php", r -> a.done(r.user, true));
		// One page per news id, fixed when the server starts. The content is looked up again by id
		// on each request.
		for (JsonElement news : b.data("news.json").getAsJsonArray()) {
			String id = news.getAsJsonObject().get("id").getAsString();
			b.page("news/" + id + ".html", r -> Backend.Answer.html(find(b.data("news.json"), "id", id).get("content").getAsString()));
		}
		// The page tail is the ad URL with everything up to the last /wasi_v2/ removed, so a URL
		// ending in /wasi_v2/ad/x.html is served at ad/x.html.
		b.page(b.data("ad.json").getAsJsonObject().get("url").getAsString().replaceFirst(".*/wasi_v2/", ""), r -> {
			JsonObject ad = b.data("ad.json").getAsJsonObject();
			return Backend.Answer.html("<html><body><h3>" + ad.get("title").getAsString() + "</h3><p>"
					+ ad.get("wxDescription").getAsString() + "</p></body></html>");
		});
		// Shows the whole point log, newest first. Unlike scoreDetail, it leaves pointsRead
		// unchanged.
		b.page("tab_me/wv_point.php", r -> a.page(r, "我的积分", u -> "<p>当前积分：" + u.point + "</p>"
				+ list(newestFirst(u.pointLog), "暂无积分记录")));
		// setScale(2) shows a balance of 5 as 5.00.
		b.page("tab_me/wv_money.php", r -> a.page(r, "我的余额", u -> "<p>账户余额：" + u.money.setScale(2).toPlainString() + " 元</p>"));
		b.page("tab_me/wv_coupon.php", r -> a.page(r, "我的优惠券", u -> list(mine(u).coupons, "暂无优惠券")));
		b.page("tab_life/wv_join.php", r -> a.page(r, "加盟哇噻", u -> "<p>加盟哇噻，共享会员、预约与支付服务。我们将致电 " + u.phone + " 与您联系。</p>"));
		b.page("tab_me/bz_person/wv_forget_pay_pass.php", r -> a.page(r, "找回支付密码", u -> a.resetPayPass(r, u)));
		return a;
	}

	private Object sendCode(String phone, boolean forget) {
		// An 11-digit number starting with 1.
		if (!phone.matches("1\\d{10}")) {
			return fail("请输入正确的手机号码");
		}
		// Registration needs a phone that is not yet registered; the forgot-password flow needs
		// one that is.
		if (forget != backend.users.containsKey(phone)) {
			return fail(forget ? "该手机号尚未注册" : "该手机号已注册");
		}
		// Six digits, zero-padded: a draw of 4821 gives "004821". A new code replaces the phone's
		// previous one.
		String code = String.format("%06d", backend.random.nextInt(1000000));
		authCodes.put(phone, code);
		verified.remove(phone);
		Backend.log("SMS to " + phone + ": 验证码 " + code);
		return ok();
	}

	private Object checkCode(Backend.Request r) {
		String phone = r.get("phone");
		// A missing vcode reads as "" and a phone with no code gives null. The equality check then
		// fails in both cases, so nothing matches without a code having been sent.
		if (!r.get("vcode").equals(authCodes.get(phone))) {
			return fail("验证码错误");
		}
		// The code works once. A wrong guess leaves it in place.
		authCodes.remove(phone);
		verified.put(phone, phone);
		return ok();
	}

	private Object setPass(Backend.Request r) {
		String phone = r.get("phone");
		// The verification is removed before the registered check, so a refused attempt still uses
		// it up.
		if (verified.remove(phone) == null || backend.users.containsKey(phone)) {
			return fail("请先验证手机号");
		}
		backend.register(phone, r.get("pass"));
		return ok();
	}

	private Object forgetPass(Backend.Request r) {
		User user = backend.user(r.get("phone"));
		// As in setPass, the verification is used up even when no such user exists.
		if (verified.remove(r.get("phone")) == null || user == null) {
			return fail("请先验证手机号");
		}
		// The token is left as it is, so logins made before the password change stay valid.
		user.password = r.get("pass");
		return ok();
	}

	private Object login(Backend.Request r) {
		User user = backend.user(r.get("phone"));
		// Passwords are compared exactly as sent.
		if (user == null || !user.password.equals(r.get("pass"))) {
			return fail("手机号或密码错误");
		}
		JsonObject app = backend.data("app.json").getAsJsonObject();
		// An outdated or missing app version gets the update URL and an empty token, and no login
		// happens. With no version, a server version of "2.1" counts as newer because 2 > 0.
		if (newer(app.get("version").getAsString(), r.get("version"))) {
			return ok("need_update", "1", "update_url", app.get("update_url").getAsString(), "token", "");
		}
		// backend.login replaces the user's token, so calls made with an earlier token get code
		// 99.
		return ok("need_update", "0", "update_url", "", "token", backend.login(user));
	}

	/** Whether version a is above version b, compared number by number ("1.10" > "1.9"). */
	static boolean newer(String a, String b) {
		// An empty b has no parts. A part that is not a number throws NumberFormatException, which
		// Backend answers with status 500.
		String[] x = a.split("\\."), y = b.isEmpty() ? new String[0] : b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			// Missing parts count as 0, so "1.0" and "1" are equal and the method gives false. For
			// "1.10" against "1.9", the first part ties at 1, then 10 > 9.
			int p = i < x.length ? Integer.parseInt(x[i]) : 0, q = i < y.length ? Integer.parseInt(y[i]) : 0;
			if (p != q) {
				return p > q;
			}
		}
		return false;
	}

	private Object changePass(Backend.Request r) {
		if (!r.user.password.equals(r.get("old_pass"))) {
			return fail("原密码错误");
		}
		r.user.password = r.get("pass");
		return ok();
	}

	private Map<String, Object> ad() {
		Map<String, Object> reply = ok();
		// Each field of ad.json is added after code and msg, so a field with either name would
		// replace it.
		for (Map.Entry<String, JsonElement> e : backend.data("ad.json").getAsJsonObject().entrySet()) {
			reply.put(e.getKey(), e.getValue());
		}
		return reply;
	}

	/**
	 * Gives the first element whose key, as a string, equals value, or null. Every element must
	 * have the key, since get(key).getAsString() runs on each one until a match.
	 */
	static JsonObject find(JsonElement list, String key, String value) {
		for (JsonElement item : list.getAsJsonArray()) {
			if (item.getAsJsonObject().get(key).getAsString().equals(value)) {
				return item.getAsJsonObject();
			}
		}
		return null;
	}

	private Object newsDetail(Backend.Request r) {
		JsonObject news = find(backend.data("news.json"), "id", r.get("id"));
		if (news == null) {
			return fail("资讯不存在");
		}
		// An article is marked read only when it exists.
		mine(r.user).newsRead.add(r.get("id"));
		return ok("content", news.get("content"), "wxShareUrl", "http://test.api.example/wasi_v2/news/" + r.get("id") + ".html",
				"wxShareTitle", news.get("title"), "wxDescription", news.get("summary"),
				"wxSharePic", "http://test.api.example/wasi_v2/img/news" + r.get("id") + ".jpg");
	}

	private Object userInfo(Backend.Request r) {
		User u = r.user;
		int unreadNews = 0;
		for (JsonElement news : backend.data("news.json").getAsJsonArray()) {
			// Unread means the article's id is not in newsRead. With 5 articles and 2 read, the
			// answer is "3". Ids read earlier that are no longer in the file do not count.
			unreadNews += mine(u).newsRead.contains(news.getAsJsonObject().get("id").getAsString()) ? 0 : 1;
		}
		return counts(u, ok("name", u.name, "gender", u.gender, "province", u.province, "city", u.city, "pic", u.pic,
				"money", u.money.setScale(2).toPlainString(), "point", String.valueOf(u.point),
				"news_num_showed", String.valueOf(unreadNews)));
	}

	/** The unread counts of the message centre, added to the reply. */
	private Map<String, Object> counts(User u, Map<String, Object> reply) {
		Mine m = mine(u);
		reply.put("repair_done_num_showed", String.valueOf(m.repairUnread));
		reply.put("wash_done_num_showed", String.valueOf(m.washUnread));
		// Points unread is log length minus pointsRead: 7 entries with 4 shown gives "3".
		reply.put("point_num_showed", String.valueOf(u.pointLog.size() - m.pointsRead));
		reply.put("rms_num_showed", String.valueOf(CarCalls.unreadReminders(u)));
		return reply;
	}

	/** The points earned since the last look, newest first; they count as read from now on. */
	private Object scoreDetail(Backend.Request r) {
		Mine m = mine(r.user);
		// A snapshot, so the slice and the new pointsRead refer to the same length.
		List<String> log = new ArrayList<String>(r.user.pointLog);
		// min guards against pointsRead exceeding the log. With 5 entries and 3 read, entries 3
		// and 4 come back reversed, and pointsRead becomes 5.
		List<String> recent = newestFirst(log.subList(Math.min(m.pointsRead, log.size()), log.size()));
		m.pointsRead = log.size();
		return ok("done_info", (recent.isEmpty() ? "暂无新的积分" : String.join("\n", recent)) + "\n当前积分：" + r.user.point);
	}

	private Object done(User u, boolean wash) {
		Mine m = mine(u);
		// Resets under the same lock as orderDone. The reply carries every notice, not only the
		// unread ones.
		synchronized (m) {
			if (wash) {
				m.washUnread = 0;
			} else {
				m.repairUnread = 0;
			}
			List<Map<String, Object>> list = wash ? m.washDone : m.repairDone;
			return ok("done_num", String.valueOf(list.size()), "done_list", list);
		}
	}

	private Object setProfile(Backend.Request r) {
		User u = r.user;
		u.name = r.get("name");
		// Anything but "0", including a missing value, is stored as "1".
		u.gender = "0".equals(r.get("gender")) ? "0" : "1";
		u.province = r.get("province");
		u.city = r.get("city");
		return ok();
	}

	/** Keeps the uploaded picture under a new name each time (the app caches pictures by URL). */
	private Object headImage(Backend.Request r) {
		// Backend keeps a file part as an ISO-8859-1 string of its raw bytes, so this encoding
		// returns the original bytes.
		byte[] bytes = r.get("file").getBytes(StandardCharsets.ISO_8859_1);
		if (bytes.length == 0) {
			return fail("请选择头像图片");
		}
		// The name is phone_N.jpg with N = 1, 2 and so on. Backend answers an image request whose
		// last path segment is this name with these bytes.
		String name = r.user.phone + "_" + (++mine(r.user).uploads) + ".jpg";
		backend.uploads.put(name, bytes);
		r.user.pic = "./upload/head/" + name;
		return ok("pic", r.user.pic);
	}

	private Object changePayPass(Backend.Request r) {
		if (!r.user.payPassword.equals(r.get("old_pay_pass"))) {
			return fail("原支付密码错误");
		}
		r.user.payPassword = r.get("pay_pass");
		// resetPayPass sets this flag back to false.
		r.user.payPasswordChanged = true;
		return ok();
	}

	private Object addTitle(Backend.Request r) {
		// Surrounding spaces are dropped. A blank title fails, and an exact duplicate is accepted
		// without adding it again.
		String title = r.get("title").trim();
		List<String> titles = mine(r.user).titles;
		if (title.isEmpty()) {
			return fail("请输入单位名称");
		}
		if (!titles.contains(title)) {
			titles.add(title);
		}
		return ok();
	}

	/** The id and title of each article of a data file, as the list calls answer them. */
	private static List<JsonObject> titles(JsonElement articles) {
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonElement article : articles.getAsJsonArray()) {
			JsonObject item = new JsonObject();
			item.add("id", article.getAsJsonObject().get("id"));
			item.add("title", article.getAsJsonObject().get("title"));
			list.add(item);
		}
		return list;
	}

	private static List<String> newestFirst(List<String> lines) {
		// Reverses a copy, so the caller's list keeps its order.
		List<String> copy = new ArrayList<String>(lines);
		Collections.reverse(copy);
		return copy;
	}

	// ---- web pages of the me tab ----

	/** A page for the user whose phone and token are in the query, or the login hint when they do not match. */
	private Backend.Answer page(Backend.Request r, String title, Function<User, String> body) {
		// Backend parses the query into r.form, so the phone and token of the page URL decide the
		// user.
		User u = backend.user(r);
		return Backend.Answer.html("<html><head><meta charset=\"UTF-8\"><title>" + title + "</title></head><body><h3>"
				+ title + "</h3>" + (u != null ? body.apply(u) : "<p>登录已失效，请重新登录</p>") + "</body></html>");
	}

	/** Confirming the login password puts the pay password back to it (its initial value). */
	private String resetPayPass(Backend.Request r, User u) {
		String said = "";
		// A first visit has no pass field and shows only the form. A submitted form shows the
		// result, or an error message and the form again.
		if (r.form.containsKey("pass")) {
			// Browser form encoding turns "+" into a space and "%2B" into "+".
			String pass = param(r, "pass");
			if (pass.equals(u.password)) {
				u.payPassword = u.password;
				u.payPasswordChanged = false;
				return "<p>支付密码已重置为登录密码，请尽快在个人信息中修改支付密码。</p>";
			}
			said = "<p>" + (pass.isEmpty() ? "请输入登录密码" : "登录密码错误，支付密码未重置") + "</p>";
		}
		return said + "<p>输入登录密码后，支付密码将重置为登录密码。</p>" + form(r, "pass", "password", "登录密码", "重置支付密码");
	}

	/** A form that sends one field back to the same page, with the user's phone and token. */
	private static String form(Backend.Request r, String field, String type, String label, String button) {
		// The form uses method get, so the fields come back in the query. The phone and token are
		// passed on as received, so page() finds the same user again.
		return "<form method=\"get\"><input type=\"hidden\" name=\"phone\" value=\"" + escape(r.get("phone"))
				+ "\"><input type=\"hidden\" name=\"token\" value=\"" + escape(r.get("token")) + "\">" + label
				+ "<input type=\"" + type + "\" name=\"" + field + "\"><input type=\"submit\" value=\"" + button + "\"></form>";
	}

	private static String list(List<String> lines, String none) {
		// An empty list gives the none message instead of an empty <ul>. Every line is escaped.
		StringBuilder html = new StringBuilder(lines.isEmpty() ? "<p>" + none + "</p>" : "<ul>");
		for (String line : lines) {
			html.append("<li>").append(escape(line)).append("</li>");
		}
		return html.append(lines.isEmpty() ? "" : "</ul>").toString();
	}

	/** A field a page's form sent (browsers encode what they send, unlike the app's calls). */
	private static String param(Backend.Request r, String key) {
		return URLDecoder.decode(r.get(key), StandardCharsets.UTF_8);
	}

	private static String escape(String text) {
		// & is replaced first, so the entities added by the later replacements are not escaped
		// again.
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
