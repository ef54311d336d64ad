/*
 * Runs one playable level as an AndEngine scene, with a game-state machine that advances once per
 * frame in onManagedUpdate and is switched by touches in onSceneTouchEvent. Characters come from
 * per-type pools and are attached at child index 0. Each frame in the playing state they are
 * tested for hits against the player, and killed ones are detached and handed back to their pools.
 * Add and delete counters, shared by the spawn methods and the cleanup method, decide when the
 * next enemy appears and when the level ends. The constructor leaves the scene in isWait, begin()
 * then loads the saved level, and a 1.5-second timer switches play on.
 */
package com.bradetia.shoottheghost.game;

import android.util.Log;
import android.view.MotionEvent;

import com.bradetia.shoottheghost.GameLevelsManager;
import com.bradetia.shoottheghost.Rs;
import com.bradetia.shoottheghost.characters.AngelFemaleCharacter;
import com.bradetia.shoottheghost.characters.AngelMaleCharacter;
import com.bradetia.shoottheghost.characters.BaseCharacter;
import com.bradetia.shoottheghost.characters.BaseGhostCharacter;
import com.bradetia.shoottheghost.characters.DemonCharacter;
import com.bradetia.shoottheghost.characters.ExplosionCharacter;
import com.bradetia.shoottheghost.characters.GhostFemaleCharacter;
import com.bradetia.shoottheghost.characters.GhostMaleCharacter;
import com.bradetia.shoottheghost.characters.GrimReaperCharacter;
import com.bradetia.shoottheghost.characters.SpiderCharacter;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

import org.acra.ErrorReporter;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.util.pool.GenericPool;

/**
 * Acts as its own touch listener, so every touch on the scene arrives in onSceneTouchEvent and is
 * handled according to the current game state.
 */
public class BaseGameScene extends Scene implements Scene.IOnSceneTouchListener {
	/**
	 * Read by both onManagedUpdate and onSceneTouchEvent. Changes go through setGameState, except
	 * in stop(), which assigns it directly and so writes no log line.
	 */
	private GameStateEnum mGameState;
	private GameLevelsManager mLevelManager = new GameLevelsManager();
	private int mCurrLevelID;
	private GameLevelsManager.LevelSettings mCurrLevelSettings;
	/**
	 * Refilled on each playing frame with the characters that report isKilled(). They are removed
	 * only after the scan ends, so the child indexes used by the scan do not shift during it.
	 */
	private ArrayList<BaseCharacter> mDiedCharacters = new ArrayList<BaseCharacter>();

	/**
	 * Counts moving ghosts added. It is also the index of the next entry in the level's ghosts
	 * array. Static ghosts are tracked separately below.
	 */
	private int ghostsAddedCnt = 0;
	private int ghostsDeletedCnt = 0;
	/**
	 * Set in initLevel to ghosts.length minus ghostsStaticCnt. For example, 5 ghost entries with 2
	 * static leaves 3 moving ghosts, taken from indexes 0 to 2.
	 */
	private int ghostsDynamicTotalCnt = 0;
	private int ghostsStaticAddedCnt = 0;
	private int ghostsStaticDeletedCnt = 0;
	/**
	 * Static ghosts still on screen, oldest first. attachNextGhost swaps them out one at a time
	 * for moving ghosts once the moving quota is used up.
	 */
	private ArrayList<BaseGhostCharacter> staticGhosts = new ArrayList<BaseGhostCharacter>();

	private int demonsAddedCnt = 0;
	private int demonsDeletedCnt = 0;

	private int spidersAddedCnt = 0;
	private int spidersDeletedCnt = 0;

	/**
	 * A level cannot be won while this is false. initLevel clears it only for the graveyard level,
	 * and clearDiedCharacters sets it again when the reaper is killed.
	 */
	private boolean isGrimReaperDie = true;
	private int grimReapersAddedCnt = 0;

	private boolean isDelayBeforeStartRegistered = false;
	/**
	 * Switches the state to isProcess 1.5 seconds after initLevel arms it. It is registered on the
	 * first level only; later levels re-arm it with reset().
	 */
	private final TimerHandler delayBeforeStartLevel = new TimerHandler(1.5f, new ITimerCallback() {
		@Override public void onTimePassed(final TimerHandler pTimerHandler) 
		{
			setGameState(GameStateEnum.isProcess);
		}
	});

	/**
	 * Each pool is built in initPoolOfCharacters and refilled from the constructor. When an item
	 * is recycled it is detached from its parent and made to disappear.
	 */
	private GenericPool<GhostFemaleCharacter> ghostsFemalesPool = null;
	private GenericPool<GhostMaleCharacter> ghostsMalesPool = null;
	private GenericPool<AngelFemaleCharacter> angelsFemalesPool = null;
	private GenericPool<AngelMaleCharacter> angelsMalesPool = null;
	private GenericPool<DemonCharacter> demonsPool = null;
	private GenericPool<SpiderCharacter> spidersPool = null;
	private GenericPool<ExplosionCharacter> explosionsPool = null;
	private GenericPool<GrimReaperCharacter> grimsReapersPool = null;


	private final GameMfxAssets mGameMfxAssets;
	private final GameGfxAssets mGameGfxAssets;

	public GameMfxAssets getGameMfxAssets() { return mGameMfxAssets; }
	public GameGfxAssets getGameGfxAssets() { return mGameGfxAssets; }

	private GamePreferences mGamePreferences;
	private final ScorePad mScorePad;
	private final Player mPlayer;
	private ChooserLevel mChooserLevel;

	private ChangeableText finishedLevelsText;
	private ChangeableText loadingLevelText;
	private float finishScreenDelay;

	/**
	 * The asset fields must be assigned before initPoolOfCharacters, because the pool factories
	 * pass them to every character they create.
	 */
	public BaseGameScene(
			  GamePreferences gamePreferences
			, GameMfxAssets gameMfxAssets
			, GameGfxAssets gameGfxAssets) {
		mGameMfxAssets = gameMfxAssets;
		mGameGfxAssets = gameGfxAssets;

		initPoolOfCharacters();

		// Pre-allocates ten of each character, and one grim reaper, so the first spawns of a level
		// do not create new objects.
		ghostsFemalesPool.batchAllocatePoolItems(10);
		ghostsMalesPool.batchAllocatePoolItems(10);
		angelsFemalesPool.batchAllocatePoolItems(10);
		angelsMalesPool.batchAllocatePoolItems(10);
		demonsPool.batchAllocatePoolItems(10);
		explosionsPool.batchAllocatePoolItems(10);
		spidersPool.batchAllocatePoolItems(10);
		grimsReapersPool.batchAllocatePoolItems(1);

		// ChangeableText sizes its character buffer from the initial text. The blank strings
		// reserve room for a finished-levels line of up to 20 characters and a level number of up
		// to 2.
		finishedLevelsText = new ChangeableText(0, 0, gameGfxAssets.getLevelFont(), "                    ");
		loadingLevelText = new ChangeableText(0, 0, gameGfxAssets.getLevelFont(), "  ");

		isDelayBeforeStartRegistered = false;
		// Must be isWait before begin() runs, because initLevel does nothing in any other state.
		setGameState(GameStateEnum.isWait);
		mGamePreferences = gamePreferences;

		mScorePad = new ScorePad(mGamePreferences, mGameGfxAssets, mGameMfxAssets);
		// Centres the score pad horizontally at the bottom of the camera. For example, a
		// 300-pixel-wide pad in an 800-pixel-wide camera gets x = 250.
		float px = (Rs.CAMERA_WIDTH - mScorePad.getWidth()) / 2f;
		float py = Rs.CAMERA_HEIGHT - mScorePad.getHeight();
		mScorePad.setPosition(px, py);

		mPlayer = new Player(mGameGfxAssets);
		px = (Rs.CAMERA_WIDTH - mPlayer.getWidth()) / 2f;
		// Puts the player directly on top of the score pad. The same pad top is used later as the
		// line that separates shooting touches from pad touches.
		py = Rs.CAMERA_HEIGHT - mScorePad.getHeight() - mPlayer.getHeight();
		mPlayer.setPosition(px, py);

		setOnSceneTouchListener(this);
		
		mChooserLevel = new ChooserLevel(gameGfxAssets);
	}

	private void logI(String msg) {
		Log.i(Rs.TAG, msg);
	}

	private void setGameState(GameStateEnum newState) {
		mGameState= newState;
		logI(String.format("    GameStateEnum = %1$s", mGameState));
	}
	/**
	 * Works through the characters collected this frame. For each one it takes its child index,
	 * detaches it, updates the counters for its type and returns it to its pool. An item is
	 * returned only while the pool counts at least one item still handed out; otherwise
	 * disappear() is called on it directly.
	 */
	private void clearDiedCharacters() {
		for (BaseCharacter c: mDiedCharacters) {
			// The index is read before detaching, because a demon's explosion is inserted at that
			// same position.
			int oldIndex = getChildIndex(c);
			logI("clearDiedCharacters. character[" + oldIndex + "] is " + c.getClass().getSimpleName());
			detachChild(c);
			if (c instanceof GhostMaleCharacter) {
				GhostMaleCharacter gm = (GhostMaleCharacter)c;
				// Only moving ghosts count toward ghostsDeletedCnt, which the visible-ghost limit
				// uses. A dead static ghost is also dropped from staticGhosts so it is never
				// chosen for replacement.
				if (!gm.isStatic()) ghostsDeletedCnt++;
				else { ghostsStaticDeletedCnt++; staticGhosts.remove(gm); }
				if (ghostsMalesPool.getUnrecycledCount() > 0) {
					ghostsMalesPool.recyclePoolItem(gm);
				}
				else {
					gm.disappear();
				}
				logI("clearDiedCharacters. attach male angel.");
				continue;
			}
			if (c instanceof GhostFemaleCharacter) {
				GhostFemaleCharacter gf = (GhostFemaleCharacter)c;
				if (!gf.isStatic()) ghostsDeletedCnt++;
				else { ghostsStaticDeletedCnt++; staticGhosts.remove(gf); }
				if (ghostsFemalesPool.getUnrecycledCount() > 0) {
					ghostsFemalesPool.recyclePoolItem(gf);
				}
				else {
					gf.disappear();
				}
				logI("clearDiedCharacters. attach female angel.");
				continue;
			}
			if (c instanceof AngelFemaleCharacter) {
				if (angelsFemalesPool.getUnrecycledCount() > 0) {
					angelsFemalesPool.recyclePoolItem((AngelFemaleCharacter)c);
				}
				else {
					c.disappear();
				}
				continue;
			}
			if (c instanceof AngelMaleCharacter) {
				if (angelsMalesPool.getUnrecycledCount() > 0) {
					angelsMalesPool.recyclePoolItem((AngelMaleCharacter)c);
				}
				else {
					c.disappear();
				}
				continue;
			} 
			if (c instanceof DemonCharacter) {
				demonsDeletedCnt++;
				// The explosion replaces the killed demon at the demon's former position and draw
				// slot. Explosions add to no counter.
				ExplosionCharacter newChild = explosionsPool.obtainPoolItem();
				attachChild(newChild, oldIndex);
				newChild.start(c.getX(), c.getY());
				if (demonsPool.getUnrecycledCount() > 0) {
					demonsPool.recyclePoolItem((DemonCharacter)c);
				}
				else {
					c.disappear();
				}
				continue;
			}
			if (c instanceof ExplosionCharacter) {
				if (explosionsPool.getUnrecycledCount() > 0) {
					explosionsPool.recyclePoolItem((ExplosionCharacter)c);
				}
				else {
					c.disappear();
				}
				continue;
			}
			if (c instanceof SpiderCharacter) {
				spidersDeletedCnt++;
				if (spidersPool.getUnrecycledCount() > 0) {
					spidersPool.recyclePoolItem((SpiderCharacter)c);
				}
				else {
					c.disappear();
				}
				continue;
			}
			if (c instanceof GrimReaperCharacter) {
				// Marks the reaper as gone, which allows the level to be won on the next empty
				// frame.
				isGrimReaperDie = true;
				if (grimsReapersPool.getUnrecycledCount() > 0) {
					grimsReapersPool.recyclePoolItem((GrimReaperCharacter)c);
				}
				else {
					c.disappear();
				}
				continue;
			}
		}

		if (mDiedCharacters.size() > 0) {
			logI(String.format("deleted: %1$s(%2$s) ghosts; %3$s spiders; %4$s demons; %5$s"
				,ghostsDeletedCnt
				,ghostsStaticDeletedCnt
				,spidersDeletedCnt
				,demonsDeletedCnt
				,(isGrimReaperDie) ? "GR died": ""));
		}
	}
	/**
	 * Adds at most one spider per call. Two conditions must both hold: the spiders on screen
	 * (added minus deleted) are below spidersVisibleCnt, and unused entries remain. For example,
	 * with a cap of 2 and 5 entries, after 2 are added and 1 killed, spiders[2] is started.
	 */
	private boolean attachNextSpider() {
		boolean result = false;
		if (
			(spidersAddedCnt - spidersDeletedCnt < mCurrLevelSettings.spidersVisibleCnt)
			&& (spidersAddedCnt < mCurrLevelSettings.spiders.length)) 
		{
			logI("attachNextSpider");
			// The post-increment reads the current settings entry and then moves the counter to
			// the next one.
			GameLevelsManager.SpiderSettings ss = mCurrLevelSettings.spiders[spidersAddedCnt++];
			SpiderCharacter sc = spidersPool.obtainPoolItem();
			attachChild(sc, 0);
			sc.start(ss.startX, ss.startY, ss.maxY, ss.scaleDuration, ss.delayDuration, ss.moveDuration, ss.pauseBetweenBites);
			result = true;
		}
		return result;
	}
	/**
	 * Uses the same two limits as the spider spawn, but the counter is advanced only after the
	 * demon has started.
	 */
	private boolean attachNextDemon() {
		boolean result = false;
		boolean isAdd = (demonsAddedCnt - demonsDeletedCnt < mCurrLevelSettings.demonsVisibleCnt)
			&& (demonsAddedCnt < mCurrLevelSettings.demons.length);
		if (isAdd) {
			logI("attachNextDemon");
			GameLevelsManager.FlyingDemonSettings ds = mCurrLevelSettings.demons[demonsAddedCnt];
			DemonCharacter dc = demonsPool.obtainPoolItem();
			attachChild(dc, 0);
			// A random sign sends the character off to the left or to the right.
			int sign = (Rs.random.nextBoolean()) ? 1 : -1;
			// nextInt returns a value from 0 up to but not including round(max - min). The speed
			// therefore lies in [min, max) in whole steps, and max must exceed min by at least
			// 0.5, or nextInt throws. For example, min 40 and max 100 gives 40 to 99.
			float v = ds.minAbsSpeed + Rs.random.nextInt(Math.round(ds.maxAbsSpeed - ds.minAbsSpeed));
			dc.start(ds.startX, ds.startY, sign * v, ds.pauseBetweenShoots);
			demonsAddedCnt++;
			result = true;
		}
		return result;
	}
	/**
	 * Starts one moving ghost from a settings entry. The isFemale flag picks the pool, and the
	 * speed and direction are chosen in the same way as for demons.
	 */
	private void attachGhostsFromSettings(GameLevelsManager.GhostSettings gs) {
		BaseGhostCharacter bg;
		if (gs.isFemale) {
			bg = ghostsFemalesPool.obtainPoolItem();
		}
		else {
			bg = ghostsMalesPool.obtainPoolItem();
		}
		// A pooled ghost is detached first if it still has a parent, so it is not attached twice.
		if (bg.hasParent()) bg.detachSelf();
		attachChild(bg, 0);
		int sign = (Rs.random.nextBoolean()) ? 1 : -1;
		float v = gs.minAbsSpeed + Rs.random.nextInt(Math.round(gs.maxAbsSpeed - gs.minAbsSpeed));
		bg.start(gs.startX, gs.startY, sign * v, gs.pauseBetweenShoots);
		
	}
	/**
	 * All static ghosts are placed first, one per call, before any moving ghost. After that,
	 * moving ghosts are added while the visible count stays below ghostsVisibleCnt. Once the
	 * moving entries are used up, each remaining static ghost is swapped for one of the leftover
	 * entries.
	 */
	private boolean attachNextGhost() {
		boolean result = false;
		if (ghostsStaticAddedCnt < mCurrLevelSettings.ghostsStaticCnt) {
			logI("attachNextGhost. add static ghost.");
			BaseGhostCharacter bg;
			ghostsStaticAddedCnt++;
			if (Rs.random.nextBoolean()) {
				bg = ghostsFemalesPool.obtainPoolItem();
			}
			else {
				bg = ghostsMalesPool.obtainPoolItem();
			}
			attachChild(bg, 0);
			staticGhosts.add(bg);
			// Static ghosts take only the shoot pause of the first ghost entry, so a level with
			// static ghosts needs a non-empty ghosts array.
			bg.start(mCurrLevelSettings.ghosts[0].pauseBetweenShoots);
			result = true;
		}
		else {
			if (ghostsAddedCnt - ghostsDeletedCnt < mCurrLevelSettings.ghostsVisibleCnt) {
				if (ghostsAddedCnt < ghostsDynamicTotalCnt) {
					logI("attachNextGhost. movable.");
					GameLevelsManager.GhostSettings gs = mCurrLevelSettings.ghosts[ghostsAddedCnt];
					attachGhostsFromSettings(gs);
					ghostsAddedCnt++;
					result = true;
				}
				else if (
					(ghostsAddedCnt >= ghostsDynamicTotalCnt)
					&& (staticGhosts.size() > 0)
					) 
				{
					logI("attachNextGhost. replace from static.");
					// The swap takes the oldest static ghost. ghostsAddedCnt can reach at most
					// ghosts.length here, because staticGhosts never holds more than
					// ghostsStaticCnt items.
					BaseGhostCharacter bg = staticGhosts.remove(0);
					detachChild(bg);
					if (bg instanceof GhostMaleCharacter) {
						ghostsMalesPool.recyclePoolItem((GhostMaleCharacter)bg);
					}
					if (bg instanceof GhostFemaleCharacter) {
						ghostsFemalesPool.recyclePoolItem((GhostFemaleCharacter)bg);
					}
					GameLevelsManager.GhostSettings gs = mCurrLevelSettings.ghosts[ghostsAddedCnt];
					attachGhostsFromSettings(gs);
					ghostsAddedCnt++;
					result = true;
				}
			}
		}
		return result;
	}
	/**
	 * Always reports success. onManagedUpdate checks grimReapersAddedCnt so that a level in play
	 * adds only one reaper.
	 */
	private boolean attachNextGrimReaper() {
		logI("attachNextGrimReaper");
		grimReapersAddedCnt++;
		GrimReaperCharacter gr = grimsReapersPool.obtainPoolItem();
		gr.start();
		attachChild(gr, 0);
		return true;
	}
	/**
	 * Detaches child 0 and returns it to its pool if it is a character. Other children, such as
	 * the score pad, player, texts and chooser, are only detached. The finishing and level-select
	 * states call this once per frame, so the scene empties one child per frame.
	 */
	private void clearOne() {
		IEntity c = getChild(0);
		logI("clearOne. child is " + c.getClass().getSimpleName());
		detachChild(c);
		if (c instanceof GhostFemaleCharacter)
			ghostsFemalesPool.recyclePoolItem((GhostFemaleCharacter)c);
		else
		if (c instanceof GhostMaleCharacter)
			ghostsMalesPool.recyclePoolItem((GhostMaleCharacter)c);
		else
		if (c instanceof AngelFemaleCharacter)
			angelsFemalesPool.recyclePoolItem((AngelFemaleCharacter)c);
		else
		if (c instanceof AngelMaleCharacter)
			angelsMalesPool.recyclePoolItem((AngelMaleCharacter)c);
		else
		if (c instanceof DemonCharacter)
			demonsPool.recyclePoolItem((DemonCharacter)c);
		else
		if (c instanceof ExplosionCharacter)
			explosionsPool.recyclePoolItem((ExplosionCharacter)c);
		else
		if (c instanceof SpiderCharacter)
			spidersPool.recyclePoolItem((SpiderCharacter)c);
		else
		if (c instanceof GrimReaperCharacter)
			grimsReapersPool.recyclePoolItem((GrimReaperCharacter)c);
	}

	/**
	 * Every pool creates its characters from the shared assets. Every recycle detaches the item if
	 * it still has a parent and calls disappear(), so recycled items are never left visible on the
	 * scene.
	 */
	private void initPoolOfCharacters() {
		ghostsFemalesPool = new GenericPool<GhostFemaleCharacter>() {
			@Override
			protected GhostFemaleCharacter onAllocatePoolItem() {
				return new GhostFemaleCharacter(mGameGfxAssets, mGameMfxAssets);
			}
			@Override
			protected void onHandleRecycleItem(GhostFemaleCharacter pItem) {
				if (pItem.hasParent()) pItem.detachSelf();
				pItem.disappear();
			}
		};
		ghostsMalesPool = new GenericPool<GhostMaleCharacter>() {
			@Override
			protected GhostMaleCharacter onAllocatePoolItem() {
				return new GhostMaleCharacter(mGameGfxAssets, mGameMfxAssets);
			}
			@Override
			protected void onHandleRecycleItem(GhostMaleCharacter pItem) {
				if (pItem.hasParent()) pItem.detachSelf();
				pItem.disappear();
			}
		};
		angelsFemalesPool = new GenericPool<AngelFemaleCharacter>() {
			@Override
			protected AngelFemaleCharacter onAllocatePoolItem() {
				return new AngelFemaleCharacter(mGameGfxAssets, mGameMfxAssets);
			}
			@Override
			protected void onHandleRecycleItem(AngelFemaleCharacter pItem) {
				if (pItem.hasParent()) pItem.detachSelf();
				pItem.disappear();
			}
		};
		angelsMalesPool = new GenericPool<AngelMaleCharacter>() {
			@Override
			protected AngelMaleCharacter onAllocatePoolItem() {
				return new AngelMaleCharacter(mGameGfxAssets, mGameMfxAssets);
			}
			@Override
			protected void onHandleRecycleItem(AngelMaleCharacter pItem) {
				if (pItem.hasParent()) pItem.detachSelf();
				pItem.disappear();
			}
		};
		demonsPool = new GenericPool<DemonCharacter>() {
			@Override
			protected DemonCharacter onAllocatePoolItem() {
				return new DemonCharacter(mGameGfxAssets, mGameMfxAssets);
			}
			@Override
			protected void onHandleRecycleItem(DemonCharacter pItem) {
				if (pItem.hasParent()) pItem.detachSelf();
				pItem.disappear();
			}
		};
		spidersPool = new GenericPool<SpiderCharacter>() {
			@Override
			protected SpiderCharacter onAllocatePoolItem() {
				return new SpiderCharacter(mGameGfxAssets, mGameMfxAssets);
			}
			@Override
			protected void onHandleRecycleItem(SpiderCharacter pItem) {
				if (pItem.hasParent()) pItem.detachSelf();
				pItem.disappear();
			}
		};
		explosionsPool = new GenericPool<ExplosionCharacter>() {
			@Override
			protected ExplosionCharacter onAllocatePoolItem() {
				return new ExplosionCharacter(mGameGfxAssets, mGameMfxAssets);
			}
			@Override
			protected void onHandleRecycleItem(ExplosionCharacter pItem) {
				if (pItem.hasParent()) pItem.detachSelf();
				pItem.disappear();
			}
		};
		grimsReapersPool = new GenericPool<GrimReaperCharacter>() {
			@Override
			protected GrimReaperCharacter onAllocatePoolItem() {
				return new GrimReaperCharacter(mGameGfxAssets, mGameMfxAssets);
			}
			@Override
			protected void onHandleRecycleItem(GrimReaperCharacter pItem) {
				if (pItem.hasParent()) pItem.detachSelf();
				pItem.disappear();
			}
		};
	}
	/**
	 * Starts from the level stored in the preferences, which initLevel keeps up to date.
	 */
	public void begin() {
		logI("begin");
		initLevel(mGamePreferences.getLastLevelID());
	}
	public void stop() {
		mGameMfxAssets.setBackgroundMusic(GameMfxAssets.BACKGROUND_NO_MUSIC);
		// Children stop updating while paused, because onManagedUpdate skips the super call in
		// this state.
		mGameState = GameStateEnum.isPause;
	}

	/**
	 * Ignored unless the state is isWait, so callers set isWait first. It resets all counters,
	 * stores the level as the last one played, attaches the score pad and player after any
	 * characters, and arms the start delay.
	 */
	private void initLevel(int id) {
		logI("initLevel(" + id + ")");
		if (mGameState == GameStateEnum.isWait) {
			if (mGamePreferences.isNoteOn()) mGameMfxAssets.setBackgroundMusic(GameMfxAssets.BACKGROUND_MAIN_MUSIC); else mGameMfxAssets.setBackgroundMusic(GameMfxAssets.BACKGROUND_NO_MUSIC);
			mCurrLevelID = id;
			// On the graveyard level, this makes winning wait until the grim reaper has been added
			// and killed.
			isGrimReaperDie = (mCurrLevelID!=Rs.LevelsIDs.level05GraveYardID);
			mGamePreferences.setLastLevelID(mCurrLevelID);
			setBackground(mGameGfxAssets.getBackgroundByID(mCurrLevelID));
			mCurrLevelSettings = mLevelManager.getLevelSettings(mCurrLevelID);

			// correct maxY
			int cnt = mCurrLevelSettings.spiders.length;
			for (int i=0; i<cnt; i++) {
				// Overwrites the shared settings objects, setting each spider's lower limit to the
				// top of the score pad.
				mCurrLevelSettings.spiders[i].maxY = Rs.CAMERA_HEIGHT - mScorePad.getHeight();
			}
			ghostsAddedCnt = 0;
			ghostsDeletedCnt = 0;
			ghostsStaticAddedCnt = 0;
			ghostsStaticDeletedCnt = 0;
			ghostsDynamicTotalCnt = mCurrLevelSettings.ghosts.length - mCurrLevelSettings.ghostsStaticCnt;
			staticGhosts.clear();
			demonsAddedCnt = 0;
			demonsDeletedCnt = 0;
			spidersAddedCnt = 0;
			spidersDeletedCnt = 0;
			grimReapersAddedCnt = 0;
			mScorePad.setSelectLevel(false);
			mScorePad.setLevelNumber(mCurrLevelID);
			attachChild(mScorePad);
			attachChild(mPlayer);
			if (!isDelayBeforeStartRegistered) {
				isDelayBeforeStartRegistered = true;
				registerUpdateHandler(delayBeforeStartLevel);
			}
			else {
				delayBeforeStartLevel.reset();
			}
		}
	}

	/**
	 * The per-frame state machine. The switch runs after the children have been updated, so
	 * collision checks see this frame's positions.
	 */
	@Override 
	protected void onManagedUpdate(final float pSecondsElapsed) {
		int charactersCnt = 0;
		boolean isPlayerDied = false;
		int pHits = 0;
		int tHits = 0;
		// Skipping the super call while paused freezes every child's animation and movement. The
		// player position below is still published.
		if (mGameState != GameStateEnum.isPause) {
			super.onManagedUpdate(pSecondsElapsed);
		}
		Rs.playerX = mPlayer.getX();
		Rs.playerY = mPlayer.getY();
		switch (mGameState) {
		case isWait:
			// do nothing, wait initLevel(id)
			break;
		case isProcess:
			mDiedCharacters.clear();
			charactersCnt = 0;
			isPlayerDied = false;
			// Scans the children from the last to the first. Only BaseCharacter children are
			// counted or tested, so the player, score pad and texts are skipped.
			for (int i = getChildCount() - 1; i > -1; i--) {
				if (getChild(i) instanceof BaseCharacter) {
					charactersCnt++;
					BaseCharacter bc = (BaseCharacter)getChild(i);
					// Each enemy weapon touching the player's body adds one hit for the enemies.
					// Each character hit by an active squirt stops the shot and adds one hit for
					// the player.
					if (bc.collidesWeaponWithPlayer(mPlayer.getBodyArea())) {
						tHits++;
					}
					if (mPlayer.isShooting() && bc.collidesBodyWithSquirt(mPlayer.getSquirtArea())) {
						mPlayer.stopShoot();
						pHits++;
					}

					isPlayerDied |= bc.isPlayerDied();
					if (bc.isKilled()) mDiedCharacters.add(bc);
				}
			}
			clearDiedCharacters();
			mScorePad.addPlayerHits(pHits);
			mScorePad.addThemHits(tHits);
			if (isPlayerDied) {
				setGameState(GameStateEnum.isFiledFinishing);
			}
			else {
				// A win needs an empty field, at least one enemy deleted and the reaper condition
				// met. The deleted count keeps the first frames, before anything has spawned, from
				// counting as a win.
				if (charactersCnt == 0) {
					if ((ghostsDeletedCnt + ghostsStaticDeletedCnt + demonsDeletedCnt + spidersDeletedCnt > 0)
						&& isGrimReaperDie) 
					{
						setGameState(GameStateEnum.isSuccessFinishing);
						break;
					}
				}
				// Short-circuit order puts ghosts first, then spiders, then demons, so at most one
				// enemy spawns per frame. The reaper is tried only when nothing spawned and the
				// field is empty. On the graveyard level that happens once all other enemies are
				// gone, because the win check is blocked until then.
				if (!attachNextGhost() && !attachNextSpider() && !attachNextDemon()) {
					if (
						(charactersCnt == 0)
						&& (grimReapersAddedCnt == 0)
						) 
					{
						attachNextGrimReaper();
					}
				}
			}
			break;
		// Removes one child per frame. Once the scene is empty, it moves to the next level and
		// shows either the final scene (after the graveyard level) or the next-level screen.
		case isSuccessFinishing:
			if (getChildCount() > 0) {
				clearOne();
			}
			else {
				mGameMfxAssets.setBackgroundMusic(GameMfxAssets.BACKGROUND_NEXT_LEVEL_MUSIC);
				if (mCurrLevelID == Rs.LevelsIDs.level05GraveYardID) {
					setBackground(mGameGfxAssets.getBackgroundByID(Rs.LevelsIDs.levelLastScene));
					mCurrLevelID = mLevelManager.getNextLevelID(mCurrLevelID);
				}
				else {
					mCurrLevelID = mLevelManager.getNextLevelID(mCurrLevelID);
					setBackground(mGameGfxAssets.getBackgroundByID(Rs.LevelsIDs.levelNextID));
					finishedLevelsText.setPosition(37, 512);
					finishedLevelsText.setText(Rs.getFinishedLevelsText(mCurrLevelID));
					loadingLevelText.setPosition(725, 495);
					loadingLevelText.setText(String.valueOf(Rs.getLevelNumber(mCurrLevelID)));
					attachChild(finishedLevelsText);
					attachChild(loadingLevelText);
				}
				setGameState(GameStateEnum.isFinished);
				// The finish screen ignores touches until this one-second countdown, decremented
				// in isFinished, reaches zero.
				finishScreenDelay = 1;
			}
			break;
		// Unlike a win, this keeps mCurrLevelID unchanged, so the touch that leaves isFinished
		// replays the same level.
		case isFiledFinishing:
			if (getChildCount() > 0) {
				clearOne();
			}
			else {
				mGameMfxAssets.setBackgroundMusic(GameMfxAssets.BACKGROUND_REPLAY_LEVEL_MUSIC);
				setBackground(mGameGfxAssets.getBackgroundByID(Rs.LevelsIDs.levelReplayID));

				finishedLevelsText.setPosition(39, 506);
				finishedLevelsText.setText(Rs.getFinishedLevelsText(mCurrLevelID));
				loadingLevelText.setPosition(714, 488);
				loadingLevelText.setText(String.valueOf(Rs.getLevelNumber(mCurrLevelID)));
				attachChild(finishedLevelsText);
				attachChild(loadingLevelText);
				setGameState(GameStateEnum.isFinished);
				finishScreenDelay = 1;
			}
			break;
		case isFinished:
			finishScreenDelay -= pSecondsElapsed;
			break;
		// Empties the scene one child per frame, then shows the chooser with the current level and
		// the highest level reached.
		case isSelectingLevel:
			if (getChildCount() > 0) {
				clearOne();
			}
			else {
				setBackground(mGameGfxAssets.getBackgroundByID(Rs.LevelsIDs.levelChooseLevel));
				attachChild(mChooserLevel);
				mChooserLevel.show(mCurrLevelID, mGamePreferences.getMaxLevelID());
				setGameState(GameStateEnum.isSelectedLevel);
			}
			break;
		case isSelectedLevel:
			// do nothing wait Level choosing end
			break;
		case isPause:
			// do nothing, wait game unpause
			break;
		// Runs the same hit and kill checks as play, but without the death or win handling. A grim
		// reaper is added whenever the field is empty and nothing died this frame.
		case isTest:
			charactersCnt = 0;
			mDiedCharacters.clear();
			for (int i = getChildCount() - 1; i > -1; i--) {
				if (getChild(i) instanceof BaseCharacter) {
					charactersCnt++;
					BaseCharacter bc = (BaseCharacter)getChild(i);
					if (bc.collidesWeaponWithPlayer(mPlayer.getBodyArea())) {
						tHits++;
					}
					if (mPlayer.isShooting() && bc.collidesBodyWithSquirt(mPlayer.getSquirtArea())) {
						mPlayer.stopShoot();
						pHits++;
					}
					if (bc.isKilled()) mDiedCharacters.add(bc);
				}
			}
			mScorePad.addPlayerHits(pHits);
			mScorePad.addThemHits(tHits);
			if (mDiedCharacters.size() > 0) {
				clearDiedCharacters();
			}
			else {
				if (charactersCnt == 0) {
					attachNextGrimReaper();
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onSceneTouchEvent(final Scene pScene, final TouchEvent pSceneTouchEvent) {
		boolean result = false;
		// Only touch-down events are handled; moves and releases always return false.
		if(pSceneTouchEvent.getAction() == MotionEvent.ACTION_DOWN) {
			switch (mGameState) {
			case isWait:
				break;
			case isProcess:
			case isTest:
				// A touch above the score pad's top edge aims the squirt and is consumed even
				// while the player is still animating. A touch on the pad goes to the pad, which
				// can pause the game or open level selection.
				if (pSceneTouchEvent.getY() < mScorePad.getY()) {
					if (!mPlayer.isAnimation()) {
						mGameMfxAssets.getSquirtGunSound().play();
						mPlayer.shootTo(pSceneTouchEvent.getX(), pSceneTouchEvent.getY());
					}
					result = true;
				}
				else {
					result = mScorePad.onTouch(pSceneTouchEvent);
					if ((result) && (mScorePad.isPaused())) {
						setGameState(GameStateEnum.isPause);
						break;
					}
					if ((result) && mScorePad.isSelectLevel()) {
						setGameState(GameStateEnum.isSelectingLevel);
						break;
					}
				}
				break;
			case isFinished:
				// After the countdown, clears every child and reloads mCurrLevelID. That is the
				// next level after a win and the same level after a failure.
				if (finishScreenDelay <= 0) {
					detachChildren();
					setGameState(GameStateEnum.isWait);
					initLevel(mCurrLevelID);
				}
				break;
			case isSuccessFinishing:
				break;
			case isFiledFinishing:
				break;
			case isSelectingLevel:
				break;
			case isSelectedLevel:
				result = mChooserLevel.onTouch(pSceneTouchEvent);
				if (result) {
					int id = mChooserLevel.getSelectedLevelID();
					detachChild(mChooserLevel);
					setGameState(GameStateEnum.isWait);
					// A chooser result of -1 keeps the current level.
					if (id == -1) id = mCurrLevelID;
					mCurrLevelID = id;
					// The chooser is detached and the state set to isWait first, because initLevel
					// would otherwise ignore the call.
					initLevel(mCurrLevelID);
				}
				break;
			case isPause:
				// While paused, only touches below the pad's top edge reach the pad. Unpausing
				// always resumes isProcess, even if the pause started in isTest.
				if (pSceneTouchEvent.getY() > mScorePad.getY()) {
					result = mScorePad.onTouch(pSceneTouchEvent);
					if (result && !mScorePad.isPaused()) {
						setGameState(GameStateEnum.isProcess);
						break;
					}
				}
				break;
			default:
				break;
			}
		}
		return result;
	}

	@Override
	protected void onManagedDraw(GL10 pGL, Camera pCamera) {
		// An IndexOutOfBoundsException thrown while drawing is reported silently through ACRA's
		// ErrorReporter instead of crashing the app. The rest of that frame's drawing is skipped.
		try {
			super.onManagedDraw(pGL, pCamera);
		}
		catch (final IndexOutOfBoundsException e) {
			ErrorReporter.getInstance().handleSilentException(e);
		}
	}

}
