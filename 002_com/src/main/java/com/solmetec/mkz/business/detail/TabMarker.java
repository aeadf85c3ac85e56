/*
 * Empty interface with no methods, usable only as a type marker.
 */
package com.solmetec.mkz.business.detail;

public interface TabMarker {
}
