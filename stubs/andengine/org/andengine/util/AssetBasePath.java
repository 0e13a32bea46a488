// Stand-in for AndEngine (no rendering): the asset handling its factories share.
package org.andengine.util;

import android.content.res.AssetManager;

import java.io.IOException;

/** One factory's asset base path, and the check that an asset under it opens. */
public final class AssetBasePath {
	private volatile String mPath = "";

	public String get() { return this.mPath; }

	/** @param pAssetBasePath empty, or ending with '/'. */
	public void set(final String pAssetBasePath) {
		if (pAssetBasePath.endsWith("/") || pAssetBasePath.length() == 0) {
			this.mPath = pAssetBasePath;
		} else {
			throw new IllegalArgumentException("pAssetBasePath must end with '/' or be empty: " + pAssetBasePath);
		}
	}

	/**
	 * Opens (and closes) the asset at base path + pAssetPath and returns that path; a missing asset
	 * throws an IOException "Missing <pKind> asset: assets/<path>" caused by the failed open.
	 */
	public String open(final AssetManager pAssetManager, final String pAssetPath, final String pKind) throws IOException {
		final String path = this.mPath + pAssetPath;
		try {
			pAssetManager.open(path).close();
		} catch (final IOException e) {
			throw new IOException("Missing " + pKind + " asset: assets/" + path, e);
		}
		return path;
	}
}
