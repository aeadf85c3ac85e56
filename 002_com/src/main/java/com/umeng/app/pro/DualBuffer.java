/*
 * Holds exactly two ChartState instances, both created in the constructor.
 */
package com.umeng.app.pro;

class DualBuffer {
    ChartState[] buffers;

    public DualBuffer() {
        buffers = new ChartState[2];
        buffers[0] = new ChartState();
        buffers[1] = new ChartState();
    }
}
