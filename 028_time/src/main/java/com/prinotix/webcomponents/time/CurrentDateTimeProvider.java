/*
 * Gives the current date and time; CurrentUTCSystemDateTimeProvider reads it in UTC.
 */
package com.prinotix.webcomponents.time;

import java.time.LocalDateTime;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public interface CurrentDateTimeProvider {
    LocalDateTime get();
}
