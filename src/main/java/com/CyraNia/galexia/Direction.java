/*
 * Enumerates four screen directions: ARRIBA, ABAJO, DERECHA and IZQUIERDA.
 */
package com.CyraNia.galexia;

public enum Direction {
	 ARRIBA,
	 ABAJO,
	 DERECHA,
	 IZQUIERDA
}
