// Part of the backend replacement (see Backend): the parts mall: catalog, cart, addresses, contacts and shopping orders.
package server;

public class MallCalls {
	static void register(Backend b) {
	}
}
