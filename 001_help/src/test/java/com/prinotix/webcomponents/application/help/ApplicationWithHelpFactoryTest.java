package com.prinotix.webcomponents.application.help;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.prinotix.webcomponents.application.Module;
import com.prinotix.webcomponents.application.ModuleList;
import com.prinotix.webcomponents.configuration.ArgvConfigurationLoader;
import com.prinotix.webcomponents.configuration.Configuration;
import com.prinotix.webcomponents.configuration.ConfigurationOption;
import com.prinotix.webcomponents.configuration.ConfigurationOptionGroup;
import com.prinotix.webcomponents.configuration.ConfigurationOptionGroupWithValues;
import com.prinotix.webcomponents.configuration.EnvironmentConfigurationLoader;
import com.prinotix.webcomponents.dic.InjectorConfiguration;
import com.prinotix.webcomponents.dic.jit.JITInjector;
import com.prinotix.webcomponents.typeconverter.TypeConversionFailedException;
import com.prinotix.webcomponents.typeconverter.builtin.DefaultTypeConverterChain;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import org.junit.jupiter.api.Test;
import org.slf4j.helpers.NOPLogger;

public class ApplicationWithHelpFactoryTest {
    public enum Mode {
        FAST,
        SAFE
    }

    public static class App implements Runnable {
        static int runs;

        @Override
        public void run() {
            runs++;
        }
    }

    public static class OtherModule implements Module {
        @Override
        public InjectorConfiguration configure(InjectorConfiguration injectorConfiguration, Configuration configuration,
                                               @Nullable ConfigurationOptionGroupWithValues group, ModuleList requiredModules) {
            return injectorConfiguration;
        }
    }

    public static class TestModule implements Module {
        ConfigurationOptionGroupWithValues group;
        ModuleList requiredModules;

        @Override
        @SuppressWarnings("unchecked")
        public <T extends List<Class<? extends Module>>> T getRequiredModules() {
            return (T) List.<Class<? extends Module>>of(OtherModule.class);
        }

        @Override
        public ConfigurationOptionGroup getConfigurationDefinition() {
            return new ConfigurationOptionGroup("Test", "Options of the test")
                .withOption(new ConfigurationOption<>("workers", Integer.class).withDefaultValue(4).withDescription("Worker count"))
                .withOption(new ConfigurationOption<>("mode", Mode.class).withDescription("How to run"));
        }

        @Override
        public InjectorConfiguration configure(InjectorConfiguration injectorConfiguration, Configuration configuration,
                                               @Nullable ConfigurationOptionGroupWithValues group, ModuleList requiredModules) {
            this.group = group;
            this.requiredModules = requiredModules;
            return injectorConfiguration.withDefined(App.class);
        }
    }

    private static Runnable application(String[] argv, Map<String, String> environment, Module... modules) {
        return new ApplicationWithHelpFactory(
            "app.jar",
            () -> App.class,
            () -> List.of(modules),
            () -> List.of(new ArgvConfigurationLoader(argv), new EnvironmentConfigurationLoader(environment)),
            DefaultTypeConverterChain::defaultChain,
            (injectorConfiguration, typeConverterChain) -> new JITInjector(injectorConfiguration, NOPLogger.NOP_LOGGER, typeConverterChain)
        ).create();
    }

    /**
     * Runs the runnable and returns what it printed to the console.
     */
    public static String consoleOutput(Runnable runnable) {
        PrintStream console = System.out;
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        System.setOut(new PrintStream(output, true));
        try {
            runnable.run();
        } finally {
            System.setOut(console);
        }
        return output.toString();
    }

    private static String printedHelp(String... argv) {
        int runs = App.runs;
        String help = consoleOutput(application(argv, Map.of(), new TestModule(), new OtherModule()));
        assertEquals(runs, App.runs);
        return help;
    }

    @Test
    void helpIsPrintedInsteadOfRunning() {
        String help = printedHelp("--help");
        assertEquals(help, printedHelp("-h"));
        for (String expected : List.of("Usage: `java -jar app.jar", "  - Command line arguments (", "  - Environment variables (",
            "*** HELP ***", "--help\n  - or - \nHELP=0|1\n\n    Shows this help", "*** TEST ***", "--workers VALUE\n  - or - \nWORKERS=VALUE",
            "    Worker count\n    Default: 4", "--mode VALUE", "    Valid values: \n     - FAST\n     - SAFE")) {
            assertTrue(help.contains(expected), expected + " in:\n" + help);
        }
        String markdown = printedHelp("--help", "--help-format", "markdown");
        for (String expected : List.of("# Help", "# Test", "- `--workers VALUE` or `WORKERS=VALUE`: Worker count (Default: `4`)",
            "(Valid values: `text`, `markdown`; Default: `text`)")) {
            assertTrue(markdown.contains(expected), expected + " in:\n" + markdown);
        }
        assertThrows(TypeConversionFailedException.class, () -> printedHelp("--help-format", "xml"));
    }

    @Test
    void runsTheEntryPointWithTheModulesOptionsAndRequiredModules() {
        TestModule module = new TestModule();
        OtherModule other = new OtherModule();
        int runs = App.runs;
        application(new String[]{"--workers", "8"}, Map.of("MODE", "SAFE", "HELP", "no"), module, other).run();
        assertEquals(runs + 1, App.runs);
        assertEquals(8, module.group.getValue("workers", Integer.class));
        assertEquals(Mode.SAFE, module.group.getValue("mode", Mode.class));
        assertSame(other, module.requiredModules.getModule(OtherModule.class));
        assertFalse(module.requiredModules.getModules(TestModule.class).contains(module));

        IllegalStateException exception = assertThrows(IllegalStateException.class,
            () -> application(new String[0], Map.of(), new TestModule()));
        assertTrue(exception.getMessage().contains(OtherModule.class.getName()), exception.getMessage());
    }
}
