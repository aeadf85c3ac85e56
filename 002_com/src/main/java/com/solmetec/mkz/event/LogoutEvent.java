package com.solmetec.mkz.event;

/**
 * Posted through EventManager when the member signs out.
 */
public class LogoutEvent {
}
