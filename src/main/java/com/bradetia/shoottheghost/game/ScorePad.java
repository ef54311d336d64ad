/*
 * A heads-up pad made of a background sprite, a sound icon, play and pause buttons, and three
 * fixed-width texts for the two hit counts and the level. onTouch turns a scene touch into
 * pad-local coordinates and tests the sound icon, the play/pause button and a hard-coded level
 * region in that order, acting only on the first match. Sound and level taps are ignored while
 * paused, but the play/pause button always responds. Sound changes are saved through
 * GamePreferences and switch background music through GameMfxAssets. A level tap only sets a flag
 * exposed by isSelectLevel.
 */
package com.bradetia.shoottheghost.game;

import com.bradetia.shoottheghost.Rs;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.input.touch.TouchEvent;

public class ScorePad extends Entity {

    // ===========================================================
    // Fields
    // ===========================================================
	
    private Sprite mScorepadSprite;
    /**
     * mNote stays visible and mNoNote sits at the same spot and is attached after it, so showing
     * or hiding mNoNote alone switches the icon.
     */
    private Sprite mNote; 
    private Sprite mNoNote;
    /**
     * The visible button shows the action a tap would take: while paused, the play sprite shows
     * and the pause sprite is hidden.
     */
    private boolean isPaused;
    private Sprite mPlayGame;
    private Sprite mPauseGame;
	private int playerHits = 0;
    private int themHits = 0;
    private int levelNumber = 1;    
    /**
     * The hit texts were made with room for three characters and the level text for two, which is
     * why the counters are capped at 999.
     */
    private ChangeableText playerHitsText;
    private ChangeableText themHitsText;
    private ChangeableText levelNumText;    
    
    private final GameGfxAssets mGameGfxAssets;
    private final GameMfxAssets mGameMfxAssets;
    
    private GamePreferences mGamePreferences;
    
    private boolean isSelectLevel;
	
    public ScorePad(final GamePreferences game_preferences,
                    final GameGfxAssets gameGfxAssets,
                    final GameMfxAssets gameMfxAssets) 
    { 
        super();
        
        mGamePreferences = game_preferences;
        
        mGameGfxAssets = gameGfxAssets;
        mGameMfxAssets = gameMfxAssets;
        
        // Background for scorepad
        mScorepadSprite = mGameGfxAssets.getScorepadSprite();
        // Note (sound on) for scorepad
        mNote = mGameGfxAssets.getNoteSprite();
        mNote.setPosition(676, 67);
        // No Note (sound off) for scorepad
        mNoNote = mGameGfxAssets.getNoNoteSprite();
        mNoNote.setPosition(676, 67);
        // The starting icon follows the saved setting: the no-note sprite shows only when sound is
        // off.
        mNoNote.setVisible(! mGamePreferences.isNoteOn());
        setSelectLevel(false);
        
        isPaused = false;
        // Play button for scorepad
        mPlayGame = mGameGfxAssets.getPlayGameSprite();
        mPlayGame.setPosition(203, 71);
        mPlayGame.setVisible(false);
        // Pause button for scorepad, centered on the play button
        mPauseGame = mGameGfxAssets.getPauseGameSprite();
        // Centres pause over play: a 60×60 play button at (203,71) and a 40×40 pause button give
        // dx = dy = 10, placing pause at (213,81).
        float dx = (mPlayGame.getWidth() - mPauseGame.getWidth()) / 2;
        float dy = (mPlayGame.getHeight() - mPauseGame.getHeight()) / 2;
        mPauseGame.setPosition(mPlayGame.getX() + dx, mPlayGame.getY() + dy);
        mPauseGame.setVisible(true);
        
        // Player hits ChangeableText for scorepad
        playerHitsText = new ChangeableText(85,
                80,
                mGameGfxAssets.getScoreFont(),
                "  0",
                3);			

        // Them hits ChangeableText for scorepad
        themHitsText = new ChangeableText(760,
                80,
                mGameGfxAssets.getScoreFont(),
                "  0",
                3);			

        // Level number ChangeableText for scorepad
        levelNumText = new ChangeableText(425,
                57,
                mGameGfxAssets.getScoreFont(),
                " 1",
                2);			

        // Attach sprites and texts to scorepad
        attachChild(mScorepadSprite);
        // Children are attached in the order they should be drawn, with the background first and
        // mNoNote after mNote.
        attachChild(mNote);
        attachChild(mNoNote);
        attachChild(mPlayGame);
        attachChild(mPauseGame);
        attachChild(playerHitsText);
        attachChild(levelNumText);
        attachChild(themHitsText);
    }
    
    public float getWidth() {
        return mScorepadSprite.getWidth();
    }
    
    public float getHeight() {
        return mScorepadSprite.getHeight();
    }
    
    public boolean isPaused() { 
        return isPaused; 
    }
    
    /**
     * Returns true when one of the three regions handled the touch. Each region is inclusive on
     * all edges, and the touch is shifted by the pad's own position before testing.
     */
    public boolean onTouch(TouchEvent pSceneTouchEvent) {
        boolean is_worked = false;
        
        // For note
        float touch_x1  = pSceneTouchEvent.getX() - this.getX();
        float note_x1 = mNote.getX();
        float note_x2 = mNote.getX() + mNote.getWidth();
        // For play and pause
        float play_x1   = mPlayGame.getX();
        float play_x2   = mPlayGame.getX() + mPlayGame.getWidth();
        // For level
        float level_x1   = 415;
        float level_x2   = 477;
        
        // For note
        float touch_y1  = pSceneTouchEvent.getY() - this.getY();
        float note_y1 = mNote.getY();
        float note_y2 = mNote.getY() + mNote.getHeight(); 
        // For play and pause
        float play_y1   = mPlayGame.getY();
        float play_y2   = mPlayGame.getY() + mPlayGame.getHeight();
        // For level
        float level_y1   = 53;
        float level_y2   = 109;
        
        if ( (note_x1 <= touch_x1) && (touch_x1 <= note_x2) &&
                (note_y1 <= touch_y1) && (touch_y1 <= note_y2) && 
                (!isPaused) )
        {
            // The icon is flipped first, and the saved setting is derived from the icon, so the
            // two cannot disagree.
            mNoNote.setVisible(!mNoNote.isVisible());
            mGamePreferences.setNoteOn(!mNoNote.isVisible());
            if (mGamePreferences.isNoteOn()) {
                mGameMfxAssets.setBackgroundMusic(GameMfxAssets.BACKGROUND_MAIN_MUSIC);
            } else {
                mGameMfxAssets.setBackgroundMusic(GameMfxAssets.BACKGROUND_NO_MUSIC);
            }
            is_worked = true;
        } 
        else if ( (play_x1 <= touch_x1) && (touch_x1 <= play_x2) &&
                  (play_y1 <= touch_y1) && (touch_y1 <= play_y2) )
        {
            isPaused = !isPaused;
            mPlayGame.setVisible(isPaused);
            mPauseGame.setVisible(!isPaused);
            // With sound off, pausing starts the main music. Resuming silences it again only if
            // that music is actually playing.
            if (isPaused) {
                // Play background music during pause when sound is off
                if (!mGamePreferences.isNoteOn()) {
                    mGameMfxAssets.setBackgroundMusic(GameMfxAssets.BACKGROUND_MAIN_MUSIC);
                }
            } else {
                // Stop background music again on resume when sound is off
                if (!mGamePreferences.isNoteOn() &&
                        mGameMfxAssets.getShootTheGhostMainMusic().isPlaying()) 
                {
                    mGameMfxAssets.setBackgroundMusic(GameMfxAssets.BACKGROUND_NO_MUSIC);
                }
            }
            is_worked = true;
        }
        else if ( (level_x1 <= touch_x1) && (touch_x1 <= level_x2) &&
                (level_y1 <= touch_y1) && (touch_y1 <= level_y2) && 
                (!isPaused) )
        {
            setSelectLevel(true);
            is_worked = true;
        }
        return is_worked;
    }
    
    public void setSelectLevel(boolean _isSelectLevel) {
        isSelectLevel = _isSelectLevel;
    }
    
    public boolean isSelectLevel() { 
        return isSelectLevel; 
    }
    
    /**
     * Only the upper bound is enforced, and a negative x lowers the count.
     */
    public void addPlayerHits(int x) {
		playerHits += x;
        // For example, 995 plus 10 gives 1005, which is clamped to 999.
        if (playerHits > 999) {
				playerHits = 999;
		}
		playerHitsText.setText(String.valueOf(playerHits)); 
	}
    
    public void addThemHits(int x) {
		themHits += x;
        if (themHits > 999) {
            themHits = 999;
		}
		themHitsText.setText(String.valueOf(themHits)); 
	}
    
    /**
     * Shows the number Rs maps the id to, not the id itself; the text has room for two characters.
     */
    public void setLevelNumber(int level_id) {
        levelNumText.setText(String.valueOf(Rs.getLevelNumber(level_id)));
    }
	
}
