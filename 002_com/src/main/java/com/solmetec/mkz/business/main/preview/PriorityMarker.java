/*
 * Empty interface declaring no methods; implementing it adds only a type.
 */
package com.solmetec.mkz.business.main.preview;

public interface PriorityMarker {
}
