// Stand-in for AndEngine (no rendering): only the members the game calls.
package org.andengine.entity.modifier;

import java.util.ArrayList;

import org.andengine.entity.IEntity;

/**
 * Base of the entity modifiers: keeps the listeners, the started and finished states, and the
 * start/finish hooks, whose defaults tell the listeners (so a sequence learns that its step
 * finished). An override that skips super keeps the listeners from hearing of it.
 */
public abstract class EntityModifier implements IEntityModifier {
	private final ArrayList<IModifierListener<IEntity>> mModifierListeners = new ArrayList<IModifierListener<IEntity>>();
	protected boolean mStarted;
	protected boolean mFinished;

	@Override
	public boolean isFinished() { return this.mFinished; }

	@Override
	public void addModifierListener(final IModifierListener<IEntity> pModifierListener) {
		if (pModifierListener != null) {
			this.mModifierListeners.add(pModifierListener);
		}
	}

	/** Not started, not finished. */
	@Override
	public void reset() {
		this.mStarted = false;
		this.mFinished = false;
	}

	/**
	 * Opens an update: false once finished. On the first update since reset it marks the modifier
	 * started, runs onManagedInitialize, then the start hook (false if that finished it).
	 */
	protected final boolean startUpdate(final IEntity pItem) {
		if (this.mFinished) return false;
		if (!this.mStarted) {
			this.mStarted = true;
			this.onManagedInitialize(pItem);
			this.onModifierStarted(pItem);
		}
		return !this.mFinished;
	}

	/** Marks the modifier finished and runs the finish hook, the first time only. */
	protected final void finish(final IEntity pItem) {
		if (this.mFinished) return;
		this.mFinished = true;
		this.onModifierFinished(pItem);
	}

	/** On the first update, before the start hook. */
	protected void onManagedInitialize(final IEntity pItem) {
	}

	protected void onModifierStarted(final IEntity pItem) {
		for (final IModifierListener<IEntity> listener : new ArrayList<IModifierListener<IEntity>>(this.mModifierListeners)) {
			listener.onModifierStarted(this, pItem);
		}
	}

	protected void onModifierFinished(final IEntity pItem) {
		for (final IModifierListener<IEntity> listener : new ArrayList<IModifierListener<IEntity>>(this.mModifierListeners)) {
			listener.onModifierFinished(this, pItem);
		}
	}
}
