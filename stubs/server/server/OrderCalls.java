// Part of the backend replacement (see Backend): bookings, open and finished orders, shops and the older order calls.
package server;

public class OrderCalls {
	static void register(Backend b) {
	}
}
