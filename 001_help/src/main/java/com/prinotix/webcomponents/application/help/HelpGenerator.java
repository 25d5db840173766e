/*
 * Produces the complete help text as one string, which HelpPrinter prints.
 */
package com.prinotix.webcomponents.application.help;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public interface HelpGenerator {
	String generate();
}
