/*
 * Loads the game's music tracks and sound effects from assets in the constructor and exposes them
 * through getters. setBackgroundMusic switches among the three music tracks. The isMainMusicPaused
 * flag links successive calls: whenever a mode pauses the looping main track, it sets the flag,
 * and the next switch to main music resumes that track instead of starting it.
 */
package com.bradetia.shoottheghost.game;

import java.io.IOException;

import org.anddev.andengine.audio.music.Music;
import org.anddev.andengine.audio.music.MusicFactory;
import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.audio.sound.SoundFactory;
import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.ui.activity.BaseGameActivity;

public class GameMfxAssets {

	private final BaseGameActivity mContext;
	private final Engine mEngine;
	
	/**
	 * Mode values accepted by setBackgroundMusic.
	 */
	public static final int BACKGROUND_NO_MUSIC = 0;
    public static final int BACKGROUND_MAIN_MUSIC = 1;
    public static final int BACKGROUND_REPLAY_LEVEL_MUSIC = 2;
    public static final int BACKGROUND_NEXT_LEVEL_MUSIC = 3;
    
    /**
     * True only after setBackgroundMusic has paused the main track; the main-music branch reads it
     * and then clears it.
     */
    private boolean isMainMusicPaused = false;
    
    private Music shootTheGhostMainMusic;
    private Music goToNextLevel;
    private Music levelFailedSound;
    
    private Sound backgroundGhostSound;
    private Sound demonFireSound;
    private Sound demonHitSound;
    private Sound femaleGhostWhenHit;
    private Sound gamerMoanWhenHit;
    private Sound grimReaperHitScream;
    private Sound maleAndFemaleGhostEctoplasmSpit;
    private Sound maleGhostHit;
    private Sound spiderBite;
    private Sound spiderHitSound;
    private Sound squirtGunSound;
    
	public GameMfxAssets(final BaseGameActivity pContext, final Engine pEngine) {
		this.mContext = pContext;
		this.mEngine = pEngine;
		
		// All loads share one try block, so if one asset throws IOException, every field after it
		// stays null and its getter returns null.
		try {
			shootTheGhostMainMusic = MusicFactory.createMusicFromAsset(this.mEngine.getMusicManager(), this.mContext, "shoot_the_ghost_main_music.mp3");
			// Only the main track loops; the next-level and failed tracks play once each time they
			// are started.
			this.shootTheGhostMainMusic.setLooping(true);
			
			goToNextLevel = MusicFactory.createMusicFromAsset(this.mEngine.getMusicManager(), this.mContext, "go_to_next_level.mp3");
			
			levelFailedSound = MusicFactory.createMusicFromAsset(this.mEngine.getMusicManager(), this.mContext, "level_failed_sound.mp3");
			
			backgroundGhostSound = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this.mContext, "background_ghost_sound.mp3");
			demonFireSound = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this.mContext, "demon_fire_sound.mp3");
			demonHitSound = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this.mContext, "demon_hit_sound.mp3");
			femaleGhostWhenHit = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this.mContext, "female_ghost_when_hit.mp3");
			gamerMoanWhenHit = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this.mContext, "gamer_moan_when_hit.mp3");
			grimReaperHitScream = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this.mContext, "grim_reaper_hit_scream.mp3");
			maleAndFemaleGhostEctoplasmSpit = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this.mContext, "male_and_female_ghost_ectoplasm_spit.mp3");
			maleGhostHit = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this.mContext, "male_ghost_hit.mp3");
			spiderBite = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this.mContext, "spider_bite.mp3");
			spiderHitSound = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this.mContext, "spider_hit_sound.mp3");
			squirtGunSound = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this.mContext, "squirt_gun_sound.mp3");
			isMainMusicPaused = false;
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public Music getShootTheGhostMainMusic() {
		return shootTheGhostMainMusic;
	}

	public Music getGoToNextLevel() {
		return goToNextLevel;
	}

	public Music getLevelFailedSound() {
		return levelFailedSound;
	}

	public Sound getBackgroundGhostSound() {
		return backgroundGhostSound;
	}

	public Sound getDemonFireSound() {
		return demonFireSound;
	}

	public Sound getDemonHitSound() {
		return demonHitSound;
	}

	public Sound getFemaleGhostWhenHit() {
		return femaleGhostWhenHit;
	}

	public Sound getGamerMoanWhenHit() {
		return gamerMoanWhenHit;
	}

	public Sound getGrimReaperHitScream() {
		return grimReaperHitScream;
	}

	public Sound getMaleAndFemaleGhostEctoplasmSpit() {
		return maleAndFemaleGhostEctoplasmSpit;
	}

	public Sound getMaleGhostHit() {
		return maleGhostHit;
	}

	public Sound getSpiderBite() {
		return spiderBite;
	}

	public Sound getSpiderHitSound() {
		return spiderHitSound;
	}

	public Sound getSquirtGunSound() {
		return squirtGunSound;
	}

	/**
	 * Values other than the four constants match no case and change nothing.
	 */
	public void setBackgroundMusic(final int backgroundMusic) {		
		switch (backgroundMusic) {
			// Pauses whichever tracks are playing; only pausing the main track sets the flag,
			// because the other two tracks are always rewound before they play again.
			case BACKGROUND_NO_MUSIC:
				if(this.goToNextLevel.isPlaying()){
					this.goToNextLevel.pause();
				}
				if(this.levelFailedSound.isPlaying()){
					this.levelFailedSound.pause();
				}
				if(this.shootTheGhostMainMusic.isPlaying()) {
					this.shootTheGhostMainMusic.pause();
					isMainMusicPaused = true;
				}
				break;
			case BACKGROUND_MAIN_MUSIC:
				if(this.goToNextLevel.isPlaying()){
					this.goToNextLevel.pause();
				}
				if(this.levelFailedSound.isPlaying()){
					this.levelFailedSound.pause();
				}					
				// If the main track was paused here earlier, it is resumed and then moved to 6000
				// ms, since Music.seekTo takes milliseconds, rather than continuing from the pause
				// point. If it was not paused here, play() is called.
				if(isMainMusicPaused){
					this.shootTheGhostMainMusic.resume();
					this.shootTheGhostMainMusic.seekTo(6000);	
					isMainMusicPaused = false;
				}else{
					this.shootTheGhostMainMusic.play();
				}
				break;
			case BACKGROUND_REPLAY_LEVEL_MUSIC:
				if(this.goToNextLevel.isPlaying()){
					this.goToNextLevel.pause();
				}
				if(this.shootTheGhostMainMusic.isPlaying()) {
					this.shootTheGhostMainMusic.pause();
					isMainMusicPaused = true;
				}
				// The failed track is rewound to 0 ms so that it starts from the beginning each
				// time, even if it was paused partway through before.
				this.levelFailedSound.seekTo(0);
				this.levelFailedSound.play();
				break;
			case BACKGROUND_NEXT_LEVEL_MUSIC:
				if(this.levelFailedSound.isPlaying()){
					this.levelFailedSound.pause();
				}
				if(this.shootTheGhostMainMusic.isPlaying()) {
					this.shootTheGhostMainMusic.pause();
					isMainMusicPaused = true;
				}
				// The next-level track is rewound the same way before playing, so each level
				// change hears it from the start.
				this.goToNextLevel.seekTo(0);
				this.goToNextLevel.play();
				break;
		}
	}
	
	
}
