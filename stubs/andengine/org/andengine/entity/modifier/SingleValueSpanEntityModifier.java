// Stand-in for AndEngine (no rendering): only the members the game calls.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.ease.EaseLinear;
import org.andengine.util.modifier.ease.IEaseFunction;

/** Sets one value from pFromValue to pToValue over the duration, through the ease function. */
public abstract class SingleValueSpanEntityModifier extends DurationEntityModifier {
	protected final float mFromValue;
	protected final float mToValue;
	protected final IEaseFunction mEaseFunction;

	public SingleValueSpanEntityModifier(final float pDuration, final float pFromValue, final float pToValue, final IEaseFunction pEaseFunction) {
		super(pDuration);
		this.mFromValue = pFromValue;
		this.mToValue = pToValue;
		this.mEaseFunction = pEaseFunction != null ? pEaseFunction : EaseLinear.getInstance();
	}

	@Override
	protected void onManagedInitialize(final IEntity pItem) {
		this.onSetInitialValue(pItem, this.mFromValue);
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed, final IEntity pItem) {
		final float percentage = this.mEaseFunction.getPercentage(this.mSecondsElapsed, this.mDuration);
		this.onSetValue(pItem, percentage, this.mFromValue + (this.mToValue - this.mFromValue) * percentage);
	}

	protected abstract void onSetInitialValue(IEntity pItem, float pValue);

	protected abstract void onSetValue(IEntity pItem, float pPercentageDone, float pValue);
}
