/*
 * Tap target on the name card that opens the shared keyboard for the player's name. It reacts only
 * to a down touch in USUARIO mode, before confirmation and while the keyboard is hidden, and then
 * consumes the touch.
 */
package com.CyraNia.galexia;

import android.util.Log;

import com.CyraNia.data.Keyboard;

import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/** Tappable name field of the new-user panel; opens the on-screen keyboard. */
class NameFieldSprite extends Sprite {

	final NewUserScene scene;

	NameFieldSprite(NewUserScene newUserScene, float pX, float pY, ITextureRegion pTextureRegion,
			VertexBufferObjectManager vertexBufferObjectManager) {

		super(pX, pY, pTextureRegion, vertexBufferObjectManager);

		scene = newUserScene;

	}

	@Override
	public boolean onAreaTouched(TouchEvent arg0, float arg1, float arg2) {

		boolean val = false;

		if (arg0.isActionDown() && !Keyboard.getInstance().isShown() && !scene.confirmed
				&& scene.mode == PlayerType.USUARIO) {

			Keyboard.getInstance().setHint("Escribe tu nombre");
			Keyboard.getInstance().show();

			// Debug log comparing the keyboard's bound scene with this one.
			Log.d("teclado", "scene de teclado misma que actual? "
					+ (Keyboard.getInstance().scene == scene.self));

			val = true;

		} else {

			// Touches that don't match are not consumed.
			val = false;

		}

		return val;

	}
}
