/*
 * Package-private interface whose only member is a no-argument close() method.
 */
package com.solmetec.mkz;

interface ResourceHandle {

    void close();
}
