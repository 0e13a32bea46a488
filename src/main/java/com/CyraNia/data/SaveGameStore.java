/*
 * Keeps saved games as rows of the partidas table through SaveDatabaseHelper. Each public method
 * gets the writable database, runs its statements inside one transaction and ends it in a finally
 * block. A path that returns before setTransactionSuccessful therefore commits nothing. saveGame
 * writes a GameRecord, getSavedGame reads one back by id, listGames returns Player summaries, and
 * the remaining methods update or delete rows by id or by age group.
 */
package com.CyraNia.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;

public class SaveGameStore {

	/**
	 * Every method gets its connection from this helper, which owns the schema.
	 */
	private SaveDatabaseHelper helper;

	public SaveGameStore(Context context) {
		helper = new SaveDatabaseHelper(context);
	}
	
	/**
	 * Saves by id. If a row has savedGameData.id, only its progress columns are updated and that
	 * id is returned, for example 5 when row 5 existed. Otherwise a full row is inserted and the
	 * id SQLite assigns is returned, or -1 when the insert fails.
	 */
	public int saveGame(GameRecord savedGameData){
		SQLiteDatabase db = helper.getWritableDatabase();
		long returnedId = -1;
		int resultId = 0;
		
		Log.d("","db_log entramos en save");
		db.beginTransaction();
		try{
			// comprobar si ya existia
			Cursor res = db.query("partidas", new String[]{"id"}, 
							  "id=?", new String[]{String.valueOf(savedGameData.id)}, 
							  null, null, null);
			// moveToFirst is false on an empty cursor, so returnedId stays -1 and the insert
			// branch runs.
			if(res.moveToFirst() && res.getCount()>0){
				// ya existía, lo actualizamos
				returnedId = res.getInt(0);
			}
			res.close();
			
			// preparamos los datos para guardar
			ContentValues cv = new ContentValues();
			cv.put("sesion_actual", savedGameData.stage);
			cv.put("puestos_lectura", savedGameData.readingLevel);
			cv.put("subsesion", savedGameData.subsession);
			cv.put("otro", savedGameData.seed);
			cv.put("puntuacion", savedGameData.score);
			// The date is rewritten on every save, and listGames sorts on this column.
			cv.put("ultima_fecha", savedGameData.currentDate());
			
			if(returnedId==-1){
				// no lo hemos encontrado, usar insert
				Log.d("","db_log entramos insert");
				// proceder a añadir
				cv.put("edad", savedGameData.ageGroup);
				cv.put("nombre_usuario", savedGameData.name);
				cv.put("alien_escogido", savedGameData.alien);
				cv.put("nombre_alien", savedGameData.alienName);

				// The values carry no id, so SQLite assigns the INTEGER PRIMARY KEY itself. The
				// caller's id is not stored for a new row.
				returnedId = db.insert("partidas", null, cv);
				if (returnedId == -1){
					// error
					Log.d("","db_log no insertado!");
					// Returning here skips setTransactionSuccessful, so the finally block ends the
					// transaction without committing.
					return (int)returnedId;
				}
				else {
					// todo OK
					Log.d("","db_log insertado");
					resultId = (int)returnedId;
				}
			}
			else {
				Log.d("","db_log ya existe, entramos update");
				// lo hemos encontrado, usar update
				int updated = db.update("partidas", cv, "id=?",new String[]{String.valueOf(returnedId)});
				if (updated == 0){
					// error
					Log.d("","db_log no actualizado!");
					return (int)returnedId;
				}
				else {
					// todo OK
					Log.d("","db_log Actualizado");
					resultId = (int)returnedId;
				}
			}
			db.setTransactionSuccessful();
		}finally {
			db.endTransaction();
		}
		db.close();
		return resultId;
	}
	
	/**
	 * Sets only the two stage columns of one row. When no row has that id, the transaction is
	 * never marked successful and nothing is committed.
	 */
	public void updateSession(int idPartida, int session, int subsesion){
		SQLiteDatabase db = helper.getWritableDatabase();
		db.beginTransaction();
		try{
			ContentValues cv = new ContentValues();
			cv.put("sesion_actual", session);
			cv.put("subsesion", subsesion);

			int updated = db.update("partidas", cv, "id =?",new String[]{String.valueOf(idPartida)});
			if (updated == 0){
				// error
				return;
			}
			db.setTransactionSuccessful();
		}finally {
			db.endTransaction();
			db.close();
		}
	}
	
	public int findMaxSession(){
		SQLiteDatabase db = helper.getWritableDatabase();
		Cursor res;
		
		int session = 0;
		Log.d("","db_log load lista partidas");
		db.beginTransaction();
		try{
			// The aggregate yields a single row holding the highest stage across all saves.
			res = db.query("partidas", new String[]{"MAX(sesion_actual)"}, " 1 ", null, null, null, null);
			while(res.moveToNext()){
				session = res.getInt(0);
			}
			res.close();
			db.setTransactionSuccessful();
		}finally {
			db.endTransaction();
		}
		db.close();
		return session;
	}
	
	/**
	 * type is an age group to filter on, or -1 for every row. Rows come oldest ultima_fecha first.
	 * Each becomes a Player built in the order id, user name, alien name, stage, score,
	 * subsession.
	 */
	public ArrayList listGames(int type){
		SQLiteDatabase db = helper.getWritableDatabase();
		Cursor res;
		
		ArrayList games = new ArrayList();
		Log.d("","db_log load lista partidas");
		db.beginTransaction();
		try{
			String constraint = type != -1 ? 
									String.valueOf(type) : 
									String.valueOf("*");
			res = db.query("partidas", 
					new String[]{"id", "sesion_actual", 
								 "nombre_usuario", "nombre_alien", "puntuacion", "subsesion"},
					type != -1 ? "edad=?" :  " 1 ", type != -1 ?new String[]{constraint} : null, null, null, "ultima_fecha ASC");
			while(res.moveToNext()){
				Log.d("","db_log una carga");
				games.add(new Player(res.getInt(0),
									 res.getString(2), res.getString(3), 
									 res.getInt(1), res.getInt(4), res.getInt(5)));
			}
			res.close();
			db.setTransactionSuccessful();
		}finally {
			db.endTransaction();
		}
		db.close();
		
		return games;
	}
	
	/**
	 * age -1 deletes every saved game. Any other value deletes only the rows of that age group.
	 */
	public void deleteByAge(int age){
		SQLiteDatabase db = helper.getWritableDatabase();
		
		db.beginTransaction();
		try{
			db.delete("partidas", 
					age == -1 ? 
							" 1 " : "edad = "+age, 
					null);
			db.setTransactionSuccessful();
		}finally {
			db.endTransaction();
		}
		db.close();
	}
	
	public void deleteSession(int idPartida){
		SQLiteDatabase db = helper.getWritableDatabase();
		
		db.beginTransaction();
		try{
			db.delete("partidas", 
					"id = "+idPartida, 
					null);
			db.setTransactionSuccessful();
		}finally {
			db.endTransaction();
		}
		db.close();
	}
	
	/**
	 * Reads one row by id into a GameRecord. When no row matches, it returns a GameRecord from the
	 * no-argument constructor rather than null. ultima_fecha and otro are not read back.
	 */
	public GameRecord getSavedGame(int idPartida){
		SQLiteDatabase db = helper.getWritableDatabase();
		Cursor res;
		GameRecord partida;
		
		db.beginTransaction();
		try{
			res = db.query("partidas", 
					new String[]{
							"id", // 0
							"edad",  // 1
							"sesion_actual",  // 2
							"subsesion",  // 3
							"nombre_usuario",  // 4
							"nombre_alien",  // 5
							"alien_escogido",  // 6
							"puestos_lectura",  // 7
							"puntuacion", // 8
					},
					"id=?", new String[]{String.valueOf(idPartida)}, null, null, null);
			if(res.moveToNext()){
				int cid = res.getInt(0);
				int subsesion = res.getInt(3);
				int edad = res.getInt(1);
				
				
				partida = new GameRecord(cid, edad, // id, ageGroup
										res.getInt(2), // stage
										subsesion, // subsesion
										res.getString(4), res.getString(5),  //name, alienName
										res.getInt(6), // alien
										res.getInt(7), // readingLevel
										res.getInt(8)); // score
			}
			else {
				partida = new GameRecord();
			}
			res.close();
			db.setTransactionSuccessful();
		}finally {
			db.endTransaction();
		}
		db.close();
		return partida;
	}
	
}
