/*
 * Computes a position along a keyframe's path for a given progress through that keyframe. A
 * registered value callback may override the result. Otherwise the path is measured and the point
 * at progress times length is returned, or the start value when the keyframe has no path.
 */
package unnamed;

import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PointF;

import java.util.List;

/**
 * Special keyframe animation for path animations on position properties.
 */
public class PathKeyframeAnimation extends KeyframeAnimation<PointF> {
  private final PointF pointBuffer = new PointF();
  private final float[] posBuffer = new float[2];

  private final PathMeasure pathMeasure = new PathMeasure();

  private PathKeyframe cachedKeyframe;

  public PathKeyframeAnimation(List<? extends Keyframe2<PointF>> keyframes) {
    super(keyframes);
  }

  @Override
  public PointF getValue(Keyframe2<PointF> keyframe, float keyframeProgress) {
    PathKeyframe pathKeyframe = (PathKeyframe) keyframe;
    Path path = pathKeyframe.getPath();
    if (path == null) {
      return keyframe.startValue;
    }

    if (valueCallback != null) {
      PointF animatedValue =
          valueCallback.getValueInternal(
              pathKeyframe.startFrame,
              pathKeyframe.endFrame,
              pathKeyframe.startValue,
              pathKeyframe.endValue,
              getLinearCurrentKeyframeProgress(),
              keyframeProgress,
              getProgress());
      if (animatedValue != null) {
        return animatedValue;
      }
    }

    // Update a new path
    if (cachedKeyframe != pathKeyframe) {
      // The PathMeasure is reset only when the keyframe changes, so successive frames within one
      // keyframe reuse its measurement.
      pathMeasure.setPath(path, false);
      cachedKeyframe = pathKeyframe;
    }

    float pathLength = pathMeasure.getLength();
    // For example, a length of 200 and progress 0.25 give the point 50 units along the path.
    float distance = keyframeProgress * pathLength;
    pathMeasure.getPosTan(distance, posBuffer, null);
    pointBuffer.set(posBuffer[0], posBuffer[1]);
    // The same PointF is returned on every call, so a caller that keeps it must copy it before the
    // next call.
    return pointBuffer;
  }
}
