/*
 * Builds the two-step new-profile screen and holds the state that its package-private button and
 * modifier classes read and write. createScene builds every sprite and text, nests them in layers
 * and binds the shared on-screen keyboard to the player's name. In USUARIO mode the player types a
 * name on the card. ConfirmButton then stamps it, and a second later setMode(ALIEN) slides the
 * card off to the left and the two aliens in from the right. Picking and naming an alien and
 * confirming again saves the profile and moves to the intro scene.
 */
package com.CyraNia.galexia;

import com.CyraNia.data.Keyboard;
import com.CyraNia.data.SaveGameStore;
import com.CyraNia.scene.BaseScene;
import com.CyraNia.scene.SceneManager;
import com.CyraNia.scene.SceneType;

import org.andengine.entity.Entity;
import org.andengine.entity.modifier.MoveByModifier;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;

public class NewUserScene extends BaseScene {

	private Text profileLabel;
	private Text nameLabel;
	private Text categoryLabel;
	private Text categoryValue;
	private Sprite nameField;
	private Sprite confirmButton;
	private Sprite backButton;

	/**
	 * Layer tree: userLayer holds userPanel, alienLayer holds alienSprites and alienNameLayer, and
	 * titleLayer holds the header texts and both corner buttons.
	 */
	Entity userLayer;
	Entity alienLayer;
	Entity userPanel;
	Entity alienSprites;
	Entity alienNameLayer;
	Entity titleLayer;
	/**
	 * Approval stamp shown over the card once the player's name is confirmed.
	 */
	Sprite checkMark;

	Text titleText;
	Text subtitleText;
	Text nameInput;
	Text alienNameText;

	/**
	 * Each button carries its array index as its tag, and AlienButton uses that tag to index names
	 * and textures.
	 */
	AnimatedSprite[] alienButtons;
	AnimatedSprite selectedAlienSprite;

	/**
	 * Stored 1-based: a pick sets it to tag plus one, so 1 or 2, and createScene resets it to 1.
	 */
	int selectedAlienIndex;

	/**
	 * The touch handlers check this to decide whether a tap counts; setMode assigns it.
	 */
	PlayerType mode = PlayerType.USUARIO;

	/**
	 * Set by ConfirmButton when the player's name is accepted. NameFieldSprite, AlienButton and
	 * onBackKeyPressed ignore input while it is true.
	 */
	boolean confirmed;
	/**
	 * alienChosen is set when an alien is picked and blocks another pick until back clears it.
	 */
	boolean alienChosen;
	boolean dirty;
	boolean paused;

	/**
	 * Alias of this, set first in createScene so that the create methods and the helper classes
	 * can register touch areas through it.
	 */
	NewUserScene self;

	/**
	 * This initializer reads GameAssets.game.context, so the context must exist before the
	 * scene is constructed. It is indexed by alien tag 0 or 1.
	 */
	public final String[] defaultAlienNames = { GameAssets.game.context.getString(R.string.alien_default1),
			GameAssets.game.context.getString(R.string.alien_default2) };

	/**
	 * ConfirmButton saves the finished profile through this store and keeps the id it returns.
	 */
	SaveGameStore profileStore;

	@Override
	public void createScene() {

		// Must come first, because createHeader, createNamePanel and createAliens call
		// self.registerTouchArea.
		self = this;
		profileStore = new SaveGameStore(GameAssets.game);

		// Initialised here so that ConfirmButton can later read the play count and save the
		// session.
		GameDataStore.getInstance().init(GameAssets.game.context);

		// The layers must exist before createAliens, which sets the x position of alienLayer.
		userLayer = new Entity();
		alienLayer = new Entity();
		alienSprites = new Entity();
		alienNameLayer = new Entity();
		userPanel = new Entity();
		titleLayer = new Entity();

		// The per-visit flags start cleared each time the scene is built.
		selectedAlienIndex = 1;
		confirmed = false;
		alienChosen = false;
		dirty = false;
		paused = false;

		// These build the children attached below, so they must run before the attach calls.
		createHeader();
		createNamePanel();
		createAliens();

		// Attached first, so it is drawn behind everything else. The shared background root can have
		// only one parent, so it is taken from the scene that held it before.
		if (ScrollingBackground.getInstance().getRoot().hasParent()) {
			ScrollingBackground.getInstance().getRoot().detachSelf();
		}
		attachChild(ScrollingBackground.getInstance().getRoot());

		// Every card element shares the userPanel parent, so one MoveByModifier slides the whole
		// card.
		userPanel.attachChild(nameField);
		userPanel.attachChild(profileLabel);
		userPanel.attachChild(nameLabel);
		userPanel.attachChild(nameInput);
		userPanel.attachChild(categoryLabel);
		userPanel.attachChild(categoryValue);
		userPanel.attachChild(checkMark);

		userLayer.attachChild(userPanel);

		// The alien buttons go under alienSprites so that they can be hidden together once one is
		// picked.
		for (int i = 0; i < 2; i++) {

			alienSprites.attachChild(alienButtons[i]);

		}

		alienNameLayer.attachChild(alienNameText);

		alienLayer.attachChild(alienSprites);
		alienLayer.attachChild(alienNameLayer);

		titleLayer.attachChild(titleText);
		titleLayer.attachChild(subtitleText);
		titleLayer.attachChild(backButton);
		titleLayer.attachChild(confirmButton);

		// Attach order sets draw order: the title layer comes last of the three, so the header and
		// buttons sit over both panels.
		attachChild(userLayer);
		attachChild(alienLayer);
		attachChild(titleLayer);

		{

			// The keyboard starts out typing into nameInput, and ConfirmMoveModifier later
			// retargets it to alienNameText.
			Keyboard.getInstance().bind(this, nameInput);

			// The keyboard root is detached from any earlier parent and then attached last, so it
			// draws over all layers.
			if (Keyboard.createRoot().hasParent()) {

				Keyboard.createRoot().detachSelf();

			}

			attachChild(Keyboard.createRoot());

			onEnter();

			// Binding keeps move and up events going to the area that received the down, even if
			// the finger slides off it.
			this.setTouchAreaBindingOnActionDownEnabled(true);
			this.setTouchAreaBindingOnActionMoveEnabled(true);
			this.setOnSceneTouchListener(self);
		}

		GameAssets.getInstance().setSceneMusic(this.getSceneType());
	}

	public void onEnter() {

	}

	@Override
	public void resume() {

	}

	public void createHeader() {

		// Title at y 520 and subtitle at y 450, both centred. Each Text has room for 40
		// characters, a limit that later setText calls must respect.
		titleText = new Text(screenWidth * 0.50f, 520, GameAssets.titleFont,
				GameAssets.game.context.getString(R.string.nuevo_usuario_usuario), 40, vertexBufferManager);
		subtitleText = new Text(screenWidth * 0.50f, 450, GameAssets.titleFont,
				GameAssets.game.context.getString(R.string.nuevo_usuario_usuario_sub), 40, vertexBufferManager);

		subtitleText.setScale(0.7f);

		// Both corner buttons sit 47.5 px in from the screen edges, confirm on the right and back
		// on the left.
		confirmButton = new ConfirmButton(this, screenWidth - 47.50f, 47.5f,
				GameAssets.icono_confirmar.getRegion(), vertexBufferManager);
		backButton = new BackButton(this, 47.5f, 47.5f, GameAssets.icono_atras.getRegion(),
				vertexBufferManager);

		self.registerTouchArea(backButton);
		self.registerTouchArea(confirmButton);

	}

	public void createNamePanel() {

		// Every card element is placed relative to this field. With it at (w/2, 220), the stamp
		// lands at (w/2 - 120, 250), the name label at y 280, the name input at 235, the category
		// label at 175 and its value at 130.
		nameField = new NameFieldSprite(this, screenWidth * 0.50f, 220,
				GameAssets.carnet.getRegion(), vertexBufferManager);

		checkMark = new Sprite(nameField.getX() - 120, nameField.getY() + 30,
				GameAssets.stampApproved.getRegion(), vertexBufferManager);

		checkMark.setScale(0.75f);
		checkMark.setRotation(-25);

		checkMark.setVisible(false);

		profileLabel = new Text(nameField.getX(), nameField.getY() + 120, GameAssets.bodyFont,
				GameAssets.game.context.getString(R.string.nuevo_usuario_ficha), 40, vertexBufferManager);

		nameLabel = new Text(nameField.getX() + 92, nameField.getY() + 60, GameAssets.grayFont,
				GameAssets.game.context.getString(R.string.nuevo_usuario_nombre), 40, vertexBufferManager);

		nameInput = new Text(nameLabel.getX(), nameLabel.getY() - 45, GameAssets.bodyFont, "", 40,
				vertexBufferManager);

		categoryLabel = new Text(nameLabel.getX(), nameInput.getY() - 60, GameAssets.grayFont,
				GameAssets.game.context.getString(R.string.nuevo_usuario_categoria), 40, vertexBufferManager);

		categoryValue = new Text(nameLabel.getX(), categoryLabel.getY() - 45, GameAssets.bodyFont,
				GameAssets.game.context.getString(R.string.nuevo_usuario_categoria_value), 40,
				vertexBufferManager);

		self.registerTouchArea(nameField);

	}

	public void createAliens() {

		// Both loops are fixed at two aliens, which matches the two entries of defaultAlienNames.
		alienButtons = new AnimatedSprite[2];

		// el panel de aliens empieza fuera de pantalla a la derecha
		alienLayer.setX(1024);

		for (int i = 0; i < 2; i++) {

			// x = (i+1)*252+128 gives 380 and 632. Both lie inside alienLayer, which starts at x
			// 1024, so they begin off screen.
			alienButtons[i] = new AlienButton(this, (i + 1) * 252 + 128, 250,
					GameAssets.alienIdle[i].getRegion(), vertexBufferManager);
			alienButtons[i].setTag(i);

		}

		// Starts empty and is centred at y 60; AlienButton fills it with the default name when an
		// alien is picked.
		alienNameText = new Text(GameAssets.getInstance().screenWidth * 0.50f, 60, GameAssets.titleFont,
				"", 40, vertexBufferManager);

		for (int i = 0; i < 2; i++) {

			alienButtons[i].animate(GameAssets.delayedStartDurations);

			self.registerTouchArea(alienButtons[i]);

		}
	}

	/**
	 * Slides the three panels 1024 px: USUARIO moves them right and ALIEN moves them left. The
	 * titles are hidden and their text swapped here, and this method does not show them again.
	 */
	public void setMode(PlayerType newMode) {

		switch (newMode) {

		case USUARIO:

			// The stamp is hidden again when returning to name entry.
			checkMark.setVisible(false);

			titleText.setVisible(false);
			subtitleText.setVisible(false);

			titleText.setText(GameAssets.game.context.getString(R.string.nuevo_usuario_usuario));
			subtitleText.setText(GameAssets.game.context.getString(R.string.nuevo_usuario_usuario_sub));

			// The card returns from -1024 to 0, while the alien children move back by 1024 and so
			// sit at screen offset 1024, off to the right.
			userPanel.registerEntityModifier(new MoveByModifier(1f, 1024, 0));

			alienSprites.registerEntityModifier(new RevealPanelsMoveBy(self, 1f, 1024, 0));
			alienNameLayer.registerEntityModifier(new MoveByModifier(1f, 1024, 0));

			break;

		case ALIEN:

			titleText.setVisible(false);
			subtitleText.setVisible(false);

			titleText.setText(GameAssets.game.context.getString(R.string.nuevo_usuario_alien));
			subtitleText.setText(GameAssets.game.context.getString(R.string.nuevo_usuario_alien_sub));

			// Clears any earlier alien name and hides a previously chosen alien, so a new pick
			// starts blank.
			alienNameText.setText("");

			if (selectedAlienSprite != null) {

				selectedAlienSprite.setVisible(false);

			}

			// The name layer stays hidden until a pick, while the row of aliens is shown.
			alienNameLayer.setVisible(false);
			alienSprites.setVisible(true);

			// Example: the card moves from 0 to -1024, off to the left. alienSprites, at local 0
			// inside alienLayer at 1024, moves to -1024, so it shows at screen x 0 plus each
			// button's own position.
			userPanel.registerEntityModifier(new MoveByModifier(1f, -1024, 0));
			alienSprites.registerEntityModifier(new RevealPanelsMoveBy(self, 1f, -1024, 0));
			alienNameLayer.registerEntityModifier(new MoveByModifier(1f, -1024, 0));

			break;
		default:
			break;

		}

		// Assigned after the modifiers are queued, so handlers see the new mode at once even
		// though the slide takes one second.
		mode = newMode;

	}

	@Override
	public void pause() {

	}

	@Override
	public void onBackKeyPressed() {

		// While confirmed is true, the whole back action is ignored.
		if (!confirmed) {

			GameAssets.closeSound.play();

			// An open keyboard is closed first; only a later back press leaves the scene or
			// changes step.
			if (Keyboard.getInstance().isShown()) {

				Keyboard.getInstance().hide();

			} else {

				if (mode == PlayerType.USUARIO) {

					// Leaving goes through the loading scene, with MENU stored as the scene to
					// continue to.
					SceneManager.nextSceneType = SceneType.MENU;

					SceneManager.getInstance().changeScene(SceneType.LOADING);

				} else if (mode == PlayerType.ALIEN) {

					alienChosen = false;
					
					// The typing target returns to the player's name before the panels slide back.
					Keyboard.getInstance().setInput(nameInput);

					setMode(PlayerType.USUARIO);

				}

			}

		}
	}

	@Override
	public SceneType getSceneType() {
		return SceneType.NUEVOUSUARIO;
	}

	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {

		// Scene-level touches are left unconsumed; all input goes through the registered touch
		// areas.
		return false;

	}

}
