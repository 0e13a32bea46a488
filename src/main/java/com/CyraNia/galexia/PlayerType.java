/*
 * Lists the two player kinds, USUARIO and ALIEN.
 */
package com.CyraNia.galexia;

public enum PlayerType {
	USUARIO,
	ALIEN
}
