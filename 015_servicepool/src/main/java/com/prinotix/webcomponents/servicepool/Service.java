/*
 * Defines the contract the pool drives: a named unit with start and stop returning futures, a
 * Status, an optional crash exception, and the dependency names it needs and provides, matched by
 * name.
 */
package com.prinotix.webcomponents.servicepool;

import java.util.Collection;
import java.util.Collections;
import java.util.concurrent.Future;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public interface Service {
  /**
   * By default a service neither needs nor provides anything, so the pool adds no dependency edges
   * for it.
   */
  default Collection<Dependency> getNeeds() {
    return Collections.emptyList();
  }

  default Collection<Dependency> getProvides() {
    return Collections.emptyList();
  }

  String getName();

  Future<Service> start() throws ServiceAlreadyRunningException;

  Future<Service> stop() throws ServiceNotRunningException;

  Status getStatus();

  @Nullable
  Exception getCrashException();

  enum Status {
    STOPPED,
    STARTING,
    UNHEALTHY,
    HEALTHY,
    STOPPING,
    CRASHED
  }

  class Dependency {
    private final String name;
    private final boolean optional;

    public Dependency(String name) {
      this.name = name;
      this.optional = false;
    }

    public Dependency(String name, boolean optional) {
      this.name = name;
      this.optional = optional;
    }

    public Dependency(
      Class classDefinition
    ) {
      // A class-based dependency is named by the class's getName, so a need and a provide match
      // when both use the same class.
      this.name = classDefinition.getName();
      this.optional = false;
    }

    public Dependency(
      Class classDefinition,
      boolean optional
    ) {
      this.name = classDefinition.getName();
      this.optional = optional;
    }

    String getName() {
      return name;
    }

    public boolean isOptional() {
      return optional;
    }
  }

  class ServiceAlreadyRunningException extends RuntimeException {}
  class ServiceNotRunningException extends RuntimeException {}
}
