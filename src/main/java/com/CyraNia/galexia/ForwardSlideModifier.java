/*
 * Moves the entity by (dX, dY) and, when that ends, queues a 0.45 second vertical move by the
 * owner's offset on the same entity.
 */
package com.CyraNia.galexia;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.MoveByModifier;

class ForwardSlideModifier extends MoveByModifier
    {
        final JumpAnimListener owner;
 
        ForwardSlideModifier(JumpAnimListener owner, float duration, float dX, float dY)
        {
            super(duration, dX, dY);
            this.owner = owner;
        }
 
        @Override
        protected void onModifierFinished(IEntity item)
        {
            slideForward(item);
        }
 
        protected void slideForward(IEntity item)
        {
            // Base finish handling runs first, so the first move completes before the follow-up
            // modifier is registered.
            super.onModifierFinished(item);
            item.registerEntityModifier(new MoveByModifier(0.45f, 0, owner.offset));
        }
    }
