/*
 * Holds one raw resource ID, 2131689474 (0x7F0F0002), as a compile-time constant.
 */
package com.midafen.shake;

public final class R$raw {
    public static final int keep = 2131689474;

    private R$raw() {
    }
}
