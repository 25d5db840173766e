package com.prinotix.webcomponents.dic;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.inject.Provider;

/**
 * A provider that is told the class it provides for; the injector passes the class being built.
 */
@ParametersAreNonnullByDefault
public interface TargetAwareProvider<T> extends Provider<T> {
    T get(@Nullable Class forClass);

    @Override
    default T get() {
        return get(null);
    }
}
