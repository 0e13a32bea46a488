/*
 * Runs the asset work for one scene change as an AsyncTask. The caller passes a SceneType.
 * onPreExecute resets SceneManager.loadingProgress and pauses the music on the UI thread, and
 * loadScreen then loads, draws and releases GameAssets resources for that scene on a worker
 * thread. Each publishProgress call reaches setProgress through onProgressUpdate, and a path that
 * runs to the end reports 100. onPostExecute then switches to SceneManager.nextSceneType. Several
 * cases depend on static GameAssets state left by earlier loads: gameRecord must be set for the
 * stage-based cases, and the assetsLoaded flag set by NUEVOUSUARIO tells EXPLICACION which assets
 * to release.
 */
package com.CyraNia.data;

import android.os.AsyncTask;
import android.util.Log;

import com.CyraNia.scene.SceneManager;
import com.CyraNia.scene.SceneType;

/**
 * Loads and unloads assets for a scene on a worker thread and reports progress in
 * SceneManager.loadingProgress as 0 to 100.
 */
public class ScreenLoader extends AsyncTask {
	
	@Override
	protected void onPreExecute() {
		SceneManager.loadingProgress = 0;
		com.CyraNia.galexia.GameAssets.getInstance().pauseMusic();
	}

	@Override
	protected Object doInBackground(Object... params) {
		// The first argument must be a SceneType, otherwise the cast throws on the worker thread.
		return loadScreen((SceneType) params[0]);
	}
	@Override
	protected void onPostExecute(Object result) {
		// loadScreen always returns null, and notifyLoaded does not use the value.
		notifyLoaded((Boolean) result);
	}
	@Override
	protected void onProgressUpdate(Object... values) {		
		// The cast holds because each publishProgress call here passes an Integer[] as the varargs
		// array itself.
		setProgress((Integer[]) values);		
	}

	protected Boolean loadScreen(SceneType... params) {
		// Every case ends with the same final progress of 100. Only the set of GameAssets loads,
		// draws and unloads differs by scene.
		switch(params[0]) {
		// The splash publishes no intermediate steps, so progress jumps from 0 to 100.
		case SPLASH:
			com.CyraNia.galexia.GameAssets.getInstance().loadLogo();
			com.CyraNia.galexia.GameAssets.getInstance().drawLogo();
			com.CyraNia.galexia.GameAssets.getInstance().loadLoading();
			com.CyraNia.galexia.GameAssets.getInstance().drawLoading();
			com.CyraNia.galexia.GameAssets.getInstance().loadBackgrounds();
			com.CyraNia.galexia.GameAssets.getInstance().drawBackgrounds();
			break;
		case MENU:
			// Progress rises 10, 30, 40, 55, 70, 80, 90 between the steps, then reaches 100 after
			// the switch.
			publishProgress(new Integer[]{10});
			com.CyraNia.galexia.GameAssets.getInstance().loadMenu();
			publishProgress(new Integer[]{30});
			com.CyraNia.galexia.GameAssets.getInstance().drawMenu();
			publishProgress(new Integer[]{40});
			com.CyraNia.galexia.GameAssets.getInstance().loadFonts();
			publishProgress(new Integer[]{55});
			com.CyraNia.galexia.GameAssets.getInstance().loadGeneral();
			publishProgress(new Integer[]{70});
			com.CyraNia.galexia.GameAssets.getInstance().drawGeneral();
			publishProgress(new Integer[]{80});
			com.CyraNia.galexia.GameAssets.getInstance().unloadLogo();
			publishProgress(new Integer[]{90});
			com.CyraNia.galexia.GameAssets.getInstance().loadKeyboard();
			com.CyraNia.galexia.GameAssets.getInstance().drawKeyboard();
			com.CyraNia.galexia.GameAssets.getInstance().loadGeneralSounds();
			// The stage's effects need the saved game, which the first menu has not picked yet;
			// EXPLICACION loads them again once it is known.
			if(com.CyraNia.galexia.GameAssets.gameRecord != null)
				com.CyraNia.galexia.GameAssets.getInstance().loadGameSounds();
			break;
		case NUEVOUSUARIO:
			publishProgress(new Integer[]{10});
			com.CyraNia.galexia.GameAssets.getInstance().unloadMenu();
			publishProgress(new Integer[]{25});
			com.CyraNia.galexia.GameAssets.getInstance().loadCarnet();
			publishProgress(new Integer[]{45});
			com.CyraNia.galexia.GameAssets.getInstance().drawCarnet();
			publishProgress(new Integer[]{60});
			com.CyraNia.galexia.GameAssets.getInstance().loadPlanets();
			publishProgress(new Integer[]{80});
			com.CyraNia.galexia.GameAssets.getInstance().drawPlanets();
			// EXPLICACION then releases the carnet and the planets instead of the menu.
			com.CyraNia.galexia.GameAssets.assetsLoaded = true;
			break;
		case LECTURA:
		      // For a stage where stage % 3 is 1, for example 4, this case only logs and changes
		      // no assets.
		      int subsesion = com.CyraNia.galexia.GameAssets.gameRecord.stage;
		      if ( ( subsesion % 3 ) == 1){
		    	  Log.d("", "unload teatro");
		      }
			break;
		case EXPLICACION:
			publishProgress(new Integer[]{10});
			// The flag is true only after NUEVOUSUARIO, whose carnet and planets are still loaded.
			// On any other path the menu is what gets released.
			if(com.CyraNia.galexia.GameAssets.assetsLoaded ){
				com.CyraNia.galexia.GameAssets.getInstance().unloadPlanets();
				com.CyraNia.galexia.GameAssets.getInstance().unloadCarnet();
				com.CyraNia.galexia.GameAssets.assetsLoaded = false;
			}
			else {
				com.CyraNia.galexia.GameAssets.getInstance().unloadMenu();
			}
			subsesion = com.CyraNia.galexia.GameAssets.gameRecord.stage;
			// The boxes are loaded for stages 1, 4, 7 and so on, where stage % 3 is 1.
			if ( ( subsesion % 3 ) == 1){
		    	  com.CyraNia.galexia.GameAssets.getInstance().loadCajas();
		    	  com.CyraNia.galexia.GameAssets.getInstance().drawCajas();
			}
			publishProgress(new Integer[]{20});
			// Another alien's sheets are released first, the small ones that unloadAlien keeps too.
			if(com.CyraNia.galexia.GameAssets.alienHello != null && com.CyraNia.galexia.GameAssets.loadedAlien != com.CyraNia.galexia.GameAssets.gameRecord.alien){
				com.CyraNia.galexia.GameAssets.getInstance().unloadAlien();
				com.CyraNia.galexia.GameAssets.alienIdleSmall.release();
				com.CyraNia.galexia.GameAssets.alienHello.release();
				com.CyraNia.galexia.GameAssets.alienIdleSmall = com.CyraNia.galexia.GameAssets.alienHello = null;
			}
			// Loads the sheets for gameRecord.alien.
			com.CyraNia.galexia.GameAssets.getInstance().loadAlien();
			publishProgress(new Integer[]{40});
			com.CyraNia.galexia.GameAssets.getInstance().drawAlien();
			publishProgress(new Integer[]{50});
			// Loads and draws the shared minigame assets.
			com.CyraNia.galexia.GameAssets.getInstance().loadMinigamesGeneral();
			publishProgress(new Integer[]{60});
			com.CyraNia.galexia.GameAssets.getInstance().drawMinigamesGeneral();
			publishProgress(new Integer[]{65});
			com.CyraNia.galexia.GameAssets.getInstance().loadGameSounds();
			publishProgress(new Integer[]{72});
			// The minigame sounds are released before the reading sounds are loaded.
			com.CyraNia.galexia.GameAssets.getInstance().unloadMinigameSounds();
			publishProgress(new Integer[]{80});
			com.CyraNia.galexia.GameAssets.getInstance().loadReadingSounds();
			// The session's route (orden_planetas_s<stage>) for the trips of TravelScene.
			com.CyraNia.galexia.GameAssets.getInstance().loadPlanetOrder();
			break;
		case METEORITOS:
			publishProgress(new Integer[]{10});
			// Like most minigame cases, this loads the stimulus images and minigame sounds first,
			// then loads and draws the scene's own sheet.
			com.CyraNia.galexia.GameAssets.getInstance().loadStimulusImages();
			publishProgress(new Integer[]{20});
			com.CyraNia.galexia.GameAssets.getInstance().loadMinigameSounds();
			publishProgress(new Integer[]{40});
			com.CyraNia.galexia.GameAssets.getInstance().loadAsteroids();
			publishProgress(new Integer[]{70});
			com.CyraNia.galexia.GameAssets.getInstance().drawAsteroids();
			break;
		case BAUL:
			// BAUL, PUZZLE, TEATRO and CAJAS release the alien before loading their own assets.
			com.CyraNia.galexia.GameAssets.getInstance().unloadAlien();
			publishProgress(new Integer[]{10});
			com.CyraNia.galexia.GameAssets.getInstance().loadStimulusImages();
			publishProgress(new Integer[]{20});
			com.CyraNia.galexia.GameAssets.getInstance().loadMinigameSounds();
			publishProgress(new Integer[]{40});
			com.CyraNia.galexia.GameAssets.getInstance().loadEstrellas();
			publishProgress(new Integer[]{70});
			com.CyraNia.galexia.GameAssets.getInstance().drawEstrellas();
			break;
		case ESTRELLAS_FUGACES:
			publishProgress(new Integer[]{10});
			com.CyraNia.galexia.GameAssets.getInstance().loadStimulusImages();
			publishProgress(new Integer[]{20});
			com.CyraNia.galexia.GameAssets.getInstance().loadMinigameSounds();
			publishProgress(new Integer[]{40});
			com.CyraNia.galexia.GameAssets.getInstance().loadEstrellas();
			publishProgress(new Integer[]{70});
			com.CyraNia.galexia.GameAssets.getInstance().drawEstrellas();
			break;
		case OVNIS:
			publishProgress(new Integer[]{10});
			com.CyraNia.galexia.GameAssets.getInstance().loadStimulusImages();
			publishProgress(new Integer[]{20});
			com.CyraNia.galexia.GameAssets.getInstance().loadMinigameSounds();
			publishProgress(new Integer[]{40});
			com.CyraNia.galexia.GameAssets.getInstance().loadOvnis();
			publishProgress(new Integer[]{70});
			com.CyraNia.galexia.GameAssets.getInstance().drawOvnis();
			break;
		case PUZZLE:
			com.CyraNia.galexia.GameAssets.getInstance().unloadAlien();
			// The carnet is loaded and drawn again for the puzzle.
			com.CyraNia.galexia.GameAssets.getInstance().loadCarnet();
			com.CyraNia.galexia.GameAssets.getInstance().drawCarnet();
			com.CyraNia.galexia.GameAssets.getInstance().loadStimulusImages();
			publishProgress(new Integer[]{20});
			com.CyraNia.galexia.GameAssets.getInstance().loadMinigameSounds();
			publishProgress(new Integer[]{40});
			com.CyraNia.galexia.GameAssets.getInstance().loadPuzzle();
			publishProgress(new Integer[]{70});
			com.CyraNia.galexia.GameAssets.getInstance().drawPuzzle();
			break;
		case MAQUINALUNAR:
			publishProgress(new Integer[]{10});
			com.CyraNia.galexia.GameAssets.getInstance().loadStimulusImages();
			publishProgress(new Integer[]{20});
			com.CyraNia.galexia.GameAssets.getInstance().loadMinigameSounds();
			publishProgress(new Integer[]{40});
			com.CyraNia.galexia.GameAssets.getInstance().loadOvnis();
			publishProgress(new Integer[]{70});
			com.CyraNia.galexia.GameAssets.getInstance().drawOvnis();
			// Loads the lunar machine on top of the UFO sheets. Progress reports 70 twice here.
			com.CyraNia.galexia.GameAssets.getInstance().loadMaquinaLunar();
			publishProgress(new Integer[]{70});
			com.CyraNia.galexia.GameAssets.getInstance().drawMaquinaLunar();
			break;
		case TEATRO:
			// Releases the boxes and words before the theatre is loaded.
			com.CyraNia.galexia.GameAssets.getInstance().unloadCajas();
			com.CyraNia.galexia.GameAssets.getInstance().unloadWords();
			com.CyraNia.galexia.GameAssets.getInstance().unloadAlien();
			publishProgress(new Integer[]{10});
			com.CyraNia.galexia.GameAssets.getInstance().loadStimulusImages();
			publishProgress(new Integer[]{20});
			com.CyraNia.galexia.GameAssets.getInstance().loadMinigameSounds();
			publishProgress(new Integer[]{40});
			publishProgress(new Integer[]{70});
			com.CyraNia.galexia.GameAssets.getInstance().loadTeatro();
			com.CyraNia.galexia.GameAssets.getInstance().drawTeatro();
			break;
		case CAJAS:
			// Leaving the theatre for the boxes releases the theatre sheets first.
			com.CyraNia.galexia.GameAssets.getInstance().unloadTeatro();
			com.CyraNia.galexia.GameAssets.getInstance().unloadAlien();
			publishProgress(new Integer[]{10});
			com.CyraNia.galexia.GameAssets.getInstance().loadStimulusImages();
			publishProgress(new Integer[]{20});
			com.CyraNia.galexia.GameAssets.getInstance().loadMinigameSounds();
			publishProgress(new Integer[]{40});
			com.CyraNia.galexia.GameAssets.getInstance().loadCajas();
			publishProgress(new Integer[]{70});
			com.CyraNia.galexia.GameAssets.getInstance().drawCajas();
			break;
		case CERDOS:
			publishProgress(new Integer[]{10});
			com.CyraNia.galexia.GameAssets.getInstance().loadStimulusImages();
			publishProgress(new Integer[]{20});
			com.CyraNia.galexia.GameAssets.getInstance().loadMinigameSounds();
			publishProgress(new Integer[]{40});
			com.CyraNia.galexia.GameAssets.getInstance().loadCerdos();
			publishProgress(new Integer[]{70});
			com.CyraNia.galexia.GameAssets.getInstance().drawCerdos();
			break;
		case LECTURA_PARRAFOS:
		      // Like LECTURA, this only logs when stage % 3 is 1.
		      int subsesionP = com.CyraNia.galexia.GameAssets.gameRecord.stage;
		      if ( ( subsesionP % 3 ) == 1){
		    	  Log.d("", "unload teatro");
		      }
			break;
		// A scene with no case still reports 100 and triggers the scene change.
		default:
			break;
		}
		publishProgress(new Integer[]{100});
		return null;
	}

	protected void setProgress(Integer... params) {
		// Runs on the UI thread through onProgressUpdate. Only the first value of each update is
		// kept.
		SceneManager.loadingProgress = params[0];
	}

	protected void notifyLoaded(Boolean result) {
		// Always switches to SceneManager.nextSceneType, whatever scene was loaded.
		SceneManager.getInstance().changeScene(SceneManager.nextSceneType);
	}
}
