/*
 * Builds a fixed list of 22 syllables (type 0) or words (type 1) for a session from string
 * resources, each paired with the matching GameAssets sound. The list can be shuffled, and append
 * adds blank entries that fillBlanks later overwrites.
 */
package com.CyraNia.data;

import com.CyraNia.galexia.GameAssets;

import java.util.Random;

public class WordBank {
	public int chunk;
	public int size;
	public Word[] words;
	
	public WordBank(int session, int type){
		size = 22;
		chunk = 4;
		words = new Word[size];
		String difficulty = GameAssets.gameRecord.ageGroup > 0 ?
				"_medianos" : 
				"";

		String all = "";
		// A type other than 0 or 1 leaves every entry of words null.
		if (type == 0) {
			all = GameAssets.game.activity.getString(GameAssets.game.activity.getResources().getIdentifier(
					"sesion" + session + "_silabas"+difficulty, "string",	GameAssets.game.activity.getPackageName()));
		}else if (type == 1){
			all = GameAssets.game.activity.getString(GameAssets.game.activity.getResources().getIdentifier(
					"sesion" + session + "_palabras"+difficulty, "string",	GameAssets.game.activity.getPackageName()));
		}
		
		// The resource needs at least 22 space-separated tokens, and the sound arrays at least 22
		// entries.
		String[] wordList = all.split(" ");
		
		if (type == 0){
			for(int i = 0; i< size; i++){
				words[i] = new Word(wordList[i], GameAssets.syllableSounds[i]);
			}
		}
		else if (type == 1){
			for(int i = 0; i< size; i++){
				words[i] = new Word(wordList[i], GameAssets.wordSounds[i]);
			}
		}
	}
	
	/**
	 * Makes 50 random swaps. When both indices match, the second is moved on by one and wrapped,
	 * for example 21 and 21 give 22, then 0.
	 */
	public void shuffle(){
		int count = 50;
		while(count > 0){
			int first = new Random().nextInt(size);
			int second = new Random().nextInt(size);
			
			if(first==second)second++;
			second %= size;
			
			Word tmp = words[first];
			words[first] = words[second];
			words[second] = tmp;
			
			count--;
		}
	}
	
	public void append(String newWord){
		// Grows the array by chunk (4) entries, all new Words holding the same newWord String with
		// no sound.
		Word[] newArray = new Word[size + chunk];
		for (int i = 0; i <  size; i++){
			newArray[i] = words[i];
		}
		for (int i = size; i <  size + chunk; i++){
			newArray[i] = new Word(newWord, null);
		}

		words = newArray;
		size += chunk;
		// The appended entries are the blanks that fillBlanks replaces later
		GameAssets.blankText = newWord;
	}
	
	public void fillBlanks(String newWord){
		int i=0;
		int j=0;
		
		while(j<4){
			// The == test compares references, so only entries holding the very String object
			// stored in blankText match, as append leaves them. The loop expects at least four
			// such entries and stops after the fourth.
			if(words[i].getText() == GameAssets.blankText){
				words[i].setText(newWord);
				j++;
			}
			i++;
		}
	}
}
