/*
 * Loads one AndEngine Sound from an asset and plays it either at once or, after setDelay, later on
 * the main looper. After a failed load or release the field is null, so play and setVolume do
 * nothing.
 */
package com.CyraNia.media;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import org.andengine.audio.sound.Sound;
import org.andengine.audio.sound.SoundFactory;
import org.andengine.engine.Engine;

/**
 * Clase utilizada para lanzar sonidos pequeños que se cargan completamente
 * en memoria RAM
 */
public class SoundPlayer
{
	private String assetPath;
	private Sound sound;
	private float delay;
	
	public SoundPlayer(final Context _context, final Engine _engine, final String _assetPath)
	{
		this.assetPath = _assetPath;
		
		try
		{
			this.sound = SoundFactory.createSoundFromAsset(_engine.getSoundManager(), _context, this.assetPath);
		}
		catch(IOException _io)
		{
			this.sound = null;
			_io.printStackTrace();
		}
	}
	
	/**
	 * Seconds that each later play() waits before the sound starts (0: at once).
	 */
	public void setDelay(final float _delay)
	{
		this.delay = _delay;
	}
	
	public void play()
	{
		if(this.sound != null && this.delay > 0)
		{
			// The posted runnable keeps its own reference, so release nulling the field cannot
			// cancel a pending play; the isReleased check skips it instead.
			final Sound delayedSound = this.sound;
			// The delay in seconds becomes milliseconds, e.g. 1.5 gives 1500, and the cast drops
			// any fraction of a millisecond.
			new Handler(Looper.getMainLooper()).postDelayed(new Runnable()
			{
				@Override
				public void run()
				{
					if(!delayedSound.isReleased())
						delayedSound.play();
				}
			}, (long) (this.delay * 1000));
			// Without this return, a delayed sound would also play immediately below.
			return;
		}
		if(this.sound != null)
			this.sound.play();
	}
	
	public void setVolume(final float _volume)
	{
		if(this.sound != null)
			this.sound.setVolume(_volume);
	}
	
	public void release()
	{
		if(this.sound != null && !this.sound.isReleased())
		{
			this.sound.stop();
			this.sound.release();
			// Nulling makes later play, setVolume and release calls no-ops.
			this.sound = null;
		}
	}
}
