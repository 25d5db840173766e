package com.prinotix.webcomponents.time;

import java.time.Clock;
import java.time.LocalDate;

import javax.annotation.ParametersAreNonnullByDefault;

/**
 * The current date in UTC from the system clock.
 */
@ParametersAreNonnullByDefault
public class CurrentUTCSystemDateProvider implements CurrentDateProvider {
    @Override
    public LocalDate get() {
        return LocalDate.now(Clock.systemUTC());
    }
}
