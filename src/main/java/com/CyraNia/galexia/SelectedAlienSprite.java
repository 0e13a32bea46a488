/*
 * Larger copy of the chosen alien, which AlienButton creates and slides to screen centre. A down
 * touch on it, in ALIEN mode after a pick and while the keyboard is hidden, opens the keyboard
 * again so the name can be edited.
 */
package com.CyraNia.galexia;

import com.CyraNia.data.Keyboard;

import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

class SelectedAlienSprite extends AnimatedSprite {

	final AlienButton alienButton;

	SelectedAlienSprite(AlienButton pAlienButton, float pX, float pY,
			ITiledTextureRegion pITiledTextureRegion,
			VertexBufferObjectManager vertexBufferObjectManager) {

		super(pX, pY, pITiledTextureRegion, vertexBufferObjectManager);

		alienButton = pAlienButton;

	}

	@Override
	public boolean onAreaTouched(TouchEvent arg0, float arg1, float arg2) {

		boolean val = false;

		if (arg0.isActionDown() && !Keyboard.getInstance().isShown()
				&& alienButton.scene.alienChosen
				&& alienButton.scene.mode == PlayerType.ALIEN) {

			Keyboard.getInstance().show();

			val = true;

		} else {

			// Other touches pass through.
			val = false;

		}

		return val;

	}
}
