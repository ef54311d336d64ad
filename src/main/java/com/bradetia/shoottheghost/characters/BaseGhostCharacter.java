/*
 * An enemy ghost that drifts sideways or pops up at random spots, spits animated plasma at the
 * player and, after enough hits, fades into an angel that flies off. The start overloads pick the
 * mode. The moving one scales the ghost in from 0.2 and bounces it between the screen edges
 * through a physics handler. The static one hides the ghost, and each shot places it at random and
 * shows it between two 0.15 s delays. A timer fires shoot after a random delay, and onAnimationEnd
 * rearms it when the plasma animation finishes.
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
import org.anddev.andengine.entity.modifier.AlphaModifier;
import org.anddev.andengine.entity.modifier.DelayModifier;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.entity.modifier.MoveYModifier;
import org.anddev.andengine.entity.modifier.ScaleModifier;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.util.modifier.IModifier;

public class BaseGhostCharacter
    extends BaseCharacter
    implements AnimatedSprite.IAnimationListener
{
    /**
     * This is set on the killing hit, and from then on it blocks both new shots and further body
     * hits.
     */
    private boolean isAngel;
    /**
     * This is true only while a shot's plasma is playing and has not yet hit the player, and
     * collidesWeaponWithPlayer tests nothing otherwise.
     */
    private boolean isShooting;

    private boolean isMale;

    private CharacterArea mBodyArea;
    private CharacterArea mPlazmaArea;

    private final AnimatedSprite mPlazmaSprite;
    private final Sprite mBodySprite;
    private final AnimatedSprite mAngelSprite;

    private float mWidth;
    private float mHeight;
    /**
     * This is the upper bound in seconds for the random shot delay; getShootDelay needs it to be
     * above 2 s.
     */
    private float maxShootDelay;

    private PhysicsHandler mPhysicsHandler;
    private DelayModifier delayBeforeShoot;
    private DelayModifier delayAfterShoot;

    private TimerHandler shootTimeHandler;

    private float mStartVelocity;

    private float mStartScale;

    private boolean isStatic;

    /**
     * The plasma plays tiles 1, 2 and 3 for 150 ms each, then tile 0 for 50 ms, once; tile 0 has
     * an empty hit box, so the shot ends harmless.
     */
    private final long[] durations = new long[] { 150, 150, 150, 50 };

    private final int[] frames = new int[] { 1, 2, 3, 0 };

    public BaseGhostCharacter(
        GameGfxAssets gameGfxAssets,
        GameMfxAssets gameMfxAssets,
        boolean isMale)
    {
        super(gameGfxAssets, gameMfxAssets);

        this.isStatic = false;
        this.mStartVelocity = 0.0f;
        // Moving ghosts grow from 0.2 to full size, and the isScaled check keeps them unhittable
        // until they reach it.
        this.mStartScale = 0.2f;
        // Two plasma hits kill the player, and three squirt hits turn the ghost into an angel.
        this.woundsPlayerMax = 2;
        this.woundsSelfMax = 3;
        this.isMale = isMale;

        this.mBodyArea = new CharacterArea(0, 0, 0, 0);
        this.mPlazmaArea = new CharacterArea(0, 0, 0, 0);

        mPlazmaSprite = mGameGfxAssets.getGhostPlazma();

        if (isMale)
        {
            this.mBodySprite = mGameGfxAssets.getGhostMaleSprite();
            // The plasma is centred under the body, then moved right by a per-gender offset.
            this.mPlazmaSprite.setPosition(
                ((mBodySprite.getWidth() / 2) - mPlazmaSprite.getWidth() / 2) + 19,
                50);
            this.mAngelSprite = mGameGfxAssets.getAngelMale();
            this.mAngelSprite.setPosition(-50, -37);
        }
        else
        {
            this.mBodySprite = mGameGfxAssets.getGhostFemaleSprite();
            this.mPlazmaSprite.setPosition(
                ((mBodySprite.getWidth() / 2) - mPlazmaSprite.getWidth() / 2) + 8,
                51);
            this.mAngelSprite = mGameGfxAssets.getAngelFemale();
            this.mAngelSprite.setPosition(-40, -48);
        }// if

        this.mWidth = mBodySprite.getWidth();
        this.mHeight = mBodySprite.getHeight();

        // The attach order sets the draw order: the angel is drawn behind the body, and the plasma
        // on top.
        attachChild(mAngelSprite);
        attachChild(mBodySprite);
        attachChild(mPlazmaSprite);

        mPhysicsHandler = new PhysicsHandler(this);

        // Used only in static mode: it shows the ghost when it starts and fires the plasma 0.15 s
        // later.
        delayBeforeShoot = new DelayModifier(0.15f,
                new IEntityModifier.IEntityModifierListener() {
                    @Override
                    public void onModifierStarted(
                        IModifier<IEntity> pModifier,
                        IEntity pItem)
                    {
                        setVisible(true);
                    }// onModifierStarted

                    @Override
                    public void onModifierFinished(
                        IModifier<IEntity> pModifier,
                        IEntity pItem)
                    {
                        plazmaAnimate();
                    }// onModifierFinished
                });
        // The modifier is kept after finishing so later shots can reset the same instance instead
        // of registering a new one.
        delayBeforeShoot.setRemoveWhenFinished(false);

        delayAfterShoot = new DelayModifier(0.15f,
                new IEntityModifier.IEntityModifierListener() {
                    @Override
                    public void onModifierStarted(
                        IModifier<IEntity> pModifier,
                        IEntity pItem)
                    {
                    }// onModifierStarted

                    @Override
                    public void onModifierFinished(
                        IModifier<IEntity> pModifier,
                        IEntity pItem)
                    {
                        setVisible(false);
                    }// onModifierFinished
                });
        // This hides the static ghost 0.15 s after its plasma animation ends, and it is reused the
        // same way as delayBeforeShoot.
        delayAfterShoot.setRemoveWhenFinished(false);

        disappear();
    }// BaseGhostCharacter

    /**
     * Returns a random delay from 2 s up to just under maxShootDelay, in millisecond steps. For
     * example, with 5 s, fullms is 5000 and nextInt(3000) gives 0..2999, so the delay is 2.0 to
     * 4.999 s. At 2 s or below, nextInt gets a bound of zero or less and throws.
     */
    private float getShootDelay()
    {
        int ms = 2000;
        int fullms = Math.round(maxShootDelay * 1000);
        int randomMs = Rs.random.nextInt(fullms - ms);
        return (randomMs + ms) / 1000.0f;
    }// getShootDelay

    private void plazmaAnimate()
    {
        mGameMfxAssets.getMaleAndFemaleGhostEctoplasmSpit().play();
        // Passing this as the listener lets onAnimationEnd rearm the shot timer after the single
        // play.
        mPlazmaSprite.animate(durations, frames, 0, this);
    }// plazmaAnimate

    private void turnToAngel()
    {
        // Shooting and sideways drift stop at once, so the fade plays in place and the plasma can
        // no longer hurt the player.
        isAngel = true;
        isShooting = false;
        mPlazmaSprite.setVisible(false);
        mPlazmaSprite.stopAnimation(0);
        mPhysicsHandler.setVelocityX(0.0f);
        // After the body fades out over 0.5 s, it is swapped for the animated angel, which then
        // flies up.
        mBodySprite.registerEntityModifier(new AlphaModifier(0.5f, 1.0f, 0.0f,
                new IEntityModifier.IEntityModifierListener() {
                    @Override
                    public void onModifierStarted(
                        IModifier<IEntity> pModifier,
                        IEntity pItem)
                    {
                    }// onModifierStarted

                    @Override
                    public void onModifierFinished(
                        IModifier<IEntity> pModifier,
                        IEntity pItem)
                    {
                        mBodySprite.setVisible(false);
                        mAngelSprite.setVisible(true);
                        mAngelSprite.setIgnoreUpdate(false);
                        mAngelSprite.animate(150);
                        flyAwayFrom();
                    }// onModifierFinished
                }));
    }// turnToAngel

    private void flyAwayFrom()
    {
        // The ghost rises from its current y to -mHeight in 1.25 s. At the end, woundsSelfCnt goes
        // past woundsSelfMax, which is the state this class's isKilled waits for.
        registerEntityModifier(new MoveYModifier(1.25f, getY(), -mHeight,
                new IEntityModifier.IEntityModifierListener() {
                    @Override
                    public void onModifierStarted(
                        IModifier<IEntity> pModifier,
                        IEntity pItem)
                    {
                    }// onModifierStarted

                    @Override
                    public void onModifierFinished(
                        IModifier<IEntity> pModifier,
                        IEntity pItem)
                    {
                        woundsSelfCnt = woundsSelfMax + 1;
                    }// onModifierFinished
                }));
    }// flyAwayFrom

    private void shoot()
    {
        // The shot count decides whether the reused delay modifiers are registered (first shot) or
        // only reset (later shots); start zeroes it for each run.
        currentShootNum++;
        isShooting = true;
        if (isStatic)
        {
            // A static ghost jumps to a random spot on each shot, with x in [0, CAMERA_WIDTH -
            // width) and y in [65, 175).
            float px = Rs.random.nextInt(Rs.CAMERA_WIDTH - (int) mWidth);
            float py = 65 + Rs.random.nextInt(110);

            setPosition(px, py);

            if (currentShootNum == 1)
            {
                registerEntityModifier(delayBeforeShoot);
            }
            else
            {
                delayBeforeShoot.reset();
            }
        }
        else
        {
            plazmaAnimate();
        }// if
    }// shoot

    @Override
    protected void onManagedUpdate(final float pSecondsElapsed)
    {
        // The ghost bounces off the screen edges by forcing the velocity's sign: positive at or
        // left of x = 0, negative once its right edge reaches CAMERA_WIDTH. Using abs keeps the
        // direction correct even if the ghost stays past an edge for several frames.
        super.onManagedUpdate(pSecondsElapsed);

        final float x = this.getX();

        if (x <= 0)
        {
            float velocityX = Math.abs(mPhysicsHandler.getVelocityX());
            mPhysicsHandler.setVelocityX(velocityX);
        }
        else if ((mWidth + x) >= Rs.CAMERA_WIDTH)
        {
            float velocityX = Math.abs(mPhysicsHandler.getVelocityX());
            mPhysicsHandler.setVelocityX(-velocityX);
        }// if
    }// onManagedUpdate

    @Override
    public void appear()
    {
        // This undoes turnToAngel's effects: it brings back a fully opaque body and plasma and
        // hides the angel until the next transformation.
        super.appear();
        mBodySprite.setVisible(true);
        mBodySprite.setAlpha(1.0f);
        mPlazmaSprite.setVisible(true);
        mAngelSprite.setVisible(false);
        mAngelSprite.setIgnoreUpdate(true);
    }// appear

    public void start(float startX, float startY, float velocityX,
        float shootDuration)
    {
        super.start();
        this.appear();

        this.isStatic = false;
        this.isShooting = false;
        this.isAngel = false;

        this.setPosition(startX, startY);

        this.setScale(mStartScale);
        // The scale centre is horizontally centred and a fifth of the way down, so the ghost grows
        // outward from near its top.
        this.setScaleCenter(mWidth / 2, mHeight / 5);

        this.registerEntityModifier(new ScaleModifier(1.5f, mStartScale, 1.0f));

        mPlazmaSprite.stopAnimation(0);
        mAngelSprite.stopAnimation(2);

        maxShootDelay = shootDuration;
        // A new timer is created on each start, and its callback skips shooting once the ghost has
        // become an angel.
        shootTimeHandler = new TimerHandler(getShootDelay(),
                new ITimerCallback() {
                    @Override
                    public void onTimePassed(
                        final TimerHandler pTimerHandler)
                    {
                        if (!isAngel)
                            shoot();
                    }// onTimePassed
                });
        // In the moving overload, the shot timer and the physics handler run together, so the
        // ghost drifts between shots.
        registerUpdateHandler(shootTimeHandler);

        this.mStartVelocity = velocityX;
        mPhysicsHandler.setVelocityX(this.mStartVelocity);
        registerUpdateHandler(mPhysicsHandler);
    }// start

    public void start(float shootDuration)
    {
        super.start();
        this.appear();

        // The ghost stays hidden until a shot's delayBeforeShoot shows it, and this overload
        // registers no physics handler, so it moves only by the jumps in shoot.
        this.isStatic = true;
        this.isAngel = false;
        this.setVisible(false);

        this.setIgnoreUpdate(false);
        this.setChildrenIgnoreUpdate(false);

        mPlazmaSprite.stopAnimation(0);
        mAngelSprite.stopAnimation(2);

        maxShootDelay = shootDuration;
        shootTimeHandler = new TimerHandler(getShootDelay(),
                new ITimerCallback() {
                    @Override
                    public void onTimePassed(
                        final TimerHandler pTimerHandler)
                    {
                        if (!isAngel)
                            shoot();
                    }// onTimePassed
                });
        registerUpdateHandler(shootTimeHandler);
    }// start

    public boolean isStatic()
    {
        return isStatic;
    }// isStatic

    @Override
    public void onAnimationEnd(AnimatedSprite pAnimatedSprite)
    {
        // A new random delay is drawn and the timer restarted, so the next shot comes 2 s to
        // maxShootDelay after this one ends.
        shootTimeHandler.setTimerSeconds(getShootDelay());
        shootTimeHandler.reset();
        isShooting = false;
        if (isStatic)
        {
            if (currentShootNum == 1)
            {
                registerEntityModifier(delayAfterShoot);
            }
            else
            {
                delayAfterShoot.reset();
            }
        }// if
    }// onAnimationEnd

    @Override
    public boolean collidesBodyWithSquirt(CharacterArea squirtArea)
    {
        boolean collided = false;

        // There is no hit while the ghost is hidden, still growing in, or already an angel.
        if (!isVisible() || isScaled() || isAngel)
        {
            return collided;
        }// if

        if (isMale)
        {
            // The hit box is a fixed region inside the sprite. For example, a male ghost at (100,
            // 50) gets (197, 55)-(330, 326).
            this.mBodyArea.start.x = this.getX() + 97;
            this.mBodyArea.start.y = this.getY() + 5;
            this.mBodyArea.finish.x = this.getX() + 230;
            this.mBodyArea.finish.y = this.getY() + 276;
        }
        else
        {
            this.mBodyArea.start.x = this.getX() + 60;
            this.mBodyArea.start.y = this.getY() + 7;
            this.mBodyArea.finish.x = this.getX() + 206;
            this.mBodyArea.finish.y = this.getY() + 271;
        }// if

        collided = Rs.collidesWith(mBodyArea, squirtArea);

        if (collided)
        {
            if (isMale)
            {
                mGameMfxAssets.getMaleGhostHit().play();
            }
            else
            {
                mGameMfxAssets.getFemaleGhostWhenHit().play();
            }// if

            // The third hit, with woundsSelfMax at 3, starts the angel transformation, and isAngel
            // then turns later hits away.
            woundsSelfCnt++;

            if (woundsSelfCnt >= woundsSelfMax)
            {
                turnToAngel();
            }// if
        }// if

        return collided;
    }// collidesBodyWithSquirt

    @Override
    public boolean isKilled()
    {
        // The count must reach woundsSelfMax + 1, which only flyAwayFrom sets, so the ghost counts
        // as killed after the angel has flown off, not at the third hit.
        return woundsSelfCnt >= (woundsSelfMax + 1);
    }// isKilled

    @Override
    public boolean collidesWeaponWithPlayer(final CharacterArea playerArea)
    {
        boolean collided = false;
        // Each shot can wound the player at most once, because a hit clears isShooting.
        if (!isShooting)
        {
            return collided;
        }// if

        float x = this.getX() + mPlazmaSprite.getX();
        float y = this.getY() + mPlazmaSprite.getY();

        final float w = mPlazmaSprite.getWidth();

        // The hit box grows with the tile: empty on 0, 55 px tall on 1, 175 px on 2 and the full
        // sprite height on 3. x and y are the ghost position plus the plasma's offset.
        switch (mPlazmaSprite.getCurrentTileIndex())
        {
            case 0:
            {
                this.mPlazmaArea.start.x = 0;
                this.mPlazmaArea.start.y = 0;
                this.mPlazmaArea.finish.x = 0;
                this.mPlazmaArea.finish.y = 0;
                break;
            }// case

            case 1:
            {
                this.mPlazmaArea.start.x = x;
                this.mPlazmaArea.start.y = y;
                this.mPlazmaArea.finish.x = x + w;
                this.mPlazmaArea.finish.y = y + 55;
                break;
            }// case

            case 2:
            {
                this.mPlazmaArea.start.x = x;
                this.mPlazmaArea.start.y = y;
                this.mPlazmaArea.finish.x = x + w;
                this.mPlazmaArea.finish.y = y + 175;
                break;
            }// case

            case 3:
            {
                this.mPlazmaArea.start.x = x;
                this.mPlazmaArea.start.y = y;
                this.mPlazmaArea.finish.x = x + w;
                this.mPlazmaArea.finish.y = y + mPlazmaSprite.getHeight();
                break;
            }// case
        }// switch

        collided = Rs.collidesWith(mPlazmaArea, playerArea);

        if (collided)
        {
            isShooting = false;
            mGameMfxAssets.getGamerMoanWhenHit().play();
            woundsPlayerCnt++;
        }// if

        return collided;
    }// collidesWeaponWithPlayer
}// BaseGhostCharacter
