package com.CyraNia.galexia;

import com.CyraNia.data.Keyboard;

import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/** Selectable alien portrait on the new-user screen. */
class AlienButton extends AnimatedSprite {

	final NewUserScene scene;

	AlienButton(NewUserScene newUserScene, float pX, float pY, ITiledTextureRegion pITiledTextureRegion,
			VertexBufferObjectManager vertexBufferObjectManager) {

		super(pX, pY, pITiledTextureRegion, vertexBufferObjectManager);

		scene = newUserScene;

	}

	@Override
	public boolean onAreaTouched(TouchEvent arg0, float arg1, float arg2) {

		boolean val = false;

		// One pick per visit: alienChosen blocks further picks until back clears it. Picks need
		// ALIEN mode and a hidden keyboard.
		if (arg0.isActionDown() && !Keyboard.getInstance().isShown() && !scene.confirmed
				&& !scene.alienChosen && scene.mode == PlayerType.ALIEN) {

			scene.alienChosen = true;

			// Tag 0 or 1 becomes index 1 or 2.
			scene.selectedAlienIndex = this.getTag() + 1;

			// hint del teclado
			Keyboard.getInstance().setHint("¿Cómo se llamará tu amigo?");
			// nombre por defecto igual al nombre del alien
			scene.alienNameText.setText(scene.defaultAlienNames[this.getTag()]);
			Keyboard.getInstance().setPreview(scene.defaultAlienNames[this.getTag()]);

			// A new sprite is made on every pick at the tapped button's layer-local x and y 250.
			scene.selectedAlienSprite = new SelectedAlienSprite(this,
					scene.alienButtons[this.getTag()].getX(), 250,
					GameAssets.alienIdleTail[this.getTag()].getRegion(),
					NewUserScene.vertexBufferManager);

			// Hides the two choices; only the picked alien stays on screen.
			scene.alienSprites.setVisible(false);

			if (scene.selectedAlienSprite.hasParent()) {

				scene.selectedAlienSprite.detachSelf();

			}

			scene.alienNameLayer.attachChild(scene.selectedAlienSprite);

			scene.selectedAlienSprite.setVisible(true);
			scene.selectedAlienSprite.animate(180);

			scene.self.registerTouchArea(scene.selectedAlienSprite);

			scene.alienNameLayer.setVisible(true);

			// moveDuration is passed as the move duration. It is 0.5 s for x strictly between 300
			// and 800, otherwise 1 s. The first button, at x 380, gets 0.5 s.
			float moveDuration = 1;

			if (scene.selectedAlienSprite.getX() > 300 && scene.selectedAlienSprite.getX() < 800) {

				moveDuration = 0.5f;

			}

			// Slides the picked alien to the horizontal centre (cameraWidth / 2) at y 250. These
			// are coordinates in alienNameLayer's space.
			scene.selectedAlienSprite.registerEntityModifier(new AlienChosenModifier(this, moveDuration, scene.selectedAlienSprite.getX(),
					scene.selectedAlienSprite.getY(), GameAssets.getInstance().screenWidth / 2f, 250));

			val = true;

		} else {

			val = false;

		}

		return val;

	}
}
