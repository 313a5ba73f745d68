/*
 * Combines two float keyframe animations into one PointF animation, with x following
 * xValueAnimation and y following yValueAnimation. It has no keyframes of its own, so setProgress
 * forwards progress to both children, caches their values in currentPoint and notifies listeners.
 * getValue starts from that cached point. An optional per-axis LottieValueCallback, attached
 * through setXAnimation or setYAnimation, can override one axis using that child's current
 * keyframe.
 */
package unnamed;

import android.graphics.PointF;

import androidx.annotation.Nullable;

import java.util.Collections;

/**
 * 该类是 xValueAnimation、yValueAnimation 的结果整合。
 */
public class CombinedPointAnimation extends BaseKeyframeAnimation<PointF, PointF> {
  /**
   * Last pair of child values, refreshed by setProgress and used for any axis without a callback.
   */
  public final PointF currentPoint = new PointF();
  /**
   * Reused for every getValue call, so callers get the same object each time and must copy it to
   * keep a value.
   */
  public final PointF resultPoint = new PointF();
  public final BaseKeyframeAnimation<Float, Float> xValueAnimation;
  public final BaseKeyframeAnimation<Float, Float> yValueAnimation;

  @Nullable public LottieValueCallback<Float> xAnimation;
  @Nullable public LottieValueCallback<Float> yAnimation;

  public CombinedPointAnimation(
      BaseKeyframeAnimation<Float, Float> xValueAnimation,
      BaseKeyframeAnimation<Float, Float> yValueAnimation) {
    super(Collections.<Keyframe<PointF>>emptyList());

    this.xValueAnimation = xValueAnimation;
    this.yValueAnimation = yValueAnimation;

    // Runs once so currentPoint holds the children's values before any getValue call.
    setProgress(getProgress());
  }

  @Override
  public void setProgress(float progress) {
    xValueAnimation.setProgress(progress);
    yValueAnimation.setProgress(progress);
    currentPoint.set(xValueAnimation.getValue(), yValueAnimation.getValue());
    for (int i = 0; i < listeners.size(); i++) {
      listeners.get(i).onValueChanged();
    }
  }

  @Override
  public PointF getValue() {
    // Passes a keyframe progress of 0 to the callbacks.
    return getValue(null, 0);
  }

  //value 回调会到这里来，利用 xValueAnimation 与 yValueAnimation 的进度进行赋值
  @Override
  public PointF getValue(Keyframe<PointF> keyframe, float keyframeProgress) {
    // An axis keeps its cached value when no callback is attached or when the child has no current
    // keyframe.
    Float x = null;
    if (xAnimation != null) {
      Keyframe<Float> xKeyframe = xValueAnimation.getCurrentKeyframe();
      if (xKeyframe != null) {
        float xProgress = xValueAnimation.getInterpolatedCurrentKeyframeProgress();
        Float xEndFrame = xKeyframe.endFrame;
        // If the end frame is null, use the start frame instead
        x =
            xAnimation.getValueInternal(
                xKeyframe.startFrame,
                xEndFrame == null ? xKeyframe.startFrame : xEndFrame,
                xKeyframe.startValue,
                xKeyframe.endValue,
                keyframeProgress,
                keyframeProgress,
                xProgress);
      }
    }

    Float y = null;
    if (yAnimation != null) {
      Keyframe<Float> yKeyframe = yValueAnimation.getCurrentKeyframe();
      if (yKeyframe != null) {
        float yProgress = yValueAnimation.getInterpolatedCurrentKeyframeProgress();
        Float yEndFrame = yKeyframe.endFrame;
        //如果结束帧为空，使用开始帧
        y =
            yAnimation.getValueInternal(
                yKeyframe.startFrame,
                yEndFrame == null ? yKeyframe.startFrame : yEndFrame,
                yKeyframe.startValue,
                yKeyframe.endValue,
                keyframeProgress,
                keyframeProgress,
                yProgress);
      }
    }

    // Example: with only a y callback returning 40 and a cached point of (12, 5), the result is
    // (12, 40).
    if (x == null) {
      resultPoint.set(currentPoint.x, 0);
    } else {
      resultPoint.set(x, 0);
    }

    if (y == null) {
      resultPoint.set(resultPoint.x, currentPoint.y);
    } else {
      resultPoint.set(resultPoint.x, y);
    }

    return resultPoint;
  }

  /**
   * Specifically only sets the x animation.
   */
  public void setXAnimation(@Nullable LottieValueCallback<Float> xAnimation) {
    // The previous callback is detached first so it no longer points at this animation; passing
    // null just removes the x override.
    if (this.xAnimation != null) {
      this.xAnimation.setAnimation(null);
    }

    this.xAnimation = xAnimation;
    if (xAnimation != null) {
      xAnimation.setAnimation(this);
    }
  }

  /**
   * Specifically only sets the y animation.
   */
  public void setYAnimation(@Nullable LottieValueCallback<Float> yAnimation) {
    if (this.yAnimation != null) {
      this.yAnimation.setAnimation(null);
    }

    this.yAnimation = yAnimation;
    if (yAnimation != null) {
      yAnimation.setAnimation(this);
    }
  }
}
