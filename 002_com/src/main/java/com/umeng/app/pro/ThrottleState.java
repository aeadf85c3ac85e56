/*
 * A read-only view of readiness, pause state and priority.
 */
package com.umeng.app.pro;

public interface ThrottleState {
    boolean isReady();
    boolean isPaused();
    int getPriority();
}
