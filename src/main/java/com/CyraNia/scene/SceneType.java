package com.CyraNia.scene;

/**
 * Enumeración que contiene todos los estados del juego posibles
 */
public enum SceneType 
{
	//SCENES
	LOADING,
	/**
	 * A constant with no case in SceneManager.changeScene is ignored there.
	 */
	SPLASH,
	MENU,
	NUEVOUSUARIO,
	INTRO,
	GAME,
	LECTURA,
	EXPLICACION,
	VIAJE,
	METEORITOS,
	BAUL,
	ESTRELLAS_FUGACES,
	OVNIS,
	PUZZLE,
	MAQUINALUNAR,
	TEATRO,
	CAJAS,
	CERDOS,
	LECTURA_PARRAFOS,
	
	
}
