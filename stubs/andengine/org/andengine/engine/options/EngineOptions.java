// Stand-in for AndEngine (no rendering): only the members the game calls.
package org.andengine.engine.options;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.resolutionpolicy.IResolutionPolicy;

public class EngineOptions {
	private final boolean mFullscreen;
	private final Camera mCamera;
	private final AudioOptions mAudioOptions = new AudioOptions();

	/**
	 * Orientation and resolution policy are dropped here; AndEngine's EngineOptions keeps both for
	 * the activity and render surface.
	 */
	public EngineOptions(final boolean pFullscreen, final ScreenOrientation pScreenOrientation, final IResolutionPolicy pResolutionPolicy, final Camera pCamera) {
		this.mFullscreen = pFullscreen;
		this.mCamera = pCamera;
	}

	public boolean isFullscreen() { return this.mFullscreen; }
	public Camera getCamera() { return this.mCamera; }
	public AudioOptions getAudioOptions() { return this.mAudioOptions; }

	/** Nothing to keep: the screen is never locked here. */
	public EngineOptions setWakeLockOptions(final WakeLockOptions pWakeLockOptions) {
		return this;
	}
}
