/*
 * No-op implementation of l8: every callback ignores its arguments, and the one query method gives
 * a fixed answer.
 */
package com.umeng.umzid.pro;

import com.facebook.imagepipeline.request.ImageRequest;

import java.util.Map;

import javax.annotation.Nullable;

public class j8 implements l8 {

  /**
   * Load, failure and cache callbacks receive the request, product ID and cache-hit flag, record
   * nothing and have no side effects.
   */
  @Override
  public void a(
      ImageRequest imageRequest,
      Object callerContext,
      String productID,
      boolean cacheHit) {}

  @Override
  public void a(
      ImageRequest imageRequest, String productID, Throwable exception, boolean cacheHit) {}

  @Override
  public void a(ImageRequest imageRequest, String productID, boolean cacheHit) {}

  @Override
  public void a(String productID, String eventName) {}

  @Override
  public void a(String productID, String eventName, String valueName) {}

  @Override
  public void a(
      String productID, String eventName, Throwable exception, @Nullable Map<String, String> extra) {}

  @Override
  public void a(String productID, String eventName, @Nullable Map<String, String> extra) {}

  @Override
  public void a(String productID, String eventName, boolean parameter) {}

  @Override
  public boolean a(String productID) {
    return false;
  }

  @Override
  public void b(String productID) {}

  @Override
  public void b(
          String productID, String eventName, @Nullable Map<String, String> extra) {}
}
