package com.prinotix.webcomponents.application;

import javax.annotation.ParametersAreNonnullByDefault;

/**
 * The class that the injector builds as the application to run.
 */
@FunctionalInterface
@ParametersAreNonnullByDefault
public interface ApplicationEntryPointSupplier {
    Class<? extends Runnable> get();
}
