/*
 * Expects the EventManager singleton to deliver a fired event only to subscribers of that exact
 * class, and to stop delivering once the subscriber unregisters.
 */
package com.valrotia.events.src;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

public class EventManagerTest {

    static class Ping extends Event {}

    static class SubPing extends Ping {}

    @Test
    public void firesTheExactEventClassUntilUnregistered() {
        EventManager events = EventManager.getInstance();
        List<Event> got = new ArrayList<>();
        EventManager.Subscriber subscriber = events.register(this).subscribe(Ping.class, got::add);
        Ping ping = new Ping();
        events.fire(ping);
        // SubPing is a Ping subtype, yet it is not expected to reach the Ping subscriber.
        events.fire(new SubPing());
        assertEquals(asList(ping), got);

        subscriber.unregister();
        events.fire(ping);
        assertEquals(1, got.size());
    }
}
