/*
 * Forwards run to the wrapped Runnable, which HelpModule wires to the real application when help
 * is false.
 */
package com.prinotix.webcomponents.application.help;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class RunnableProxy implements HelpInterceptor {
	final private Runnable realRunnable;

	public RunnableProxy(Runnable realRunnable) {
		this.realRunnable = realRunnable;
	}

	@Override
	public void run() {
		realRunnable.run();
	}
}
