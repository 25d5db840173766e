/*
 * Scans the given packages for public methods annotated with Route, turns each into a Rule, and
 * makes sure the injector can build the declaring controller classes. getRules scans once and
 * caches the list. Both configure and RuleRoutingModule call it, so they share the same rules.
 */
package com.prinotix.webcomponents.application.webserver.routing.rule;

import com.prinotix.webcomponents.application.ModuleList;
import com.prinotix.webcomponents.application.scan.PackageScanner;
import com.prinotix.webcomponents.configuration.Configuration;
import com.prinotix.webcomponents.configuration.ConfigurationOptionGroupWithValues;
import com.prinotix.webcomponents.dic.InjectorConfiguration;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

/**
 * Makes a rule of each public controller method annotated with Route in the packages, and defines
 * the controller classes that no other module defined.
 */
@ParametersAreNonnullByDefault
public class AnnotatedRuleProviderModule implements RuleProviderModule {
    /**
     * With no packages given, no rules are made, since PackageScanner returns an empty list
     * instead of scanning the whole class path.
     */
    private final Package[] packages;
    @Nullable
    private List<Rule> rules;

    public AnnotatedRuleProviderModule(Package... packages) {
        this.packages = packages;
    }

    @Override
    public synchronized List<Rule> getRules() {
        if (rules == null) {
            rules = new ArrayList<>();
            for (Method method : PackageScanner.getAnnotatedMethods(Route.class, packages)) {
                Route route = method.getAnnotation(Route.class);
                rules.add(new Rule(route.method(), route.path(), route.status(), method));
            }
        }
        return rules;
    }

    @Override
    public InjectorConfiguration configure(
        InjectorConfiguration injectorConfiguration,
        Configuration configuration,
        @Nullable ConfigurationOptionGroupWithValues configurationOptionGroup,
        ModuleList requiredModules
    ) {
        for (Rule rule : getRules()) {
            Class<?> controller = rule.getControllerMethod().getDeclaringClass();
            // The check runs against the configuration as updated so far. A controller that
            // another module already set up keeps that setup, and a class with several routes is
            // defined at most as often as this check finds no constructors.
            if (injectorConfiguration.getConstructors(controller).isEmpty()) {
                injectorConfiguration = injectorConfiguration.withDefined(controller);
            }
        }
        return injectorConfiguration;
    }
}
