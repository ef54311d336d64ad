/*
 * Drives single characters frame by frame, outside the scene's own loop. It checks when each can
 * be hit by the player's squirt and how often its weapon wounds the player. Each test calls
 * startScene only to get the gfx and mfx assets, then builds a character and calls start. It then
 * steps onUpdate in 16 ms frames and probes collidesBodyWithSquirt and collidesWeaponWithPlayer.
 */
package com.bradetia.shoottheghost.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bradetia.shoottheghost.Rs;
import com.bradetia.shoottheghost.characters.BaseCharacter;
import com.bradetia.shoottheghost.characters.DemonCharacter;
import com.bradetia.shoottheghost.characters.GhostFemaleCharacter;
import com.bradetia.shoottheghost.characters.GhostMaleCharacter;
import com.bradetia.shoottheghost.characters.GrimReaperCharacter;
import com.bradetia.shoottheghost.characters.SpiderCharacter;

import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.junit.Test;

public class CharactersTest extends SceneTestBase {
	/** The player's body as the scene sees it. */
	private final CharacterArea playerBody = new CharacterArea(412, 390, 480, 460);

	/** Plays the character alone for some seconds and counts the wounds it deals the player. */
	private int run(final BaseCharacter c, final float seconds) {
		// Adds 0.016 s per frame, so 3 s is about 188 updates. A count of 1 over a whole attack
		// shows the weapon wounds once, even though it may overlap the body in many frames.
		int wounds = 0;
		for (float t = 0; t < seconds; t += 0.016f) {
			c.onUpdate(0.016f);
			if (c.collidesWeaponWithPlayer(this.playerBody)) {
				wounds++;
			}
		}
		return wounds;
	}

	/**
	 * A 10 by 10 box with its top-left corner at (x, y).
	 */
	private static CharacterArea squirtAt(final float x, final float y) {
		return new CharacterArea(x, y, x + 10, y + 10);
	}

	@Test
	public void aGhostIsHitOnlyFullGrownAndNotAsAnAngel() {
		this.startScene(0, 0);
		final GhostMaleCharacter ghost = new GhostMaleCharacter(this.gfx, this.mfx);
		// Right after start the ghost cannot be hit. After 1.5 s of frames it can, and three hits
		// in a row all register.
		ghost.start(300, 100, 0, 5);
		final CharacterArea squirt = squirtAt(450, 200);
		assertFalse(ghost.collidesBodyWithSquirt(squirt));
		this.run(ghost, 1.5f);
		for (int hit = 0; hit < 3; hit++) {
			assertTrue(ghost.collidesBodyWithSquirt(squirt));
		}
		assertFalse(ghost.isKilled());
		// After the third hit, a fourth misses, yet isKilled stays false until another 1.8 s of
		// frames have run.
		assertFalse(ghost.collidesBodyWithSquirt(squirt));
		this.run(ghost, 1.8f);
		assertTrue(ghost.isKilled());
	}

	@Test
	public void eachGhostSpitWoundsThePlayerOnceAndTwoKill() {
		this.startScene(0, 0);
		final GhostFemaleCharacter ghost = new GhostFemaleCharacter(this.gfx, this.mfx);
		ghost.start(330, 100, 0, 2.1f);
		// Each 3 s run deals exactly one wound. The second wound sets isPlayerDied, so two wounds
		// kill.
		assertEquals(1, this.run(ghost, 3));
		assertFalse(ghost.isPlayerDied());
		assertEquals(1, this.run(ghost, 3));
		assertTrue(ghost.isPlayerDied());
	}

	@Test
	public void aGhostTurnedToAnAngelMidSpitWoundsNoMore() {
		this.startScene(0, 0);
		final GhostFemaleCharacter ghost = new GhostFemaleCharacter(this.gfx, this.mfx);
		ghost.start(330, 100, 0, 2.1f);
		// Child 2 is the plasma animation. Stepping until its tile leaves index 0 puts the ghost
		// mid-spit.
		final AnimatedSprite plasma = (AnimatedSprite) ghost.getChild(2);
		while (plasma.getCurrentTileIndex() == 0) {
			ghost.onUpdate(0.016f);
		}
		for (int hit = 0; hit < 3; hit++) {
			assertTrue(ghost.collidesBodyWithSquirt(squirtAt(450, 200)));
		}
		// Three hits mid-spit turn it into an angel, and the next 0.5 s of frames deal no wound.
		assertEquals(0, this.run(ghost, 0.5f));
	}

	@Test
	public void aDemonIsHitWhileGrowingAndEachFireWoundsOnce() {
		this.startScene(0, 0);
		final DemonCharacter demon = new DemonCharacter(this.gfx, this.mfx);
		demon.start(200, 60, 0, 1.6f);
		// The demon can be hit while still scaled, right after start, and the third hit kills it.
		assertTrue(demon.isScaled());
		assertTrue(demon.collidesBodyWithSquirt(squirtAt(300, 100)));
		assertTrue(demon.collidesBodyWithSquirt(squirtAt(300, 100)));
		assertFalse(demon.isKilled());
		assertTrue(demon.collidesBodyWithSquirt(squirtAt(300, 100)));
		assertTrue(demon.isKilled());

		// Taken back mid-fire, as the scene's pool does, it starts its next run unarmed.
		while (!demon.getChild(1).isVisible()) {
			demon.onUpdate(0.016f);
		}
		// disappear is called while child 1, the fire, is visible. The restart from y 220 then
		// deals no wound in 1.4 s.
		demon.disappear();
		demon.start(200, 220, 0, 1.6f);
		assertEquals(0, this.run(demon, 1.4f));

		// Restarted from y 60, it deals one wound within 2.5 s and two more within the next 5 s,
		// by which point isPlayerDied is true.
		demon.start(200, 60, 0, 1.6f);
		assertEquals(1, this.run(demon, 2.5f));
		assertEquals(2, this.run(demon, 5));
		assertTrue(demon.isPlayerDied());
	}

	@Test
	public void aSpiderTakesTwoHitsAndEachBiteWoundsOnce() {
		this.startScene(0, 0);
		final SpiderCharacter spider = new SpiderCharacter(this.gfx, this.mfx);
		spider.start(446, 100, 460, 0.1f, 0, 0.1f, 2.5f);
		// Child 2 shows during the bite. Taking the spider back then and restarting it must still
		// give exactly one wound in 2.9 s.
		while (!spider.getChild(2).isVisible()) {
			spider.onUpdate(0.016f);
		}
		spider.disappear();
		spider.start(446, 100, 460, 0.1f, 0, 0.1f, 2.5f);
		assertEquals(1, this.run(spider, 2.9f));
		assertFalse(spider.isPlayerDied());
		// The first of two hits leaves the spider alive, and the second kills it.
		assertTrue(spider.collidesBodyWithSquirt(squirtAt(446, 400)));
		assertFalse(spider.isKilled());
		assertTrue(spider.collidesBodyWithSquirt(squirtAt(446, 400)));
		assertTrue(spider.isKilled());
	}

	@Test
	public void theGrimReaperIsHitOnlyAtFullSizeAndOncePerAttack() {
		this.startScene(0, 0);
		final GrimReaperCharacter reaper = new GrimReaperCharacter(this.gfx, this.mfx);
		reaper.start();
		// Rs.playerWidth and Rs.playerX are static fields. The test writes them directly, in place
		// of a Player, so the reaper finds the player within reach.
		Rs.playerWidth = 0;
		assertFalse(reaper.collidesBodyWithSquirt(squirtAt(reaper.getX() + 187, 320)));
		// Steps until the reaper stops scaling, capped at 1000 frames (16 s). The squirt before
		// this loop missed because the reaper was still scaled.
		for (int frame = 0; frame < 1000 && reaper.isScaled(); frame++) {
			// The player stands in the reaper's reach, so it attacks.
			Rs.playerX = reaper.getX() + 168;
			reaper.onUpdate(0.016f);
		}
		assertFalse(reaper.isScaled());
		// Into the attack's last frame, where the blade wounds.
		for (int frame = 0; frame < 20; frame++) {
			reaper.onUpdate(0.016f);
		}
		assertTrue(reaper.collidesBodyWithSquirt(squirtAt(reaper.getX() + 187, 320)));
		// A second squirt at the same spot misses, so one attack takes only one hit.
		assertFalse(reaper.collidesBodyWithSquirt(squirtAt(reaper.getX() + 187, 320)));
		assertFalse(reaper.isKilled());
		// The hit ends the attack, so the blade no longer wounds.
		assertFalse(reaper.collidesWeaponWithPlayer(new CharacterArea(reaper.getX() + 130, 430, reaper.getX() + 180, 500)));
	}
}
