package com.prinotix.webcomponents.application;

import com.prinotix.webcomponents.immutable.ImmutableArrayList;
import com.prinotix.webcomponents.immutable.ImmutableList;

import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.ParametersAreNonnullByDefault;

/**
 * The loaded modules that a module's required types name.
 */
@ParametersAreNonnullByDefault
public class ModuleList {
    private final ImmutableList<Module> modules;

    public ModuleList(List<Module> modules) {
        this.modules = new ImmutableArrayList<>(modules);
    }

    /**
     * The first module of the type.
     */
    public <T> T getModule(Class<T> moduleType) {
        List<T> matching = getModules(moduleType);
        if (matching.isEmpty()) {
            throw new IllegalArgumentException("No module of type " + moduleType.getName() + " in the list.");
        }
        return matching.get(0);
    }

    /**
     * All modules of the type, in load order.
     */
    public <T> List<T> getModules(Class<T> moduleType) {
        return modules.stream().filter(moduleType::isInstance).map(moduleType::cast).collect(Collectors.toList());
    }
}
