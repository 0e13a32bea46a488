/*
 * Opens or creates the save_games.db SQLite file at schema version 2. It creates the single
 * partidas table that SaveGameStore reads and writes, with one row per saved game.
 */
package com.CyraNia.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

class SaveDatabaseHelper extends SQLiteOpenHelper {

	SaveDatabaseHelper(Context context) {
		super(context, "save_games.db", null, 2);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE partidas ("
				+ "id INTEGER PRIMARY KEY," 
				+ "edad INTEGER,"
				+ "nombre_usuario TEXT,"
				+ "alien_escogido INTEGER,"
				+ "nombre_alien TEXT,"
				+ "sesion_actual INTEGER,"
				+ "subsesion INTEGER,"
				+ "puestos_lectura INTEGER,"
				+ "ultima_fecha DATE, "
				+ "otro INTEGER,"
				+ "puntuacion INTEGER "
				+ ");");
	}

	// se ejecutara solo cuando se sube de version
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// The upgrade commits an empty transaction. When the version number rises, the existing
		// schema and rows stay as they are.
		db.beginTransaction();
		try{
			db.setTransactionSuccessful();
		}
		finally {
			db.endTransaction();
		}
	}
}
