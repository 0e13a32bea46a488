package com.CyraNia.media;

/**
 * Clase que especifica el tamaño de la textura (en este caso, máximo)
 */
public enum TextureSize 
{
	/**
	 * Holders create their atlas only when given this constant.
	 */
	MAX
}
