/*
 * Moves an entity like a plain MoveModifier and, when the move ends, runs the base finish handling
 * and then clears the owning GameScene's shipLeaving flag.
 */
package com.CyraNia.galexia;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.MoveModifier;

class ClearFlagMoveModifier extends MoveModifier {
    final GameScene owner;

    ClearFlagMoveModifier(GameScene explanationScene, float f, float v, float v2, float v3, float v4) {
        super(f, v, v2, v3, v4);
        owner= explanationScene;
    }

    @Override
    protected void onModifierFinished(IEntity pItem){
        onMoveFinished(pItem);
    }

    protected void onMoveFinished(IEntity pItem) {
        super.onModifierFinished(pItem);
        owner.shipLeaving =false;
    }
}
