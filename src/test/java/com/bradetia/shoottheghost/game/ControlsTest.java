/*
 * Checks touch handling on the level chooser and the score pad, the pad's hit counters, and the
 * player's shot. ACTION_DOWN TouchEvents in scene coordinates go straight to each control's
 * onTouch, not through the scene.
 */
package com.bradetia.shoottheghost.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.junit.Test;

public class ControlsTest extends SceneTestBase {

	private static TouchEvent at(final float x, final float y) {
		return TouchEvent.obtain(x, y, MotionEvent.ACTION_DOWN);
	}

	@Test
	public void chooserTilesIncludeTheirEdgesAndLockedTilesKeepTheSelection() {
		this.startScene(0, 30);
		final ChooserLevel chooser = new ChooserLevel(this.gfx);
		chooser.show(0, 30);
		// With a max of 30, the tap at (446, 78) selects id 20 and returns false. The tap at (110,
		// 300) also returns false and leaves 20 selected.
		assertFalse(chooser.onTouch(at(446, 78)));
		assertEquals(20, chooser.getSelectedLevelID());
		assertTrue(chooser.onTouch(at(666, 228)));
		assertFalse(chooser.onTouch(at(110, 300)));
		assertEquals(20, chooser.getSelectedLevelID());
		// A tap at x 221.5 is taken and returns true, and the selection becomes -1.
		assertTrue(chooser.onTouch(at(221.5f, 100)));
		assertEquals(-1, chooser.getSelectedLevelID());
	}

	@Test
	public void whilePausedOnlyThePlayButtonAnswersAndMusicPlaysWhenSoundIsOff() {
		this.startScene(0, 0);
		// (700, 550) is the sound icon and (230, 555) the pause button. Pausing with sound off
		// starts the music. While paused, the sound icon and (446, 540) ignore taps. Unpausing
		// stops the music, and only then does (446, 540) set isSelectLevel. (10, 470) is not
		// handled.
		assertTrue(this.pad.onTouch(at(700, 550)));
		assertFalse(this.mfx.getShootTheGhostMainMusic().isPlaying());
		assertTrue(this.pad.onTouch(at(230, 555)));
		assertTrue(this.pad.isPaused());
		assertTrue(this.mfx.getShootTheGhostMainMusic().isPlaying());
		assertFalse(this.pad.onTouch(at(700, 550)));
		assertFalse(this.pad.onTouch(at(446, 540)));
		assertFalse(this.pad.isSelectLevel());
		assertTrue(this.pad.onTouch(at(230, 555)));
		assertFalse(this.mfx.getShootTheGhostMainMusic().isPlaying());
		assertTrue(this.pad.onTouch(at(446, 540)));
		assertTrue(this.pad.isSelectLevel());
		assertFalse(this.pad.onTouch(at(10, 470)));
	}

	@Test
	public void theHitCountersStopAt999() {
		this.startScene(0, 0);
		// The counters clamp rather than wrap: 999 + 2 shows 999, as does adding 1000.
		this.pad.addPlayerHits(999);
		this.pad.addPlayerHits(2);
		this.pad.addThemHits(1000);
		assertEquals("999", this.padText(0));
		assertEquals("999", this.padText(2));
	}

	@Test
	public void theShotStartsLowMiddleOrHighByTheTargetsHeightAndFliesToIt() {
		this.startScene(0, 0);
		final Sprite squirt = (Sprite) this.player.getChild(0);
		final float top = this.player.getY();
		// The target y is measured from the player's top + 20. An offset of 90 or more puts the
		// squirt at y 140, -9 to 89 at 41, and -10 or less at -7. The player moves to target x -
		// 34, so 400 gives 366.
		this.player.shootTo(400, top + 20 + 90);
		assertEquals(140, squirt.getY(), 0);
		this.player.shootTo(400, top + 20 + 89);
		assertEquals(41, squirt.getY(), 0);
		this.player.shootTo(400, top + 20 - 9);
		assertEquals(41, squirt.getY(), 0);
		this.player.shootTo(400, top + 20 - 10);
		assertEquals(-7, squirt.getY(), 0);
		assertEquals(400 - 34, this.player.getX(), 0);
		assertTrue(this.player.isShooting());
		play(1000);
		// After 1000 ms the squirt rests at y -10, hidden, and neither the shot nor the animation
		// is running.
		assertEquals(-10, squirt.getY(), 0);
		assertFalse(squirt.isVisible());
		assertFalse(this.player.isShooting());
		assertFalse(this.player.isAnimation());
	}
}
