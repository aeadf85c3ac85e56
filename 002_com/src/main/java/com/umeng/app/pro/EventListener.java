/*
 * Callback that receives an event code, an action code and a page name.
 */
package com.umeng.app.pro;

public interface EventListener {
    void onEvent(int event, int action, String pageName);
}
