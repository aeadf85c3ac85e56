package com.solmetec.library;

/** @noextend This class is not intended to be subclassed by clients. */
public final class R$raw {
	/**
	 * Type byte 0x0f; this class's only entry has index 2.
	 */
	public static final int keep = 0x7f0f0002;

	private R$raw() {}
}
