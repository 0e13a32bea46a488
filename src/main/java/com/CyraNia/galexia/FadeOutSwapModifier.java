/*
 * Fades an entity out and, after the base finish handler, clears textAnimating, hides the text box
 * and back button, shows the exit button and sets viewIndex to 0, the state FadeInSwapModifier
 * leaves at 1.
 */
package com.CyraNia.galexia;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.FadeOutModifier;

class FadeOutSwapModifier extends FadeOutModifier {
    final GameScene owner;

    FadeOutSwapModifier(GameScene explanationScene, float f) {
        super(f);
        owner= explanationScene;
    }

    @Override
    protected void onModifierFinished(IEntity pItem){
        onFadeOutFinished(pItem);
    }

    protected void onFadeOutFinished(IEntity pItem) {
        super.onModifierFinished(pItem);
        owner.textAnimating =false;
        owner.textBox.setVisible( false);
        owner.backButton.setVisible(false);
        owner.exitButton.setVisible(true);
        owner.viewIndex=0;
    }
}
