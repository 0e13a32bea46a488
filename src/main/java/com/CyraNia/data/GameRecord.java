/*
 * Holds one player's saved progress: names, alien choice, age group, reading level, stage,
 * subsession, score and seed, plus the moment the record was made or last asked for its date.
 */
package com.CyraNia.data;

import java.util.Date;

public class GameRecord 
{
	public int score = 0;
	public int seed = 0;
	public int readingLevel = 0;
	public int ageGroup = 0;
	/**
	 * Every constructor starts subsession and stage at 1 and id at -1.
	 */
	public int subsession = 1;
	public int stage = 1;
	public int alien = 1;
	public int id = -1;
	Date date;
	public String name = "Amigo";
	public String alienName = "Lex Galactito";

	/**
	 * Keeps every field default, so the record has id -1, zero counters and the placeholder names.
	 */
	public GameRecord()
	{
		date = new Date();
	}

	public GameRecord(String name, String alienName, int alien, int ageGroup)
	{
		this.name = name;
		this.alienName = alienName;
		this.alien = alien;
		this.ageGroup = ageGroup;
		this.id = -1;
		this.score = 0;
		this.seed = 0;
		this.readingLevel = 0;
		this.subsession = 1;
		this.stage = 1;
		date = new Date();
	}

	/**
	 * seed always restarts at zero here. The other counters come from the caller.
	 */
	public GameRecord(int id, int ageGroup, int stage, int subsession, String name, String alienName, int alien, int readingLevel, int score)
	{
		this.name = name;
		this.alienName = alienName;
		this.alien = alien;
		this.ageGroup = ageGroup;
		this.readingLevel = readingLevel;
		this.stage = stage;
		this.subsession = subsession;
		this.id = id;
		this.score = score;
		this.seed = 0;
		date = new Date();
	}
	
	/**
	 * Refreshes date to now and returns only its day part, in the year-month-day form that
	 * java.sql.Date prints.
	 */
	public String currentDate()
	{
		date = new Date();
		return new java.sql.Date(date.getTime()).toString();
	}
}
