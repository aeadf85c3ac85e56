/*
 * Static entry points that create delegates through DelegateProvider or AltDelegateProvider,
 * returning null whenever the context is null. The default key is always null.
 */
package com.umeng.app.pro;

import android.content.Context;

public class ComponentFactory {
   
    public static String getDefaultKey() {
        return null;
    }

    public static ComponentDelegate getDelegate(Context context, String key) {
        if (context != null) {
             return DelegateProvider.create(context, key);
        } else {
            return null;
        }
    }
    
	public static AltComponentDelegate getAltDelegate( Context context, String key ) {
		return context != null ? AltDelegateProvider.create( context, key ) : null;
	}
}
