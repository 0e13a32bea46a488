/*
 * Sequence of entity modifiers tied to a menu scene. When the whole sequence finishes, it posts
 * ShowMenuItemsRunnable to the engine's update thread, and that runnable reveals and slides in the
 * menu items through this modifier's scene reference.
 */
package com.CyraNia.galexia;

import android.util.Log;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.util.modifier.IModifier;

class AnimationSequenceModifier extends SequenceEntityModifier {

	final MenuScene scene;
	AnimationSequenceModifier(MenuScene pMenuScene, IEntityModifier... pEntityModifiers) {
		super(pEntityModifiers);
		scene = pMenuScene;
	}
	
	@Override
	public void onModifierFinished(IModifier<IEntity> animation, IEntity entity) {
		// Delegates so the superclass completion and the posting of the reveal stay together in
		// one method.
		onStepFinished(animation, entity);
	}
	
	/**
	 * Superclass handling runs first, then ShowMenuItemsRunnable is posted to the update thread
	 * through the engine.
	 */
	public void onStepFinished(IModifier<IEntity> animation, IEntity entity) {
		super.onModifierFinished(animation, entity);
		Log.d("2", "termina animacion");
		// Queued on the update thread instead of run inline, so the entity changes happen there.
		GameAssets.engine.runOnUpdateThread(new ShowMenuItemsRunnable(this));
	}
}
