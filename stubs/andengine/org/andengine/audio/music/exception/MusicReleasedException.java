// Stand-in for AndEngine (no rendering): only the members the game calls.
package org.andengine.audio.music.exception;

/** Unchecked; the game catches it around music calls. The stand-in's Music is never released, so nothing throws it. */
public class MusicReleasedException extends RuntimeException {
	private static final long serialVersionUID = 1L;
}
