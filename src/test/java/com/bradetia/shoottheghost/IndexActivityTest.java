/*
 * Launches IndexActivity under Robolectric. It checks that the engine shows a PreloadGameScene
 * whose first child holds exactly two logos that trade visibility over time. It also checks that
 * the back key finishes the activity.
 */
package com.bradetia.shoottheghost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;

import com.bradetia.shoottheghost.preload.PreloadGameScene;

import java.time.Duration;

import org.anddev.andengine.entity.Entity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IndexActivityTest {

	@Test
	public void startsThePreloadSceneAndAlternatesTheLogos() {
		final IndexActivity activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
		final PreloadGameScene scene = (PreloadGameScene) activity.getEngine().getScene();
		final Entity main = (Entity) scene.getChild(0);
		// The checks fall at 100 ms, 2600 ms and 5100 ms of looper time. Logo 0 shows first, logo
		// 1 by the second check and logo 0 again by the third, so a change to the swap timing must
		// keep those three states.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertTrue(main.getChild(0).isVisible());
		assertFalse(main.getChild(1).isVisible());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
		assertFalse(main.getChild(0).isVisible());
		assertTrue(main.getChild(1).isVisible());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
		assertTrue(main.getChild(0).isVisible());
		// The logos are only shown and hidden, never added or removed.
		assertEquals(2, main.getChildCount());
	}

	@Test
	public void backFinishesTheActivity() {
		final IndexActivity activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
		// onKeyDown returns true, so back counts as handled rather than passed on.
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertTrue(activity.isFinishing());
	}
}
