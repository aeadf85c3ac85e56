package com.umeng.umzid.pro;

/**
 * Gives the one-key login provider for a provider code ("101" is the carrier one-key login).
 */
public final class OneKeyLoginProviders {

    public static OneKeyLoginProvider get(String provider) {
        return "101".equals(provider) ? CarrierLoginProvider.getInstance() : null;
    }
}
