/*
 * Wraps one AndEngine Music streamed from an asset through the engine's music manager. If loading
 * throws IOException, the field stays null and every method turns into a no-op, with isPlaying
 * reporting false. play and pause first check the current playing state, so repeated calls neither
 * restart nor pause twice.
 */
package com.CyraNia.media;

import android.content.Context;
import android.util.Log;

import java.io.IOException;

import org.andengine.audio.music.Music;
import org.andengine.audio.music.MusicFactory;
import org.andengine.audio.music.exception.MusicReleasedException;
import org.andengine.engine.Engine;

/**
 * Clase que representa el caso especial de un audio que se reproduce
 * haciendo streaming, en vez de cargarse al completo en memoria, como
 * sucede con los sonidos
 */
public class MusicPlayer 
{
	private String assetPath = "";
	private Music music;
	
	public MusicPlayer(Context _context, final Engine _engine, final String _assetPath)
	{
		this.assetPath = _assetPath;
		try
		{
			this.music = MusicFactory.createMusicFromAsset(_engine.getMusicManager(), _context, this.assetPath);
		}
		catch(IOException _io)
		{
			// Null marks a failed load, and each method below checks for it before touching the
			// music.
			this.music = null;
			_io.printStackTrace();
		}
	}
	
	public void play()
	{
		// A track that is already playing is left alone rather than restarted.
		if(this.music != null && !this.music.isPlaying())
			this.music.play();
	}
	
	public void pause()
	{
		if(this.music != null && this.music.isPlaying())
			this.music.pause();
	}
	public void setVolume(float volume)
	{
		if(this.music != null)
			this.music.setVolume(volume);
	}
	
	public void setLooping(boolean loop)
	{
		if(this.music != null)
			this.music.setLooping(loop);
	}
	
	public void seekTo(int value)
	{
		if(this.music != null)
			this.music.seekTo(value);
	}
	
	public boolean isPlaying()
	{
		try{
			if(this.music != null)
				return this.music.isPlaying();
		}catch(MusicReleasedException mre){
			Log.d("music", "music exception");
		}

		return false;
	}
}
