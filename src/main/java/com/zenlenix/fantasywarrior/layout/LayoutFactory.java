package com.zenlenix.fantasywarrior.layout;

/**
 * Called by the screens right before setContentView. It asks for a collection first, as
 * ForgetPassword does before it inflates its layout, so the old screen's bitmaps can go before the
 * new ones are loaded.
 */
public final class LayoutFactory {
	public static void getLayout() {
		System.gc();
	}
}
