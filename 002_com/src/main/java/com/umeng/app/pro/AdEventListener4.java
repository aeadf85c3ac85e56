/*
 * Base ad listener extended with click and exposure notifications.
 */
package com.umeng.app.pro;

public interface AdEventListener4 extends BaseAdListener {
    void onADClicked();
    void onADExposed();
}
