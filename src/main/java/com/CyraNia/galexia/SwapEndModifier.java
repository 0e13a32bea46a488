/*
 * Moves a rock back after a failed release; on finishing, it runs the normal finish, clears the
 * scene's dragging flag so a new drag can begin, and calls onRoundLost once mistakes reaches 2.
 */
package com.CyraNia.galexia;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.MoveModifier;

class SwapEndModifier extends MoveModifier {
	final MoonMachineScene scene;

	SwapEndModifier(MoonMachineScene scene,float pDuration, float pFromX, float pFromY,float pToX, float pToY) {
		super(pDuration, pFromX, pFromY, pToX,pToY);
		this.scene = scene;
	}

	@Override
	protected void onModifierFinished(IEntity pItem) {
		finishSwap(pItem);
	}

	protected void finishSwap(IEntity pItem) {
		super.onModifierFinished(pItem);
		this.scene.dragging = false;

		if (this.scene.mistakes == 2)
			this.scene.onRoundLost();
	}
}
