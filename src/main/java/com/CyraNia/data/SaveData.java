/*
 * Holds one saved game's id, session, subsession, name, title and progress, with getters
 * synchronized on the instance.
 */
package com.CyraNia.data;

import com.CyraNia.galexia.GameDataStore;

public class SaveData {
	private int id;
	private int session;
	private int subsession;
	private String name;
	private String title;
    private int progress;
   
    /**
     * A new save takes its id from GameDataStore's play count and starts at session 1, subsession
     * -1, blank name and title, and zero progress.
     */
    public SaveData() {
		id = GameDataStore.getInstance().getPlayCount();
		session = 1;
		subsession = -1;
		name = "";
		title = "";
		progress = 0;
	}
    
    public SaveData(int id, int session, int subsession, String name, String title, int progress) {
    	super();
    	this.id = id;
    	this.session = session;
    	this.subsession = subsession;
    	this.name = name;
    	this.title = title;
    	this.progress = progress;
    }
    
    public synchronized int getSession() {
		return session;
	}
    
    public synchronized int getId() {
    	return id;
    }
    
    public synchronized int getSubsession() {
		return subsession;
	}
    
    public synchronized String getName() {
		return name;
	}
    
    public synchronized String getTitle() {
		return title;
	}
}
