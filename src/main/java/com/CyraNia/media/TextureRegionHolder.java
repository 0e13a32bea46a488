package com.CyraNia.media;

import android.content.Context;

import org.andengine.engine.Engine;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.buildable.builder.BlackPawnTextureAtlasBuilder;
import org.andengine.opengl.texture.atlas.buildable.builder.ITextureAtlasBuilder.TextureAtlasBuilderException;
import org.andengine.opengl.texture.bitmap.BitmapTextureFormat;
import org.andengine.opengl.texture.region.ITextureRegion;

/**
 * Clase que almacena los datos necesarios para cargar en memoria una textura,
 * y que se almacena en un Atlas de texturas.
 */
public class TextureRegionHolder 
{
	private BuildableBitmapTextureAtlas textureAtlas;
	private ITextureRegion textureRegion;

	/**
	 * Constructor de la clase.
	 * Permite crear una textura sencilla, que no sea Tiled, en función de los parámetros pasados.
	 * @param _engine Motor que carga la textura
	 * @param _textureWidth Anchura del atlas de la textura
	 * @param _textureHeight Altura del atlas de la textura
	 * @param _size Tamaño en escala
	 * @param _context Contexto de ejecución de la aplicación
	 * @param _assetPath Ruta donde se encuentra la imagen en /assets/
	 */
	public TextureRegionHolder(final Engine _engine, final int _textureWidth, final int _textureHeight, final TextureSize _size, final Context _context, final String _assetPath)
	{
		// The atlas is created only for MAX, the sole TextureSize constant. RGBA_8888 keeps an
		// alpha channel at 32 bits per pixel.
		if(_size == TextureSize.MAX)
		{
			this.textureAtlas = new BuildableBitmapTextureAtlas(_engine.getTextureManager(), _textureWidth, _textureHeight, BitmapTextureFormat.RGBA_8888, TextureOptions.BILINEAR);
		}
		// The region is only reserved in the atlas here; it gets its placement and reaches the GPU
		// only when buildAtlas runs.
		this.textureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.textureAtlas, _context, _assetPath);
	}
	
	/**
	 * Obtiene la región de la textura.
	 * @return TextureRegion de la textura cargada.
	 */
	public ITextureRegion getRegion()
	{
		return this.textureRegion;
	}
	
	/**
	 * Termina de cerrar y ajustar el <b>ITextureAtlas</b> de la textura y lo carga.
	 * Si la construcción falla, no se carga.
	 * @param _outputDimensions Espaciado del borde del atlas, espaciado entre regiones y relleno de cada región.
	 * @see ITextureAtlas
	 */
	public void buildAtlas(final int[] _outputDimensions)
	{
		try{
			// Needs at least three entries: {0, 1, 0} gives no border, one pixel between regions
			// and no padding.
			this.textureAtlas.build(new BlackPawnTextureAtlasBuilder(_outputDimensions[0], _outputDimensions[1], _outputDimensions[2]));
			// Loaded only after a successful build. A builder failure leaves the atlas unloaded
			// and prints its stack trace.
			this.textureAtlas.load();
		}catch(TextureAtlasBuilderException _tabe){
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
		if(this.textureRegion != null && this.textureRegion.getTexture().isLoadedToHardware())
		{
			this.textureRegion.getTexture().unload();
			this.textureRegion = null;
		}
		
		if(this.textureAtlas != null)
		{
			this.textureAtlas.unload();
			this.textureAtlas = null;
		}
	}
}
