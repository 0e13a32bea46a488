/*
 * New-game button in the saved-games panel. A press while the panel is visible, no dialog is open
 * and an age group has been chosen reloads the music preference, marks a new game and clears all
 * scenes. It then changes to the loading scene with the new-user scene queued next, and locks
 * touches like the other menu controls.
 */
package com.CyraNia.galexia;

import android.preference.PreferenceManager;

import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

import com.CyraNia.scene.SceneManager;
import com.CyraNia.scene.SceneType;

class StartGameSprite extends Sprite {
	final MenuScene scene;
	
	StartGameSprite(MenuScene scene, float pX, float pY, ITextureRegion pTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTextureRegion, pVertexBufferObjectManager);
		this.scene = scene;
	}
	
	@Override
    public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
        if(pSceneTouchEvent.isActionDown()) {
        	if(!scene.touchHeld && this.isVisible() && scene.savedGamesLayer.isVisible() && !scene.dialogLayer.isVisible()) {
	        	// The menu step must be one of the three age steps set by the age sprites; in any
	        	// other step the press falls through to the superclass.
	        	if((scene.menuState == SetupStep.EDAD_P || scene.menuState == SetupStep.EDAD_M || scene.menuState == SetupStep.EDAD_G)) {
		    		if (GameAssets.game.context != null) {
		    			// Reads "musica" with a default of true, so music stays on when the
		    			// preference was never saved; the read is skipped when no context is set.
		    			GameAssets.musicEnabled = PreferenceManager.getDefaultSharedPreferences(GameAssets.game.context).getBoolean("musica", true);
		    		}
	        		GameAssets.clickSound.play();
	        		GameAssets.startingNewGame = true;
		    		// The change goes to LOADING while NUEVOUSUARIO is stored in nextSceneType;
		    		// LevelSprite resumes saved games the same way, with EXPLICACION.
		    		SceneManager.getInstance().clearScenes();
		    		SceneManager.nextSceneType = SceneType.NUEVOUSUARIO;
		    		SceneManager.getInstance().changeScene(SceneType.LOADING);
	    			scene.touchHeld = true;
		    		return true;
	        	}
        	}
        } else if(pSceneTouchEvent.isActionUp()) {
        	// Any release clears the shared lock and is consumed.
        	scene.touchHeld = false;
        	return true;
        }
    	return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
    }
}
