/*
 * Empty interface with no members, so implementing it adds no obligations.
 */
package com.solmetec.sdk.aip.view;

public interface AdMarker {
}
