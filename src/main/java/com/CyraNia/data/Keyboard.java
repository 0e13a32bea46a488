/*
 * Singleton on-screen keyboard for the Spanish alphabet that types into a Text the caller binds. A
 * scene calls bind or bindWithLayout, then createRoot to build the entity tree once, and then show
 * slides the panel up and hide slides it away. Key sprites call typeChar or edit input directly,
 * and each edit copies input into preview. Layout options must be set before createRoot because
 * buildKeys reads them, and the key sprites and their modifiers reach back into this class's
 * package-private fields.
 */
package com.CyraNia.data;

import com.CyraNia.galexia.GameAssets;
import com.CyraNia.scene.BaseScene;
import org.andengine.entity.Entity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.FadeInModifier;
import org.andengine.entity.modifier.FadeOutModifier;
import org.andengine.entity.modifier.MoveByModifier;
import org.andengine.entity.primitive.DrawMode;
import org.andengine.entity.primitive.Mesh;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.util.adt.color.Color;

public class Keyboard
{
	/**
	 * Static, so every use shares one entity tree; HideBoardModifier hides it directly.
	 */
	static Entity root;
	public BaseScene scene;
	static Keyboard instance;
	// Escena para la que se construyó root
	BaseScene rootScene;

	Mesh background;
	/**
	 * Holds the key frame, keys and icons, and is the only part that slides by 300 in show and
	 * hide; background, entry frame, preview and hint stay in place.
	 */
	static Entity panel;
	Sprite[] keys;
	Sprite enterKey;
	Sprite backspaceKey;
	Sprite spaceKey;
	Sprite lowercaseIcon;
	Sprite uppercaseIcon;
	Sprite alternateIcon;
	Sprite keyboardFrame;
	Sprite enterFrame;
	Text input;
	Text preview;
	Text hintText;
	/**
	 * One key per character of the 32-letter string in typeChar, laid out as 8 columns by 4 rows.
	 */
	final int keyCount = 32;
	/**
	 * typeChar stops appending at this length; bind resets it to 22.
	 */
	private int maxLength = 22;
	boolean flag = false;
	boolean hintPending = false;
	boolean compactLayout = false;
	boolean lowercaseOnly = false;
	boolean finished = false;
	/**
	 * Seconds a pressed key stays grey before its modifier restores white.
	 */
	float pressDelay = 0.2f;
	/**
	 * Opacity the background fades to in show and from in hide.
	 */
	private float alpha = 0.7f;
	private float textScale = 1.1f;

	Keyboard()
	{
	}

	public static Keyboard getInstance()
	{
		if(instance == null) instance = new Keyboard();
		return instance;
	}

	/**
	 * Resets every layout option to its default. bindWithLayout instead keeps lowercaseOnly and
	 * textScale as they were.
	 */
	public void bind(final BaseScene scene, final Text input)
	{
		this.scene = scene;
		this.input = input;
		this.alpha = 0.7f;
		this.maxLength = 22;
		this.lowercaseOnly = false;
		this.compactLayout = false;
		this.textScale = 1.1f;
	}

	/**
	 * Sets compactLayout, which leaves out the last five keys of the bottom row in buildKeys and
	 * makes enter set finished instead of hiding.
	 */
	public void bindWithLayout(final BaseScene scene, final Text input, float alpha, int maxLength)
	{
		this.scene = scene;
		this.input = input;
		this.alpha = alpha;
		this.maxLength = maxLength;
		this.compactLayout = true;
	}

	public void setInput(final Text input)
	{
		this.input = input;
		// preview exists only after createRoot has built the keys, so this must come later.
		this.preview.setText(input.getText());
	}

	public void setPreview(final String text)
	{
		preview.setText(text);
	}

	public static Entity createRoot()
	{
		// Built once for each bound scene: the later calls of that scene get the same root, with
		// its keys registered only once.
		if(root != null && getInstance().rootScene == getInstance().scene) return root;
		// rootScene is recorded first so that a repeat call for the same scene returns early.
		getInstance().rootScene = getInstance().scene;
		// root must exist before both build steps, since each attaches to it.
		root = new Entity();
		getInstance().buildBackground();
		getInstance().buildKeys();
		root.setVisible(false);
		panel.setY(-300); //El panel empieza oculto bajo la pantalla
		return root;
	}

	public boolean isShown()
	{
		// Stays true while a hide slide runs, because root is hidden only when HideBoardModifier
		// ends; show does nothing in that time.
		return root.isVisible();
	}

	public void show()
	{
		if(!instance.isShown())
		{
			// Empty input or a trailing space shows uppercaseIcon. Any other last character shows
			// lowercaseIcon.
			if(input.getText().length() == 0) this.showUppercaseIcon();
			else 
			{
				String lastChar = String.valueOf(input.getText().charAt(input.getText().length()-1));
				if(lastChar.equals(" ")) this.showUppercaseIcon();
				else this.showLowercaseIcon();
			}
			// The hint stays hidden until HintFadeInModifier reveals it at the end of the fade.
			hintText.setVisible(false);
			root.setVisible(true);
			panel.setY(-300); //Posicion inicial antes de subir el panel
			background.setVisible(true);
			// Fades from transparent to alpha over the same 0.7 s as the panel's 300-unit rise
			// from -300 to 0.
			background.registerEntityModifier(new AlphaModifier(0.7f, 0, alpha));
			enterFrame.registerEntityModifier(new HintFadeInModifier(this, 0.7f));
			preview.registerEntityModifier(new FadeInModifier(0.7f));
			panel.registerEntityModifier(new MoveByModifier(0.7f, 0, 300));	
		}
	}

	public void hide()
	{
		hintText.setVisible(false);
		background.registerEntityModifier(new AlphaModifier(0.4f, alpha, 0));		
		enterFrame.registerEntityModifier(new FadeOutModifier(0.4f));	
		preview.registerEntityModifier(new FadeOutModifier(0.4f));	
		// Panel moves back down to -300 in 0.4 s, and only then is root hidden.
		panel.registerEntityModifier(new HideBoardModifier(this, 0.4f, 0, -300));
	}

	/* Background */
	public void buildBackground()
	{
		// Full-screen quad centred on the screen, drawn as a 4-vertex triangle strip.
		this.background = new Mesh(GameAssets.getInstance().screenWidth/2f, GameAssets.getInstance().screenHeight/2f, GameAssets.getInstance().getRectangleVertices(GameAssets.getInstance().screenWidth, GameAssets.getInstance().screenHeight), 4, DrawMode.TRIANGLE_STRIP, GameAssets.engine.getVertexBufferObjectManager());
		background.setColor(Color.BLACK);
		background.setAlpha(alpha);
		root.attachChild(background);
	}
	/* Teclas */
	public void buildKeys()
	{
		panel = new Entity();
		this.keys = new Sprite[keyCount];

		this.enterFrame = new Sprite(GameAssets.getInstance().screenWidth/2f, 450, GameAssets.teclado_cuadro_texto.getRegion(), GameAssets.engine.getVertexBufferObjectManager());
		this.preview = new Text(enterFrame.getX(), enterFrame.getY(), GameAssets.bodyFont, "", 40, GameAssets.engine.getVertexBufferObjectManager());
		this.preview.setScale(textScale);
		root.attachChild(enterFrame);
		root.attachChild(preview);

		// Sits 95 units lower than the entry frame.
		this.hintText = new Text(enterFrame.getX(), enterFrame.getY()-95, GameAssets.grayFont, "", 40, GameAssets.engine.getVertexBufferObjectManager());
		this.hintText.setScale(0.9f);
		root.attachChild(hintText);

		this.keyboardFrame = new Sprite(GameAssets.getInstance().screenWidth/2f, 151, GameAssets.teclado_base.getRegion(), GameAssets.engine.getVertexBufferObjectManager());
		panel.attachChild(keyboardFrame);

		// Key row*8+col sits 83 units right per column from 63 past the frame's left edge, and 69
		// lower per row from 49 under its top edge, so row 0 is the top row; for example, tag 14
		// is column 6 of row 1.
		for(int col=0; col<8; col++)
		{
			for(int row=0; row<4; row++)
			{
				this.keys[row * 8 + col] = new KeySprite(this, col*83 + (keyboardFrame.getX() - (keyboardFrame.getWidth()/2) + 63), keyboardFrame.getY() + (keyboardFrame.getHeight() / 2) - 49 - (row * 69), GameAssets.teclado_letra.getRegion(), GameAssets.engine.getVertexBufferObjectManager());
				this.keys[row * 8 + col].setTag(row * 8 + col);

				// In compact layout, tags 27 to 31, the accented vowels, are built and tagged but
				// neither registered nor attached, so they never show or take touches.
				if (compactLayout && row == 3 && col > 2) { continue; }

				/* >> Registramos cada tecla << */
				scene.registerTouchArea(keys[row * 8 + col]);
				panel.attachChild(keys[row * 8 + col]);
			}
		}

		// Backspace sits right of the grid at the top row's height; space is 106 lower, and enter
		// is 84 below space.
		this.backspaceKey = new BackspaceSprite(this, 849, keys[0].getY(), GameAssets.teclado_borrar.getRegion(), GameAssets.engine.getVertexBufferObjectManager());
		this.spaceKey = new SpaceSprite(this, backspaceKey.getX(), backspaceKey.getY()-106, GameAssets.teclado_espacio.getRegion(), GameAssets.engine.getVertexBufferObjectManager());
		this.enterKey = new EnterSprite(this, backspaceKey.getX(), spaceKey.getY()-84, GameAssets.teclado_confirmar.getRegion(), GameAssets.engine.getVertexBufferObjectManager());
		panel.attachChild(backspaceKey);
		panel.attachChild(spaceKey);
		panel.attachChild(enterKey);

		this.uppercaseIcon = new Sprite(515, 145, GameAssets.teclado_espanol.getRegion(), GameAssets.engine.getVertexBufferObjectManager());
		this.lowercaseIcon = new Sprite(515, 145, GameAssets.teclado_espanol_min.getRegion(), GameAssets.engine.getVertexBufferObjectManager());
		this.alternateIcon = new Sprite(515, 145, GameAssets.teclado_espanol_min_sin_acentos.getRegion(), GameAssets.engine.getVertexBufferObjectManager());
		// Only one icon starts visible: uppercaseIcon normally, or alternateIcon if lowercaseOnly is
		// set before buildKeys.
		if(lowercaseOnly) uppercaseIcon.setVisible(false);
		else alternateIcon.setVisible(false);
		lowercaseIcon.setVisible(false);
		panel.attachChild(uppercaseIcon);
		panel.attachChild(lowercaseIcon);
		panel.attachChild(alternateIcon);

		root.attachChild(panel);


		scene.registerTouchArea(backspaceKey);
		scene.registerTouchArea(enterKey);
		scene.registerTouchArea(spaceKey);
	}

	/* Logica de registro de palabara */
	public void typeChar(int tag)
	{
		// tag indexes the 32-letter string, so tag 14 gives 'ñ' and tag 27 gives 'á'.
		int length = input.getText().length();

		if(length == 0)
		{
			// With lowercaseOnly false, the first letter is upper-cased. So is a letter typed after a
			// space.
			if(lowercaseOnly) input.setText(String.valueOf("abcdefghijklmnñopqrstuvwxyzáéíóú".charAt(tag)));
			else input.setText(String.valueOf("abcdefghijklmnñopqrstuvwxyzáéíóú".charAt(tag)).toUpperCase());
		}
		else if (length < maxLength)
		{
			// Below maxLength the letter is appended and upper-cased after a space, even when
			// lowercaseOnly is set. At maxLength or more nothing is added, but the hint, icon and
			// preview steps below still run.
			CharSequence text = input.getText();
			if (String.valueOf(text.charAt(length - 1)).equals(" "))
			{
				input.setText(input.getText() + String.valueOf("abcdefghijklmnñopqrstuvwxyzáéíóú".charAt(tag)).toUpperCase());
			}
			else input.setText(input.getText() + String.valueOf("abcdefghijklmnñopqrstuvwxyzáéíóú".charAt(tag)));
		}

		if (hintText.isVisible()) hintText.setVisible(false);

		// After any letter the next one is lowercase, so the lowercase or alternate icon shows.
		showLowercaseIcon();
		preview.setText(input.getText());
	}

	final void showUppercaseIcon()
	{
		// With lowercaseOnly set, the icons are left unchanged.
		if(!lowercaseOnly)
		{
			lowercaseIcon.setVisible(false);
			uppercaseIcon.setVisible(true);	
		}
	}

	final void showLowercaseIcon()
	{
		// The other of lowercaseIcon and alternateIcon is left as it was.
		uppercaseIcon.setVisible(false);
		// lowercaseOnly swaps in alternateIcon instead of lowercaseIcon.
		if(lowercaseOnly)
		{
			alternateIcon.setVisible(true);
		}
		else
		{
			lowercaseIcon.setVisible(true);
		}	
	}

	public void placePanel(float scaleX, float scaleY, float x, float y)
	{
		enterFrame.setScale(scaleX, scaleY);
		enterFrame.setPosition(x, y);
		preview.setPosition(x, y);		
		// Preview scale follows scaleY: scaleY 0.5 gives 1.3.
		preview.setScale(0.8f + scaleY);
	}

	public void setPanelVisible(boolean visible)
	{
		enterFrame.setVisible(visible);
		preview.setVisible(visible);
	}

	/**
	 * @param lowercaseOnly The lowercaseOnly to set
	 */
	public void setLowercaseOnly(boolean lowercaseOnly) {
		// bind resets this to false, so for buildKeys to pick the starting icon it must be set
		// after bind and before createRoot.
		this.lowercaseOnly = lowercaseOnly;
	}

	/**
	 * @return The finished
	 */
	public boolean isFinished() {
		// Set by EnterModifier in compact layout and cleared by clearInput.
		return finished;
	}

	public void clearInput() 
	{
		// Only the input is cleared; in compact layout, enter has already emptied the preview.
		input.setText("");
		this.finished = false;
	}

	public void setHint(String text)
	{
		hintText.setText(text);
		// hintPending turns on the hint handling in HintFadeInModifier and BackspaceSprite.
		hintPending = true;
	}
}
