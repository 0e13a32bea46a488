/*
 * Runs the given modifiers one after another. When the last one ends and the base handler has run,
 * it clears textAnimating, hides the text box and asks the SceneManager singleton for the VIAJE
 * scene.
 */
package com.CyraNia.galexia;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;

import com.CyraNia.scene.SceneManager;
import com.CyraNia.scene.SceneType;

class FinalSequenceModifier extends SequenceEntityModifier {
    final GameScene owner;

    FinalSequenceModifier(GameScene explanationScene, IEntityModifier... iEntityModifiers) {
        super(iEntityModifiers);
        owner= explanationScene;
    }

    @Override
    protected void onModifierFinished(IEntity pItem){
        onSequenceFinished(pItem);
    }

    protected void onSequenceFinished(IEntity pItem) {
        super.onModifierFinished(pItem);
        owner.textAnimating =false;
        owner.textBox.setVisible(false);
        // The scene change comes last, so both flags are already reset when it is requested.
        SceneManager.getInstance().changeScene(SceneType.VIAJE);
    }
}
