package com.solmetec.library;

/** @noextend This class is not intended to be subclassed by clients. */
public final class R$xml {
	/**
	 * Type byte 0x14; indices skip 2, 4 and 6 to 8, so these values aren't contiguous.
	 */
	public static final int bd_file_paths = 0x7f140000;
	public static final int clt_ads_file_paths = 0x7f140001;
	public static final int gdt_file_path = 0x7f140003;
	public static final int iqy_file_paths = 0x7f140005;
	public static final int reaper_provider_paths = 0x7f140009;
	public static final int tt_provider_paths = 0x7f14000a;
	public static final int wyads_file_paths = 0x7f14000b;

	private R$xml() {}
}
