// Stand-in for AndEngine (no rendering): only the members the game calls.
package org.andengine.opengl.font;

import android.content.res.AssetManager;

import java.io.IOException;

import org.andengine.opengl.texture.ITexture;
import org.andengine.util.AssetBasePath;

/** Makes fonts from font assets (path = base path + name); a missing asset throws, naming its path. */
public final class FontFactory {
	private static final AssetBasePath sAssetBasePath = new AssetBasePath();

	private FontFactory() {}

	/** @param pAssetBasePath empty, or ending with '/'. */
	public static void setAssetBasePath(final String pAssetBasePath) {
		sAssetBasePath.set(pAssetBasePath);
	}

	/** A missing asset throws an IllegalArgumentException (unchecked) with the message and cause of the failed open. */
	public static Font createFromAsset(final FontManager pFontManager, final ITexture pTexture, final AssetManager pAssetManager, final String pAssetPath, final float pSize, final boolean pAntiAlias, final int pColorARGBPackedInt) {
		try {
			sAssetBasePath.open(pAssetManager, pAssetPath, "font");
		} catch (final IOException e) {
			throw new IllegalArgumentException(e.getMessage(), e.getCause());
		}
		return new Font(pTexture, pSize);
	}
}
