/*
 * Wraps a single animated image so it can be used as a CloseableImage. Its size and dimension
 * getters read through the wrapped object while it is open and report 0 once closed. Closing drops
 * the reference under the lock, so any later getter sees the closed state.
 */
package com.umeng.app.pro;

/**
 * An image that implements Closeable - this is just a light wrapper for an animated image.
 */
public class CloseableAnimatedImage extends CloseableImage {

  private com.facebook.imagepipeline.animated.base.d animatedImage;

  public CloseableAnimatedImage(com.facebook.imagepipeline.animated.base.d animatedImage) {
    this.animatedImage = animatedImage;
  }

  @Override
  public synchronized int getSizeInBytes() {
    // Returning 0 after close means a closed wrapper adds nothing to any size total built from
    // this value.
    return isClosed() ? 0 : animatedImage.b().b();
  }

  @Override
  public void close() {
    com.facebook.imagepipeline.animated.base.d closeAnimatedImage;
    // The reference is swapped to null while holding the lock and a() runs after the lock is
    // released. A second close finds null and returns, so a() runs at most once per wrapper.
    synchronized (this) {
      if (animatedImage == null) {
        return;
      }
      closeAnimatedImage = animatedImage;
      animatedImage = null;
    }
    closeAnimatedImage.a();
  }

  /**
   * Returns null after close; callers must check before using it.
   */
  public synchronized com.facebook.imagepipeline.animated.base.d getUnderlyingImage() {
    return animatedImage;
  }

  @Override
  public synchronized int getHeight() {
    return isClosed() ? 0 : animatedImage.b().getHeight();
  }

  @Override
  public synchronized int getWidth() {
    return isClosed() ? 0 : animatedImage.b().getWidth();
  }

  @Override
  public synchronized boolean isClosed() {
    return animatedImage == null;
  }

  @Override
  public boolean isAnimated() {
    return true;
  }
}
