/*
 * Wraps a task's Future so that it yields a Service. Cancel and done checks pass straight through,
 * while each get waits for the task, runs an optional callback and returns the given service
 * instead of the task's result.
 */
package com.prinotix.webcomponents.servicepool;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
class ProxyFuture implements Future<Service> {
  private final Future future;
  private final Service service;
  @Nullable
  private final Runnable onFinish;

  ProxyFuture(
    Future future,
    Service service,
    @Nullable Runnable onFinish
  ) {
    this.future = future;
    this.service = service;
    this.onFinish = onFinish;
  }

  @Override
  public boolean cancel(boolean mayInterruptIfRunning) {
    return future.cancel(mayInterruptIfRunning);
  }

  @Override
  public boolean isCancelled() {
    return future.isCancelled();
  }

  @Override
  public boolean isDone() {
    return future.isDone();
  }

  @Override
  public Service get() throws InterruptedException, ExecutionException {
    // If the task failed, was cancelled or timed out, the exception from get propagates and
    // onFinish does not run.
    future.get();

    if (onFinish != null) {
      onFinish.run();
    }

    return service;
  }

  @Override
  public Service get(long timeout, TimeUnit timeUnit) throws InterruptedException, ExecutionException, TimeoutException {
    future.get(timeout, timeUnit);

    if (onFinish != null) {
      onFinish.run();
    }

    return service;
  }
}
