/*
 * Registers a factory with SingletonConfig and checks that get and getService both return that
 * same instance. Calling get on an interface with no registration throws IllegalStateException.
 */
package app.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.velbeno.utility.singleton.SingletonConfig;

import org.junit.Test;

/** The locator hands out what SingletonConfig registers, one shared instance per interface. */
public class ServiceLocatorTest {

    public interface Greeter extends ServiceHolder {
        String greet();
    }

    public interface Unregistered extends ServiceHolder {
    }

    @Test
    public void registeredServiceIsFoundAndShared() {
        // The outer lambda is the factory and the inner one is the Greeter it builds.
        SingletonConfig.register(Greeter.class, () -> () -> "hello");

        Greeter greeter = ServiceLocator.get(Greeter.class);

        assertEquals("hello", greeter.greet());
        assertSame(greeter, ServiceLocator.getService(Greeter.class));
    }

    @Test(expected = IllegalStateException.class)
    public void unregisteredServiceFails() {
        ServiceLocator.get(Unregistered.class);
    }
}
