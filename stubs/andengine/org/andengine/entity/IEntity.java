// Stand-in for AndEngine (no rendering): only the members the game calls.
package org.andengine.entity;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.util.adt.color.Color;

/**
 * A node of the scene tree. Positions are the centre in the parent's local coordinates, whose
 * origin is the parent's bottom-left corner, y up.
 */
public interface IEntity extends ITouchArea {
	void onUpdate(float pSecondsElapsed);

	boolean hasParent();
	IEntity getParent();
	void setParent(IEntity pEntity);
	void attachChild(IEntity pEntity);
	boolean detachChild(IEntity pEntity);
	boolean detachSelf();
	void detachChildren();
	int getChildCount();
	IEntity getChildByIndex(int pIndex);

	boolean isVisible();
	void setVisible(boolean pVisible);
	void setIgnoreUpdate(boolean pIgnoreUpdate);
	int getTag();
	void setTag(int pTag);

	float getX();
	float getY();
	void setX(float pX);
	void setY(float pY);
	void setPosition(float pX, float pY);
	void setPosition(IEntity pOtherEntity);
	float getWidth();
	float getHeight();
	void setHeight(float pHeight);

	float getRotation();
	void setRotation(float pRotation);
	float getScaleX();
	float getScaleY();
	void setScale(float pScale);
	void setScale(float pScaleX, float pScaleY);
	void setScaleX(float pScaleX);
	void setScaleY(float pScaleY);

	float getAlpha();
	void setAlpha(float pAlpha);
	void setColor(Color pColor);
	void setColor(float pRed, float pGreen, float pBlue);
	void setColor(float pRed, float pGreen, float pBlue, float pAlpha);

	void registerEntityModifier(IEntityModifier pEntityModifier);
	void clearEntityModifiers();
	int getEntityModifierCount();
	void registerUpdateHandler(IUpdateHandler pUpdateHandler);
	boolean unregisterUpdateHandler(IUpdateHandler pUpdateHandler);
	int getUpdateHandlerCount();

	float[] convertLocalToSceneCoordinates(float pX, float pY);
	/** The entity's centre in scene coordinates. */
	float[] getSceneCenterCoordinates();
	boolean collidesWith(IEntity pOtherEntity);

	void dispose();
}
