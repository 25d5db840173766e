/*
 * Gives the current date; CurrentUTCSystemDateProvider reads it in UTC.
 */
package com.prinotix.webcomponents.time;

import java.time.LocalDate;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public interface CurrentDateProvider {
    LocalDate get();
}
