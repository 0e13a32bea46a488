/*
 * Declares the eighteen story steps in order: three-part SILABAS, PALABRAS and TEXTOS groups,
 * separated by VIAJE legs and MINIJUEGO steps, ending with FIN.
 */
package com.CyraNia.galexia;

public enum StoryStep {
    SILABAS1,
    SILABAS2,
    SILABAS3,
    VIAJE1,
    PALABRAS1,
    PALABRAS2,
    PALABRAS3,
    VIAJE2,
    MINIJUEGO1,
    VIAJE3,
    MINIJUEGO2,
    VIAJE4,
    MINIJUEGO3,
    VIAJE5,
    TEXTOS1,
    TEXTOS2,
    TEXTOS3,
    FIN
}
