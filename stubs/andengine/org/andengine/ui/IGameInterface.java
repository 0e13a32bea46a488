// Stand-in for AndEngine (no rendering): only the members the game calls.
package org.andengine.ui;

import java.io.IOException;

import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;

public interface IGameInterface {
	EngineOptions onCreateEngineOptions();

	void onCreateResources(OnCreateResourcesCallback pOnCreateResourcesCallback) throws IOException;

	void onCreateScene(OnCreateSceneCallback pOnCreateSceneCallback) throws IOException;

	void onPopulateScene(Scene pScene, OnPopulateSceneCallback pOnPopulateSceneCallback) throws IOException;

	void onResumeGame();

	void onPauseGame();

	public static interface OnCreateResourcesCallback {
		void onCreateResourcesFinished();
	}

	public static interface OnCreateSceneCallback {
		void onCreateSceneFinished(Scene pScene);
	}

	public static interface OnPopulateSceneCallback {
		void onPopulateSceneFinished();
	}
}
