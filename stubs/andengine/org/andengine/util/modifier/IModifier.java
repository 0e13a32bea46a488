// Stand-in for AndEngine (no rendering): only the members the game calls.
package org.andengine.util.modifier;

public interface IModifier<T> {
	/** Advances the modifier by up to pSecondsElapsed on pItem; returns the seconds it used. */
	float onUpdate(float pSecondsElapsed, T pItem);

	void reset();

	boolean isFinished();

	void addModifierListener(IModifierListener<T> pModifierListener);

	public static interface IModifierListener<T> {
		void onModifierStarted(IModifier<T> pModifier, T pItem);

		void onModifierFinished(IModifier<T> pModifier, T pItem);
	}
}
