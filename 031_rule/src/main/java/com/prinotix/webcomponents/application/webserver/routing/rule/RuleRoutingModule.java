/*
 * Collects the rules of every loaded RuleProviderModule, in the order requiredModules gives them,
 * into one RuleRouter that the injector shares as the Router. RuleRouter takes the first rule that
 * fits, so a rule from an earlier provider wins over an equal one from a later provider.
 */
package com.prinotix.webcomponents.application.webserver.routing.rule;

import com.prinotix.webcomponents.application.Module;
import com.prinotix.webcomponents.application.ModuleList;
import com.prinotix.webcomponents.configuration.Configuration;
import com.prinotix.webcomponents.configuration.ConfigurationOptionGroupWithValues;
import com.prinotix.webcomponents.dic.InjectorConfiguration;
import com.prinotix.webcomponents.immutable.ImmutableArrayList;
import com.prinotix.webcomponents.net.http.routing.Router;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

/**
 * Makes the Router a RuleRouter with the rules of every loaded RuleProviderModule.
 */
@ParametersAreNonnullByDefault
public class RuleRoutingModule implements Module {
    @Override
    @SuppressWarnings("unchecked")
    public <T extends List<Class<? extends Module>>> T getRequiredModules() {
        return (T) new ImmutableArrayList<Class<? extends Module>>()
            .withAdd(RuleProviderModule.class);
    }

    @Override
    public InjectorConfiguration configure(
        InjectorConfiguration injectorConfiguration,
        Configuration configuration,
        @Nullable ConfigurationOptionGroupWithValues configurationOptionGroup,
        ModuleList requiredModules
    ) {
        // A new list is filled here, so rules that a provider adds to its own list after
        // configuration never reach the router.
        List<Rule> rules = new ArrayList<>();
        for (RuleProviderModule ruleProvider : requiredModules.getModules(RuleProviderModule.class)) {
            rules.addAll(ruleProvider.getRules());
        }
        // The router is built during configuration, and the injector receives this one instance
        // instead of constructing it.
        return injectorConfiguration
            .withShared(new RuleRouter(rules))
            .withAlias(Router.class, RuleRouter.class);
    }
}
