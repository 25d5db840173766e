/*
 * Prints the bound HelpGenerator's output to standard output followed by a newline.
 */
package com.prinotix.webcomponents.application.help;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class HelpPrinter implements HelpInterceptor {
	private final HelpGenerator helpGenerator;

	public HelpPrinter(HelpGenerator helpGenerator) {
		this.helpGenerator = helpGenerator;
	}

	@Override
	public void run() {
		System.out.println(helpGenerator.generate());
	}
}
