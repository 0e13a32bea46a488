/*
 * Lazily created singleton over a private SharedPreferences file that holds play counts, the sound
 * setting and per-session records. init must run before any save call because it creates the
 * editor, and later calls do nothing once preferences is set. The counts and settings live in
 * static fields, so every reference to the store shares them. Session data is written only while
 * GameAssets.gameMode is "P"; in other modes a save just commits the editor.
 */
package com.CyraNia.galexia;

import android.content.Context;
import android.content.SharedPreferences;

import com.CyraNia.data.SaveData;

public class GameDataStore
{
	private SharedPreferences preferences;
	private SharedPreferences.Editor editor;

    private static GameDataStore instance;
	
	private static int smallPlayCount;
	private static int mediumPlayCount;
	private static int largePlayCount;
	private static SaveData[] savedSessions;
	private static boolean soundEnabled;

    GameDataStore() {
    }

    public static synchronized GameDataStore getInstance() {
		if (instance == null){
			instance = new GameDataStore();
		}
		return instance;
	  }

    public synchronized void init(Context context)
    {
		if (preferences == null ){
		    preferences = context.getSharedPreferences("GALEXIA_DATA", Context.MODE_PRIVATE);
		    
		    editor = preferences.edit();
		    smallPlayCount = preferences.getInt("P_numPartidas", 0);
		    mediumPlayCount = preferences.getInt("M_numPartidas", 0);
		    largePlayCount = preferences.getInt("G_numPartidas", 0);
		    // Sized one past the stored small-mode count, so 3 recorded plays give a 4-slot array.
		    savedSessions = new SaveData[smallPlayCount + 1];
		    soundEnabled = preferences.getBoolean("_soundKey", true);
		}
               
    }
    
    /**
     * Returns the small-mode count in mode "P" and 0 in every other mode.
     */
    public synchronized int getPlayCount() {
    	if (GameAssets.gameMode.equals("P")) {
    		return smallPlayCount;
    	}
    	return 0;
    }
    
    public void saveSession(SaveData pSaveData) {
    	// The record is written under the current count before that count is incremented, so the
    	// next save uses a fresh key prefix.
    	saveSessionData(pSaveData);
    	if (GameAssets.gameMode.equals("P")) {
    		smallPlayCount++;
    		editor.putInt("P_numPartidas", smallPlayCount);
    	} 
    	editor.commit();
    
    }
    
	public void saveSessionData(SaveData pSaveData) {
		if (GameAssets.gameMode.equals("P")) {
			// Keys are the mode, the current count and a field name; with count 2 the id is stored
			// under "P2idPartida", giving each saved session its own set of keys.
			editor.putInt(GameAssets.gameMode + smallPlayCount + "idPartida", pSaveData.getId());
			editor.putInt(GameAssets.gameMode + smallPlayCount + "alienType", pSaveData.getSubsession());
			editor.putInt(GameAssets.gameMode + smallPlayCount + "actualSesion", pSaveData.getSession());
			editor.putString(GameAssets.gameMode + smallPlayCount + "alienName", pSaveData.getName());
			editor.putString(GameAssets.gameMode + smallPlayCount + "userName", pSaveData.getTitle());
		}
		editor.commit();
	}

	
	
}
