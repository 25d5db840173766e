/*
 * Builds services from factories, orders them into startup tiers from their needs and provides,
 * and runs them as one unit. run() starts each tier in turn, waiting up to 30 seconds per service,
 * while a monitor task on its own executor checks running services every 10 seconds or when woken.
 * The monitor ends when a running service is not HEALTHY, when the listener sees STOPPING, STOPPED
 * or CRASHED, or when a start fails. run() then stops all tiers in reverse order and rethrows a
 * recorded failure or reports a crash. runningServices and the wakeups share serviceStatusLock.
 */
package com.prinotix.webcomponents.servicepool;

import com.prinotix.webcomponents.graph.DirectedGraph;
import com.prinotix.webcomponents.graph.Graph;
import com.prinotix.webcomponents.graph.TopologicSorter;
import com.prinotix.webcomponents.immutable.ImmutableArrayList;
import com.prinotix.webcomponents.immutable.ImmutableList;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.stream.Collectors;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

import org.slf4j.Logger;

@ParametersAreNonnullByDefault
public class SimpleServicePool implements Runnable {
  private final ServiceStatusChangeListener statusChangeListener = new ServiceStatusChangeListener();
  private final List<Service> services;
  /**
   * Holds the services whose start future completed. It is replaced by a new immutable list under
   * serviceStatusLock, so the monitor can iterate a snapshot without holding the lock.
   */
  private ImmutableList<Service> runningServices;
  private final Logger logger;
  private final Object serviceStatusLock = new Object();
  private final ImmutableList<ImmutableList<Service>> startupTiers;
  private final ExecutorService monitorExecutor = Executors.newSingleThreadExecutor();
  private Future<?> monitorThread = null;
  @Nullable
  private volatile RuntimeException failure = null;

  public SimpleServicePool(
    List<ServiceFactory> serviceFactories,
    @Nullable Logger logger
  ) {
    // Every service gets the pool's own listener, which is how status changes reach the monitor.
    services = serviceFactories
      .stream()
      .map(
        serviceFactory -> serviceFactory.create(statusChangeListener)
      )
      .collect(Collectors.toList());

    runningServices = new ImmutableArrayList<>();

    this.logger = logger;

    // Collectors.toMap throws IllegalStateException if a factory returns an instance equal to one
    // already created.
    Map<Service, Graph.Node<Service>> serviceNodeMap = services
      .stream()
      .collect(Collectors.toMap(
        service -> service,
        Graph.Node::new
      ));

    Map<String, Service> serviceAliases = new HashMap<>();
    // When two services provide the same name, the later one in factory order wins, since put
    // overwrites.
    services.forEach(service -> service.getProvides().forEach(provides -> serviceAliases.put(provides.getName(), service)));

    List<DirectedGraph.Edge<Service>> edges = new ArrayList<>();
    services.forEach(service -> service.getNeeds().forEach(needs -> {
      if (!serviceAliases.containsKey(needs.getName())) {
        if (!needs.isOptional()) {
          // Example: a need named "db" with no provider throws here, unless it is optional, in
          // which case it adds no edge.
          throw new RuntimeException("Unsatisfied dependency: " + needs.getName());
        }
      } else {
        Service serviceNeeded = serviceAliases.get(needs.getName());
        // Edges point from the providing service's node to the needing service's node.
        edges.add(new DirectedGraph.Edge<>(
          serviceNodeMap.get(serviceNeeded),
          serviceNodeMap.get(service)
        ));
      }
    }));

    DirectedGraph<Service> dependencies = new DirectedGraph<>(
      serviceNodeMap.values(),
      edges
    );
    // Each tier is a group of nodes. Tiers are started one after another, and the services within
    // a tier in parallel.
    ImmutableList<ImmutableList<Graph.Node<Service>>> startupOrder = new TopologicSorter()
      .topologicSort(dependencies);

    if (logger != null) {
      if (logger.isTraceEnabled()) {
        String startupDescription = startupOrder
          .stream()
          .map(tier -> "[" + tier.stream().map(node -> node.getValue().getName()).collect(Collectors.joining(", ")) + "]")
          .collect(Collectors.joining(" -> "));
        logger.trace("Determined service pool startup sequence: " + startupDescription  );
      }
    }

    startupTiers = new ImmutableArrayList<>(startupOrder
      .stream()
      .map(
        tier -> new ImmutableArrayList<>(
          tier
            .stream()
            .map(Graph.Node::getValue)
            .collect(Collectors.toList())
        )
      )
      .collect(Collectors.toList())
    );
  }

  private void startTier(List<Service> tier) {
    // All services of the tier are started first so they come up concurrently; only then are their
    // futures awaited.
    List<Future<Service>> startFutures = tier
      .parallelStream()
      .map(service -> {
        if (logger != null && logger.isInfoEnabled()) {
          logger.info("Starting service " + service.getName() + "...");
        }
        return service.start();
      })
      .collect(Collectors.toList());
    startFutures
      .parallelStream()
      .forEach(future -> {
        try {
          // Allows 30 seconds per service. A timeout, interrupt or failure ends the monitor, so no
          // later tier starts, and is rethrown as RuntimeException once every tier has stopped.
          Service service = future.get(30, TimeUnit.SECONDS);
          // Read before taking the pool's lock, as in the monitor.
          Service.Status status = service.getStatus();
          synchronized (serviceStatusLock) {
            if (logger != null && logger.isInfoEnabled()) {
              if (status != Service.Status.HEALTHY) {
                logger.info("Service " + service.getName() + " failed to start.");
              } else {
                logger.info("Service " + service.getName() + " is now running.");
              }
            }
            // A service is recorded even when it did not reach HEALTHY, so the monitor's next pass
            // sees it and ends the run. notifyAll wakes the monitor for that pass at once.
            runningServices = runningServices.withAdd(service);
            serviceStatusLock.notifyAll();
          }
        } catch (InterruptedException | ExecutionException | TimeoutException e) {
          failure = new RuntimeException(e.getMessage(), e);
          // Cancelling the monitor makes run() skip the remaining tiers and go straight to
          // shutdown.
          monitorThread.cancel(true);
          monitorExecutor.shutdown();
        }
      });
  }

  private void stopTier(List<Service> tier) {
    List<Future<Service>> stopFutures = tier
      .stream()
      .map(service -> {
        Service.Status serviceStatus = service.getStatus();
        // A STOPPING service is already ending, and STOPPED or CRASHED ones have nothing to stop,
        // so they skip stop().
        if (serviceStatus.equals(Service.Status.STARTING) || serviceStatus.equals(Service.Status.HEALTHY) || serviceStatus.equals(Service.Status.UNHEALTHY)) {
          if (logger != null && logger.isInfoEnabled()) {
            logger.info("Stopping service " + service.getName() + "...");
          }
          try {
            return service.stop();
          } catch (Service.ServiceNotRunningException e) {
            if (logger != null && logger.isInfoEnabled()) {
              logger.info("Service " + service.getName() + " is not running.");
            }
          }
        }
        // Services not stopped here are wrapped in an EmptyFuture so they also go through the
        // removal step below.
        return new EmptyFuture<>(service);
      })
      .collect(Collectors.toList());
    stopFutures
      .parallelStream()
      .forEach(future -> {
        try {
          Service service = future.get(30, TimeUnit.SECONDS);
          synchronized (serviceStatusLock) {
            runningServices = runningServices.withRemove(service);
          }
        } catch (InterruptedException | ExecutionException | TimeoutException e) {
          // The lower tiers are still stopped; the failure is rethrown once they are.
          failure = new RuntimeException(e.getMessage(), e);
        }
      });
  }

  @Override
  public void run() {
    if (logger != null && logger.isInfoEnabled()) {
      logger.info("Commencing service pool startup...");
    }

    // The monitor's future doubles as the pool's stop signal: once it is done or cancelled, no
    // further tier starts.
    monitorThread = monitorExecutor.submit(new ServiceMonitor());

    for (int i = 0; i < startupTiers.size(); i++) {
      if (!monitorThread.isDone()) {
        if (logger != null && logger.isTraceEnabled()) {
          logger.trace("Starting service tier " + i + "...");
        }
        startTier(startupTiers.get(i));
      } else {
        if (logger != null && logger.isTraceEnabled()) {
          logger.trace("Not starting service tier " + i + " because the previous tier failed to start...");
        }
      }
    }

    if (logger != null && logger.isInfoEnabled()) {
      if (!monitorThread.isDone()) {
        logger.info("Service pool startup complete.");
      } else {
        logger.warn("Service pool startup failed.");
      }
    }

    try {
      // Blocks for the pool's whole running life. The listener, startTier or the monitor itself
      // normally cancels this future, so CancellationException is the usual way out of this wait.
      monitorThread.get();
    } catch (InterruptedException | ExecutionException | CancellationException e) {
      monitorThread.cancel(true);
      monitorExecutor.shutdown();
      try {
        monitorExecutor.awaitTermination(1, TimeUnit.MINUTES);
      } catch (InterruptedException ex) {
        // Nothing to do.
      }
      // shutdownNow interrupts the monitor thread if it is still inside its wait after the
      // one-minute grace period.
      monitorExecutor.shutdownNow();
    }

    if (logger != null && logger.isInfoEnabled()) {
      logger.info("Commencing service pool shutdown.");
    }

    // Reverse tier order stops consumers before the services they depend on.
    for (int i = startupTiers.size() - 1; i >= 0; i--) {
      stopTier(startupTiers.get(i));
    }

    // From here on, the listener skips its cancel step for any later status change.
    monitorThread = null;

    if (logger != null && logger.isInfoEnabled()) {
      logger.info("Service pool shutdown complete.");
    }

    // A failed start or stop, or a crash, is reported only after every tier has been stopped.
    if (failure != null) {
      throw failure;
    }
    for(Service service: services) {
      // Example: a ContinuousService whose Runnable threw a RuntimeException not caused by an
      // interrupt stays CRASHED through stopTier and makes run() throw here.
      if (service.getStatus().equals(Service.Status.CRASHED)) {
        throw new RuntimeException("At least one service exited with a crash.");
      }
    }
  }

  public Collection<Service> getServices() {
    return services;
  }

  private class ServiceStatusChangeListener implements StatusChangeListener {
    @Override
    public void onStatusChange(Service service, Service.Status status) {
      synchronized (serviceStatusLock) {
        if (logger != null && logger.isInfoEnabled()) {
          logger.info("Service " + service.getName() + " changed status to " + status.toString());
        }
        // Any of these statuses means a service has left its running state, which ends the monitor
        // and with it the pool's run.
        if (
          status == Service.Status.STOPPING ||
          status == Service.Status.STOPPED ||
          status == Service.Status.CRASHED
          ) {
          // The check skips the cancel before run() has submitted the monitor, after run() has
          // cleared it, and once the monitor is already done, as during shutdown.
          if (monitorThread != null && !monitorThread.isDone()) {
            monitorThread.cancel(true);
            monitorExecutor.shutdown();
          }
        }
        // Wakes the monitor's timed wait so it rechecks statuses without waiting the full 10
        // seconds.
        serviceStatusLock.notifyAll();
      }
    }
  }

  class ServiceMonitor implements Runnable {
    @Override
    public void run() {
      boolean finished = false;
      do {
        ImmutableList<Service> services;
        synchronized (serviceStatusLock) {
          services = runningServices;
        }
        // Statuses are read outside the pool's lock, since a service calls the listener while it
        // holds its own lock. runningServices stays empty until the first start completes, so
        // monitorThread has been assigned before it is read here.
        services.parallelStream().forEach(service -> {
          // UNHEALTHY and STARTING end the monitor just as CRASHED does; anything but HEALTHY
          // counts.
          Service.Status serviceStatus = service.getStatus();
          if (serviceStatus != Service.Status.HEALTHY) {
            if (logger != null && logger.isWarnEnabled()) {
              Exception crashException = null;
              if (serviceStatus.equals(Service.Status.CRASHED)) {
                crashException = service.getCrashException();
                if (crashException != null) {
                  logger.warn(
                    "Service " + service.getName() + " is in status "
                      + serviceStatus + ", stopping monitor, crash exception: "
                      + crashException.getMessage(),
                    crashException
                  );
                }
              }
              if (crashException == null) {
                logger.warn(
                  "Service " + service.getName() + " is in status "
                    + serviceStatus + ", stopping monitor, crash exception not available."
                );
              }
            }
            // cancel(true) interrupts the monitor's executor thread, whichever thread runs this
            // lambda. The wait below then throws InterruptedException at once, and the loop ends.
            monitorThread.cancel(true);
            monitorExecutor.shutdown();
          }
        });
        synchronized (serviceStatusLock) {
          try {
            // Rechecks at least every 10 seconds; notifyAll from the listener or startTier wakes
            // it sooner.
            serviceStatusLock.wait(10000);
          } catch (InterruptedException e) {
            if (logger != null && logger.isInfoEnabled()) {
              logger.info("Service monitor received interrupt, terminating monitor.");
            }
            finished = true;
          }
        }
      } while (!finished);
    }
  }
}
