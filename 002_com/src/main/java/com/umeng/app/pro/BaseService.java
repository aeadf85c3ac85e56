/*
 * Base for services that keeps the service class given to its constructor and logs under that
 * class's simple name when init runs. A null class is rejected with a RuntimeException, so
 * serviceClass is set for every instance that is built.
 */
package com.umeng.app.pro;

import android.content.Context;

public abstract class BaseService implements IService {

    Class<? extends IService> serviceClass = null;

    public BaseService(Class<? extends IService> superClass) {
        this.serviceClass = superClass;
        if (this.serviceClass == null) {
            throw new RuntimeException("serviceClass is null");
        }
    }

    @Override
    public void init(Context context1) {
        logMessage(serviceClass, "init enter");
    }


    public void logMessage(Class<?> clazz, String msg, Object... obj) {
        String className = clazz.getSimpleName();
        LogUtil.log(className, msg);
    }

}
