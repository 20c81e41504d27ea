/*
 * Reshapes animation progress into a curve that starts at 0, climbs past 1 and settles back at 1;
 * a larger factor, 2 by default, gives a bigger overshoot.
 */
package com.q.common_code.popup.interpolator;

import android.view.animation.LinearInterpolator;

public class OverShootInterpolator extends LinearInterpolator {
    private float factor;

    public OverShootInterpolator()
    {
        this.factor = 2.0F;
    }

    public OverShootInterpolator(float paramFloat)
    {
        this.factor = paramFloat;
    }

    @Override
    public float getInterpolation(float paramFloat)
    {
        float t = (float) (paramFloat - 1.0D);
        // With factor 2, input 0.5 gives t = -0.5, so 0.25 * (3 * -0.5 + 2) + 1 = 1.125.
        return (float)(t * t * ((1.0F + this.factor) * t + this.factor) + 1.0D);
    }
}
