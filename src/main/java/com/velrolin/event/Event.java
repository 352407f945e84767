package com.velrolin.event;

/**
 * The base of what travels on the bus: requests that screens post and responses that come back.
 */
public class Event<T> {
}
