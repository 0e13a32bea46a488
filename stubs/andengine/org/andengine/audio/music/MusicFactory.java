// Stand-in for AndEngine (no rendering): only the members the game calls.
package org.andengine.audio.music;

import android.content.Context;

import java.io.IOException;

/** Makes music from assets (path = base path + name); a missing asset throws an IOException naming its path. */
public final class MusicFactory {
	private static volatile String sAssetBasePath = "";

	private MusicFactory() {}

	public static String getAssetBasePath() { return sAssetBasePath; }

	/** @param pAssetBasePath empty, or ending with '/'. */
	public static void setAssetBasePath(final String pAssetBasePath) {
		if (pAssetBasePath.endsWith("/") || pAssetBasePath.length() == 0) {
			sAssetBasePath = pAssetBasePath;
		} else {
			throw new IllegalArgumentException("pAssetBasePath must end with '/' or be empty: " + pAssetBasePath);
		}
	}

	public static Music createMusicFromAsset(final MusicManager pMusicManager, final Context pContext, final String pAssetPath) throws IOException {
		final String path = sAssetBasePath + pAssetPath;
		try {
			pContext.getAssets().open(path).close();
		} catch (final IOException e) {
			throw new IOException("Missing music asset: assets/" + path, e);
		}
		return new Music(pMusicManager, path);
	}
}
