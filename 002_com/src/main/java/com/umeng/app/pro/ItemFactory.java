/*
 * Creates a LikeCounter with its key set from the argument.
 */
package com.umeng.app.pro;

public class ItemFactory {
    public static LikeCounter create(String key) {
        LikeCounter item = new LikeCounter();
        item.setKey(key);
        return item;
    }
}
