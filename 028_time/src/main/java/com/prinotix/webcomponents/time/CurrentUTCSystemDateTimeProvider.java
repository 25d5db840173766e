package com.prinotix.webcomponents.time;

import java.time.Clock;
import java.time.LocalDateTime;

import javax.annotation.ParametersAreNonnullByDefault;

/**
 * The current date-time in UTC from the system clock.
 */
@ParametersAreNonnullByDefault
public class CurrentUTCSystemDateTimeProvider implements CurrentDateTimeProvider {
    @Override
    public LocalDateTime get() {
        return LocalDateTime.now(Clock.systemUTC());
    }
}
