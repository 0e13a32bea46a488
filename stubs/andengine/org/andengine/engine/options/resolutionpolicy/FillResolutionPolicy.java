// Stand-in for AndEngine (no rendering): only the members the game calls.
package org.andengine.engine.options.resolutionpolicy;

/** Fills the whole view: touch coordinates scale to the camera on each axis. */
public class FillResolutionPolicy implements IResolutionPolicy {
}
