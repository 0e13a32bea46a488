/*
 * Alpha fade that, once finished, shows the defeat screen on the scene it was built with.
 * showSolution attaches it to the right shadow mesh, so it runs one second after the second wrong
 * drop. Rounds before the fifth get the retry button, and the fifth plays the final sound and
 * shows the explain button instead.
 */
package com.CyraNia.galexia;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;

class DefeatModifier extends AlphaModifier{
	final ChestMinigameScene scene;

	DefeatModifier(ChestMinigameScene chestMinigameScene, float duration,
			float fromAlpha, float toAlpha) {
		super(duration, fromAlpha, toAlpha);
		this.scene = chestMinigameScene;
	}

	@Override
	protected void onModifierFinished(IEntity pItem) {
		showDefeat(pItem);
	}

	   protected void showDefeat(IEntity pItem){
		   super.onModifierFinished(pItem);  
	        scene.messageText.setVisible(true);
	        
	        if (scene.round != 5){
	            scene.retryButton.setVisible(true);
	            scene.messageText.setText(GameAssets.game.activity.getString(R.string.minijuego_baul_derrota));

	        }else{
	            GameAssets.finalSound.play();
	            scene.explainButton.setVisible(true);
	            scene.messageText.setText(GameAssets.game.activity.getString(R.string.minijuego_baul_derrota_ultima));
	        }
	        
	        scene.hintLayer.setVisible(false);
	    }
}
