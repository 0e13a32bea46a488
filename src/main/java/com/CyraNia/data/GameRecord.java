package com.CyraNia.data;

import java.util.Date;

public class GameRecord 
{
	public int mistakes = 0;
	public int hints = 0;
	public int seconds = 0;
	public int score = 0;
	/**
	 * Every constructor starts streak and stage at 1 and lastAnswer at -1.
	 */
	public int streak = 1;
	public int stage = 1;
	public int difficulty = 1;
	public int lastAnswer = -1;
	Date date;
	public String name = "Amigo";
	public String surname = "Lex Galactito";

	public GameRecord()
	{
		date = new Date();
	}

	public GameRecord(String name, String surname, int difficulty, int score)
	{
		this.name = name;
		this.surname = surname;
		this.difficulty = difficulty;
		this.score = score;
		this.lastAnswer = -1;
		this.mistakes = 0;
		this.hints = 0;
		this.seconds = 0;
		this.streak = 1;
		this.stage = 1;
		date = new Date();
	}

	/**
	 * hints always restarts at zero here. The other counters come from the caller.
	 */
	public GameRecord(int lastAnswer, int score, int stage, int streak, String name, String surname, int difficulty, int seconds, int mistakes)
	{
		this.name = name;
		this.surname = surname;
		this.difficulty = difficulty;
		this.score = score;
		this.seconds = seconds;
		this.stage = stage;
		this.streak = streak;
		this.lastAnswer = lastAnswer;
		this.mistakes = mistakes;
		this.hints = 0;
		date = new Date();
	}
	
	/**
	 * Refreshes the stored date on each call. java.sql.Date prints only the day, as yyyy-mm-dd.
	 */
	public String currentDate()
	{
		date = new Date();
		java.sql.Date date_ = new java.sql.Date(date.getTime());
		String currentDate = "" + date_.toString();
		return currentDate;
	}
}
