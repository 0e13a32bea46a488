// Stand-in for AndEngine (no rendering): only the members the game calls.
package org.andengine.entity.modifier;

import java.util.ArrayList;

import org.andengine.entity.IEntity;

/**
 * Base of the entity modifiers: keeps the listeners and the start/finish hooks, whose defaults
 * tell the listeners (so a sequence learns that its step finished). An override that skips super
 * keeps the listeners from hearing of it.
 */
public abstract class EntityModifier implements IEntityModifier {
	private final ArrayList<IModifierListener<IEntity>> mModifierListeners = new ArrayList<IModifierListener<IEntity>>();
	protected boolean mFinished;
	private boolean mAutoUnregisterWhenFinished = true;

	@Override
	public boolean isFinished() { return this.mFinished; }

	@Override
	public boolean isAutoUnregisterWhenFinished() { return this.mAutoUnregisterWhenFinished; }

	@Override
	public void setAutoUnregisterWhenFinished(final boolean pAutoUnregisterWhenFinished) {
		this.mAutoUnregisterWhenFinished = pAutoUnregisterWhenFinished;
	}

	@Override
	public void addModifierListener(final IModifierListener<IEntity> pModifierListener) {
		if (pModifierListener != null) {
			this.mModifierListeners.add(pModifierListener);
		}
	}

	@Override
	public boolean removeModifierListener(final IModifierListener<IEntity> pModifierListener) {
		return this.mModifierListeners.remove(pModifierListener);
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

	protected final void fireModifierStarted(final IEntity pItem) {
		this.onModifierStarted(pItem);
	}

	protected final void fireModifierFinished(final IEntity pItem) {
		this.onModifierFinished(pItem);
	}
}
