// Stand-in for AndEngine (no rendering): only the members the game calls.
package org.andengine.engine.camera.hud;

import org.andengine.entity.scene.Scene;

/** A scene shown over the camera; the game attaches nothing to it. */
public class HUD extends Scene {
}
