/*
 * Tests three static helpers of Rs. They are the corner-based collision check between two
 * CharacterArea boxes, the level number taken from a level id, and the fixed-width text listing
 * the levels before a given id.
 */
package com.bradetia.shoottheghost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bradetia.shoottheghost.game.CharacterArea;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RsTest {

	@Test
	public void areasCollideWhenACornerLiesInTheOther() {
		final CharacterArea body = new CharacterArea(100, 100, 200, 200);
		assertTrue(Rs.collidesWith(body, new CharacterArea(150, 150, 250, 250)));
		assertTrue(Rs.collidesWith(new CharacterArea(120, 120, 130, 130), body));
		// Boxes that share only the corner (200, 200) collide, so edges are inclusive. A box
		// starting at x 201 misses by one unit.
		assertTrue(Rs.collidesWith(body, new CharacterArea(200, 200, 300, 300)));
		assertFalse(Rs.collidesWith(body, new CharacterArea(201, 100, 300, 200)));
		// A cross-shaped overlap has no corner inside the other area.
		assertFalse(Rs.collidesWith(body, new CharacterArea(50, 150, 250, 160)));
	}

	@Test
	public void levelNumbersFollowTheIdsAndOtherIdsGiveZero() {
		for (int id = 0; id <= 100; id += 10) {
			// The number is id / 10 + 1, so id 0 gives 1 and id 100 gives 11. The replay id and 5
			// lie off the grid and give 0.
			assertEquals(id / 10 + 1, Rs.getLevelNumber(id));
		}
		assertEquals(0, Rs.getLevelNumber(Rs.LevelsIDs.levelReplayID));
		assertEquals(0, Rs.getLevelNumber(5));
	}

	@Test
	public void finishedLevelsTextListsTheLevelsBeforeInTwentyCharacters() {
		// The text is always 20 characters, padded with spaces. Id 20 lists levels 1 and 2 (ids 0
		// and 10), and id 100 lists 1 to 10. Id 140 is off the table and gives blanks, like id 0.
		assertEquals("                    ", Rs.getFinishedLevelsText(0));
		assertEquals("1 2                 ", Rs.getFinishedLevelsText(20));
		assertEquals("1 2 3 4 5 6 7 8 9 10", Rs.getFinishedLevelsText(100));
		assertEquals("                    ", Rs.getFinishedLevelsText(140));
	}
}
