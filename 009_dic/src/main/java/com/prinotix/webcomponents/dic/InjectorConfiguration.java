/*
 * Holds a dependency-injection configuration that never changes once built: each with... method
 * returns a new InjectorConfiguration that reuses every untouched field and replaces only the one
 * it modifies, and the get... methods read those fields back. Each setting lives in an
 * ImmutableScope, which holds one root value plus one value per declared scope. Scoped writes and
 * reads throw ScopeNotFound unless withScope has registered that scope first. Factories, factory
 * classes, aliases and named parameter values are also keyed through an ImmutableMapHierarchy,
 * whose lookup tries the executable's own map, then its declaring class's map, then the top-level
 * map. Shared instances have no per-scope values.
 */
package com.prinotix.webcomponents.dic;

import com.prinotix.webcomponents.immutable.ImmutableArrayList;
import com.prinotix.webcomponents.immutable.ImmutableHashMap;
import com.prinotix.webcomponents.immutable.ImmutableList;
import com.prinotix.webcomponents.immutable.ImmutableMap;

import java.lang.reflect.Constructor;
import java.lang.reflect.Executable;
import java.util.Arrays;
import java.util.List;
import java.util.function.Function;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.inject.Provider;

@ParametersAreNonnullByDefault
@Immutable
public class InjectorConfiguration {
    /**
     * Scopes in the order withScope added them; getScopes exposes this list, while lookups check
     * scope membership through each ImmutableScope's own map.
     */
    private final ImmutableList<Class> scopes;
    /**
     * Per class, the constructors the injector may use. The root map and each scope's map are
     * separate, and getScopedConstructors joins them.
     */
    private final ImmutableScope<Class, ImmutableMap<Class, ImmutableList<Constructor>>> definedClasses;
    /**
     * Provider instances keyed by the class they produce, at top, class or executable level.
     */
    private final ImmutableScope<Class, ImmutableMapHierarchy<Class, Provider>> factories;
    /**
     * Provider classes rather than instances, keyed the same way as factories. Values are stored
     * through a raw Class cast so any Class<? extends Provider<T>> fits the declared value type.
     */
    private final ImmutableScope<Class, ImmutableMapHierarchy<Class, Class<Provider<?>>>> factoryClasses;
    /**
     * Classes registered as shared, as a plain list per scope. A class added twice appears twice.
     */
    private final ImmutableScope<Class, ImmutableList<Class>> sharedClasses;
    /**
     * Concrete instances keyed by their runtime class. The map is not split into scopes, so
     * withScope passes it through unchanged.
     */
    private final ImmutableMap<Class, Object> sharedInstances;
    /**
     * Abstract-to-implementation mappings, one implementation per key and level; a later with call
     * for the same key replaces the earlier one.
     */
    private final ImmutableScope<Class, ImmutableMapHierarchy<Class, Class>> aliases;
    /**
     * Abstract class to every implementation collected for it, in the order they were added,
     * without the class or executable levels that aliases have.
     */
    private final ImmutableScope<Class, ImmutableMap<Class, ImmutableList<Class>>> collectedAliases;
    /**
     * Values for named constructor or method parameters, keyed by parameter name and resolved
     * through the same three levels as aliases.
     */
    private final ImmutableScope<Class, ImmutableMapHierarchy<String, Object>> namedParameterValues;

    /**
     * Starts with no scopes and an empty root value in every ImmutableScope, so only the unscoped
     * with and get methods work until withScope is called.
     */
    public InjectorConfiguration() {
        scopes = new ImmutableArrayList<>();
        definedClasses = new ImmutableScope<>(new ImmutableHashMap<>());
        factories = new ImmutableScope<>(new ImmutableMapHierarchy<>());
        factoryClasses = new ImmutableScope<>(new ImmutableMapHierarchy<>());
        sharedClasses = new ImmutableScope<>(new ImmutableArrayList<>());
        sharedInstances = new ImmutableHashMap<>();
        aliases = new ImmutableScope<>(new ImmutableMapHierarchy<>());
        collectedAliases = new ImmutableScope<>(new ImmutableHashMap<>());
        namedParameterValues = new ImmutableScope<>(new ImmutableMapHierarchy<>());
    }

    /**
     * Used only by the with methods. It stores the given references as they are, so instances
     * share every field they did not change.
     */
    private InjectorConfiguration(
        ImmutableList<Class> scopes,
        ImmutableScope<Class, ImmutableMap<Class, ImmutableList<Constructor>>> definedClasses,
        ImmutableScope<Class, ImmutableMapHierarchy<Class, Provider>> factories,
        ImmutableScope<Class, ImmutableMapHierarchy<Class, Class<Provider<?>>>> factoryClasses,
        ImmutableScope<Class, ImmutableList<Class>> sharedClasses,
        ImmutableMap<Class, Object> sharedInstances,
        ImmutableScope<Class, ImmutableMapHierarchy<Class, Class>> aliases,
        ImmutableScope<Class, ImmutableMap<Class, ImmutableList<Class>>> collectedAliases,
        ImmutableScope<Class, ImmutableMapHierarchy<String, Object>> namedParameterValues
    ) {
        this.scopes = scopes;
        this.definedClasses = definedClasses;
        this.factories = factories;
        this.factoryClasses = factoryClasses;
        this.sharedClasses = sharedClasses;
        this.sharedInstances = sharedInstances;
        this.aliases = aliases;
        this.collectedAliases = collectedAliases;
        this.namedParameterValues = namedParameterValues;
    }

    private void checkScope(Class scope) {
        if (!scopes.contains(scope)) {
            throw new RuntimeException("BUG: " + scope.getSimpleName() + " has not been declared as a scope.");
        }
    }

    public InjectorConfiguration withScope(Class scope) {
        // Adds the scope to the list and stores a fresh empty value for it in each scoped field.
        // Calling this again for a declared scope stores empty values again, which drops whatever
        // was configured for it.
        return new InjectorConfiguration(
            scopes.withAdd(scope),
            definedClasses.withScopedValue(scope, new ImmutableHashMap<>()),
            factories.withScopedValue(scope, new ImmutableMapHierarchy<>()),
            factoryClasses.withScopedValue(scope, new ImmutableMapHierarchy<>()),
            sharedClasses.withScopedValue(scope, new ImmutableArrayList<>()),
            sharedInstances,
            aliases.withScopedValue(scope, new ImmutableMapHierarchy<>()),
            collectedAliases.withScopedValue(scope, new ImmutableHashMap<>()),
            namedParameterValues.withScopedValue(scope, new ImmutableMapHierarchy<>())
        );
    }

    /**
     * Replaces the root entry for the class with all of its public constructors, as
     * Class.getConstructors returns them. Constructors added earlier through
     * withDefined(Constructor) are overwritten, not merged.
     */
    public InjectorConfiguration withDefined(Class classDefinition) {
        return new InjectorConfiguration(
            scopes,
            definedClasses.withModified((value) ->
                value.withPut(
                    classDefinition,
                    new ImmutableArrayList<>(Arrays.asList(classDefinition.getConstructors()))
                )
            ),
            factories,
            factoryClasses,
            sharedClasses,
            sharedInstances,
            aliases,
            collectedAliases,
            namedParameterValues
        );
    }

    /**
     * Same as withDefined(Class) but writes to the given scope's map. An undeclared scope throws
     * ScopeNotFound from getScope inside withModified.
     */
    public InjectorConfiguration withScopedDefined(Class scope, Class classDefinition) throws ScopeNotFound {
        return new InjectorConfiguration(
            scopes,
            definedClasses.withModified(
                scope,
                (value) -> value.withPut(
                    classDefinition,
                    new ImmutableArrayList<>(Arrays.asList(classDefinition.getConstructors()))
                )
            ),
            factories,
            factoryClasses,
            sharedClasses,
            sharedInstances,
            aliases,
            collectedAliases,
            namedParameterValues
        );
    }

    /**
     * Appends one constructor to the root list of its declaring class, starting a new list when
     * the class has none. The same constructor can be appended twice, since withAdd does no check
     * here.
     */
    public InjectorConfiguration withDefined(Constructor constructorDefinition) {
        return new InjectorConfiguration(
            scopes,
            definedClasses.withModified((scopeValue) ->
                scopeValue.withCompute(
                    constructorDefinition.getDeclaringClass(),
                    (key, currentValue) -> (currentValue == null
                        ? new ImmutableArrayList<Constructor>()
                        : currentValue
                    ).withAdd(constructorDefinition)
                )
            ),
            factories,
            factoryClasses,
            sharedClasses,
            sharedInstances,
            aliases,
            collectedAliases,
            namedParameterValues
        );
    }

    /**
     * Scoped form of withDefined(Constructor). ScopeNotFound is a RuntimeException, so it can be
     * thrown here even though the signature does not declare it.
     */
    public InjectorConfiguration withScopedDefined(Class scope, Constructor constructorDefinition) {
        return new InjectorConfiguration(
            scopes,
            definedClasses.withModified(
                scope,
                (scopeValue) -> scopeValue.withCompute(
                    constructorDefinition.getDeclaringClass(),
                    (key, currentValue) -> (currentValue == null
                        ? new ImmutableArrayList<Constructor>()
                        : currentValue
                    ).withAdd(constructorDefinition)
                )
            ),
            factories,
            factoryClasses,
            sharedClasses,
            sharedInstances,
            aliases,
            collectedAliases,
            namedParameterValues
        );
    }

    /**
     * Reads only the root map and returns an empty list for an unknown class, so callers never get
     * null.
     */
    public ImmutableList<Constructor> getConstructors(Class classDefinition) {
        if (definedClasses.getRootValue().containsKey(classDefinition)) {
            return definedClasses.getRootValue().get(classDefinition);
        }
        return new ImmutableArrayList<>();
    }

    /**
     * Root constructors come first and the scope's own constructors follow. For example, root
     * [A()] and scope [A(int)] give [A(), A(int)]. The scope must be declared even when the class
     * is defined only at root.
     */
    public ImmutableList<Constructor> getScopedConstructors(Class scope, Class classDefinition) throws ScopeNotFound {
        ImmutableList<Constructor> constructors = getConstructors(classDefinition);
        ImmutableList<Constructor> scopedConstructors = definedClasses.getScope(scope).get(classDefinition);
        if (scopedConstructors != null) {
            constructors = constructors.withAddAll(scopedConstructors);
        }
        return constructors;
    }

    /**
     * Refuses a top-level factory for Injector. The per-class and per-executable overloads below
     * have no such check, which lets Injector be supplied for a single consumer as the message
     * asks.
     */
    public <T> InjectorConfiguration withFactory(Class<T> classDefinition, Provider<T> factory) {
        if (classDefinition.equals(Injector.class)) {
            throw new DependencyInjectionFailedException(
                "Cowardly refusing to define a global factory for Injector since that would lead to" +
                " a Service Locator pattern. If you need the injector, please define it on a per-class or per-method" +
                " basis."
            );
        }
        return new InjectorConfiguration(
            scopes,
            definedClasses,
            factories.withModified(
                (value) -> value.with(classDefinition, factory)
            ),
            factoryClasses,
            sharedClasses,
            sharedInstances,
            aliases,
            collectedAliases,
            namedParameterValues
        );
    }

    /**
     * Same Injector check as withFactory, but the provider goes into the top level of the given
     * scope's hierarchy.
     */
    public <T> InjectorConfiguration withScopedFactory(Class scope, Class<T> classDefinition, Provider<T> factory) {
        if (classDefinition.equals(Injector.class)) {
            throw new DependencyInjectionFailedException(
                "Cowardly refusing to define a global factory for Injector since that would lead to" +
                " a Service Locator pattern. If you need the injector, please define it on a per-class or per-method" +
                " basis."
            );
        }
        return new InjectorConfiguration(
            scopes,
            definedClasses,
            factories.withModified(
                scope,
                (value) -> value.with(classDefinition, factory)
            ),
            factoryClasses,
            sharedClasses,
            sharedInstances,
            aliases,
            collectedAliases,
            namedParameterValues
        );
    }

    /**
     * Registers a provider class instead of an instance, in factoryClasses. The raw cast only
     * satisfies the Class<Provider<?>> value type and does nothing at runtime.
     */
    public <T> InjectorConfiguration withFactory(
        Class<T> classDefinition,
        Class<? extends Provider<T>> factory
    ) {
        if (classDefinition.equals(Injector.class)) {
            throw new DependencyInjectionFailedException(
                "Cowardly refusing to define a global factory for Injector since that would lead to" +
                " a Service Locator pattern. If you need the injector, please define it on a per-class or per-method" +
                " basis."
            );
        }
        return new InjectorConfiguration(
            scopes,
            definedClasses,
            factories,
            factoryClasses.withModified(
                (value) -> value.with(classDefinition, (Class) factory)
            ),
            sharedClasses,
            sharedInstances,
            aliases,
            collectedAliases,
            namedParameterValues
        );
    }

    /**
     * Binds the provider only for dependencies requested by forClass, or by constructors and
     * methods declared in forClass, within the given scope.
     */
    public <T> InjectorConfiguration withScopedFactory(
        Class scope,
        Class forClass,
        Class<T> classDefinition,
        Provider<T> factory
    ) {
        return new InjectorConfiguration(
            scopes,
            definedClasses,
            factories.withModified(scope, (value) -> value.with(forClass, classDefinition, factory)),
            factoryClasses,
            sharedClasses,
            sharedInstances,
            aliases,
            collectedAliases,
            namedParameterValues
        );
    }

    /**
     * Root, per-class form. Lookups for other consumers fall back to the top-level entry, if there
     * is one.
     */
    public <T> InjectorConfiguration withFactory(
        Class forClass,
        Class<T> classDefinition,
        Provider<T> factory
    ) {
        return new InjectorConfiguration(
            scopes,
            definedClasses,
            factories.withModified((value) -> value.with(forClass, classDefinition, factory)),
            factoryClasses,
            sharedClasses,
            sharedInstances,
            aliases,
            collectedAliases,
            namedParameterValues
        );
    }

    /**
     * Scoped, per-class form that stores a provider class in factoryClasses.
     */
    public <T> InjectorConfiguration withScopedFactory(
        Class scope,
        Class forClass,
        Class<T> classDefinition,
        Class<? extends Provider<T>> factory
    ) {
        return new InjectorConfiguration(
            scopes,
            definedClasses,
            factories,
            factoryClasses.withModified(scope, (value) -> value.with(forClass, classDefinition, (Class) factory)),
            sharedClasses,
            sharedInstances,
            aliases,
            collectedAliases,
            namedParameterValues
        );
    }

    /**
     * Root, per-class form that stores a provider class.
     */
    public <T> InjectorConfiguration withFactory(Class forClass, Class<T> classDefinition, Class<? extends Provider<T>> factory) {
        return new InjectorConfiguration(
            scopes,
            definedClasses,
            factories,
            factoryClasses.withModified((value) -> value.with(forClass, classDefinition, (Class) factory)),
            sharedClasses,
            sharedInstances,
            aliases,
            collectedAliases,
            namedParameterValues
        );
    }

    /**
     * Binds the provider for one constructor or method in the given scope. This is the most
     * specific level and wins over class and top-level entries.
     */
    public <T> InjectorConfiguration withScopedFactory(Class scope, Executable forExecutable, Class<T> classDefinition, Provider<T> factory) {
        return new InjectorConfiguration(
            scopes,
            definedClasses,
            factories.withModified(scope, (value) -> value.with(forExecutable, classDefinition, factory)),
            factoryClasses,
            sharedClasses,
            sharedInstances,
            aliases,
            collectedAliases,
            namedParameterValues
        );
    }

    /**
     * Root, per-executable form storing a provider instance.
     */
    public <T> InjectorConfiguration withFactory(Executable forExecutable, Class<T> classDefinition, Provider<T> factory) {
        return new InjectorConfiguration(
            scopes,
            definedClasses,
            factories.withModified((value) -> value.with(forExecutable, classDefinition, factory)),
            factoryClasses,
            sharedClasses,
            sharedInstances,
            aliases,
            collectedAliases,
            namedParameterValues
        );
    }

    /**
     * Scoped, per-executable form storing a provider class.
     */
    public <T> InjectorConfiguration withScopedFactory(Class scope, Executable forExecutable, Class<T> classDefinition, Class<? extends Provider<T>> factory) {
        return new InjectorConfiguration(
            scopes,
            definedClasses,
            factories,
            factoryClasses.withModified(scope, (value) -> value.with(forExecutable, classDefinition, (Class) factory)),
            sharedClasses,
            sharedInstances,
            aliases,
            collectedAliases,
            namedParameterValues
        );
    }

    /**
     * Root, per-executable form storing a provider class.
     */
    public <T> InjectorConfiguration withFactory(Executable forExecutable, Class<T> classDefinition, Class<? extends Provider<T>> factory) {
        return new InjectorConfiguration(
            scopes,
            definedClasses,
            factories,
            factoryClasses.withModified((value) -> value.with(forExecutable, classDefinition, (Class) factory)),
            sharedClasses,
            sharedInstances,
            aliases,
            collectedAliases,
            namedParameterValues
        );
    }


    /**
     * Reads only the scope's top-level map, not the root configuration. Null means no provider was
     * set for this class in this scope.
     */
    @Nullable
    public <T> Provider<T> getScopedFactory(Class scope, Class<T> classDefinition) {
        return factories.getScope(scope).get(classDefinition);
    }

    @Nullable
    public <T> Provider<T> getFactory(Class<T> classDefinition) {
        return factories.getRootValue().get(classDefinition);
    }

    /**
     * Tries forClass's map in the scope, then the scope's top-level map. A null forClass goes
     * straight to the top level.
     */
    @Nullable
    public <T> Provider<T> getScopedFactory(Class scope, Class forClass, Class<T> classDefinition) {
        return factories.getScope(scope).get(forClass, classDefinition);
    }

    @Nullable
    public <T> Provider<T> getFactory(Class forClass, Class<T> classDefinition) {
        return factories.getRootValue().get(forClass, classDefinition);
    }

    /**
     * Tries the executable's map, then its declaring class's map, then the top level, all within
     * the scope. For example, an entry for Foo.class is found for any Foo constructor that has no
     * entry of its own.
     */
    @Nullable
    public <T> Provider<T> getScopedFactory(Class scope, @Nullable Executable forExecutable, Class<T> classDefinition) {
        return factories.getScope(scope).get(forExecutable, classDefinition);
    }

    /**
     * Same three-level fallback over the root hierarchy. A null executable reads only the top
     * level.
     */
    @Nullable
    public <T> Provider<T> getFactory(@Nullable Executable forExecutable, Class<T> classDefinition) {
        return factories.getRootValue().get(forExecutable, classDefinition);
    }



    /**
     * The double cast through raw Class turns the stored Class<Provider<?>> into the caller's
     * Class<Provider<T>>, unchecked. Correct typing relies on what the with methods stored.
     */
    @Nullable
    public <T> Class<Provider<T>> getScopedFactoryClass(Class scope, Class<T> classDefinition) {
        return (Class<Provider<T>>) (Class) factoryClasses.getScope(scope).get(classDefinition);
    }

    @Nullable
    public <T> Class<Provider<T>> getFactoryClass(Class<T> classDefinition) {
        return (Class<Provider<T>>) (Class) factoryClasses.getRootValue().get(classDefinition);
    }

    @Nullable
    public <T> Class<Provider<T>> getScopedFactoryClass(Class scope, Class forClass, Class<T> classDefinition) {
        return (Class<Provider<T>>) (Class) factoryClasses.getScope(scope).get(forClass, classDefinition);
    }

    @Nullable
    public <T> Class<Provider<T>> getFactoryClass(Class forClass, Class<T> classDefinition) {
        return (Class<Provider<T>>) (Class) factoryClasses.getRootValue().get(forClass, classDefinition);
    }

    @Nullable
    public <T> Class<Provider<T>> getScopedFactoryClass(Class scope, @Nullable Executable forExecutable, Class<T> classDefinition) {
        return (Class<Provider<T>>) (Class) factoryClasses.getScope(scope).get(forExecutable, classDefinition);
    }

    @Nullable
    public <T> Class<Provider<T>> getFactoryClass(@Nullable Executable forExecutable, Class<T> classDefinition) {
        return (Class<Provider<T>>) (Class) factoryClasses.getRootValue().get(forExecutable, classDefinition);
    }

    /**
     * Appends the class to the scope's shared list. The list is never deduplicated.
     */
    public InjectorConfiguration withScopeShared(Class scope, Class classDefinition) {
        return new InjectorConfiguration(
            scopes,
            definedClasses,
            factories,
            factoryClasses,
            sharedClasses.withModified(scope, (value) -> value.withAdd(classDefinition)),
            sharedInstances,
            aliases,
            collectedAliases,
            namedParameterValues
        );
    }

    public InjectorConfiguration withShared(Class classDefinition) {
        return new InjectorConfiguration(
            scopes,
            definedClasses,
            factories,
            factoryClasses,
            sharedClasses.withModified((value) -> value.withAdd(classDefinition)),
            sharedInstances,
            aliases,
            collectedAliases,
            namedParameterValues
        );
    }

    /**
     * Returns the scope's list on its own, without the root list, and throws ScopeNotFound for an
     * undeclared scope.
     */
    public ImmutableList<Class> getScopedSharedClasses(Class scope) {
        return sharedClasses.getScope(scope);
    }

    public ImmutableList<Class> getSharedClasses() {
        return sharedClasses.getRootValue();
    }

    /**
     * Keys the instance by instance.getClass(), its runtime class, not by any declared type. A
     * second instance of the same class takes over that key.
     */
    public<T> InjectorConfiguration withShared(T instance) {
        return new InjectorConfiguration(
            scopes, definedClasses, factories, factoryClasses,
            sharedClasses,
            sharedInstances.withPut(instance.getClass(), instance),
            aliases,
            collectedAliases,
            namedParameterValues
        );
    }

    public ImmutableMap<Class, Object> getSharedInstances() {
        return sharedInstances;
    }

    /**
     * Refuses a top-level Injector alias inside a scope. The per-class and per-executable alias
     * methods do not check this.
     */
    public<TAbstract, TImplementation extends TAbstract> InjectorConfiguration withScopedAlias(
        Class scope,
        Class<TAbstract> abstractDefinition,
        Class<TImplementation> implementationDefinition
    ) {
        if (abstractDefinition.equals(Injector.class)) {
            throw new DependencyInjectionFailedException(
                "Cowardly refusing to define a global alias for Injector since that would lead to a Service Locator" +
                " pattern. If you need the injector, please define it on a per-class or per-method basis."
            );
        }
        // The implementation replaces any earlier alias for abstractDefinition at the top level of
        // this scope.
        return new InjectorConfiguration(scopes, definedClasses, factories, factoryClasses, sharedClasses,
            sharedInstances,
            aliases
                .withModified(
                    scope,
                    (value) -> value.with(abstractDefinition, implementationDefinition)
                ),
            collectedAliases,
            namedParameterValues
        );
    }

    public<TAbstract, TImplementation extends TAbstract> InjectorConfiguration withAlias(
        Class<TAbstract> abstractDefinition,
        Class<TImplementation> implementationDefinition
    ) {
        if (abstractDefinition.equals(Injector.class)) {
            throw new DependencyInjectionFailedException(
                "Cowardly refusing to define a global alias for Injector since that would lead to a Service Locator" +
                " pattern. If you need the injector, please define it on a per-class or per-method basis."
            );
        }
        return new InjectorConfiguration(scopes, definedClasses, factories, factoryClasses, sharedClasses,
            sharedInstances,
            aliases
                .withModified(
                    (value) -> value.with(abstractDefinition, implementationDefinition)
                ),
            collectedAliases,
            namedParameterValues
        );
    }

    /**
     * Scoped alias that applies only when forClass, or an executable declared in forClass, asks
     * for the abstract type.
     */
    public<TAbstract, TImplementation extends TAbstract> InjectorConfiguration withScopedAlias(
        Class scope,
        Class forClass,
        Class<TAbstract> abstractDefinition,
        Class<TImplementation> implementationDefinition
    ) {
        return new InjectorConfiguration(scopes, definedClasses, factories, factoryClasses, sharedClasses,
            sharedInstances,
            aliases
                .withModified(
                    scope,
                    (value) -> value.with(forClass, abstractDefinition, implementationDefinition)
                ),
            collectedAliases,
            namedParameterValues
        );
    }

    public<TAbstract, TImplementation extends TAbstract> InjectorConfiguration withAlias(
        Class forClass,
        Class<TAbstract> abstractDefinition,
        Class<TImplementation> implementationDefinition
    ) {
        return new InjectorConfiguration(scopes, definedClasses, factories, factoryClasses, sharedClasses,
            sharedInstances,
            aliases
                .withModified(
                    (value) -> value.with(forClass, abstractDefinition, implementationDefinition)
                ),
            collectedAliases,
            namedParameterValues
        );
    }

    /**
     * Despite sharing the name withAlias, this overload writes to the given scope's hierarchy, at
     * the level of one executable.
     */
    public<ABS, IMPL extends ABS> InjectorConfiguration withAlias(
        Class scope,
        Executable forExecutable,
        Class<ABS> abstractDefinition,
        Class<IMPL> implementationDefinition
    ) {
        return new InjectorConfiguration(scopes, definedClasses, factories, factoryClasses, sharedClasses,
            sharedInstances,
            aliases
                .withModified(
                    scope,
                    (value) -> value.with(forExecutable, abstractDefinition, implementationDefinition)
                ),
            collectedAliases,
            namedParameterValues
        );
    }

    public<ABS, IMPL extends ABS> InjectorConfiguration withAlias(
        Executable forExecutable,
        Class<ABS> abstractDefinition,
        Class<IMPL> implementationDefinition
    ) {
        return new InjectorConfiguration(scopes, definedClasses, factories, factoryClasses, sharedClasses,
            sharedInstances,
            aliases
                .withModified(
                    (value) -> value.with(forExecutable, abstractDefinition, implementationDefinition)
                ),
            collectedAliases,
            namedParameterValues
        );
    }

    /**
     * The unchecked return type K is fixed by the caller. Null means no alias exists at the
     * scope's top level.
     */
    @Nullable
    public<T, K extends T> Class<K> getScopedAlias(Class scope, Class<T> abstractClass) {
        return aliases.getScope(scope).get(abstractClass);
    }

    @Nullable
    public<T, K extends T> Class<K> getAlias(Class<T> abstractClass) {
        return aliases.getRootValue().get(abstractClass);
    }

    @Nullable
    public<T, K extends T> Class<K> getScopedAlias(Class scope, Class forClass, Class<T> abstractClass) {
        return aliases.getScope(scope).get(forClass, abstractClass);
    }

    @Nullable
    public<T, K extends T> Class<K> getAlias(Class forClass, Class<T> abstractClass) {
        return aliases.getRootValue().get(forClass, abstractClass);
    }

    /**
     * Executable, then declaring class, then top level within the scope. A null executable checks
     * only the top level.
     */
    @Nullable
    public<T, K extends T> Class<K> getScopedAlias(Class scope, @Nullable Executable forExecutable, Class<T> abstractClass) {
        return aliases.getScope(scope).get(forExecutable, abstractClass);
    }

    /**
     * Same fallback over the root aliases.
     */
    @Nullable
    public<T, K extends T> Class<K> getAlias(@Nullable Executable forExecutable, Class<T> abstractClass) {
        return aliases.getRootValue().get(forExecutable, abstractClass);
    }

    /**
     * Makes sure a list exists for the abstract class, then stores a new list with the
     * implementation appended. Calls with B then C give [B, C], and repeating B gives [B, C, B].
     */
    public<ABS, IMPL extends ABS> InjectorConfiguration withScopedCollectedAlias(
        Class scope,
        Class<ABS> abstractDefinition,
        Class<IMPL> implementationDefinition
    ) {
        ImmutableScope<Class, ImmutableMap<Class, ImmutableList<Class>>> newCollectedAliases =
            collectedAliases.withModified(
                scope, (value) -> {
                    // After this step get(abstractDefinition) cannot return null, so the next line
                    // can call withAdd on it directly.
                    value = value.withPutIfAbsent(abstractDefinition, new ImmutableArrayList<>());
                    return value.withPut(abstractDefinition, value.get(abstractDefinition).withAdd(implementationDefinition));
                }
            );
        return new InjectorConfiguration(scopes, definedClasses,
            factories,
            factoryClasses,
            sharedClasses,
            sharedInstances,
            aliases,
            newCollectedAliases,
            namedParameterValues
        );
    }

    /**
     * Root form of the collected-alias append. It has no Injector check and no per-class or
     * per-executable variant.
     */
    public<ABS, IMPL extends ABS> InjectorConfiguration withCollectedAlias(
        Class<ABS> abstractDefinition,
        Class<IMPL> implementationDefinition
    ) {
        ImmutableScope<Class, ImmutableMap<Class, ImmutableList<Class>>> newCollectedAliases =
            collectedAliases.withModified(
                (value) -> {
                    value = value.withPutIfAbsent(abstractDefinition, new ImmutableArrayList<>());
                    return value.withPut(abstractDefinition, value.get(abstractDefinition).withAdd(implementationDefinition));
                }
            );
        return new InjectorConfiguration(scopes, definedClasses,
            factories,
            factoryClasses,
            sharedClasses,
            sharedInstances,
            aliases,
            newCollectedAliases,
            namedParameterValues
        );
    }

    /**
     * Returns an empty list when the scope has nothing collected for the class. An undeclared
     * scope still throws ScopeNotFound.
     */
    public ImmutableList<Class> getScopedCollectedAliases(Class scope, Class classDefinition) {
        if (!collectedAliases.getScope(scope).containsKey(classDefinition)) {
            return new ImmutableArrayList<>();
        }
        return collectedAliases.getScope(scope).get(classDefinition);
    }

    /**
     * Root-only lookup with the same empty-list default.
     */
    public ImmutableList<Class> getCollectedAliases(Class classDefinition) {
        if (!collectedAliases.getRootValue().containsKey(classDefinition)) {
            return new ImmutableArrayList<>();
        }
        return collectedAliases.getRootValue().get(classDefinition);
    }

    /**
     * Runs the named-parameter support check on the class before building anything. If it throws,
     * no new configuration is created.
     */
    public<T> InjectorConfiguration withScopedNamedParameterValue(
        Class scope,
        Class classDefinition,
        String parameterName,
        T value
    ) throws MissingNamedParameterSupport {
        NamedParameterSupportChecker.checkNamedParameterSupport(classDefinition);
        return new InjectorConfiguration(
            scopes,
            definedClasses,
            factories,
            factoryClasses,
            sharedClasses,
            sharedInstances,
            aliases,
            collectedAliases,
            namedParameterValues.withModified(
                scope,
                (v) -> v.with(classDefinition, parameterName, value)
            )
        );
    }

    /**
     * Root, per-class named value. A later value for the same class and name replaces the earlier
     * one.
     */
    public<T> InjectorConfiguration withNamedParameterValue(
        Class classDefinition,
        String parameterName,
        T value
    ) throws MissingNamedParameterSupport {
        NamedParameterSupportChecker.checkNamedParameterSupport(classDefinition);
        return new InjectorConfiguration(
            scopes,
            definedClasses,
            factories,
            factoryClasses,
            sharedClasses,
            sharedInstances,
            aliases,
            collectedAliases,
            namedParameterValues.withModified(
                (v) -> v.with(classDefinition, parameterName, value)
            )
        );
    }

    /**
     * Despite its name this overload writes into the given scope, at the level of one executable,
     * after checking that executable for named-parameter support.
     */
    public<T> InjectorConfiguration withNamedParameterValue(
        Class scope,
        Executable executableDefinition,
        String parameterName,
        T value
    ) throws MissingNamedParameterSupport {
        NamedParameterSupportChecker.checkNamedParameterSupport(executableDefinition);
        return new InjectorConfiguration(
            scopes,
            definedClasses,
            factories,
            factoryClasses,
            sharedClasses,
            sharedInstances,
            aliases,
            collectedAliases,
            namedParameterValues.withModified(
                scope,
                (v) -> v.with(executableDefinition, parameterName, value)
            )
        );
    }

    /**
     * Root, per-executable named value, checked the same way.
     */
    public<T> InjectorConfiguration withNamedParameterValue(
        Executable executableDefinition,
        String parameterName,
        T value
    ) throws MissingNamedParameterSupport {
        NamedParameterSupportChecker.checkNamedParameterSupport(executableDefinition);
        return new InjectorConfiguration(
            scopes,
            definedClasses,
            factories,
            factoryClasses,
            sharedClasses,
            sharedInstances,
            aliases,
            collectedAliases,
            namedParameterValues.withModified(
                (v) -> v.with(executableDefinition, parameterName, value)
            )
        );
    }

    /**
     * Looks in the class's map in the scope, then the scope's top-level map. A stored null and a
     * missing entry both return null.
     */
    @Nullable
    public Object getScopedNamedParameterValue(Class scope, @Nullable Class classDefinition, String parameterName) {
        return namedParameterValues.getScope(scope).get(classDefinition, parameterName);
    }

    @Nullable
    public Object getNamedParameterValue(@Nullable Class classDefinition, String parameterName) {
        return namedParameterValues.getRootValue().get(classDefinition, parameterName);
    }

    /**
     * Scoped lookup despite the unscoped name: executable, then declaring class, then the scope's
     * top level.
     */
    @Nullable
    public Object getNamedParameterValue(Class scope, @Nullable Executable executable, String parameterName) {
        return namedParameterValues.getScope(scope).get(executable, parameterName);
    }

    /**
     * Root lookup with the same three-level fallback. A null executable reads only the top-level
     * map.
     */
    @Nullable
    public Object getNamedParameterValue(@Nullable Executable executable, String parameterName) {
        return namedParameterValues.getRootValue().get(executable, parameterName);
    }

    /**
     * Returns the internal ImmutableList typed as List.
     */
    public List<Class> getScopes() {
        return scopes;
    }

    /**
     * Pairs one root value with a map from scope key to value. Every with method returns a new
     * instance, and getScope is the single place that enforces that a scope was declared.
     */
    private static class ImmutableScope<K, V> {
        /**
         * Value used by the unscoped configuration methods, always set by the constructors.
         */
        private final V rootValue;
        /**
         * Only keys added through withScopedValue exist here, and withScope in the outer class is
         * the only caller that adds a new key.
         */
        private final ImmutableMap<K, V> scopedValues;

        private ImmutableScope(V rootValue) {
            this.rootValue = rootValue;
            this.scopedValues = new ImmutableHashMap<>();
        }

        private ImmutableScope(V rootValue, ImmutableMap<K, V> scopedValues) {
            this.rootValue = rootValue;
            this.scopedValues = scopedValues;
        }

        /**
         * Keeps the existing scoped map and swaps in the new root value.
         */
        public ImmutableScope withRootValue(V rootValue) {
            return new ImmutableScope<K, V>(rootValue, scopedValues);
        }

        /**
         * Adds or replaces one scope's value without checking that the scope was declared, which
         * lets withScope create entries.
         */
        public ImmutableScope withScopedValue(K scope, V value) {
            return new ImmutableScope<>(rootValue, scopedValues.withPut(scope, value));
        }

        /**
         * Applies the modifier to the current root value and stores the result as the new root.
         */
        public ImmutableScope withModified(Function<V, V> modifier) {
            return withRootValue(modifier.apply(rootValue));
        }

        /**
         * Calls getScope first, so modifying an undeclared scope throws ScopeNotFound before the
         * modifier runs.
         */
        public ImmutableScope withModified(K scope, Function<V, V> modifier) throws ScopeNotFound {
            return withScopedValue(scope, modifier.apply(getScope(scope)));
        }

        public V getRootValue() {
            return rootValue;
        }

        /**
         * Uses containsKey rather than a null check, so a scope whose stored value is null is
         * still found.
         */
        public V getScope(K scope) throws ScopeNotFound {
            if (scopedValues.containsKey(scope)) {
                return scopedValues.get(scope);
            }
            throw new ScopeNotFound();
        }
    }

    /**
     * A three-level lookup: top-level entries, entries for one consuming class, and entries for
     * one constructor or method. More specific levels win, and each with method updates exactly
     * one level.
     */
    private static class ImmutableMapHierarchy<K, V> {
        private final ImmutableMap<K, V> topLevel;
        /**
         * Consuming class to its own key/value map. Maps are created on first write to that class.
         */
        private final ImmutableMap<Class, ImmutableMap<K, V>> classLevel;
        /**
         * Constructor or method to its own key/value map, checked before the declaring class's
         * map.
         */
        private final ImmutableMap<Executable, ImmutableMap<K, V>> executableLevel;

        ImmutableMapHierarchy() {
            topLevel = new ImmutableHashMap<>();
            classLevel = new ImmutableHashMap<>();
            executableLevel = new ImmutableHashMap<>();
        }

        private ImmutableMapHierarchy(
            ImmutableMap<K, V> topLevel,
            ImmutableMap<Class, ImmutableMap<K, V>> classLevel,
            ImmutableMap<Executable, ImmutableMap<K, V>> executableLevel
        ) {
            this.topLevel = topLevel;
            this.classLevel = classLevel;
            this.executableLevel = executableLevel;
        }

        /**
         * Top-level lookup, the last step of every fallback chain.
         */
        @Nullable
        V get(K key) {
            if (topLevel.containsKey(key)) {
                return topLevel.get(key);
            }
            return null;
        }

        ImmutableMapHierarchy<K, V> with(K key, V value) {
            return new ImmutableMapHierarchy<>(
                topLevel.withPut(key, value),
                classLevel,
                executableLevel
            );
        }

        /**
         * Needs both the class entry and the key inside it before it uses the class level.
         * Otherwise it falls back to the top level, and a null class goes there directly.
         */
        @Nullable
        V get(@Nullable Class classDefinition, K key) {
            if (
                classDefinition != null
                && classLevel.containsKey(classDefinition)
                && classLevel.get(classDefinition).containsKey(key)
            ) {
                return classLevel.get(classDefinition).get(key);
            }
            return get(key);
        }

        /**
         * Creates the class's map when it is absent, then stores a map with the key added. Other
         * classes and levels are carried over unchanged.
         */
        ImmutableMapHierarchy<K, V> with(Class classDefinition, K key, V value) {
            ImmutableMap<Class, ImmutableMap<K, V>> newClassLevel = classLevel
                .withPutIfAbsent(classDefinition, new ImmutableHashMap<>());
            newClassLevel = newClassLevel.withPut(classDefinition, newClassLevel.get(classDefinition).withPut(key, value));
            return new ImmutableMapHierarchy<K, V>(
                topLevel,
                newClassLevel,
                executableLevel
            );
        }

        /**
         * When the executable has no entry for the key, it falls back to its declaring class. The
         * conditional expression has type Class, so that call resolves to the class overload, not
         * this one.
         */
        @Nullable
        V get(@Nullable Executable executableDefinition, K key) {
            if (
                executableDefinition != null
                    && executableLevel.containsKey(executableDefinition)
                    && executableLevel.get(executableDefinition).containsKey(key)
            ) {
                return executableLevel.get(executableDefinition).get(key);
            }
            return get(executableDefinition == null ? null : executableDefinition.getDeclaringClass(), key);
        }

        /**
         * Same create-if-absent then put pattern as the class level, keyed by the executable.
         */
        ImmutableMapHierarchy<K, V> with(Executable executableDefinition, K key, V value) {
            ImmutableMap<Executable, ImmutableMap<K, V>> newExecutableLevel = executableLevel
                .withPutIfAbsent(executableDefinition, new ImmutableHashMap<>());
            newExecutableLevel = newExecutableLevel.withPut(executableDefinition, newExecutableLevel.get(executableDefinition).withPut(key, value));
            return new ImmutableMapHierarchy<K, V>(
                topLevel,
                classLevel,
                newExecutableLevel
            );
        }
    }

    /**
     * Unchecked exception thrown by ImmutableScope.getScope when a scope was never registered
     * through withScope.
     */
    static class ScopeNotFound extends RuntimeException {

    }
}
