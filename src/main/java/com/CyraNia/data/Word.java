package com.CyraNia.data;

/**
 * A text paired with its sound; the sound is null for words added by WordBank.append.
 */
public class Word {
	private String text;
	private com.CyraNia.media.SoundPlayer item;
	
	public Word(String text, com.CyraNia.media.SoundPlayer item){
		this.text = text;
		this.item = item;
	}
	
	public String getText(){
		return this.text;
	}
	
	public void setText(String text){
		this.text = text;
	}
	
	public com.CyraNia.media.SoundPlayer getAudio(){
		return this.item;
	}
}
