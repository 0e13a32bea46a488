// Stand-in for AndEngine (no rendering): only the members the game calls.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.ease.EaseLinear;
import org.andengine.util.modifier.ease.IEaseFunction;

/** Sets two values from their from to their to values over the duration, through the ease function. */
public abstract class DoubleValueSpanEntityModifier extends DurationEntityModifier {
	protected final float mFromValueA;
	protected final float mToValueA;
	protected final float mFromValueB;
	protected final float mToValueB;
	protected final IEaseFunction mEaseFunction;

	public DoubleValueSpanEntityModifier(final float pDuration, final float pFromValueA, final float pToValueA, final float pFromValueB, final float pToValueB, final IEaseFunction pEaseFunction) {
		super(pDuration);
		this.mFromValueA = pFromValueA;
		this.mToValueA = pToValueA;
		this.mFromValueB = pFromValueB;
		this.mToValueB = pToValueB;
		this.mEaseFunction = pEaseFunction != null ? pEaseFunction : EaseLinear.getInstance();
	}

	@Override
	protected void onManagedInitialize(final IEntity pItem) {
		this.onSetInitialValues(pItem, this.mFromValueA, this.mFromValueB);
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed, final IEntity pItem) {
		final float percentage = this.mEaseFunction.getPercentage(this.mSecondsElapsed, this.mDuration);
		this.onSetValues(pItem, percentage,
				this.mFromValueA + (this.mToValueA - this.mFromValueA) * percentage,
				this.mFromValueB + (this.mToValueB - this.mFromValueB) * percentage);
	}

	protected abstract void onSetInitialValues(IEntity pItem, float pValueA, float pValueB);

	protected abstract void onSetValues(IEntity pItem, float pPercentageDone, float pValueA, float pValueB);
}
