/*
 * Holds the integer resource identifier for the raw resource keep.
 */
package com.midafen.xmtj.book;

@SuppressWarnings("All")
public final class R$raw {
  private R$raw() {}

  public static final int keep = 2131689474;
}
