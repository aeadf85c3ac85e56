/*
 * Callback reporting bytes read, total length and completion.
 */
package com.umeng.app.pro;

public interface ProgressListener {

    void update(long bytesRead, long contentLength, boolean done);

}
