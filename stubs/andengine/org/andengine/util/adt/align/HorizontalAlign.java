// Stand-in for AndEngine (no rendering): only the members the game calls.
package org.andengine.util.adt.align;

public enum HorizontalAlign {
	LEFT, CENTER
}
