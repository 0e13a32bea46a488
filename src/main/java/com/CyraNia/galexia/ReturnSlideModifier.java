package com.CyraNia.galexia;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.MoveByModifier;
import org.andengine.entity.modifier.MoveModifier;

/**
 * Moves the entity from (fromX, fromY) to (toX, toY) and, when it arrives, adds a 0.45 second
 * vertical move by minus the owner's offset. That is the reverse of ForwardSlideModifier's
 * follow-up.
 */
class ReturnSlideModifier extends MoveModifier
    {
        final JumpAnimListener owner;
 
        ReturnSlideModifier(JumpAnimListener owner, float duration, 
                float fromX, float fromY, float toX, float toY)
        {
            super(duration, fromX, fromY, toX, toY);
            this.owner = owner;
        }
 
        @Override
        protected void onModifierFinished(IEntity item)
        {
            slideBack(item);
        }
 
        protected void slideBack(IEntity item)
        {
            super.onModifierFinished(item);
            // This is registered only after the first move has finished, so the two moves run one
            // after the other.
            item.registerEntityModifier(new MoveByModifier(0.45f, 0, -owner.offset));
        }
    }
