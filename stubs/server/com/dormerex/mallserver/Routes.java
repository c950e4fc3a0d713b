/* Stand-in for the mall server the app talks to, which cannot be had: one group of its endpoints. */
package com.dormerex.mallserver;

/**
 * A group of endpoints (accounts, goods, cart, ...). {@link #addTo} registers each path with
 * {@link MallServer#route}; the routes reach the data through {@link MallServer#store()}.
 */
public interface Routes {
	void addTo(MallServer server);
}
