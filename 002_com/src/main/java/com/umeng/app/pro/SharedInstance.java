/*
 * Holds one eagerly created RxOperatorHooks instance, and the private constructor keeps it the
 * only one.
 */
package com.umeng.app.pro;

final class SharedInstance extends RxOperatorHooks {

  private static final SharedInstance INSTANCE = new SharedInstance();

  /** Constructor. */
  private SharedInstance() { }

  /**
   * Getter Instance
   * @return RxOperatorHooks Instanse
   */
  public static RxOperatorHooks getInstance() {
    return INSTANCE;
  }
}
