// Part of the backend replacement (see Backend): shop navigation and the older order calls
// (car/mb/...).
package server;

public class NavCalls {
	static void register(Backend b) {
	}
}
