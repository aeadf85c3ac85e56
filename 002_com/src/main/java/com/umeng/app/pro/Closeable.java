/*
 * One-method contract: close takes no arguments and throws no checked exception.
 */
package com.umeng.app.pro;

public interface Closeable {

    void close();
}
