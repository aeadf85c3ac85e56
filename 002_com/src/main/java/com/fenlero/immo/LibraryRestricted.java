/*
 * Empty marker interface whose use the RestrictTo annotation limits to the library scope.
 */
package com.fenlero.immo;

import android.support.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY)
interface LibraryRestricted {
}
