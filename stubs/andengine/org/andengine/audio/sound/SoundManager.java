// Stand-in for AndEngine (no rendering): only the members the game calls.
package org.andengine.audio.sound;

/** Opaque token handed back by the engine; nothing is managed without rendering. */
public class SoundManager {
}
