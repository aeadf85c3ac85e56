package com.umeng.app.pro;

/**
 * Empty contract that declares no members of its own.
 */
public interface ReaderContract {

}
