// Stand-in for AndEngine (no rendering): only the members the game calls.
package org.andengine.audio.sound;

import android.content.Context;

import java.io.IOException;

import org.andengine.util.AssetBasePath;

/** Makes sounds from assets (path = base path + name); a missing asset throws an IOException naming its path. */
public final class SoundFactory {
	private static final AssetBasePath sAssetBasePath = new AssetBasePath();

	private SoundFactory() {}

	public static String getAssetBasePath() { return sAssetBasePath.get(); }

	/** @param pAssetBasePath empty, or ending with '/'. */
	public static void setAssetBasePath(final String pAssetBasePath) {
		sAssetBasePath.set(pAssetBasePath);
	}

	/**
	 * pSoundManager is ignored here; AndEngine's factory loads the sound into the manager's
	 * SoundPool and adds it to that manager.
	 */
	public static Sound createSoundFromAsset(final SoundManager pSoundManager, final Context pContext, final String pAssetPath) throws IOException {
		return new Sound(sAssetBasePath.open(pContext.getAssets(), pAssetPath, "sound"));
	}
}
