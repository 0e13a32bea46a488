package com.CyraNia.galexia;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.util.modifier.IModifier;

import com.CyraNia.scene.SceneManager;
import com.CyraNia.scene.SceneType;

class IntroSequenceModifier extends SequenceEntityModifier {
    final SplashScene owner;

    IntroSequenceModifier(SplashScene splashScene, IEntityModifier... iEntityModifiers) {
        super(iEntityModifiers);
        owner= splashScene;
    }

    @Override
    public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem){
        onIntroFinished(pModifier, pItem);
    }

    /**
     * Runs after the splash delay. The base handler runs first, then the loading and background
     * assets are loaded and drawn. MENU is stored in nextSceneType before LOADING is requested.
     */
    public void onIntroFinished(IModifier<IEntity> entityIModifier, IEntity pItem){
        super.onModifierFinished(entityIModifier, pItem);
    	GameAssets.getInstance().loadLoading();
    	GameAssets.getInstance().drawLoading();
    	GameAssets.getInstance().loadBackgrounds();
    	GameAssets.getInstance().drawBackgrounds();
        SceneManager.nextSceneType = SceneType.MENU;
        SceneManager.getInstance().changeScene(SceneType.LOADING);
    }
}
