/*
 * Lists six named ship states, from INICIO through QUIETO.
 */
package com.CyraNia.galexia;

public enum ShipState {
	INICIO,
	QUIETO_PIE,
	DESPEGAR,
	VOLANDO,
	GIRO,
	QUIETO
}
