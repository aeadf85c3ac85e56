// Stand-in for the danmaku player library's task type (not served; Player and BaseTaskWrapper,
// copies of that library's pieces, name it and call no member of it).
package com.umeng.app.pro;

public interface Task {

    interface Callback {
    }
}
