/*
 * Alpha fade that, once finished, shows the win screen. onNoTriesLeft attaches it to the item
 * layer, so one second after the third correct drop the items are hidden, the chest switches to
 * the GIRO animation and the win message appears. Rounds before the fifth show the retry button,
 * and the fifth plays the final sound and shows the explain button.
 */
package com.CyraNia.galexia;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;

class VictoryModifier extends AlphaModifier{
	final ChestMinigameScene scene;

	VictoryModifier(ChestMinigameScene chestMinigameScene, float duration,
			float fromAlpha, float toAlpha) {
		super(duration, fromAlpha, toAlpha);
		this.scene = chestMinigameScene;
	}

	@Override
	protected void onModifierFinished(IEntity pItem) {
			showVictory(pItem);
	}

    protected void showVictory(IEntity pItem) {
    	super.onModifierFinished(pItem);
    	
        scene.hoverChestSprite.setVisible(false);
        scene.setChestState(ShipState.GIRO);
        scene.messageText.setVisible(true);
        scene.itemLayer.setVisible(false);
               
        if (scene.round < 5){
            scene.messageText.setText(GameAssets.game.activity.getString(R.string.minijuego_baul_victoria));
            scene.retryButton.setVisible(true);
        }else{
            GameAssets.finalSound.play();
            scene.messageText.setText(GameAssets.game.activity.getString(R.string.minijuego_baul_victoria_ultima));
            scene.explainButton.setVisible(true);
        }
                
        scene.hintLayer.setVisible(false);
    }
}
