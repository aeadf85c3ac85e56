// Stand-in for the ZC ad SDK (com.solmetec.sdk): ads are not served here; every load ends in the SDK's no-ad error callback.
package com.solmetec.sdk.api;

/** Extras of a loaded ad. */
public class AdBundle {
}
