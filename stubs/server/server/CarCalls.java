// Part of the backend replacement (see Backend): the user's garage.
package server;

import static server.Backend.ok;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CarCalls {
	/** One user's cars, each as the reply map the app reads. */
	static class Garage {
		final List<Map<String, Object>> cars = new ArrayList<Map<String, Object>>();
	}

	static void register(Backend b) {
		b.on("tab_garage/bz_car/get_cars.php", r -> {
			List<Map<String, Object>> cars = garage(r.user).cars;
			return ok("car_num", String.valueOf(cars.size()), "cars", cars);
		});
	}

	/** How many upkeep reminders of the user's cars are unread (the message centre's count). */
	static int unreadReminders(User user) {
		return 0;
	}

	static Garage garage(User user) {
		return user.area(Garage.class, Garage::new);
	}
}
