// Stand-in for AndEngine (no rendering): only the members the game calls.
package org.andengine.engine.options.resolutionpolicy;

/**
 * Empty here; AndEngine's interface declares onMeasure, which sizes the render surface.
 */
public interface IResolutionPolicy {
}
