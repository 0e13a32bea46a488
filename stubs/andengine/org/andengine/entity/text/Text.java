// Stand-in for AndEngine (no rendering): only the members the game calls.
package org.andengine.entity.text;

import org.andengine.entity.Entity;
import org.andengine.opengl.font.IFont;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.adt.align.HorizontalAlign;

/**
 * Keeps the very CharSequence it is given. Its size is estimated from the font: width = longest
 * line's characters x 0.5 x font size, height = lines x line height (lines split on '\n').
 */
public class Text extends Entity {
	private static final float CHARACTER_WIDTH_FACTOR = 0.5f;

	protected final IFont mFont;
	protected CharSequence mText;

	public Text(final float pX, final float pY, final IFont pFont, final CharSequence pText, final int pCharactersMaximum, final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY);
		this.mFont = pFont;
		this.setText(pText);
	}

	public CharSequence getText() { return this.mText; }

	/** Stores pText itself (no copy) and recomputes the size; a text beyond the maximum is kept whole. */
	public void setText(final CharSequence pText) {
		this.mText = pText;
		int lines = 1;
		int longest = 0;
		int current = 0;
		for (int i = 0; i < pText.length(); i++) {
			if (pText.charAt(i) == '\n') {
				lines++;
				current = 0;
			} else {
				current++;
				longest = Math.max(longest, current);
			}
		}
		this.mWidth = longest * this.mFont.getSize() * CHARACTER_WIDTH_FACTOR;
		this.mHeight = lines * this.mFont.getLineHeight();
	}

	/** Nothing to keep: text is never drawn. */
	public void setHorizontalAlign(final HorizontalAlign pHorizontalAlign) {
	}
}
