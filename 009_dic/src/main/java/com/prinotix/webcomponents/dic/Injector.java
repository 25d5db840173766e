package com.prinotix.webcomponents.dic;

import java.lang.reflect.Method;
import java.util.Map;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

/**
 * Builds objects and calls methods with the values that its configuration gives.
 */
@ParametersAreNonnullByDefault
public interface Injector {
    <T> T get(Class<T> classDefinition) throws DependencyInjectionFailedException;

    /**
     * Calls the method on the instance (null for a static method). A parameter whose name is a key
     * of namedParameters gets that value, converted to the parameter's type where needed; the
     * others are injected.
     */
    @Nullable
    Object execute(@Nullable Object instance, Method method, Map<String, Object> namedParameters)
        throws DependencyInjectionFailedException;
}
