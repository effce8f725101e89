/*
 * Empty base type; every event passed to EventManager's fire extends it.
 */
package com.valrotia.events.src;

public class Event {

}
