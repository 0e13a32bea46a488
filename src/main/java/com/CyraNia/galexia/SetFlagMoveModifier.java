/*
 * Moves an entity like a MoveModifier while holding the owning GameScene's inputLocked flag: it is
 * set when the move starts and cleared when it finishes, in each case after the base handler runs.
 */
package com.CyraNia.galexia;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.MoveModifier;

class SetFlagMoveModifier extends MoveModifier {
    final GameScene owner;

    SetFlagMoveModifier(GameScene explanationScene, float f, float v, float v2, float v3, float v4) {
        super(f, v, v2, v3, v4);
        owner= explanationScene;
    }

    @Override
    protected void onModifierStarted(IEntity iEntity){
        onMoveStarted( iEntity);
    }

    @Override
    protected void onModifierFinished(IEntity pItem){
        onMoveEnded(pItem);
    }

    protected void onMoveStarted(IEntity iEntity) {
        super.onModifierStarted( iEntity);
        owner.inputLocked =true;
    }

    protected void onMoveEnded(IEntity pItem) {
        super.onModifierFinished(pItem);
        owner.inputLocked =false;
    }
}
