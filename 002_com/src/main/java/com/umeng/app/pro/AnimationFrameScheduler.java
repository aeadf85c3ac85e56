package com.umeng.app.pro;

import com.facebook.common.internal.VisibleForTesting;

public class AnimationFrameScheduler implements FrameScheduler {

  private final AnimationBackend animationBackend;

  /**
   * -1 marks the sum as not yet computed. It is cached once, so frame durations must not change
   * afterwards.
   */
  private long cachedDurationMs = -1;

  public AnimationFrameScheduler(AnimationBackend animationBackend) {
    this.animationBackend = animationBackend;
  }

  @Override
  public int getFrameNumber(long elapsedTimeMs, long canvasDrawTimeMs) {
    if (getTotalDurationMs() == 0) {
      return -1;
    }
    // Gives -1 once loopCount loops have run. With 300 ms total and a count of 2, 650 ms gives -1.
    if (isInfiniteLoop() || (elapsedTimeMs / getTotalDurationMs())
        < animationBackend.getLoopCount()) {
      return findFrameIndex(elapsedTimeMs % getTotalDurationMs());
    } else {
      return -1;
    }
  }

  /** A loop count of 0 means the animation repeats forever. */
  public boolean isInfiniteLoop() {
    return animationBackend.getLoopCount() == 0;
  }

  /** Find the frame index corresponding to timeMs */
  @VisibleForTesting
  int findFrameIndex(long timeMs) {
    long timeElapsed = 0;
    int frameIndexIncludingEndTime = 0;
    // A time exactly on a boundary belongs to the next frame: with durations 100 and 100, 100 ms
    // maps to frame 1.
    do {
      timeElapsed += animationBackend.getFrameDurationMs(frameIndexIncludingEndTime);
      frameIndexIncludingEndTime++;
    } while (timeMs >= timeElapsed);
    return frameIndexIncludingEndTime - 1;
  }

  /** Get the sum of duration for all frames */
  public long getTotalDurationMs() {
    if (cachedDurationMs != -1) {
      return cachedDurationMs;
    }
    cachedDurationMs = 0;
    for (int i = 0, numberOfFrames = animationBackend.getFrameCount(); i < numberOfFrames; i++) {
      cachedDurationMs += animationBackend.getFrameDurationMs(i);
    }
    return cachedDurationMs;
  }

  /**
   * Get the time to next frame in the case that we are beyond loopCount time. Return expected
   * delay from current frame this is likely to render. Take delay in next loop into account if
   * we're at the last frame before end of loop.
   */
  @Override
  public long getTimeToNextFrame(long elapsedTimeMs) {

    if (getTotalDurationMs() == 0) {
      return -1;
    }

    if (!isInfiniteLoop() &&
      (elapsedTimeMs / getTotalDurationMs()) >= animationBackend.getLoopCount()) {
      return -1;
    }

    long timeLoopElapsedTimeMs = elapsedTimeMs % getTotalDurationMs();

    long frameStartTime = 0;
    for (int i = 0, numberOfFrames = animationBackend.getFrameCount();
        i < numberOfFrames && frameStartTime <= timeLoopElapsedTimeMs;
        i++) {
      frameStartTime += animationBackend.getFrameDurationMs(i);
    }

    // This is an absolute time, not a delay. Durations 100 and 100 at 350 ms give loop position
    // 150, boundary 200 and result 400.
    return elapsedTimeMs + (frameStartTime - timeLoopElapsedTimeMs);
  }
}
