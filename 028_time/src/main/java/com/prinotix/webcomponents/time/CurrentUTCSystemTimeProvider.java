package com.prinotix.webcomponents.time;

import java.time.Clock;
import java.time.LocalTime;

import javax.annotation.ParametersAreNonnullByDefault;

/**
 * The current time in UTC from the system clock.
 */
@ParametersAreNonnullByDefault
public class CurrentUTCSystemTimeProvider implements CurrentTimeProvider {
    @Override
    public LocalTime get() {
        return LocalTime.now(Clock.systemUTC());
    }
}
