package com.prinotix.webcomponents.dic;

import javax.annotation.ParametersAreNonnullByDefault;
import javax.inject.Provider;

/**
 * Provides the injector that built it. The injector hands itself only to this class, so a class
 * gets the injector only where this factory is given for it per class or per executable.
 */
@ParametersAreNonnullByDefault
public class InjectorFactory implements Provider<Injector> {
    private final Injector injector;

    public InjectorFactory(Injector injector) {
        this.injector = injector;
    }

    @Override
    public Injector get() {
        return injector;
    }
}
