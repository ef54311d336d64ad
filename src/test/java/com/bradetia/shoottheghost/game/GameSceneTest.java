/*
 * Plays the whole game scene by idling the main looper, with SceneTestBase seeding Rs.random with
 * 7 so spawns repeat. The tests cover scoring, ghost angels, demon explosions, losing and
 * replaying, winning, the last level's wrap to level 0, the sound and pause buttons, the level
 * chooser and spawn counts. They also check that an exception while drawing reaches ACRA while the
 * game carries on. The play times fit this seed and the scene's timers, so changing either can
 * shift which character exists at each check.
 */
package com.bradetia.shoottheghost.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.bradetia.shoottheghost.Rs;
import com.bradetia.shoottheghost.characters.BaseCharacter;
import com.bradetia.shoottheghost.characters.BaseGhostCharacter;
import com.bradetia.shoottheghost.characters.DemonCharacter;
import com.bradetia.shoottheghost.characters.ExplosionCharacter;
import com.bradetia.shoottheghost.characters.SpiderCharacter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.khronos.opengles.GL10;

import org.acra.ACRA;
import org.acra.ReportField;
import org.acra.collector.CrashReportData;
import org.acra.sender.ReportSender;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.Entity;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class GameSceneTest extends SceneTestBase {

	@Test
	public void aHitCountsAndAGhostHitThreeTimesFliesOffAsAnAngel() {
		this.startScene(0, 0);
		// After 3.2 s a ghost is up. oldest takes the last matching child, the one the scene
		// checks for hits first.
		play(3200);
		final BaseGhostCharacter ghost = this.oldest(BaseGhostCharacter.class);
		assertTrue(this.shoot(ghost));
		assertTrue(this.player.isShooting());
		play(20);
		// padText(0) is the player's hit count, and 20 ms is enough for a tap's hit to be counted.
		assertEquals("1", this.padText(0));
		for (int hit = 2; hit <= 3; hit++) {
			// Waits 1000 ms between shots, the time ControlsTest shows a shot takes to end.
			play(1000);
			this.shoot(ghost);
			play(20);
			assertEquals(String.valueOf(hit), this.padText(0));
		}
		play(600);
		// After the third hit, child 1 hides and child 0 shows. The ghost is still attached 600 ms
		// later and detached by 1900 ms.
		assertFalse(ghost.getChild(1).isVisible());
		assertTrue(ghost.getChild(0).isVisible());
		assertTrue(ghost.hasParent());
		play(1300);
		assertFalse(ghost.hasParent());
	}

	@Test
	public void aKilledDemonLeavesAnExplosion() {
		this.startScene(100, 100);
		play(1600);
		final DemonCharacter demon = this.oldest(DemonCharacter.class);
		for (int hit = 0; hit < 3; hit++) {
			// No explosion exists until the third hit kills the demon.
			assertTrue(this.children(this.scene, ExplosionCharacter.class).isEmpty());
			play(1000);
			this.shoot(demon);
			play(20);
		}
		final ExplosionCharacter explosion = this.children(this.scene, ExplosionCharacter.class).get(0);
		// The explosion detaches itself within 1.1 s.
		play(1100);
		assertFalse(explosion.hasParent());
	}

	@Test
	public void aCharacterAtItsLimitLosesTheLevelAndATapReplaysIt() {
		// Level 10 is left unplayed, polling every 500 ms until background 110 shows, the losing
		// screen. The "them" counter is non-zero and the failed sound plays instead of the music.
		this.startScene(10, 10);
		while (this.scene.getBackground() != this.gfx.getBackgroundByID(110)) {
			play(500);
		}
		assertNotEquals("0", this.padText(2));
		assertEquals(2, this.scene.getChildCount());
		assertEquals("1", this.sceneText(0));
		assertEquals("2", this.sceneText(1));
		assertTrue(this.mfx.getLevelFailedSound().isPlaying());
		assertFalse(this.mfx.getShootTheGhostMainMusic().isPlaying());
		// A tap straight away is ignored. Once 1000 ms have passed, a tap replays level 10, shown
		// as number 2, with the music back on.
		this.tap(400, 300);
		assertEquals(2, this.scene.getChildCount());
		play(1000);
		this.tap(400, 300);
		assertSame(this.gfx.getBackgroundByID(10), this.scene.getBackground());
		assertEquals("2", this.padText(1));
		assertTrue(this.mfx.getShootTheGhostMainMusic().isPlaying());
	}

	@Test
	public void aWonLevelShowsTheNextLevelAndATapStartsIt() {
		this.startScene(0, 0);
		// Shoots for up to 120 s, stopping once the player is detached. Background 120 then shows,
		// and a tap after 1 s saves 10 as both the last and the max level and starts it.
		this.playShooting(120000);
		assertSame(this.gfx.getBackgroundByID(120), this.scene.getBackground());
		assertEquals("1", this.sceneText(0));
		assertEquals("2", this.sceneText(1));
		assertTrue(this.mfx.getGoToNextLevel().isPlaying());
		play(1000);
		this.tap(400, 300);
		assertEquals(10, new GamePreferences(this.activity).getLastLevelID());
		assertEquals(10, new GamePreferences(this.activity).getMaxLevelID());
		assertSame(this.gfx.getBackgroundByID(10), this.scene.getBackground());
		assertEquals("2", this.padText(1));
	}

	@Test
	public void theWonGraveyardShowsTheLastSceneAndPlayWrapsToTheFirstLevel() {
		this.startScene(100, 100);
		// Winning level 100 shows background 130 with no children. A tap then wraps to level 0,
		// shown as number 1.
		this.playShooting(400000);
		assertSame(this.gfx.getBackgroundByID(130), this.scene.getBackground());
		assertEquals(0, this.scene.getChildCount());
		play(1000);
		this.tap(400, 300);
		assertSame(this.gfx.getBackgroundByID(0), this.scene.getBackground());
		assertEquals("1", this.padText(1));
	}

	/** Hits a ghost three times and plays until its angel has flown off. */
	private void killGhost(final BaseGhostCharacter ghost) {
		// Calls collidesBodyWithSquirt directly with a box at offset (120, 100) from the ghost, so
		// no shot is fired. The 1.8 s afterwards lets the angel fly off.
		final CharacterArea body = new CharacterArea(ghost.getX() + 120, ghost.getY() + 100, ghost.getX() + 130, ghost.getY() + 110);
		for (int hit = 0; hit < 3; hit++) {
			assertTrue(ghost.collidesBodyWithSquirt(body));
		}
		play(1800);
	}

	@Test
	public void aStaticGhostKilledBeforeItsTurnIsNotReplacedLater() {
		this.startScene(10, 10);
		play(1600);
		BaseGhostCharacter still = null;
		for (final BaseGhostCharacter g : this.children(this.scene, BaseGhostCharacter.class)) {
			// The static ghost keeps hidden until its turn, so the test waits in 16 ms steps for
			// it to show before killing it.
			if (g.isStatic()) {
				still = g;
			}
		}
		while (!still.isVisible()) {
			play(16);
		}
		this.killGhost(still);
		final int ghosts = this.children(this.scene, BaseGhostCharacter.class).size();
		this.killGhost(this.children(this.scene, BaseGhostCharacter.class).get(0));
		// Killing one more ghost lowers the count by exactly one, so the static ghost killed early
		// was not brought back.
		assertEquals(ghosts - 1, this.children(this.scene, BaseGhostCharacter.class).size());
	}

	@Test
	public void theSoundIconTogglesTheMusicAndTheSetting() {
		this.startScene(0, 0);
		play(1600);
		assertTrue(this.mfx.getShootTheGhostMainMusic().isPlaying());
		// tapSurface goes through the render view and the engine's touch path with view-to-camera
		// scaling. Each tap on the icon toggles both the music and the stored note setting.
		assertTrue(this.tapSurface(700, 550));
		assertFalse(this.mfx.getShootTheGhostMainMusic().isPlaying());
		assertFalse(new GamePreferences(this.activity).isNoteOn());
		assertTrue(this.tapSurface(700, 550));
		assertTrue(this.mfx.getShootTheGhostMainMusic().isPlaying());
		assertTrue(new GamePreferences(this.activity).isNoteOn());
	}

	@Test
	public void thePauseButtonFreezesAndResumesTheGame() {
		this.startScene(0, 0);
		play(2000);
		final BaseGhostCharacter ghost = this.children(this.scene, BaseGhostCharacter.class).get(0);
		// While paused, the ghost keeps its x for 1 s and a tap in the play field returns false
		// without a shot. A second tap on the button resumes play, and the ghost moves within 100
		// ms.
		assertTrue(this.tap(230, 555));
		final float x = ghost.getX();
		play(1000);
		assertEquals(x, ghost.getX(), 0);
		assertFalse(this.tap(400, 200));
		assertFalse(this.player.isShooting());
		assertTrue(this.tap(230, 555));
		play(100);
		assertNotEquals(x, ghost.getX(), 0);
	}

	@Test
	public void theChooserStartsOnlyReachedLevelsOnASecondTap() {
		this.startScene(0, 20);
		play(1600);
		// The button at (446, 540) opens the chooser, on background 140, after 1 s. With a max of
		// 20, the tap on (779, 153) and the first tap on (556, 153) return false and keep the
		// chooser. The second tap starts level 20, shown as number 3.
		assertTrue(this.tap(446, 540));
		play(1000);
		assertSame(this.gfx.getBackgroundByID(140), this.scene.getBackground());
		final ChooserLevel chooser = this.children(this.scene, ChooserLevel.class).get(0);
		assertFalse(this.tap(779, 153));
		assertFalse(this.tap(556, 153));
		assertSame(chooser, this.scene.getChild(0));
		assertTrue(this.tap(556, 153));
		assertSame(this.gfx.getBackgroundByID(20), this.scene.getBackground());
		assertEquals("3", this.padText(1));
		play(1600);
		assertTrue(this.tap(446, 540));
		play(1000);
		assertTrue(this.tap(446, 20));
		assertSame(this.gfx.getBackgroundByID(20), this.scene.getBackground());
	}

	@Test
	public void spawnsGhostsThenSpidersWithinTheLevelsLimits() {
		this.startScene(0, 0);
		play(1400);
		assertEquals(2, this.scene.getChildCount());
		// 100 ms plus two 16 ms frames after 1.4 s gives three ghosts and no spiders. The log must
		// hold these exact lines under Rs.TAG, so rewording them breaks the test. One second later
		// there are three spiders and eight children, and level 10 has eight spiders after 2 s.
		play(100 + 16 * 2);
		assertEquals(3, this.children(this.scene, BaseGhostCharacter.class).size());
		assertTrue(this.children(this.scene, SpiderCharacter.class).isEmpty());
		final List<String> log = new ArrayList<String>();
		for (final ShadowLog.LogItem item : ShadowLog.getLogsForTag(Rs.TAG)) {
			log.add(item.msg);
		}
		assertTrue(log.containsAll(Arrays.asList("initLevel(0)", "    GameStateEnum = isProcess", "attachNextGhost. movable.")));
		play(1000);
		assertEquals(3, this.children(this.scene, SpiderCharacter.class).size());
		assertEquals(8, this.scene.getChildCount());
		this.startScene(10, 10);
		play(2000);
		assertEquals(8, this.children(this.scene, SpiderCharacter.class).size());
	}

	@Test
	public void anIndexErrorWhileDrawingGoesToAcraAndTheGameGoesOn() throws Exception {
		this.startScene(0, 0);
		final CountDownLatch sent = new CountDownLatch(1);
		final String[] stackTrace = new String[1];
		// The sender records the report's stack trace and releases the latch. The test waits up to
		// 20 s for it.
		ACRA.getErrorReporter().setReportSender(new ReportSender() {
			@Override
			public void send(final CrashReportData report) {
				stackTrace[0] = report.getProperty(ReportField.STACK_TRACE);
				sent.countDown();
			}
		});
		this.scene.attachChild(new Entity() {
			@Override
			protected void onManagedDraw(final GL10 pGL, final Camera pCamera) {
				// Detaching before the throw makes the entity fail on a single draw only.
				this.detachSelf();
				throw new IndexOutOfBoundsException("drawn child gone");
			}
		});
		play(2000);
		assertTrue(sent.await(20, TimeUnit.SECONDS));
		assertTrue(stackTrace[0].contains("drawn child gone"));
		final List<BaseCharacter> characters = this.children(this.scene, BaseCharacter.class);
		// Characters still attached after 2 s show the scene kept going after the error.
		assertFalse(characters.isEmpty());
	}
}
