package com.CyraNia.galexia;

/** States of the menu scene. */
public enum SetupStep {
	/**
	 * The share, rate, profile and vote buttons react only in INICIAL.
	 */
	INICIAL, EDAD, EDAD_P, EDAD_M, EDAD_G, MANUAL, OPCIONES
}
