// Stand-in for AndEngine (no rendering): only the members the game calls.
package org.andengine.entity;

import java.util.concurrent.CopyOnWriteArrayList;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.input.touch.TouchEvent;
import org.andengine.util.adt.color.Color;

/**
 * A node of the scene tree. (x, y) is the centre in the parent's local coordinates (origin at the
 * parent's bottom-left corner, y up); width and height are unscaled. Local to parent: scale about
 * the centre, rotate clockwise (degrees) about the centre, then place the centre at (x, y).
 * Each update runs the entity modifiers, the update handlers, then the children; nothing runs
 * while update is ignored. Visibility changes neither update nor touch.
 */
public class Entity implements IEntity {
	protected float mX;
	protected float mY;
	protected float mWidth;
	protected float mHeight;
	protected float mRotation;
	protected float mScaleX = 1;
	protected float mScaleY = 1;
	protected float mAlpha = 1;
	protected float mRed = 1;
	protected float mGreen = 1;
	protected float mBlue = 1;
	protected boolean mVisible = true;
	protected boolean mIgnoreUpdate;
	protected int mTag = -1;
	protected IEntity mParent;
	private final CopyOnWriteArrayList<IEntity> mChildren = new CopyOnWriteArrayList<IEntity>();
	private final CopyOnWriteArrayList<IEntityModifier> mEntityModifiers = new CopyOnWriteArrayList<IEntityModifier>();
	private final CopyOnWriteArrayList<IUpdateHandler> mUpdateHandlers = new CopyOnWriteArrayList<IUpdateHandler>();

	public Entity() {
		this(0, 0);
	}

	public Entity(final float pX, final float pY) {
		this.mX = pX;
		this.mY = pY;
	}

	// ===========================================================
	// Update
	// ===========================================================

	@Override
	public void onUpdate(final float pSecondsElapsed) {
		if (!this.mIgnoreUpdate) {
			this.onManagedUpdate(pSecondsElapsed);
		}
	}

	/**
	 * Entity modifiers, update handlers, the entity's own step, then the children; each over a
	 * snapshot, skipping what a callback removed during this update.
	 */
	protected void onManagedUpdate(final float pSecondsElapsed) {
		for (final IEntityModifier modifier : this.mEntityModifiers) {
			if (!containsByIdentity(this.mEntityModifiers, modifier)) continue;
			modifier.onUpdate(pSecondsElapsed, this);
			if (modifier.isFinished()) {
				this.removeByIdentity(this.mEntityModifiers, modifier);
			}
		}
		for (final IUpdateHandler updateHandler : this.mUpdateHandlers) {
			if (!containsByIdentity(this.mUpdateHandlers, updateHandler)) continue;
			updateHandler.onUpdate(pSecondsElapsed);
		}
		this.onManagedUpdateSelf(pSecondsElapsed);
		for (final IEntity child : this.mChildren) {
			if (child.getParent() == this) {
				child.onUpdate(pSecondsElapsed);
			}
		}
	}

	/** The entity's own time step (an AnimatedSprite's animation), before its children. */
	protected void onManagedUpdateSelf(final float pSecondsElapsed) {
	}

	private static <T> boolean containsByIdentity(final CopyOnWriteArrayList<T> pList, final T pItem) {
		for (final T item : pList) {
			if (item == pItem) return true;
		}
		return false;
	}

	private static <T> boolean removeByIdentity(final CopyOnWriteArrayList<T> pList, final T pItem) {
		for (int i = 0; i < pList.size(); i++) {
			if (pList.get(i) == pItem) {
				pList.remove(i);
				return true;
			}
		}
		return false;
	}

	@Override
	public void setIgnoreUpdate(final boolean pIgnoreUpdate) {
		this.mIgnoreUpdate = pIgnoreUpdate;
	}

	@Override
	public void registerEntityModifier(final IEntityModifier pEntityModifier) {
		this.mEntityModifiers.add(pEntityModifier);
	}

	@Override
	public void clearEntityModifiers() {
		this.mEntityModifiers.clear();
	}

	@Override
	public int getEntityModifierCount() { return this.mEntityModifiers.size(); }

	@Override
	public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) {
		this.mUpdateHandlers.add(pUpdateHandler);
	}

	/** Removes one registration of pUpdateHandler. */
	@Override
	public boolean unregisterUpdateHandler(final IUpdateHandler pUpdateHandler) {
		return removeByIdentity(this.mUpdateHandlers, pUpdateHandler);
	}

	@Override
	public int getUpdateHandlerCount() { return this.mUpdateHandlers.size(); }

	// ===========================================================
	// Tree
	// ===========================================================

	@Override
	public boolean hasParent() { return this.mParent != null; }

	@Override
	public IEntity getParent() { return this.mParent; }

	@Override
	public void setParent(final IEntity pEntity) {
		this.mParent = pEntity;
	}

	/** @throws IllegalStateException if pEntity already has a parent. */
	@Override
	public void attachChild(final IEntity pEntity) {
		if (pEntity.hasParent()) {
			throw new IllegalStateException("pEntity already has a parent: " + pEntity);
		}
		this.mChildren.add(pEntity);
		pEntity.setParent(this);
	}

	@Override
	public boolean detachChild(final IEntity pEntity) {
		if (removeByIdentity(this.mChildren, pEntity)) {
			pEntity.setParent(null);
			return true;
		}
		return false;
	}

	@Override
	public boolean detachSelf() {
		final IEntity parent = this.mParent;
		return parent != null && parent.detachChild(this);
	}

	@Override
	public void detachChildren() {
		for (final IEntity child : this.mChildren) {
			child.setParent(null);
		}
		this.mChildren.clear();
	}

	@Override
	public int getChildCount() { return this.mChildren.size(); }

	@Override
	public IEntity getChildByIndex(final int pIndex) { return this.mChildren.get(pIndex); }

	// ===========================================================
	// State
	// ===========================================================

	@Override
	public boolean isVisible() { return this.mVisible; }

	@Override
	public void setVisible(final boolean pVisible) {
		this.mVisible = pVisible;
	}

	@Override
	public int getTag() { return this.mTag; }

	@Override
	public void setTag(final int pTag) {
		this.mTag = pTag;
	}

	@Override
	public float getX() { return this.mX; }

	@Override
	public float getY() { return this.mY; }

	@Override
	public void setX(final float pX) {
		this.mX = pX;
	}

	@Override
	public void setY(final float pY) {
		this.mY = pY;
	}

	@Override
	public void setPosition(final float pX, final float pY) {
		this.mX = pX;
		this.mY = pY;
	}

	@Override
	public void setPosition(final IEntity pOtherEntity) {
		this.setPosition(pOtherEntity.getX(), pOtherEntity.getY());
	}

	@Override
	public float getWidth() { return this.mWidth; }

	@Override
	public float getHeight() { return this.mHeight; }

	@Override
	public void setHeight(final float pHeight) {
		this.mHeight = pHeight;
	}

	@Override
	public float getRotation() { return this.mRotation; }

	@Override
	public void setRotation(final float pRotation) {
		this.mRotation = pRotation;
	}

	@Override
	public float getScaleX() { return this.mScaleX; }

	@Override
	public float getScaleY() { return this.mScaleY; }

	@Override
	public void setScale(final float pScale) {
		this.mScaleX = pScale;
		this.mScaleY = pScale;
	}

	@Override
	public void setScale(final float pScaleX, final float pScaleY) {
		this.mScaleX = pScaleX;
		this.mScaleY = pScaleY;
	}

	@Override
	public void setScaleX(final float pScaleX) {
		this.mScaleX = pScaleX;
	}

	@Override
	public void setScaleY(final float pScaleY) {
		this.mScaleY = pScaleY;
	}

	@Override
	public float getAlpha() { return this.mAlpha; }

	@Override
	public void setAlpha(final float pAlpha) {
		this.mAlpha = pAlpha;
	}

	@Override
	public void setColor(final Color pColor) {
		this.setColor(pColor.getRed(), pColor.getGreen(), pColor.getBlue(), pColor.getAlpha());
	}

	@Override
	public void setColor(final float pRed, final float pGreen, final float pBlue) {
		this.mRed = pRed;
		this.mGreen = pGreen;
		this.mBlue = pBlue;
	}

	@Override
	public void setColor(final float pRed, final float pGreen, final float pBlue, final float pAlpha) {
		this.setColor(pRed, pGreen, pBlue);
		this.mAlpha = pAlpha;
	}

	/** Nothing to free without rendering. */
	@Override
	public void dispose() {
	}

	// ===========================================================
	// Geometry and touch
	// ===========================================================

	/** Local point to the parent's local coordinates. */
	private void localToParent(final float[] pPoint) {
		final float dX = (pPoint[0] - this.getWidth() * 0.5f) * this.mScaleX;
		final float dY = (pPoint[1] - this.getHeight() * 0.5f) * this.mScaleY;
		final double angle = Math.toRadians(this.mRotation);
		final float cos = (float) Math.cos(angle);
		final float sin = (float) Math.sin(angle);
		pPoint[0] = this.mX + dX * cos + dY * sin;
		pPoint[1] = this.mY - dX * sin + dY * cos;
	}

	/** Parent's local point to this entity's local coordinates. */
	private void parentToLocal(final float[] pPoint) {
		final float dX = pPoint[0] - this.mX;
		final float dY = pPoint[1] - this.mY;
		final double angle = Math.toRadians(this.mRotation);
		final float cos = (float) Math.cos(angle);
		final float sin = (float) Math.sin(angle);
		final float rX = dX * cos - dY * sin;
		final float rY = dX * sin + dY * cos;
		pPoint[0] = (this.mScaleX == 0 ? 0 : rX / this.mScaleX) + this.getWidth() * 0.5f;
		pPoint[1] = (this.mScaleY == 0 ? 0 : rY / this.mScaleY) + this.getHeight() * 0.5f;
	}

	@Override
	public float[] convertLocalToSceneCoordinates(final float pX, final float pY) {
		// A new array is returned on every call here, and every ancestor must be an Entity or the
		// cast below throws ClassCastException; AndEngine's Entity works through any IEntity's
		// transformation and returns one shared array that the next conversion overwrites.
		final float[] point = new float[] { pX, pY };
		IEntity entity = this;
		while (entity != null) {
			((Entity) entity).localToParent(point);
			entity = entity.getParent();
		}
		return point;
	}

	@Override
	public float[] convertSceneCoordinatesToLocalCoordinates(final float pX, final float pY) {
		final java.util.ArrayList<Entity> chain = new java.util.ArrayList<Entity>();
		for (IEntity entity = this; entity != null; entity = entity.getParent()) {
			chain.add((Entity) entity);
		}
		final float[] point = new float[] { pX, pY };
		for (int i = chain.size() - 1; i >= 0; i--) {
			chain.get(i).parentToLocal(point);
		}
		return point;
	}

	@Override
	public float[] getSceneCenterCoordinates() {
		return this.convertLocalToSceneCoordinates(this.getWidth() * 0.5f, this.getHeight() * 0.5f);
	}

	@Override
	public boolean contains(final float pX, final float pY) {
		final float[] local = this.convertSceneCoordinatesToLocalCoordinates(pX, pY);
		return local[0] >= 0 && local[0] <= this.getWidth() && local[1] >= 0 && local[1] <= this.getHeight();
	}

	/** Scene-space bounding rectangle {xMin, yMin, xMax, yMax} (with scale and rotation). */
	private float[] getSceneBounds() {
		final float w = this.getWidth();
		final float h = this.getHeight();
		final float[][] corners = {
			this.convertLocalToSceneCoordinates(0, 0), this.convertLocalToSceneCoordinates(w, 0),
			this.convertLocalToSceneCoordinates(0, h), this.convertLocalToSceneCoordinates(w, h) };
		final float[] bounds = { Float.MAX_VALUE, Float.MAX_VALUE, -Float.MAX_VALUE, -Float.MAX_VALUE };
		for (final float[] corner : corners) {
			bounds[0] = Math.min(bounds[0], corner[0]);
			bounds[1] = Math.min(bounds[1], corner[1]);
			bounds[2] = Math.max(bounds[2], corner[0]);
			bounds[3] = Math.max(bounds[3], corner[1]);
		}
		return bounds;
	}

	/** Whether the two scene-space rectangles overlap. */
	@Override
	public boolean collidesWith(final IEntity pOtherEntity) {
		// Compares axis-aligned boxes around the rotated corners, so two rotated entities can
		// collide here without their rectangles touching; AndEngine's rectangular shapes test the
		// rotated rectangles themselves.
		final float[] a = this.getSceneBounds();
		final float[] b = ((Entity) pOtherEntity).getSceneBounds();
		return a[0] <= b[2] && b[0] <= a[2] && a[1] <= b[3] && b[1] <= a[3];
	}

	/** Called by the scene with the touch in local coordinates; false lets the touch go on. */
	@Override
	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		return false;
	}
}
