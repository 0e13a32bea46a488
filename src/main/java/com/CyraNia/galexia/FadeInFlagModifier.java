/*
 * Fades an entity in and, once the fade ends and the base handler has run, clears the owning
 * GameScene's textAnimating flag.
 */
package com.CyraNia.galexia;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.FadeInModifier;

class FadeInFlagModifier extends FadeInModifier {
    final GameScene owner;

    FadeInFlagModifier(GameScene explanationScene, float f) {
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
    }
}
