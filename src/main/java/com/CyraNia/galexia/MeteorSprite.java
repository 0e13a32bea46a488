/*
 * Meteor sprite that handles taps while its group is visible. A tap on the meteor whose label
 * matches the answer, before the round is decided, plays the shot sound, marks the round found and
 * aims the cannon. It then launches a MeteorFlight from the cannon point to this meteor. A wrong
 * tap flashes the screen red and counts a mistake, calling showDefeat on the second one.
 */
package com.CyraNia.galexia;

import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.math.MathUtils;

class MeteorSprite extends Sprite {

	final MeteorGame game;

	MeteorSprite(MeteorGame game, float pX, float pY, ITextureRegion pTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTextureRegion, pVertexBufferObjectManager);
		this.game = game;
	}

	@Override
	public boolean onAreaTouched(TouchEvent ev, float pX, float pY) {
		// A meteor is hidden through its group, and a hidden one lets the tap reach the buttons.
		if (ev.isActionDown() && getParent().isVisible()) {

			// The label is found by this sprite's tag, which is its index in the meteor arrays.
			if (game.meteorLabels[getTag()].getText().toString().equals(game.question.asteroid.getText()) && !game.found) {

				GameAssets.shotSound.play();
				game.found = true;

				game.cannon.setRotation(0);

				// atan2 with the x offset first measures from the vertical: a meteor straight
				// above gives 0°, and equal x and y offsets give 45°.
				game.cannon.setRotation(MathUtils.radToDeg((float) Math.atan2(this.getX() - game.screenWidth / 2.0f, this.getY() - game.minY)));

				game.cannon.setVisible(true);
				// The 0.3 s flight runs on the cannon; MeteorFlight continues the round when it
				// lands.
				game.cannon.registerEntityModifier(new MeteorFlight(this, 0.3f, game.screenWidth / 2.0f, game.minY, this.getX(), this.getY()));
				game.explosion.setPosition(this);
			}
			else {
				// Only the first two wrong taps in a round count, so later taps change nothing.
				if (game.wrongTaps < 2 && !game.found) {
					game.flash.registerEntityModifier(new SequenceEntityModifier(new AlphaModifier(0.3f, 0.0f, 0.4f), new AlphaModifier(0.3f, 0.4f, 0.0f)));
					game.wrongTaps++;
					game.mistakes++;

					if (game.wrongTaps == 2 && !game.found)
						game.showDefeat();
				}
			}

			// Every press on a visible meteor is consumed, whether right or wrong.
			return true;
		}
		return false;
	}

}
