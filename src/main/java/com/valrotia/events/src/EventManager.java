/*
 * A process-wide registry maps each subscriber class to its event classes, and each of those to
 * the actions registered for it. register hands back a Subscriber bound to the object's runtime
 * class, and its chained subscribe calls fill those maps. fire walks every subscriber class and
 * runs, in insertion order, each action stored under the event's exact runtime class. Entries are
 * keyed by class, not by instance, so all objects of one class share the same actions, and
 * unregistering one removes them all.
 */
package com.valrotia.events.src;

import com.valrotia.collection.src.ArrayList;
import com.valrotia.collection.src.HashMap;
import com.valrotia.interfaces.Action;

public class EventManager {

    private static EventManager eventManager;
    private HashMap<Class, HashMap<Class, ArrayList<Action<? extends Event>>>> subscribers = new HashMap<>();

    private EventManager() {
    }

    /**
     * Synchronized on the class, so threads racing on the first call still end up with a single
     * instance.
     */
    public synchronized static EventManager getInstance() {

        if (eventManager == null) {
            eventManager = new EventManager();
        }

        return eventManager;
    }

    public Subscriber register(Object object) {
        return new Subscriber(object.getClass());
    }

    public void unregister(Object object) {
        // Removes by the object's class, so any other instance of that class loses its actions
        // too.
        subscribers.remove(object.getClass());
    }

    public void unregister(Class clz) {
        subscribers.remove(clz);
    }

    /**
     * used by the subscriber to subscribe events
     *
     * @param subscriber object
     * @param event      to listen for
     * @param action     recieves event
     * @param <T>        event subclass
     */
    private <T extends Event> void subscribe(Class subscriber, Class<T> event, Action<T> action) {
        // The inner map is created on the first subscription for this class.
        if (!subscribers.containsKey(subscriber)) {
            subscribers.put(subscriber, new HashMap<>());
        }

        HashMap<Class, ArrayList<Action<? extends Event>>> eventMap = subscribers.get(subscriber);

        // Duplicates are not filtered: adding the same action twice makes it run twice per fire.
        if (eventMap.containsKey(event)) {
            eventMap.get(event).add(action);
        } else {
            ArrayList<Action<? extends Event>> actions = new ArrayList<>();
            actions.add(action);
            eventMap.put(event, actions);
        }


    }

    public <T extends Event> void fire(T event) {

        for (Class subscriber : subscribers.keySet()) {
            HashMap<Class, ArrayList<Action<? extends Event>>> eventMap = subscribers.get(subscriber);

            for (Class eventClass : eventMap.keySet()) {
                // Exact class equality: an event of a subclass does not reach actions subscribed
                // for its parent class.
                if (event.getClass().equals(eventClass)) {
                    ArrayList<Action<? extends Event>> actions = eventMap.get(eventClass);

                    for (Action<? extends Event> action : actions) {
                        // The unchecked cast holds because subscribe stored this action under a
                        // class key equal to the event's runtime class.
                        FireListener.fire((Action<T>) action, event);
                    }
                }
            }
        }
    }

    /**
     * allows fluid subscribe
     */
    public class Subscriber {

        /**
         * The class that the chained subscribe and unregister calls apply to, fixed at register
         * time.
         */
        private Class subscriber;

        public Subscriber(Class subscriber) {
            this.subscriber = subscriber;
        }

        public <T extends Event> Subscriber subscribe(Class<T> event, Action<T> action) {
            EventManager.this.subscribe(subscriber, event, action);
            return this;
        }

        public void unregister() {
            EventManager.this.unregister(subscriber);
        }
    }
}
