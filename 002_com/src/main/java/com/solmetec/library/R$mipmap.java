package com.solmetec.library;

/** @noextend This class is not intended to be subclassed by clients. */
public final class R$mipmap {
	/**
	 * Type byte 0x0e; entries here start at index 4, not 0.
	 */
	public static final int reaper_default_1_78x1 = 0x7f0e0004;
	public static final int reaper_default_vertical = 0x7f0e0005;
	public static final int reaper_desktop_insert_image_view_default = 0x7f0e0006;

	private R$mipmap() {}
}
