/*
 * Builds the animation factory by loading AnimatedFactoryV2Impl by name and calling its
 * three-argument constructor through reflection. Any failure is caught and the current value of b
 * is returned.
 */
package com.umeng.umzid.pro;

import java.lang.reflect.Constructor;

/**
 * 动画工厂，通过反射创建；找不到实现类时返回 null
 */

public class j6 {

  /**
   * This flag turns true only after a factory was built. A failed lookup is retried on every call,
   * while a success is cached and later arguments are ignored.
   */
  private static boolean a;
  private static i6 b;

  public static i6 a(
      z6 bitmapRefFactory, com.facebook.imagepipeline.core.e config,
      i7<com.facebook.cache.common.b, d8> memoryCache){

    if (!a) {
      try {
        Class<?> clazz = Class.forName("com.facebook.fresco.animation.factory.AnimatedFactoryV2Impl");
        Constructor<?> constructor = clazz.getConstructor(z6.class, com.facebook.imagepipeline.core.e.class, i7.class);
        b = (i6) constructor.newInstance(bitmapRefFactory, config, memoryCache);
      } catch (Throwable t) {
        // the factory stays null when the class is missing
      } finally {
        if (b != null) {
          a = true;
        }
      }
    }
    return b;
  }
}
