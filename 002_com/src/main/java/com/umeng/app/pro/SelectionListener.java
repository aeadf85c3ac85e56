package com.umeng.app.pro;

/**
 * 选中监听
 */
public interface SelectionListener<T> {
    /**
     * 选中添加
     */
    void onAdded(T t);

    /**
     * 已选择移除
     */
    void onRemoved(T t);
}
