// Part of the backend replacement (see Backend): one user's account and the state each area of
// calls keeps for that user.
package server;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Supplier;

public class User {
	public final String phone;
	public String password;
	/** Starts as the login password; payPasswordChanged tells whether the user has set their own. */
	public String payPassword;
	public boolean payPasswordChanged;
	public String token;
	public String name = "";
	public String gender = "1";
	public String province = "";
	public String city = "";
	public String pic = "";
	public BigDecimal money = BigDecimal.ZERO;
	public int point;
	/** What earned each lot of points, oldest first. */
	public final List<String> pointLog = new CopyOnWriteArrayList<String>();
	private final Map<Class<?>, Object> areas = new ConcurrentHashMap<Class<?>, Object>();

	User(String phone, String password) {
		this.phone = phone;
		this.password = password;
		this.payPassword = password;
	}

	public void earnPoints(int points, String reason) {
		point += points;
		pointLog.add(reason + "，获得" + points + "积分");
	}

	/** Takes the amount from the balance; false (and nothing taken) when the balance is short. */
	public synchronized boolean pay(BigDecimal amount) {
		if (money.compareTo(amount) < 0) {
			return false;
		}
		money = money.subtract(amount);
		return true;
	}

	/** The state that one area of calls keeps for this user, made on first use. */
	@SuppressWarnings("unchecked")
	public <T> T area(Class<T> type, Supplier<T> make) {
		return (T) areas.computeIfAbsent(type, t -> make.get());
	}
}
