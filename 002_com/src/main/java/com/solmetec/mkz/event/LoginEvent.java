package com.solmetec.mkz.event;

/**
 * Posted through EventManager once a sign-in or registration has stored the member.
 */
public class LoginEvent {
}
