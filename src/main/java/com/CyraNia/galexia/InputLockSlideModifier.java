package com.CyraNia.galexia;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.MoveModifier;

/**
 * Moves an entity from one point to another, setting scene.inputLocked when the move starts and
 * clearing it when the move finishes.
 */
class InputLockSlideModifier extends MoveModifier
    {
        final GameScene scene;
 
        InputLockSlideModifier(GameScene scene, float duration, float fromX, float fromY,
                float toX, float toY)
        {
            super(duration, fromX, fromY, toX, toY);
            this.scene = scene;
        }
 
        @Override
        protected void onModifierFinished(IEntity item)
        {
            unlockInput(item);
        }
 
        @Override
        protected void onModifierStarted(IEntity item)
        {
            lockInput(item);
        }
 
        protected void lockInput(IEntity item)
        {
            super.onModifierStarted(item);
            // This shares scene.inputLocked with the other locking modifiers, so starting any of
            // them blocks input until one of them finishes.
            scene.inputLocked = true;
        }
 
        protected void unlockInput(IEntity item)
        {
            super.onModifierFinished(item);
            scene.inputLocked = false;
        }
    }
