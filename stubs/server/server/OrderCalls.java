// Part of the backend replacement (see Backend): bookings, open and finished orders, shops and the older order calls.
package server;

import java.util.Collections;
import java.util.Set;

public class OrderCalls {
	/** The kinds of order (server, wash, check, insurance) that the car has open. */
	static Set<String> openKinds(User user, String carId) {
		return Collections.emptySet();
	}

	static void register(Backend b) {
	}
}
