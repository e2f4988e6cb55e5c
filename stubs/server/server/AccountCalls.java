// Part of the backend replacement (see Backend): registration, login, passwords, the splash ad,
// banners, news and the user's profile.
package server;

import static server.Backend.fail;
import static server.Backend.ok;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AccountCalls {
	private final Backend backend;
	/** The last code sent to each phone, and the phones whose code was checked, by flow. */
	final Map<String, String> authCodes = new ConcurrentHashMap<String, String>();
	final Map<String, String> verified = new ConcurrentHashMap<String, String>();

	private AccountCalls(Backend backend) {
		this.backend = backend;
	}

	static AccountCalls register(Backend b) {
		AccountCalls a = new AccountCalls(b);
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
		return a;
	}

	private Object sendCode(String phone, boolean forget) {
		if (!phone.matches("1\\d{10}")) {
			return fail("请输入正确的手机号码");
		}
		if (forget != backend.users.containsKey(phone)) {
			return fail(forget ? "该手机号尚未注册" : "该手机号已注册");
		}
		String code = String.format("%06d", backend.random.nextInt(1000000));
		authCodes.put(phone, code);
		verified.remove(phone);
		Backend.log("SMS to " + phone + ": 验证码 " + code);
		return ok();
	}

	private Object checkCode(Backend.Request r) {
		String phone = r.get("phone");
		if (!r.get("vcode").equals(authCodes.get(phone))) {
			return fail("验证码错误");
		}
		authCodes.remove(phone);
		verified.put(phone, phone);
		return ok();
	}

	private Object setPass(Backend.Request r) {
		String phone = r.get("phone");
		if (verified.remove(phone) == null || backend.users.containsKey(phone)) {
			return fail("请先验证手机号");
		}
		backend.register(phone, r.get("pass"));
		return ok();
	}

	private Object forgetPass(Backend.Request r) {
		User user = backend.user(r.get("phone"));
		if (verified.remove(r.get("phone")) == null || user == null) {
			return fail("请先验证手机号");
		}
		user.password = r.get("pass");
		return ok();
	}

	private Object login(Backend.Request r) {
		User user = backend.user(r.get("phone"));
		if (user == null || !user.password.equals(r.get("pass"))) {
			return fail("手机号或密码错误");
		}
		JsonObject app = backend.data("app.json").getAsJsonObject();
		if (newer(app.get("version").getAsString(), r.get("version"))) {
			return ok("need_update", "1", "update_url", app.get("update_url").getAsString(), "token", "");
		}
		return ok("need_update", "0", "update_url", "", "token", backend.login(user));
	}

	/** Whether version a is above version b, compared number by number ("1.10" > "1.9"). */
	static boolean newer(String a, String b) {
		String[] x = a.split("\\."), y = b.isEmpty() ? new String[0] : b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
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
		for (Map.Entry<String, JsonElement> e : backend.data("ad.json").getAsJsonObject().entrySet()) {
			reply.put(e.getKey(), e.getValue());
		}
		return reply;
	}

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
		return ok("content", news.get("content"), "wxShareUrl", "http://test.api.example/wasi_v2/news/" + r.get("id") + ".html",
				"wxShareTitle", news.get("title"), "wxDescription", news.get("summary"),
				"wxSharePic", "http://test.api.example/wasi_v2/img/news" + r.get("id") + ".jpg");
	}

	private Object userInfo(Backend.Request r) {
		User u = r.user;
		return ok("name", u.name, "gender", u.gender, "province", u.province, "city", u.city, "pic", u.pic,
				"money", u.money.setScale(2).toPlainString(), "point", String.valueOf(u.point),
				"repair_done_num_showed", "0", "wash_done_num_showed", "0", "point_num_showed", "0",
				"rms_num_showed", "0", "news_num_showed", "0");
	}
}
