/*
 * Back control for MenuScene. It shares the menu's touchHeld flag with the other menu buttons. A
 * qualifying press calls goBack() and sets the flag, and any release clears it.
 */
package com.CyraNia.galexia;

import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Back button for MenuScene. It is ignored while the exit dialog or the dialog layer is showing.
 */
class MenuBackSprite extends Sprite
{
	final MenuScene menu;
	
	MenuBackSprite(MenuScene menuScene, float pX, float pY, ITextureRegion texture, VertexBufferObjectManager pVertexBufferObjectManager)
	{
		super(pX, pY, texture, pVertexBufferObjectManager);
		menu = menuScene;
		

	}
	
	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
	{	
		if(pSceneTouchEvent.isActionDown())
		{			
			// touchHeld, shared by the menu buttons, blocks repeated goBack() calls until the
			// finger lifts.
			if( !menu.touchHeld && isVisible() && !menu.exitDialogLayer.isVisible() && !menu.dialogLayer.isVisible())
			{
				GameAssets.clickSound.play();
				menu.goBack();
				
				menu.touchHeld = true;
				// Claimed so the press stops here instead of reaching other touch areas.
				return true;
			}	
	
		} else if (pSceneTouchEvent.isActionUp())
		{
			// Lifting the finger clears touchHeld, which lets menu buttons react again.
			menu.touchHeld = false;
			return true;	
		}
		
		// Moves and gated presses fall through to the superclass result rather than being claimed.
		return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
	}

}
