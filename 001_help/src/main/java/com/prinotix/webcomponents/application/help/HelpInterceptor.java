/*
 * Runnable type used as the entry point; HelpModule binds it to HelpPrinter or RunnableProxy.
 */
package com.prinotix.webcomponents.application.help;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public interface HelpInterceptor extends Runnable {

}
