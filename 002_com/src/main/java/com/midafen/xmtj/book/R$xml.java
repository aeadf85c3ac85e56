/*
 * Holds integer identifiers for XML resources as static constants, one field per resource, read
 * without an instance.
 */
package com.midafen.xmtj.book;

@SuppressWarnings("All")
public final class R$xml {
  /**
   * The private constructor prevents instantiation of this constant holder.
   */
  private R$xml() {}

  public static final int bd_file_paths = 2132017152;

  public static final int clt_ads_file_paths = 2132017153;

  public static final int gdt_file_path = 2132017155;

  public static final int iqy_file_paths = 2132017157;

  public static final int reaper_provider_paths = 2132017161;

  public static final int tt_provider_paths = 2132017162;

  public static final int wyads_file_paths = 2132017163;
}
