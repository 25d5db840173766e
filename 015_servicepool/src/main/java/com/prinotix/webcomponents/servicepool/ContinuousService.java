/*
 * Runs a long-lived Runnable as a service that counts as HEALTHY from the moment the Runnable
 * begins until it returns or throws. start() moves the status to STARTING, submits a proxy task
 * and returns a future that blocks on statusLock until the status leaves STARTING. When the
 * Runnable returns, the proxy shuts the executor down and a separate thread waits for termination
 * to set STOPPED. A RuntimeException makes the status CRASHED, or STOPPED when its cause is an
 * InterruptedException.
 */
package com.prinotix.webcomponents.servicepool;

import java.util.Collection;
import java.util.Collections;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class ContinuousService extends AbstractService {
  public ContinuousService(String name, Runnable runnable, StatusChangeListener statusChangeListener) {
    super(
      name,
      Collections.emptyList(),
      Collections.emptyList(),
      statusChangeListener,
      runnable
    );
  }

  public ContinuousService(
    String name,
    Runnable runnable,
    StatusChangeListener statusChangeListener,
    Collection<Dependency> needs,
    Collection<Dependency> provides
  ) {
    super(
      name,
      needs,
      provides,
      statusChangeListener,
      runnable
    );
  }

  @Override
  public Future<Service> start() throws ServiceAlreadyRunningException {
    synchronized (statusLock) {
      // Only STOPPED or CRASHED services may start; every other status counts as running.
      if (
        status == Status.STARTING ||
          status == Status.HEALTHY ||
          status == Status.UNHEALTHY ||
          status == Status.STOPPING
        ) {
        throw new ServiceAlreadyRunningException();
      }
      status = Status.STARTING;
      statusChangeListener.onStatusChange(this, status);

      executor.submit(new RunnableProxy());

      return new StartupFuture();
    }
  }

  /**
   * Cannot be cancelled, and is done once the status is anything but STARTING.
   */
  private class StartupFuture implements Future<Service> {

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
      synchronized (statusLock) {
        return service.getStatus() != Status.STARTING;
      }
    }

    @Override
    public Service get() throws InterruptedException, ExecutionException {
      synchronized (statusLock) {
        Status serviceStatus = service.getStatus();
        while (serviceStatus == Status.STARTING) {
          // The proxy's notify wakes this wait after it sets HEALTHY. Waiting releases statusLock,
          // so the proxy can take it meanwhile.
          statusLock.wait();
          serviceStatus = service.getStatus();
        }
        return service;
      }
    }

    @Override
    public Service get(long timeout, TimeUnit timeUnit) throws InterruptedException, ExecutionException, TimeoutException {
      synchronized (statusLock) {
        Status serviceStatus = service.getStatus();
        while (serviceStatus == Status.STARTING) {
          // Each wait lasts at most the given time, after which the status is read again.
          statusLock.wait(
            timeUnit.toMillis(timeout)
          );
          serviceStatus = service.getStatus();
        }
        return service;
      }
    }
  }

  private class RunnableProxy implements Runnable {
    private Thread executorWaitThread = null;

    @Override
    public void run() {
      // Awaiting termination inside the executor's own task would never return, because the
      // executor terminates only after this task does. A separate thread does the wait and then
      // lets updateTerminatedStatus set STOPPED.
      executorWaitThread = new Thread(() -> {
        try {
          executor.awaitTermination(Long.MAX_VALUE, TimeUnit.NANOSECONDS);
          service.updateTerminatedStatus();
        } catch (InterruptedException e) {
          executor.shutdown();
          try {
            executor.awaitTermination(1, TimeUnit.MINUTES);
          } catch (InterruptedException sub) {
            executor.shutdownNow();
          }
        }
      });

      try {
        synchronized (statusLock) {
          // Marks the service running before the Runnable starts, so start()'s future returns as
          // soon as the Runnable is under way.
          if (status == Status.STARTING) {
            status = Status.HEALTHY;
            statusChangeListener.onStatusChange(service, status);
            statusLock.notify();
          }
        }

        runnable.run();

        synchronized (statusLock) {
          status = Status.STOPPING;
          statusChangeListener.onStatusChange(service, status);
          // After shutdown, the executor terminates once this task returns, and the wait thread
          // turns that into STOPPED.
          executor.shutdown();
          executorWaitThread.start();
        }
      } catch (RuntimeException e) {
        synchronized (statusLock) {
          // shutdownNow from stop() interrupts the Runnable. A RuntimeException wrapping that
          // InterruptedException counts as a normal stop rather than a crash.
          if (e.getCause() instanceof InterruptedException) {
            status = Status.STOPPED;
          } else {
            status = Status.CRASHED;
            crashException = e;
          }
          statusChangeListener.onStatusChange(service, status);
          executor.shutdown();
          executorWaitThread.start();
        }
      }
    }

    @Override
    public void finalize() {
      if (executorWaitThread != null) {
        executorWaitThread.interrupt();
      }
    }
  }
}
