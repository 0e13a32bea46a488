/*
 * Loads one session's reading texts from the app's string resources. It picks the "_medianos"
 * variants when gameRecord.ageGroup is above 0. Paragraphs, two questions, their answer options
 * and two solution indices are kept in public arrays for the reading scenes.
 */
package com.CyraNia.data;

import com.CyraNia.galexia.GameAssets;

public class SessionText {
	public String[] paragraphs;
	public int[] solutions;
	public String[] questions;
	public String[][] answers;
	
	public SessionText(int session){
		String difficulty = GameAssets.gameRecord.ageGroup > 0 ?
				"_medianos" : 
				"";

		// Resource names are built at run time, for example "sesion3_textos_medianos" for session
		// 3 and an age group above 0.
		String all = GameAssets.game.activity.getString(GameAssets.game.activity.getResources().getIdentifier(
				"sesion" + session + "_textos"+difficulty, "string",	GameAssets.game.activity.getPackageName()));
		// The whole text is stored as one string, with SIG_PARRAFO marking each paragraph break.
		paragraphs = all.split("SIG_PARRAFO");
		
		questions = new String[2];
		questions[0] =  GameAssets.game.activity.getString(GameAssets.game.activity.getResources().getIdentifier(
				"sesion" + session + "_textos_pregunta1"+difficulty, "string",	GameAssets.game.activity.getPackageName()));
		questions[1] =  GameAssets.game.activity.getString(GameAssets.game.activity.getResources().getIdentifier(
				"sesion" + session + "_textos_pregunta2" + difficulty, "string", GameAssets.game.activity.getPackageName()));

		answers = new String[2][3];
		for (int k = 0; k < 2; k++){
			// Each answer string is split on SIG_RESPUESTA. The resulting array replaces the
			// preset length of 3, so the count follows the resource.
			answers[k] = GameAssets.game.activity.getString(GameAssets.game.activity.getResources().getIdentifier(
					"sesion" + session + "_textos_respuestas"+(k+1)+difficulty, "string", GameAssets.game.activity.getPackageName())).split(
					"SIG_RESPUESTA");
		}

		// Only the first two space-separated tokens are parsed. For example, "2 0" gives solutions
		// {2, 0}, and fewer than two tokens throws.
		String[] solutionTokens = GameAssets.game.activity.getString(GameAssets.game.activity.getResources().getIdentifier(
				"sesion" + session + "_textos_soluciones_preguntas"+difficulty, "string", GameAssets.game.activity.getPackageName())).split(" ");
		solutions = new int[2];
		for (int k = 0; k < 2; k++){
			solutions[k] = Integer.parseInt(solutionTokens[k]);
		}
	}
}
