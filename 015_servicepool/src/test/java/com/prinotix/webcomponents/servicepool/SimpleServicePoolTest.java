package com.prinotix.webcomponents.servicepool;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Future;

import org.junit.jupiter.api.Test;

class SimpleServicePoolTest {
    private final List<String> events = new CopyOnWriteArrayList<>();

    private ServiceFactory database(Runnable body) {
        return listener -> new StartupService("database", body, listener,
            List.of(), List.of(new Service.Dependency("database")));
    }

    private ServiceFactory cache(boolean startFails) {
        return listener -> new Service() {
            private Status status = Status.STOPPED;

            public String getName() {
                return "cache";
            }

            public Collection<Dependency> getNeeds() {
                return List.of(new Dependency("database"));
            }

            public Future<Service> start() {
                if (startFails) {
                    return CompletableFuture.failedFuture(new IllegalStateException("no cache"));
                }
                status = Status.HEALTHY;
                return CompletableFuture.completedFuture(this);
            }

            public Future<Service> stop() {
                return CompletableFuture.failedFuture(new IllegalStateException("cache hangs"));
            }

            public Status getStatus() {
                return status;
            }

            public Exception getCrashException() {
                return null;
            }
        };
    }

    private final ServiceFactory web = listener -> new ContinuousService("web", () -> events.add("web"), listener,
        List.of(new Service.Dependency("database")), List.of());

    @Test
    void startsInDependencyOrderAndStopsWhenAContinuousServiceEnds() {
        // Listed dependent first, so only the dependency decides the order.
        SimpleServicePool pool = new SimpleServicePool(List.of(web, database(() -> events.add("database"))), null);
        pool.run();
        assertEquals(List.of("database", "web"), events);
        pool.getServices().stream().filter(service -> service.getName().equals("database"))
            .forEach(service -> assertEquals(Service.Status.STOPPED, service.getStatus()));
    }

    @Test
    void crashingServiceFailsThePoolAndSkipsLaterTiers() {
        SimpleServicePool pool = new SimpleServicePool(List.of(web, database(() -> {
            throw new IllegalStateException("no database");
        })), null);
        RuntimeException exception = assertThrows(RuntimeException.class, pool::run);
        assertEquals("At least one service exited with a crash.", exception.getMessage());
        assertEquals(List.of(), events);
    }

    @Test
    void failedStartOrStopStillStopsTheLowerTier() {
        for (boolean startFails : new boolean[]{true, false}) {
            SimpleServicePool pool = new SimpleServicePool(List.of(web, cache(startFails), database(() -> { })), null);
            assertThrows(RuntimeException.class, pool::run);
            pool.getServices().stream().filter(service -> service.getName().equals("database"))
                .forEach(service -> assertEquals(Service.Status.STOPPED, service.getStatus()));
        }
    }

    @Test
    void missingDependencyFails() {
        assertThrows(RuntimeException.class, () -> new SimpleServicePool(List.of(web), null));
    }
}
