/*
 * Quintic ease-in: t is normalised by d, giving c*t^5+b, so at half the duration only c/32 of the
 * change has been applied.
 */
package unnamed;

import com.daimajia.easing.BaseEasingMethod;

public class EaseInQuint extends BaseEasingMethod {

    public EaseInQuint(float duration) {
        super(duration);
    }

    @Override
    public Float calculate(float t, float b, float c, float d) {//当前时间，开始值，改变值，持续时间
        return c * (t /= d) * t * t * t * t + b;

    }
}
