/*
 * Leaves the syllable-pig game for the explanation scene. A press down on the visible button,
 * while the scene is not animating, plays the click. It then saves the score, adds session
 * progress, advances the stage and asks the scene manager for EXPLICACION.
 */
package com.CyraNia.galexia;

import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

import com.CyraNia.scene.SceneManager;
import com.CyraNia.scene.SceneType;

/**
 * Button shown only after the last round.
 */
class PigExplainButton extends Sprite
{
	final PigSyllableScene scene;
	
	PigExplainButton(PigSyllableScene scene, float x, float y, ITextureRegion textureRegion, VertexBufferObjectManager vertexBufferObjectManager)
	{
		super(x, y, textureRegion, vertexBufferObjectManager);
		this.scene = scene;
		
	}
	
	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY)
	{
		// Still consumes the press while animating, but does nothing then.
		if(pSceneTouchEvent.isActionDown() && isVisible())
		{
			if(!scene.animating)
			{
				GameAssets.clickSound.play();
				
				// The score is saved and progress advanced before the scene changes to the
				// explanation.
				scene.saveScore();
				
				GameAssets.getInstance().addSessionProgress();

				GameAssets.advanceStage();
				
				SceneManager.getInstance().changeScene(SceneType.EXPLICACION);
			}
			
			// A visible press down returns true, so it is consumed. A hidden button returns false
			// and lets the touch pass on to other touch areas.
			return true;
		}
		else
			return false;
	}
	
}
