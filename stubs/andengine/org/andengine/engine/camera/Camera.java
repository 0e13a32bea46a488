// Stand-in for AndEngine (no rendering): only the members the game calls.
package org.andengine.engine.camera;

import org.andengine.engine.camera.hud.HUD;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.IEntity;

/** The visible rectangle of the scene (scene units, origin bottom-left, y up). */
public class Camera implements IUpdateHandler {
	protected float mXMin;
	protected float mXMax;
	protected float mYMin;
	protected float mYMax;
	private IEntity mChaseEntity;

	public Camera(final float pX, final float pY, final float pWidth, final float pHeight) {
		this.mXMin = pX;
		this.mXMax = pX + pWidth;
		this.mYMin = pY;
		this.mYMax = pY + pHeight;
	}

	/** Width of the camera's rectangle at zoom 1 (the surface's width in scene units). */
	public float getWidth() { return this.mXMax - this.mXMin; }
	/** Height of the camera's rectangle at zoom 1. */
	public float getHeight() { return this.mYMax - this.mYMin; }
	public float getCenterX() { return (this.mXMin + this.mXMax) * 0.5f; }
	public float getCenterY() { return (this.mYMin + this.mYMax) * 0.5f; }

	public void setCenter(final float pCenterX, final float pCenterY) {
		final float dX = pCenterX - this.getCenterX();
		final float dY = pCenterY - this.getCenterY();
		this.mXMin += dX;
		this.mXMax += dX;
		this.mYMin += dY;
		this.mYMax += dY;
	}

	/** Nothing to keep: a HUD is never drawn. */
	public void setHUD(final HUD pHUD) {
	}

	public void setChaseEntity(final IEntity pChaseEntity) {
		this.mChaseEntity = pChaseEntity;
	}

	/** Follows the chase entity's scene-space centre, if any. */
	@Override
	public void onUpdate(final float pSecondsElapsed) {
		if (this.mChaseEntity != null) {
			final float[] center = this.mChaseEntity.getSceneCenterCoordinates();
			this.setCenter(center[0], center[1]);
		}
	}

	@Override
	public void reset() {
	}
}
