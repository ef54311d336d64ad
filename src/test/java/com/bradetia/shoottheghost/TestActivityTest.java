/*
 * Launches TestActivity and follows its loading. The preload scene shows while an AsyncTask builds
 * the game on its own thread, then a BaseGameScene takes over at the level saved under
 * LAST_LEVEL_ID. The tests also check that pausing stops the music and freezes the characters.
 * Pausing during loading cancels the task, and resuming starts a new one.
 */
package com.bradetia.shoottheghost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.bradetia.shoottheghost.characters.BaseCharacter;
import com.bradetia.shoottheghost.game.BaseGameScene;
import com.bradetia.shoottheghost.preload.PreloadGameScene;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class TestActivityTest {

	/**
	 * Advances the paused main looper's clock by the given time, running every message and timer
	 * due in that span.
	 */
	private static void play(final long milliseconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(milliseconds));
	}

	/** Waits for the loading task to end, on its own thread, and for its end to reach the main looper. */
	private static void awaitLoading(final TestActivity activity) throws Exception {
		// mCurrentTask is private and read by reflection, so renaming it breaks this helper. It is
		// read again on each poll because resuming puts a new task in the field.
		final Field task = TestActivity.class.getDeclaredField("mCurrentTask");
		task.setAccessible(true);
		// Polls at most 300 times at 50 ms, about 15 s, so a stuck task fails the next assertion
		// instead of hanging. Idling the looper delivers the task's end, which the AsyncTask posts
		// to the main looper.
		for (int i = 0; i < 300 && ((AsyncTask<?, ?, ?>) task.get(activity)).getStatus() != AsyncTask.Status.FINISHED; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Test
	public void buildsTheGameBehindThePreloadSceneAndBeginsAtTheSavedLevel() throws Exception {
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putInt("LAST_LEVEL_ID", 20).commit();
		final ActivityController<TestActivity> controller = Robolectric.buildActivity(TestActivity.class).setup();
		final TestActivity activity = controller.get();
		assertTrue(activity.getEngine().getScene() instanceof PreloadGameScene);
		final long loadStart = System.currentTimeMillis();
		awaitLoading(activity);
		// Real time is used because the task runs off the looper. Loading must hold the preload
		// scene for at least 4 s.
		assertTrue(System.currentTimeMillis() - loadStart >= 4000);
		final BaseGameScene scene = (BaseGameScene) activity.getEngine().getScene();
		// The saved id 20 must pick background 20 from the scene's own assets.
		assertSame(scene.getGameGfxAssets().getBackgroundByID(20), scene.getBackground());
		// At 1400 ms the scene has only two children. By 1600 ms a character has been added in
		// front as child 0.
		play(1400);
		assertEquals(2, scene.getChildCount());
		play(200);
		assertTrue(scene.getChild(0) instanceof BaseCharacter);

		controller.pause();
		assertFalse(scene.getGameMfxAssets().getShootTheGhostMainMusic().isPlaying());
		controller.resume();
		final float x = scene.getChild(0).getX();
		play(1000);
		// After pause and resume, child 0 keeps its x over 1000 ms of frames, so resuming the
		// activity alone leaves the scene frozen.
		assertEquals(x, scene.getChild(0).getX(), 0);
	}

	@Test
	public void pausingWhileLoadingCancelsTheTaskAndResumingStartsItAgain() throws Exception {
		final ActivityController<TestActivity> controller = Robolectric.buildActivity(TestActivity.class).setup();
		// Pausing straight after setup falls inside loading. The cancelled task then finishes
		// without swapping scenes, so the preload scene stays.
		controller.pause();
		awaitLoading(controller.get());
		assertTrue(controller.get().getEngine().getScene() instanceof PreloadGameScene);
		controller.resume();
		awaitLoading(controller.get());
		assertTrue(controller.get().getEngine().getScene() instanceof BaseGameScene);
	}
}
