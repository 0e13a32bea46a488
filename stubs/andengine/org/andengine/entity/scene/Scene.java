// Stand-in for AndEngine (no rendering): only the members the game calls.
package org.andengine.entity.scene;

import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.background.IBackground;
import org.andengine.input.touch.TouchEvent;

/**
 * The root of a scene tree, with its touch areas. A touch goes (1) to the area bound to its
 * pointer, if any (binding dropped on UP/CANCEL), (2) to the registered areas that contain it,
 * first registered first, until one returns true (bound to the pointer on DOWN / MOVE when those
 * bindings are enabled), (3) to the scene's IOnSceneTouchListener. Visibility and detachment do
 * not filter touch areas.
 */
public class Scene extends Entity {
	private final CopyOnWriteArrayList<ITouchArea> mTouchAreas = new CopyOnWriteArrayList<ITouchArea>();
	private final HashMap<Integer, ITouchArea> mTouchAreaBindings = new HashMap<Integer, ITouchArea>();
	private boolean mTouchAreaBindingOnActionDownEnabled;
	private boolean mTouchAreaBindingOnActionMoveEnabled;
	private IOnSceneTouchListener mOnSceneTouchListener;

	public Scene() {
	}

	public void registerTouchArea(final ITouchArea pTouchArea) {
		this.mTouchAreas.add(pTouchArea);
	}

	public boolean unregisterTouchArea(final ITouchArea pTouchArea) {
		return this.mTouchAreas.remove(pTouchArea);
	}

	public void setTouchAreaBindingOnActionDownEnabled(final boolean pEnabled) {
		this.mTouchAreaBindingOnActionDownEnabled = pEnabled;
	}

	public void setTouchAreaBindingOnActionMoveEnabled(final boolean pEnabled) {
		this.mTouchAreaBindingOnActionMoveEnabled = pEnabled;
	}

	public void setOnSceneTouchListener(final IOnSceneTouchListener pOnSceneTouchListener) {
		this.mOnSceneTouchListener = pOnSceneTouchListener;
	}

	/** Nothing to keep: a background is never drawn. */
	public void setBackground(final IBackground pBackground) {
	}

	/**
	 * The flag is dropped in this stub; AndEngine's Scene keeps it and draws its background only
	 * while it is true.
	 */
	public void setBackgroundEnabled(final boolean pEnabled) {
	}

	/** Dispatches a touch in scene coordinates; true when something took it. */
	public boolean onSceneTouchEvent(final TouchEvent pSceneTouchEvent) {
		final int action = pSceneTouchEvent.getAction();
		final boolean isActionDown = action == TouchEvent.ACTION_DOWN;
		final int pointerID = pSceneTouchEvent.getPointerID();
		final float x = pSceneTouchEvent.getX();
		final float y = pSceneTouchEvent.getY();

		if (!isActionDown) {
			final ITouchArea boundTouchArea = this.mTouchAreaBindings.get(pointerID);
			if (boundTouchArea != null) {
				if (action == TouchEvent.ACTION_UP || action == TouchEvent.ACTION_CANCEL) {
					this.mTouchAreaBindings.remove(pointerID);
				}
				if (this.touchArea(boundTouchArea, pSceneTouchEvent, x, y)) {
					return true;
				}
			}
		}

		for (final ITouchArea touchArea : this.mTouchAreas) {
			if (touchArea.contains(x, y) && this.touchArea(touchArea, pSceneTouchEvent, x, y)) {
				if ((isActionDown && this.mTouchAreaBindingOnActionDownEnabled)
						|| (action == TouchEvent.ACTION_MOVE && this.mTouchAreaBindingOnActionMoveEnabled)) {
					this.mTouchAreaBindings.put(pointerID, touchArea);
				}
				return true;
			}
		}

		return this.mOnSceneTouchListener != null && this.mOnSceneTouchListener.onSceneTouchEvent(this, pSceneTouchEvent);
	}

	private boolean touchArea(final ITouchArea pTouchArea, final TouchEvent pSceneTouchEvent, final float pX, final float pY) {
		final float[] local = pTouchArea.convertSceneCoordinatesToLocalCoordinates(pX, pY);
		return pTouchArea.onAreaTouched(pSceneTouchEvent, local[0], local[1]);
	}
}
