/*
 * Holds the animatable values that make up a layer transform (anchor point, position, scale,
 * rotation, opacity and optional skew and skew angle) and turns them into a
 * TransformKeyframeAnimation on request. The fields are final: the constructor stores the given
 * objects and the getters hand the same objects back. The no-argument constructor fills every slot
 * with a default-constructed value, including both skew fields, so only the full constructor can
 * leave skew or skew angle null.
 */
package com.fenlero.immo;

import android.graphics.PointF;
import android.support.annotation.Nullable;

import com.norrinix.lottie.LottieDrawable;
import com.norrinix.lottie.animation.keyframe.TransformKeyframeAnimation;
import com.norrinix.lottie.model.layer.BaseLayer;

public class AnimatableTransform implements com.norrinix.lottie.animation.content.g,
    com.norrinix.lottie.model.content.b {
  private final AnimatablePointValue anchorPoint;
  private final AnimatableValue<PointF, PointF> position;
  private final AnimatableScaleValue scale;
  private final AnimatableFloatValue rotation;
  private final AnimatableIntegerValue opacity;
  /**
   * Null when the transform was built without skew, so callers of getSkew and getSkewAngle must
   * check before use.
   */
  @Nullable
  private final AnimatableFloatValue skew;
  @Nullable
  private final AnimatableFloatValue skewAngle;

  public AnimatableTransform() {
    this(new AnimatablePointValue(), new AnimatablePointValue(), new AnimatableScaleValue(),
        new AnimatableFloatValue(), new AnimatableIntegerValue(), new AnimatableFloatValue(),
        new AnimatableFloatValue());
  }

  public AnimatableTransform(AnimatablePointValue anchorPoint,
      AnimatableValue<PointF, PointF> position,
      AnimatableScaleValue scale,
      AnimatableFloatValue rotation,
      AnimatableIntegerValue opacity,
      @Nullable AnimatableFloatValue skew,
      @Nullable AnimatableFloatValue skewAngle) {
    this.anchorPoint = anchorPoint;
    this.position = position;
    this.scale = scale;
    this.rotation = rotation;
    this.opacity = opacity;
    this.skew = skew;
    this.skewAngle = skewAngle;
  }

  public AnimatablePointValue getAnchorPoint() {
    return anchorPoint;
  }

  @Nullable public AnimatableFloatValue getSkewAngle() {
    return skewAngle;
  }

  public AnimatableIntegerValue getOpacity() {
    return opacity;
  }

  public AnimatableValue<PointF, PointF> getPosition() {
    return position;
  }

  public AnimatableFloatValue getRotation() {
    return rotation;
  }

  public AnimatableScaleValue getScale() {
    return scale;
  }

  @Nullable public AnimatableFloatValue getSkew() {
    return skew;
  }

  /**
   * Each call returns a new TransformKeyframeAnimation built from this transform, so separate
   * callers never share one animation instance.
   */
  public TransformKeyframeAnimation createAnimation() {
    return new TransformKeyframeAnimation(this);
  }

  @Nullable
  @Override
  public com.norrinix.lottie.animation.content.a a(LottieDrawable drawable, BaseLayer layer) {
    return null;
  }
}
