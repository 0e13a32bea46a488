/*
 * Builds and drives the game's main menu as a single AndEngine scene whose screens are sibling
 * entities shown and hidden by visibility. createScene makes every layer, fills them through the
 * builder methods, attaches them in draw order and calls enterMenu to play the intro. Navigation
 * is a small state machine: menuState holds the current SetupStep, switchState hides the old
 * screen and shows the new one, and goBack maps the back key onto it. One SurfaceScrollDetector
 * serves two screens, the horizontal manual strip and the vertical saved-games list, and onScroll
 * picks which to move from menuState. The custom sprite and text buttons get this scene in their
 * constructors, and the scene also builds the rating, congratulations, welcome and ad dialogs and
 * starts share and store intents.
 */
package com.CyraNia.galexia;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.andengine.entity.Entity;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.input.touch.detector.ScrollDetector;
import org.andengine.input.touch.detector.ScrollDetector.IScrollDetectorListener;
import org.andengine.input.touch.detector.SurfaceScrollDetector;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.adt.align.HorizontalAlign;
import org.andengine.util.adt.color.Color;
import org.andengine.util.modifier.ease.EaseBounceOut;

import com.CyraNia.data.Player;
import com.CyraNia.data.SaveGameStore;
import com.CyraNia.scene.BaseScene;
import com.CyraNia.scene.SceneType;

/**
 * Main menu scene: start screen, age selection, saved adventures,
 * interactive manual and the dialogs shown over the menu.
 */
public class MenuScene extends BaseScene implements IScrollDetectorListener {
   // ===========================================================
   // Menu Constants
   // ===========================================================

   private final String storeUrl1 = "https://play.google.com/store/apps/details?id=com.example.readingapp";
   // store page of the educational games app that the ad, congratulations and welcome dialogs offer
   private final String storeUrl2 = "https://play.google.com/store/apps/details?id=com.CyraNia.galexiajuegoseducativos";

   // social packages
   private final String twitterPackage = "com.twitter.android";
   /**
    * Package names of social apps. shareOnTwitter matches the Twitter one as a prefix of each
    * resolved activity's package, and shareWithPackage and isAppInstalled take a package name of
    * this kind.
    */
   private final String facebookPackage = "com.facebook.katana";
   private final String googlePlusPackage = "com.google.android.apps.plus";
   private final String whatsappPackage = "com.whatsapp";

   /**
    * Set to this at the start of createScene. Builders that register touch areas through it must
    * run after that assignment.
    */
   MenuScene currentScene;
   // BaseScene's vertexBufferManager under the short name the builders below use
   private VertexBufferObjectManager vbom;

   /**
    * Current navigation step. It starts at INICIAL, only switchState writes it, and goBack and
    * onScroll read it to decide what a back press or drag does.
    */
   SetupStep menuState = SetupStep.INICIAL;

   // flags
   boolean loading = false;
   /**
    * True between an action-down and the next action-up seen by onSceneTouchEvent. enterMenu and
    * resume clear it, so a touch cut off by a scene change does not stay held.
    */
   public boolean touchHeld;

   // game data
   SaveGameStore gameStore;
   /**
    * Saved players for the age group last loaded. It is null until the first loadSavedGames, which
    * clears and then replaces it on each call.
    */
   ArrayList<Player> savedGames;

   // menu scene
   private Entity topLayer;
   /**
    * Each menu screen is its own entity. All stay attached to the scene, and switchState shows one
    * at a time by toggling visibility.
    */
   Entity mainLayer;
   Entity ageLayer;
   Entity adventureLayer;
   Entity manualLayer;
   /**
    * Strip holding the manual's pages and texts. onScroll moves only this entity, so the manual's
    * title and close button stay fixed while the pages slide.
    */
   private Entity manualLayerSlide;
   /**
    * Child of adventureLayer holding the new-game button and the saved-game rows. onScroll moves
    * its y to scroll the list.
    */
   Entity savedGamesLayer;
   /**
    * Social side bar, placed inside mainLayer and hidden at creation.
    */
   Entity menuLayer;
   Entity exitDialogLayer;
   /**
    * Parent of the four dialog layers. A dialog shows only when this parent and its own child
    * layer are both visible, so showing one sets two flags.
    */
   Entity dialogLayer;

   private Entity backgroundLayer;

   // dialog layers and sprites
   Entity rateDialogLayer;
   Entity congratsLayer;
   Entity welcomeLayer;
   Entity adDialogLayer;

   // buttons and text
   Sprite closeButton;
   private Sprite backButton;
   Sprite infoButton;
   private Sprite introText;
   private Sprite easyButton;
   private Sprite mediumButton;
   private Sprite hardButton;
   private Sprite manualCloseButton;
   private Sprite manualFirstPage;
   private Sprite manualLastPage;
   private Sprite newGameButton;
   private Sprite selectAdventure;
   private Sprite whatsappButton;
   Sprite facebookButton;
   private Sprite twitterButton;
   private Sprite googlePlusButton;
   Sprite socialBar;
   Sprite share;
   Sprite voteButton;
   private Sprite exitDialogBox;
   private Sprite dialogRate;
   private Sprite exitDialogCloseButton;
   private Sprite congratsDialog;
   private Sprite welcomeDialog;
   private Sprite adDialog;
   /**
    * One row button per saved game, tagged with the player's id. loadSavedGames rebuilds it, and
    * onScroll uses its length as the row count for the non-P lists.
    */
   Sprite[] savedGameSprites;
   private Sprite[] manualSections;
   AnimatedSprite mascotSprite;
   private Text manualTitle;
   private Text ageTitle;
   private Text selectMinijuego;
   Text inicio;
   Text options;
   Text manual;
   private Text rateForAppButton;
   private Text rateLater;
   private Text congratsText;
   private Text moreGamesTextOptions;
   private Text congratsNoThanksText;
   Text welcomeOkText;
   Text welcomeNextText;
   private Text welcomeEducationalText;
   Text welcome;
   private Text adDialogText;
   private Text moreGamesText1;
   private Text adNoThanksText;
   private Text[] savedGameNameTexts;
   private Text[] savedGameDetailTexts;
   private Text[] savedGamePointsTexts;
   /**
    * Body texts and titles of the 30 manual pages, indexed like the resource names manual_1 to
    * manual_30 minus one.
    */
   private Text[] text;
   private Text[] title;

   /**
    * Created disabled in createScene. switchState enables it only for the manual and the three
    * adventure lists, so drags elsewhere do nothing.
    */
   private SurfaceScrollDetector scrollDetector;

   // menu state view positions
   final int slide = 300;
   /**
    * Horizontal offset of manualLayerSlide, kept by onScroll in the range -manualX to 0. Entering
    * MANUAL resets it to 0, the first page.
    */
   int savedX = 0;
   // horizontal scroll range of the manual
   int manualX;
   // saved games view
   int savedY = (int) screenHeight / 4;
   int savedListHeight = 600;
   int rows = 5;
   /**
    * Works out to 5 * 181 + 118 = 1023.
    */
   int adjust = (rows * 181) + 118;
   /**
    * Upper clamp for savedY. It starts at the screen height and is recomputed from the row count
    * on each loadSavedGames.
    */
   private float limit;

   // ===========================================================
   // Menu Methods
   // ===========================================================

   @Override
   public void createScene() {
      // currentScene and vbom must be set before any builder below runs, because the builders use
      // both.
      currentScene = this;
      vbom = vertexBufferManager;
      // The store reads saved players through the game activity. The highest session found across
      // them is stored globally in GameAssets.mostAdvancedSession and logged.
      gameStore = new SaveGameStore(GameAssets.game);
      GameDataStore.getInstance().init(GameAssets.game.appContext);
      GameAssets.mostAdvancedSession = gameStore.findMaxSession();
      Log.d("", "sesion mas avanzada es "+ GameAssets.mostAdvancedSession);
      
      // Placeholder bound until loadSavedGames computes the real one from the number of rows.
      limit = screenHeight;
      // Menu Scene
      topLayer = new Entity();
      mainLayer = new Entity();
      ageLayer = new Entity();
      adventureLayer = new Entity();
      manualLayer = new Entity();
      manualLayerSlide = new Entity();
      savedGamesLayer = new Entity();
      menuLayer = new Entity();
      exitDialogLayer = new Entity();
      dialogLayer = new Entity();
      backgroundLayer = new Entity();
      rateDialogLayer = new Entity();
      congratsLayer = new Entity();
      welcomeLayer = new Entity();
      adDialogLayer = new Entity();
      
      // ScrollingBackground's root is a shared singleton, and an AndEngine entity can have only one
      // parent. attachChild throws if the root is still attached to another scene, so it is
      // detached first. resume repeats this.
      if (ScrollingBackground.getInstance().getRoot().hasParent()) {
         ScrollingBackground.getInstance().getRoot().detachSelf();
      }
      backgroundLayer.attachChild(ScrollingBackground.getInstance().getRoot());
      attachChild(backgroundLayer);

      // create menu components
      createMenuButtons();
      createMainMenu();
      manualLayer();
      createAgeMenu();
      createAdventureMenu();
      layoutSavedGamesArea();
      exitDialog();
      dialogs();

      // attach layers to menu scene
      attachChild(topLayer);
      attachChild(mainLayer);
      attachChild(ageLayer);
      attachChild(manualLayer);
      attachChild(adventureLayer);
      attachChild(exitDialogLayer);
      attachChild(dialogLayer);

      // With binding on, the touch area that receives a down event keeps getting that gesture's
      // down and move events.
      setTouchAreaBindingOnActionDownEnabled(true);
      setTouchAreaBindingOnActionMoveEnabled(true);
      // The scene itself listens so onSceneTouchEvent can feed the scroll detector and track
      // touchHeld.
      setOnSceneTouchListener(this);

      scrollDetector = new SurfaceScrollDetector(this);
      scrollDetector.setEnabled(false);

      // Plays the intro animation, sets the menu music and shows any pending congratulations.
      enterMenu();
   }

   @Override
   public void resume() {
      // Another scene may have taken the shared background root while this one was away, so it is
      // moved back under backgroundLayer.
      this.touchHeld = false;
      if (ScrollingBackground.getInstance().getRoot().hasParent()) {
         ScrollingBackground.getInstance().getRoot().detachSelf();
      }
      backgroundLayer.attachChild(ScrollingBackground.getInstance().getRoot());
   }

   /**
    * Called at the end of createScene. The intro reads the mascot's current x, so each call
    * continues from where the last flight left it.
    */
   public void enterMenu() {
	   this.touchHeld = false;
	   animateMascotIn();

	   // update current scene
	   GameAssets.getInstance().setSceneMusic(this.getSceneType());
	   // GameScene sets finished when the last session ends; showCongratsDialog clears it, so this
	   // fires only once until the flag is set true again.
	   if (GameAssets.finished) {
		   showCongratsDialog();
	   }
   }

   @Override
   public void onBackKeyPressed() {
      // Priority order: an open exit dialog closes first, then any dialog, and only when none is
      // open does the press navigate. Hiding dialogLayer together with all four children means the
      // next dialog shown starts with its siblings hidden.
      if (exitDialogLayer.isVisible()) {
   	   GameAssets.closeSound.play();
         exitDialogLayer.setVisible(false);
      } else if (dialogLayer.isVisible()) {
      	GameAssets.closeSound.play();
         dialogLayer.setVisible(false);
         rateDialogLayer.setVisible(false);
         congratsLayer.setVisible(false);
         welcomeLayer.setVisible(false);
         adDialogLayer.setVisible(false);
      } else {
         goBack();
      }
   }

   @Override
   public SceneType getSceneType() {
      // enterMenu passes this to GameAssets.setSceneMusic to choose the menu's music.
      return SceneType.MENU;
   }

   @Override
   public void pause() {
   }

   /**
    * Every scene touch goes to the scroll detector, which does nothing unless switchState enabled
    * it. Returning true marks the event handled.
    */
   @Override
   public boolean onSceneTouchEvent(final Scene pScene, TouchEvent pSceneTouchEvent) {
      scrollDetector.onTouchEvent(pSceneTouchEvent);
      if (pSceneTouchEvent.isActionDown()) {
	      touchHeld = true;
      } else if (pSceneTouchEvent.isActionUp()) {
	      touchHeld = false;
      }
      return true;
   }

   public void createMenuButtons() {
      closeButton = new MenuCloseSprite(this, 47.5f, 47.5f, GameAssets.icono_salir.getRegion(), vbom);
      backButton = new MenuBackSprite(this, 47.5f, 47.5f, GameAssets.icono_atras.getRegion(), vbom);
      infoButton = new ExitDialogToggleSprite(this, screenWidth - 47.5f, 47.5f, GameAssets.icono_info.getRegion(), vbom);

      // Buttons stack 80 px apart going down from y 500: Facebook at 500, Twitter at 420, Google+
      // at 340, WhatsApp at 260. The bar behind them sits at 500 - 120 = 380, the midpoint of 260
      // and 500.
      whatsappButton = new ShareWhatsAppButton(this, 42, 500 - (80 * 3), GameAssets.whatsappIcon.getRegion(), vbom);
      facebookButton = new FacebookButton(this, 42, 500, GameAssets.facebookIcon.getRegion(), vbom);
      googlePlusButton = new ShareGooglePlusButton(this, 42, 500 - (80 * 2), GameAssets.gplusIcon.getRegion(), vbom);
      twitterButton = new ShareTwitterButton(this, 42, 500 - (80 * 1), GameAssets.twitterIcon.getRegion(), vbom);

      // Bottom bar at the horizontal centre, lowered by its own height below.
      share = new Sprite(screenWidth / 2, 36, GameAssets.menuBar.getRegion(), vbom);

      voteButton = new VoteButton(this, (screenWidth / 2) - 51, 31, GameAssets.starsVoteButton.getRegion(), vbom);

      socialBar = new Sprite(42, 500 - (80 * 1.5f), GameAssets.socialBar.getRegion(), vbom);

      // Loops the ship animation with GameAssets' frame durations, turns it to face the other way
      // from how it was created, and draws it at half size.
      mascotSprite = new AnimatedSprite(0, 0, GameAssets.nave.getRegion(), vbom);
      mascotSprite.animate(GameAssets.threeFastDurations);
      mascotSprite.setFlippedHorizontal(!mascotSprite.isFlippedHorizontal());
      mascotSprite.setScale(0.50f);

      // Close and back live in topLayer, which is never hidden, so they survive screen switches.
      // switchState toggles only their own visibility.
      mainLayer.attachChild(infoButton);

      topLayer.attachChild(closeButton);
      topLayer.attachChild(backButton);

      menuLayer.attachChild(socialBar);
      menuLayer.attachChild(whatsappButton);
      menuLayer.attachChild(facebookButton);
      menuLayer.attachChild(twitterButton);
      menuLayer.attachChild(googlePlusButton);

      mainLayer.attachChild(share);
      mainLayer.attachChild(voteButton);
      mainLayer.attachChild(menuLayer);

      topLayer.attachChild(mascotSprite);

      // shift the side menu so its buttons start off the left edge
      menuLayer.setX(menuLayer.getX() - socialBar.getWidth());

      // The share bar and its vote button are lowered by the same amount so the button keeps
      // its position relative to the bar.
      share.setY(share.getY() - share.getHeight());
      voteButton.setY(voteButton.getY() - share.getHeight());

      registerTouchArea(closeButton);
      registerTouchArea(backButton);
      registerTouchArea(infoButton);
      registerTouchArea(whatsappButton);
      registerTouchArea(facebookButton);
      registerTouchArea(twitterButton);
      registerTouchArea(googlePlusButton);
      registerTouchArea(voteButton);

      //Set visbility
      infoButton.setVisible(false);
      closeButton.setVisible(false);
      backButton.setVisible(false);
      menuLayer.setVisible(false);
      share.setVisible(false);
   }
   
   public void dialogs() {
      welcomeDialog = new Sprite(screenWidth / 2, screenHeight / 2, GameAssets.infoBox.getRegion(), vbom);
      
      // The number after each string is the Text's character capacity. AndEngine sizes the text
      // buffers to it, so a later setText must not exceed it.
      welcome  = new Text(welcomeDialog.getX(), welcomeDialog.getY() + 40,
			GameAssets.textFont, GameAssets.game.appContext.getString(R.string.dialog_bienvenida_1), 460,
			vbom);

      // The next and understood buttons share one position, and understood starts hidden, so only
      // one of them shows at a time.
      welcomeNextText  = new WelcomeText(this, 50 + (welcomeDialog.getX() + welcomeDialog.getWidth() / 4), welcomeDialog.getY() - 190,
			GameAssets.textFont, GameAssets.game.appContext.getString(R.string.siguiente), 22,
			vbom);
      
      welcomeEducationalText  = new MenuTextButton(this, welcomeDialog.getX() - (welcomeDialog.getWidth() / 4), welcomeDialog.getY() - 190,
			GameAssets.textFont, GameAssets.game.appContext.getString(R.string.juegos_educativos_lectura_app), 22,
			vbom);
      
      welcomeOkText  = new InitialMessageText(this, 50 + (welcomeDialog.getX() + welcomeDialog.getWidth() / 4), welcomeDialog.getY() - 190,
			GameAssets.textFont, GameAssets.game.appContext.getString(R.string.entendido), 22,
			vbom);
      welcomeNextText.setScale(1.3f);
      welcomeEducationalText.setScale(1.3f);
      welcomeOkText.setScale(1.3f);
      welcomeOkText.setVisible(false);

      congratsDialog = new Sprite(screenWidth / 2, screenHeight / 2, GameAssets.infoBox.getRegion(), vbom);
      
      congratsText  = new Text(congratsDialog.getX(), congratsDialog.getY() + 40,
			GameAssets.textFont, GameAssets.game.appContext.getString(R.string.enhorabuena_superado), 400,
			vbom);

      // Both congratulations buttons sit 190 px under the box centre, a quarter of the box width
      // right and left of centre, each shifted 100 px left.
      moreGamesTextOptions  = new DialogTextButton(this, congratsDialog.getX() + (congratsDialog.getWidth() / 4) - 100, congratsDialog.getY() - 190,
			GameAssets.textFont, GameAssets.game.appContext.getString(R.string.mas_juegos_pambu), 35,
			vbom);
      
      congratsNoThanksText  = new HideDialogTextButton(this, congratsDialog.getX() - (congratsDialog.getWidth() / 4) - 100, congratsDialog.getY() - 190,
			GameAssets.textFont, GameAssets.game.appContext.getString(R.string.no_gracias), 28,
			vbom);
      
      moreGamesTextOptions.setScale(1.2f);
      congratsNoThanksText.setScale(0.8f);

      dialogRate = new Sprite(screenWidth / 2, screenHeight / 2, GameAssets.infoVoteBox.getRegion(), vbom);

      // The rate dialog's box is infoVoteBox rather than infoBox, with go-to-store on the right
      // quarter and remind-me on the left.
      rateForAppButton  = new VoteTextButton(this, (dialogRate.getWidth() / 4) + dialogRate.getX(), dialogRate.getY() - 190,
			GameAssets.textFont, GameAssets.game.appContext.getString(R.string.ir_google_play), 22,
			vbom);
      
      rateLater  = new HidePanelTextButton(this, dialogRate.getX() - (dialogRate.getWidth() / 4), dialogRate.getY() - 190,
			GameAssets.textFont, GameAssets.game.appContext.getString(R.string.recordarmelo), 28,
			vbom);

      rateForAppButton.setScale(1.2f);
      rateLater.setScale(0.8f);

      adDialog = new Sprite(screenWidth / 2, screenHeight / 2, GameAssets.infoBox.getRegion(), vbom);
      
      // the ad dialog reuses the congratulations dialog's layout
      adDialogText  = new Text(congratsDialog.getX(), congratsDialog.getY() + 40,
			GameAssets.textFont, GameAssets.game.appContext.getString(R.string.anuncio_juegos_educativos), 600,
			vbom);
      
      // Same spots as the congratulations buttons. Only one of these two dialogs is meant to show
      // at a time, so they can overlap.
      moreGamesText1  = new ConfirmTextButton(this, congratsDialog.getX() + (congratsDialog.getWidth() / 4) - 100, congratsDialog.getY() - 190,
			GameAssets.textFont, GameAssets.game.appContext.getString(R.string.mas_juegos_pambu), 35,
			vbom);
      
      adNoThanksText  = new HideOtherPanelTextButton(this, congratsDialog.getX() - (congratsDialog.getWidth() / 4) - 100, congratsDialog.getY() - 190,
			GameAssets.textFont, GameAssets.game.appContext.getString(R.string.no_gracias), 28,
			vbom);

      moreGamesText1.setScale(1.2f);
      adNoThanksText.setScale(0.8f);
      
      // Registered while hidden, at build time, so each dialog's buttons need no registration when
      // it is shown.
      registerTouchArea(rateForAppButton);
      registerTouchArea(rateLater);
      registerTouchArea(moreGamesTextOptions);
      registerTouchArea(congratsNoThanksText);
      registerTouchArea(welcomeNextText);
      registerTouchArea(welcomeEducationalText);
      registerTouchArea(welcomeOkText);
      registerTouchArea(moreGamesText1);
      registerTouchArea(adNoThanksText);
      
      // Each dialog layer groups its box, message and buttons, so one visibility flag shows or
      // hides the whole dialog.
      rateDialogLayer.attachChild(dialogRate);
      rateDialogLayer.attachChild(rateForAppButton);
      rateDialogLayer.attachChild(rateLater);
      
      congratsLayer.attachChild(congratsDialog);
      congratsLayer.attachChild(congratsText);
      congratsLayer.attachChild(moreGamesTextOptions);
      congratsLayer.attachChild(congratsNoThanksText);
      
      welcomeLayer.attachChild(welcomeDialog);
      welcomeLayer.attachChild(welcome);
      welcomeLayer.attachChild(welcomeNextText);
      welcomeLayer.attachChild(welcomeEducationalText);
      welcomeLayer.attachChild(welcomeOkText);
      
      adDialogLayer.attachChild(adDialog);
      adDialogLayer.attachChild(adDialogText);
      adDialogLayer.attachChild(moreGamesText1);
      adDialogLayer.attachChild(adNoThanksText);
      
      dialogLayer.attachChild(rateDialogLayer);
      dialogLayer.attachChild(congratsLayer);
      dialogLayer.attachChild(welcomeLayer);
      dialogLayer.attachChild(adDialogLayer);
      
      // Everything starts hidden. Showing a dialog takes dialogLayer plus exactly the child
      // wanted.
      dialogLayer.setVisible(false);
      rateDialogLayer.setVisible(false);
      congratsLayer.setVisible(false);
      welcomeLayer.setVisible(false);
      adDialogLayer.setVisible(false);
   }
   
   public void showCongratsDialog() {
	   // Only the congratulations child is switched on. The other three dialog layers keep
	   // whatever visibility they had.
	   dialogLayer.setVisible(true);
	   congratsLayer.setVisible(true);
	   GameAssets.finished = false;
   }

   public void createMainMenu() {
      // The title starts 662 px past the right edge, and animateMascotIn slides it to the centre.
      introText = new Sprite(screenWidth + 662, screenHeight - 120, GameAssets.menuTitle.getRegion(), vbom);

      // The mascot starts with its x one mascot width left of the title plus slide, i.e.
      // introText.x - width + 300, level with the title.
      mascotSprite.setX(introText.getX() - (mascotSprite.getWidth()) + slide);
      mascotSprite.setY(introText.getY());   

      inicio  = new AgeTextButton(this, screenWidth / 2, screenHeight / 2,
			GameAssets.displayFont, "INICIO", 18,
			vbom);
      options = new OptionsTextButton(this, 0.75f * screenWidth, 140,
			GameAssets.displayFont, "opciones", 18, vbom);
      manual = new ManualTextButton(this, screenWidth / 4, 140,
			GameAssets.displayFont, "manual", 18, vbom);

      mainLayer.attachChild(introText);
      mainLayer.attachChild(inicio);
      mainLayer.attachChild(options);
      mainLayer.attachChild(manual);

      registerTouchArea(inicio);
      registerTouchArea(manual);
      registerTouchArea(options);

      // All three main buttons are hidden at creation. This class does not show them again.
      manual.setVisible(false);
      options.setVisible(false);
      inicio.setVisible(false);
   }

   public void manualLayer() {

      manualCloseButton = new InfoSprite(this, screenWidth / 2, 50, GameAssets.infoBackButton.getRegion(), vbom);

      // With 28 sections 800 px apart, section 27 sits at 27 * 800 + 900 = 22500 plus half the
      // page width, and the last page lies past it.
      manualX = 23100;

      manualTitle = new Text(screenWidth / 2, screenHeight - 50,
			GameAssets.titleFont, "Manual Interactivo", 18,
			vbom);

      // Sprite coordinates here are centres, so adding half the width puts the first page's left
      // edge at x 150.
      manualFirstPage = new Sprite(150 + (GameAssets.manualFirstPage.getRegion().getWidth() / 2), screenHeight / 2, GameAssets.manualFirstPage.getRegion(), vbom);

      // 28 middle pages plus the first and last pages make 30 backgrounds, one per text. Section i
      // sits at 800 * i + 900 plus half its width: section 0 at 900, section 1 at 1700.
      manualSections = new Sprite[28];
      for (int i = 0; i < manualSections.length; i++) {
         manualSections[i] = new Sprite(i * (800) + 900 + (GameAssets.manualMiddlePage.getRegion().getWidth() / 2), screenHeight / 2, GameAssets.manualMiddlePage.getRegion(), vbom);
         manualSections[i].setAlpha(0.6f);
      }

      manualLastPage = new Sprite(manualSections[manualSections.length - 1].getX() + 420 + (GameAssets.manualLastPage.getRegion().getWidth() / 2), screenHeight / 2, GameAssets.manualLastPage.getRegion(), vbom);

      manualFirstPage.setAlpha(0.6f);
      manualLastPage.setAlpha(0.6f);

      String activity = "manual_";

      String activityT = "titulo_manual_";

      // manual_1 to manual_30 and titulo_manual_1 to titulo_manual_30 must all exist.
      // getIdentifier returns 0 for a missing name, and getString(0) throws
      // Resources.NotFoundException.
      String text1[] = new String[30];
      String text2[] = new String[30];

      // page texts and titles are looked up by resource name
      for(int elem = 0; elem < 30; elem++){

         text1[elem] = GameAssets.game.appContext.getString(GameAssets.game.appContext.getResources().getIdentifier(activity + (elem+1),  
               "string", GameAssets.game.appContext.getPackageName()));

         text2[elem] = GameAssets.game.appContext.getString(GameAssets.game.appContext.getResources().getIdentifier(activityT + (elem+1),  
               "string", GameAssets.game.appContext.getPackageName()));
      }

      text = new Text[30];
      title = new Text[30];

      for(int q = 0; q < 30; q++){
         // Each text starts on the first page and gets its real x in the placement loop below. y
         // stays fixed: bodies 10 px below centre, titles at 450. Only page 0 is centred, and the
         // rest keep Text's default alignment.
         text[q] = new Text(manualFirstPage.getX(), manualFirstPage.getY() - 10, 
               GameAssets.bodyFont, text1[q], 350, vbom);
         title[q] = new Text(manualFirstPage.getX(), 450,
               GameAssets.titleFont, text2[q], 50,
               vbom);
         if (q == 0) {
            text[q].setHorizontalAlign(HorizontalAlign.CENTER);
            title[q].setHorizontalAlign(HorizontalAlign.CENTER);
         }
      }

      manualLayer.attachChild(manualCloseButton);
      manualLayer.attachChild(manualTitle);
      manualLayerSlide.attachChild(manualFirstPage);

      for (int i = 0; i < manualSections.length; i++) {
         manualLayerSlide.attachChild(manualSections[i]);
      }
      manualLayerSlide.attachChild(manualLastPage);
      manualLayer.attachChild(manualLayerSlide);
      // first page on the intro sprite, last on the closing sprite, the rest on the section sprites
      for(int u = 0; u < 30; u++){
         if (u == 0) {
            text[u].setX(manualFirstPage.getX());
            title[u].setX(manualFirstPage.getX());
         } else if (u == 29) {
            text[u].setX(manualLastPage.getX());
            title[u].setX(manualLastPage.getX());
         } else {
            // Pages 1 to 28 map to sections 0 to 27, one to one: page 1 goes on section 0, page 28
            // on section 27.
            text[u].setX(manualSections[u - 1].getX());
            title[u].setX(manualSections[u - 1].getX());
         }
         manualLayerSlide.attachChild(text[u]);
         manualLayerSlide.attachChild(title[u]);
      }

      // Only the close button is touchable in the manual. The pages respond to the scroll detector
      // alone.
      currentScene.registerTouchArea(manualCloseButton);
      manualLayer.setVisible(false);

   }

   public void createAgeMenu() {

      // Positions are centres, so each button's left edge lands at x 140, 344 and 599 whatever its
      // width.
      easyButton = new EasyAgeSprite(this, (GameAssets.ageSmallButton.getRegion().getWidth() / 2) + 140, screenHeight / 2, GameAssets.ageSmallButton.getRegion(), vbom);
      mediumButton = new MediumAgeSprite(this, (GameAssets.ageMediumButton.getRegion().getWidth() / 2) + 344, screenHeight / 2, GameAssets.ageMediumButton.getRegion(), vbom);
      hardButton = new HardAgeSprite(this, (GameAssets.ageLargeButton.getRegion().getWidth() / 2) + 599, screenHeight / 2, GameAssets.ageLargeButton.getRegion(), vbom);
      ageTitle = new Text(screenWidth / 2, screenHeight - 50,
			GameAssets.titleFont, "Elije rango de edad", 19,
			vbom);

      ageLayer.attachChild(hardButton);
      ageLayer.attachChild(mediumButton);
      ageLayer.attachChild(easyButton);
      ageLayer.attachChild(ageTitle);


      currentScene.registerTouchArea(hardButton);
      currentScene.registerTouchArea(mediumButton);
      currentScene.registerTouchArea(easyButton);
      
      ageLayer.setVisible(false);

   }

   public void exitDialog() {
      exitDialogBox = new Sprite(screenWidth / 2, screenHeight / 2, GameAssets.infoBoxBlue.getRegion(), vbom);
      // The close button sits 300 px right of and 200 px below the box centre, on the box's
      // corner.
      exitDialogCloseButton = new ExitDialogCloseSprite(this, (screenWidth / 2) + 300, (screenHeight / 2) - 200, GameAssets.infoBackButton.getRegion(), vbom);

      exitDialogLayer.attachChild(exitDialogBox);
      exitDialogLayer.attachChild(exitDialogCloseButton);

      currentScene.registerTouchArea(exitDialogCloseButton);

      exitDialogLayer.setVisible(false);
   }

   public void createAdventureMenu() {

	   // Header panel and title, attached after savedGamesLayer so they draw over rows scrolled up
	   // beneath them.
	   selectAdventure = new Sprite(screenWidth / 2, 3 * screenHeight / 4 + 100, GameAssets.menuBackground.getRegion(), vbom);
      selectMinijuego = new Text(screenWidth / 2, screenHeight - 50,
			GameAssets.titleFont, "Escoge una aventura", 40,
			vbom);

      adventureLayer.attachChild(savedGamesLayer);
      adventureLayer.attachChild(selectAdventure);
      adventureLayer.attachChild(selectMinijuego);
     
      adventureLayer.setVisible(false);
      
   }
   
   public void layoutSavedGamesArea() {
      // Starts the list at y screenHeight / 4, the same as savedY's initial value and onScroll's
      // lower bound, so the first drag starts from a consistent position.
      savedGamesLayer.setHeight(400f);
      savedGamesLayer.setY(screenHeight / 4);
   }

   /**
    * Callers pass menuState as oldState. Close and back are hidden first, then the old screen is
    * hidden, and scrolling is stopped when it used it. Only then is the new screen shown. OPCIONES
    * has no layer, so entering it from INICIAL leaves just the back button visible. For example,
    * back from EDAD_M calls this with EDAD_M and EDAD: the list is hidden, scrolling is disabled,
    * and the age layer is shown with the back button.
    */
   final void switchState(SetupStep oldState, SetupStep newState) {
      closeButton.setVisible(false);
      backButton.setVisible(false);

      switch (oldState) {
         case INICIAL:
            mainLayer.setVisible(false);
            break;
         case EDAD:
            ageLayer.setVisible(false);
            break;
         case EDAD_P:
         case EDAD_M:
         case EDAD_G:
            adventureLayer.setVisible(false);
            scrollDetector.setEnabled(false);
            break;         
         case MANUAL:
            manualLayer.setVisible(false);
            scrollDetector.setEnabled(false);
            break;
         default:
            break;
      }

      switch (newState) {
         case INICIAL:
            // Only the cases below write menuState, so an unhandled newState leaves it unchanged.
            this.menuState = SetupStep.INICIAL;
            mainLayer.setVisible(true);
            closeButton.setVisible(true);
            break;
         case EDAD:
            this.menuState = SetupStep.EDAD;
            ageLayer.setVisible(true);
            backButton.setVisible(true);
            break;
         case EDAD_P:
         case EDAD_M:
         case EDAD_G:
         	this.menuState = newState;
            adventureLayer.setVisible(true);
            scrollDetector.setEnabled(true);
            backButton.setVisible(true);
         	break;
         case MANUAL:
            this.menuState = SetupStep.MANUAL;
            manualLayer.setVisible(true);
            scrollDetector.setEnabled(true);
            // Each visit starts the manual at its first page instead of where the last visit
            // scrolled.
            savedX = 0;
            manualLayerSlide.setX(0);
            backButton.setVisible(true);
            break;
         case OPCIONES:
            this.menuState = SetupStep.OPCIONES;
            backButton.setVisible(true);
            break;
         default:
            break;
      }
   }

   final void goBack() {
      switch (menuState) {
         case INICIAL:
            // From the start screen, back means leaving the app. The exit step is posted to the
            // Android UI thread, which Android requires for UI work.
            GameAssets.game.runOnUiThread(new ExitRunnable(this));
            break;
         case EDAD:
         case MANUAL:
         case OPCIONES:
            switchState(menuState, SetupStep.INICIAL);
            break;
         case EDAD_P:
         case EDAD_M:
         case EDAD_G:
            switchState(menuState, SetupStep.EDAD);
            break;
         default:
            break;
      }
   }

   public void setAgeGroupAndShowStart(SetupStep state) {
      // This also removes the previous rows and start button from the list. loadSavedGames only
      // hides, disposes and unregisters old rows and does not detach them.
      savedGamesLayer.detachChildren();

      switch (state) {
         case EDAD_P:
        	 // Single-letter mode read elsewhere, among them by onScroll, which uses the play
        	 // count only when the mode is "P".
        	 GameAssets.gameMode = "P";
        	 break;
         case EDAD_M:
        	 GameAssets.gameMode = "M";
        	 break;
         case EDAD_G:
        	 GameAssets.gameMode = "G";
        	 break;
         default:break;
      }
      
      // A new start sprite and touch area are created on every call, in place of the previous one.
      currentScene.unregisterTouchArea(newGameButton);
      newGameButton = new StartGameSprite(this, screenWidth / 2, screenHeight - 150, GameAssets.newGameButton.getRegion(), vbom);
      currentScene.registerTouchArea(newGameButton);
      savedGamesLayer.attachChild(newGameButton);
   }

   /**
    * Maps the age step to group 0, 1 or 2 and rebuilds the rows. An unexpected step falls back to
    * group 0 and leaves the header text unchanged.
    */
   public void loadSavedGames(SetupStep state) {
	
      if (savedGames != null) {
    	  savedGames.clear();
      }
      
      if (savedGameSprites != null) {
    	  int i;
    	  for (i = 0; i < savedGameSprites.length; i++) {
            savedGameSprites[i].setVisible(false);
            savedGameSprites[i].dispose();
            currentScene.unregisterTouchArea(savedGameSprites[i]);
         }
      }  

      // Declared outside the loop so its final value, the row count, is still available when limit
      // is computed.
      int i = 0;

      // Load saved games into an arraylist
      if (state == SetupStep.EDAD_P) {
         savedGames = gameStore.listGames(0);
         GameAssets.ageGroup = 0;
         selectMinijuego.setText("(2\u00ba - 4\u00ba Primaria) - Escoge una aventura");
       } else if (state == SetupStep.EDAD_M) {
          savedGames = gameStore.listGames(1);
          GameAssets.ageGroup = 1;
          selectMinijuego.setText("(5\u00ba - 6\u00ba Primaria) - Escoge una aventura");
         } else if (state == SetupStep.EDAD_G) {
            savedGames = gameStore.listGames(2);
            GameAssets.ageGroup = 2;
            selectMinijuego.setText("(ESO y Adultos) - Escoge una aventura");
         } else {
            savedGames = gameStore.listGames(0);
            GameAssets.ageGroup = 0;
         }

      int num_partidas = savedGames.size();
      Log.d("", "db_log num_partidas " + num_partidas);

      savedGameSprites = new Sprite[num_partidas];
      savedGameNameTexts = new Text[num_partidas];
      savedGameDetailTexts = new Text[num_partidas];
      savedGamePointsTexts = new Text[num_partidas];
      
      Log.d("", "estamos en edad "+ GameAssets.ageGroup);

      for (i = 0; i < num_partidas; i++) {
         // Rows step 200 px down from mid-screen inside savedGamesLayer: row 0 at screenHeight /
         // 2, row 2 at screenHeight / 2 - 400. The tag carries the player id for the row's sprite.
         savedGameSprites[i] = new LevelSprite(this, screenWidth / 2, screenHeight / 2 - (i * 200), GameAssets.continueButton.getRegion(), vbom);
         savedGameSprites[i].setTag(savedGames.get(i).id);
         //Put saved games information in the actual row
         savedGameNameTexts[i] = new Text(savedGameSprites[i].getX(), savedGameSprites[i].getY(), GameAssets.bodyFont, savedGames.get(i).fullName(), 50, vbom);
         savedGameNameTexts[i].setScale(0.85f);
         savedGameNameTexts[i].setColor(Color.BLACK);
         // A subsession of 0 is shown as 1: session 3 with subsession 0 reads "S.3-1". The
         // 7-character capacity fits up to "S.24-12".
         if (savedGames.get(i).subsession > 0) {
        	 savedGameDetailTexts[i] = new Text(savedGameSprites[i].getX() + 175, savedGameSprites[i].getY() + 40, GameAssets.textFont, "S." + String.valueOf(savedGames.get(i).session) + "-" + String.valueOf(savedGames.get(i).subsession), 7, vbom);
         } else {
        	 savedGameDetailTexts[i] = new Text(savedGameSprites[i].getX() + 175, savedGameSprites[i].getY() + 40, GameAssets.textFont, "S." + String.valueOf(savedGames.get(i).session) + "-" + String.valueOf(1), 7, vbom);
         }         
         savedGameDetailTexts[i].setScale(0.7f);
         // Sessions above 24 show "S.*" instead of numbers.
         if (savedGames.get(i).session > 24) {
        	 savedGameDetailTexts[i].setText("S.*");
         }
         savedGamePointsTexts[i] = new Text(savedGameSprites[i].getX() + 80, savedGameSprites[i].getY() - 27, GameAssets.textFont, savedGames.get(i).pointsText(), 50,
               vbom);
         savedGamePointsTexts[i].setScale(0.75f);
         // A score of 0 leaves the points line empty instead of showing a zero.
         if (savedGames.get(i).score == 0) {
            savedGamePointsTexts[i].setText("");
         }
         savedGamesLayer.attachChild(savedGameSprites[i]);
         savedGamesLayer.attachChild(savedGameNameTexts[i]);
         savedGamesLayer.attachChild(savedGameDetailTexts[i]);
         savedGamesLayer.attachChild(savedGamePointsTexts[i]);
         currentScene.registerTouchArea(savedGameSprites[i]);
      }

      // After the loop i equals the number of saved games and rows sit 200 px apart, so limit is
      // the offset of the last row: 5 games give 4 * 200 = 800. It is never below the layout
      // position screenHeight / 4, so one game or none leaves the list in place. onScroll uses it
      // as the upper bound for savedY.
      limit = Math.max((i - 1) * 200, screenHeight / 4);

      if (i < screenHeight / 4) {
         int topY = (int) (screenHeight / 4);
      }
   }

   @Override
   public void onScrollStarted(final ScrollDetector pScollDetector, final int pPointerID, final float pDistanceX, final float pDistanceY) {
   }

   @Override
   public void onScroll(final ScrollDetector pScollDetector, final int pPointerID, final float pDistanceX, final float pDistanceY) {
      if (menuState == SetupStep.MANUAL) {
         // pDistanceX is the drag's horizontal delta, added as is. From -100, a 50 px drag left
         // gives -150. The result is clamped to -23100..0, so the strip can go no further than the
         // last page on one side and the first on the other.
         savedX += pDistanceX;
         if (savedX < -manualX) {
            savedX = -manualX;
         } else if (savedX > 0) {
            savedX = 0;
         }
         manualLayerSlide.setX(savedX);
      } else if (menuState == SetupStep.EDAD_P || menuState == SetupStep.EDAD_M || menuState == SetupStep.EDAD_G) {
         if((GameAssets.gameMode.equals("P") ? GameDataStore.getInstance().getPlayCount() : savedGameSprites.length) > 1){
        	 // Subtracting the drag distance moves the list opposite to the finger's vertical
        	 // delta. Scrolling only happens once the play count (kept for 2º-4º alone) or, in the
        	 // other lists, the row count is above 1, so a single row stays at its layout position.
        	 savedY -= pDistanceY;

        	 // The lower bound is tested first; limit is never below screenHeight / 4.
        	 if (savedY < (screenHeight / 4)) {
        		 savedY = (int) screenHeight / 4;
        	 } else if (savedY >= limit) {
        		 savedY = (int) limit;
        	 }
        	 savedGamesLayer.setY(savedY);
         }
      }
   }

   @Override
   public void onScrollFinished(final ScrollDetector pScollDetector, final int pPointerID, final float pDistanceX, final float pDistanceY) {
   }
   
   public void animateMascotIn() {

      // The title bounces over 4 s from wherever it is to the horizontal centre.
      // AnimationSequenceModifier receives this scene along with the move.
      MoveModifier mm6 = new MoveModifier(4, introText.getX(), introText.getY(), screenWidth / 2, introText.getY(), EaseBounceOut.getInstance());
      introText.registerEntityModifier(new AnimationSequenceModifier(this, mm6));
      
      // begin reads the mascot's current x. On the first run that is introText.x - width + 300, so
      // begin is introText.x - width + 600. After a completed flight it is finish, so the next
      // begin is -width.
      float begin = mascotSprite.getX() + slide;
      // middle stops the mascot 10 px clear of the screen centre on its left, and finish puts it a
      // full slide beyond the left edge.
      float middle = (screenWidth / 2) - mascotSprite.getWidth() - 10;
      float finish = 0 - mascotSprite.getWidth() - slide;
            
      // bounce in next to the intro text, then fly out to the left
      MoveModifier mm7 = new MoveModifier(4, begin, introText.getY(),
            middle , introText.getY(), EaseBounceOut.getInstance());
      MoveModifier mm8 = new MoveModifier(1, middle, introText.getY(),
            finish, introText.getY());
      
      // IntroFlightModifier receives both moves: a 4 s bounce into place and a 1 s linear exit.
      mascotSprite.registerEntityModifier(new IntroFlightModifier(this, mm7, mm8));
  }
   
   public void shareOnTwitter() {
       // A text share with the store link. If an installed activity's package starts with the
       // Twitter package, the intent is pinned to that component, so no chooser appears.
       Intent i = new Intent("android.intent.action.SEND");
       i.setType("text/plain");
       i.putExtra("android.intent.extra.TEXT", 
               GameAssets.getInstance().context.getString(R.string.share_twitter_text) + "\n" + storeUrl1);

       boolean twitterAppMissing = true;
       List<ResolveInfo> list = GameAssets.getInstance().context.getPackageManager().queryIntentActivities(
               i, PackageManager.MATCH_DEFAULT_ONLY);
       for (final ResolveInfo app : list) {
           if (app.activityInfo.packageName.startsWith(twitterPackage)) {
               i.setClassName(app.activityInfo.packageName, app.activityInfo.name);
               twitterAppMissing = false;
               break;
           }
       }
       // With no Twitter activity found, a tweet URL is opened in whatever handles ACTION_VIEW
       // instead. Either start failing, for example with ActivityNotFoundException, is swallowed.
       if (twitterAppMissing) { // Twitter app not found
           Intent in = new Intent();
           in.putExtra("android.intent.extra.TEXT", 
            		GameAssets.getInstance().context.getString(R.string.share_twitter_text) + "\n" + storeUrl1);
           in.setAction(Intent.ACTION_VIEW);
           in.setData(Uri.parse("https://twitter.com/intent/tweet?text=message&via=profileName"));
           try {
               GameAssets.game.startActivity(in);
           } catch (Exception e) {}
       } else {
           try {
               GameAssets.game.startActivity(i);
           } catch (Exception e) {}
       }
   }
   
   public void openFacebookPage() {  
       Intent in = new Intent(Intent.ACTION_SEND);
       in.setType("text/plain");
       in.putExtra(Intent.EXTRA_TEXT,  storeUrl1);  
       // Opens the page in whatever handles ACTION_VIEW. Only this intent is started.
       Intent i = new Intent(Intent.ACTION_VIEW,  Uri.parse("https://www.facebook.com/ExampleReadingPage/")); 
       try {
       	GameAssets.game.startActivity(i);
       } catch (Exception e) {}
   }
   
   public void shareWithPackage(String pkg) {
       Intent in = new Intent();
       in.setType("text/plain");
       in.putExtra(Intent.EXTRA_TEXT, GameAssets.getInstance().context.getString(R.string.share_text)+"\n"+ storeUrl1);
       in.setAction(Intent.ACTION_SEND);
       // setPackage restricts the share to that one app. If it is not installed, startActivity
       // throws and the exception is swallowed, so the tap does nothing.
       in.setPackage(pkg);  
       try {
       	GameAssets.game.startActivity(in);
       } catch (Exception e) {}
   }
   
   public boolean isAppInstalled(String appName) {
       boolean installed = false;
       // Scans every installed application for an exact package-name match. The scan runs over the
       // whole list even after a match.
       List<ApplicationInfo> packages = GameAssets.getInstance().context.getPackageManager().getInstalledApplications(0);
       for (ApplicationInfo packageInfo : packages) {
           if (packageInfo.packageName.equals(appName)) {
           	installed = true;
           }
       }
       return installed;
   }

   /**
    * Opens a store page in whatever handles ACTION_VIEW. If nothing can, the exception is
    * swallowed and the tap does nothing, as with the share intents.
    */
   public void openStorePage(String url) {
       Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
       try {
       	GameAssets.game.startActivity(i);
       } catch (Exception e) {}
   }

   /** The rate dialog's "ir a Google Play" and the share bar's vote button: this game's page. */
   public void openRatePage() {
       openStorePage(storeUrl1);
   }

   /** "más juegos" and "juegos educativos": the educational games app's page. */
   public void openMoreGamesPage() {
       openStorePage(storeUrl2);
   }
}
