package com.prinotix.webcomponents.dic.jit;

import com.prinotix.webcomponents.dic.DependencyInjectionFailedException;
import com.prinotix.webcomponents.dic.Injector;
import com.prinotix.webcomponents.dic.InjectorConfiguration;
import com.prinotix.webcomponents.dic.InjectorFactory;
import com.prinotix.webcomponents.dic.TargetAwareProvider;
import com.prinotix.webcomponents.immutable.ImmutableArrayList;
import com.prinotix.webcomponents.typeconverter.TypeConverterChain;

import java.lang.reflect.Constructor;
import java.lang.reflect.Executable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Parameter;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.inject.Provider;

import org.slf4j.Logger;

/**
 * Builds objects just in time, when they are asked for, from an InjectorConfiguration.
 *
 * A value for a parameter is looked up in this order: a named parameter value, a factory
 * (Provider instance), a factory class (Provider class), an alias, the collected aliases for a
 * List or Collection parameter, and last an instance of the parameter's own type. Each lookup
 * takes the executable's entry first, then its class's, then the top level's. An instance of a
 * type is a shared instance, the one instance of a shared class, or one built with a defined
 * constructor; of several constructors, the one with the most parameters that can all be given is
 * used. A @Nullable parameter that nothing gives is null.
 */
@ParametersAreNonnullByDefault
public class JITInjector implements Injector {
    private final InjectorConfiguration configuration;
    private final Logger logger;
    private final TypeConverterChain typeConverterChain;
    private final Map<Class, Object> sharedClassInstances = new HashMap<>();

    public JITInjector(InjectorConfiguration configuration, Logger logger, TypeConverterChain typeConverterChain) {
        // The injector is handed only to InjectorFactory, which gives it where it is configured.
        this.configuration = configuration
            .withDefined(InjectorFactory.class)
            .withFactory(InjectorFactory.class, Injector.class, () -> this);
        this.logger = logger;
        this.typeConverterChain = typeConverterChain;
    }

    @Override
    public <T> T get(Class<T> classDefinition) throws DependencyInjectionFailedException {
        T instance = resolve(classDefinition, null, null, classDefinition);
        if (instance == null) {
            throw new DependencyInjectionFailedException("Cannot build " + classDefinition.getName() + ": " + noValue(classDefinition));
        }
        return instance;
    }

    @Override
    @Nullable
    public Object execute(@Nullable Object instance, Method method, Map<String, Object> namedParameters)
        throws DependencyInjectionFailedException {
        return invoke(method, method.getDeclaringClass(), namedParameters, instance);
    }

    private String noValue(Class classDefinition) {
        return "no factory, alias, shared instance or defined constructor for " + classDefinition.getName();
    }

    /**
     * Gives the value for the type, with the lookups of the executable (or the class, or the top
     * level where they are null), or null when nothing gives one.
     */
    @Nullable
    @SuppressWarnings("unchecked")
    private <T> T resolve(Class<T> type, @Nullable Executable forExecutable, @Nullable Class forClass, Type genericType) {
        Provider<T> factory = forExecutable != null ? configuration.getFactory(forExecutable, type) : configuration.getFactory(type);
        if (factory == null) {
            Class<Provider<T>> factoryClass = forExecutable != null
                ? configuration.getFactoryClass(forExecutable, type)
                : configuration.getFactoryClass(type);
            if (factoryClass != null) {
                factory = get(factoryClass);
            }
        }
        if (factory != null) {
            return factory instanceof TargetAwareProvider ? ((TargetAwareProvider<T>) factory).get(forClass) : factory.get();
        }

        Class<? extends T> alias = forExecutable != null ? configuration.getAlias(forExecutable, type) : configuration.getAlias(type);
        if (alias != null && !alias.equals(type)) {
            return resolve(alias, null, null, alias);
        }

        if ((type.equals(List.class) || type.equals(Collection.class)) && genericType instanceof ParameterizedType) {
            Type elementType = ((ParameterizedType) genericType).getActualTypeArguments()[0];
            if (elementType instanceof Class) {
                List<Object> elements = new ArrayList<>();
                for (Class implementation : configuration.getCollectedAliases((Class) elementType)) {
                    elements.add(get(implementation));
                }
                return (T) new ImmutableArrayList<>(elements);
            }
        }

        return build(type);
    }

    @Nullable
    @SuppressWarnings("unchecked")
    private <T> T build(Class<T> type) {
        if (configuration.getSharedInstances().containsKey(type)) {
            return (T) configuration.getSharedInstances().get(type);
        }
        if (configuration.getSharedClasses().contains(type)) {
            synchronized (sharedClassInstances) {
                if (!sharedClassInstances.containsKey(type)) {
                    T instance = construct(type);
                    if (instance != null) {
                        sharedClassInstances.put(type, instance);
                    }
                }
                return (T) sharedClassInstances.get(type);
            }
        }
        return construct(type);
    }

    @Nullable
    @SuppressWarnings("unchecked")
    private <T> T construct(Class<T> type) {
        List<Constructor> constructors = new ArrayList<>(configuration.getConstructors(type));
        if (constructors.isEmpty()) {
            return null;
        }
        constructors.sort(Comparator.comparingInt(constructor -> -constructor.getParameterCount()));
        DependencyInjectionFailedException firstFailure = null;
        for (Constructor constructor : constructors) {
            try {
                if (logger.isTraceEnabled()) {
                    logger.trace("Building " + type.getName() + " with " + constructor);
                }
                return (T) invoke(constructor, type, Map.of(), null);
            } catch (DependencyInjectionFailedException e) {
                if (firstFailure == null) {
                    firstFailure = e;
                }
            }
        }
        throw firstFailure;
    }

    /**
     * Calls a constructor (instance is then ignored) or a method with the values for its
     * parameters.
     */
    @Nullable
    private Object invoke(Executable executable, Class forClass, Map<String, Object> namedParameters, @Nullable Object instance) {
        Parameter[] parameters = executable.getParameters();
        Object[] values = new Object[parameters.length];
        for (int i = 0; i < parameters.length; i++) {
            values[i] = parameterValue(parameters[i], executable, forClass, namedParameters);
        }
        try {
            if (executable instanceof Constructor) {
                return ((Constructor) executable).newInstance(values);
            }
            return ((Method) executable).invoke(instance, values);
        } catch (InvocationTargetException e) {
            if (e.getCause() instanceof RuntimeException) {
                throw (RuntimeException) e.getCause();
            }
            throw failure(executable + " failed: " + e.getCause(), e.getCause());
        } catch (InstantiationException | IllegalAccessException e) {
            throw failure("Cannot call " + executable + ": " + e.getMessage(), e);
        }
    }

    @Nullable
    private Object parameterValue(Parameter parameter, Executable executable, Class forClass, Map<String, Object> namedParameters) {
        Class type = parameter.getType();
        Object value = namedParameters.containsKey(parameter.getName())
            ? namedParameters.get(parameter.getName())
            : configuration.getNamedParameterValue(executable, parameter.getName());
        if (value != null) {
            return type.isInstance(value) ? value : typeConverterChain.convert(value, type);
        }
        value = resolve(type, executable, forClass, parameter.getParameterizedType());
        if (value == null && !parameter.isAnnotationPresent(Nullable.class)) {
            throw new DependencyInjectionFailedException(
                "Cannot build " + forClass.getName() + ": parameter " + parameter.getName() + " of " + executable
                    + " has " + noValue(type)
            );
        }
        return value;
    }

    private DependencyInjectionFailedException failure(String message, Throwable cause) {
        DependencyInjectionFailedException exception = new DependencyInjectionFailedException(message);
        exception.initCause(cause);
        return exception;
    }
}
