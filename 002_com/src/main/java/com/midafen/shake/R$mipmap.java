/*
 * Holds three mipmap resource IDs, consecutive from 2131623940 (0x7F0E0004), as compile-time
 * constants.
 */
package com.midafen.shake;

public final class R$mipmap {
    public static final int reaper_default_1_78x1 = 2131623940;
    public static final int reaper_default_vertical = 2131623941;
    public static final int reaper_desktop_insert_image_view_default = 2131623942;

    private R$mipmap() {
    }
}
