// Stand-in for AndEngine (no rendering): only the members the game calls.
package org.andengine.entity.scene.background;

/**
 * AndEngine's IBackground declares colour and drawing methods; this stub declares none.
 */
public interface IBackground {
}
