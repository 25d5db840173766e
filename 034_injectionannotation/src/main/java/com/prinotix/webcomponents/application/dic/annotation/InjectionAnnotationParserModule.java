/*
 * Scans the packages and defines, in the injector configuration, each public constructor annotated
 * with Inject. A class that also carries Singleton is then marked as shared. Classes without such
 * a constructor are left untouched, and when no packages are given nothing is scanned.
 */
package com.prinotix.webcomponents.application.dic.annotation;

import com.prinotix.webcomponents.application.Module;
import com.prinotix.webcomponents.application.ModuleList;
import com.prinotix.webcomponents.application.scan.PackageScanner;
import com.prinotix.webcomponents.configuration.Configuration;
import com.prinotix.webcomponents.configuration.ConfigurationOptionGroupWithValues;
import com.prinotix.webcomponents.dic.InjectorConfiguration;

import java.lang.reflect.Constructor;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Defines the classes of the packages by their public constructors annotated with Inject; those
 * annotated with Singleton are shared.
 */
@ParametersAreNonnullByDefault
public class InjectionAnnotationParserModule implements Module {
    private final Package[] packages;

    public InjectionAnnotationParserModule(Package... packages) {
        this.packages = packages;
    }

    @Override
    public InjectorConfiguration configure(
        InjectorConfiguration injectorConfiguration,
        Configuration configuration,
        @Nullable ConfigurationOptionGroupWithValues configurationOptionGroup,
        ModuleList requiredModules
    ) {
        for (Class<?> classDefinition : PackageScanner.getClasses(packages)) {
            // getConstructors lists only public constructors, so Inject on a non-public
            // constructor is ignored.
            for (Constructor<?> constructor : classDefinition.getConstructors()) {
                if (constructor.isAnnotationPresent(Inject.class)) {
                    injectorConfiguration = injectorConfiguration.withDefined(constructor);
                    if (classDefinition.isAnnotationPresent(Singleton.class)) {
                        // This sits inside the Inject check, so Singleton on its own does nothing.
                        // A class with two Inject constructors passes through withShared twice.
                        injectorConfiguration = injectorConfiguration.withShared(classDefinition);
                    }
                }
            }
        }
        return injectorConfiguration;
    }
}
