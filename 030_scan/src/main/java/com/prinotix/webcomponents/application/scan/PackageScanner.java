package com.prinotix.webcomponents.application.scan;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.ParametersAreNonnullByDefault;

import io.github.classgraph.ClassGraph;
import io.github.classgraph.ScanResult;

/**
 * Finds the classes of packages, for the modules that take packages.
 */
@ParametersAreNonnullByDefault
public final class PackageScanner {
    private PackageScanner() {
    }

    /**
     * The classes of the packages and of the packages below them, loaded.
     */
    public static List<Class<?>> getClasses(Package... packages) {
        // ClassGraph scans the whole class path when no package is accepted.
        if (packages.length == 0) {
            return List.of();
        }
        String[] packageNames = Arrays.stream(packages).map(Package::getName).toArray(String[]::new);
        try (ScanResult scanResult = new ClassGraph().enableClassInfo().acceptPackages(packageNames).scan()) {
            return scanResult.getAllClasses().loadClasses();
        }
    }

    /**
     * The public methods of the packages' classes that carry the annotation.
     */
    public static List<Method> getAnnotatedMethods(Class<? extends Annotation> annotation, Package... packages) {
        return getClasses(packages).stream()
            .flatMap(classDefinition -> Arrays.stream(classDefinition.getMethods()))
            .filter(method -> method.isAnnotationPresent(annotation))
            .collect(Collectors.toList());
    }
}
