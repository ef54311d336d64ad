/*
 * Drives a demon enemy that grows in from a fifth of its size, drifts sideways between two x
 * limits and breathes fire at random intervals. start() must run before any shot, since it builds
 * the shot timer and the fire animation. The timer calls shoot(), which plays the fire sequence: a
 * quick grow that shows the flame, then a hold whose end hides it, clears isShooting and rearms
 * the timer with a fresh random delay. collidesBodyWithSquirt counts the demon's own wounds.
 * collidesWeaponWithPlayer tests the flame only while isShooting, and a hit clears that flag so
 * one shot wounds the player once.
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
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.entity.modifier.ScaleModifier;
import org.anddev.andengine.entity.modifier.SequenceEntityModifier;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.util.modifier.IModifier;

public class DemonCharacter extends BaseCharacter {
    private float mStartVelocity = 0;
    private float mStartScale = 0.2F;

    private final AnimatedSprite mBodySprite;
    private final Sprite mFireSprite;
    private float mWidth;
    private float mHeight;

    private CharacterArea mBodyArea;
    private CharacterArea mWeaponArea;

    private float maxShootDelay;

    private PhysicsHandler mPhysicsHandler;
    private TimerHandler shootTimeHandler;

    private SequenceEntityModifier fireShootAnimate;

    private boolean isShooting;


    public DemonCharacter(GameGfxAssets gameGfxAssets, GameMfxAssets gameMfxAssets) {
        super(gameGfxAssets, gameMfxAssets);

        woundsPlayerMax = 3;
        woundsSelfMax = 3;

        mBodySprite = mGameGfxAssets.getDemon();
        mFireSprite = mGameGfxAssets.getDemonFireSprite();
        // The flame scales from its top middle, so it grows downward from the point it is fired
        // from.
        mFireSprite.setScaleCenter(mFireSprite.getWidth() / 2F, 0F);
        // Offset of the flame inside the demon's local space, measured from the body sprite's
        // origin.
        mFireSprite.setPosition(196, 168);
        mFireSprite.setVisible(false);
        mWidth = mBodySprite.getWidth();
        mHeight = mBodySprite.getHeight();

        mBodyArea = new CharacterArea(0, 0, 0, 0);
        mWeaponArea = new CharacterArea(0, 0, 0, 0);

        attachChild(mBodySprite);
        attachChild(mFireSprite);

        mPhysicsHandler = new PhysicsHandler(this);
        // Starts hidden, so nothing shows until start() is called.
        disappear();
    }

    /**
     * Returns a random delay in seconds from 1.5 up to just under maxShootDelay; e.g.
     * maxShootDelay 4 gives nextInt(2500) = 0..2499, plus 1500, so 1.5 to 3.999 s. shootDuration
     * must exceed 1.5 s for the bound to be positive.
     */
    private float getShootDelay() {
        int min = 1500;
        int shootDelay = Rs.random.nextInt(Math.round(maxShootDelay * 1000F) - min);
        shootDelay += min;
        return shootDelay / 1000F;
    }

    private void shoot() {
        isShooting = true;
        mGameMfxAssets.getDemonFireSound().play();
        currentShootNum++;

        // The sequence is never removed when it finishes, so it is registered on the first shot
        // and only reset on later ones.
        if (currentShootNum == 1) {
            mFireSprite.registerEntityModifier(fireShootAnimate);
        } else {
            fireShootAnimate.reset();
        }
    }

    @Override
    public void appear() {
        super.appear();
        mBodySprite.setVisible(true);
        mFireSprite.setVisible(false);
    }

    public void start(float startX, float startY, float velocityX, float shootDuration) {
        super.start();

        appear();
        // A fire cut short by disappear() never ran its end, so it is ended here.
        isShooting = false;
        setPosition(startX, startY);
        setScale(mStartScale);
        // Scaling from the top middle keeps the top edge fixed while the demon grows.
        setScaleCenter(mWidth / 2F, 0);
        mBodySprite.animate(150L);
        mStartVelocity = velocityX;

        // Grows the whole demon, flame included, from mStartScale to full size over 2 seconds.
        registerEntityModifier(
                new ScaleModifier(2F, mStartScale, 1F));

        maxShootDelay = shootDuration;
        shootTimeHandler = new TimerHandler(getShootDelay(), new ITimerCallback() {
            @Override
            public void onTimePassed(TimerHandler pTimerHandler) {
                shoot();
            }
        });
        // The timer fires once; the end of each fire sequence resets it with a new delay, so shots
        // never overlap.
        registerUpdateHandler(shootTimeHandler);

        // The physics handler moves the demon each update at the velocity set below.
        registerUpdateHandler(mPhysicsHandler);
        mPhysicsHandler.setVelocityX(mStartVelocity);

        // We create animation for fire shooting

        ScaleModifier fireScale = new ScaleModifier(0.2F, 0.2F, 1F, new IEntityModifier.IEntityModifierListener() {
            @Override
            public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
                mFireSprite.setVisible(true);
            }

            @Override
            public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {

            }
        });
        // Kept registered after finishing so the sequence can be replayed with reset().
        fireScale.setRemoveWhenFinished(false);

        DelayModifier fireDelay = new DelayModifier(0.8F, new IEntityModifier.IEntityModifierListener() {
            @Override
            public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {

            }

            @Override
            public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
                mFireSprite.setVisible(false);
                isShooting = false;
                // Draws a new random delay and restarts the one-shot timer for the next shot.
                shootTimeHandler.setTimerSeconds(getShootDelay());
                shootTimeHandler.reset();
            }
        });
        fireDelay.setRemoveWhenFinished(false);

        fireShootAnimate = new SequenceEntityModifier(fireScale, fireDelay);
        fireShootAnimate.setRemoveWhenFinished(false);
    }

    @Override
    protected void onManagedUpdate(final float pSecondsElapsed) {
        super.onManagedUpdate(pSecondsElapsed);

        final float x = getX();

        // Math.abs forces the direction rather than flipping it, so the demon cannot jitter while
        // still past a limit. E.g. with mWidth 300, x = 732 reaches 1032 and sends it left; x =
        // -120 sends it right.
        if (x <= -120F) {
            float velocityX = Math.abs(mPhysicsHandler.getVelocityX());
            mPhysicsHandler.setVelocityX(velocityX);
        } else if (mWidth + x >= 1032F) {
            float velocityX = Math.abs(mPhysicsHandler.getVelocityX());
            mPhysicsHandler.setVelocityX(-velocityX);
        }
    }

    @Override
    public boolean collidesBodyWithSquirt(CharacterArea squirtArea) {
        boolean result = false;

        // The body box uses the unscaled sprite size, even while the demon is still growing.
        mBodyArea.start.x = getX();
        mBodyArea.start.y = getY();

        mBodyArea.finish.x = mBodyArea.start.x + mWidth;
        mBodyArea.finish.y = mBodyArea.start.y + mHeight;

        if(Rs.collidesWith(mBodyArea, squirtArea)) {
            mGameMfxAssets.getDemonHitSound().play();
            woundsSelfCnt++;
            result = true;
        }

        return result;
    }

    @Override
    public boolean collidesWeaponWithPlayer(CharacterArea playerArea) {
        boolean result = false;

        if(isShooting) {
            // The flame's box is its offset plus the demon's position, sized by the flame's scaled
            // size while its grow animation has scaled it.
            mWeaponArea.start.x = getX() + mFireSprite.getX();
            mWeaponArea.start.y = getY() + mFireSprite.getY();

            if(mFireSprite.isScaled()) {
                mWeaponArea.finish.x = mWeaponArea.start.x + mFireSprite.getWidthScaled();
                mWeaponArea.finish.y = mWeaponArea.start.y + mFireSprite.getHeightScaled();
            } else {
                mWeaponArea.finish.x = mWeaponArea.start.x + mFireSprite.getWidth();
                mWeaponArea.finish.y = mWeaponArea.start.y + mFireSprite.getHeight();
            }

            if(Rs.collidesWith(mWeaponArea, playerArea)) {
                // Ends this shot's ability to hurt, so a player who stays in the flame takes one
                // wound per shot.
                isShooting = false;
                mGameMfxAssets.getGamerMoanWhenHit().play();
                woundsPlayerCnt++;
                result = true;
            }
        }

        return result;
    }
}
