/*
 * Base for pool services: each instance runs its Runnable on one single-thread executor and keeps
 * a Status guarded by statusLock. Subclasses supply start(). stop() interrupts the executor, and
 * both stop() and getStatus() derive STOPPING or STOPPED from the executor's shutdown state,
 * calling the StatusChangeListener on each change while statusLock is held. That derivation never
 * replaces a CRASHED status.
 */
package com.prinotix.webcomponents.servicepool;

import java.util.Collection;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
abstract class AbstractService implements Service {
  protected final Object statusLock = new Object();
  protected final StatusChangeListener statusChangeListener;
  protected final ExecutorService executor = Executors.newSingleThreadExecutor();
  protected final Runnable runnable;
  private final String name;
  private final Collection<Dependency> needs;
  private final Collection<Dependency> provides;
  protected Status status = Status.STOPPED;
  protected Exception crashException = null;

  /**
   * Lets inner classes of subclasses refer to the enclosing service and hand it to listeners and
   * futures.
   */
  protected AbstractService service = this;

  public AbstractService(
    String name,
    Collection<Dependency> needs,
    Collection<Dependency> provides,
    StatusChangeListener statusChangeListener,
    Runnable runnable
  ) {
    this.name = name;
    this.needs = needs;
    this.provides = provides;
    this.statusChangeListener = statusChangeListener;
    this.runnable = runnable;
  }

  @Override
  public String getName() {
    return name;
  }

  @Override
  public Collection<Dependency> getNeeds() {
    return needs;
  }

  @Override
  public Collection<Dependency> getProvides() {
    return provides;
  }

  /**
   * Example: a HEALTHY service whose executor is shut down while its task still runs becomes
   * STOPPING. Once the task returns and the executor is terminated, it becomes STOPPED. Each move
   * fires the listener once.
   */
  protected void updateTerminatedStatus() {
    synchronized (statusLock) {
      if (executor.isTerminated()) {
        if (status != Status.CRASHED && status != Status.STOPPED) {
          status = Status.STOPPED;
          statusChangeListener.onStatusChange(this, status);
        }
      } else if (executor.isShutdown()) {
        if (status != Status.CRASHED && status != Status.STOPPING) {
          status = Status.STOPPING;
          statusChangeListener.onStatusChange(this, status);
        }
      }
    }
  }

  @Override
  public Future<Service> stop() throws ServiceNotRunningException {
    synchronized (statusLock) {
      if (status == Status.STOPPED) {
        throw new ServiceNotRunningException();
      }

      // shutdownNow interrupts the running task. The returned future then waits for termination
      // and reruns the status derivation, so a non-crashed service ends as STOPPED.
      executor.shutdownNow();
      updateTerminatedStatus();

      return new ExecutorAwaitTerminationFuture(
        this,
        executor,
        service::updateTerminatedStatus
      );
    }
  }

  @Override
  public Status getStatus() {
    updateTerminatedStatus();
    return status;
  }

  @Override
  @Nullable
  public Exception getCrashException() {
    return crashException;
  }
}
