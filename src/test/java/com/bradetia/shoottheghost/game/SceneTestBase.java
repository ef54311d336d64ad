package com.bradetia.shoottheghost.game;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.bradetia.shoottheghost.IndexActivity;
import com.bradetia.shoottheghost.Rs;
import com.bradetia.shoottheghost.characters.BaseCharacter;
import com.bradetia.shoottheghost.characters.BaseGhostCharacter;
import com.bradetia.shoottheghost.characters.DemonCharacter;
import com.bradetia.shoottheghost.characters.GhostMaleCharacter;
import com.bradetia.shoottheghost.characters.SpiderCharacter;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.input.touch.TouchEvent;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Builds the game scene the way TestActivity does, from a launched activity's engine, and plays it
 * by idling the main looper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SceneTestBase {
	protected IndexActivity activity;
	protected GamePreferences prefs;
	protected GameMfxAssets mfx;
	protected GameGfxAssets gfx;
	protected BaseGameScene scene;
	protected ScorePad pad;
	protected Player player;

	/** Starts the game scene at the given level with repeatable spawns. */
	protected void startScene(final int levelID, final int maxLevelID) {
		Rs.random = new Random(7);
		this.activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
		this.prefs = new GamePreferences(this.activity);
		this.prefs.setLastLevelID(maxLevelID);
		this.prefs.setLastLevelID(levelID);
		this.mfx = new GameMfxAssets(this.activity, this.activity.getEngine());
		this.gfx = new GameGfxAssets(this.activity, this.activity.getEngine());
		this.scene = new BaseGameScene(this.prefs, this.mfx, this.gfx);
		this.activity.getEngine().setScene(this.scene);
		this.scene.begin();
		this.pad = this.children(this.scene, ScorePad.class).get(0);
		this.player = this.children(this.scene, Player.class).get(0);
	}

	protected static void play(final long milliseconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(milliseconds));
	}

	protected boolean tap(final float x, final float y) {
		return this.scene.onSceneTouchEvent(this.scene, TouchEvent.obtain(x, y, MotionEvent.ACTION_DOWN));
	}

	/** Taps the activity's render view in view pixels, as a finger would. */
	protected boolean tapSurface(final float x, final float y) {
		final View surface = ((ViewGroup) this.activity.findViewById(android.R.id.content)).getChildAt(0);
		final float px = x * surface.getWidth() / Rs.CAMERA_WIDTH;
		final float py = y * surface.getHeight() / Rs.CAMERA_HEIGHT;
		return surface.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, px, py, 0));
	}

	protected <T> List<T> children(final Entity parent, final Class<T> type) {
		final List<T> found = new ArrayList<T>();
		for (int i = 0; i < parent.getChildCount(); i++) {
			if (type.isInstance(parent.getChild(i))) {
				found.add(type.cast(parent.getChild(i)));
			}
		}
		return found;
	}

	/** The character of that type that the scene checks for hits first. */
	protected <T> T oldest(final Class<T> type) {
		final List<T> found = this.children(this.scene, type);
		return found.get(found.size() - 1);
	}

	/** Player hits, level number and them hits, as the pad shows them. */
	protected String padText(final int index) {
		return ((ChangeableText) this.pad.getChild(new int[] { 5, 6, 7 }[index])).getText().trim();
	}

	protected String sceneText(final int index) {
		return ((ChangeableText) this.scene.getChild(index)).getText().trim();
	}

	/** Aims at the middle of a character's hit box, below the pad's top edge. */
	protected boolean shoot(final BaseCharacter c) {
		final float x;
		final float y;
		if (c instanceof BaseGhostCharacter) {
			x = c.getX() + (c instanceof GhostMaleCharacter ? 163 : 133);
			y = c.getY() + 140;
		} else if (c instanceof SpiderCharacter) {
			x = c.getX() + 142;
			y = c.getY() + 54;
		} else if (c instanceof DemonCharacter) {
			x = c.getX() + 215;
			y = c.getY() + 150;
		} else {
			x = c.getX() + 187;
			y = c.getY() + 320;
		}
		return this.tap(x, Math.min(y, 450));
	}

	/** Plays as a player would, shooting at the first character that can be hit, until the level ends. */
	protected void playShooting(final long maxMilliseconds) {
		for (long t = 0; t < maxMilliseconds && this.player.hasParent(); t += 100) {
			if (!this.player.isAnimation()) {
				for (final BaseCharacter c : this.children(this.scene, BaseCharacter.class)) {
					final boolean ghostHittable = c.isVisible() && !c.isScaled() && c.getChild(1).isVisible();
					if (!(c instanceof BaseGhostCharacter) || ghostHittable) {
						this.shoot(c);
						break;
					}
				}
			}
			play(100);
		}
		play(100);
	}
}
