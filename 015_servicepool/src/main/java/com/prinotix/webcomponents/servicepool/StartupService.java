/*
 * Runs a one-shot Runnable as a service that becomes HEALTHY only after the Runnable returns, or
 * CRASHED if it throws a RuntimeException. start() submits a proxy task and returns a ProxyFuture
 * that waits for that task and then reruns updateTerminatedStatus. The executor is not shut down
 * after the task, so the status stays HEALTHY until stop() is called.
 */
package com.prinotix.webcomponents.servicepool;

import java.util.Collection;
import java.util.Collections;
import java.util.concurrent.Future;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class StartupService extends AbstractService {
  public StartupService(String name, Runnable runnable, StatusChangeListener statusChangeListener) {
    super(
      name,
      Collections.emptyList(),
      Collections.emptyList(),
      statusChangeListener,
      runnable
    );
  }

  public StartupService(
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
      // As in ContinuousService, only STOPPED or CRASHED services may start.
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

      Future<?> executorFuture = executor.submit(new RunnableProxy());

      return new ProxyFuture(
        executorFuture,
        service,
        service::updateTerminatedStatus
      );
    }
  }

  private class RunnableProxy implements Runnable {
    @Override
    public void run() {
      try {
        runnable.run();
        synchronized (statusLock) {
          // The status is checked first because stop() may have moved it to STOPPING or STOPPED
          // while the Runnable ran. A Runnable that finishes afterwards then does not mark the
          // service HEALTHY.
          if (status == Status.STARTING) {
            status = Status.HEALTHY;
            statusChangeListener.onStatusChange(service, status);
          }
        }
      } catch (RuntimeException e) {
        synchronized (statusLock) {
          // Likewise, an exception after stop() leaves the stop status in place instead of
          // recording a crash.
          if (status == Status.STARTING) {
            status = Status.CRASHED;
            crashException = e;
            statusChangeListener.onStatusChange(service, status);
          }
        }
      }
    }
  }
}
