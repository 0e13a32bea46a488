/*
 * Pairs a displayed text with the SoundPlayer that voices it. Only the text can change after
 * construction.
 */
package com.CyraNia.data;

import com.CyraNia.media.SoundPlayer;

public class Word {
	private String text;
	private SoundPlayer audio;
	
	public Word(String text, SoundPlayer audio){
		this.text = text;
		this.audio = audio;
	}
	
	public String getText(){
		return this.text;
	}
	
	public void setText(String text){
		this.text = text;
	}
	
	public SoundPlayer getAudio(){
		return this.audio;
	}
}
