package com.CyraNia.data;

import com.CyraNia.galexia.GameAssets;

public class AsteroidLevel
{
	public Word asteroid;
	public int syllablesPerLevel = 5;
	public String[] syllables = new String[syllablesPerLevel];
	public String hint;
	
	/**
	 * Reads the session's syllable and hint strings from string resources. Level is 1-based and
	 * takes a block of syllablesPerLevel consecutive syllables.
	 */
	public AsteroidLevel(int session, int level)
	{
		String suffix = "";
		// An ageGroup above zero selects the "_medianos" variants of both resources.
		if(GameAssets.gameRecord.ageGroup > 0) suffix = "_medianos"; 
		
		String sessionSyllables = GameAssets.game.activity.getString(GameAssets.game.activity.getResources().getIdentifier("sesion"+session+"_asteroides_silabas" + suffix, "string", GameAssets.game.activity.getPackageName()));
		String[] syllables = sessionSyllables.split(" "); //Convierte un unico string con todas las silabas separadas por espacio en un array que contiene cada la silaba
		
		for(int i=0; i < syllablesPerLevel; i++)
		{
			// Level 2 reads syllables 5 to 9. The resource must hold at least 5*level syllables,
			// or this throws.
			this.syllables[i] = syllables[(syllablesPerLevel*(level-1)) + i];
		}
		
		//En el array de palabras la primera palabra es la objetivo
		this.asteroid = new Word(this.syllables[0], GameAssets.minigameSounds[level-1]); 
		
		String sessionHints = GameAssets.game.activity.getString(GameAssets.game.activity.getResources().getIdentifier("sesion"+session+"_asteroides_pistas" + suffix, "string", GameAssets.game.activity.getPackageName()));
		String[] hints = sessionHints.split(","); //Convierte un unico string con todas las pistas separadas pos comas en un array que contiene cada la pista
		// Hints are comma separated, one per level, so level 3 takes the third hint.
		hint = hints[level-1];
	}
}
