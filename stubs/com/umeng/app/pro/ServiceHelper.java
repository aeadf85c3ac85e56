// Stand-in for the id (OAID) SDK's service helper (not served; OaidServiceConnection, a copy of
// that SDK's piece, makes it): the binder a bound id service answered with and the service's name.
package com.umeng.app.pro;

import android.os.IBinder;

public class ServiceHelper {
    final IBinder binder;
    final String serviceName;

    private ServiceHelper(IBinder binder, String serviceName) {
        this.binder = binder;
        this.serviceName = serviceName;
    }

    static ServiceHelper create(IBinder binder, String serviceName) {
        return new ServiceHelper(binder, serviceName);
    }
}
