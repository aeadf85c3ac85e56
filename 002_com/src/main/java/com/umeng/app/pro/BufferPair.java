/*
 * Holds two DualBuffer objects, created in the constructor, along with a page index and page
 * count.
 */
package com.umeng.app.pro;

class BufferPair {


    DualBuffer[] buffers;
    int pageIndex;
    int pageCount;

    public BufferPair() {
        buffers = new DualBuffer[2];
        buffers[0] = new DualBuffer();
        buffers[1] = new DualBuffer();
    }
}
