package com.CyraNia.galexia;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;

/**
 * Runs a sequence of entity modifiers and plays the alarm sound once as the sequence starts.
 */
class SequenceStartModifier extends SequenceEntityModifier
    {
        final GameScene scene;
 
        SequenceStartModifier(GameScene scene, IEntityModifier... modifiers)
        {
            super(modifiers);
            this.scene = scene;
        }
 
        @Override
        protected void onModifierStarted(IEntity item)
        {
            startSound(item);
        }
 
        protected void startSound(IEntity item)
        {
            super.onModifierStarted(item);
            // The sound is skipped when GameAssets.alarmSound is null, and the sequence still runs
            // without it.
            if (GameAssets.alarmSound != null)
                GameAssets.alarmSound.play();
        }
    }
