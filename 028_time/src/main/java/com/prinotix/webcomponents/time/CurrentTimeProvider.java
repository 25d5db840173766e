/*
 * Gives the current time of day; CurrentUTCSystemTimeProvider reads it in UTC.
 */
package com.prinotix.webcomponents.time;

import java.time.LocalTime;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public interface CurrentTimeProvider {
    LocalTime get();
}
