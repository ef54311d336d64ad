/*
 * Drives a spider enemy that grows in at a set point, drops down on a thread, and then either
 * keeps hanging or crawls sideways, biting on a timer. start() resets all state, registers a
 * physics handler and a bite timer, and queues a scale, a pause and a vertical move. The end of
 * that move decides whether crawling begins. Each bite shows the weapon sprite for one second,
 * during which collidesWeaponWithPlayer can wound the player once, and the end of the bite re-arms
 * the timer with a fresh random delay. onManagedUpdate either bounces a crawling spider off the
 * screen edges or stretches the thread back to the start point.
 */
package com.bradetia.shoottheghost.characters;

import com.bradetia.shoottheghost.Rs;
import com.bradetia.shoottheghost.game.CharacterArea;
import com.bradetia.shoottheghost.game.GameGfxAssets;
import com.bradetia.shoottheghost.game.GameMfxAssets;

import org.anddev.andengine.engine.handler.physics.PhysicsHandler;
import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.DelayModifier;
import org.anddev.andengine.entity.modifier.FadeInModifier;
import org.anddev.andengine.entity.modifier.FadeOutModifier;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.entity.modifier.LoopEntityModifier;
import org.anddev.andengine.entity.modifier.MoveYModifier;
import org.anddev.andengine.entity.modifier.ScaleModifier;
import org.anddev.andengine.entity.modifier.SequenceEntityModifier;
import org.anddev.andengine.entity.primitive.Line;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.util.modifier.IModifier;

public class SpiderCharacter extends BaseCharacter {

    // ===========================================================
    // Fields
    // ===========================================================

    private boolean isCrawling = false;
    /**
     * True only from the start of a bite until it ends or lands on the player;
     * collidesWeaponWithPlayer checks nothing while it is false.
     */
    private boolean isShooting = false;

    /**
     * Top-left corner set by start(); it is also the fixed point the thread hangs from while the
     * spider is not crawling.
     */
    private float mStartX;
    private float mStartY;
    private float maxShootDelay;
    /**
     * Rebuilt on each start(); the finish listener in shoot() re-arms whichever instance is
     * current.
     */
    private TimerHandler shootTimeHandler;

    private Sprite mBodySprite;
    private float mBodyWidth;
    private float mBodyHeight;

    private Sprite mWeaponSprite;

    private CharacterArea mBodyArea;
    private CharacterArea mWeaponArea;
    private Line mLine;
    private PhysicsHandler mPhysicsHandler;

    // ===========================================================
    // Constructors
    // ===========================================================

    public SpiderCharacter(GameGfxAssets gameGfxAssets,
            GameMfxAssets gameMfxAssets) {
        super(gameGfxAssets, gameMfxAssets);

        woundsPlayerMax = 3;
        woundsSelfMax = 2;

        mBodySprite = mGameGfxAssets.getSpiderSprite();
        mBodyWidth = mBodySprite.getWidth();
        mBodyHeight = mBodySprite.getHeight();

        mWeaponSprite = mGameGfxAssets.getSpiderWeapon();
        mWeaponSprite.setVisible(false);
        // Offset relative to the spider; collidesWeaponWithPlayer adds the spider's position to
        // it.
        mWeaponSprite.setPosition(107, 49);

        mBodyArea = new CharacterArea(0, 0, 0, 0);
        mWeaponArea = new CharacterArea(0, 0, 0, 0);

        // A zero-length thread at local point (142,16) with width 2, stretched each frame by
        // onManagedUpdate.
        mLine = new Line(142, 16, 142, 16, 2);
        
        // Scaling pivots on the horizontal middle, one fifth down from the top, so the grow-in
        // from start() spreads mostly downward.
        this.setScaleCenter(mBodyWidth / 2, mBodyHeight / 5);
        
        mPhysicsHandler = new PhysicsHandler(this);

        attachChild(mLine);
        attachChild(mBodySprite);
        attachChild(mWeaponSprite);
        disappear();
    }

    // ===========================================================
    // Methods
    // ===========================================================

    private float getShootDelay() {
        // in millisec
        int min = 2000;
        // Picks a whole-second delay from 2 up to just under maxShootDelay. With maxShootDelay 5,
        // realDelay is 3000, the pick falls in 2000 to 4999 ms, and the integer division by 1000
        // returns 2, 3 or 4.
        int realDelay = Math.round(maxShootDelay * 1000) - min;
        int generatedDelay = Rs.random.nextInt(realDelay) + min;
        return generatedDelay / 1000;
    }

    private void shoot() {
        mWeaponSprite.setVisible(true);
        isShooting = true;
        mGameMfxAssets.getSpiderBite().play();
        // After one second the bite ends: the weapon hides, isShooting clears, and the timer gets
        // a new delay and is reset so the next bite follows it.
        mWeaponSprite.registerEntityModifier(new DelayModifier(1,
                new IEntityModifier.IEntityModifierListener() {

                    @Override
                    public void onModifierStarted(
                            IModifier<IEntity> pModifier,
                            IEntity pItem) {

                    }

                    @Override
                    public void onModifierFinished(
                            IModifier<IEntity> pModifier,
                            IEntity pItem) {
                        mWeaponSprite.setVisible(false);
                        isShooting = false;
                        shootTimeHandler.setTimerSeconds(getShootDelay());
                        shootTimeHandler.reset();
                    }
                }));
    }

    @Override
    public void appear() {
        // Each start() calls this, so it puts the body back on screen with the weapon and thread
        // hidden and the thread collapsed to its anchor.
        super.appear();
        mBodySprite.setVisible(true);
        mWeaponSprite.setVisible(false);
        mLine.setVisible(false);
        mLine.setPosition(142, 16, 142, 16);
    }

    public void start(
            float stopX, float stopY,
            float maxY,
            float scaleSecs, float delaySecs, float moveSecs,
            float pauseBetweenBites) {
        super.start();

        // The stop point is the body's centre. With a width of 100 and stopX 400, the spider is
        // placed at x 350.
        mStartX = stopX - mBodyWidth / 2;
        mStartY = stopY - mBodyHeight / 2;

        isCrawling = false;
        // A bite cut short by disappear() never ran its end, so it is ended here.
        isShooting = false;
        // Start small, because the ScaleModifier below grows from this same 0.4 to 1.
        setScale(0.4f);

        appear();

        // Leftovers of a previous run are dropped here: the old move sequence, a pending bite end
        // that would re-arm an old timer, and all update handlers. The physics handler and the new
        // timer are registered again below.
        this.clearEntityModifiers();
        mWeaponSprite.clearEntityModifiers();
        clearUpdateHandlers();

        this.setPosition(mStartX, mStartY);

        registerUpdateHandler(mPhysicsHandler);
        // The velocity may still hold a crawl speed from the previous run.
        mPhysicsHandler.setVelocityX(0);

        // The weapon blinks with a looping 0.125 s fade-out and 0.125 s fade-in, seen only while a
        // bite makes it visible.
        mWeaponSprite.registerEntityModifier(new LoopEntityModifier(
                new SequenceEntityModifier(
                        new FadeOutModifier(0.125f),
                        new FadeInModifier(0.125f)
                        ))
                );

        // pauseBetweenBites must exceed 2 seconds; see getShootDelay.
        maxShootDelay = pauseBetweenBites;
        // The first bite comes after a random delay from getShootDelay; later bites are scheduled
        // by the finish listener in shoot().
        shootTimeHandler
                = new TimerHandler(getShootDelay(), new ITimerCallback() {
                    @Override
                    public void onTimePassed(final TimerHandler pTimerHandler) {
                        shoot();
                    }
                });
        registerUpdateHandler(shootTimeHandler);

        mLine.setVisible(true);

        // Grows to full size over scaleSecs, waits delaySecs, then moves the top from mStartY to
        // maxY minus the body height, so the bottom edge of the body ends at maxY.
        this.registerEntityModifier(
                new SequenceEntityModifier(
                        new ScaleModifier(scaleSecs, 0.4f, 1),
                        new DelayModifier(delaySecs),
                        new MoveYModifier(moveSecs, mStartY, maxY - mBodyHeight,
                                new IEntityModifier.IEntityModifierListener() {

                            @Override
                            public void onModifierStarted(IModifier<IEntity> pModifier,
                                    IEntity pItem) {
                            }

                            @Override
                            public void onModifierFinished(IModifier<IEntity> pModifier,
                                    IEntity pItem) {
                                // Even odds: the spider either keeps hanging on its thread or
                                // drops the thread and crawls.
                                isCrawling = Rs.random.nextBoolean();
                                if (isCrawling) {
                                    mLine.setVisible(false);
                                    // start to move
                                    final int sign = Rs.random.nextBoolean() ? 1 : -1;
                                    // nextAX is 20000 to 49999 and the integer division gives 20
                                    // to 49, so a roll of 35123 with sign -1 sets a velocity of
                                    // -35.
                                    final int nextAX = Rs.random.nextInt(30000) + 20000;
                                    final float vX = sign * (nextAX / 1000);
                                    mPhysicsHandler.setVelocityX(vX);
                                }
                            }
                        })
                        ));
    }

    @Override
    public boolean collidesBodyWithSquirt(CharacterArea squirtArea) {
        // The box spans the unscaled body size from the current top-left. Each call that overlaps
        // adds one wound and plays the hit sound.
        mBodyArea.start.x = getX();
        mBodyArea.start.y = getY();
        mBodyArea.finish.x = mBodyArea.start.x + mBodyWidth;
        mBodyArea.finish.y = mBodyArea.start.y + mBodyHeight;

        if (Rs.collidesWith(mBodyArea, squirtArea)) {
            woundsSelfCnt++;
            mGameMfxAssets.getSpiderHitSound().play();
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean collidesWeaponWithPlayer(CharacterArea playerArea) {
        // Only a bite in progress can hurt. Clearing isShooting on a hit limits each bite to one
        // wound, even though the weapon stays visible until the bite's second ends.
        if (isShooting) {
            mWeaponArea.start.x = getX() + mWeaponSprite.getX();
            mWeaponArea.start.y = getY() + mWeaponSprite.getY();
            mWeaponArea.finish.x = mWeaponArea.start.x + mWeaponSprite.getWidth();
            mWeaponArea.finish.y = mWeaponArea.start.y + mWeaponSprite.getHeight();

            if (Rs.collidesWith(playerArea, mWeaponArea)) {
                mGameMfxAssets.getGamerMoanWhenHit().play();
                isShooting = false;
                woundsPlayerCnt++;
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    @Override
    protected void onManagedUpdate(float pSecondsElapsed) {
        super.onManagedUpdate(pSecondsElapsed);
        if (this.isCrawling) {
            // bounce off the left and right borders
            final float currX = this.getX();
            // Taking the absolute value sets the direction instead of flipping it, so a spider
            // still past an edge on the next frame keeps heading inward rather than jittering.
            if (currX <= 0) {
                final float xV = Math.abs(mPhysicsHandler.getVelocityX());
                mPhysicsHandler.setVelocityX(xV);
            } else if (currX + mBodyWidth >= Rs.CAMERA_WIDTH) {
                final float xV = Math.abs(mPhysicsHandler.getVelocityX());
                mPhysicsHandler.setVelocityX(-xV);
            }
        } else {
            // The end of the thread stays at the start point. With mStartY 100 and the spider at y
            // 250, the end sits at local y -134, which is world y 116, the anchor's height when
            // the spider started.
            mLine.setPosition(142, 16, 142, mStartY - this.getY() + 16);
        }
    }

}
