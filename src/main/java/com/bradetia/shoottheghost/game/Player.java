/*
 * Builds the on-screen shooter from two child sprites, an animated gun and a squirt, and runs each
 * shot in two phases. shootTo moves the player under the touch's x and picks down, middle or high
 * from the target's vertical offset. It then places the squirt at the matching muzzle point and
 * plays the forward frames, with this object as the animation listener. When those frames end,
 * onAnimationEnd switches to the matching return phase, starts the squirt's vertical move and
 * plays the return frames. The move's finish callback hides the squirt and clears both flags.
 * getBodyArea and getSquirtArea give hit boxes in parent coordinates and reuse the same objects on
 * every call.
 */
package com.bradetia.shoottheghost.game;

import com.bradetia.shoottheghost.Rs;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.entity.modifier.MoveYModifier;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.util.modifier.IModifier;

public class Player extends Entity implements AnimatedSprite.IAnimationListener {
    
    // ===========================================================
    // Constants
    // ===========================================================
    
    private int frameDuration = 75;  // in ms
    /**
     * Each frame array is paired with a duration array of the same length, and animate takes them
     * together. The duration arrays copy frameDuration as it stands at field initialization, so
     * changing frameDuration later does not change them.
     */
    private int[] downFrames        = {1};
    private long[] downDurations    = {frameDuration};
    /**
     * A new int array is all zeros, so the down return phase shows frame 0.
     */
    private int[] downBkFrames        = new int[1];
    private long[] downBkDurations    = {frameDuration};
    private int[] middleFrames      = {5, 6, 7, 8};
    private long[] middleDurations  = {frameDuration, frameDuration, frameDuration, frameDuration};
    private int[] middleBkFrames    = {5, 0};
    private long[] middleBkDurations = {frameDuration, frameDuration};
    private int[] highFrames        = {5, 10, 11, 12, 13};
    private long[] highDurations    = {frameDuration, frameDuration, frameDuration, frameDuration, frameDuration};
    private int[] highBkFrames        = {10, 5, 0};
    private long[] highBkDurations    = {frameDuration, frameDuration, frameDuration};
    
    // ===========================================================
    // Fields
    // ===========================================================
    
    private final GameGfxAssets mGameGfxAssets;
    
    private AnimatedSprite gunSprite;
    private Sprite squirtSprite;
    
    private float squirtDeltaX;
    private float squirtDeltaY;
    private float gunDeltaX;
    
    private final float mWidth;
    private final float mHeight;

    /**
     * These are reused mutable results: a caller keeping the returned reference sees it change on
     * the next getter call.
     */
    private CharacterArea squirtArea = new CharacterArea(0,0,0,0);
    private CharacterArea bodyArea = new CharacterArea(0,0,0,0);
    
    private float targetX;
    private float targetY;
    
    // Animation state variables
    private ShootModeEnum shootMode;
    private boolean isShooting;
    private boolean isAnimation;
    
    /**
     * down, middle and high are forward phases. The Bk values mark the return phase, for which
     * onAnimationEnd does nothing, so each shot chains exactly two gun animations.
     */
    private enum ShootModeEnum {
        down, downBk, middle, middleBk, high, highBk
    }
    
    public Player(GameGfxAssets gameGfxAssets) {
        mGameGfxAssets = gameGfxAssets;
        
        // Get squirt sprite from assets
        squirtSprite = mGameGfxAssets.getSquirtSprite();
        squirtSprite.setVisible(false);
        squirtSprite.setIgnoreUpdate(true);
        // Half sizes are used to centre the squirt on a muzzle point and the gun on the touch x.
        squirtDeltaX = squirtSprite.getWidth() / 2;
        squirtDeltaY = squirtSprite.getHeight() / 2;
        attachChild(squirtSprite);
        
        // Get gun sprite from assets
        gunSprite = mGameGfxAssets.getGun();
        gunDeltaX = gunSprite.getWidth() / 2;
        attachChild(gunSprite);
        
        // Set player width and height
        mWidth = gunSprite.getWidth();
        mHeight = gunSprite.getHeight();
        // The player size is also published to shared static fields on Rs.
        Rs.playerWidth = mWidth;
        Rs.playerHeight = mHeight;
        
        // Default settings
        shootMode = ShootModeEnum.down;        
        isShooting = false;
        isAnimation = false;
    }
    
    private void moveSquirt() {
     // Create squirt move modifier
        float fromY = squirtSprite.getY();
        // The duration in seconds is the distance divided by 125 pixels per frame, times
        // frameDuration milliseconds, divided by 1000. For example, going from y 160 to y -40 is
        // 200 px, which is 1.6 frames × 75 ms = 120 ms, or 0.12 s.
        float duration =  Math.abs(fromY - targetY) / 125f
                          * frameDuration / 1000f;
        
        MoveYModifier m = new MoveYModifier(
                duration,
                fromY,
                targetY,
                new IEntityModifier.IEntityModifierListener() {
                    public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem){}
                    // Finishing the move is what ends a shot, so getSquirtArea stops reporting a
                    // live box only after this runs, unless stopShoot cleared the flag first.
                    public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
                        squirtSprite.setVisible(false);
                        squirtSprite.setIgnoreUpdate(true);
                        isShooting = false;
                        isAnimation = false;
                    }
                }
        );
        // Set squirt visible
        squirtSprite.setVisible(true);
        // Updates must be re-enabled, or the registered modifier would never advance and the shot
        // would never finish.
        squirtSprite.setIgnoreUpdate(false);
        // Register move modifier with squirt sprite
        squirtSprite.registerEntityModifier(m);
    }
    
    public float getWidth() {
        return mWidth;
    }
    
    public float getHeight() {
        return mHeight;
    }
    
    public boolean isShooting() {
        return isShooting;
    }
    
    public boolean isAnimation() {
        return isAnimation;
    }
    
    /**
     * Freezes the gun on frame 0. It does not touch the squirt, the flags or shootMode.
     */
    public void stopShootAnimation() {
        this.gunSprite.stopAnimation(0);
    }
    
    /**
     * Clears only isShooting. The squirt keeps moving, and isAnimation stays true until its
     * modifier finishes.
     */
    public void stopShoot() {
           isShooting = false;
    }
    
    public void shootTo(float X, float Y) {
        isShooting = true;
        isAnimation = true;
        
        // Set gun to position for shooting
        setPosition(X - gunDeltaX, this.getY());
        
        // Set squirt to a new target
        targetY = Y - this.getY() - squirtSprite.getHeight() / 2;
        
        // Choose shooting mode by target height
        if (90 <= targetY) {
            // targetY is measured from the player's top, less half the squirt height. For example,
            // with the player at y 400, a squirt 20 high and a touch at y 420, targetY = 420 − 400
            // − 10 = 10, which falls between −10 and 90 and so gives middle.
            shootMode = ShootModeEnum.down;
        } else if (targetY <= -10) {
            shootMode = ShootModeEnum.high;
        } else {
            shootMode = ShootModeEnum.middle;
        }
        // Only a forward mode can reach this switch, since shootMode was just set. Each start
        // point is a local offset minus half the squirt size, so the squirt's centre sits on the
        // muzzle point, e.g. (22,160) for down.
        switch (shootMode) {
            case down:
                squirtSprite.setPosition(22 - squirtDeltaX, 160 - squirtDeltaY); 
                gunSprite.animate(downDurations, downFrames, 0, this);
                break;
            case middle:
                squirtSprite.setPosition(34 - squirtDeltaX, 61 - squirtDeltaY); 
                gunSprite.animate(middleDurations, middleFrames, 0, this);
                break;
            case high:
                squirtSprite.setPosition(31 - squirtDeltaX, 13 - squirtDeltaY); 
                gunSprite.animate(highDurations, highFrames, 0, this);
                break;
            case downBk:
            case middleBk:
            case highBk:
            default:
                break;
        }   
    }
    
    @Override
    public void onAnimationEnd(AnimatedSprite pAnimatedSprite) {
        // The mode moves to its Bk value before the return frames start, so the end of those
        // frames falls into the no-op cases and the chain stops.
        switch (shootMode) {
            case down:
                shootMode = ShootModeEnum.downBk;
                // Call squirt move function
                moveSquirt();
                gunSprite.animate(downBkDurations, downBkFrames, 0, this);
                break;
            case middle:
                shootMode = ShootModeEnum.middleBk;
                // Call squirt move function
                moveSquirt();
                gunSprite.animate(middleBkDurations, middleBkFrames, 0, this);
                break;
            case high:
                shootMode = ShootModeEnum.highBk;
                // Call squirt move function
                moveSquirt();
                gunSprite.animate(highBkDurations, highBkFrames, 0, this);
                break;
            case downBk:
            case middleBk:
            case highBk:
            default:
                break;
        }        
    }
    
    public CharacterArea getBodyArea() {
        bodyArea.start.x = this.getX();
        // The body box starts 180 px below the player's top. For example, a player at (100,300)
        // with an 80×260 gun gives (100,480)–(180,560).
        bodyArea.start.y = this.getY() + 180;
        bodyArea.finish.x = this.getX() + gunSprite.getWidth();
        bodyArea.finish.y = this.getY() + gunSprite.getHeight();
        return bodyArea;
    }
    
    public CharacterArea getSquirtArea() {
        if (isShooting) {
            // The squirt position is local to the player, so the player position is added to place
            // the box in parent coordinates.
            squirtArea.start.x = this.getX() + squirtSprite.getX();
            squirtArea.start.y = this.getY() + squirtSprite.getY();
            squirtArea.finish.x = squirtArea.start.x + squirtSprite.getWidth();
            squirtArea.finish.y = squirtArea.start.y + squirtSprite.getHeight();
        } else {
            // Reset squirt area
            squirtArea.start.x = -Rs.CAMERA_WIDTH;
            squirtArea.start.y = -Rs.CAMERA_HEIGHT;
            squirtArea.finish.x = -Rs.CAMERA_WIDTH;
            squirtArea.finish.y = -Rs.CAMERA_HEIGHT;
        }
        return squirtArea;
    }
    
}
