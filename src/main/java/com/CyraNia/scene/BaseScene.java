/*
 * Abstract base for game scenes. Its constructor copies screen size, the GameAssets singleton, the
 * SceneManager and the engine's vertex buffer manager into static fields shared by all scenes,
 * then calls createScene.
 */
package com.CyraNia.scene;

import com.CyraNia.galexia.GameAssets;

import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Clase base abstracta que implementa las escenas del juego
 */
public abstract class BaseScene extends Scene implements
		IOnSceneTouchListener {
	protected static GameAssets game;
	public static SceneManager sceneManager;
	public static float screenWidth;
	protected static float screenHeight;
	public static VertexBufferObjectManager vertexBufferManager;
	protected final int designWidth = 1024;
	protected final int designHeight = 600;
	public BaseScene()
	{
		super();

		this.game=GameAssets.getInstance();
		this.sceneManager=SceneManager.getInstance();
		screenWidth = game.screenWidth;
		screenHeight = game.screenHeight;
		this.vertexBufferManager=GameAssets.engine.getVertexBufferObjectManager();
		// This runs inside super(), before subclass field initializers, so createScene must not
		// rely on them.
		this.createScene();

	}
	public  abstract  void createScene();
	public abstract void resume();
	public abstract SceneType getSceneType();
	public abstract void pause();
	public abstract void onBackKeyPressed();
}
