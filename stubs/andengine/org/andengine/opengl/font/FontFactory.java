// Stand-in for AndEngine (no rendering): only the members the game calls.
package org.andengine.opengl.font;

import android.content.res.AssetManager;

import java.io.IOException;

import org.andengine.opengl.texture.ITexture;

/** Makes fonts from font assets (path = base path + name); a missing asset throws, naming its path. */
public final class FontFactory {
	private static volatile String sAssetBasePath = "";

	private FontFactory() {}

	public static String getAssetBasePath() { return sAssetBasePath; }

	/** @param pAssetBasePath empty, or ending with '/'. */
	public static void setAssetBasePath(final String pAssetBasePath) {
		if (pAssetBasePath.endsWith("/") || pAssetBasePath.length() == 0) {
			sAssetBasePath = pAssetBasePath;
		} else {
			throw new IllegalArgumentException("pAssetBasePath must end with '/' or be empty: " + pAssetBasePath);
		}
	}

	public static Font createFromAsset(final FontManager pFontManager, final ITexture pTexture, final AssetManager pAssetManager, final String pAssetPath, final float pSize, final boolean pAntiAlias, final int pColorARGBPackedInt) {
		final String path = sAssetBasePath + pAssetPath;
		try {
			pAssetManager.open(path).close();
		} catch (final IOException e) {
			throw new IllegalArgumentException("Missing font asset: assets/" + path, e);
		}
		return new Font(pFontManager, pTexture, path, pSize, pAntiAlias, pColorARGBPackedInt);
	}
}
