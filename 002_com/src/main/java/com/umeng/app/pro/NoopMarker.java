package com.umeng.app.pro;

/**
 * Marker interface.
 */
public interface NoopMarker {

}
