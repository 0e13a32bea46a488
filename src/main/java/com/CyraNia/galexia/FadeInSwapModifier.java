/*
 * Fades an entity in and, after the base finish handler, clears textAnimating, hides the exit
 * button, shows the back button and sets the scene's viewIndex to 1.
 */
package com.CyraNia.galexia;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.FadeInModifier;

class FadeInSwapModifier extends FadeInModifier {
    final GameScene owner;

    FadeInSwapModifier(GameScene explanationScene, float f) {
        super(f);
        owner= explanationScene;
    }

    @Override
    protected void onModifierFinished(IEntity pItem){
        onFadeInFinished(pItem);
    }

    protected void onFadeInFinished(IEntity pItem) {
        super.onModifierFinished(pItem);
        owner.textAnimating =false;
        owner.exitButton.setVisible(false);
        owner.backButton.setVisible(true);
        owner.viewIndex=1;
    }
}
