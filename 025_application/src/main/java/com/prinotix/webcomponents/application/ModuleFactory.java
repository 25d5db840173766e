/*
 * Supplies the modules; their list order is the order in which they are configured.
 */
package com.prinotix.webcomponents.application;

import java.util.List;

import javax.annotation.ParametersAreNonnullByDefault;

@FunctionalInterface
@ParametersAreNonnullByDefault
public interface ModuleFactory {
    List<Module> get();
}
