/*
 * Tests JITInjector over a small graph of vehicle classes that goes through each lookup the
 * injector makes: named values converted from text, factory instances and factory classes,
 * target-aware factories, aliases at top, class and constructor level, collected aliases for a
 * List parameter, shared classes and shared instances. It also checks the failure message for a
 * parameter nothing gives, that a @Nullable parameter then gets null, and that the injector itself
 * is given only where InjectorFactory is set as a factory.
 */
package com.prinotix.webcomponents.dic.jit;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.prinotix.webcomponents.dic.DependencyInjectionFailedException;
import com.prinotix.webcomponents.dic.Injector;
import com.prinotix.webcomponents.dic.InjectorConfiguration;
import com.prinotix.webcomponents.dic.InjectorFactory;
import com.prinotix.webcomponents.dic.MissingNamedParameterSupport;
import com.prinotix.webcomponents.dic.NamedParameterSupportChecker;
import com.prinotix.webcomponents.dic.TargetAwareProvider;
import com.prinotix.webcomponents.typeconverter.builtin.DefaultTypeConverterChain;

import java.util.List;
import java.util.Map;
import java.util.Random;

import javax.annotation.Nullable;
import javax.inject.Provider;

import org.junit.jupiter.api.Test;
import org.slf4j.helpers.NOPLogger;

public class JITInjectorTest {
    /**
     * An interface has no constructor to call, so an Engine can only come through an alias or
     * collected aliases.
     */
    public interface Engine {
    }

    public static class Diesel implements Engine {
    }

    public static class Electric implements Engine {
    }

    public static class Wheel {
        public final String position;

        public Wheel(String position) {
            this.position = position;
        }
    }

    /**
     * Used as a factory class: the injector builds it like any defined class, then calls get on
     * it.
     */
    public static class WheelProvider implements Provider<Wheel> {
        @Override
        public Wheel get() {
            return new Wheel("spare");
        }
    }

    /**
     * Built by a TargetAwareProvider, which receives the class whose constructor parameter is
     * being filled, here Car.
     */
    public static class Label {
        public final Class forClass;

        public Label(Class forClass) {
            this.forClass = forClass;
        }
    }

    public static class Garage {
    }

    /**
     * Its one constructor has a parameter for each lookup the test covers except the factory
     * class, which Bike's wheel covers.
     */
    public static class Car {
        public final Engine engine;
        public final Wheel wheel;
        public final Label label;
        public final Garage garage;
        public final Random random;
        public final List<Engine> engines;
        public final String name;
        public final int seats;

        public Car(Engine engine, Wheel wheel, Label label, Garage garage, Random random,
                   List<Engine> engines, String name, int seats) {
            this.engine = engine;
            this.wheel = wheel;
            this.label = label;
            this.garage = garage;
            this.random = random;
            this.engines = engines;
            this.name = name;
            this.seats = seats;
        }
    }

    public static class Bike {
        public final Engine engine;
        public final Wheel wheel;

        public Bike(Engine engine, Wheel wheel) {
            this.engine = engine;
            this.wheel = wheel;
        }
    }

    public static class Trailer {
        public final Garage garage;

        public Trailer(@Nullable Garage garage) {
            this.garage = garage;
        }
    }

    public static class Dispatcher {
        public final Injector injector;

        public Dispatcher(Injector injector) {
            this.injector = injector;
        }
    }

    /**
     * Each call makes a new injector, and shared-class instances are cached inside the injector,
     * so they are not carried between calls.
     */
    private static Injector injector(InjectorConfiguration configuration) {
        return new JITInjector(configuration, NOPLogger.NOP_LOGGER, DefaultTypeConverterChain.defaultChain());
    }

    @Test
    void buildsAnObjectGraph() throws NoSuchMethodException {
        Random random = new Random();
        // Lookups go from the most specific entry to the top level. Car's engine takes the
        // constructor-level alias to Electric over the top-level Diesel, and Bike's takes its
        // class-level Electric. Car's wheel takes its class-level factory ("front"), while Bike
        // finds no factory instance and builds the top-level WheelProvider class ("spare"). The
        // Label factory gets Car as its target, and Random comes from the shared instance before
        // any constructor is looked for.
        InjectorConfiguration configuration = new InjectorConfiguration()
            .withDefined(Car.class)
            .withDefined(Bike.class)
            .withDefined(Diesel.class)
            .withDefined(Electric.class)
            .withDefined(Garage.class)
            .withDefined(WheelProvider.class)
            .withAlias(Engine.class, Diesel.class)
            .withAlias(Bike.class, Engine.class, Electric.class)
            .withAlias(Car.class.getConstructors()[0], Engine.class, Electric.class)
            .withFactory(Wheel.class, WheelProvider.class)
            .withFactory(Car.class, Wheel.class, () -> new Wheel("front"))
            .withFactory(Label.class, (TargetAwareProvider<Label>) Label::new)
            .withShared(Garage.class)
            .withShared(random)
            .withCollectedAlias(Engine.class, Electric.class)
            .withCollectedAlias(Engine.class, Diesel.class)
            .withNamedParameterValue(Car.class, "name", "Beetle")
            .withNamedParameterValue(Car.class, "seats", "4");
        Injector injector = injector(configuration);
        Car car = injector.get(Car.class);

        assertTrue(car.engine instanceof Electric);
        assertEquals("front", car.wheel.position);
        assertEquals(Car.class, car.label.forClass);
        // Garage is a shared class, so this injector builds it once and gives the same instance
        // again.
        assertSame(injector.get(Garage.class), car.garage);
        assertSame(random, car.random);
        // The test expects the collected aliases in the order they were added, Electric then
        // Diesel, each built with get.
        assertEquals(List.of(Electric.class, Diesel.class), car.engines.stream().map(Object::getClass).toList());
        assertEquals("Beetle", car.name);
        // The text "4" is not an int, so parameterValue passes it through the type converter
        // chain.
        assertEquals(4, car.seats);
        assertTrue(injector.get(Bike.class).engine instanceof Electric);
        assertEquals("spare", injector.get(Bike.class).wheel.position);
        // Asked for at top level, Engine follows only the top-level alias to Diesel; the Bike and
        // Car constructor entries do not apply.
        assertTrue(injector.get(Engine.class) instanceof Diesel);
        // execute resolves engine with the method's lookups, which reach the top-level Diesel
        // alias, and takes name from the passed map, so describe returns "Cab".
        assertEquals("Cab", injector.execute(null, JITInjectorTest.class.getMethod("describe", Engine.class, String.class), Map.of("name", "Cab")));
    }

    /**
     * Returns the name only for a Diesel, so the expected result shows which Engine was injected.
     */
    public static String describe(Engine engine, String name) {
        return engine instanceof Diesel ? name : "";
    }

    @Test
    void unresolvedParametersFail() {
        // Nothing gives Engine and it has no constructor, so parameterValue fails with a message
        // naming Bike and the engine parameter; construct rethrows that first failure after all
        // constructors fail.
        DependencyInjectionFailedException exception = assertThrows(DependencyInjectionFailedException.class,
            () -> injector(new InjectorConfiguration().withDefined(Bike.class)).get(Bike.class));
        assertTrue(exception.getMessage().contains(Bike.class.getName()), exception.getMessage());
        assertTrue(exception.getMessage().contains("parameter engine"), exception.getMessage());
        // Garage is not defined here, so nothing gives it, and because the parameter is @Nullable
        // the Trailer gets null instead of failing.
        assertNull(injector(new InjectorConfiguration().withDefined(Trailer.class)).get(Trailer.class).garage);
        assertThrows(DependencyInjectionFailedException.class,
            () -> new InjectorConfiguration().withAlias(Injector.class, JITInjector.class));
        assertThrows(MissingNamedParameterSupport.class,
            () -> NamedParameterSupportChecker.checkNamedParameterSupport(Random.class));
    }

    @Test
    void injectorFactoryGivesTheInjectorOnlyWhereItIsConfigured() {
        // JITInjector registers a factory that returns the injector itself for InjectorFactory.
        // The Dispatcher-level factory class entry makes resolve build InjectorFactory, which then
        // gives that injector to Dispatcher.
        InjectorConfiguration configuration = new InjectorConfiguration()
            .withDefined(Dispatcher.class)
            .withFactory(Dispatcher.class, Injector.class, InjectorFactory.class);
        Injector injector = injector(configuration);
        assertSame(injector, injector.get(Dispatcher.class).injector);
        // Without that entry nothing gives Injector and it has no defined constructor, so building
        // Dispatcher fails.
        assertThrows(DependencyInjectionFailedException.class,
            () -> injector(new InjectorConfiguration().withDefined(Dispatcher.class)).get(Dispatcher.class));
    }
}
