/*
 * Factory subclass of oe: each method turns a context and a config into one fixed ne
 * implementation. Only d(...) chooses at run time, by reading config option N.
 */
package com.umeng.umzid.pro;

public class jd extends oe {
    @Override
    public ne b(qe adContext, re adConfig) {
        return new ld(adContext, adConfig);
    }

    @Override
    public ne c(qe adContext, re adConfig) {
        return new td(adContext, adConfig);
    }

    @Override
    public ne d(qe adContext, re adConfig) {
        // option N of the config (default 2) chooses between the two implementations
        if (adConfig.c.a(re.b.N, 2)  == 2) {
            // Any value other than 2 selects nd. An explicit 2 and an absent option both give qd.
            return new qd(adContext, adConfig);
        }
        return new nd(adContext, adConfig);
    }

    @Override
    public ne e(qe adContext, re adConfig) {
        return new sd(adContext, adConfig);
    }

    @Override
    public ne f(qe adContext, re adConfig) {
        return new ud(adContext, adConfig);
    }

    @Override
    public ne g(qe adContext, re adConfig) {
        return new vd(adContext, adConfig);
    }
}
