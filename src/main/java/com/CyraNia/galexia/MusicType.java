/*
 * Enumeration of four music kinds, declared as plain constants with no fields or methods.
 */
package com.CyraNia.galexia;

/**
 * Four modes. Any switch over this enum should cover all of them.
 */
public enum MusicType {
    EXPLICACION,
    MINIJUEGO_ACTIVO,
    MINIJUEGO_TRANQUILO,
    VIAJE_NAVE
}
