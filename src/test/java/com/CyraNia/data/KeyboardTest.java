/*
 * Robolectric tests that work the on-screen keyboard by tapping its key entities on a new player's
 * ID card. They check the input field and its preview after typing. The static type helper maps
 * each character to a key entity, so other tests can type through it too.
 */
package com.CyraNia.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.CyraNia.galexia.GameDriver;
import com.CyraNia.galexia.NewAdventureTest;

import org.andengine.entity.IEntity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The on-screen keyboard's rules, typed by touch on the new player's ID card. */
@RunWith(RobolectricTestRunner.class)
public class KeyboardTest {

	/** Touches the on-screen keys for the text: '\b' is backspace, '\n' is Enter. */
	public static void type(GameDriver d, String text) {
		Keyboard k = Keyboard.getInstance();
		for (char c : text.toCharArray()) {
			// Letters are lower-cased and looked up in the alphabet string, whose index is the
			// position in k.keys. A character missing from it gives index -1 and an array index
			// exception.
			IEntity key = c == ' ' ? k.spaceKey : c == '\b' ? k.backspaceKey : c == '\n' ? k.enterKey
					: k.keys["abcdefghijklmnñopqrstuvwxyzáéíóú".indexOf(Character.toLowerCase(c))];
			d.tap(key);
		}
	}

	@Test
	public void capitalsStartWordsAndSpacesAreSingle() {
		GameDriver d = GameDriver.toMenu();
		NewAdventureTest.openCard(d, NewAdventureTest.newUser(d, 2));
		Keyboard k = Keyboard.getInstance();
		assertTrue(k.isShown());
		// The leading space and the second of the two spaces are dropped, each word starts with a
		// capital, and the backspace removes the z. The result is the asserted text.
		type(d, " ñandú  ésaz\b");
		assertEquals("Ñandú Ésa", k.input.getText().toString());
		assertEquals("Ñandú Ésa", k.preview.getText().toString());
	}

	@Test
	public void nameStopsAtTwentyTwoAndEnterHides() {
		GameDriver d = GameDriver.toMenu();
		NewAdventureTest.openCard(d, NewAdventureTest.newUser(d, 2));
		Keyboard k = Keyboard.getInstance();
		// Twenty-seven characters are typed, but the text stops at 22: ten letters, one space and
		// eleven more.
		type(d, "abcdefghij klmnopqrstuvwxyz ");
		assertEquals("Abcdefghij Klmnopqrstu", k.input.getText().toString());
		type(d, "\n");
		assertTrue(k.isShown());
		// Enter does not hide the keyboard at once. After 600 ms of game time it is gone.
		d.idle(600);
		assertFalse(k.isShown());
	}
}
