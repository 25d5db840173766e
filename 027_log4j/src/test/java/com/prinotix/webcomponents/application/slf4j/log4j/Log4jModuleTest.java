/*
 * Builds and runs an application whose main class is Clockwork, with logging through Log4j and the
 * time providers of TimeModule, then inspects what the injector handed to Clockwork's constructor.
 * Clockwork reads the three providers once at construction and stores itself in a static field
 * when run, so the test reads the injected values after run returns. The assertions check that the
 * logger is a Log4jLogger named after Clockwork with INFO enabled, and that the times lie within
 * five seconds of the current UTC time.
 */
package com.prinotix.webcomponents.application.slf4j.log4j;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.prinotix.webcomponents.application.Module;
import com.prinotix.webcomponents.application.ModuleList;
import com.prinotix.webcomponents.application.help.ApplicationWithHelpFactory;
import com.prinotix.webcomponents.application.slf4j.LoggerModule;
import com.prinotix.webcomponents.application.time.TimeModule;
import com.prinotix.webcomponents.configuration.ArgvConfigurationLoader;
import com.prinotix.webcomponents.configuration.Configuration;
import com.prinotix.webcomponents.configuration.ConfigurationOptionGroupWithValues;
import com.prinotix.webcomponents.dic.InjectorConfiguration;
import com.prinotix.webcomponents.dic.jit.JITInjector;
import com.prinotix.webcomponents.time.CurrentDateProvider;
import com.prinotix.webcomponents.time.CurrentDateTimeProvider;
import com.prinotix.webcomponents.time.CurrentTimeProvider;
import com.prinotix.webcomponents.typeconverter.builtin.DefaultTypeConverterChain;

import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneOffset;
import java.util.List;

import javax.annotation.Nullable;

import org.apache.logging.slf4j.Log4jLogger;
import org.junit.jupiter.api.Test;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Log4jModuleTest {
    public static class Clockwork implements Runnable {
        /**
         * Set by run. The test reads it because the application is built and run without handing
         * the instance back.
         */
        static Clockwork last;
        final Logger logger;
        final LocalTime time;
        final LocalDateTime dateTime;
        final LocalDate date;

        /**
         * The providers are read here and not in run, so the stored values are those of
         * construction time.
         */
        public Clockwork(Logger logger, CurrentTimeProvider time, CurrentDateTimeProvider dateTime, CurrentDateProvider date) {
            this.logger = logger;
            this.time = time.get();
            this.dateTime = dateTime.get();
            this.date = date.get();
        }

        @Override
        public void run() {
            last = this;
        }
    }

    public static class ClockworkModule implements Module {
        @Override
        public InjectorConfiguration configure(InjectorConfiguration injectorConfiguration, Configuration configuration,
                                               @Nullable ConfigurationOptionGroupWithValues group, ModuleList requiredModules) {
            return injectorConfiguration.withDefined(Clockwork.class);
        }
    }

    @Test
    void injectedLoggerIsLog4jNamedAfterTheClassAndTimesAreUtc() {
        new ApplicationWithHelpFactory(
            "app.jar",
            () -> Clockwork.class,
            () -> List.of(new LoggerModule(), new Log4jModule(), new TimeModule(), new ClockworkModule()),
            () -> List.of(new ArgvConfigurationLoader(new String[0])),
            DefaultTypeConverterChain::defaultChain,
            (injectorConfiguration, chain) -> new JITInjector(injectorConfiguration, LoggerFactory.getLogger(JITInjector.class), chain)
        ).create().run();

        assertTrue(Clockwork.last.logger instanceof Log4jLogger, Clockwork.last.logger.getClass().getName());
        assertEquals(Clockwork.class.getName(), Clockwork.last.logger.getName());
        assertTrue(Clockwork.last.logger.isInfoEnabled());
        // Compared with UTC and not the default zone. On a machine whose zone is hours away from
        // UTC, a provider that used local time would fall outside the five-second window.
        LocalDateTime now = LocalDateTime.now(ZoneOffset.UTC);
        assertTrue(Duration.between(Clockwork.last.dateTime, now).abs().getSeconds() < 5);
        assertTrue(Duration.between(Clockwork.last.time, now.toLocalTime()).abs().getSeconds() < 5);
        // The date is compared exactly, so a run that crosses midnight UTC between construction
        // and this line would fail.
        assertEquals(now.toLocalDate(), Clockwork.last.date);
    }
}
