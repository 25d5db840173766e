/*
 * Unchecked exception with only the implicit default constructor, so it carries no message and no
 * cause.
 */
package com.prinotix.webcomponents.net.http.exception;

import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

@ParametersAreNonnullByDefault
@Immutable
public class InvalidHeaderCombinationException extends RuntimeException {
}
