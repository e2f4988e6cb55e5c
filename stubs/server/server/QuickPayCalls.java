// Part of the backend replacement (see Backend): quick pay at partner shops and second-hand cars.
package server;

public class QuickPayCalls {
	static void register(Backend b) {
	}
}
