// Stand-in for AndEngine (no rendering): only the members the game calls.
package org.andengine.audio.music;

import android.content.Context;

import java.io.IOException;

import org.andengine.util.AssetBasePath;

/** Makes music from assets (path = base path + name); a missing asset throws an IOException naming its path. */
public final class MusicFactory {
	private static final AssetBasePath sAssetBasePath = new AssetBasePath();

	private MusicFactory() {}

	public static String getAssetBasePath() { return sAssetBasePath.get(); }

	/** @param pAssetBasePath empty, or ending with '/'. */
	public static void setAssetBasePath(final String pAssetBasePath) {
		sAssetBasePath.set(pAssetBasePath);
	}

	public static Music createMusicFromAsset(final MusicManager pMusicManager, final Context pContext, final String pAssetPath) throws IOException {
		sAssetBasePath.open(pContext.getAssets(), pAssetPath, "music");
		// pMusicManager is ignored here, while AndEngine adds the new Music to that manager.
		return new Music();
	}
}
