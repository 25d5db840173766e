/*
 * Makes an application in a fixed order. The module list is read once and is used in its list
 * order throughout. Option groups are collected first, and each loader takes the Configuration
 * returned by the one before it. Then each module's configure receives the InjectorConfiguration
 * returned by the module before it. Last, the injector is built once from the final configuration
 * and asked for the entry point class.
 */
package com.prinotix.webcomponents.application;

import com.prinotix.webcomponents.configuration.Configuration;
import com.prinotix.webcomponents.configuration.ConfigurationLoader;
import com.prinotix.webcomponents.configuration.ConfigurationOptionGroup;
import com.prinotix.webcomponents.configuration.ConfigurationOptionGroupWithValues;
import com.prinotix.webcomponents.dic.InjectorConfiguration;
import com.prinotix.webcomponents.typeconverter.TypeConverterChain;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.annotation.ParametersAreNonnullByDefault;

/**
 * Makes an application from its modules: their option groups become one Configuration, which
 * each loader loads in turn; each module then configures the injector, and the injector builds
 * the entry point.
 */
@ParametersAreNonnullByDefault
public class DefaultApplicationFactory {
    /**
     * Each supplier is read once per call to create.
     */
    private final ApplicationEntryPointSupplier applicationEntryPointSupplier;
    private final ModuleFactory moduleFactory;
    private final ConfigurationLoaderFactory configurationLoaderFactory;
    private final TypeConverterChainFactory typeConverterChainFactory;
    private final InjectorFactory injectorFactory;

    public DefaultApplicationFactory(
        ApplicationEntryPointSupplier applicationEntryPointSupplier,
        ModuleFactory moduleFactory,
        ConfigurationLoaderFactory configurationLoaderFactory,
        TypeConverterChainFactory typeConverterChainFactory,
        InjectorFactory injectorFactory
    ) {
        this.applicationEntryPointSupplier = applicationEntryPointSupplier;
        this.moduleFactory = moduleFactory;
        this.configurationLoaderFactory = configurationLoaderFactory;
        this.typeConverterChainFactory = typeConverterChainFactory;
        this.injectorFactory = injectorFactory;
    }

    /**
     * Returns the application to run.
     *
     * @throws IllegalStateException when a module requires a module type that no loaded module has.
     */
    public Runnable create() {
        List<Module> modules = moduleFactory.get();
        TypeConverterChain typeConverterChain = typeConverterChainFactory.get();

        // Groups keep their unique id through loading, so each module finds its own group again.
        Map<Module, String> groupIds = new HashMap<>();
        List<ConfigurationOptionGroupWithValues> groups = new ArrayList<>();
        for (Module module : modules) {
            ConfigurationOptionGroup definition = module.getConfigurationDefinition();
            if (definition != null) {
                groupIds.put(module, definition.getUniqueId());
                // Each group converts its values with the shared converter chain; modules without
                // a definition get no group.
                groups.add(new ConfigurationOptionGroupWithValues(definition, typeConverterChain));
            }
        }
        Configuration configuration = new Configuration(groups);
        // With no loaders, the groups keep the values they were built with.
        for (ConfigurationLoader configurationLoader : configurationLoaderFactory.get()) {
            configuration = configurationLoader.load(configuration);
        }

        InjectorConfiguration injectorConfiguration = new InjectorConfiguration();
        for (Module module : modules) {
            List<Module> requiredModules = new ArrayList<>();
            List<Class<? extends Module>> requiredTypes = module.getRequiredModules();
            for (Class<? extends Module> requiredType : requiredTypes) {
                // isInstance also matches subclasses, so every loaded module of a required type or
                // its subtypes is passed on.
                List<Module> loaded = modules.stream().filter(requiredType::isInstance).collect(Collectors.toList());
                if (loaded.isEmpty()) {
                    throw new IllegalStateException(
                        "Module " + module.getClass().getName() + " requires the module " + requiredType.getName()
                            + ", which is not loaded."
                    );
                }
                // A module matched by two required types is added only once.
                loaded.stream().filter(requiredModule -> !requiredModules.contains(requiredModule)).forEach(requiredModules::add);
            }
            ConfigurationOptionGroupWithValues ownGroup = configuration.getConfigurationOptionGroups().stream()
                .filter(group -> group.getUniqueId().equals(groupIds.get(module)))
                .findFirst()
                .orElse(null);
            // Later modules see what earlier ones added, because each call receives the previous
            // result.
            injectorConfiguration = module.configure(injectorConfiguration, configuration, ownGroup, new ModuleList(requiredModules));
        }

        return injectorFactory.get(injectorConfiguration, typeConverterChain).get(applicationEntryPointSupplier.get());
    }
}
