/*
 * Runs the victory card's animation steps in order and, once the last one ends, reveals the
 * round's end message. Rounds below 5 get the win text and the retry button; round 5 gets the
 * final win text, the explain button and the closing sound.
 */
package com.CyraNia.galexia;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;

class  VictorySequenceModifier extends SequenceEntityModifier {
   final WordBoxScene scene;

    VictorySequenceModifier(WordBoxScene scene, IEntityModifier... modifiers) {
        super(modifiers);
        this.scene = scene;
    }

    @Override
    protected void onModifierFinished(IEntity entity) {
        super.onModifierFinished(entity);scene.messageText.setVisible(true);

        if (scene.round<5) {

         scene. messageText.setText(GameAssets.game.activity.getString(R.string.minijuego_baul_victoria));
          scene. retryButton.setVisible(true);
        } else {
  scene. messageText.setText(GameAssets.game.activity
          .getString(R.string.minijuego_baul_victoria_ultima));
  scene.explainButton.setVisible(true); GameAssets.finalSound.play();
        }

    }
}
