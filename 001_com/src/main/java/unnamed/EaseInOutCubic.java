/*
 * Cubic ease-in-out: accelerates as c/2*t^3 over the first half-duration, then mirrors that curve
 * to reach b+c at t=d.
 */
package unnamed;

import com.daimajia.easing.BaseEasingMethod;

public class EaseInOutCubic extends BaseEasingMethod {

    @Override
    public Float calculate(float t, float b, float c, float d) {
        if ((t /= d / 2) < 1) return c / 2 * t * t * t + b;
        return c / 2 * ((t -= 2) * t * t + 2) + b;
    }

    public EaseInOutCubic(float duration) {
        super(duration);
    }
}
