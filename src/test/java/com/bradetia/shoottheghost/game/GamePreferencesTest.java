/*
 * Checks that GamePreferences starts with max level 0 and the note setting on. Setting a lower
 * last level after a higher one keeps the higher as max, and a new instance reads the stored
 * values back.
 */
package com.bradetia.shoottheghost.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GamePreferencesTest {

	@Test
	public void theHighestLevelOnlyRisesAndSettingsAreKept() {
		final GamePreferences prefs = new GamePreferences(RuntimeEnvironment.getApplication());
		assertEquals(0, prefs.getMaxLevelID());
		assertTrue(prefs.isNoteOn());
		prefs.setLastLevelID(30);
		// 30 then 10: the last level becomes 10 and the max stays 30.
		prefs.setLastLevelID(10);
		prefs.setNoteOn(false);
		final GamePreferences reread = new GamePreferences(RuntimeEnvironment.getApplication());
		assertEquals(10, reread.getLastLevelID());
		assertEquals(30, reread.getMaxLevelID());
		assertFalse(reread.isNoteOn());
	}
}
