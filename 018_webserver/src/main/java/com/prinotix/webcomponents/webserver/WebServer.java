/*
 * Declares a server started by calling run, like any Runnable.
 */
package com.prinotix.webcomponents.webserver;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public interface WebServer extends Runnable {
	@Override
	void run();
}
