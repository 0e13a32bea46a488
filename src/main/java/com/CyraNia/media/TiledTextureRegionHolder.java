package com.CyraNia.media;

import android.content.Context;

import org.andengine.engine.Engine;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.buildable.builder.BlackPawnTextureAtlasBuilder;
import org.andengine.opengl.texture.atlas.buildable.builder.ITextureAtlasBuilder.TextureAtlasBuilderException;
import org.andengine.opengl.texture.bitmap.BitmapTextureFormat;
import org.andengine.opengl.texture.region.TiledTextureRegion;

/**
 * Clase que almacena los datos necesarios para cargar en memoria una textura del tipo Tiled,
 * y que se almacena en un Atlas de texturas.
 */
public class TiledTextureRegionHolder
{
	private BuildableBitmapTextureAtlas textureAtlas;
	private TiledTextureRegion tiledTextureRegion;
	
	/**
	 * Constructor de la clase.
	 * @param _engine Motor.
	 * @param _textureWidth Anchura del atlas de la textura
	 * @param _textureHeight Altura del atlas de la textura
	 * @param _size Tipo de escala de la textura.
	 * @param _context Contexto de la aplicación.
	 * @param _assetPath Ruta a la textura dentro de /assets/
	 * @param _columns Número de columnas de la textura
	 * @param _rows Número de filas de la textura
	 */
	
	public TiledTextureRegionHolder(final Engine _engine, final int _textureWidth, final int _textureHeight, final TextureSize _size, final Context _context, final String _assetPath, final int _columns, final int _rows)
	{
		// The atlas is created only for MAX, the sole TextureSize constant. RGBA_8888 keeps an
		// alpha channel at 32 bits per pixel.
		if(_size == TextureSize.MAX){
			this.textureAtlas = new BuildableBitmapTextureAtlas(_engine.getTextureManager(), _textureWidth, _textureHeight, BitmapTextureFormat.RGBA_8888, TextureOptions.BILINEAR);
		}
		// The image is cut into equal tiles: a 512 by 256 image with 4 columns and 2 rows gives
		// eight tiles of 128 by 128.
		this.tiledTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.textureAtlas, _context, _assetPath, _columns, _rows);
	}

	/**
	 * Obtiene la región de la textura.
	 * @return TiledTextureRegion de la textura cargada.
	 */
	public TiledTextureRegion getRegion()
	{
		return this.tiledTextureRegion;
	}
	
	/**
	 * Termina de cerrar y ajustar el <b>ITextureAtlas</b> de la textura y lo carga.
	 * Si la construcción falla, no se carga.
	 * @param _outputDimensions Espaciado del borde del atlas, espaciado entre regiones y relleno de cada región.
	 * @see ITextureAtlas
	 */
	public void buildAtlas(final int[] _outputDimensions)
	{
		try
		{
			// Needs at least three entries: {0, 1, 0} gives no border, one pixel between regions
			// and no padding.
			this.textureAtlas.build(new BlackPawnTextureAtlasBuilder(_outputDimensions[0], _outputDimensions[1], _outputDimensions[2]));
			// Loaded only after a successful build. A builder failure leaves the atlas unloaded
			// and prints its stack trace.
			this.textureAtlas.load();
		}
		catch(TextureAtlasBuilderException _tabe)
		{
			_tabe.printStackTrace();
		}
	}

	/**
	 * Vacía la <b>textura</b> de memoria y hardware.
	 */
	public void release()
	{
		// The region reference is cleared only when its texture is on hardware. The atlas below is
		// unloaded and dropped either way, so buildAtlas cannot follow release.
		if(this.tiledTextureRegion != null && this.tiledTextureRegion.getTexture().isLoadedToHardware())
		{
			this.tiledTextureRegion.getTexture().unload();
			this.tiledTextureRegion = null;
		}
		
		if(this.textureAtlas != null)
		{
			this.textureAtlas.unload();
			this.textureAtlas = null;
		}
	}
}
