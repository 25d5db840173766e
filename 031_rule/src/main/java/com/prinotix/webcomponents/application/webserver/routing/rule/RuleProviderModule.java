package com.prinotix.webcomponents.application.webserver.routing.rule;

import com.prinotix.webcomponents.application.Module;

import java.util.List;

import javax.annotation.ParametersAreNonnullByDefault;

/**
 * A module with rules for RuleRoutingModule's router.
 */
@ParametersAreNonnullByDefault
public interface RuleProviderModule extends Module {
    List<Rule> getRules();
}
