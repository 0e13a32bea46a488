// Stand-in for AndEngine (no rendering): only the members the game calls.
package org.andengine.audio.music.exception;

/** Thrown by a Music used after release(); unchecked. */
public class MusicReleasedException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	public MusicReleasedException() {
		super("Music already released");
	}
}
