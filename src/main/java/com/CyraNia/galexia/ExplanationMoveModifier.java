package com.CyraNia.galexia;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.MoveByModifier;

import com.CyraNia.scene.SceneManager;
import com.CyraNia.scene.SceneType;

/**
 * A zero-distance move, so it acts only as a 4 s delay. On finish it sets the lesson and
 * nextSceneType, then changes to the loading scene.
 */
class ExplanationMoveModifier extends MoveByModifier{
	final IntroScene scene;
	ExplanationMoveModifier(IntroScene pScene, float pDuration, float moveX, float moveY){
		super(pDuration, moveX, moveY);
		scene = pScene;
	}
	@Override
	protected void onModifierFinished(IEntity pItem) {
		onExitFinished(pItem);
	}
	
	
	protected void onExitFinished(IEntity pEntity){
		super.onModifierFinished(pEntity);
		GameAssets.currentLesson = StoryStep.SILABAS1;
		SceneManager.nextSceneType = SceneType.EXPLICACION;
		SceneManager.getInstance().changeScene(SceneType.LOADING);
	}
}
