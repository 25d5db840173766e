/*
 * A marker with no members of its own. The dispatcher module lists it as a required module.
 */
package com.prinotix.webcomponents.application.net.http.dispatcher.dic;

import com.prinotix.webcomponents.application.Module;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public interface WebExceptionHandlerModule extends Module {

}
