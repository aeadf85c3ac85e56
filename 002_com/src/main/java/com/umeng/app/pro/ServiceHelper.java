package com.umeng.app.pro;

import android.os.IBinder;

/**
 * A bound id service (written from its one caller, OaidServiceConnection): the binder it
 * answered with and the name of the service.
 */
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
