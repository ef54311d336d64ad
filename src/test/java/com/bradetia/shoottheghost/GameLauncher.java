package com.bradetia.shoottheghost;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.bradetia.shoottheghost.game.BaseGameScene;

import java.time.Duration;

import org.anddev.andengine.ui.activity.BaseGameActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the game as Android's launcher does, under Robolectric: the manifest's application, then
 * the activity named by -Dactivity (TestActivity by default) created and resumed. It plays
 * -Dseconds of frames (10 by default) and prints the game's log.
 */
@RunWith(RobolectricTestRunner.class)
public class GameLauncher {

	@Test
	public void launch() throws Exception {
		final String name = System.getProperty("activity", "TestActivity");
		final float seconds = Float.parseFloat(System.getProperty("seconds", "10"));
		final Class<? extends Activity> activityClass = Class.forName(Rs.class.getPackage().getName() + "." + name)
				.asSubclass(Activity.class);
		final BaseGameActivity activity = (BaseGameActivity) Robolectric.buildActivity(activityClass).setup().get();
		if (activity instanceof TestActivity) {
			// The loading task works on its own thread and holds the preload scene for about 5 s.
			while (!(activity.getEngine().getScene() instanceof BaseGameScene)) {
				Thread.sleep(100);
				shadowOf(Looper.getMainLooper()).idle();
			}
		}
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
		for (final ShadowLog.LogItem item : ShadowLog.getLogsForTag(Rs.TAG)) {
			System.out.println(item.msg);
		}
	}
}
