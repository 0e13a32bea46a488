// Stand-in for AndEngine (no rendering): only the members the game calls.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.ease.EaseLinear;
import org.andengine.util.modifier.ease.IEaseFunction;

/** Moves the entity's centre along a cardinal spline through the control points, ending on the last. */
public class CardinalSplineMoveModifier extends DurationEntityModifier {
	private final CardinalSplineMoveModifierConfig mConfig;
	private final IEaseFunction mEaseFunction;

	public CardinalSplineMoveModifier(final float pDuration, final CardinalSplineMoveModifierConfig pConfig, final IEaseFunction pEaseFunction) {
		super(pDuration);
		this.mConfig = pConfig;
		this.mEaseFunction = pEaseFunction != null ? pEaseFunction : EaseLinear.getInstance();
	}

	@Override
	protected void onManagedInitialize(final IEntity pItem) {
		pItem.setPosition(this.mConfig.mControlPointXs[0], this.mConfig.mControlPointYs[0]);
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed, final IEntity pItem) {
		final float[] xs = this.mConfig.mControlPointXs;
		final float[] ys = this.mConfig.mControlPointYs;
		final int last = xs.length - 1;
		final float percentage = this.mEaseFunction.getPercentage(this.mSecondsElapsed, this.mDuration);
		if (last <= 0 || percentage >= 1) {
			pItem.setPosition(xs[last], ys[last]);
			return;
		}
		final float position = Math.max(0, percentage) * last;
		final int i = Math.min((int) position, last - 1);
		final float t = position - i;
		final float s = (1 - this.mConfig.mTension) * 0.5f;
		final int i0 = Math.max(i - 1, 0);
		final int i3 = Math.min(i + 2, last);
		final float t2 = t * t;
		final float t3 = t2 * t;
		final float h00 = 2 * t3 - 3 * t2 + 1;
		final float h10 = t3 - 2 * t2 + t;
		final float h01 = -2 * t3 + 3 * t2;
		final float h11 = t3 - t2;
		final float x = h00 * xs[i] + h10 * s * (xs[i + 1] - xs[i0]) + h01 * xs[i + 1] + h11 * s * (xs[i3] - xs[i]);
		final float y = h00 * ys[i] + h10 * s * (ys[i + 1] - ys[i0]) + h01 * ys[i + 1] + h11 * s * (ys[i3] - ys[i]);
		pItem.setPosition(x, y);
	}

	public static class CardinalSplineMoveModifierConfig {
		final float[] mControlPointXs;
		final float[] mControlPointYs;
		final float mTension;

		/**
		 * Any count is accepted here, even one below four; AndEngine's config throws an
		 * IllegalArgumentException when given fewer than four control points.
		 */
		public CardinalSplineMoveModifierConfig(final int pControlPointCount, final float pTension) {
			this.mControlPointXs = new float[pControlPointCount];
			this.mControlPointYs = new float[pControlPointCount];
			this.mTension = pTension;
		}

		public void setControlPoint(final int pIndex, final float pX, final float pY) {
			this.mControlPointXs[pIndex] = pX;
			this.mControlPointYs[pIndex] = pY;
		}
	}
}
