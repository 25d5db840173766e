/*
 * A Future that completes when an executor terminates, then runs an optional callback and yields
 * the given service; it cannot be cancelled.
 */
package com.prinotix.webcomponents.servicepool;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
class ExecutorAwaitTerminationFuture implements Future<Service> {
  private final Service service;
  private final ExecutorService executorService;
  @Nullable
  private final Runnable onTermination;

  ExecutorAwaitTerminationFuture(
    Service service,
    ExecutorService executorService,
    @Nullable Runnable onTermination
  ) {
    this.service = service;
    this.executorService = executorService;
    this.onTermination = onTermination;
  }

  @Override
  public boolean cancel(boolean mayInterruptIfRunning) {
    return false;
  }

  @Override
  public boolean isCancelled() {
    return false;
  }

  @Override
  public boolean isDone() {
    return executorService.isTerminated();
  }

  @Override
  public Service get() throws InterruptedException {
    // Long.MAX_VALUE nanoseconds is roughly 292 years, so this waits in effect without limit.
    executorService.awaitTermination(Long.MAX_VALUE, TimeUnit.NANOSECONDS);

    if (onTermination != null) {
      onTermination.run();
    }

    return service;
  }

  @Override
  public Service get(long timeout, TimeUnit timeUnit) throws InterruptedException {
    // The result of awaitTermination is not checked. On timeout the callback still runs and the
    // service is returned, and the callback then reads the executor's actual state.
    executorService.awaitTermination(timeout, timeUnit);

    if (onTermination != null) {
      onTermination.run();
    }

    return service;
  }
}
