/*
 * Checks the level table in GameLevelsManager. Level ids run 0 to 100 in steps of 10, and
 * getNextLevelID(100) returns 0, as does an id off that grid such as 55. An id past the table,
 * such as 110, has null settings. Each ghost, spider and demon in every level must start inside
 * one of its level's matching areas, with the fixed speeds and timings asserted below.
 */
package com.bradetia.shoottheghost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.bradetia.shoottheghost.game.CharacterArea;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameLevelsManagerTest {
	private final GameLevelsManager manager = new GameLevelsManager();

	@Test
	public void levelsFollowInOrderAndWrapToTheFirst() {
		for (int id = 0; id < 100; id += 10) {
			assertEquals(id + 10, this.manager.getNextLevelID(id));
		}
		assertEquals(0, this.manager.getNextLevelID(100));
		assertEquals(0, this.manager.getNextLevelID(55));
	}

	@Test
	public void anUnknownLevelHasNoSettings() {
		assertNull(this.manager.getLevelSettings(110));
	}

	/**
	 * The comparisons are strict, so a start point on an area's edge counts as outside. For an
	 * area from x 100 to 200, x 100 fails and x 101 passes.
	 */
	private static boolean inside(final CharacterArea[] areas, final float x, final float y) {
		for (final CharacterArea a : areas) {
			if (a.start.x < x && x < a.finish.x && a.start.y < y && y < a.finish.y) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void everyCharacterStartsInsideItsAreasWithItsRanges() {
		for (int id = 0; id <= 100; id += 10) {
			final GameLevelsManager.LevelSettings ls = this.manager.getLevelSettings(id);
			assertEquals(id, ls.id);
			for (final GameLevelsManager.GhostSettings g : ls.ghosts) {
				assertTrue(inside(ls.ghostAreas, g.startX, g.startY));
				assertEquals(50f, g.minAbsSpeed, 0);
				assertEquals(250f, g.maxAbsSpeed, 0);
			}
			for (final GameLevelsManager.SpiderSettings s : ls.spiders) {
				assertTrue(inside(ls.webAreas, s.startX, s.startY));
				// Spider delay must be under 1 s, and the move time must lie in [2.5, 3.5).
				assertTrue(s.delayDuration < 1 && s.moveDuration >= 2.5f && s.moveDuration < 3.5f);
				assertEquals(411f, s.maxY, 0);
			}
			for (final GameLevelsManager.FlyingDemonSettings d : ls.demons) {
				assertTrue(inside(ls.demonAreas, d.startX, d.startY));
				assertEquals(170f, d.minAbsSpeed, 0);
			}
		}
	}
}
