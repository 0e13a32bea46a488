/*
 * A single shared store for the running game: the engine and context, state passed between scenes,
 * animation timing tables, and every texture, sound, music and font holder the scenes draw from.
 * Graphics follow a load/draw pair per area: each load method points the factory's asset base path
 * at a folder, creates the holders (mostly only when the field is null), and puts the previous
 * path back; the matching draw method then calls buildAtlas on them, so draw must follow load.
 * Unload methods release holders and set the fields to null, so the next load creates them again.
 * init must run before any loader, because every loader reads engine and context. Which word
 * lists, sounds and side panels are loaded depends on gameRecord.stage and gameRecord.ageGroup,
 * read from string resources.
 */
package com.CyraNia.galexia;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.util.Log;

import java.util.ArrayList;

import org.andengine.audio.music.MusicFactory;
import org.andengine.audio.music.exception.MusicReleasedException;
import org.andengine.audio.sound.SoundFactory;
import org.andengine.engine.Engine;
import org.andengine.engine.camera.ZoomCamera;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.FontFactory;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;

import com.CyraNia.data.GameRecord;
import com.CyraNia.data.SaveGameStore;
import com.CyraNia.media.MusicPlayer;
import com.CyraNia.media.SoundPlayer;
import com.CyraNia.media.TextureRegionHolder;
import com.CyraNia.media.TextureSize;
import com.CyraNia.media.TiledTextureRegionHolder;
import com.CyraNia.scene.SceneManager;
import com.CyraNia.scene.SceneType;

/**
 * Most members are static, so asset holders and session values outlive scene changes and any class
 * can read them directly. Only the camera, context, planetTypes, screen sizes and the saved paths
 * belong to the one instance that getInstance hands out.
 */
public class GameAssets {
	
	// Engine y otras referencias que se necesitan al cambiar de escena
	
	public static Engine engine;	
	/**
	 * Set by init. The resource lookups in loadReadingSounds, loadPlanetOrder, loadStimulusImages
	 * and loadMinigameSounds go through game.context, and addSessionProgress saves through it, so
	 * those calls fail with a NullPointerException before init has run.
	 */
	public static Game game;
	/**
	 * Filled by init by casting engine.getCamera(); if the engine was built with a camera that is
	 * not a ZoomCamera, init throws ClassCastException.
	 */
	public ZoomCamera camera;
	public Context context;
	public ArrayList<Integer> planetTypes;
	
	
	// Variables de intercambio temporal entre escenas.
	
	// Lesson
	public static StoryStep currentLesson = StoryStep.SILABAS1;
	// Words
	public static String currentWord = "";
	// Sílabas y palabras de caza de la sesión actual
	public static String cazaSyllable1 = "";
	/**
	 * loadReadingSounds overwrites both caza syllables on every call. Each is the token at index
	 * stage-1 of its space-separated string resource, so stage 1 takes the first token.
	 */
	public static String cazaSyllable2 = "";
	/**
	 * loadReadingSounds fills both caza words the same way, from the "palabras_caza" resources at
	 * index stage-1, with "_medianos" added to the resource name when ageGroup > 0.
	 */
	public static String cazaWord1 = "";
	public static String cazaWord2 = "";
	// Shared data
	public static int currentIndex = 0;
	public static boolean effectsEnabled = true;
	/**
	 * init reads this from the default shared preferences under "ha_votado". A missing key gives
	 * false.
	 */
	public static boolean hasVoted = false;
	/**
	 * init reads this from the key "mensaje_inicial_mostrado", which is false when absent.
	 */
	public static boolean initialMessageShown = false;
	public static boolean assetsLoaded = false;
	/**
	 * Starts at 80 (8 * 10). addSessionProgress adds whatever value this holds to
	 * gameRecord.score.
	 */
	public static int sessionPoints = 8*10;
	public static int sessionOffset = 0;
	public static boolean finished = false;
	// Para controlar si la música está activada
	public static boolean musicEnabled = true;
	public static String currentSound = "";
	// Puntuación por defecto de cada actividad (la misma que el valor inicial de sessionPoints)
	public static final int defaultScore = 8*10;
	// Grupo de edad escogido en el menú (0, 1 o 2) y su letra ("P", "M" o "G")
	public static int ageGroup = 0;
	public static String gameMode = "P";
	// Texto de las palabras añadidas por WordBank.append, que fillBlanks sustituye después
	public static String blankText = "";
	// Menú: sesión más avanzada y si se empieza una partida nueva
	public static int mostAdvancedSession = 0;
	public static boolean startingNewGame = false;

	
	// Data about planets
	
	public static final String[] planetNames =
		{
		"Tierra",
		"Urano",
		"Sipaku",
		"Blingu",
		"Nimion",
		"Pondin",
		"Piluki",
		"Odion",
		"Bowi",
		"Tipin VII",
		"Sonsitu",
		"Boli-Boli",
		"Cantin",
		"Howi",
		"Michi",
		"Tomtom",
		"Aureo",
		"Lolipo",
		"Sasquas",
		"Hobu III",
		"Maiz",
		"Saro",
		"Jugoxi",
		"Pambo",
		"Leximundo"
		};
	
	
	
	// Controles para niveles de dificultad
	
	public static final int[] levelSteps = 
		{1,	0,	1,	2,	0};
	
	
	// Duraciones (ms) y secuencias de fotogramas para las animaciones
	
	static long veryFastFrame = 120L;
	/**
	 * The frame lengths below are in milliseconds. The long[] tables copy these values when the
	 * class initialises, so changing fastFrame or normalFrame later at run time leaves the tables
	 * as they were.
	 */
	static long fastFrame = 150L;
	static long normalFrame = 180L;
	static long slowFrame = 210L;
	static long slowerFrame = 240L;
	static long verySlowFrame = 270L;
	static long slowestFrame = 300L;
	static long shortPause = 1000L;
	static long longPause = 1500L;
	
	/**
	 * Fifteen entries: two fast, twelve normal, one fast. The total is 3*150 + 12*180 = 2610 ms.
	 */
	static long[] easedDurations = new long[]{fastFrame, fastFrame, normalFrame, normalFrame, normalFrame, normalFrame,
		normalFrame, normalFrame, normalFrame, normalFrame, normalFrame, normalFrame, normalFrame, normalFrame, fastFrame};
	static long[] easeInDurations = new long[]{fastFrame, fastFrame, normalFrame, normalFrame, normalFrame, normalFrame,
		normalFrame, normalFrame, normalFrame, normalFrame, normalFrame, normalFrame, normalFrame};
	static long[] normalDurations = new long[]{normalFrame, normalFrame, normalFrame, normalFrame, normalFrame,
		normalFrame, normalFrame, normalFrame, normalFrame, normalFrame};
	/**
	 * The first frame waits 2000 ms before the two 180 ms frames. The next table keeps the same 2
	 * s wait and follows it with five frames.
	 */
	static long[] delayedStartDurations = new long[]{2000L, 180L, 180L};
	static long[] longDelayedStartDurations = new long[]{2000L, 180L, 180L, 180L, 180L, 180L};
	/**
	 * Forty entries, the same count as swingFrames. Index by index, the first 39 frames last 150
	 * ms each and the final frame 11 is held for shortPause (1000 ms).
	 */
	static long[] swingDurations = new long[]{
		fastFrame, fastFrame, fastFrame, fastFrame, fastFrame, fastFrame, fastFrame, fastFrame, fastFrame, fastFrame,
		fastFrame, fastFrame, fastFrame, fastFrame, fastFrame, fastFrame, fastFrame, fastFrame, fastFrame, fastFrame,
		fastFrame, fastFrame, fastFrame, fastFrame, fastFrame, fastFrame, fastFrame, fastFrame, fastFrame, fastFrame,
		fastFrame, fastFrame, fastFrame, fastFrame, fastFrame, fastFrame, fastFrame, fastFrame, fastFrame, shortPause};
	/**
	 * Nineteen entries, to match bounceFrames. Frames 0–5 are fast, the climb to frame 9 slows to
	 * normal, and frame 9 itself gets slowFrame (210 ms) before the fast return to 0.
	 */
	static long[] bounceDurations = new long[]{fastFrame, fastFrame, fastFrame, fastFrame, fastFrame, fastFrame,
		normalFrame, normalFrame, normalFrame, slowFrame, fastFrame, fastFrame, fastFrame, fastFrame, fastFrame,
		fastFrame, fastFrame, fastFrame, fastFrame};
	static long[] forwardDurations = new long[]{fastFrame, fastFrame, fastFrame, fastFrame, fastFrame, fastFrame,
		fastFrame, fastFrame};
	/**
	 * Seventeen normal frames, the same length as doubleBounceFrames (0..4..0 then 5..8..5, ending
	 * on 0).
	 */
	static long[] doubleBounceDurations = new long[]{normalFrame, normalFrame, normalFrame, normalFrame, normalFrame,
		normalFrame, normalFrame, normalFrame, normalFrame, normalFrame, normalFrame, normalFrame, normalFrame,
		normalFrame, normalFrame, normalFrame, normalFrame};
	static long[] reverseDurations = new long[]{fastFrame, fastFrame, fastFrame, fastFrame, fastFrame, fastFrame,
		fastFrame, fastFrame};
	/**
	 * Five entries for shortForwardFrames 0–4. Four fast frames and a final 1000 ms hold on frame
	 * 4 give 4*150 + 1000 = 1600 ms.
	 */
	static long[] shortForwardDurations = new long[]{fastFrame, fastFrame, fastFrame, fastFrame, shortPause};
	static long[] shortBounceDurations = new long[]{normalFrame, normalFrame, normalFrame, normalFrame, normalFrame,
		normalFrame, normalFrame, normalFrame, normalFrame, normalFrame, normalFrame};
	static long[] tailDurations = new long[]{fastFrame, fastFrame, fastFrame};
	static long[] nineNormalDurations = new long[]{normalFrame, normalFrame, normalFrame, normalFrame, normalFrame,
		normalFrame, normalFrame, normalFrame, normalFrame};
	static long[] threeFastDurations = new long[]{fastFrame, fastFrame, fastFrame};
	/**
	 * Twenty-one fast frames, one for each entry of waveFrames.
	 */
	static long[] waveDurations = new long[]{
		fastFrame, fastFrame, fastFrame, fastFrame, fastFrame, fastFrame, fastFrame, fastFrame, fastFrame, fastFrame,
		fastFrame, fastFrame, fastFrame, fastFrame, fastFrame, fastFrame, fastFrame, fastFrame, fastFrame, fastFrame,
		fastFrame};
	static long[] shortWaveDurations = new long[]{
		fastFrame, fastFrame, fastFrame, fastFrame, fastFrame, fastFrame, fastFrame, fastFrame, fastFrame, fastFrame,
		fastFrame, fastFrame, fastFrame, fastFrame, fastFrame, fastFrame, fastFrame, fastFrame};
	/**
	 * Fifty-nine fast frames, one for each entry of longWaveFrames, which plays the wave, a short
	 * wave, a longer 1-2-3 swing and a second wave end to end.
	 */
	static long[] longWaveDurations = new long[]{
		fastFrame, fastFrame, fastFrame, fastFrame, fastFrame, fastFrame, fastFrame, fastFrame, fastFrame, fastFrame,
		fastFrame, fastFrame, fastFrame, fastFrame, fastFrame, fastFrame, fastFrame, fastFrame, fastFrame, fastFrame,
		fastFrame, fastFrame, fastFrame, fastFrame, fastFrame, fastFrame, fastFrame, fastFrame, fastFrame, fastFrame,
		fastFrame, fastFrame, fastFrame, fastFrame, fastFrame, fastFrame, fastFrame, fastFrame, fastFrame, fastFrame,
		fastFrame, fastFrame, fastFrame, fastFrame, fastFrame, fastFrame, fastFrame, fastFrame, fastFrame, fastFrame,
		fastFrame, fastFrame, fastFrame, fastFrame, fastFrame, fastFrame, fastFrame, fastFrame, fastFrame};
	/**
	 * Six entries for blinkFrames 0,1,2,2,1,0. Frame 0 is held 1000 ms on both ends, and frame 2
	 * appears twice at 210 ms each, for 420 ms in all.
	 */
	static long[] blinkDurations = new long[]{shortPause, fastFrame, slowFrame, slowFrame, fastFrame, shortPause};
	/**
	 * Twelve frames. Every fourth one (indices 3, 7 and 11) is held fastFrame*6 = 900 ms. The next
	 * table holds only index 3 that long.
	 */
	static long[] repeatedHoldDurations = new long[]{fastFrame, fastFrame, fastFrame, fastFrame * 6L, fastFrame,
		fastFrame, fastFrame, fastFrame * 6L, fastFrame, fastFrame, fastFrame, fastFrame * 6L};
	static long[] singleHoldDurations = new long[]{fastFrame, fastFrame, fastFrame, fastFrame * 6L, fastFrame,
		fastFrame, fastFrame, fastFrame, fastFrame, fastFrame, fastFrame, fastFrame};
	/**
	 * Forty-nine entries, the length of repeatingFrames. Index 46, the last frame 9 of the fifth
	 * repeat, is held fastFrame*5 = 750 ms before the closing frames 10 and 11.
	 */
	static long[] repeatingDurations = new long[]{
		fastFrame, fastFrame, fastFrame, fastFrame, fastFrame, fastFrame, fastFrame, fastFrame, fastFrame, fastFrame,
		fastFrame, fastFrame, fastFrame, fastFrame, fastFrame, fastFrame, fastFrame, fastFrame, fastFrame, fastFrame,
		fastFrame, fastFrame, fastFrame, fastFrame, fastFrame, fastFrame, fastFrame, fastFrame, fastFrame, fastFrame,
		fastFrame, fastFrame, fastFrame, fastFrame, fastFrame, fastFrame, fastFrame, fastFrame, fastFrame, fastFrame,
		fastFrame, fastFrame, fastFrame, fastFrame, fastFrame, fastFrame, fastFrame * 5L, fastFrame, fastFrame};
	/**
	 * Four entries for pulseFrames 0,1,2,1. The last frame 1 stays for longPause (1500 ms) before
	 * the cycle starts again.
	 */
	static long[] pulseDurations = new long[]{slowFrame, slowFrame, slowFrame, longPause};
	static long[] rewindDurations = new long[]{fastFrame, fastFrame, fastFrame, fastFrame, fastFrame, fastFrame,
		fastFrame, fastFrame, fastFrame, fastFrame, fastFrame, fastFrame};
	static long[] shortRewindDurations = new long[]{fastFrame, fastFrame, fastFrame, fastFrame, fastFrame, fastFrame};
	/**
	 * Four frames. The third is held verySlowFrame (270 ms) against 180 ms for the others.
	 */
	static long[] pausedStepDurations = new long[]{normalFrame, normalFrame, verySlowFrame, normalFrame};
	static long[] rockDurations = new long[]{normalFrame, normalFrame, normalFrame, normalFrame, normalFrame,
		normalFrame, normalFrame, normalFrame};
	/**
	 * A first frame of 8000 ms, then two fast frames.
	 */
	static long[] longWaitDurations = new long[]{8000L, fastFrame, fastFrame};
	
	/**
	 * Runs 0 up to 10, swings between 6 and 10 twice, goes back down to 0 and ends on frame 11.
	 * That makes 40 indices, in step with swingDurations.
	 */
	static int[] swingFrames = new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 9, 8, 7, 6, 6, 7, 8, 9, 10, 9, 8, 7, 6,
		6, 7, 8, 9, 10, 9, 8, 7, 6, 5, 4, 3, 2, 1, 0, 11};
	static int[] bounceFrames = new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 8, 7, 6, 5, 4, 3, 2, 1, 0};
	static int[] forwardFrames = new int[]{0, 1, 2, 3, 4, 5, 6, 7};
	static int[] doubleBounceFrames = new int[]{0, 1, 2, 3, 4, 3, 2, 1, 0, 5, 6, 7, 8, 7, 6, 5, 0};
	static int[] reverseFrames = new int[]{7, 6, 5, 4, 3, 2, 1, 0};
	static int[] shortForwardFrames = new int[]{0, 1, 2, 3, 4};
	static int[] shortBounceFrames = new int[]{0, 1, 2, 3, 4, 5, 4, 3, 2, 1, 0};
	static int[] tailFrames = new int[]{5, 6, 7};
	/**
	 * Twenty-one indices: a 1-2-3 wobble, then two passes of frames 4–7 that end on 6.
	 */
	static int[] waveFrames = new int[]{0, 1, 2, 3, 2, 1, 2, 3, 2, 1, 4, 5, 6, 7, 4, 5, 6, 7, 4, 5, 6};
	static int[] shortWaveFrames = new int[]{1, 2, 3, 2, 1, 2, 3, 2, 1, 4, 1, 2, 3, 2, 1, 2, 3, 2};
	static int[] longWaveFrames = new int[]{0, 1, 2, 3, 2, 1, 2, 3, 2, 1, 4, 5, 6, 7, 4, 5, 6, 7, 4, 5, 6,
		1, 2, 3, 2, 1, 2, 3, 2, 1, 4,
		1, 2, 3, 2, 1, 2, 3, 2, 1, 2, 3, 2, 1, 2, 3, 2, 1,
		4, 5, 6, 7, 4, 5, 6, 7, 4, 5, 6};
	static int[] blinkFrames = new int[]{0, 1, 2, 2, 1, 0};
	/**
	 * Frames 0–1 lead in, the 2,3,4,2,5..9 cycle runs five times, and frames 10 and 11 close. That
	 * makes 49 indices, in step with repeatingDurations.
	 */
	static int[] repeatingFrames = new int[]{0, 1, 2, 3, 4, 2, 5, 6, 7, 8, 9,
		2, 3, 4, 2, 5, 6, 7, 8, 9,
		2, 3, 4, 2, 5, 6, 7, 8, 9,
		2, 3, 4, 2, 5, 6, 7, 8, 9,
		2, 3, 4, 2, 5, 6, 7, 8, 9,
		10, 11};
	static int[] pulseFrames = new int[]{0, 1, 2, 1};
	/**
	 * Frames 11 down to 0, with twelve entries like rewindDurations. The short version plays
	 * frames 5 down to 0.
	 */
	static int[] rewindFrames = new int[]{11, 10, 9, 8, 7, 6, 5, 4, 3, 2, 1, 0};
	static int[] shortRewindFrames = new int[]{5, 4, 3, 2, 1, 0};
	static int[] rockFrames = new int[]{0, 1, 2, 3, 4, 3, 2, 1};
	static int[] archFrames = new int[]{0, 1, 2, 3, 2, 1, 0};
	/**
	 * Like archFrames without the closing 0, so when played in a loop the sequence comes back to 0
	 * without showing frame 0 twice in a row.
	 */
	static int[] loopArchFrames = new int[]{0, 1, 2, 3, 2, 1};
	static int[] endingFrames = new int[]{17, 18, 19};
	
	/**
	 * Seven entries for archFrames 0,1,2,3,2,1,0. The first and last frame 0 are held 1000 ms
	 * each, and the peak frame 3 is held slowestFrame (300 ms).
	 */
	static long[] archDurations = new long[]{shortPause, slowFrame, slowFrame, slowestFrame, slowFrame, slowFrame,
		shortPause};
	/**
	 * Six entries for loopArchFrames. Frame 0 is held 1500 ms and the peak frame 3 is held 270 ms.
	 */
	static long[] loopArchDurations = new long[]{longPause, normalFrame, normalFrame, verySlowFrame, normalFrame,
		normalFrame};
	static long[] endingDurations = new long[]{slowFrame, slowFrame, slowFrame};
	/**
	 * A 1000 ms first frame followed by eleven fast frames, twelve entries in all.
	 */
	static long[] delayedFastDurations = new long[]{shortPause, fastFrame, fastFrame, fastFrame, fastFrame, fastFrame,
		fastFrame, fastFrame, fastFrame, fastFrame, fastFrame, fastFrame};
	
	
	// Textures
	public static TextureRegionHolder logo;
	public static TextureRegionHolder loadingBar;
	public static TextureRegionHolder loadingBarFull;
	/**
	 * Created by loadLoading together with loadingBar and loadingBarFull. The null check on this
	 * field alone guards all three.
	 */
	public static TiledTextureRegionHolder cargandoSprite;
	/**
	 * loadMenu loads this from gfx/general/fondespa_1.png, the same file as backgroundSprites[0],
	 * and sets the region's texture height to 100.
	 */
	public static TextureRegionHolder menuBackground;
	public static TextureRegionHolder menuTitle;
	public static TextureRegionHolder ageSmallButton;
	public static TextureRegionHolder ageMediumButton;
	public static TextureRegionHolder ageLargeButton;
	public static TextureRegionHolder manualButton;
	public static TextureRegionHolder manualFirstPage;
	public static TextureRegionHolder manualMiddlePage;
	public static TextureRegionHolder manualLastPage;
	public static TextureRegionHolder continueButton;
	public static TextureRegionHolder newGameButton;
	public static TextureRegionHolder whatsappIcon;
	public static TextureRegionHolder facebookIcon;
	public static TextureRegionHolder twitterIcon;
	public static TextureRegionHolder gplusIcon;
	public static TextureRegionHolder socialBar;
	public static TextureRegionHolder menuBar;
	public static TextureRegionHolder starsVoteButton;
	public static TextureRegionHolder gamesPambuButton;
	public static TextureRegionHolder icono_confirmar;
	public static TextureRegionHolder icono_atras;
	public static TextureRegionHolder icono_info;
	public static TextureRegionHolder icono_siguiente;
	public static TextureRegionHolder icono_salir;
	/**
	 * The ship sheets come from loadGeneral. The last two constructor arguments are 1,3 for the
	 * ship and the rear view and 1,2 for the front view.
	 */
	public static TiledTextureRegionHolder nave;
	public static TiledTextureRegionHolder nave_delante;
	public static TiledTextureRegionHolder nave_detras;
	// Controles cuadro informativo
	public static TextureRegionHolder infoBox;
	public static TextureRegionHolder infoVoteBox;
	public static TextureRegionHolder infoBackButton;
	public static TextureRegionHolder infoBoxBlue;
	// Teclado personalizado
	public static TextureRegionHolder teclado_base;
	public static TextureRegionHolder teclado_letra;
	public static TextureRegionHolder teclado_espanol;
	public static TextureRegionHolder teclado_espanol_min;
	public static TextureRegionHolder teclado_espanol_min_sin_acentos;
	public static TextureRegionHolder teclado_confirmar;
	public static TextureRegionHolder teclado_borrar;
	public static TextureRegionHolder teclado_espacio;
	public static TextureRegionHolder teclado_cuadro_texto;
	// Carnet de explorador
	public static TiledTextureRegionHolder alienIdle[];
	public static TiledTextureRegionHolder alienIdleTail[];
	public static TiledTextureRegionHolder alienExplain[];
	public static TextureRegionHolder carnet;
	public static TextureRegionHolder stampApproved;
	// Planetas
	public static TiledTextureRegionHolder planets[];
	/**
	 * Three meteorite slots, used in the same way as planets.
	 */
	public static TiledTextureRegionHolder meteorites[];
	public static TiledTextureRegionHolder earth;
	public static TiledTextureRegionHolder sun;
	public static TiledTextureRegionHolder moon;
	public static TiledTextureRegionHolder comet;
	public static TiledTextureRegionHolder asteroidBack;
	public static TiledTextureRegionHolder asteroidFront;
	public static TiledTextureRegionHolder asteroidBack2;
	public static TiledTextureRegionHolder alienPlanet;
	// Menu de la nave
	public static TextureRegionHolder centerBackground;
	public static TextureRegionHolder leftBackground;
	public static TextureRegionHolder rightBackground;
	public static TextureRegionHolder centerButton;
	public static TextureRegionHolder centerButtonShadow;
	public static TextureRegionHolder centerScreen;
	public static TextureRegionHolder controlPanel;
	public static TiledTextureRegionHolder pipesRight;
	public static TiledTextureRegionHolder cablesSparks;
	public static TiledTextureRegionHolder pipesLeft;
	public static TiledTextureRegionHolder leftTubes;
	public static TiledTextureRegionHolder rightTubes;
	public static TiledTextureRegionHolder lightsPanel;
	public static TiledTextureRegionHolder monitorStart;
	public static TiledTextureRegionHolder monitorTurn;
	public static TiledTextureRegionHolder monitorIdle;
	public static TiledTextureRegionHolder monitorFaces;
	public static TiledTextureRegionHolder siren;
	// Alien
	public static TiledTextureRegionHolder alienExplaining;
	public static TiledTextureRegionHolder alienIdleSmall;
	public static TiledTextureRegionHolder alienIdleTailSmall;
	// The alien (gameRecord.alien) whose sheets loadAlien last loaded
	public static int loadedAlien;
	// Texturas comunes a varios minijuegos
	public static TextureRegionHolder floatingPanel;
	public static TextureRegionHolder laserBall;
	/**
	 * Four frame textures (marco1.png to marco4.png), created once by loadMinigamesGeneral and
	 * built by drawMinigamesGeneral.
	 */
	public static TextureRegionHolder[] frameSprites;
	public static TiledTextureRegionHolder alienHello;
	public static TiledTextureRegionHolder alienJump;
	public static TiledTextureRegionHolder maracasLoop;
	public static TiledTextureRegionHolder maracasStart;
	public static TiledTextureRegionHolder guitarLoop;
	public static TiledTextureRegionHolder guitarStart;
	public static TiledTextureRegionHolder balloonInflate;
	public static TiledTextureRegionHolder balloon1;
	public static TiledTextureRegionHolder balloon2;
	public static TiledTextureRegionHolder alienScared;
	public static TiledTextureRegionHolder teleport;
	public static TiledTextureRegionHolder teleportSmoke;
	// Resultados
	public static TextureRegionHolder rectangulo_lectura;
	public static TextureRegionHolder acierto;
	public static TextureRegionHolder fallo;
	public static TextureRegionHolder resultsBox;
	
	// Meteoritos
	public static TextureRegionHolder[] asteroidSprites;
	/**
	 * loadAsteroids and loadOvnis share this field. Whichever runs first creates it, and
	 * unloadAsteroids releases it for both.
	 */
	public static TiledTextureRegionHolder explosionAnim;
	// Baúl
	public static TiledTextureRegionHolder chestAnim;
	// Cajas
	public static TiledTextureRegionHolder conveyor;
	/**
	 * Three box textures, caja0.png to caja2.png (the index is used without +1). loadCajas
	 * replaces them on every call.
	 */
	public static TextureRegionHolder[] boxSprites;
	// Estrellas fugaces
	public static TiledTextureRegionHolder[] starSprites;
	/**
	 * loadEstrellas recreates the net, the star net and the star-to-sun sheet on every call.
	 * starSprites is created only once.
	 */
	public static TiledTextureRegionHolder laserNet;
	public static TiledTextureRegionHolder starNet;
	public static TiledTextureRegionHolder sunStar;
	// OVNIS
	public static TiledTextureRegionHolder[] ovniSprites;
	// Teatro
	public static TextureRegionHolder answerCircle;
	// Palabras
	public static TextureRegionHolder[] wordSprites;
	// Cerdos
	public static TiledTextureRegionHolder pigSitting;
	/**
	 * Pig and train textures, each created by loadCerdos only while its field is null.
	 */
	public static TiledTextureRegionHolder pigInside;
	public static TiledTextureRegionHolder trainEngine;
	public static TextureRegionHolder trainWagon;
	// Puzzle
	public static TextureRegionHolder[] puzzlePieces; 
	// Máquina lunar
	public static TextureRegionHolder[] rockSprites;
	/**
	 * The moon minigame's hook and cable are created once. rockSprites is replaced on every
	 * loadMaquinaLunar call.
	 */
	public static TextureRegionHolder cable;
	public static TiledTextureRegionHolder hook;
	// Fondos del viaje
	public static TextureRegionHolder[] backgroundSprites;	
	
	
	// Sounds	
	public static SoundPlayer keySound;	
	/**
	 * loadGeneralSounds recreates click, close and key sounds on every call, with no null check.
	 */
	public static SoundPlayer clickSound;
	public static SoundPlayer closeSound;
	/**
	 * loadGameSounds skips alarm, shot and explosion when gameRecord.stage % 3 == 2, so in those
	 * stages these fields keep whatever an earlier call stored, or null if none did.
	 */
	public static SoundPlayer alarmSound;
	public static SoundPlayer sparkSound;
	public static SoundPlayer jumpSound;
	public static SoundPlayer guitar1Sound;
	public static SoundPlayer guitar2Sound;
	public static SoundPlayer maracas1Sound;
	public static SoundPlayer maracas2Sound;
	public static SoundPlayer balloonInflateSound;
	public static SoundPlayer balloonPopSound;
	public static SoundPlayer correctSound;
	public static SoundPlayer wrongSound;
	public static SoundPlayer finalSound;
	public static SoundPlayer shotSound;
	public static SoundPlayer explosionSound;
	public static SoundPlayer teleportSound;
	
	// Array para sonidos de sílabas y palabras
	public static SoundPlayer[] syllableSounds;
	
	/**
	 * Twenty-two word sounds, created together with the 22 syllableSounds in loadReadingSounds.
	 */
	public static SoundPlayer[] wordSounds;
	
	/**
	 * Sized by loadMinigameSounds from SceneManager.nextSceneType: 5, 30, 15, 5 or 5 entries, or
	 * words plus graphemes for the pig game.
	 */
	public static SoundPlayer[] minigameSounds;
	
	// Gestor de música
	
	public static MusicPlayer currentMusic;
	/**
	 * playMusic creates the main, action and slow players at most once each and sets them to loop.
	 * travelMusic is replaced on every VIAJE_NAVE request and does not loop.
	 */
	public static MusicPlayer mainMusic;
	public static MusicPlayer slowMusic;
	public static MusicPlayer actionMusic;
	public static MusicPlayer travelMusic;
	
	// Fonts
	
	public static Font titleFont;
	/**
	 * Each font is created once by loadFonts, which skips any font already set. No method here
	 * releases them.
	 */
	public static Font displayFont;
	public static Font largeFont;
	public static Font largeGreenFont;
	public static Font smallFont;
	public static Font bodyFont;
	public static Font grayFont;
	public static Font whiteFont;
	public static Font accentFont;
	public static Font numberFont;
	/**
	 * Arial 36 in orange, Color.rgb(214, 112, 0).
	 */
	public static Font textFont;
	
	// Screen info
	
	public float screenWidth;
	/**
	 * init copies the four screen sizes it is given. Nothing in this class reads them back.
	 */
	public float screenHeight;
	public float screenWidthInches;
	public float screenHeightInches;
	
	// Current record
	
	public static GameRecord gameRecord;
	
	// Orden de planetas de la sesión actual
	public static int[] planetOrder;
	
	
	// Atlas dimensions
	
	private final int[] atlasLayout = new int[]{
	0,
	1,
	1
	};
	
	/**
	 * buildAtlas receives one of these two fixed arrays. Large backgrounds and menu art get the
	 * all-zero array; most other holders get {0, 1, 1}.
	 */
	private final int[] atlasLayoutEmpty = new int[]{
	0,
	0,
	0
	};
	
	
	/**
	 * Each loader stores the factory's current base path here before switching folders and
	 * restores it at the end. A loader called from inside another would overwrite the outer value,
	 * so loadMenu, loadMonitor, loadPlanetOrder and loadEstrellas keep their nested saves in
	 * locals.
	 */
	private String savedTexturePath = "";
	
	/**
	 * Same save-and-restore role for SoundFactory's base path, used by every sound loader.
	 */
	private String savedSoundPath = "";
	
	/**
	 * Same role for MusicFactory's base path, used only by playMusic.
	 */
	private String savedMusicPath = "";
	
	
	/**
	 * Package-private, so code outside the package gets the object only through getInstance.
	 */
	GameAssets(){
	}
	
	private static GameAssets instance;

	/**
	 * The first call creates the instance and later calls return that same object. It holds no
	 * data until init has been called on it.
	 */
	public static GameAssets getInstance(){
	if (GameAssets.instance == null)
	GameAssets.instance = new GameAssets();
	return GameAssets.instance;
	}
	
	

	
	// Inicialización
	
	/*
	 * Method to initialize all required references other than the engine, and some data that will need to persist between scenes.
	 */
	
	public void init(Game game, Engine engine, Context context, float screenWidth, float screenHeight, float screenWidthInches, float screenHeightInches){
		// Both game and engine are static, so each init call replaces them for every user of this
		// class.
		GameAssets.game = game;
		GameAssets.engine = engine;
		this.camera = (ZoomCamera) engine.getCamera();
		this.context = context;
		this.screenWidth = screenWidth;
		this.screenHeight = screenHeight;
		this.screenWidthInches = screenWidthInches;
		this.screenHeightInches = screenHeightInches;
		// Shared preferences (hasVoted, initalMessageShown)
		SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this.context);
		// Preferences are read once here, and later changes on disk are not picked up until init
		// runs again.
		hasVoted = sharedPref.getBoolean("ha_votado", false);
		initialMessageShown = sharedPref.getBoolean("mensaje_inicial_mostrado", false);
	}
	
	
	
	// Inicialización logo
	
	public void loadLogo(){
		// Loads the logo from gfx/ and restores the previous base path afterwards.
		savedTexturePath = BitmapTextureAtlasTextureRegionFactory.getAssetBasePath();
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		
		// Only created while null. unloadLogo releases it and sets it to null, so a later loadLogo
		// creates it again.
		if(logo == null)
			logo = new TextureRegionHolder(engine, 458, 206, TextureSize.MAX, context, "logo_pambu.png");
		
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath(savedTexturePath);
	}
	
	
	/**
	 * Build textures for logo scene
	 */
	
	public void drawLogo(){

		// Requires loadLogo first, because logo is null before that and after unloadLogo, and this
		// call would then throw.
		logo.buildAtlas(atlasLayout);
	}
	
	
	
	
	// Inicialización de la carga
	
	public void loadLoading (){
		
		if(cargandoSprite == null){
			savedTexturePath = BitmapTextureAtlasTextureRegionFactory.getAssetBasePath();
			BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
			
			// All three loading graphics come from gfx/: the tiled "cargando" sheet with arguments
			// 2 and 6, and the empty and full bar images at 1024x154.
			cargandoSprite = new TiledTextureRegionHolder(engine, 900, 1000, TextureSize.MAX, context, "cargando.png", 2, 6);
			loadingBar = new TextureRegionHolder(engine, 1024, 154, TextureSize.MAX, context, "cargando_barra.png");
			loadingBarFull = new TextureRegionHolder(engine, 1024, 154, TextureSize.MAX, context, "cargando_lleno.png");
			
			BitmapTextureAtlasTextureRegionFactory.setAssetBasePath(savedTexturePath);
		}
		
	}
	
	
	/**
	 * Build textures for loading scene
	 */
	
	public void drawLoading(){
		// The tiled sheet is built with atlasLayout and the two bars with atlasLayoutEmpty.
		// loadLoading must run first.
		cargandoSprite.buildAtlas(atlasLayout);
		
		loadingBar.buildAtlas(atlasLayoutEmpty);
		loadingBarFull.buildAtlas(atlasLayoutEmpty);
	}
	
	
	/*
	 * Fondos aleatorios para el viaje
	 */
	
	public void loadBackgrounds(){
		// Backgrounds come from gfx/general/.
		savedTexturePath = BitmapTextureAtlasTextureRegionFactory.getAssetBasePath();
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/general/");
		
		// Fondos aleatorios para el viaje
		
		backgroundSprites = new TextureRegionHolder[3];
		
		// The array is allocated new just above, so every slot is null here and each call makes
		// three new holders: i+1 gives fondespa_1.png, fondespa_2.png and fondespa_3.png.
		for(int i=0; i<3; i++){
			
			if(backgroundSprites[i] == null)
				backgroundSprites[i] = new TextureRegionHolder(engine, 1024, 600, TextureSize.MAX, context, "fondespa_"+(i+1)+".png");
		}
		
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath(savedTexturePath);
	}
	
	
	/**
	 * Build textures for backgrounds
	 */
	
	public void drawBackgrounds(){
		
		// Builds all three backgrounds with atlasLayoutEmpty. It throws if loadBackgrounds has not
		// filled the array.
		for(int i=0; i<3; i++){
			backgroundSprites[i].buildAtlas(atlasLayoutEmpty);
		}	
	}
	
	
	// Cargar y dejar preparadas las músicas
	
	/**
	 * Carga la música del tipo indicado si hace falta y la configura en bucle o no.
	 */
	
	public void playMusic(MusicType type){
	// The music folder is set only for this call and put back at the end, so other MusicFactory
	// users see their own path.
	savedMusicPath = MusicFactory.getAssetBasePath();
	MusicFactory.setAssetBasePath("music/");
	
		// The MusicType chooses the player. Only EXPLICACION, MINIJUEGO_ACTIVO,
		// MINIJUEGO_TRANQUILO and VIAJE_NAVE have cases, and any other value loads nothing.
		switch(type){
		case EXPLICACION:
	// Main music
	if(mainMusic == null)
	mainMusic = new MusicPlayer(context, engine, "tema_principal.mp3");
	// setLooping runs on every call, even when the player already existed.
	mainMusic.setLooping(true);
		break;
		
		case MINIJUEGO_ACTIVO:
	// Action music
	if(actionMusic == null)
	actionMusic = new MusicPlayer(context, engine, "tema_minijuego_accion.mp3");
	actionMusic.setLooping(true);
	break;
	
	case MINIJUEGO_TRANQUILO:
	// Slow music
	if(slowMusic == null)
	slowMusic = new MusicPlayer(context, engine, "tema_minijuego_lento.mp3");
	slowMusic.setLooping(true);
		break;
	
	// With no null check, every travel request replaces travelMusic with a new player from
	// tema_viaje_nave.mp3 that plays once, without looping.
	case VIAJE_NAVE:
	// Travel music
	travelMusic = new MusicPlayer(context, engine, "tema_viaje_nave.mp3");
	travelMusic.setLooping(false);
		break;
	}
	
	// Restores the music base path saved at the top.
	MusicFactory.setAssetBasePath(savedMusicPath);
	}

	
	
	/*
	 * Detiene la música actual, carga la música de la escena si hace falta,
	 * la asigna a currentMusic con su volumen y la pone a sonar.
	 */
	
	public void setSceneMusic(SceneType type){
		
		// Stops the track that is playing and rewinds it to 0 before the switch below may replace
		// currentMusic. A player that is picked again later therefore starts from the beginning.
		if(currentMusic != null && currentMusic.isPlaying()){
			currentMusic.pause();
			currentMusic.seekTo(0);
		}

		// This first switch only chooses the player and its volume. Scene types without a case
		// here (GAME, LECTURA, LECTURA_PARRAFOS and any others) leave currentMusic pointing at the
		// previous player.
		switch(type){
		case LOADING:
		case SPLASH:
			// no music for those
			break;
		// The menu always goes through playMusic, which reapplies looping, and then uses mainMusic
		// at full volume.
		case MENU:
			playMusic(MusicType.EXPLICACION);
			currentMusic = mainMusic;
			currentMusic.setVolume(1f);
			break;
			
		case NUEVOUSUARIO:
		case INTRO:
			playMusic(MusicType.MINIJUEGO_TRANQUILO);
			currentMusic = slowMusic;
			currentMusic.setVolume(1f);
			break;
			
		// Calls playMusic only when mainMusic does not exist yet, then reuses the same looping
		// main theme that the menu plays.
		case EXPLICACION:
			if(mainMusic == null)
				playMusic(MusicType.EXPLICACION);
			// explanation
			currentMusic = mainMusic;
			currentMusic.setVolume(1f);
			break;
			
		// playMusic has just made a new non-looping travelMusic, so each journey starts a fresh
		// player.
		case VIAJE:
			// travel
			playMusic(MusicType.VIAJE_NAVE);
			currentMusic = travelMusic;
			currentMusic.setVolume(1f);
			break;
			
		// The minigames share a few players but use different volumes. Example: METEORITOS plays
		// actionMusic at 0.075, ESTRELLAS_FUGACES plays the same player at 0.2, and OVNIS and
		// MAQUINALUNAR at 0.5. The last call's setVolume is the one that holds.
		case METEORITOS:
			// action
			playMusic(MusicType.MINIJUEGO_ACTIVO);
			currentMusic = actionMusic;
			currentMusic.setVolume(0.075f);
			break;
			
		case BAUL:
			// slow
			playMusic(MusicType.MINIJUEGO_TRANQUILO);
			currentMusic = slowMusic;
			currentMusic.setVolume(0.1f);
			break;
			
		case ESTRELLAS_FUGACES:
			// action
			playMusic(MusicType.MINIJUEGO_ACTIVO);
			currentMusic = actionMusic;
			currentMusic.setVolume(0.2f);
			break;
			
		case OVNIS:
			// action
			playMusic(MusicType.MINIJUEGO_ACTIVO);
			currentMusic = actionMusic;
			currentMusic.setVolume(0.5f);
			break;
			
		case PUZZLE:
			// slow
			playMusic(MusicType.MINIJUEGO_TRANQUILO);
			currentMusic = slowMusic;
			currentMusic.setVolume(0.5f);
			break;
			
		case MAQUINALUNAR:
			// action
			playMusic(MusicType.MINIJUEGO_ACTIVO);
			currentMusic = actionMusic;
			currentMusic.setVolume(0.5f);
			break;
			
		case TEATRO:
			// slow
			playMusic(MusicType.MINIJUEGO_TRANQUILO);
			currentMusic = slowMusic;
			currentMusic.setVolume(0.1f);
			break;
			
		case CAJAS:
			// slow
			playMusic(MusicType.MINIJUEGO_TRANQUILO);
			currentMusic = slowMusic;
			currentMusic.setVolume(0.1f);
			break;
			
		case CERDOS:
			// slow
			playMusic(MusicType.MINIJUEGO_TRANQUILO);
			currentMusic = slowMusic;
			currentMusic.setVolume(0.1f);
			break;
		}
		
		// Poner a tocar la nueva cuando ya esté toda configurada
		switch(type){
		// The second switch starts playback only once the player and volume are set. In the scene
		// types listed here nothing plays, because the track was already paused above.
		case LOADING:
		case SPLASH:
		case GAME:
		case LECTURA:
		case LECTURA_PARRAFOS:
			// sin música
			break;
		// These five types play at the volume set above and do not check musicEnabled.
		case MENU:
		case NUEVOUSUARIO:
		case INTRO:
		case EXPLICACION:
		case VIAJE:	
			if(currentMusic != null)
				currentMusic.play();
			break;
		// The minigames start the track and then drop the volume to 0 when musicEnabled is false.
		// The track still plays, only silently, so turning music back on needs only a new volume.
		case METEORITOS:
		case BAUL:
		case ESTRELLAS_FUGACES:
		case OVNIS:
		case PUZZLE:
		case MAQUINALUNAR:
		case TEATRO:
		case CAJAS:
		case CERDOS:
			Log.d("mute", "mute entra");
			if(currentMusic != null){
				currentMusic.play();
				Log.d("mute", "mute no es null");
				// Si el usuario ha pulsado el botón de quitar música y empiezo una nueva habrá que ponerla a 0
				if (!musicEnabled){
					currentMusic.setVolume(0f);
					Log.d("mute", "mute volumen a 0");
				}else{
					Log.d("mute", "mute musica esta activada");
				}
			}
			Log.d("mute", "mute sale");
			break;
		// Any type not listed above starts the player left in currentMusic, muted when
		// musicEnabled is false. If currentMusic is null, nothing happens.
		default:	
			if(currentMusic != null){
			currentMusic.play();
			// Si el usuario ha pulsado el botón de quitar música y empiezo una nueva habrá que ponerla a 0
			if (!musicEnabled)
				currentMusic.setVolume(0f);
			}
			break;
		}
	}
	
	
	/**
	 * Pausa la música actual si está sonando.
	 */
	
	public void pauseMusic(){
		// Parar la música
		if(currentMusic != null && currentMusic.isPlaying()){
			// A MusicReleasedException is caught and dropped, so pausing a player that has already
			// been released does nothing.
			try{
				currentMusic.pause();
			
			}catch (MusicReleasedException e){}
		}
	}
	
	
	
	// Menú
	
	/**
	 * Load textures related to the menu scenes
	 */
	
	public void loadMenu () {
		
		// Menu art comes from gfx/menu/. The original path stays in savedTexturePath until the end
		// of the method.
		savedTexturePath = BitmapTextureAtlasTextureRegionFactory.getAssetBasePath();
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/menu/");
		
		// Fondo del menú
		if(menuBackground == null){
			// Uses a local, because savedTexturePath already holds the pre-menu path that the last
			// line restores.
			String savedPath = BitmapTextureAtlasTextureRegionFactory.getAssetBasePath();
			BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/general/");
			menuBackground = new TextureRegionHolder(engine, 1024, 600, TextureSize.MAX, context, "fondespa_1.png");
			// The background file is 600 pixels high; this sets the region's texture height to
			// 100.
			menuBackground.getRegion().setTextureHeight(100);
			BitmapTextureAtlasTextureRegionFactory.setAssetBasePath(savedPath);
		}
		
		// Botones redes sociales
		if(whatsappIcon == null)
			whatsappIcon = new TextureRegionHolder(engine, 64, 64, TextureSize.MAX, context, "icono_whatsapp.png");
		if(facebookIcon == null)
			facebookIcon = new TextureRegionHolder(engine, 64, 64, TextureSize.MAX, context, "icono_facebook.png");
		if(twitterIcon == null)
			twitterIcon = new TextureRegionHolder(engine, 64, 64, TextureSize.MAX, context, "icono_twitter.png");
		if(gplusIcon == null)
			gplusIcon = new TextureRegionHolder(engine, 64, 64, TextureSize.MAX, context, "icono_gplus.png");
		if(socialBar == null)
			socialBar = new TextureRegionHolder(engine, 94, 364, TextureSize.MAX, context, "barra_rrss.png");
		
		// Barra del menú
		if(menuBar == null)
			menuBar = new TextureRegionHolder(engine, 318, 82, TextureSize.MAX, context, "barra_menu.png");
		
		// Botones de votación y otros juegos
		if(starsVoteButton == null)
			starsVoteButton = new TextureRegionHolder(engine, 114, 65, TextureSize.MAX, context, "estrellas_vota.png");
		if(gamesPambuButton == null)
			gamesPambuButton = new TextureRegionHolder(engine, 92, 66, TextureSize.MAX, context, "juegos_pambu.png");
		
		// Texturas cuadro informativo
		if(infoBox == null)
			infoBox = new TextureRegionHolder(engine, 806, 506, TextureSize.MAX, context, "info_recuadro.png");
		if(infoBoxBlue == null)
			infoBoxBlue = new TextureRegionHolder(engine, 806, 506, TextureSize.MAX, context, "info_recuadro_azul.png");
		if(infoVoteBox == null)
			infoVoteBox = new TextureRegionHolder(engine, 806, 506, TextureSize.MAX, context, "info_votanos.png");
		if(infoBackButton == null)
			infoBackButton = new TextureRegionHolder(engine, 133, 88, TextureSize.MAX, context, "info_volver.png");		
		
		// Título del menú
		if(menuTitle == null)
			menuTitle = new TextureRegionHolder(engine, 725, 206, TextureSize.MAX, context, "menu_galexia.png");
		
		// Edades. Los 3 siempre se cargan.
		if(ageSmallButton == null)
			ageSmallButton = new TextureRegionHolder(engine, 334, 352, TextureSize.MAX, context, "menu_edad_peque.png");
		if(ageMediumButton == null)
			ageMediumButton = new TextureRegionHolder(engine, 384, 352, TextureSize.MAX, context, "menu_edad_medio.png");
		if(ageLargeButton == null)
			ageLargeButton = new TextureRegionHolder(engine, 294, 352, TextureSize.MAX, context, "menu_edad_grande.png");
	
		// Manual
		if(manualButton == null)
			manualButton = new TextureRegionHolder(engine, 242, 68, TextureSize.MAX, context, "menu_manual_boton.png");
		if(manualFirstPage == null)
			manualFirstPage = new TextureRegionHolder(engine, 726, 402, TextureSize.MAX, context, "menu_manual_primero.png");
		if(manualMiddlePage == null)
			manualMiddlePage = new TextureRegionHolder(engine, 780, 402, TextureSize.MAX, context, "menu_manual_medio.png");
		if(manualLastPage == null)
			manualLastPage = new TextureRegionHolder(engine, 780, 402, TextureSize.MAX, context, "menu_manual_ultimo.png");
		
		// Partida existente y nueva partida
		if(continueButton == null)
			continueButton = new TextureRegionHolder(engine, 429, 131, TextureSize.MAX, context, "menu_partida.png");
		if(newGameButton == null)
			newGameButton = new TextureRegionHolder(engine, 241, 68, TextureSize.MAX, context, "menu_nueva_partida.png");
		
		// Restaurar ruta de texturas
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath(savedTexturePath);
	}



	/**
	 * Build textures related to the menu scenes
	 */
	
	public void drawMenu(){
		
			// Needs loadMenu first, since every field used here is nulled by unloadMenu. The vote
			// and info-box holders get atlasLayout and everything else gets atlasLayoutEmpty.
			menuTitle.buildAtlas(atlasLayoutEmpty);
			menuBackground.buildAtlas(atlasLayoutEmpty);
			ageSmallButton.buildAtlas(atlasLayoutEmpty);
			ageMediumButton.buildAtlas(atlasLayoutEmpty);
			ageLargeButton.buildAtlas(atlasLayoutEmpty);
			// Manual
			manualButton.buildAtlas(atlasLayoutEmpty);
			manualFirstPage.buildAtlas(atlasLayoutEmpty);
			manualMiddlePage.buildAtlas(atlasLayoutEmpty);
			manualLastPage.buildAtlas(atlasLayoutEmpty);
			
			// Partida existente y nueva partida
			continueButton.buildAtlas(atlasLayoutEmpty);
			newGameButton.buildAtlas(atlasLayoutEmpty);
			// Redes sociales
			whatsappIcon.buildAtlas(atlasLayoutEmpty);
			gplusIcon.buildAtlas(atlasLayoutEmpty);
			facebookIcon.buildAtlas(atlasLayoutEmpty);
			twitterIcon.buildAtlas(atlasLayoutEmpty);
			socialBar.buildAtlas(atlasLayoutEmpty);
			// Barra del menú
			menuBar.buildAtlas(atlasLayoutEmpty);
			// Botones de votación
			starsVoteButton.buildAtlas(atlasLayout);
			gamesPambuButton.buildAtlas(atlasLayout);
			// Texturas cuadro informativo
			infoBox.buildAtlas(atlasLayout);
			infoBoxBlue.buildAtlas(atlasLayout);
			infoVoteBox.buildAtlas(atlasLayout);
			infoBackButton.buildAtlas(atlasLayout);
	}
	
	
	// Carga de texturas generales a casi cualquier escena
	
	/**
	 * Load textures related to the general scene controls
	 */
	
	public void loadGeneral(){
		// General controls come from gfx/general/. Each holder is created only while its field is
		// null, so repeated calls add nothing.
		savedTexturePath = BitmapTextureAtlasTextureRegionFactory.getAssetBasePath();
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/general/");
		
		// General
		if(resultsBox == null)		
			resultsBox = new TextureRegionHolder(engine, 806, 506, TextureSize.MAX, context, "recuadro_resultados.png");
		if(icono_confirmar == null)
			icono_confirmar = new TextureRegionHolder(engine, 85, 85, TextureSize.MAX, context, "icono_confirmar.png");
		if(icono_atras == null)
			icono_atras = new TextureRegionHolder(engine, 85, 85, TextureSize.MAX, context, "icono_atras.png");
		if(icono_info == null)
			icono_info = new TextureRegionHolder(engine, 85, 85, TextureSize.MAX, context, "icono_info.png");
		if(icono_salir == null)
			icono_salir = new TextureRegionHolder(engine, 85, 85, TextureSize.MAX, context, "icono_salir.png");
		if(icono_siguiente == null)
			icono_siguiente = new TextureRegionHolder(engine, 85, 85, TextureSize.MAX, context, "icono_siguiente.png");
		// The ship sheets and balloons are tiled. The last two numbers, such as 1,3 for nave and
		// 4,3 for each balloon, go straight to TiledTextureRegionHolder.
		if(nave == null)
			nave = new TiledTextureRegionHolder(engine, 495, 870, TextureSize.MAX, context, "nave.png",1,3);
		if(nave_delante == null)
			nave_delante = new TiledTextureRegionHolder(engine, 470, 530, TextureSize.MAX, context, "nave_delante.png",1,2);
		if(nave_detras== null)
			nave_detras = new TiledTextureRegionHolder(engine, 470, 790, TextureSize.MAX, context, "nave_detras.png",1,3);
		if(balloon1== null)
			balloon1 = new TiledTextureRegionHolder(engine, 980, 690, TextureSize.MAX, context, "globo1.png",4,3);
		if(balloon2== null)
			balloon2 = new TiledTextureRegionHolder(engine, 980, 690, TextureSize.MAX, context, "globo2.png",4,3);
		if(teleportSmoke == null)
			teleportSmoke = new TiledTextureRegionHolder(engine, 915, 250, TextureSize.MAX, context, "teletransporte_humo.png",6,1);
		
		// Resultado palabras minijuegos
		if(acierto == null)
			acierto = new TextureRegionHolder(engine, 65, 50, TextureSize.MAX, context, "acierto.png");
		if(fallo == null)
			fallo = new TextureRegionHolder(engine, 46, 50, TextureSize.MAX, context, "fallo.png");
		
		// Recuadro de lectura
		if(rectangulo_lectura == null)
			rectangulo_lectura = new TextureRegionHolder(engine, 130, 80, TextureSize.MAX, context, "rectangulo_lectura.png");
		
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath(savedTexturePath);		
	}
	
	
	/**
	 * Build textures related to the general scene controls
	 */
	
	public void drawGeneral(){
		// General scene
		resultsBox.buildAtlas(atlasLayout);
		// Builds every holder loadGeneral created, all with atlasLayout. It throws if loadGeneral
		// has not run.
		icono_confirmar.buildAtlas(atlasLayout);
		icono_atras.buildAtlas(atlasLayout);
		icono_info.buildAtlas(atlasLayout);
		icono_siguiente.buildAtlas(atlasLayout);
		icono_salir.buildAtlas(atlasLayout);
		nave.buildAtlas(atlasLayout);
		nave_delante.buildAtlas(atlasLayout);
		nave_detras.buildAtlas(atlasLayout);
		balloon1.buildAtlas(atlasLayout);
		balloon2.buildAtlas(atlasLayout);
		teleportSmoke.buildAtlas(atlasLayout);
		
		// Resultado palabras minijuegos
		acierto.buildAtlas(atlasLayout);
		fallo.buildAtlas(atlasLayout);
		
		// Recuadro de lectura
		rectangulo_lectura.buildAtlas(atlasLayout);
	}
	
	
	// Carga de sonidos generales:
	
	public void loadGeneralSounds(){
		// The three menu effects come from sounds/general/ and are recreated on every call.
		savedSoundPath = SoundFactory.getAssetBasePath();
		SoundFactory.setAssetBasePath("sounds/general/");
		
		// Effects
		clickSound = new SoundPlayer(context, engine, "avance_menu.mp3");
		closeSound = new SoundPlayer(context, engine, "retroceso_menu.mp3");
		keySound = new SoundPlayer(context, engine, "key.mp3");
		
		SoundFactory.setAssetBasePath(savedSoundPath);
	}
	
	/**
	 * Generates the sound effects object for current stage on the game record
	 */
	
	public void loadGameSounds(){
		
		// Uses the same sounds/general/ folder. Which effects load depends on gameRecord, so
		// gameRecord must be set before this runs.
		savedSoundPath = SoundFactory.getAssetBasePath();
		SoundFactory.setAssetBasePath("sounds/general/");
		
		// Alarma, disparo y explosión salvo en las etapas 2, 5, 8,...
		if(gameRecord.stage % 3 != 2){
			// Example: at stage 5, 5 % 3 == 2, so these three are skipped. At stage 4 (remainder
			// 1) or stage 6 (remainder 0) they are loaded again.
			alarmSound = new SoundPlayer(context, engine, "alarma_nave.mp3");
			shotSound = new SoundPlayer(context, engine, "disparo.mp3");
			explosionSound = new SoundPlayer(context, engine, "explosion.mp3");
		}
		
		// Spark, balloon, jump, instrument, result and teleport effects are recreated for every
		// stage, with no null check.
		sparkSound = new SoundPlayer(context, engine, "chispazo_nave.mp3");
		
		balloonInflateSound = new SoundPlayer(context, engine, "globo_inflar.mp3");
		balloonPopSound = new SoundPlayer(context, engine, "globo_explosion.mp3");
		
		jumpSound = new SoundPlayer(context, engine, "salto.mp3");
		
		guitar1Sound = new SoundPlayer(context, engine, "guitarra1.mp3");	
		guitar2Sound = new SoundPlayer(context, engine, "guitarra2.mp3");
	
		maracas1Sound = new SoundPlayer(context, engine, "maracas1.mp3");
		maracas2Sound = new SoundPlayer(context, engine, "maracas2.mp3");
		
		correctSound = new SoundPlayer(context, engine, "acierto.mp3");
		wrongSound = new SoundPlayer(context, engine, "error.mp3");
		
		finalSound = new SoundPlayer(context, engine, "minijuego_superado.mp3");
		
		teleportSound = new SoundPlayer(context, engine, "teletransporte.mp3");	
		
		SoundFactory.setAssetBasePath(savedSoundPath);
	}
	
	
	/**
	 * Load general fonts for the game
	 */
	
	public void loadFonts(){
		// Points FontFactory at fonts/ and leaves it there. Every font below is created from that
		// folder.
		FontFactory.setAssetBasePath("fonts/");

		// Título
		final BitmapTextureAtlas titleFontTexture = new BitmapTextureAtlas(engine.getTextureManager(), 512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// Each font follows the same order: create from the asset into its own atlas, load(), then
		// prepareLetters with the characters it will draw. The whole block is skipped once the
		// field is set.
		if(titleFont == null){
		titleFont = FontFactory.createFromAsset(
				engine.getFontManager(), 
				titleFontTexture, 
				context.getAssets(), "ASafePlacetoFall.ttf", 				
				40f,
				true, 
				Color.WHITE);
		// load font into memory
		titleFont.load();
		// Define used chars to prefetch
		titleFont.prepareLetters("abcdefghijklmnopqrstuvwxyz ABCDEFGHIJKLMNOPQRSTUVWXYZ,.áóíúé".toCharArray());
		}
		
		// ARDELANEY 70
		final BitmapTextureAtlas displayFontTexture = new BitmapTextureAtlas(engine.getTextureManager(), 512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		if(displayFont == null){
		displayFont = FontFactory.createFromAsset(
				engine.getFontManager(), 
				displayFontTexture, 
				context.getAssets(), "ARDELANEY.ttf", 
				70f,
				true,
				Color.WHITE);
		displayFont.load();
		displayFont.prepareLetters("abcdefghijklmnopqrstuvwxyz ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray());
		}
		
		// Arial 30
		final BitmapTextureAtlas bodyFontTexture = new BitmapTextureAtlas(engine.getTextureManager(), 1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		if(bodyFont == null){
		bodyFont = FontFactory.createFromAsset(
				engine.getFontManager(), 
				bodyFontTexture, 
				context.getAssets(), "arial.ttf", 
				30f,
				true,
				Color.BLACK);
		bodyFont.load();
		bodyFont.prepareLetters("abcdefghijklmnopqrstuvwxyz ABCDEFGHIJKLMNOPQRSTUVWXYZ,.áóíúé".toCharArray()); 
		}
		
		// Arial 36 - Orange
		final BitmapTextureAtlas orangeFontTexture = new BitmapTextureAtlas(engine.getTextureManager(), 1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// Same arial.ttf as the body font, at size 36 and in orange.
		if(textFont == null){
		textFont = FontFactory.createFromAsset(
				engine.getFontManager(), 
				orangeFontTexture, 
				context.getAssets(), "arial.ttf", 
				36f,
				true,
				Color.rgb(214, 112, 0));
		textFont.load();
		textFont.prepareLetters("abcdefghijklmnopqrstuvwxyz ABCDEFGHIJKLMNOPQRSTUVWXYZ,.áóíúé".toCharArray()); 
		}
		
		// Arial 30 - Gray
		final BitmapTextureAtlas grayFontTexture = new BitmapTextureAtlas(engine.getTextureManager(), 1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		if(grayFont == null){
		grayFont = FontFactory.createFromAsset(
				engine.getFontManager(), 
				grayFontTexture, 
				context.getAssets(), "arial.ttf", 
				30f,
				true,
				Color.rgb(78, 87, 85));
		grayFont.load();
		grayFont.prepareLetters("abcdefghijklmnopqrstuvwxyz ABCDEFGHIJKLMNOPQRSTUVWXYZ,.áóíúé".toCharArray()); 
		}
		
		// Arial 30 - WHITE
		final BitmapTextureAtlas whiteFontTexture = new BitmapTextureAtlas(engine.getTextureManager(), 1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		if(whiteFont == null){
		whiteFont = FontFactory.createFromAsset(
				engine.getFontManager(), 
				whiteFontTexture, 
				context.getAssets(), "arial.ttf", 
				30f,
				true,
				Color.WHITE);
		whiteFont.load();
		whiteFont.prepareLetters("abcdefghijklmnopqrstuvwxyz ABCDEFGHIJKLMNOPQRSTUVWXYZ,.áóíúé".toCharArray()); 
		}
		
		
		// Arial 60 - BLACK
		final BitmapTextureAtlas largeFontTexture = new BitmapTextureAtlas(engine.getTextureManager(), 1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		if(largeFont == null){
		largeFont = FontFactory.createFromAsset(
				engine.getFontManager(), 
				largeFontTexture, 
				context.getAssets(), "arial.ttf", 
				60f,
				true,
				Color.BLACK);
		largeFont.load();
		largeFont.prepareLetters("abcdefghijklmnopqrstuvwxyz ABCDEFGHIJKLMNOPQRSTUVWXYZ,.áóíúé".toCharArray()); 
		}
		
		// Arial 60 - GREEN
		final BitmapTextureAtlas largeGreenFontTexture = new BitmapTextureAtlas(engine.getTextureManager(), 1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		if(largeGreenFont == null){
		largeGreenFont = FontFactory.createFromAsset(
				engine.getFontManager(), 
				largeGreenFontTexture, 
				context.getAssets(), "arial.ttf", 
				60f,
				true,
				Color.GREEN);
		largeGreenFont.load();
		largeGreenFont.prepareLetters("abcdefghijklmnopqrstuvwxyz ABCDEFGHIJKLMNOPQRSTUVWXYZ,.áóíúé".toCharArray()); 
		}
		
		// Arial 28 - BLACK
		final BitmapTextureAtlas smallFontTexture = new BitmapTextureAtlas(engine.getTextureManager(), 1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		if(smallFont == null){
		smallFont = FontFactory.createFromAsset(
				engine.getFontManager(), 
				smallFontTexture, 
				context.getAssets(), "arial.ttf", 
				28f,
				true,
				Color.BLACK);
		smallFont.load();
		smallFont.prepareLetters("abcdefghijklmnopqrstuvwxyz ABCDEFGHIJKLMNOPQRSTUVWXYZ,.áóíúé".toCharArray()); 
		}
		
		// Arial 70 - WHITE
		final BitmapTextureAtlas accentFontTexture = new BitmapTextureAtlas(engine.getTextureManager(), 1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		if(accentFont == null){
		accentFont = FontFactory.createFromAsset(
				engine.getFontManager(), 
				accentFontTexture, 
				context.getAssets(), "arial.ttf", 
				70f,
				true,
				Color.WHITE);
		accentFont.load();
		// Prefetches only lowercase letters, capital Á and the accented vowels, with no space and
		// no other capitals.
		accentFont.prepareLetters("abcdefghijklmnopqrstuvwxyzÁáóíúé".toCharArray()); 
		}
		
		// numbers Arial 50 - RED
		final BitmapTextureAtlas numberFontTexture = new BitmapTextureAtlas(engine.getTextureManager(), 1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);	
		if(numberFont == null){
		numberFont = FontFactory.createFromAsset(
				engine.getFontManager(), 
				numberFontTexture, 
				context.getAssets(), "arial.ttf", 
				50f,
				true,
				Color.RED);
		numberFont.load();
		// Prefetches only the ten digits.
		numberFont.prepareLetters("1234567890".toCharArray()); 
		}
	
	}
	
	public void unloadLogo(){
		
		// The guard lets this run when the logo was never loaded. Setting it to null afterwards
		// lets loadLogo create it again.
		if(logo != null){
			logo.release();
			logo = null;
		}
		
		// Asks the JVM for a collection after dropping the reference, as unloadMenu, unloadAlien
		// and unloadMinigameSounds also do.
		System.gc();
	}
	
	
	// Teclado
	
	public void loadKeyboard(){
		// Keyboard textures come from gfx/teclado/, each created once while its field is null.
		savedTexturePath = BitmapTextureAtlasTextureRegionFactory.getAssetBasePath();
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/teclado/");
		
		if(teclado_base == null)
			teclado_base = new TextureRegionHolder(engine, 900, 310, TextureSize.MAX, context, "teclado_base.png");
		if(teclado_letra == null)
			teclado_letra = new TextureRegionHolder(engine, 90, 75, TextureSize.MAX, context, "teclado_letra.png");
		if(teclado_confirmar == null)
			teclado_confirmar = new TextureRegionHolder(engine, 180, 140, TextureSize.MAX, context, "teclado_confirmar.png");
		if(teclado_espacio == null)
			teclado_espacio = new TextureRegionHolder(engine, 180, 70, TextureSize.MAX, context, "teclado_espacio.png");
		if(teclado_borrar == null)
			teclado_borrar = new TextureRegionHolder(engine, 180, 70, TextureSize.MAX, context, "teclado_borrar.png");
		if(teclado_cuadro_texto == null)
			teclado_cuadro_texto = new TextureRegionHolder(engine, 495, 160, TextureSize.MAX, context, "teclado_cuadro_texto.png");
		if(teclado_espanol == null)
			teclado_espanol = new TextureRegionHolder(engine, 820, 275, TextureSize.MAX, context, "teclado_espanol.png");
		if(teclado_espanol_min == null)
			teclado_espanol_min = new TextureRegionHolder(engine, 820, 275, TextureSize.MAX, context, "teclado_espanol_min.png");
		if(teclado_espanol_min_sin_acentos == null)
			teclado_espanol_min_sin_acentos = new TextureRegionHolder(engine, 820, 275, TextureSize.MAX, context, "teclado_espanol_min_sin_acentos.png");
		
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath(savedTexturePath);
	}
	
	
	public void drawKeyboard(){
		// Builds all nine keyboard holders with atlasLayout. loadKeyboard must run first.
		teclado_base.buildAtlas(atlasLayout);
		teclado_espanol.buildAtlas(atlasLayout);
		teclado_espanol_min.buildAtlas(atlasLayout);
		teclado_espanol_min_sin_acentos.buildAtlas(atlasLayout);
		teclado_letra.buildAtlas(atlasLayout);
		teclado_confirmar.buildAtlas(atlasLayout);
		teclado_borrar.buildAtlas(atlasLayout);
		teclado_cuadro_texto.buildAtlas(atlasLayout);
		teclado_espacio.buildAtlas(atlasLayout);
	}
	
	
	// Carnet de explorador y aliens
	
	public void loadCarnet(){
		// Carnet art comes from gfx/, and the alien sheets sit in subfolders below it.
		savedTexturePath = BitmapTextureAtlasTextureRegionFactory.getAssetBasePath();
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		
		if(carnet == null)
			carnet = new TextureRegionHolder(engine, 650, 305, TextureSize.MAX, context, "carnet_explorador.png");
		if(stampApproved == null)
			stampApproved = new TextureRegionHolder(engine, 285, 265, TextureSize.MAX, context, "sello_aprobado.png");
		
		// The three arrays are allocated new on every call, so earlier holders in them are
		// replaced rather than reused.
		alienIdle = new TiledTextureRegionHolder[2];
		alienIdleTail = new TiledTextureRegionHolder[2];
		alienExplain = new TiledTextureRegionHolder[2];
		
		// i+1 names the folders alien1 and alien2. Example: i = 0 loads "alien1/quieto.png",
		// "alien1/quieto_cola.png" and "alien1/explicando.png". These are larger sheets than the
		// ones loadAlien reads from the same files.
		for(int i=0; i<2; i++){
			alienIdle[i] = new TiledTextureRegionHolder(engine, 1018, 1018, TextureSize.MAX, context, "alien"+(i+1)+"/quieto.png", 3, 1);
			alienIdleTail[i] = new TiledTextureRegionHolder(engine, 1018, 1018, TextureSize.MAX, context, "alien"+(i+1)+"/quieto_cola.png", 6, 1);
			alienExplain[i] = new TiledTextureRegionHolder(engine, 890, 910, TextureSize.MAX, context, "alien"+(i+1)+"/explicando.png", 5, 3);
		}
		
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath(savedTexturePath);
	}
	
	
	/**
	 * Builds both aliens' three sheets and then the carnet and stamp. loadCarnet must run first.
	 */
	public void drawCarnet(){
		for(int i=0; i<2; i++){
			alienIdle[i].buildAtlas(atlasLayout);
			alienIdleTail[i].buildAtlas(atlasLayout);
			alienExplain[i].buildAtlas(atlasLayout);
		}
		carnet.buildAtlas(atlasLayout);
		stampApproved.buildAtlas(atlasLayout);
	}
	
	
	// Planetas
	
	public void loadPlanets(){
		// Planet art comes from gfx/planetas/. The arrays and single holders are replaced on every
		// call, with no null checks.
		savedTexturePath = BitmapTextureAtlasTextureRegionFactory.getAssetBasePath();
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/planetas/");
		
		// El índice 2 reutiliza la imagen del anterior
		planets = new TiledTextureRegionHolder[5];
		for(int i=0; i<5; i++){
			// Traced over the loop, the files are planet0, planet1, planet1, planet3 and planet4
			// for slots 0 to 4.
			if(i != 2)
				planets[i] = new TiledTextureRegionHolder(engine, 505, 1020, TextureSize.MAX, context, "planet"+i+".png",1,3);
			else
				planets[i] = new TiledTextureRegionHolder(engine, 505, 1020, TextureSize.MAX, context, "planet"+(i-1)+".png",1,3);
		}
		
		meteorites = new TiledTextureRegionHolder[3];
		for(int i=0; i<3; i++){
			// The same rule gives meteorito0, meteorito1 and meteorito1 for slots 0 to 2.
			if(i != 2)
				meteorites[i] = new TiledTextureRegionHolder(engine, 505, 1020, TextureSize.MAX, context, "meteorito"+i+".png",1,3);
			else
				meteorites[i] = new TiledTextureRegionHolder(engine, 505, 1020, TextureSize.MAX, context, "meteorito"+(i-1)+".png",1,3);
		}
		
		earth = new TiledTextureRegionHolder(engine, 405, 820, TextureSize.MAX, context, "Tierra.png",1,3);
		sun = new TiledTextureRegionHolder(engine, 250, 750, TextureSize.MAX, context, "sol.png",1,3);
		moon = new TiledTextureRegionHolder(engine, 270, 800, TextureSize.MAX, context, "luna.png",1,3);
		comet = new TiledTextureRegionHolder(engine, 670, 370, TextureSize.MAX, context, "cometa.png",1,2);
		alienPlanet = new TiledTextureRegionHolder(engine, 405, 820, TextureSize.MAX, context, "planeta_alien.png",1,3);
		asteroidBack = new TiledTextureRegionHolder(engine, 820, 610, TextureSize.MAX, context, "asteroides_fondo2.png",1,3);
		
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath(savedTexturePath);
	}
	
	
	/**
	 * Builds the five planets, three meteorites, earth, alien planet, sun, moon, comet and back
	 * asteroid layer that loadPlanets created.
	 */
	public void drawPlanets(){
		for(int i=0; i<5; i++){
			planets[i].buildAtlas(atlasLayout);
		}
		for(int i=0; i<3; i++){
			meteorites[i].buildAtlas(atlasLayout);
		}
		earth.buildAtlas(atlasLayout);
		alienPlanet.buildAtlas(atlasLayout);
		sun.buildAtlas(atlasLayout);
		moon.buildAtlas(atlasLayout);
		comet.buildAtlas(atlasLayout);
		asteroidBack.buildAtlas(atlasLayout);
	}
	
	
	/**
	 * Releases without null checks, so it needs a loadMenu since the last unload. The info-box
	 * holders are not touched and stay loaded.
	 */
	public void unloadMenu(){
		menuTitle.release();
		menuBackground.release();
		ageSmallButton.release();
		ageMediumButton.release();
		ageLargeButton.release();
		manualButton.release();
		manualFirstPage.release();
		manualMiddlePage.release();
		manualLastPage.release();
		continueButton.release();
		newGameButton.release();
		whatsappIcon.release();
		twitterIcon.release();
		facebookIcon.release();
		gplusIcon.release();
		socialBar.release();
		menuBar.release();
		starsVoteButton.release();
		gamesPambuButton.release();
		
		menuTitle = null;
		menuBackground = null;
		ageSmallButton = null;
		ageMediumButton = null;
		ageLargeButton = null;
		manualButton = null;
		manualFirstPage = null;
		manualMiddlePage = null;
		manualLastPage = null;
		continueButton = null;
		newGameButton = null;
		whatsappIcon = null;
		gplusIcon = null;
		facebookIcon = null;
		twitterIcon = null;
		socialBar = null;
		menuBar = null;
		starsVoteButton = null;
		gamesPambuButton = null;
		
		System.gc();
	}
	
	
	// Carga de texturas alien (y nave común) y zonas laterales
	
	public void loadAlien(){
		
		savedTexturePath = BitmapTextureAtlasTextureRegionFactory.getAssetBasePath();
		
		// Alien
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/alien"+gameRecord.alien+"/");
		// Records which alien's sheets are now loaded.
		loadedAlien = gameRecord.alien;
		// The base path depends on gameRecord.alien, giving gfx/alien<alien>/. Because
		// of these null checks, holders loaded for one alien are kept after an alien
		// change unless they were released and nulled first.
		if(alienExplaining == null)
			alienExplaining = new TiledTextureRegionHolder(engine, 885,848, TextureSize.MAX, context, "explicando.png",5,3);
		
		if(alienIdleSmall == null)
			alienIdleSmall = new TiledTextureRegionHolder(engine, 485,286, TextureSize.MAX, context, "quieto.png",3,1);
		if(alienIdleTailSmall == null)
			alienIdleTailSmall = new TiledTextureRegionHolder(engine, 965,286, TextureSize.MAX, context, "quieto_cola.png",6,1);
		if(alienHello == null)
			alienHello = new TiledTextureRegionHolder(engine, 709,848, TextureSize.MAX, context, "hola.png",4,3);
		if(alienJump == null)
			alienJump = new TiledTextureRegionHolder(engine, 865,645, TextureSize.MAX, context, "salto.png",5,2);
		
		// Instrumentos
		if(maracasStart == null)
			maracasStart = new TiledTextureRegionHolder(engine, 653,585, TextureSize.MAX, context, "maracas_sacar.png",4,2);
		if(maracasLoop == null)
			maracasLoop = new TiledTextureRegionHolder(engine, 893,875, TextureSize.MAX, context, "maracas_bucle.png",3,3);
		if(guitarStart == null)
			guitarStart = new TiledTextureRegionHolder(engine, 909,587, TextureSize.MAX, context, "guitarra_sacar.png",4,2);
		if(guitarLoop == null)
			guitarLoop = new TiledTextureRegionHolder(engine, 683,587, TextureSize.MAX, context, "guitarra_bucle.png",3,2);
		
		
		// Globos
		if(balloonInflate == null)
			balloonInflate = new TiledTextureRegionHolder(engine, 694,848, TextureSize.MAX, context, "globo_inflar.png",4,3);
		
		
		// Expresiones
		
		if(alienScared == null)
			alienScared = new TiledTextureRegionHolder(engine, 710,567, TextureSize.MAX, context, "asustado.png",4,2);
		
		// Teletransporte
		if(teleport == null)
			teleport = new TiledTextureRegionHolder(engine, 877, 1016, TextureSize.MAX, context, "teletransporte.png", 4, 3);
					
		// Nave - background
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/nave_interior/centro/");
		
		// The centre of the ship, the control panel and the siren come from
		// gfx/nave_interior/centro/.
		if(centerBackground == null)
			centerBackground = new TextureRegionHolder(engine, 1024, 1024, TextureSize.MAX, context, "fondo_centro.png");
		if(centerButton == null)
			centerButton = new TextureRegionHolder(engine, 1024, 1024, TextureSize.MAX, context, "boton.png");
		if(centerButtonShadow == null)
			centerButtonShadow = new TextureRegionHolder(engine, 1024, 1024, TextureSize.MAX, context, "boton_sombra.png");
		if(centerScreen== null)
			centerScreen = new TextureRegionHolder(engine, 1024, 1024, TextureSize.MAX, context, "pantalla.png");
		if(controlPanel == null)
			controlPanel = new TextureRegionHolder(engine, 1018, 1018, TextureSize.MAX, context, "puesto_mandos.png");
		if(siren == null)
			siren= new TiledTextureRegionHolder(engine, 1018, 1018, TextureSize.MAX, context, "sirena.png",3,4);
		
		if(pipesRight == null)
			pipesRight = new TiledTextureRegionHolder(engine, 500, 604, TextureSize.MAX, context, "tuberias_derecha.png", 3, 1);
		if(cablesSparks == null)
			cablesSparks = new TiledTextureRegionHolder(engine, 85, 252, TextureSize.MAX, context, "cables_chispas.png", 1, 3);
		if(pipesLeft == null)
			pipesLeft = new TiledTextureRegionHolder(engine, 840, 1018, TextureSize.MAX, context, "tuberias_izquierda.png", 4, 1);
		if(lightsPanel == null)
			lightsPanel = new TiledTextureRegionHolder(engine, 1018, 430, TextureSize.MAX, context, "fondo_lucespanel.png", 1, 5);

		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/nave_interior/laterales/");
		// The stage decides the side panels. Remainder 1 (stages 1, 4, 7) loads both sides.
		if(gameRecord.stage % 3 == 1){ // 1,4,7,...
			if(leftBackground == null)
				leftBackground = new TextureRegionHolder(engine, 1024, 1024, TextureSize.MAX, context, "fondo_izquierda.png");
			if(leftTubes == null)
				leftTubes = new TiledTextureRegionHolder(engine, 401, 761, TextureSize.MAX, context, "tubos_izquierda.png", 1, 3);
			if(rightBackground == null)
				rightBackground = new TextureRegionHolder(engine, 1024, 1024, TextureSize.MAX, context, "fondo_derecha.png");
			if(rightTubes == null)
				rightTubes = new TiledTextureRegionHolder(engine, 626, 754, TextureSize.MAX, context, "tubos_derecha.png", 1, 3);
		}
		else if(gameRecord.stage % 3 == 2){// 2,5,8,...
			// Remainder 2 (stages 2, 5, 8) loads both sides and the chest.
			if(leftBackground == null)
				leftBackground = new TextureRegionHolder(engine, 1024, 1024, TextureSize.MAX, context, "fondo_izquierda.png");
			if(leftTubes == null)
				leftTubes = new TiledTextureRegionHolder(engine, 401, 761, TextureSize.MAX, context, "tubos_izquierda.png", 1, 3);
			if(rightBackground == null)
				rightBackground = new TextureRegionHolder(engine, 1024, 1024, TextureSize.MAX, context, "fondo_derecha.png");
			if(rightTubes == null)
				rightTubes = new TiledTextureRegionHolder(engine, 626, 754, TextureSize.MAX, context, "tubos_derecha.png", 1, 3);
			
			// Baúl
			BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/minijuego_baul/");
			// The chest has no null check, so each call for these stages replaces it. The base
			// path stays on gfx/minijuego_baul/ until the restore at the end.
			chestAnim = new TiledTextureRegionHolder(engine, 350, 750, TextureSize.MAX, context, "baul.png", 1, 3);

		}else{// 3,6,9,...
			// Remainder 0 (stages 3, 6, 9) loads only the right side. Left-side fields keep
			// whatever an earlier stage left there.
			if(rightBackground == null)
				rightBackground = new TextureRegionHolder(engine, 1024, 1024, TextureSize.MAX, context, "fondo_derecha.png");
			if(rightTubes == null)
				rightTubes = new TiledTextureRegionHolder(engine, 626, 754, TextureSize.MAX, context, "tubos_derecha.png", 1, 3);
		}
		
		// Monoitor
		loadMonitor();
		
		// loadMonitor saves and restores the path with its own local, so savedTexturePath still
		// holds the path from before loadAlien.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath(savedTexturePath);
	}
	
	
	/**
	 * Build the alien and ship textures.
	 */
	
	public void drawAlien(){
		
			// Alien
			alienExplaining.buildAtlas(atlasLayoutEmpty);
			alienIdleTailSmall.buildAtlas(atlasLayoutEmpty);
			alienHello.buildAtlas(atlasLayoutEmpty);
			alienJump.buildAtlas(atlasLayout);
			alienIdleSmall.buildAtlas(atlasLayoutEmpty);
			alienScared.buildAtlas(atlasLayoutEmpty);
			// Teletransporte
			teleport.buildAtlas(atlasLayoutEmpty);
			// Instrumentos
			maracasStart.buildAtlas(atlasLayout);
			maracasLoop.buildAtlas(atlasLayout);
			guitarStart.buildAtlas(atlasLayout);
			guitarLoop.buildAtlas(atlasLayout);
			// Globos
			balloonInflate.buildAtlas(atlasLayout);
			// Nave centro
			centerBackground.buildAtlas(atlasLayoutEmpty);
			centerButton.buildAtlas(atlasLayoutEmpty);
			centerButtonShadow.buildAtlas(atlasLayoutEmpty);
			centerScreen.buildAtlas(atlasLayoutEmpty);
			pipesRight.buildAtlas(atlasLayout);
			cablesSparks.buildAtlas(atlasLayout);
			pipesLeft.buildAtlas(atlasLayout);
			lightsPanel.buildAtlas(atlasLayout);
			controlPanel.buildAtlas(atlasLayout);
			siren.buildAtlas(atlasLayout);
			// Repeats loadAlien's stage % 3 test, so each branch builds only what that branch
			// loaded. gameRecord.stage must not change between loadAlien and drawAlien.
			if(gameRecord.stage % 3 == 1){ // 1,4,7,...
				leftBackground.buildAtlas(atlasLayoutEmpty);
				leftTubes.buildAtlas(atlasLayout);
				rightBackground.buildAtlas(atlasLayoutEmpty);
				rightTubes.buildAtlas(atlasLayout);
			}else if(gameRecord.stage % 3 == 2){	// 2,5,8,...
				leftBackground.buildAtlas(atlasLayoutEmpty);
				leftTubes.buildAtlas(atlasLayout);
				// Baúl
				chestAnim.buildAtlas(atlasLayout);
				rightBackground.buildAtlas(atlasLayoutEmpty);
				rightTubes.buildAtlas(atlasLayout);
			}else{	// 3,6,9,...
				rightBackground.buildAtlas(atlasLayoutEmpty);
				rightTubes.buildAtlas(atlasLayout);
			}
			// Monoitor
			drawMonitor();
	}
	
	
	/**
	 * Libera las animaciones del alien que carga loadAlien (alien, instrumentos, globo,
	 * expresiones y teletransporte). La nave, los laterales, el baúl, el monitor y el alien
	 * pequeño (quieto y hola) se quedan cargados, porque los minijuegos los siguen usando.
	 */
	public void unloadAlien(){
		// The array takes the fields' current values, and null entries are skipped, so this works
		// after a partial load or a second unload.
		TiledTextureRegionHolder[] alienSheets = new TiledTextureRegionHolder[]{alienExplaining,
			alienIdleTailSmall, alienJump, maracasStart, maracasLoop, guitarStart, guitarLoop,
			balloonInflate, alienScared, teleport};
		for(TiledTextureRegionHolder sheet : alienSheets){
			if(sheet != null)
				sheet.release();
		}
		
		// Setting the fields to null makes loadAlien's null checks create these sheets again, this
		// time from the folder of the current gameRecord.alien.
		alienExplaining = null;
		alienIdleTailSmall = null;
		alienJump = null;
		maracasStart = null;
		maracasLoop = null;
		guitarStart = null;
		guitarLoop = null;
		balloonInflate = null;
		alienScared = null;
		teleport = null;
		
		System.gc();
	}
	
	
	
	// Carga y pintado del monoitor
	/**
	 * Carga las animaciones del monoitor.
	 */
	public void loadMonitor(){

		// A local is used because loadAlien calls this method while its own saved path is still in
		// savedTexturePath.
		String savedPath = BitmapTextureAtlasTextureRegionFactory.getAssetBasePath();
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/monoitor/");
		
		if(monitorStart == null)
			monitorStart = new TiledTextureRegionHolder(engine, 935,845, TextureSize.MAX, context, "monoitor_inicio.png",4,5);
		if(monitorTurn == null)
			monitorTurn = new TiledTextureRegionHolder(engine, 770,480, TextureSize.MAX, context, "monoitor_giro.png",4,3);
		if(monitorIdle == null)
			monitorIdle = new TiledTextureRegionHolder(engine, 640,620, TextureSize.MAX, context, "monoitor_quieto.png",3,4);
		if(monitorFaces == null)
			monitorFaces = new TiledTextureRegionHolder(engine, 640,620, TextureSize.MAX, context, "monoitor_caras.png",3,4);
		
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath(savedPath);	
	}
	
	
	public void drawMonitor(){
		
		// Builds the four monitor sheets. loadMonitor must run first.
		monitorStart.buildAtlas(atlasLayout);
		monitorTurn.buildAtlas(atlasLayout);
		monitorIdle.buildAtlas(atlasLayout);
		monitorFaces.buildAtlas(atlasLayout);
	}
	
	
	// Carga de texturas comunes a los minijuegos (laserBall, frameSprites y floatingPanel)
	
	/**
	 * Carga las texturas que utilizan todos los minijuegos
	 */
	
	public void loadMinigamesGeneral(){
		
		// Shared minigame art comes from gfx/minijuegos_generales/.
		savedTexturePath = BitmapTextureAtlasTextureRegionFactory.getAssetBasePath();
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/minijuegos_generales/");
		
		// laserBall and floatingPanel are recreated on every call, the old ones released, while
		// frameSprites is made once, from marco1.png to marco4.png.
		if(laserBall != null)
			laserBall.release();
		laserBall = new TextureRegionHolder(engine, 100, 210, TextureSize.MAX, context, "laser_bola.png");

		if(frameSprites == null){
		frameSprites = new TextureRegionHolder[4];	

		for(int i=0; i<4; i++){
			frameSprites[i] = new TextureRegionHolder(engine, 160, 170, TextureSize.MAX, context, "marco"+(i+1)+".png");
			}
		}
		
		// Panel flotante
		if(floatingPanel != null)
			floatingPanel.release();
		floatingPanel = new TextureRegionHolder(engine, 306, 88, TextureSize.MAX, context, "panel_flotante.png");
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath(savedTexturePath);
	}
	
	
	/**
	 * Tras crear las texturas llamamos al atlas
	 */
	
	public void drawMinigamesGeneral(){
		
		// Builds the laser ball, the floating panel and all four frames. It throws if
		// loadMinigamesGeneral has not run.
		laserBall.buildAtlas(atlasLayout);
		floatingPanel.buildAtlas(atlasLayout);
		
		for(int i=0; i<4; i++){
			frameSprites[i].buildAtlas(atlasLayout);
		}
	}
	
	
	// Carga de sonidos de lectura (sílabas y palabras)
		
	public void loadReadingSounds(){

		// Reading sounds come from sounds/lectura/. gameRecord and game must be set, because the
		// resource names come from gameRecord.
		savedSoundPath = SoundFactory.getAssetBasePath();
		SoundFactory.setAssetBasePath("sounds/lectura/");
		
		// Exactly 22 syllable sounds and 22 word sounds are loaded per session; the previous
		// session's are released first.
		if(syllableSounds != null)
			for(int i=0; i<22; i++){
				syllableSounds[i].release();
				wordSounds[i].release();
			}
		// The new array is allocated before any resource is read, so if a lookup below throws, the
		// field is left as an empty array.
		syllableSounds = new SoundPlayer[22];
				
		// ageGroup 1 or 2 adds "_medianos" to every resource name read below, and ageGroup 0 uses
		// the plain names. Example: stage 3 with ageGroup 1 reads "sesion3_silabas_medianos".
		String filenameSuffix = "";
		// Si es la segunda parte de la clase pillo las palabras medianas 
		if(gameRecord.ageGroup > 0)
			filenameSuffix = "_medianos";
		
		
		// Sílabas de caza de la sesión actual; en los nombres de archivo la ñ pasa a "n_" y se quitan los acentos
		String imageSyllablesSource = game.context.getString(game.context.getResources().getIdentifier("silabas_caza1"+filenameSuffix,"string",game.context.getPackageName()));
		// The stage is 1-based. Stage 1 takes token 0, and a stage beyond the number of tokens
		// throws ArrayIndexOutOfBoundsException.
		cazaSyllable1 = imageSyllablesSource.split(" ")[gameRecord.stage-1];
		imageSyllablesSource = game.context.getString(game.context.getResources().getIdentifier("silabas_caza2"+filenameSuffix,"string",game.context.getPackageName()));
		cazaSyllable2 = imageSyllablesSource.split(" ")[gameRecord.stage-1];
			
		String syllableSource = game.context.getString(game.context.getResources().getIdentifier("sesion"+gameRecord.stage+"_silabas"+filenameSuffix,"string",game.context.getPackageName()));
		// ñ becomes "n_" first, then the lowercase accents are stripped. Example: "ñá" → "n_a".
		// Capital Á is not replaced in this syllable list.
		syllableSource = syllableSource.replace("ñ", "n_");
		syllableSource = syllableSource.replace("á", "a"); // Hay lecturas que tienen el texto con tilde y el archivo de audio no
		syllableSource = syllableSource.replace("é", "e");
		syllableSource = syllableSource.replace("í", "i");
		syllableSource = syllableSource.replace("ó", "o");
		syllableSource = syllableSource.replace("ú", "u");
		
		// Splits on single spaces, so a double space would produce an empty token and an ".mp3"
		// file name.
		String[] syllableArray = syllableSource.split(" ");
		
		// Exactly the first 22 tokens are used. Fewer throws ArrayIndexOutOfBoundsException, and
		// any extra tokens are ignored.
		for(int i=0;i<22; i++){
		syllableSounds[i] = new SoundPlayer(context, engine, syllableArray[i]+".mp3");
		}
		
		wordSounds = new SoundPlayer[22];
		
		imageSyllablesSource = game.context.getString(game.context.getResources().getIdentifier("palabras_caza1"+filenameSuffix,"string",game.context.getPackageName()));
		// Same stage-1 indexing as the syllables, this time on the "palabras_caza" resources.
		cazaWord1 = imageSyllablesSource.split(" ")[gameRecord.stage-1];
		Log.d("", "caza "+cazaWord1);
		imageSyllablesSource = game.context.getString(game.context.getResources().getIdentifier("palabras_caza2"+filenameSuffix,"string",game.context.getPackageName()));
		cazaWord2 = imageSyllablesSource.split(" ")[gameRecord.stage-1];
		
		// Todas la palabras y sus sonidos para la sesión actual
		String wordSource = game.context.getString(game.context.getResources().getIdentifier("sesion"+gameRecord.stage+"_palabras"+filenameSuffix,"string",game.context.getPackageName()));
		// Words also turn capital Á into "a" and replace ñ last. Example: "Árbol" → "arbol",
		// "niño" → "nin_o".
		wordSource = wordSource.replace("Á", "a"); // Hay lecturas que tienen el texto con tilde y el archivo de audio no
		wordSource = wordSource.replace("á", "a");
		wordSource = wordSource.replace("é", "e");
		wordSource = wordSource.replace("í", "i");
		wordSource = wordSource.replace("ó", "o");
		wordSource = wordSource.replace("ú", "u");
		wordSource = wordSource.replace("ñ", "n_");
		
		String[]  wordSourceArray = wordSource.split(" ");
				
		// As with syllables, the first 22 word tokens are used.
		for(int i=0;i<22; i++){
		wordSounds[i] = new SoundPlayer(context,engine, wordSourceArray[i]+".mp3");
		}
		
		
		SoundFactory.setAssetBasePath(savedSoundPath);
	}
	
	
	// Carga de las texturas de los planetas
	
	/*
	 * Load planets in the order given for the game record stage
	 */
	
	public void loadPlanetOrder(){

		// Six fixed slots. The loop below writes one slot per token of "orden_planetas_s<stage>",
		// so more than six tokens throws, and a token that is not a number throws
		// NumberFormatException.
		planetOrder = new int[6];
		
		// Obtener los planetas a pintar en el orden en que aparecen
		String planetNumberSource = game.context.getString(game.context.getResources().getIdentifier("orden_planetas_s"+gameRecord.stage,"string",game.context.getPackageName()));
		String[] planetNumberArray = planetNumberSource.split(" ");
		
		// A local, as loadOvnis (code 11) writes savedTexturePath before this method restores.
		String savedPath = BitmapTextureAtlasTextureRegionFactory.getAssetBasePath();
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/planetas/");
		
		// Fresh arrays, so after the loop only the slots named by this stage's order are non-null.
		// unloadPlanets checks each slot for null for this reason.
		planets = new TiledTextureRegionHolder[5];
		meteorites = new TiledTextureRegionHolder[3];
		// Unlike loadPlanets, every case builds its atlas at once, so no draw call follows.
		for(int i=0; i<planetNumberArray.length;i++){
			planetOrder[i] = Integer.parseInt(planetNumberArray[i]);
			Log.d("", "orden planetas "+planetOrder[i]);
			
			
			// Codes 0–4 fill planets[code] from "planet<code>.png". Codes 5, 6 and 8 fill
			// meteorite slots, 7 the comet, 9 the three asteroid layers, 10 the sun, 11 the UFOs,
			// and 12 and 13 the moon. Codes 100 and up only fill a slot while it is empty.
			// Example: "100 0 5 10" keeps or creates earth and moon, then planets[0],
			// meteorites[0] and the sun. Unknown codes are skipped.
			switch(planetOrder[i]){
			case 0:
				planets[planetOrder[i]] = new TiledTextureRegionHolder(engine, 505, 1020, TextureSize.MAX, context, "planet"+planetOrder[i]+".png",1,3);
				planets[planetOrder[i]].buildAtlas(atlasLayout);
				break;
			case 1:
				planets[planetOrder[i]] = new TiledTextureRegionHolder(engine, 505, 1020, TextureSize.MAX, context, "planet"+planetOrder[i]+".png",1,3);
				planets[planetOrder[i]].buildAtlas(atlasLayout);
				break;
			case 2:
				planets[planetOrder[i]] = new TiledTextureRegionHolder(engine, 505, 1020, TextureSize.MAX, context, "planet"+planetOrder[i]+".png",1,3);
				planets[planetOrder[i]].buildAtlas(atlasLayout);
				break;
			case 3:
				planets[planetOrder[i]] = new TiledTextureRegionHolder(engine, 505, 1020, TextureSize.MAX, context, "planet"+planetOrder[i]+".png",1,3);
				planets[planetOrder[i]].buildAtlas(atlasLayout);
				break;
				case 4:
				planets[planetOrder[i]] = new TiledTextureRegionHolder(engine, 505, 1020, TextureSize.MAX, context, "planet"+planetOrder[i]+".png",1,3);
				planets[planetOrder[i]].buildAtlas(atlasLayout);
				break;
				case 5:
				meteorites[0] = new TiledTextureRegionHolder(engine, 505, 1020, TextureSize.MAX, context, "meteorito0.png",1,3);
				meteorites[0].buildAtlas(atlasLayout);
				break;
				case 6:
				meteorites[1] = new TiledTextureRegionHolder(engine, 505, 1020, TextureSize.MAX, context, "meteorito1.png",1,3);
				meteorites[1].buildAtlas(atlasLayout);
				break;
				case 7:
				comet = new TiledTextureRegionHolder(engine, 670, 370, TextureSize.MAX, context, "cometa.png",1,2);
				comet.buildAtlas(atlasLayout);
				break;
				case 8:
				meteorites[2] = new TiledTextureRegionHolder(engine, 505, 1020, TextureSize.MAX, context, "meteorito1.png",1,3);
				meteorites[2].buildAtlas(atlasLayout);
				break;
				case 9:
				asteroidBack = new TiledTextureRegionHolder(engine, 820, 610, TextureSize.MAX, context, "asteroides_fondo2.png",1,3);
				asteroidBack.buildAtlas(atlasLayout);
				asteroidFront = new TiledTextureRegionHolder(engine, 820, 610, TextureSize.MAX, context, "asteroides_delante.png",1,3);
				asteroidFront.buildAtlas(atlasLayout);
				asteroidBack2 = new TiledTextureRegionHolder(engine, 820, 610, TextureSize.MAX, context, "asteroides_fondo2.png",1,3);
				asteroidBack2.buildAtlas(atlasLayout);
				break;
				case 10:
				sun = new TiledTextureRegionHolder(engine, 250, 750, TextureSize.MAX, context, "sol.png",1,3);
				sun.buildAtlas(atlasLayout);
				break;
				case 11:
				// Loads and builds the UFO sprites, and the shared explosion if it is missing.
				loadOvnis();
				drawOvnis();
				break;
				case 12:
				moon = new TiledTextureRegionHolder(engine, 270, 800, TextureSize.MAX, context, "luna.png",1,3);
				moon.buildAtlas(atlasLayout);
				break;
				case 13:
				moon = new TiledTextureRegionHolder(engine, 270, 800, TextureSize.MAX, context, "luna.png",1,3);
				moon.buildAtlas(atlasLayout);
				break;
				// Earth and moon are kept when they are already loaded and created only when
				// absent.
				case 100:
				if(earth == null){
				earth = new TiledTextureRegionHolder(engine, 405, 820, TextureSize.MAX, context, "Tierra.png",1,3);
				earth.buildAtlas(atlasLayout);
				}
				if(moon == null){
				moon = new TiledTextureRegionHolder(engine, 270, 800, TextureSize.MAX, context, "luna.png",1,3);
				moon.buildAtlas(atlasLayout);
				}
				break;
				// Codes 101 and 104 do the same thing: they create planets[0] from planet0.png
				// only while that slot is empty.
				case 101:
				if(planets[0] == null){
				planets[0] = new TiledTextureRegionHolder(engine, 505, 1020, TextureSize.MAX, context, "planet0.png",1,3);
				planets[0].buildAtlas(atlasLayout);
				}
				break;
				case 102:
				if(planets[4] == null){
				planets[4] = new TiledTextureRegionHolder(engine, 505, 1020, TextureSize.MAX, context, "planet0.png",1,3);
				planets[4].buildAtlas(atlasLayout);
				}
				break;
				case 103:
				if(planets[3] == null){
				planets[3] = new TiledTextureRegionHolder(engine, 505, 1020, TextureSize.MAX, context, "planet3.png",1,3);
				planets[3].buildAtlas(atlasLayout);
				}
				break;
				case 104:
				if(planets[0] == null){
				planets[0] = new TiledTextureRegionHolder(engine, 505, 1020, TextureSize.MAX, context, "planet0.png",1,3);
				planets[0].buildAtlas(atlasLayout);
				}
				break;
				case 105:
				if(planets[4] == null){
				planets[4] = new TiledTextureRegionHolder(engine, 505, 1020, TextureSize.MAX, context, "planet4.png",1,3);
				planets[4].buildAtlas(atlasLayout);
				}
				break;
				case 106:
				if(meteorites[2] == null){
				meteorites[2] = new TiledTextureRegionHolder(engine, 505, 1020, TextureSize.MAX, context, "meteorito0.png",1,3);
				meteorites[2].buildAtlas(atlasLayout);
				}
				break;
				// The alien planet has no null check, so it is replaced each time code 300
				// appears.
				case 300:
				alienPlanet = new TiledTextureRegionHolder(engine, 405, 820, TextureSize.MAX, context, "planeta_alien.png",1,3);
				alienPlanet.buildAtlas(atlasLayout);
				break;
			}
		}
		// Restores the local saved before the loop, which loadOvnis cannot have overwritten.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath(savedPath);		
	}
	
	
	
	/**
	 * Releases only non-null slots, but the two arrays themselves must exist, so loadPlanets or
	 * loadPlanetOrder must have run. Earth, moon and the asteroid layers are not released here.
	 */
	public void unloadPlanets(){

		for(int i=0; i<5; i++){
			if(planets[i] != null){
				planets[i].release();
				planets[i] = null;
			}
		}
		// With the array set to null, the next planet loader allocates a new one.
		planets = null;
		
		for(int i=0; i<3; i++)
			if(meteorites[i] != null){
				meteorites[i].release();
				meteorites[i] = null;
			}
		meteorites = null;

		if(sun != null){
			sun.release();
			sun = null;
		}
		if(comet != null){
			comet.release();
			comet = null;
		}
		if(alienPlanet != null){
			alienPlanet.release();
			alienPlanet = null;
		}
	}
	
	
	/**
	 * No null checks, so each of the six sheets, the carnet and the stamp must still be loaded.
	 * Calling this twice without a loadCarnet in between throws.
	 */
	public void unloadCarnet(){
		for(int i=0; i<2; i++){
		alienIdle[i].release();
		alienIdle[i] = null;
		alienIdleTail[i].release();
		alienIdleTail[i] = null;
		alienExplain[i].release();
		alienExplain[i] = null;
		}
		
		alienIdle = null;
		alienIdleTail = null;
		alienExplain = null;
		
		carnet.release();
		carnet = null;
		stampApproved.release();
		stampApproved = null;
	}
	
	
	// Carga de las imágenes de las palabras

	/**
	 * Carga las imágenes de estímulo del minijuego actual
	 */
	
	public void loadStimulusImages(){
		
		// The stimulus images come from gfx/imagenes_estimulos/. Which list is read depends on
		// SceneManager.nextSceneType, so the next scene type must be set before this call.
		savedTexturePath = BitmapTextureAtlasTextureRegionFactory.getAssetBasePath();
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/imagenes_estimulos/");
	
		// Si es la segunda parte de la clase pillo las palabras medianas 
		String filenameSuffix = "";
		if(gameRecord.ageGroup > 0)
			filenameSuffix = "_medianos";
		
		// Only BAUL, PUZZLE, TEATRO and CAJAS load images. Any other type leaves wordSprites as it
		// was.
		switch(SceneManager.nextSceneType){
		case BAUL:
			// The resource is "sesion<stage>_baul_palabras", plus "_medianos" when ageGroup > 0.
			// Accents and ñ are normalised the same way as for word sounds, so the names match the
			// .png files.
			String wordSource = game.context.getString(game.context.getResources().getIdentifier("sesion"+gameRecord.stage+"_baul_palabras"+filenameSuffix,"string",game.context.getPackageName()));
			wordSource = wordSource.replace("Á", "a"); // Hay lecturas que tienen el texto con tilde y el archivo no
			wordSource = wordSource.replace("á", "a");
			wordSource = wordSource.replace("é", "e");
			wordSource = wordSource.replace("í", "i");
			wordSource = wordSource.replace("ó", "o");
			wordSource = wordSource.replace("ú", "u");
			wordSource = wordSource.replace("ñ", "n_");
			String[]  wordSourceArray = wordSource.split(" ");
			
			// One 233x150 holder per token, built at once. The previous contents of wordSprites
			// are replaced, not released; unloadWords is what releases them.
			wordSprites = new TextureRegionHolder[wordSourceArray.length];
			for(int i=0; i<wordSprites.length;i++){	
				wordSprites[i] = new TextureRegionHolder(engine, 233, 150, TextureSize.MAX,	context, wordSourceArray[i]+".png");
				wordSprites[i].buildAtlas(atlasLayout);
				}
			
			break;
		case PUZZLE:

			// Example: stage 2 with ageGroup 0 reads "sesion2_puzzle".
			wordSource = game.context.getString(game.context.getResources().getIdentifier("sesion"+gameRecord.stage+"_puzzle"+filenameSuffix,"string",game.context.getPackageName()));
			wordSource = wordSource.replace("Á", "a"); // Hay lecturas que tienen el texto con tilde y el archivo no
			wordSource = wordSource.replace("á", "a");
			wordSource = wordSource.replace("é", "e");
			wordSource = wordSource.replace("í", "i");
			wordSource = wordSource.replace("ó", "o");
			wordSource = wordSource.replace("ú", "u");
			wordSource = wordSource.replace("ñ", "n_");
			wordSourceArray = wordSource.split(" ");
			
			wordSprites = new TextureRegionHolder[wordSourceArray.length];
			for(int i=0; i<wordSprites.length;i++){	
				wordSprites[i] = new TextureRegionHolder(engine, 233, 150, TextureSize.MAX,	context, wordSourceArray[i]+".png");
				wordSprites[i].buildAtlas(atlasLayout);
				}
			break;
		case TEATRO:

			wordSource = game.context.getString(game.context.getResources().getIdentifier("sesion"+gameRecord.stage+"_teatro_palabras"+filenameSuffix,"string",game.context.getPackageName()));
			wordSource = wordSource.replace("Á", "a"); // Hay lecturas que tienen el texto con tilde y el archivo no
			wordSource = wordSource.replace("á", "a");
			wordSource = wordSource.replace("é", "e");
			wordSource = wordSource.replace("í", "i");
			wordSource = wordSource.replace("ó", "o");
			wordSource = wordSource.replace("ú", "u");
			wordSource = wordSource.replace("ñ", "n_");
			wordSourceArray = wordSource.split(" ");
			
			wordSprites = new TextureRegionHolder[wordSourceArray.length];
			for(int i=0; i<wordSprites.length;i++){	
				wordSprites[i] = new TextureRegionHolder(engine, 233, 150, TextureSize.MAX,	context, wordSourceArray[i]+".png");
				wordSprites[i].buildAtlas(atlasLayout);
				}
			break;
		case CAJAS:

			wordSource = game.context.getString(game.context.getResources().getIdentifier("sesion"+gameRecord.stage+"_cajas_palabras"+filenameSuffix,"string",game.context.getPackageName()));
			wordSource = wordSource.replace("Á", "a"); // Hay lecturas que tienen el texto con tilde y el archivo no
			wordSource = wordSource.replace("á", "a");
			wordSource = wordSource.replace("é", "e");
			wordSource = wordSource.replace("í", "i");
			wordSource = wordSource.replace("ó", "o");
			wordSource = wordSource.replace("ú", "u");
			wordSource = wordSource.replace("ñ", "n_");
			wordSourceArray = wordSource.split(" ");
			
			wordSprites = new TextureRegionHolder[wordSourceArray.length];
			for(int i=0; i<wordSprites.length;i++){	
				wordSprites[i] = new TextureRegionHolder(engine, 233, 150, TextureSize.MAX,	context, wordSourceArray[i]+".png");
				wordSprites[i].buildAtlas(atlasLayout);
				}
			break;
			default:
			break;
		}
		
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath(savedTexturePath);
	}
	
	
	
	/**
	 * Every entry is released without a null check. loadStimulusImages fills every slot, so the
	 * array is either full or null.
	 */
	public void unloadWords(){
		if(wordSprites != null){
			for(int i=0; i<wordSprites.length;i++){
				wordSprites[i].release();
				wordSprites[i] = null;
			}
			wordSprites = null;
		}
	}
	
	
	// Carga de sonidos para los minijuegos: sílabas y palabras
	
	/*
	 * Carga los sonidos del minijuego actual según la sesión.
	 */
	
	public void loadMinigameSounds(){
		// Minigame sounds come from sounds/lectura/. Like the images, the list depends on
		// SceneManager.nextSceneType.
		savedSoundPath = SoundFactory.getAssetBasePath();
		SoundFactory.setAssetBasePath("sounds/lectura/");

		// String for sources
		String wordSource;
		String[] wordSourceArray;

		String filenameSuffix = "";
		
		// Si es la segunda parte de la clase pillo las palabras medianas 
		if(gameRecord.ageGroup > 0)
			filenameSuffix = "_medianos";
		
		// Each case gives minigameSounds a new size. Scene types without a case leave the array as
		// it was.
		switch(SceneManager.nextSceneType){
		case METEORITOS: // 5 sílabas
			minigameSounds = new SoundPlayer[5];
			
			wordSource = game.context.getString(game.context.getResources().getIdentifier("sesion"+gameRecord.stage+"_asteroides_silabas"+filenameSuffix,"string",game.context.getPackageName()));
			wordSource = wordSource.replace("Á", "a"); // Hay lecturas que tienen el texto con tilde y el archivo de audio no
			wordSource = wordSource.replace("á", "a");
			wordSource = wordSource.replace("é", "e");
			wordSource = wordSource.replace("í", "i");
			wordSource = wordSource.replace("ó", "o");
			wordSource = wordSource.replace("ú", "u");
			wordSource = wordSource.replace("ñ", "n_");
			wordSourceArray = wordSource.split(" ");
		
			for(int i=0; i<5; i++){
				// Takes every fifth token: i*5 reads tokens 0, 5, 10, 15 and 20, so the list needs
				// at least 21 tokens.
				minigameSounds[i] = new SoundPlayer(context, engine, wordSourceArray[i*5]+".mp3");
			}
			break;
		// Slots 0–4 come from the "_baul_sonidos" names, used without accent replacement, and
		// slots 5–29 from the chest words.
		case BAUL: // 30 (5 sonidos + 25 palabras)
			minigameSounds = new SoundPlayer[5+25];
			
			// Sounds
			String[] soundNameArray = game.context.getString(game.context.getResources().getIdentifier("sesion"+gameRecord.stage+"_baul_sonidos"+filenameSuffix,"string",game.context.getPackageName())).split(" ");
			
			for(int i=0; i<5; i++){
				minigameSounds[i] = new SoundPlayer(context, engine, soundNameArray[i]+".mp3");
			}
			
			// Contents
			wordSource = game.context.getString(game.context.getResources().getIdentifier("sesion"+gameRecord.stage+"_baul_palabras"+filenameSuffix,"string",game.context.getPackageName()));
			wordSource = wordSource.replace("Á", "a"); // Hay lecturas que tienen el texto con tilde y el archivo de audio no
			wordSource = wordSource.replace("á", "a");
			wordSource = wordSource.replace("é", "e");
			wordSource = wordSource.replace("í", "i");
			wordSource = wordSource.replace("ó", "o");
			wordSource = wordSource.replace("ú", "u");
			wordSource = wordSource.replace("ñ", "n_");
			wordSourceArray = wordSource.split(" ");
			
			for(int i=5; i<30; i++){
				// i-5 maps the slots onto the word list: slot 5 takes token 0 and slot 29 takes
				// token 24, so at least 25 words are needed.
				minigameSounds[i] = new SoundPlayer(context, engine, wordSourceArray[i-5]+".mp3");
			}
			break;
		case ESTRELLAS_FUGACES: // 15 palabras
			// The first 15 tokens of the stars word list, one sound each.
			minigameSounds = new SoundPlayer[15];
			
			wordSource = game.context.getString(game.context.getResources().getIdentifier("sesion"+gameRecord.stage+"_estrellas_palabras"+filenameSuffix,"string",game.context.getPackageName()));
			wordSource = wordSource.replace("Á", "a"); // Hay lecturas que tienen el texto con tilde y el archivo de audio no
			wordSource = wordSource.replace("á", "a");
			wordSource = wordSource.replace("é", "e");
			wordSource = wordSource.replace("í", "i");
			wordSource = wordSource.replace("ó", "o");
			wordSource = wordSource.replace("ú", "u");
			wordSource = wordSource.replace("ñ", "n_");
			wordSourceArray = wordSource.split(" ");
		
			for(int i=0; i<15; i++){
				minigameSounds[i] = new SoundPlayer(context, engine, wordSourceArray[i]+".mp3");
			}
			break;
		case TEATRO: // 5 palabras
			// The first five tokens of the theatre list.
			minigameSounds = new SoundPlayer[5];
			
			wordSource = game.context.getString(game.context.getResources().getIdentifier("sesion"+gameRecord.stage+"_teatro_palabras"+filenameSuffix,"string",game.context.getPackageName()));
			wordSource = wordSource.replace("Á", "a"); // Hay lecturas que tienen el texto con tilde y el archivo de audio no
			wordSource = wordSource.replace("á", "a");
			wordSource = wordSource.replace("é", "e");
			wordSource = wordSource.replace("í", "i");
			wordSource = wordSource.replace("ó", "o");
			wordSource = wordSource.replace("ú", "u");
			wordSource = wordSource.replace("ñ", "n_");
			wordSourceArray = wordSource.split(" ");
		
			for(int i=0; i<5; i++){
				minigameSounds[i] = new SoundPlayer(context, engine, wordSourceArray[i]+".mp3");
			}
			break;
		case CAJAS: // 5 palabras
			// The first five tokens of the boxes list.
			minigameSounds = new SoundPlayer[5];
			
			wordSource = game.context.getString(game.context.getResources().getIdentifier("sesion"+gameRecord.stage+"_cajas_palabras"+filenameSuffix,"string",game.context.getPackageName()));
			wordSource = wordSource.replace("Á", "a"); // Hay lecturas que tienen el texto con tilde y el archivo de audio no
			wordSource = wordSource.replace("á", "a");
			wordSource = wordSource.replace("é", "e");
			wordSource = wordSource.replace("í", "i");
			wordSource = wordSource.replace("ó", "o");
			wordSource = wordSource.replace("ú", "u");
			wordSource = wordSource.replace("ñ", "n_");
			wordSourceArray = wordSource.split(" ");
		
			for(int i=0; i<5; i++){
				minigameSounds[i] = new SoundPlayer(context, engine, wordSourceArray[i]+".mp3");
			}
			break;
		case CERDOS:
			
			// Palabras completas y después cada una de sus grafías
			wordSource = game.context.getString(game.context.getResources().getIdentifier("sesion"+gameRecord.stage+"_cerdos_palabras"+filenameSuffix,"string",game.context.getPackageName()));
			wordSource = wordSource.replace("Á", "a"); // Hay lecturas que tienen el texto con tilde y el archivo de audio no
			wordSource = wordSource.replace("á", "a");
			wordSource = wordSource.replace("é", "e");
			wordSource = wordSource.replace("í", "i");
			wordSource = wordSource.replace("ó", "o");
			wordSource = wordSource.replace("ú", "u");
			wordSource = wordSource.replace("ñ", "n_");
			wordSourceArray = wordSource.split(" ");
			
			ArrayList<String> wordList = new ArrayList<String>();
			
			// Each normalised word is split into graphemes with splitSyllables, and all of them
			// are collected in order into one list.
			for(int j=0; j<wordSourceArray.length;j++){ 		
				ArrayList<String> tuplas = splitSyllables(wordSourceArray[j]);
				
				for(int i=0; i<tuplas.size();i++){
					wordList.add(tuplas.get(i));
				}	
			}
			
			// Words first, then graphemes. Example: "chino pollo" gives ch,i,n,o and p,o,ll,o, so
			// the array has 2 + 8 = 10 entries: slots 0–1 are the words and slots 2–9 the
			// graphemes.
			minigameSounds = new SoundPlayer[wordList.size()+wordSourceArray.length];
			
		
			// Contents
			for(int i=0; i<wordSourceArray.length; i++){
				minigameSounds[i] = new SoundPlayer(context, engine, wordSourceArray[i]+".mp3");
			}
			
			String log = "";
			for(int i=wordSourceArray.length; i<wordList.size()+wordSourceArray.length; i++){
				// splitSyllables turns "n_" back into "ñ", so that grapheme is mapped to "n_.mp3"
				// here. Every other grapheme becomes "<grapheme>.mp3", for example "ch.mp3".
				if(wordList.get(i-wordSourceArray.length).equals("ñ")){
					minigameSounds[i] = new SoundPlayer(context, engine, "n_.mp3");
				}else{
				minigameSounds[i] = new SoundPlayer(context, engine, wordList.get(i-wordSourceArray.length)+".mp3");
				}
				
				log += wordList.get(i-wordSourceArray.length)+" ";
			}
			
			Log.d("", "sonido "+log);
			
			break;
			default:
			break;
		}
		
		SoundFactory.setAssetBasePath(savedSoundPath);
	}
	
	
	public void unloadMinigameSounds () {
		// Releases and clears each non-null slot, but keeps the array, so its length still shows
		// the last minigame's size.
		if(minigameSounds != null)
			for(int i=0; i<minigameSounds.length;i++){
				if(minigameSounds[i] != null){
					minigameSounds[i].release();
					minigameSounds[i] = null;
				}
			}
		
		
		System.gc();
	}
	
	
	
	
	// Meteoritos
	
	public void loadAsteroids(){
		
		// Asteroid art comes from gfx/minijuego_asteroides/.
		savedTexturePath = BitmapTextureAtlasTextureRegionFactory.getAssetBasePath();
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/minijuego_asteroides/");
		// The array check guards all four holders, asteroide1.png to asteroide4.png.
		if(asteroidSprites == null){
		asteroidSprites = new TextureRegionHolder[4];
		for(int i=0; i<4;i++)
			asteroidSprites[i] = new TextureRegionHolder(engine, 160, 170, TextureSize.MAX, context, "asteroide"+(i+1)+".png");
		}
		
		
		// If loadOvnis ran first, the explosion already exists and is kept.
		if(explosionAnim == null)
			explosionAnim = new TiledTextureRegionHolder(engine, 780, 980, TextureSize.MAX, context, "explosion.png", 3, 4);
		
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath(savedTexturePath);
	}
	
	
	/**
	 * Tras crear las texturas llamamos al atlas
	 */
	
	public void drawAsteroids(){
		
		// Builds all four asteroids and the explosion. loadAsteroids must run first.
		for(int i=0; i<4;i++)
			asteroidSprites[i].buildAtlas(atlasLayout);
		
		explosionAnim.buildAtlas(atlasLayout);
	}

	
	public void unloadAsteroids(){
		
		// Null checks make a second call harmless. Releasing explosionAnim here also removes the
		// explosion that the UFO game uses.
		if(asteroidSprites != null){
		for(int i=0; i<4;i++) {
			asteroidSprites[i].release();
			asteroidSprites[i] = null;
		}
		
		asteroidSprites = null;
		}
		
		if(explosionAnim != null){
		explosionAnim.release();
		explosionAnim = null;
		}
	}
	
	
	// Carga de texturas de cajas
	
	public void loadCajas(){
		
		// Box art comes from gfx/minijuego_cajas/. The array and the conveyor are replaced on
		// every call.
		savedTexturePath = BitmapTextureAtlasTextureRegionFactory.getAssetBasePath();
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/minijuego_cajas/");
		
		boxSprites = new TextureRegionHolder[3];
		
		for(int i=0; i<3;i++){
			boxSprites[i] = new TextureRegionHolder(engine, 128, 128, TextureSize.MAX, context, "caja"+i+".png");
		}
				
		conveyor = new TiledTextureRegionHolder(engine, 334, 231, TextureSize.MAX, context, "cinta.png", 1, 2);
			

		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath(savedTexturePath);
	}
	
	public void drawCajas(){
		
		// Builds the three boxes and the conveyor after loadCajas.
		for(int i=0; i<3;i++){
			boxSprites[i].buildAtlas(atlasLayout);
		}
		
		conveyor.buildAtlas(atlasLayout);
	}
	
	public void unloadCajas(){
	
		// No null checks, so loadCajas must have run since the last unloadCajas.
		for(int i=0; i<3;i++){
			boxSprites[i].release();
			boxSprites[i] = null;
		}
		boxSprites = null;
		
		conveyor.release();
		conveyor = null;
	}
	
	
	// Carga y creación del atlas para las estrellas fugaces
		
	public void loadEstrellas(){
		
		// Star art comes from gfx/minijuego_estrellas_fugaces/.
		savedTexturePath = BitmapTextureAtlasTextureRegionFactory.getAssetBasePath();
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/minijuego_estrellas_fugaces/");
		
		// The three star sheets (estrella1 to estrella3) are created only once.
		if(starSprites == null){
		starSprites = new TiledTextureRegionHolder[3];
		
		for(int i=0; i<3;i++){
			starSprites[i] = new TiledTextureRegionHolder(engine, 615, 130, TextureSize.MAX, context, "estrella"+(i+1)+".png", 2, 1);
		}
		}
		
		sunStar = new TiledTextureRegionHolder(engine, 520, 390, TextureSize.MAX, context, "estrella_al_sol.png", 4, 3);		
		laserNet = new TiledTextureRegionHolder(engine, 195, 295, TextureSize.MAX, context, "rayo_red.png", 2, 1);
		starNet = new TiledTextureRegionHolder(engine, 605, 180, TextureSize.MAX, context, "red_estrella.png", 3, 1);
		
		// Fondo de estrella al sol
		if(sun == null){
			// A local is used because savedTexturePath still holds the path from before
			// loadEstrellas. The sun is built here at once, while the other star textures wait for
			// drawEstrellas.
			String savedPath = BitmapTextureAtlasTextureRegionFactory.getAssetBasePath();
			BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/planetas/");
			sun = new TiledTextureRegionHolder(engine, 250, 750, TextureSize.MAX, context, "sol.png",1,3);
			sun.buildAtlas(atlasLayout);
			BitmapTextureAtlasTextureRegionFactory.setAssetBasePath(savedPath);			
		}
		
		// Restores the path saved before loadEstrellas.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath(savedTexturePath);
	}
	
	
	/**
	 * Tras crear las texturas llamamos al atlas
	 */
	
	public void drawEstrellas(){
		
		// Builds the three stars, the star-to-sun sheet, the laser net and the star net.
		// loadEstrellas must run first.
		for(int i=0; i<3;i++){
			starSprites[i].buildAtlas(atlasLayout);
		}
		
		sunStar.buildAtlas(atlasLayout);		
		laserNet.buildAtlas(atlasLayout);
		starNet.buildAtlas(atlasLayout);	
	}
	
	
	
	// Carga y creación de las texturas de los ovnis
	
	public void loadOvnis(){
		
		// UFO art comes from gfx/minijuego_ovnis/.
		savedTexturePath = BitmapTextureAtlasTextureRegionFactory.getAssetBasePath();
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/minijuego_ovnis/");
		
		// The two UFO sheets, ovni1.png and ovni2.png, are created once.
		if(ovniSprites == null){
		ovniSprites = new TiledTextureRegionHolder[2];
		
		for(int i=0; i<2;i++){
			ovniSprites[i] = new TiledTextureRegionHolder(engine, 420, 150, TextureSize.MAX, context, "ovni"+(i+1)+".png", 2, 1);
		}
		}
		
		
		// Explosión (compartida con los asteroides)
		if(explosionAnim == null){	
		// The explosion comes from the asteroid folder and is built here at once, unlike in
		// loadAsteroids, where drawAsteroids builds it.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/minijuego_asteroides/");
		explosionAnim = new TiledTextureRegionHolder(engine, 780, 980, TextureSize.MAX, context, "explosion.png", 3, 4);
	
		explosionAnim.buildAtlas(atlasLayout);
		}
		// The path can be restored directly because the explosion branch did not save a path of
		// its own.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath(savedTexturePath);
	}
	
	
	/**
	 * Tras crear las texturas llamamos al atlas
	 */
	
	public void drawOvnis(){

		// Builds both UFO sheets. loadPlanetOrder calls this right after loadOvnis for code 11.
		for(int i=0; i<2;i++){
			ovniSprites[i].buildAtlas(atlasLayout);
		}
	}
	
	
	// Carga de texturas para el puzzle
		
	public void loadPuzzle(){
		
		// Puzzle art comes from gfx/minijuego_puzzle/.
		savedTexturePath = BitmapTextureAtlasTextureRegionFactory.getAssetBasePath();
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/minijuego_puzzle/");
		
		// Twelve pieces named by their index alone, "0.png" to "11.png", created once.
		if(puzzlePieces == null){
		puzzlePieces = new TextureRegionHolder[12];
		
		for(int i=0; i<12;i++){
			puzzlePieces[i] = new TextureRegionHolder(engine, 233, 150, TextureSize.MAX, context, i+".png");
		}
		}
		
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath(savedTexturePath);
	}
	
	
	/**
	 * Tras crear las texturas llamamos al atlas
	 */
	
	public void drawPuzzle(){
		
		// Builds all twelve pieces after loadPuzzle.
		for(int i=0; i<12;i++){
			puzzlePieces[i].buildAtlas(atlasLayout);
		}
		
	}

	
	
	// Carga y pintado de las texturas del minijuego maquina lunar
	
	public void loadMaquinaLunar(){
		
		// Moon-machine art comes from gfx/minijuego_maquina_lunar/.
		savedTexturePath = BitmapTextureAtlasTextureRegionFactory.getAssetBasePath();
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/minijuego_maquina_lunar/");

		// The two rocks are replaced on every call. They have slightly different sizes (111x305
		// and 112x312).
		rockSprites = new TextureRegionHolder[2];
			
		rockSprites[0] = new TextureRegionHolder(engine, 111, 305, TextureSize.MAX, context, "roca1.png");
		rockSprites[1] = new TextureRegionHolder(engine, 112, 312, TextureSize.MAX, context, "roca2.png");			
			
		if(hook == null)
			hook = new TiledTextureRegionHolder(engine, 96, 254, TextureSize.MAX, context, "gancho.png",1,3);
		if(cable == null)
			cable = new TextureRegionHolder(engine, 27, 363, TextureSize.MAX, context, "cable.png");
		
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath(savedTexturePath);
		
		// Fondo de luna
		savedTexturePath = BitmapTextureAtlasTextureRegionFactory.getAssetBasePath();
		// A second save-and-restore pair. The first pair has already restored the path, so
		// savedTexturePath can hold the value again.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/planetas/");
		// The moon is replaced on every call, the old one released, and built in drawMaquinaLunar.
		// loadCerdos does the same.
		if(moon != null)
			moon.release();
		moon = new TiledTextureRegionHolder(engine, 270, 800, TextureSize.MAX, context, "luna.png",1,3);
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath(savedTexturePath);
	}
	
	
	/**
	 * Tras crear las texturas llamamos al atlas
	 */
	
	public void drawMaquinaLunar(){

		// Builds the rocks, hook, cable and the moon that loadMaquinaLunar created.
		rockSprites[0].buildAtlas(atlasLayout);
		rockSprites[1].buildAtlas(atlasLayout);		
		hook.buildAtlas(atlasLayout);
		cable.buildAtlas(atlasLayout);
		
		// Fondo de luna
		moon.buildAtlas(atlasLayout);
	}
	
	
	
	// Carga de texturas para el minijuego de los cerdos
	
	public void loadCerdos(){
		
		// Pig and train art comes from gfx/minijuego_cerdos/. Each holder is created only while
		// its field is null.
		savedTexturePath = BitmapTextureAtlasTextureRegionFactory.getAssetBasePath();
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/minijuego_cerdos/");
		
		if(pigSitting == null)
			pigSitting  = new TiledTextureRegionHolder(engine, 75, 326, TextureSize.MAX, context, "cerdito_sentado.png", 1, 3);
		
		if(pigInside == null)
			pigInside  = new TiledTextureRegionHolder(engine, 73, 430, TextureSize.MAX, context, "cerdito_dentro.png", 1, 5);
		
		if(trainEngine == null)
		trainEngine = new TiledTextureRegionHolder(engine, 155, 413, TextureSize.MAX, context, "tren_locomotora.png", 1, 3);
	
		if(trainWagon == null)
		trainWagon = new TextureRegionHolder(engine, 92, 94, TextureSize.MAX, context, "tren_vagon.png");
		
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath(savedTexturePath);
		
		// Fondo de luna
		savedTexturePath = BitmapTextureAtlasTextureRegionFactory.getAssetBasePath();
		// Same moon replacement as in loadMaquinaLunar, from gfx/planetas/.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/planetas/");
		if(moon != null)
			moon.release();
		moon = new TiledTextureRegionHolder(engine, 270, 800, TextureSize.MAX, context, "luna.png",1,3);
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath(savedTexturePath);
	}
	
	
	/**
	 * Tras crear las texturas llamamos al atlas
	 */
	
	public void drawCerdos(){
		
		// Builds the pig, train and moon holders after loadCerdos.
		pigSitting.buildAtlas(atlasLayout);
		pigInside.buildAtlas(atlasLayout);
		trainEngine.buildAtlas(atlasLayout);
		trainWagon.buildAtlas(atlasLayout);
		moon.buildAtlas(atlasLayout);
	}
	
	
	// Carga de texturas para el minijuego del teatro
	
	public void loadTeatro(){
		
		// Theatre art comes from gfx/minijuego_teatro/.
		savedTexturePath = BitmapTextureAtlasTextureRegionFactory.getAssetBasePath();
		
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/minijuego_teatro/");
		
		// No null check, so each call replaces answerCircle.
		answerCircle = new TextureRegionHolder(engine, 110, 80, TextureSize.MAX, context, "circulo_respuesta.png");
		
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath(savedTexturePath);
	}
	

	/**
	 * Tras crear las texturas llamamos al atlas
	 */
	
	public void drawTeatro(){
		// Needs loadTeatro first, because unloadTeatro sets the field to null.
		answerCircle.buildAtlas(atlasLayout);
	}
	
	/**
	 * Libera las texturas del teatro, si están cargadas.
	 */
	public void unloadTeatro(){
		// The guard makes calling this without a prior loadTeatro harmless.
		if(answerCircle != null){
			answerCircle.release();
			answerCircle = null;
		}
	}
	
	
	// Vértices de un rectángulo centrado en el origen
	public float[] getRectangleVertices(float width, float height){
		
	// Returns four (x, y, z) vertices in the order top-left, bottom-left, top-right, bottom-right,
	// all with z = 0. Example: width 100 and height 50 give (-50,25,0), (-50,-25,0), (50,25,0),
	// (50,-25,0).
	return new float[]{
			-width / 2,  height / 2, 0,
			-width / 2, -height / 2, 0,	 
			 width / 2,  height / 2, 0,
			 width / 2, -height / 2, 0
        };
	}
	
	
	/**
	 * Avanza a la siguiente lección.
	 */
	
	public static void advanceStage(){
		
		// Moves the shared lesson one step along a fixed path: three syllable steps, a journey,
		// three word steps, journeys alternating with three minigames, then three text steps and
		// FIN. FIN and any step not listed stay unchanged. Example: SILABAS3 becomes VIAJE1.
		switch(currentLesson){
		case SILABAS1:
			currentLesson = StoryStep.SILABAS2;
			break;
		case SILABAS2:
			currentLesson = StoryStep.SILABAS3;
			break;
		case SILABAS3:
			currentLesson = StoryStep.VIAJE1;
			break;
		case VIAJE1:
			currentLesson = StoryStep.PALABRAS1;
			break;
		case PALABRAS1:
			currentLesson = StoryStep.PALABRAS2;
			break;
		case PALABRAS2:
			currentLesson = StoryStep.PALABRAS3;
			break;
		case PALABRAS3:
			currentLesson = StoryStep.VIAJE2;
			break;
		case VIAJE2:
			currentLesson = StoryStep.MINIJUEGO1;
			break;
		case MINIJUEGO1:
			currentLesson = StoryStep.VIAJE3;
			break;
		case VIAJE3:
			currentLesson = StoryStep.MINIJUEGO2;
			break;
		case MINIJUEGO2:
			currentLesson = StoryStep.VIAJE4;
			break;
		case VIAJE4:
			currentLesson = StoryStep.MINIJUEGO3;
			break;
		case MINIJUEGO3:
			currentLesson = StoryStep.VIAJE5;
			break;
		case VIAJE5:
			currentLesson = StoryStep.TEXTOS1;
			break;
		case TEXTOS1:
			currentLesson = StoryStep.TEXTOS2;
			break;
		case TEXTOS2:
			currentLesson = StoryStep.TEXTOS3;
			break;
		case TEXTOS3:
			currentLesson = StoryStep.FIN;
			break;
		}
	
		
	}


	/**
	 * Check if the current scene is a reading scene
	 */
	
	public boolean isReadingScene(){
		// The null check comes first, so a missing scene type gives false instead of comparing
		// null. Only LECTURA and LECTURA_PARRAFOS count.
		return SceneManager.getInstance().getCurrentSceneType() != null && (SceneManager.getInstance().getCurrentSceneType() == SceneType.LECTURA || SceneManager.getInstance().getCurrentSceneType() == SceneType.LECTURA_PARRAFOS);
	}
	
	
	/**
	 * Divide una palabra en sus grafías (ch, ll, rr, qu, ñ escrita como "n_", y la h inicial junto a la letra siguiente)
	 */
	
	public ArrayList splitSyllables(String words){
		
		// Walks the word one character at a time. For a two-letter grapheme, the extra i++ skips
		// its second letter. Examples: "chorro" → ch,o,rr,o; "queso" → qu,e,s,o; "hola" → ho,l,a.
		// Only lowercase letters are matched, so "H" goes to the default branch.
		ArrayList<String> letters = new ArrayList<String>();
		
		for(int i=0; i < words.length(); i++){
			
			switch (words.charAt(i)){
			
			// Only a leading h is joined to the next letter. Elsewhere h stands alone, except
			// after c, where the 'c' case has already taken it as "ch".
			case ('h'):
				// La h inicial va junto a la letra siguiente
				if(i == 0 && i+1 < words.length()){
					letters.add("h"+words.charAt(i+1));
					i++;
				}else{
					letters.add("h");
				}
			break;
			
			case ('l'):
				if(i+1 < words.length() && words.charAt(i+1) == 'l'){
					letters.add("ll");
					i++;
				}else{
					letters.add("l");
				}
			break;
			
			case ('c'):
				if(i+1 < words.length() && words.charAt(i+1) == 'h'){
					letters.add("ch");
					i++;
				}else{
					letters.add("c");
				}
			break;
			
			case ('r'):
				if(i+1 < words.length() && words.charAt(i+1) == 'r'){
					letters.add("rr");
					i++;
				}else{
					letters.add("r");
				}
			break;
			// Sound names spell ñ as "n_", so this turns that pair back into "ñ". Example: "nin_o"
			// → n,i,ñ,o.
			case ('n'):
				if(i+1 < words.length() && words.charAt(i+1) == '_'){
					letters.add("ñ");
					i++;
				}else{
					letters.add("n");
				}
			break;		
			case ('q'):
				if(i+1 < words.length() && words.charAt(i+1) == 'u'){
					letters.add("qu");
					i++;
				}else{
					letters.add("q");
				}
			break;
			
			// Resto de letras
			default:
				// Any other character, including vowels and digits, becomes a one-character
				// string.
				letters.add(words.charAt(i)+"");
			break;
			
			}
			
		}	
		return letters;
	}

	
	public void addSessionProgress(){
		
		// Adds 1 to subsession and sessionPoints to score (80 unless changed), then saves the whole
		// record. Requires gameRecord and game to be set.
		GameAssets.gameRecord.subsession++;
		// Example: with score 160 and sessionPoints left at 80, score becomes 240 and subsession
		// goes up by one before the save.
		GameAssets.gameRecord.score += GameAssets.sessionPoints;
		
		// Save progress
		new SaveGameStore(game.context).saveGame(gameRecord);
	}
	

}
