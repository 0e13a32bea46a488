package com.CyraNia.data;

import com.CyraNia.galexia.R;
import com.CyraNia.galexia.GameAssets;

public class Player 
{
	public int rank;
	public String name;
	public String surname;
	public int level = 1;
	public int points;
	public int attempts;

	public Player()
	{
		this.name = "Amigo";
		this.surname = "Lex Galactito";
	}

	public Player(int rank, String name, String surname, int level, int points, int attempts) 
	{
		this.rank = rank;
		this.name = name;
		this.surname = surname;
		this.level = level;
		this.points = points;
		this.attempts = attempts;
	}
	
	/**
	 * Joins the two names with " y ", e.g. "Amigo y Lex Galactito" for the default player.
	 */
	public String fullName()
	{
		return this.name + " y " + this.surname;
	}
	
	public String pointsText()
	{
		// Prefixes the localized points label, e.g. label + " 120".
		return GameAssets.game.activity.getString(R.string.puntos) + " " + points;
	}
}
