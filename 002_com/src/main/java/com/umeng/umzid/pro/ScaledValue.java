/*
 * Holds a base value and a float scale, and recomputes the public currentValue each time
 * setBaseValue runs or setScale receives a different scale.
 */
package com.umeng.umzid.pro;

/**
 * currentValue is baseValue times scale, truncated toward zero; 10 at scale 0.25 gives 2.
 */
public class ScaledValue implements Cloneable {

    public long currentValue;
    private long baseValue;
    private float scale = 1.0F;

    public ScaledValue(long value) {
        baseValue = value;
        currentValue = value;
    }

    public void setBaseValue(long value) {
        baseValue = value;
        currentValue = (long) (baseValue * scale);
    }

    public void setScale(float scale) {
        // An equal scale returns early, so a currentValue written directly survives the call.
        if (this.scale != scale) {
            this.scale = scale;
            currentValue = (long) (baseValue * this.scale);
        }
    }
}
