/*
 * Empty marker interface, implemented by BaseDetailTabFragment, that tags detail tab fragments.
 */
package com.solmetec.mkz.business.detail;

public interface TabFragmentMarker {
}
