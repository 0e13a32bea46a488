package com.CyraNia.galexia;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveByModifier;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;

/** Starts the mascot's looping flight path once this sequence finishes. */
class IntroFlightModifier extends SequenceEntityModifier {

	final MenuScene scene;

	IntroFlightModifier(MenuScene scene, final IEntityModifier... pEntityModifiers) {

		super(pEntityModifiers);

		this.scene = scene;

	}

	/**
	 * Runs once, after every modifier in this sequence has ended. pItem is the entity the sequence
	 * ran on, but the flight below is registered on the scene's mascotSprite.
	 */
	@Override
	protected void onModifierFinished(final IEntity pItem) {

		this.startFlight(pItem);

	}

	protected void startFlight(final IEntity pItem) {

		// The sprite is always shown unflipped while it flies this path.
		scene.mascotSprite.setFlippedHorizontal(false);
		// The looped moves sum to zero on both axes (x 600-200-400, y 100-200+100, and each sway
		// nets 0), so every 16.2 s lap ends back at 200,300. Changing one delta requires balancing
		// another, or the path drifts.
		scene.mascotSprite.registerEntityModifier(new SequenceEntityModifier(new MoveByModifier(0.5f, 0, 0), // pausa
				// entra desde la izquierda
				new MoveModifier(1f, -200, 300, 200, 300), new LoopEntityModifier(new SequenceEntityModifier(
						// sube y va hacia la derecha
						new MoveByModifier(2, 600, 100),
						// se balancea
						new MoveByModifier(0.4f, 0, 20), new MoveByModifier(0.8f, 0, -40),
						new MoveByModifier(0.4f, 0, 20),
						// y se balancea otra vez
						new MoveByModifier(0.4f, 0, 20), new MoveByModifier(0.8f, 0, -40),
						new MoveByModifier(0.4f, 0, 20),
						// y empieza a ir para la izquierda
						new MoveByModifier(4, -200, -200), new MoveByModifier(0.4f, 0, 20),
						new MoveByModifier(0.8f, 0, -40), new MoveByModifier(0.4f, 0, 20),
						// y empieza retroceder
						new MoveByModifier(3, -400, 100), new MoveByModifier(0.4f, 0, 20),
						new MoveByModifier(0.8f, 0, -40), new MoveByModifier(0.4f, 0, 20),
						// y se balancea
						new MoveByModifier(0.4f, 0, -20), new MoveByModifier(0.4f, 0, 20)))));
	}
}
