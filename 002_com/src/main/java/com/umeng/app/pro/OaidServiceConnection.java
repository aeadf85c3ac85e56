/*
 * Binds to a service and blocks until it connects. bind starts the binding, waits on the latch,
 * and then wraps the binder stored by onServiceConnected in a ServiceHelper. While a helper
 * exists, bind returns true without binding again.
 */
package com.umeng.app.pro;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.concurrent.CountDownLatch;

public class OaidServiceConnection implements ServiceConnection {

  private ServiceHelper serviceHelper;
  private String serviceName;
  /**
   * The field is volatile because onServiceDisconnected replaces it while bind may be reading it
   * on another thread.
   */
  private volatile CountDownLatch connectedLatch;
  private IBinder binder;

  OaidServiceConnection(String serviceName, CountDownLatch connectedLatch) {
    this.serviceName = serviceName;
    this.connectedLatch = connectedLatch;
  }

  public ServiceHelper getServiceHelper() {
    return serviceHelper;
  }

  public boolean bind(Context context, Intent intent) {
    if (context == null) {
      return false;
    }

    if (serviceHelper != null) {
      return true;
    }
    try {
      boolean result = context.bindService(intent, this, Context.BIND_AUTO_CREATE);
      if (!result) {
        return false;
      }
      // bind must not run on the main thread: the connection callbacks arrive there, so waiting
      // here would block them forever.
      connectedLatch.await();
      serviceHelper = ServiceHelper.create(binder, serviceName);
      return result;
    } catch (Throwable throwable) {
      return false;
    }
  }

  @Override
  public void onServiceConnected(ComponentName name, IBinder service) {
    try {
      binder = service;
      connectedLatch.countDown();
    } catch (Throwable e) {
    }
  }

  @Override
  public void onServiceDisconnected(ComponentName name) {
    // Clearing the helper lets the next bind call bind again. The latch is reset so that call waits
    // for the new connection.
    serviceHelper = null;
    binder = null;
    connectedLatch = new CountDownLatch(1);
  }
}
