package com.CyraNia.galexia;

//zonas de pantalla
public enum ScreenZone {
	CENTRO,
	IZQUIERDA,
	DERECHA
}
