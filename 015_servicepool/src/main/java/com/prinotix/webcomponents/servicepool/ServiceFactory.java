/*
 * Builds a service bound to the listener the pool passes in.
 */
package com.prinotix.webcomponents.servicepool;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public interface ServiceFactory {
  Service create(StatusChangeListener statusChangeListener);
}
