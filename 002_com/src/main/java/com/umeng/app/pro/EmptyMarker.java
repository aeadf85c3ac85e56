/*
 * Declares no methods or constants, so implementing it adds no obligations to a class.
 */
package com.umeng.app.pro;

public interface EmptyMarker {
}
