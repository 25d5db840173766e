package com.prinotix.webcomponents.application.scan;

import java.util.Arrays;
import java.util.List;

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
}
