/*
 * Holds the game's shared constants and mutable static state. This covers the log tag, one Random
 * shared by all callers, the camera size, and the player sprite's size and start point, which
 * other classes assign and read. Level IDs from LevelsIDs are turned into a 1-based level number
 * and a progress string. An axis-aligned overlap test works on the start and finish corners of
 * CharacterArea rectangles.
 */
package com.bradetia.shoottheghost;

import android.graphics.PointF;

import com.bradetia.shoottheghost.game.CharacterArea;

import java.util.Random;

public class Rs {
	// ===========================================================
	// Fields
	// ===========================================================
	/**
	 * <p>
	 * 游戏LOG过滤标签
	 * </p>
	 */
	public static final String TAG = "ShTGh";
	public static Random random = new Random();
	/**
	 * World size of the camera used by both activities. These are the units for all positions, not
	 * device pixels.
	 */
	public static final int CAMERA_WIDTH  = 892, CAMERA_HEIGHT = 604;
	
	/** 游戏中"主"精灵的宽度，<i>player width</i> */
	public static float playerWidth;
	/** 游戏中"主"精灵的高度，<i>player height</i> */
	public static float playerHeight;
	
	/** 游戏中"主"精灵的<b>起始点</b>的<i><b>x</b></i>坐标，<i>player x</i> */
	public static float playerX;
	/** 游戏中"主"精灵的<b>起始点</b>的<i><b>y</b></i>坐标，<i>player y</i> */
	public static float playerY;
	// ===========================================================
	// Constructors
	// ===========================================================

	// ===========================================================
	// Getter & Setter
	// ===========================================================

	public static String getFinishedLevelsText(final int pLevelID) {
		// Lists the numbers of the levels before the given one, padded with spaces so every result
		// is exactly 20 characters. For example, level03MasterBedroomID (50) gives "1 2 3 4 5"
		// plus 11 spaces, and the graveyard gives "1 2 3 4 5 6 7 8 9 10" with no padding. The
		// basement and any ID not listed, such as levelReplayID, give 20 spaces.
		final String ret;

		switch (pLevelID) {
		case LevelsIDs.level01BasementID:
			ret = "                    ";
			break;
		case LevelsIDs.level02KitchenID:
			ret = "1                   ";
			break;
		case LevelsIDs.level02LivinRoomID:
			ret = "1 2                 ";
			break;
		case LevelsIDs.level02HallwayID:
			ret = "1 2 3               ";
			break;
		case LevelsIDs.level02LibraryID:
			ret = "1 2 3 4             ";
			break;
		case LevelsIDs.level03MasterBedroomID:
			ret = "1 2 3 4 5           ";
			break;
		case LevelsIDs.level03KidsBedroomID:
			ret = "1 2 3 4 5 6         ";
			break;
		case LevelsIDs.level03MusicRoomID:
			ret = "1 2 3 4 5 6 7       ";
			break;
		case LevelsIDs.level03HallwayID:
			ret = "1 2 3 4 5 6 7 8     ";
			break;
		case LevelsIDs.level04AtticID:
			ret = "1 2 3 4 5 6 7 8 9   ";
			break;
		case LevelsIDs.level05GraveYardID:
			ret = "1 2 3 4 5 6 7 8 9 10";
			break;
		default:
			ret = "                    ";
			break;
		}

		return ret;
	}

	/**
	 * Maps each playable level ID to its position, from 1 for the basement up to 11 for the
	 * graveyard. The result is always one more than the count shown by getFinishedLevelsText. The
	 * codes 110 to 140 and any other value give 0.
	 */
	public static int getLevelNumber(final int pLevelID) {
		final int ret;

		switch (pLevelID) {
		case LevelsIDs.level01BasementID:
			ret = 1;
			break;
		case LevelsIDs.level02KitchenID:
			ret = 2;
			break;
		case LevelsIDs.level02LivinRoomID:
			ret = 3;
			break;
		case LevelsIDs.level02HallwayID:
			ret = 4;
			break;
		case LevelsIDs.level02LibraryID:
			ret = 5;
			break;
		case LevelsIDs.level03MasterBedroomID:
			ret = 6;
			break;
		case LevelsIDs.level03KidsBedroomID:
			ret = 7;
			break;
		case LevelsIDs.level03MusicRoomID:
			ret = 8;
			break;
		case LevelsIDs.level03HallwayID:
			ret = 9;
			break;
		case LevelsIDs.level04AtticID:
			ret = 10;
			break;
		case LevelsIDs.level05GraveYardID:
			ret = 11;
			break;
		default:
			ret = 0;
			break;
		}

		return ret;
	}

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	// ===========================================================
	// Methods
	// ===========================================================

	/**
	 * 这个方法只能用于一个同行/大小不同的两个矩形，是否相交的检测
	 * 
	 * @param pPoint
	 *            要判断的点
	 * @param pArea
	 *            待检测的有效区域
	 * @return 如果参数中的点{@code pPoint}落"在"参数中的矩形{@code pArea}内，则返回"真"，否则返回"假"
	 */
	private static boolean isPointIntoArea(final PointF pPoint,
			final CharacterArea pArea) {
		// Bounds are inclusive, so a point on an edge counts as inside. The area must have start.x
		// <= finish.x and start.y <= finish.y; if not, no point can pass.
		return (pArea.start.x <= pPoint.x && pPoint.x <= pArea.finish.x
				&& pArea.start.y <= pPoint.y && pPoint.y <= pArea.finish.y);
	}

	public static boolean collidesWith(final CharacterArea pCA05,
			final CharacterArea pCA06) {
		// Tests only the two stored corners of each rectangle against the other, and stops at the
		// first hit. For A (0,0)-(10,10) and B (5,5)-(20,20), A.start fails, then A.finish (10,10)
		// lies inside B, so the result is true.
		return isPointIntoArea(pCA05.start, pCA06)
				|| isPointIntoArea(pCA05.finish, pCA06)
				|| isPointIntoArea(pCA06.start, pCA05)
				|| isPointIntoArea(pCA06.finish, pCA05);
	}
	// ===========================================================
	// Inner and Anonymous Classes
	// ===========================================================
	public class LevelsIDs {
		/**
		 * IDs are spaced by 10. The values 0 through 100 are the eleven playable levels in play
		 * order, and 110 to 140 are control codes that neither lookup method maps.
		 */
		public static final int level01BasementID = 0;
		public static final int level02KitchenID = 10;
		public static final int level02LivinRoomID = 20;
		public static final int level02HallwayID = 30;
		public static final int level02LibraryID = 40;
		public static final int level03MasterBedroomID = 50;
		public static final int level03KidsBedroomID = 60;
		public static final int level03MusicRoomID = 70;
		public static final int level03HallwayID = 80;
		public static final int level04AtticID = 90;
		public static final int level05GraveYardID = 100;
		public static final int levelReplayID = 110;
		public static final int levelNextID = 120;
		public static final int levelLastScene = 130;
		public static final int levelChooseLevel = 140;
	}
}
