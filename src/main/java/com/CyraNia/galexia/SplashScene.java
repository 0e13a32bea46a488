/*
 * Shows the splash screen, a white background with the logo, which is placed outside the visible
 * height at double scale and animated by one chained modifier sequence. The logo travels to half
 * its height, squashes vertically as it moves to a quarter of its height, then stretches back as
 * it moves to the screen's vertical centre. A two-second wait follows, after which
 * IntroSequenceModifier loads the next assets and changes scene. Touches are not consumed and the
 * back key does nothing.
 */
package com.CyraNia.galexia;

import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.Background;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;

import com.CyraNia.scene.BaseScene;
import com.CyraNia.scene.SceneType;

public class SplashScene extends BaseScene
{
   
    private Sprite logoSprite;
     SplashScene selfRef = this;
    @Override
    public void createScene()
    {
    	setBackground(new Background(1, 1, 1, 1));
    	setBackgroundEnabled(true);

    	GameAssets.getInstance().loadLogo();
    	GameAssets.getInstance().drawLogo();
        // Starts at y = screenHeight + 185, outside the visible height, so the first move brings
        // it into view.
        logoSprite =  new Sprite(screenWidth/2, screenHeight + 185, GameAssets.logo.getRegion(), vertexBufferManager);
        logoSprite.setScale(2);
        attachChild(logoSprite);
        playIntro();
    }

    @Override
    public void resume()
    {
          
    }

    public void playIntro() {

		animateLogo();
		
		
	}

	@Override
    public SceneType getSceneType()
    {
        return SceneType.SPLASH;
    }

    @Override
    public void pause()
    {
         
    }

    @Override
    public void onBackKeyPressed()
    {
    }

    
    
    @Override
	public boolean onSceneTouchEvent(final Scene pScene, final TouchEvent pSceneTouchEvent)
	{
		return false;
		
	}

	public void animateLogo() {
		float initialX = logoSprite.getX();
		float initialY = logoSprite.getY();
		// getHeight is the unscaled height, so upY is half the texture height despite the 2x
		// scale.
		float upY = 0 + logoSprite.getHeight()/2;
		MoveModifier logoFadeIn = new MoveModifier(0.9f, initialX, initialY, initialX, upY);

		// The arguments are duration, x from and to, then y from and to: x stays at 2 while y goes
		// from 2 to 1, squashing the logo vertically.
		ScaleModifier logoReducer = new ScaleModifier(0.5f, 2, 2, 2, 1);
		

		float midY = 0 + logoSprite.getHeight()/4;
		MoveModifier logoUp = new MoveModifier(0.5f, initialX, upY, initialX, midY);
		ParallelEntityModifier midScaleParallel = new ParallelEntityModifier(logoReducer,logoUp);

		
		float finalY = screenHeight/2;
		MoveModifier logoDown = new MoveModifier(0.5f, initialX, midY, initialX, finalY);
		// Undoes the squash: y scale goes from 1 back to 2 while x stays at 2.
		ScaleModifier logoEnlarge = new ScaleModifier(0.5f, 2, 2, 1, 2);
			ParallelEntityModifier finalScaleParallel = new ParallelEntityModifier(logoEnlarge,logoDown);

		
		// The delay inside IntroSequenceModifier is the last step, so the scene change comes 0.9 +
		// 0.5 + 0.5 + 2 = 3.9 seconds after registration.
		final DelayModifier delayModifier = new DelayModifier(2);
		IntroSequenceModifier mergedModifiers = new IntroSequenceModifier(this,delayModifier);
		SequenceEntityModifier sequence = new SequenceEntityModifier(logoFadeIn, midScaleParallel, finalScaleParallel,mergedModifiers);
		
		
		logoSprite.registerEntityModifier(sequence);
		
	}
}
