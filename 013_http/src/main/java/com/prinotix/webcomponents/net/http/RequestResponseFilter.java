/*
 * Combines request filtering and response filtering in one implementable type.
 */
package com.prinotix.webcomponents.net.http;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public interface RequestResponseFilter extends RequestFilter, ResponseFilter {
}
