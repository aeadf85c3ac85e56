/*
 * Holds seven XML resource IDs as compile-time constants from 2132017152 (0x7F140000); steps vary,
 * for example 2132017153 to 2132017155, so none is derivable from another.
 */
package com.midafen.shake;

public final class R$xml {
    public static final int bd_file_paths = 2132017152;
    public static final int clt_ads_file_paths = 2132017153;
    public static final int gdt_file_path = 2132017155;
    public static final int iqy_file_paths = 2132017157;
    public static final int reaper_provider_paths = 2132017161;
    public static final int tt_provider_paths = 2132017162;
    public static final int wyads_file_paths = 2132017163;

    private R$xml() {
    }
}
