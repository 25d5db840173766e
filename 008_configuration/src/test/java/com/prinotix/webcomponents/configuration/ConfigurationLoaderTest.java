package com.prinotix.webcomponents.configuration;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.prinotix.webcomponents.typeconverter.builtin.DefaultTypeConverterChain;

import java.security.InvalidParameterException;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class ConfigurationLoaderTest {
    private final Configuration configuration = new Configuration(List.of(new ConfigurationOptionGroupWithValues(
        new ConfigurationOptionGroup("Server", "")
            .withOption(new ConfigurationOption<>("verbose", Boolean.class).withShortOption("v"))
            .withOption(new ConfigurationOption<>("debug", boolean.class).withShortOption("D"))
            .withOption(new ConfigurationOption<>("port", Integer.class).withDefaultValue(80)),
        DefaultTypeConverterChain.defaultChain()
    )));

    @Test
    void argvThenEnvironmentGiveTypedValues() {
        Configuration loaded = new ArgvConfigurationLoader(new String[]{"--debug", "--port", "9090", "-v"}).load(configuration);
        ConfigurationOptionGroupWithValues group = loaded.getConfigurationOptionGroups().get(0);
        assertEquals(9090, group.getValue("port", Integer.class));
        assertEquals(true, group.getValue("verbose", Boolean.class));
        assertEquals(true, group.getValue("debug", boolean.class));

        loaded = new EnvironmentConfigurationLoader(Map.of("PORT", "7070", "VERBOSE", "off", "DEBUG", "0", "HOME", "/root")).load(loaded);
        group = loaded.getConfigurationOptionGroups().get(0);
        assertEquals(7070, group.getValue("port", Integer.class));
        assertEquals(false, group.getValue("verbose", Boolean.class));
        assertEquals(false, group.getValue("debug", boolean.class));

        group = new ArgvConfigurationLoader(new String[]{"-D"}).load(configuration).getConfigurationOptionGroups().get(0);
        assertEquals(true, group.getValue("debug", boolean.class));
    }

    @Test
    void unsetBooleanIsFalseAndUnsetOptionKeepsItsDefault() {
        ConfigurationOptionGroupWithValues group = new ArgvConfigurationLoader(new String[0]).load(configuration)
            .getConfigurationOptionGroups().get(0);
        assertEquals(false, group.getValue("verbose"));
        assertEquals(80, group.getValue("port", Integer.class));
    }

    @Test
    void unknownOptionAndInvalidValuesFail() {
        assertThrows(ConfigurationOptionNotFound.class, () -> new ArgvConfigurationLoader(new String[]{"--nope"}).load(configuration));
        assertThrows(InvalidParameterException.class, () -> new ArgvConfigurationLoader(new String[]{"port"}).load(configuration));
        assertThrows(InvalidParameterException.class, () -> new EnvironmentConfigurationLoader(Map.of("VERBOSE", "maybe")).load(configuration));
    }
}
