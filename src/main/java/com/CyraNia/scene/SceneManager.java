package com.CyraNia.scene;

import android.util.Log;

import com.CyraNia.data.PlanetFactory;
import com.CyraNia.galexia.IntroScene;
import com.CyraNia.galexia.MeteorGame;
import com.CyraNia.galexia.ChestMinigameScene;
import com.CyraNia.galexia.WordBoxScene;
import com.CyraNia.galexia.TheatreScene;
import com.CyraNia.galexia.PigSyllableScene;
import com.CyraNia.galexia.PuzzleScene;
import com.CyraNia.galexia.StarsMinigameScene;
import com.CyraNia.galexia.OvnisScene;
import com.CyraNia.galexia.MoonMachineScene;
import com.CyraNia.galexia.ReadingScene;
import com.CyraNia.galexia.ParagraphReadingScene;
import com.CyraNia.galexia.LoadingScene;
import com.CyraNia.galexia.MenuScene;
import com.CyraNia.galexia.NewUserScene;
import com.CyraNia.galexia.SplashScene;
import com.CyraNia.galexia.TravelScene;
import com.CyraNia.galexia.GameAssets;
import com.CyraNia.galexia.StoryStep;
import com.CyraNia.galexia.GameScene;

import org.andengine.engine.Engine;

public class SceneManager
{
	public static int loadingProgress = 0;

    /**
     * Single instance created eagerly; the constructor is private, so getInstance is the only way
     * to reach it.
     */
    private final static SceneManager instance = new SceneManager();                // Instancia
    public static SceneType nextSceneType = SceneType.NUEVOUSUARIO;
    public Engine engine;

    // Variables de escenas
    private BaseScene splashScene;
    private BaseScene menuScene;
    private BaseScene gameScene;
    private BaseScene lecturaScene;
    private BaseScene explicacionScene;
    private BaseScene newUserScene;
    private BaseScene loadingScene;
    private BaseScene meteoritosScene;
    private BaseScene introScene;
    private BaseScene viajeScene;
    private BaseScene estrellasScene;
    private BaseScene ovnisScene;
    private BaseScene baulScene;
    private BaseScene teatroScene;
    private BaseScene puzzleScene;
    private BaseScene maquinaLunarScene;
    private BaseScene cajasScene;
    private BaseScene cerdosScene;
    private BaseScene lecturaParrafosScene;

    /**
     * Tipo de escena actual
     */
    private SceneType currentSceneType;
    /**
     * Escena actual
     */
    private BaseScene currentScene;

    /**
     * Define el motor a utilizar
     * @param engine Motor
     */
    public void setEngine(Engine engine){
        // Must run before any changeScene call, since setScene uses this engine. The splash scene
        // is built only here, so getSplashScene returns null until this runs.
        this.engine = engine;
        splashScene = new SplashScene();
    }

    private SceneManager(){

    }

    /**
     * Devuelve el manager de escenas
     * @return SceneManager
     */
    public static SceneManager getInstance(){
        return instance;
    }

    /**
     * Cambia a la una escena en función de su tipo
     * @param type Tipo de escena a mostrar
     */
    public void changeScene(SceneType type)
    {
        // LOADING, NUEVOUSUARIO, INTRO, MENU and the minigame types build a new scene on every
        // call. LECTURA, EXPLICACION, VIAJE and LECTURA_PARRAFOS reuse a cached one. A type with
        // no case leaves the current scene as it is.
        switch (type) {
            case LOADING:
                setScene(createLoadingScene());
                break;
            case SPLASH:
                setScene(getSplashScene());
                break;
            case MENU:
                setScene(getMenuScene());
                break;
            case NUEVOUSUARIO:
                setScene(getNewUserScene());
                break;
            case INTRO:
                setScene(getIntroScene());
                break;
            case GAME:
                setScene(getGameScene());
                break;
            case LECTURA:
                setScene(getLecturaScene());
                break;
            case EXPLICACION:
                setScene(getExplicacionScene());
                break;
            case VIAJE:
                setScene(getViajeScene());
                break;
            case METEORITOS:
                setScene(getMeteoritosScene());
                break;
            case BAUL:
                setScene(getBaulScene());
                break;
            case ESTRELLAS_FUGACES:
                setScene(getEstrellasScene());
                break;
            case OVNIS:
                setScene(getOvnisScene());
                break;
            case PUZZLE:
                setScene(getPuzzleScene());
                break;
            case MAQUINALUNAR:
                setScene(getMaquinaLunarScene());
                break;
            case TEATRO:
                setScene(getTeatroScene());
                break;
            case CAJAS:
                setScene(getCajasScene());
                break;
            case CERDOS:
                setScene(getCerdosScene());
                break;
            case LECTURA_PARRAFOS:
                setScene(getLecturaParrafosScene());
                break;
            default:
                break;

        }

    }

    private void setScene(BaseScene scene)
    {
        // Null only before the first change. The outgoing scene stops receiving updates and is
        // paused before the engine switches, but it is not disposed.
        if(this.currentScene!=null)
        {
            this.currentScene.setIgnoreUpdate(true);
            this.currentScene.pause();
        }

        engine.setScene(scene);
        this.currentScene = scene;
        this.currentSceneType=scene.getSceneType();
        // Updates are turned back on because a cached scene handed back by a getter was switched
        // off when it was last left.
        this.currentScene.setIgnoreUpdate(false);

        Log.d("2","termina poner escena");
        Log.d("2",engine.getScene().toString());
    }

    /**
     * Devuelve el tipo de escena que se ha mostrado actualmente
     * @return Current Scene Type
     */
    public SceneType getCurrentSceneType()
    {
        return currentSceneType;

    }

    /**
     * Devuelve la escena actual
     * @return Current Scene
     */
    public BaseScene getCurrentScene()
    {
        return currentScene;
    }

    /**
     * Devuelve la escena de carga
     * @return LoadingScene
     */
    public BaseScene createLoadingScene()
    {
        // Never cached: each LOADING change builds a new LoadingScene.
        loadingScene = new LoadingScene();
        return loadingScene;
    }
    
    /**
     * Devuelve la escena de pantalla de splash
     * @return SplashScene
     */
    public BaseScene getSplashScene()
    {
    	return splashScene;
    }

    /**
     * Devuelve la escena de lectura
     * @return ReadingScene
     */
    public BaseScene getLecturaScene()
    {
    	// Built on the first request, where the constructor already runs createScene. Later
    	// requests reuse the same instance and call resume instead.
    	if(lecturaScene==null)
    		lecturaScene=new ReadingScene();
    	else lecturaScene.resume();
    	return lecturaScene;
    }
    /**
     * Devuelve la escena de lectura de parrafos
     * @return ParagraphReadingScene
     */
    public BaseScene getLecturaParrafosScene()
    {
    	// Rebuilt when missing and also every time the story step is TEXTOS1; otherwise it is
    	// reused and resumed.
    	if(lecturaParrafosScene==null||GameAssets.currentLesson == StoryStep.TEXTOS1)
    		lecturaParrafosScene=new ParagraphReadingScene();
    	else lecturaParrafosScene.resume();
    	return lecturaParrafosScene;
    }
    /**
     * Devuelve la escena de explicación de videojuego
     * @return GameScene
     */
    public BaseScene getExplicacionScene()
    {
    	if(explicacionScene==null)
    		explicacionScene=new GameScene();
    	else explicacionScene.resume();
    	return explicacionScene;
    }   
    /**
     * Devuelve la escena de viaje
     * @return TravelScene
     */
    public BaseScene getViajeScene()
    {
    	if(viajeScene==null)
    		viajeScene=new TravelScene();
    	else viajeScene.resume();
    	return viajeScene;
    }   
    /**
     * Devuelve la escena de nuevo usuario
     * @return NewUserScene
     */
    public BaseScene getNewUserScene()
    {
    	// A new instance on every request; the field only keeps the latest one. The minigame and
    	// intro getters below follow the same rule.
    	newUserScene=new NewUserScene();
    	return newUserScene;
    }
    /**
     * Devuelve la escena del videojuego de meteoritos
     * @return MeteorGame
     */
    public BaseScene getMeteoritosScene()
    {
    	meteoritosScene=new MeteorGame();
    	return meteoritosScene;
    }
    /**
     * Devuelve la escena del videojuego de las palabras
     * @return WordBoxScene
     */
    public BaseScene getCajasScene()
    {
    	cajasScene = new WordBoxScene();
    	return cajasScene;
    }
    /**
     * Devuelve la escena del videojuego del baul
     * @return ChestMinigameScene
     */
    public BaseScene getBaulScene()
    {
    	baulScene=new ChestMinigameScene();
    	return baulScene;
    }
    /**
     * Devuelve la escena del videojuego del teatro
     * @return TheatreScene
     */
    public BaseScene getTeatroScene()
    {
    	teatroScene=new TheatreScene();
    	return teatroScene;
    }
    /**
     * Devuelve la escena del videojuego de las silabas
     * @return PigSyllableScene
     */
    public BaseScene getCerdosScene()
    {
    	cerdosScene=new PigSyllableScene();
    	return cerdosScene;
    }
    /**
     * Devuelve la escena del videojuego del puzzle
     * @return PuzzleScene
     */
    public BaseScene getPuzzleScene()
    {
    	puzzleScene=new PuzzleScene();
    	return puzzleScene;
    }
    /**
     * Devuelve la escena del videojuego de estrellas
     * @return StarsMinigameScene
     */
    public BaseScene getEstrellasScene()
    {
    	estrellasScene=new StarsMinigameScene();
    	return estrellasScene;
    }
    /**
     * Devuelve la escena del videojuego de los ovnis
     * @return OvnisScene
     */
    public BaseScene getOvnisScene()
    {
    	ovnisScene=new OvnisScene();
    	return ovnisScene;
    }
    /**
     * Devuelve la escena del videojuego de la máquina lunar
     * @return MoonMachineScene
     */
    public BaseScene getMaquinaLunarScene()
    {
    	maquinaLunarScene=new MoonMachineScene();
    	return maquinaLunarScene;
    }
    /**
     * Devuelve la escena de la introducción
     * @return IntroScene
     */
    public BaseScene getIntroScene()
    {
    	introScene=new IntroScene();
    	return introScene;
    }
    
    /**
     * Limpia las referencias a las escenas
     */
    public void clearScenes()
    {
    	// Drops only the cached references, so the next request rebuilds those scenes. The splash,
    	// menu, loading, intro and current scene are kept, and nothing is paused or disposed here.
    	this.lecturaScene=null;
    	this.explicacionScene=null;
    	this.meteoritosScene=null;
    	this.viajeScene=null;
    	this.estrellasScene=null;
    	this.ovnisScene=null;
    	this.baulScene=null;
    	this.teatroScene=null;
    	this.puzzleScene=null;
    	this.maquinaLunarScene=null;
    	this.cajasScene=null;
    	this.cerdosScene=null;
    	this.lecturaParrafosScene=null;
    	// Reset along with the scenes, so anything reading PlanetFactory.instance afterwards sees
    	// null until it is set again.
    	PlanetFactory.instance=null;
    	this.newUserScene=null;
    }

    /**
     * Devuelve el menú al comienzo del juego
     * @return MenuScene
     */
    private BaseScene getMenuScene()
    {
    	// Built anew on every MENU change.
    	menuScene=new MenuScene();
    	return menuScene;
    }

    /**
     * Devuelve la escena de juego
     * @return gameScene
     */
    private BaseScene getGameScene()
    {
        return gameScene;
    }




}
