/*
 * Describes a subscriber class, its subscriber methods and a linked info for its superclass.
 */
package com.umeng.app.pro;

public interface SubscriberInfo {
    SubscriberInfo getSuperSubscriberInfo();

    org.greenrobot.eventbus.SubscriberMethod[] getSubscriberMethods();

    Class<?> getSubscriberClass();
}
