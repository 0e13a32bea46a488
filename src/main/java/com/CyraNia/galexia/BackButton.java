/*
 * Corner back button of the new-user screen that forwards a tap to the scene's back handler.
 */
package com.CyraNia.galexia;

import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

class BackButton extends Sprite {

	final NewUserScene scene;

	BackButton(NewUserScene newUserScene, float pX, float pY, ITextureRegion pTextureRegion,
			VertexBufferObjectManager vertexBufferObjectManager) {

		super(pX, pY, pTextureRegion, vertexBufferObjectManager);

		scene = newUserScene;

	}

	/**
	 * All back logic lives in onBackKeyPressed. The touch is left unconsumed.
	 */
	@Override
	public boolean onAreaTouched(TouchEvent arg0, float arg1, float arg2) {

		// Only the down phase triggers, so one tap runs the handler once rather than again on move
		// or up.
		if (arg0.isActionDown()) {

			scene.onBackKeyPressed();

		}

		return false;
	}
}
