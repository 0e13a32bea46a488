/*
 * Player profile with id, names, session, subsession and score, plus two display strings built
 * from them.
 */
package com.CyraNia.data;

import com.CyraNia.galexia.R;
import com.CyraNia.galexia.GameAssets;

public class Player 
{
	public int id;
	public String name;
	public String alienName;
	public int session = 1;
	public int score;
	public int subsession;

	public Player()
	{
		this.name = "Amigo";
		this.alienName = "Lex Galactito";
	}

	public Player(int id, String name, String alienName, int session, int score, int subsession) 
	{
		this.id = id;
		this.name = name;
		this.alienName = alienName;
		this.session = session;
		this.score = score;
		this.subsession = subsession;
	}
	
	public String fullName()
	{
		// Example: the default constructor gives "Amigo y Lex Galactito".
		return this.name + " y " + this.alienName;
	}
	
	public String pointsText()
	{
		// Puts the localized points label before the score, separated by one space.
		return GameAssets.game.activity.getString(R.string.puntos) + " " + score;
	}
}
