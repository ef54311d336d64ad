/*
 * Keeps a fixed, ordered list of level configurations and hands one out by ID, with every ghost,
 * spider and flying demon given random starting values. The constructor builds each level's
 * skeleton: its ID, character counts, arrays of blank per-character settings, and the rectangles
 * where each kind of character may start. Only when getLevelSettings finds a level does
 * fillLevelSettings run on it. That step lays a grid of candidate points over the level's
 * rectangles, shuffles the grids together with unionPoints, and gives each character a random
 * point plus fixed speeds and timings. getNextLevelID walks the same list order to pick the
 * following level, wrapping to the first.
 */
package com.bradetia.shoottheghost;

import android.graphics.PointF;

import com.bradetia.shoottheghost.game.CharacterArea;

import java.util.ArrayList;
import java.util.List;

public class GameLevelsManager {
	/**
	 *  settings of ghost object
	 */
	public class GhostSettings 
	{
		/**
		 * Filled by fillLevelSettings from a point drawn at random from the grid over the level's
		 * ghostAreas.
		 */
		public float startX;
		public float startY;
		/**
		 * fillLevelSettings sets this to 250 and the minimum to 50 for every ghost; the horizontal
		 * bounds become 0 and Rs.CAMERA_WIDTH.
		 */
		public float maxAbsSpeed;
		public float minAbsSpeed;
		public float maxX;
		public float minX;
		/**
		 * Chosen by a coin flip (Rs.random.nextBoolean) each time the level is filled. index is
		 * not assigned anywhere in this class, so it keeps its default of 0.
		 */
		public boolean isFemale;
		public int index;
		/**
		 * Set to 5.0 for every ghost; ghosts are given a longer pause than demons, which get 2.3.
		 */
		public float pauseBetweenShoots;
	}
	
	/**
	 *  settings of flying demon object
	 */
	public class FlyingDemonSettings 
	{
		/**
		 * Drawn from the grid over the level's demonAreas, the same way ghost start points are
		 * drawn.
		 */
		public float startX;
		public float startY;
		/**
		 * fillLevelSettings sets the speed range to 170 to 270 and the horizontal bounds to 0 and
		 * Rs.CAMERA_WIDTH.
		 */
		public float maxAbsSpeed;
		public float minAbsSpeed;
		public float maxX;
		public float minX;
		/**
		 * index is not assigned in this class; pauseBetweenShoots is set to 2.3 for every demon.
		 */
		public int index;
		public float pauseBetweenShoots;
	}

	/**
	 *  settings of spider object
	 */
	public class SpiderSettings 
	{	
		/**
		 * index and isCrawling are not assigned by this class and keep their defaults (0 and
		 * false).
		 */
		public int index;
		/**
		 * Receives the manager's floorY (411) for every spider.
		 */
		public float maxY;
		public boolean isCrawling;
		public float startX;
		public float startY;
		/**
		 * Set to 3.5 for every spider.
		 */
		public float pauseBetweenBites;
		/**
		 * delayDuration is random in [0, 1); moveDuration and scaleDuration are each random in
		 * [2.5, 3.5).
		 */
		public float delayDuration;
		public float moveDuration;
		public float scaleDuration;
	}
	
	/**
	 *  settings of level
	 */
	public class LevelSettings
	{
		/**
		 * One entry per ghost; the array length can exceed ghostsVisibleCnt, e.g. the kitchen
		 * level has 6 entries with 5 visible and 2 static.
		 */
		public GhostSettings [] ghosts;
		public int ghostsStaticCnt;
		public int ghostsVisibleCnt;
		/**
		 * Spider counts sit beside a spiders array that can be longer, e.g. 10 spiders, 8 visible
		 * and 5 crawling on most levels.
		 */
		public int spidersCrawlingCnt;
		public int spidersVisibleCnt;
		public SpiderSettings [] spiders;
		/**
		 * Zero-length on levels without demons, so the length checks in fillLevelSettings skip
		 * them.
		 */
		public FlyingDemonSettings [] demons;
		public int demonsVisibleCnt;
		/**
		 * Key used by getLevelSettings and getNextLevelID; each builder takes it from
		 * Rs.LevelsIDs.
		 */
		public int id;
		/**
		 * Rectangles (start and finish corners) inside which start points are laid out. These
		 * fields are package-private, unlike the public fields above. A level with no characters
		 * of a kind gets an empty array here.
		 */
		CharacterArea[] ghostAreas;
		CharacterArea[] webAreas;
		CharacterArea[] demonAreas;

	}
	
	/**
	 * List order is the play order used by getNextLevelID; the same LevelSettings objects are
	 * reused and refilled on every lookup.
	 */
	private ArrayList<LevelSettings> levelsSettings = new ArrayList<LevelSettings>();
	/**
	 * The Y value every spider gets as its maxY.
	 */
	private float floorY;
	
	public GameLevelsManager() 
	{
		floorY = 411.0f;
		
		// Adding a level means writing a builder and adding it here at the spot where it should
		// fall in the sequence.
		levelsSettings.add(getLevel0101Settings());
		levelsSettings.add(getLevel0201Settings());
		levelsSettings.add(getLevel0202Settings());
		levelsSettings.add(getLevel0203Settings());
		levelsSettings.add(getLevel0204Settings());
		levelsSettings.add(getLevel0301Settings());
		levelsSettings.add(getLevel0302Settings());
		levelsSettings.add(getLevel0303Settings());
		levelsSettings.add(getLevel0304Settings());
		levelsSettings.add(getLevel0401Settings());
		levelsSettings.add(getLevel0501Settings());
	}
	
	/**
	 * Builds the first level's skeleton. Only the ID, counts, areas and blank settings objects are
	 * fixed here; positions, speeds and timings are left at defaults until fillLevelSettings runs.
	 */
	private GameLevelsManager.LevelSettings getLevel0101Settings()
	{
		GameLevelsManager.LevelSettings ls = new GameLevelsManager.LevelSettings();
		ls.id = Rs.LevelsIDs.level01BasementID;
		ls.ghostsStaticCnt = 0;
		ls.ghostsVisibleCnt = 3;
		ls.ghosts = new GameLevelsManager.GhostSettings[3];
		ls.ghosts[0] = new GameLevelsManager.GhostSettings();
		ls.ghosts[1] = new GameLevelsManager.GhostSettings();
		ls.ghosts[2] = new GameLevelsManager.GhostSettings();
		// A single ghost area spanning the full 892-unit width and y from 65 to 175; every ghost
		// level uses this same rectangle.
		ls.ghostAreas = new CharacterArea[] {
				new CharacterArea (0.0f, 65.0f, 892.0f, 175.0f), };

		// The spider array holds 3 settings, of which 3 are visible and 1 is crawling.
		ls.spidersCrawlingCnt = 1;
		ls.spidersVisibleCnt = 3;
		ls.spiders = new GameLevelsManager.SpiderSettings[3];
		ls.spiders[0] = new GameLevelsManager.SpiderSettings();
		ls.spiders[1] = new GameLevelsManager.SpiderSettings();
		ls.spiders[2] = new GameLevelsManager.SpiderSettings();
		ls.webAreas = new CharacterArea[] {
				new CharacterArea (137.0f, 63.0f, 736.0f, 130.0f), };

		ls.demonsVisibleCnt = 0;
		// Empty arrays rather than null: fillLevelSettings reads .length on each array without a
		// null check.
		ls.demons = new GameLevelsManager.FlyingDemonSettings[0];
		ls.demonAreas = new CharacterArea[0];

		return ls;
	}

	/**
	 * The kitchen level is the first to have static ghosts (2) and the first with a 10-spider
	 * pool.
	 */
	private GameLevelsManager.LevelSettings getLevel0201Settings()
	{
		GameLevelsManager.LevelSettings ls = new GameLevelsManager.LevelSettings();
		ls.id = Rs.LevelsIDs.level02KitchenID;
		ls.ghostsStaticCnt = 2;
		ls.ghostsVisibleCnt = 5;
		// Every slot must hold an object, since fillLevelSettings writes fields into each element
		// up to the array length.
		ls.ghosts = new GameLevelsManager.GhostSettings[6];
		ls.ghosts[0] = new GameLevelsManager.GhostSettings();
		ls.ghosts[1] = new GameLevelsManager.GhostSettings();
		ls.ghosts[2] = new GameLevelsManager.GhostSettings();
		ls.ghosts[3] = new GameLevelsManager.GhostSettings();
		ls.ghosts[4] = new GameLevelsManager.GhostSettings();
		ls.ghosts[5] = new GameLevelsManager.GhostSettings();
		ls.ghostAreas = new CharacterArea[] {
				new CharacterArea (0.0f, 65.0f, 892.0f, 175.0f), };

		ls.spidersCrawlingCnt = 5;
		ls.spidersVisibleCnt = 8;
		ls.spiders = new GameLevelsManager.SpiderSettings[10];
		ls.spiders[0] = new GameLevelsManager.SpiderSettings();
		ls.spiders[1] = new GameLevelsManager.SpiderSettings();
		ls.spiders[2] = new GameLevelsManager.SpiderSettings();
		ls.spiders[3] = new GameLevelsManager.SpiderSettings();
		ls.spiders[4] = new GameLevelsManager.SpiderSettings();
		ls.spiders[5] = new GameLevelsManager.SpiderSettings();
		ls.spiders[6] = new GameLevelsManager.SpiderSettings();
		ls.spiders[7] = new GameLevelsManager.SpiderSettings();
		ls.spiders[8] = new GameLevelsManager.SpiderSettings();
		ls.spiders[9] = new GameLevelsManager.SpiderSettings();
		// A single web area in the upper left; all 10 spiders start inside it.
		ls.webAreas = new CharacterArea[] {
				new CharacterArea (40.0f, 34.0f, 263.0f, 142.0f), };

		ls.demonsVisibleCnt = 0;
		ls.demons = new GameLevelsManager.FlyingDemonSettings[0];
		ls.demonAreas = new CharacterArea[0];

		return ls;
	}

	private GameLevelsManager.LevelSettings getLevel0202Settings()
	{
		GameLevelsManager.LevelSettings ls = new GameLevelsManager.LevelSettings();
		ls.id = Rs.LevelsIDs.level02LivinRoomID;
		ls.ghostsStaticCnt = 2;
		ls.ghostsVisibleCnt = 6;
		// The ghost pool grows to 8 here while ghostsVisibleCnt is 6.
		ls.ghosts = new GameLevelsManager.GhostSettings[8];
		ls.ghosts[0] = new GameLevelsManager.GhostSettings();
		ls.ghosts[1] = new GameLevelsManager.GhostSettings();
		ls.ghosts[2] = new GameLevelsManager.GhostSettings();
		ls.ghosts[3] = new GameLevelsManager.GhostSettings();
		ls.ghosts[4] = new GameLevelsManager.GhostSettings();
		ls.ghosts[5] = new GameLevelsManager.GhostSettings();
		ls.ghosts[6] = new GameLevelsManager.GhostSettings();
		ls.ghosts[7] = new GameLevelsManager.GhostSettings();
		ls.ghostAreas = new CharacterArea[] {
				new CharacterArea (0.0f, 65.0f, 892.0f, 175.0f), };

		ls.spidersCrawlingCnt = 5;
		ls.spidersVisibleCnt = 8;
		ls.spiders = new GameLevelsManager.SpiderSettings[10];
		ls.spiders[0] = new GameLevelsManager.SpiderSettings();
		ls.spiders[1] = new GameLevelsManager.SpiderSettings();
		ls.spiders[2] = new GameLevelsManager.SpiderSettings();
		ls.spiders[3] = new GameLevelsManager.SpiderSettings();
		ls.spiders[4] = new GameLevelsManager.SpiderSettings();
		ls.spiders[5] = new GameLevelsManager.SpiderSettings();
		ls.spiders[6] = new GameLevelsManager.SpiderSettings();
		ls.spiders[7] = new GameLevelsManager.SpiderSettings();
		ls.spiders[8] = new GameLevelsManager.SpiderSettings();
		ls.spiders[9] = new GameLevelsManager.SpiderSettings();
		// Two web areas, a wide one near the top and a tall narrow one on the right; their point
		// grids are mixed by unionPoints, so spiders can start in either.
		ls.webAreas = new CharacterArea[] {
				new CharacterArea (41.0f, 38.0f, 251.0f, 131.0f), 
				new CharacterArea (808.0f, 110.0f, 862.0f, 383.0f), };

		ls.demonsVisibleCnt = 0;
		ls.demons = new GameLevelsManager.FlyingDemonSettings[0];
		ls.demonAreas = new CharacterArea[0];

		return ls;
	}

	private GameLevelsManager.LevelSettings getLevel0203Settings()
	{
		GameLevelsManager.LevelSettings ls = new GameLevelsManager.LevelSettings();
		ls.id = Rs.LevelsIDs.level02HallwayID;
		ls.ghostsStaticCnt = 2;
		ls.ghostsVisibleCnt = 8;
		ls.ghosts = new GameLevelsManager.GhostSettings[10];
		ls.ghosts[0] = new GameLevelsManager.GhostSettings();
		ls.ghosts[1] = new GameLevelsManager.GhostSettings();
		ls.ghosts[2] = new GameLevelsManager.GhostSettings();
		ls.ghosts[3] = new GameLevelsManager.GhostSettings();
		ls.ghosts[4] = new GameLevelsManager.GhostSettings();
		ls.ghosts[5] = new GameLevelsManager.GhostSettings();
		ls.ghosts[6] = new GameLevelsManager.GhostSettings();
		ls.ghosts[7] = new GameLevelsManager.GhostSettings();
		ls.ghosts[8] = new GameLevelsManager.GhostSettings();
		ls.ghosts[9] = new GameLevelsManager.GhostSettings();
		ls.ghostAreas = new CharacterArea[] {
				new CharacterArea (0.0f, 65.0f, 892.0f, 175.0f), };

		ls.spidersCrawlingCnt = 5;
		ls.spidersVisibleCnt = 8;
		ls.spiders = new GameLevelsManager.SpiderSettings[10];
		ls.spiders[0] = new GameLevelsManager.SpiderSettings();
		ls.spiders[1] = new GameLevelsManager.SpiderSettings();
		ls.spiders[2] = new GameLevelsManager.SpiderSettings();
		ls.spiders[3] = new GameLevelsManager.SpiderSettings();
		ls.spiders[4] = new GameLevelsManager.SpiderSettings();
		ls.spiders[5] = new GameLevelsManager.SpiderSettings();
		ls.spiders[6] = new GameLevelsManager.SpiderSettings();
		ls.spiders[7] = new GameLevelsManager.SpiderSettings();
		ls.spiders[8] = new GameLevelsManager.SpiderSettings();
		ls.spiders[9] = new GameLevelsManager.SpiderSettings();
		// The same two web rectangles as the level-three hallway below.
		ls.webAreas = new CharacterArea[] {
				new CharacterArea (28.0f, 143.0f, 109.0f, 325.0f), 
				new CharacterArea (811.0f, 141.0f, 870.0f, 354.0f), };

		ls.demonsVisibleCnt = 0;
		ls.demons = new GameLevelsManager.FlyingDemonSettings[0];
		ls.demonAreas = new CharacterArea[0];

		return ls;
	}

	private GameLevelsManager.LevelSettings getLevel0204Settings()
	{
		GameLevelsManager.LevelSettings ls = new GameLevelsManager.LevelSettings();
		ls.id = Rs.LevelsIDs.level02LibraryID;
		ls.ghostsStaticCnt = 2;
		ls.ghostsVisibleCnt = 8;
		ls.ghosts = new GameLevelsManager.GhostSettings[10];
		ls.ghosts[0] = new GameLevelsManager.GhostSettings();
		ls.ghosts[1] = new GameLevelsManager.GhostSettings();
		ls.ghosts[2] = new GameLevelsManager.GhostSettings();
		ls.ghosts[3] = new GameLevelsManager.GhostSettings();
		ls.ghosts[4] = new GameLevelsManager.GhostSettings();
		ls.ghosts[5] = new GameLevelsManager.GhostSettings();
		ls.ghosts[6] = new GameLevelsManager.GhostSettings();
		ls.ghosts[7] = new GameLevelsManager.GhostSettings();
		ls.ghosts[8] = new GameLevelsManager.GhostSettings();
		ls.ghosts[9] = new GameLevelsManager.GhostSettings();
		ls.ghostAreas = new CharacterArea[] {
				new CharacterArea (0.0f, 65.0f, 892.0f, 175.0f), };

		ls.spidersCrawlingCnt = 5;
		ls.spidersVisibleCnt = 8;
		ls.spiders = new GameLevelsManager.SpiderSettings[10];
		ls.spiders[0] = new GameLevelsManager.SpiderSettings();
		ls.spiders[1] = new GameLevelsManager.SpiderSettings();
		ls.spiders[2] = new GameLevelsManager.SpiderSettings();
		ls.spiders[3] = new GameLevelsManager.SpiderSettings();
		ls.spiders[4] = new GameLevelsManager.SpiderSettings();
		ls.spiders[5] = new GameLevelsManager.SpiderSettings();
		ls.spiders[6] = new GameLevelsManager.SpiderSettings();
		ls.spiders[7] = new GameLevelsManager.SpiderSettings();
		ls.spiders[8] = new GameLevelsManager.SpiderSettings();
		ls.spiders[9] = new GameLevelsManager.SpiderSettings();
		ls.webAreas = new CharacterArea[] {
				new CharacterArea (265.0f, 11.0f, 783.0f, 80.0f), };

		ls.demonsVisibleCnt = 0;
		ls.demons = new GameLevelsManager.FlyingDemonSettings[0];
		ls.demonAreas = new CharacterArea[0];

		return ls;
	}

	/**
	 * From here on, levels use 3 static ghosts out of a 12-ghost pool.
	 */
	private GameLevelsManager.LevelSettings getLevel0301Settings()
	{
		GameLevelsManager.LevelSettings ls = new GameLevelsManager.LevelSettings();
		ls.id = Rs.LevelsIDs.level03MasterBedroomID;
		ls.ghostsStaticCnt = 3;
		ls.ghostsVisibleCnt = 8;
		ls.ghosts = new GameLevelsManager.GhostSettings[12];
		ls.ghosts[0] = new GameLevelsManager.GhostSettings();
		ls.ghosts[1] = new GameLevelsManager.GhostSettings();
		ls.ghosts[2] = new GameLevelsManager.GhostSettings();
		ls.ghosts[3] = new GameLevelsManager.GhostSettings();
		ls.ghosts[4] = new GameLevelsManager.GhostSettings();
		ls.ghosts[5] = new GameLevelsManager.GhostSettings();
		ls.ghosts[6] = new GameLevelsManager.GhostSettings();
		ls.ghosts[7] = new GameLevelsManager.GhostSettings();
		ls.ghosts[8] = new GameLevelsManager.GhostSettings();
		ls.ghosts[9] = new GameLevelsManager.GhostSettings();
		ls.ghosts[10] = new GameLevelsManager.GhostSettings();
		ls.ghosts[11] = new GameLevelsManager.GhostSettings();
		ls.ghostAreas = new CharacterArea[] {
				new CharacterArea (0.0f, 65.0f, 892.0f, 175.0f), };

		ls.spidersCrawlingCnt = 5;
		ls.spidersVisibleCnt = 8;
		ls.spiders = new GameLevelsManager.SpiderSettings[10];
		ls.spiders[0] = new GameLevelsManager.SpiderSettings();
		ls.spiders[1] = new GameLevelsManager.SpiderSettings();
		ls.spiders[2] = new GameLevelsManager.SpiderSettings();
		ls.spiders[3] = new GameLevelsManager.SpiderSettings();
		ls.spiders[4] = new GameLevelsManager.SpiderSettings();
		ls.spiders[5] = new GameLevelsManager.SpiderSettings();
		ls.spiders[6] = new GameLevelsManager.SpiderSettings();
		ls.spiders[7] = new GameLevelsManager.SpiderSettings();
		ls.spiders[8] = new GameLevelsManager.SpiderSettings();
		ls.spiders[9] = new GameLevelsManager.SpiderSettings();
		ls.webAreas = new CharacterArea[] {
				new CharacterArea (63.0f, 24.0f, 361.0f, 95.0f), 
				new CharacterArea (799.0f, 79.0f, 870.0f, 344.0f), };

		ls.demonsVisibleCnt = 0;
		ls.demons = new GameLevelsManager.FlyingDemonSettings[0];
		ls.demonAreas = new CharacterArea[0];

		return ls;
	}

	private GameLevelsManager.LevelSettings getLevel0302Settings()
	{
		GameLevelsManager.LevelSettings ls = new GameLevelsManager.LevelSettings();
		ls.id = Rs.LevelsIDs.level03KidsBedroomID;
		ls.ghostsStaticCnt = 3;
		ls.ghostsVisibleCnt = 8;
		ls.ghosts = new GameLevelsManager.GhostSettings[12];
		ls.ghosts[0] = new GameLevelsManager.GhostSettings();
		ls.ghosts[1] = new GameLevelsManager.GhostSettings();
		ls.ghosts[2] = new GameLevelsManager.GhostSettings();
		ls.ghosts[3] = new GameLevelsManager.GhostSettings();
		ls.ghosts[4] = new GameLevelsManager.GhostSettings();
		ls.ghosts[5] = new GameLevelsManager.GhostSettings();
		ls.ghosts[6] = new GameLevelsManager.GhostSettings();
		ls.ghosts[7] = new GameLevelsManager.GhostSettings();
		ls.ghosts[8] = new GameLevelsManager.GhostSettings();
		ls.ghosts[9] = new GameLevelsManager.GhostSettings();
		ls.ghosts[10] = new GameLevelsManager.GhostSettings();
		ls.ghosts[11] = new GameLevelsManager.GhostSettings();
		ls.ghostAreas = new CharacterArea[] {
				new CharacterArea (0.0f, 65.0f, 892.0f, 175.0f), };

		ls.spidersCrawlingCnt = 5;
		ls.spidersVisibleCnt = 8;
		ls.spiders = new GameLevelsManager.SpiderSettings[10];
		ls.spiders[0] = new GameLevelsManager.SpiderSettings();
		ls.spiders[1] = new GameLevelsManager.SpiderSettings();
		ls.spiders[2] = new GameLevelsManager.SpiderSettings();
		ls.spiders[3] = new GameLevelsManager.SpiderSettings();
		ls.spiders[4] = new GameLevelsManager.SpiderSettings();
		ls.spiders[5] = new GameLevelsManager.SpiderSettings();
		ls.spiders[6] = new GameLevelsManager.SpiderSettings();
		ls.spiders[7] = new GameLevelsManager.SpiderSettings();
		ls.spiders[8] = new GameLevelsManager.SpiderSettings();
		ls.spiders[9] = new GameLevelsManager.SpiderSettings();
		// Two web areas again; each rectangle yields about the same number of candidate points
		// whatever its size, so the small one is sampled as often as the large one.
		ls.webAreas = new CharacterArea[] {
				new CharacterArea (39.0f, 26.0f, 255.0f, 101.0f), 
				new CharacterArea (801.0f, 72.0f, 871.0f, 349.0f), };

		ls.demonsVisibleCnt = 0;
		ls.demons = new GameLevelsManager.FlyingDemonSettings[0];
		ls.demonAreas = new CharacterArea[0];

		return ls;
	}


	private GameLevelsManager.LevelSettings getLevel0303Settings()
	{
		GameLevelsManager.LevelSettings ls = new GameLevelsManager.LevelSettings();
		ls.id = Rs.LevelsIDs.level03MusicRoomID;
		ls.ghostsStaticCnt = 3;
		ls.ghostsVisibleCnt = 8;
		ls.ghosts = new GameLevelsManager.GhostSettings[12];
		ls.ghosts[0] = new GameLevelsManager.GhostSettings();
		ls.ghosts[1] = new GameLevelsManager.GhostSettings();
		ls.ghosts[2] = new GameLevelsManager.GhostSettings();
		ls.ghosts[3] = new GameLevelsManager.GhostSettings();
		ls.ghosts[4] = new GameLevelsManager.GhostSettings();
		ls.ghosts[5] = new GameLevelsManager.GhostSettings();
		ls.ghosts[6] = new GameLevelsManager.GhostSettings();
		ls.ghosts[7] = new GameLevelsManager.GhostSettings();
		ls.ghosts[8] = new GameLevelsManager.GhostSettings();
		ls.ghosts[9] = new GameLevelsManager.GhostSettings();
		ls.ghosts[10] = new GameLevelsManager.GhostSettings();
		ls.ghosts[11] = new GameLevelsManager.GhostSettings();
		ls.ghostAreas = new CharacterArea[] {
				new CharacterArea (0.0f, 65.0f, 892.0f, 175.0f), };

		ls.spidersCrawlingCnt = 5;
		ls.spidersVisibleCnt = 8;
		ls.spiders = new GameLevelsManager.SpiderSettings[10];
		ls.spiders[0] = new GameLevelsManager.SpiderSettings();
		ls.spiders[1] = new GameLevelsManager.SpiderSettings();
		ls.spiders[2] = new GameLevelsManager.SpiderSettings();
		ls.spiders[3] = new GameLevelsManager.SpiderSettings();
		ls.spiders[4] = new GameLevelsManager.SpiderSettings();
		ls.spiders[5] = new GameLevelsManager.SpiderSettings();
		ls.spiders[6] = new GameLevelsManager.SpiderSettings();
		ls.spiders[7] = new GameLevelsManager.SpiderSettings();
		ls.spiders[8] = new GameLevelsManager.SpiderSettings();
		ls.spiders[9] = new GameLevelsManager.SpiderSettings();
		// One wide web strip along the top of the room.
		ls.webAreas = new CharacterArea[] {
				new CharacterArea (151.0f, 22.0f, 753.0f, 100.0f), };

		ls.demonsVisibleCnt = 0;
		ls.demons = new GameLevelsManager.FlyingDemonSettings[0];
		ls.demonAreas = new CharacterArea[0];

		return ls;
	}


	private GameLevelsManager.LevelSettings getLevel0304Settings()
	{
		GameLevelsManager.LevelSettings ls = new GameLevelsManager.LevelSettings();
		ls.id = Rs.LevelsIDs.level03HallwayID;
		ls.ghostsStaticCnt = 3;
		ls.ghostsVisibleCnt = 8;
		ls.ghosts = new GameLevelsManager.GhostSettings[12];
		ls.ghosts[0] = new GameLevelsManager.GhostSettings();
		ls.ghosts[1] = new GameLevelsManager.GhostSettings();
		ls.ghosts[2] = new GameLevelsManager.GhostSettings();
		ls.ghosts[3] = new GameLevelsManager.GhostSettings();
		ls.ghosts[4] = new GameLevelsManager.GhostSettings();
		ls.ghosts[5] = new GameLevelsManager.GhostSettings();
		ls.ghosts[6] = new GameLevelsManager.GhostSettings();
		ls.ghosts[7] = new GameLevelsManager.GhostSettings();
		ls.ghosts[8] = new GameLevelsManager.GhostSettings();
		ls.ghosts[9] = new GameLevelsManager.GhostSettings();
		ls.ghosts[10] = new GameLevelsManager.GhostSettings();
		ls.ghosts[11] = new GameLevelsManager.GhostSettings();
		ls.ghostAreas = new CharacterArea[] {
				new CharacterArea (0.0f, 65.0f, 892.0f, 175.0f), };

		ls.spidersCrawlingCnt = 5;
		ls.spidersVisibleCnt = 8;
		ls.spiders = new GameLevelsManager.SpiderSettings[10];
		ls.spiders[0] = new GameLevelsManager.SpiderSettings();
		ls.spiders[1] = new GameLevelsManager.SpiderSettings();
		ls.spiders[2] = new GameLevelsManager.SpiderSettings();
		ls.spiders[3] = new GameLevelsManager.SpiderSettings();
		ls.spiders[4] = new GameLevelsManager.SpiderSettings();
		ls.spiders[5] = new GameLevelsManager.SpiderSettings();
		ls.spiders[6] = new GameLevelsManager.SpiderSettings();
		ls.spiders[7] = new GameLevelsManager.SpiderSettings();
		ls.spiders[8] = new GameLevelsManager.SpiderSettings();
		ls.spiders[9] = new GameLevelsManager.SpiderSettings();
		ls.webAreas = new CharacterArea[] {
				new CharacterArea (28.0f, 143.0f, 109.0f, 325.0f), 
				new CharacterArea (811.0f, 141.0f, 870.0f, 354.0f), };

		ls.demonsVisibleCnt = 0;
		ls.demons = new GameLevelsManager.FlyingDemonSettings[0];
		ls.demonAreas = new CharacterArea[0];

		return ls;
	}

	private GameLevelsManager.LevelSettings getLevel0401Settings()
	{
		GameLevelsManager.LevelSettings ls = new GameLevelsManager.LevelSettings();
		ls.id = Rs.LevelsIDs.level04AtticID;
		ls.ghostsStaticCnt = 4;
		ls.ghostsVisibleCnt = 8;
		// The attic doubles both pools to 20 ghosts and 20 spiders, while the visible counts stay
		// at 8.
		ls.ghosts = new GameLevelsManager.GhostSettings[20];
		ls.ghosts[0] = new GameLevelsManager.GhostSettings();
		ls.ghosts[1] = new GameLevelsManager.GhostSettings();
		ls.ghosts[2] = new GameLevelsManager.GhostSettings();
		ls.ghosts[3] = new GameLevelsManager.GhostSettings();
		ls.ghosts[4] = new GameLevelsManager.GhostSettings();
		ls.ghosts[5] = new GameLevelsManager.GhostSettings();
		ls.ghosts[6] = new GameLevelsManager.GhostSettings();
		ls.ghosts[7] = new GameLevelsManager.GhostSettings();
		ls.ghosts[8] = new GameLevelsManager.GhostSettings();
		ls.ghosts[9] = new GameLevelsManager.GhostSettings();
		ls.ghosts[10] = new GameLevelsManager.GhostSettings();
		ls.ghosts[11] = new GameLevelsManager.GhostSettings();
		ls.ghosts[12] = new GameLevelsManager.GhostSettings();
		ls.ghosts[13] = new GameLevelsManager.GhostSettings();
		ls.ghosts[14] = new GameLevelsManager.GhostSettings();
		ls.ghosts[15] = new GameLevelsManager.GhostSettings();
		ls.ghosts[16] = new GameLevelsManager.GhostSettings();
		ls.ghosts[17] = new GameLevelsManager.GhostSettings();
		ls.ghosts[18] = new GameLevelsManager.GhostSettings();
		ls.ghosts[19] = new GameLevelsManager.GhostSettings();
		ls.ghostAreas = new CharacterArea[] {
				new CharacterArea (0.0f, 65.0f, 892.0f, 175.0f), };

		ls.spidersCrawlingCnt = 5;
		ls.spidersVisibleCnt = 8;
		ls.spiders = new GameLevelsManager.SpiderSettings[20];
		ls.spiders[0] = new GameLevelsManager.SpiderSettings();
		ls.spiders[1] = new GameLevelsManager.SpiderSettings();
		ls.spiders[2] = new GameLevelsManager.SpiderSettings();
		ls.spiders[3] = new GameLevelsManager.SpiderSettings();
		ls.spiders[4] = new GameLevelsManager.SpiderSettings();
		ls.spiders[5] = new GameLevelsManager.SpiderSettings();
		ls.spiders[6] = new GameLevelsManager.SpiderSettings();
		ls.spiders[7] = new GameLevelsManager.SpiderSettings();
		ls.spiders[8] = new GameLevelsManager.SpiderSettings();
		ls.spiders[9] = new GameLevelsManager.SpiderSettings();
		ls.spiders[10] = new GameLevelsManager.SpiderSettings();
		ls.spiders[11] = new GameLevelsManager.SpiderSettings();
		ls.spiders[12] = new GameLevelsManager.SpiderSettings();
		ls.spiders[13] = new GameLevelsManager.SpiderSettings();
		ls.spiders[14] = new GameLevelsManager.SpiderSettings();
		ls.spiders[15] = new GameLevelsManager.SpiderSettings();
		ls.spiders[16] = new GameLevelsManager.SpiderSettings();
		ls.spiders[17] = new GameLevelsManager.SpiderSettings();
		ls.spiders[18] = new GameLevelsManager.SpiderSettings();
		ls.spiders[19] = new GameLevelsManager.SpiderSettings();
		// The second rectangle is only 14 units tall. With 20 spiders its stepY is 14 / 140 = 0.1,
		// so about 139 rows of points are still packed into it.
		ls.webAreas = new CharacterArea[] {
				new CharacterArea (171.0f, 11.0f, 754.0f, 83.0f), 
				new CharacterArea (535.0f, 388.0f, 652.0f, 402.0f), };

		ls.demonsVisibleCnt = 0;
		ls.demons = new GameLevelsManager.FlyingDemonSettings[0];
		ls.demonAreas = new CharacterArea[0];

		return ls;
	}

	private GameLevelsManager.LevelSettings getLevel0501Settings()
	{
		GameLevelsManager.LevelSettings ls = new GameLevelsManager.LevelSettings();
		ls.id = Rs.LevelsIDs.level05GraveYardID;
		// The graveyard has only demons: the ghost and spider arrays and their areas are all
		// zero-length.
		ls.ghostsStaticCnt = 0;
		ls.ghostsVisibleCnt = 0;
		ls.ghosts = new GameLevelsManager.GhostSettings[0];
		ls.ghostAreas = new CharacterArea[0];

		ls.spidersCrawlingCnt = 0;
		ls.spidersVisibleCnt = 0;
		ls.spiders = new GameLevelsManager.SpiderSettings[0];
		ls.webAreas = new CharacterArea[0];

		ls.demonsVisibleCnt = 5;
		// 20 demon settings, 5 of them visible at once.
		ls.demons = new GameLevelsManager.FlyingDemonSettings[20];
		ls.demons[0] = new GameLevelsManager.FlyingDemonSettings();
		ls.demons[1] = new GameLevelsManager.FlyingDemonSettings();
		ls.demons[2] = new GameLevelsManager.FlyingDemonSettings();
		ls.demons[3] = new GameLevelsManager.FlyingDemonSettings();
		ls.demons[4] = new GameLevelsManager.FlyingDemonSettings();
		ls.demons[5] = new GameLevelsManager.FlyingDemonSettings();
		ls.demons[6] = new GameLevelsManager.FlyingDemonSettings();
		ls.demons[7] = new GameLevelsManager.FlyingDemonSettings();
		ls.demons[8] = new GameLevelsManager.FlyingDemonSettings();
		ls.demons[9] = new GameLevelsManager.FlyingDemonSettings();
		ls.demons[10] = new GameLevelsManager.FlyingDemonSettings();
		ls.demons[11] = new GameLevelsManager.FlyingDemonSettings();
		ls.demons[12] = new GameLevelsManager.FlyingDemonSettings();
		ls.demons[13] = new GameLevelsManager.FlyingDemonSettings();
		ls.demons[14] = new GameLevelsManager.FlyingDemonSettings();
		ls.demons[15] = new GameLevelsManager.FlyingDemonSettings();
		ls.demons[16] = new GameLevelsManager.FlyingDemonSettings();
		ls.demons[17] = new GameLevelsManager.FlyingDemonSettings();
		ls.demons[18] = new GameLevelsManager.FlyingDemonSettings();
		ls.demons[19] = new GameLevelsManager.FlyingDemonSettings();
		// A demon band slightly higher than the ghost band: y from 40 to 125 across the full
		// width.
		ls.demonAreas = new CharacterArea[] {
				new CharacterArea (0.0f, 40.0f, 892.0f, 125.0f), };

		return ls;
	}
	
	/**
	 * Get points inside rectangle
	 * @param startX
	 * @param startY
	 * @param endX
	 * @param endY
	 * @param stepX
	 * @param stepY
	 */
	private List<PointF> getPoints(
			float startX, float startY, float endX, float endY, 
			float stepX, float stepY)
	{
		// Builds a grid of interior points, moving x in the outer loop and y in the inner loop.
		// The steps must be positive for the loops to advance.
		ArrayList<PointF> points = new ArrayList<PointF>();
		// Starting one step in and stopping strictly below endX leaves out both vertical edges.
		// For example, 0 to 10 with step 2.5 gives x = 2.5, 5.0 and 7.5.
		for(float x = startX + stepX; x < endX; x = x + stepX)
		{
			for(float y = startY + stepY; y < endY; y = y + stepY)
			{
				points.add( new PointF(x, y));
			}
		}
		return points;
	}
	
	/**
	 * Get all points inside rectangle's
	 * @param areas
	 * @param pointsCnt - count of needed points
	 */
	private List<PointF> getPoints(CharacterArea [] areas, int pointsCnt)
	{
		if(areas == null || areas.length == 0)
			return new ArrayList<PointF>();
		// Each side is cut into pointsCnt * 7 steps, so each rectangle gives roughly (7 *
		// pointsCnt - 1) squared points whatever its size. For 3 ghosts over 892 by 110, stepX is
		// about 42.48 and stepY about 5.24, which gives about 20 by 20 points. Float accumulation
		// can add or drop a row. pointsCnt must be above 0, which the callers ensure by checking
		// array length first.
		float stepX = (areas[0].finish.x - areas[0].start.x) / (pointsCnt * 7);
		float stepY = (areas[0].finish.y - areas[0].start.y) / (pointsCnt * 7);
		// The first area's grid seeds the result; later areas are merged into it.
		List<PointF> points = this.getPoints(areas[0].start.x, areas[0].start.y, areas[0].finish.x, areas[0].finish.y, stepX, stepY);
		int cnt = areas.length;
		for(int i = 1; i < cnt; ++i)
		{
			// Each further area gets its own step size from its own width and height, so small
			// areas come out denser than large ones.
			stepX = (areas[i].finish.x - areas[i].start.x) / (pointsCnt * 7);
			stepY = (areas[i].finish.y - areas[i].start.y) / (pointsCnt * 7);
			List<PointF> newPoints = this.getPoints(areas[i].start.x, areas[i].start.y, areas[i].finish.x, areas[i].finish.y, stepX, stepY);
			// Produces a new list each time; the second grid's points are scattered among the
			// earlier ones.
			points = unionPoints(points, newPoints);
		}
		return points;
	}
	
	/**
	 * Union two list of points
	 * @param points1 - first list
	 * @param points2 - second list
	 * @return new list contains all points from first list and randomly added points from the second
	 */
	private List<PointF> unionPoints(List<PointF> points1, List<PointF> points2)
	{
		// Capacity covers both lists, so the insertions below never force the array to grow.
		ArrayList<PointF> points = new ArrayList<PointF>(points1.size() + points2.size());
		points.addAll(points1);
		for(PointF p : points2)
		{
			// The index falls in [0, size), so a point is never appended at the very end. points1
			// must not be empty, or nextInt(0) throws IllegalArgumentException.
			int ind = Rs.random.nextInt(points.size());
			// Inserting at an index shifts later elements, so this costs time in proportion to the
			// list length for each point. The list already holds thousands of points when many
			// characters share one area.
			points.add(ind, p);
		}
		return points;
	}
	
	/**
	 * Set random initial parameters for all characters
	 * @param ls
	 */
	private void fillLevelSettings(LevelSettings ls)
	{
		// Overwrites the starting values of every character on the level. Each character picks its
		// start from its kind's point list, with replacement, so two characters can share a start
		// point.
		List<PointF> points;
		int pointNum;
		// Guards the grid call, which divides by the array length; a level with no ghosts skips
		// this block and never reads ghostAreas.
		if(ls.ghosts.length > 0)
		{
			// A non-empty ghosts array needs at least one ghost area that yields points; with an
			// empty area array the list is empty and nextInt below throws.
			points = this.getPoints(ls.ghostAreas, ls.ghosts.length);
			// set initial parameters for all ghosts
			for(int i = 0; i < ls.ghosts.length; ++i)
			{
				ls.ghosts[i].isFemale = Rs.random.nextBoolean();
				ls.ghosts[i].maxAbsSpeed = 250.0f;
				ls.ghosts[i].minAbsSpeed = 50.0f;
				ls.ghosts[i].maxX = Rs.CAMERA_WIDTH;
				ls.ghosts[i].minX = 0.0f;
				// An independent draw for each ghost; points are not removed after use.
				pointNum = Rs.random.nextInt(points.size());
				ls.ghosts[i].startX = points.get(pointNum).x;
				ls.ghosts[i].startY = points.get(pointNum).y;
				ls.ghosts[i].pauseBetweenShoots = 5.0f;
			}
			// Frees the grid, which can hold tens of thousands of points; the settings keep copies
			// of the x and y values, not the PointF objects.
			points.clear();
		}

		if(ls.spiders.length > 0)
		{
			// Each level's spider count sets how fine the web grids are.
			points = this.getPoints(ls.webAreas, ls.spiders.length);
			// set initial parameters for all spiders
			for(int i = 0; i < ls.spiders.length; ++i)
			{
				// All spiders share the floor limit; their start points come from the web areas.
				ls.spiders[i].maxY = floorY;
				// A uniform draw in [0, 1); the two durations below add 2.5 to a draw of their
				// own.
				ls.spiders[i].delayDuration = Rs.random.nextFloat();
				ls.spiders[i].moveDuration = Rs.random.nextFloat() + 2.5f;
				ls.spiders[i].scaleDuration = Rs.random.nextFloat() + 2.5f;
				// Uses the same draw-with-replacement as the ghosts.
				pointNum = Rs.random.nextInt(points.size());
				ls.spiders[i].startX = points.get(pointNum).x;
				ls.spiders[i].startY = points.get(pointNum).y;
				ls.spiders[i].pauseBetweenBites = 3.5f;
			}
			points.clear();			
		}

		if(ls.demons.length > 0)
		{
			// Only the graveyard has demons, so this is 20 demons over one 892 by 85 band: steps
			// of about 6.37 by 0.61, about 139 by 139 points.
			points = this.getPoints(ls.demonAreas, ls.demons.length);
			// set initial parameters for all demons
			for(int i = 0; i < ls.demons.length; ++i)
			{
				ls.demons[i].maxAbsSpeed = 270.0f;
				ls.demons[i].minAbsSpeed = 170.0f;
				ls.demons[i].maxX = Rs.CAMERA_WIDTH;
				ls.demons[i].minX = 0.0f;
				// Demons also draw start points with replacement from the grid.
				pointNum = Rs.random.nextInt(points.size());
				ls.demons[i].startX = points.get(pointNum).x;
				ls.demons[i].startY = points.get(pointNum).y;
				ls.demons[i].pauseBetweenShoots = 2.3f;
			}
			points.clear();			
		}
	}
	
	/**
	 * Returns the ID of the level after prevID in list order. If prevID is the last level's ID, or
	 * matches no level, the result is the first level's ID. For example, after the level-two
	 * library (index 4) comes the level-three master bedroom (index 5). The list must not be
	 * empty.
	 */
	public int getNextLevelID(int prevID)
	{
		int id = levelsSettings.get(0).id;
		int cnt = levelsSettings.size();
		// Checks the last entry first, because the loop below stops one short of the end so that i
		// + 1 stays in range.
		if(levelsSettings.get(cnt - 1).id == prevID)
			return id;
		
		// Stops at the first match, so if two levels shared an ID, the earlier one decides the
		// next level.
		for(int i = 0; i < cnt - 1; ++i)
		{
			if(levelsSettings.get(i).id == prevID)
			{
				id = levelsSettings.get(i+1).id;
				break;
			}
		}
		
		return id;
	}
	
	/**
	 * Get settings of particular game level by its ID
	 * @param levelID - game level ID
	 * @return game level settings
	 */
	public GameLevelsManager.LevelSettings getLevelSettings(int levelID)
	{
		// A linear search by ID through the 11 entries.
		for (LevelSettings ls : levelsSettings) {
			if(ls.id == levelID)
			{
				// Refills the stored object in place, so each call rolls new random values. A
				// caller still holding an earlier result for the same level will see those values
				// change.
				fillLevelSettings(ls);
				return ls;
			}
		}
		// Callers must handle null for an ID that is not in the list.
		return null;
	}
}
