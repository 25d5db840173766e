/*
 * Runs a whole application built by ApplicationWithHelpFactory, with SimpleServicePool as its main
 * class, the pool module, a one-service module and Log4j logging. It then checks that the service
 * ran and what reached the console. EchoModule both defines EchoFactory in the injector and
 * reports it as its service factory, and ServicePoolModule turns that report into a ServiceFactory
 * alias. The static flag ran carries the service's effect back to the test.
 */
package com.prinotix.webcomponents.application.servicepool;

import static com.prinotix.webcomponents.application.help.ApplicationWithHelpFactoryTest.consoleOutput;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.prinotix.webcomponents.application.ModuleList;
import com.prinotix.webcomponents.application.help.ApplicationWithHelpFactory;
import com.prinotix.webcomponents.application.slf4j.LoggerModule;
import com.prinotix.webcomponents.application.slf4j.log4j.Log4jModule;
import com.prinotix.webcomponents.configuration.ArgvConfigurationLoader;
import com.prinotix.webcomponents.configuration.Configuration;
import com.prinotix.webcomponents.configuration.ConfigurationOptionGroupWithValues;
import com.prinotix.webcomponents.dic.InjectorConfiguration;
import com.prinotix.webcomponents.dic.jit.JITInjector;
import com.prinotix.webcomponents.servicepool.ContinuousService;
import com.prinotix.webcomponents.servicepool.Service;
import com.prinotix.webcomponents.servicepool.ServiceFactory;
import com.prinotix.webcomponents.servicepool.SimpleServicePool;
import com.prinotix.webcomponents.servicepool.StatusChangeListener;
import com.prinotix.webcomponents.typeconverter.builtin.DefaultTypeConverterChain;

import java.util.Collection;
import java.util.List;

import javax.annotation.Nullable;

import org.junit.jupiter.api.Test;
import org.slf4j.LoggerFactory;

public class ServicePoolModuleTest {
    /**
     * Set to true by the echo service's runnable. It is static because the pool creates the
     * service through the injector, where the test holds no reference to it.
     */
    static boolean ran;

    public static class EchoFactory implements ServiceFactory {
        @Override
        public Service create(StatusChangeListener statusChangeListener) {
            return new ContinuousService("echo", () -> ran = true, statusChangeListener);
        }
    }

    public static class EchoModule implements ServicePoolServiceModule {
        @Override
        public InjectorConfiguration configure(InjectorConfiguration injectorConfiguration, Configuration configuration,
                                               @Nullable ConfigurationOptionGroupWithValues group, ModuleList requiredModules) {
            // ServicePoolModule only aliases the factory classes, so defining them is left to this
            // method.
            return injectorConfiguration.withDefined(EchoFactory.class);
        }

        @Override
        public Collection<Class<? extends ServiceFactory>> getServiceFactories() {
            return List.of(EchoFactory.class);
        }
    }

    @Test
    void poolRunsTheModulesServiceAndLogsToTheConsole() {
        // The argv loader gets an empty array, so no options are given. The last argument builds a
        // JITInjector from the finished configuration and the converter chain.
        Runnable application = new ApplicationWithHelpFactory(
            "app.jar",
            () -> SimpleServicePool.class,
            () -> List.of(new ServicePoolModule(), new EchoModule(), new LoggerModule(), new Log4jModule()),
            () -> List.of(new ArgvConfigurationLoader(new String[0])),
            DefaultTypeConverterChain::defaultChain,
            (injectorConfiguration, chain) -> new JITInjector(injectorConfiguration, LoggerFactory.getLogger(JITInjector.class), chain)
        ).create();
        // consoleOutput runs the application and returns what it printed. The asserts below need
        // that run to have ended, since they look for the pool's shutdown message.
        String output = consoleOutput(application);
        assertTrue(ran);
        assertTrue(output.contains("INFO"), output);
        assertTrue(output.contains("Starting service echo..."), output);
        assertTrue(output.contains("Service pool shutdown complete."), output);
    }
}
