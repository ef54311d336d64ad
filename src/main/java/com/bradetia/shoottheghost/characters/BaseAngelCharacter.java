/*
 * Shows an animated angel sprite that rises off the top of the screen and then reports itself
 * killed. The constructor picks the male or female sprite, attaches it and hides everything. start
 * resets the counters, shows the entity, offsets it from the given point, animates the sprite and
 * runs a 1.5 s upward move. When that move ends, the self-wound count is pushed past its maximum.
 * Squirt collision tests the sprite's current bounds.
 */
package com.bradetia.shoottheghost.characters;

import com.bradetia.shoottheghost.Rs;
import com.bradetia.shoottheghost.game.CharacterArea;
import com.bradetia.shoottheghost.game.GameGfxAssets;
import com.bradetia.shoottheghost.game.GameMfxAssets;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.entity.modifier.MoveYModifier;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.util.modifier.IModifier;

public class BaseAngelCharacter
    extends BaseCharacter
{
    private boolean isMale;

    private CharacterArea mBodyArea;

    private final AnimatedSprite mBodySprite;

    private float mHeight;

    public BaseAngelCharacter(
        GameGfxAssets gameGfxAssets,
        GameMfxAssets gameMfxAssets,
        boolean isMale)
    {
        super(gameGfxAssets, gameMfxAssets);
        this.isMale = isMale;
        this.mBodySprite = (isMale) ? mGameGfxAssets.getAngelMale()
            : mGameGfxAssets.getAngelFemale();
        // The height is cached so that the move target of -mHeight leaves the sprite just above y
        // = 0, fully off screen.
        this.mHeight = mBodySprite.getHeight();

        this.mBodyArea = new CharacterArea(0, 0, 0, 0);

        attachChild(mBodySprite);
        // The angel starts hidden and not updating, so start must be called before it shows or
        // moves.
        disappear();
    }// BaseAngelCharacter

    @Override
    public void appear()
    {
        super.appear();
        // Unlike the base appear, this also makes each child visible, because disappear hid every
        // child one by one.
        int cnt = getChildCount();
        for (int i = 0; i < cnt; i++)
        {
            IEntity c = getChild(i);
            c.setVisible(true);
        }// for
    }// appear

    public void start(float startX, float startY)
    {
        super.start();
        this.appear();

        // These offsets match the angel sprite offsets inside BaseGhostCharacter (-50,-37 male,
        // -40,-48 female), so an angel started at a ghost's position lines up with that ghost's
        // angel.
        if (isMale)
            this.setPosition(startX - 50, startY - 37);
        else
            this.setPosition(startX - 40, startY - 48);
       
        mBodySprite.animate(150);

        MoveYModifier moveModifier = new MoveYModifier(1.5f, getY(),
                -mHeight, new IEntityModifier.IEntityModifierListener() {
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
                        // Going one past the maximum makes the inherited isKilled return true once
                        // the angel has left the screen.
                        woundsSelfCnt = woundsSelfMax + 1;
                    }// onModifierFinished
                });
        registerEntityModifier(moveModifier);
    }// start

    @Override
    public boolean collidesBodyWithSquirt(CharacterArea squirtArea)
    {
        // The box is rebuilt from the current position on every check and covers the whole sprite.
        // For example, at (100, 200) a 80x90 sprite spans (100,200)-(180,290).
        this.mBodyArea.start.x = this.getX();
        this.mBodyArea.start.y = this.getY();
        this.mBodyArea.finish.x = this.getX() + mBodySprite.getWidth();
        this.mBodyArea.finish.y = this.getY() + mBodySprite.getHeight();

        return Rs.collidesWith(mBodyArea, squirtArea);
    }// collidesBodyWithSquirt
}// BaseAngelCharacter
