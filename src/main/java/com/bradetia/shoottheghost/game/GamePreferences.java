/*
 * Keeps three saved settings in memory: the last level id, the highest level id reached, and
 * whether sound is on. They are read from the app's default shared preferences when the object is
 * built, and each setter writes its change back at once with commit(). The getters return only the
 * cached copies.
 */
package com.bradetia.shoottheghost.game;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class GamePreferences {
    
    private SharedPreferences prefs;
    
    private final String lastLevelPrefsName; 
    private final String maxLevelPrefsName; 
    private final String isNoteOnPrefsName;
    private int lastLevelID;
    private int maxLevelID;
    private boolean isNoteOn;
    
    public GamePreferences(Context context) {
        lastLevelPrefsName = "LAST_LEVEL_ID";
        maxLevelPrefsName = "MAX_LEVEL_ID";
        isNoteOnPrefsName = "IS_NOTE_ON";
        
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // Missing keys fall back to 0 for both level ids and to true for sound, so a first run
        // starts at level 0 with sound on.
        lastLevelID = prefs.getInt(lastLevelPrefsName, 0);
        maxLevelID = prefs.getInt(maxLevelPrefsName, 0);
        isNoteOn = prefs.getBoolean(isNoteOnPrefsName, true);
    }
    
    public void setLastLevelID(int _lastLevelID) {
        // Save next level id
        lastLevelID = _lastLevelID;
        prefs.edit().putInt(lastLevelPrefsName,_lastLevelID).commit();
        // Save max level id
        if (_lastLevelID > maxLevelID) {
            maxLevelID = _lastLevelID;
            prefs.edit().putInt(maxLevelPrefsName,_lastLevelID).commit();
        }
    }
    
    public int getLastLevelID() {
        return lastLevelID;
    }
    
    public int getMaxLevelID() {
        return maxLevelID;
    }
    
    public void setNoteOn(boolean _isNoteOn) {
        isNoteOn = _isNoteOn;
        prefs.edit().putBoolean(isNoteOnPrefsName,_isNoteOn).commit();
    }
    
    public boolean isNoteOn() {
        return isNoteOn;
    }
    
}
