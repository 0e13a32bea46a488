/*
 * Moves an entity by a fixed offset and, when done, makes the NewUserScene title and subtitle
 * visible again and resets its confirmed flag to false.
 */
package com.CyraNia.galexia;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.MoveByModifier;

/*Al terminar el desplazamiento vuelve a mostrar los textos.*/
class RevealPanelsMoveBy extends MoveByModifier {
    final NewUserScene host;

    RevealPanelsMoveBy(NewUserScene newUserScene, float f, float x, float y) {
        super(f, x, y);
        host=newUserScene;
    }

    @Override
    protected void onModifierFinished(IEntity pItem) {
        finishMove(pItem);

    }

    protected void finishMove(IEntity pItem) {
        host.titleText.setVisible(true);
        host.subtitleText.setVisible(true);
        host.confirmed=false;
    }
}
