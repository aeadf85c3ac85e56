/*
 * Wraps a single integer harvest value, with its getter and setter.
 */
package com.solmetec.library.base.bean;

import android.support.annotation.Keep;

@Keep
public class LuckResolveResult {
    private int harvest;

    public int getHarvest() {
        return harvest;
    }

    public void setHarvest(int harvest) {
        this.harvest = harvest;
    }
}
