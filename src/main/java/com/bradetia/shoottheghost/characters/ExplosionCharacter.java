/*
 * Drives an explosion sprite that appears at an offset from a given point and grows from full to
 * one and a half times its size over one second. When the growth ends, it raises woundsSelfCnt
 * past woundsSelfMax. collidesBodyWithSquirt only reports overlap with the squirt and counts no
 * wound and plays no sound.
 */
package com.bradetia.shoottheghost.characters;

import com.bradetia.shoottheghost.Rs;
import com.bradetia.shoottheghost.game.CharacterArea;
import com.bradetia.shoottheghost.game.GameGfxAssets;
import com.bradetia.shoottheghost.game.GameMfxAssets;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.entity.modifier.ScaleModifier;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.util.modifier.IModifier;

public class ExplosionCharacter extends BaseCharacter {

    private Sprite mBodySprite;
    private CharacterArea mBodyArea;

    public ExplosionCharacter(GameGfxAssets gameGfxAssets, GameMfxAssets gameMfxAssets) {
        super(gameGfxAssets, gameMfxAssets);

        // Actual texture
        mBodySprite = mGameGfxAssets.getExplosionSprite();

        // Scale around the sprite's center
        setScaleCenter(mBodySprite.getWidth() / 2F, mBodySprite.getHeight() / 2F);
        mBodyArea = new CharacterArea(0, 0, 0, 0);

        attachChild(mBodySprite);
        // Hidden until start() places and shows it.
        disappear();
    }

    @Override
    public void appear() {
        super.appear();
        mBodySprite.setVisible(true);
    }

    public void start(float startX, float startY) {
        super.start();

        appear();
        // Shifts the explosion by (78, 109) from the given point.
        setPosition(startX + 78, startY + 109);
        setScale(1F);

        registerEntityModifier(new ScaleModifier(1F, 1F, 1.5F, new IEntityModifier.IEntityModifierListener() {
            @Override
            public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {

            }

            @Override
            public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
                // Pushes the wound count past its maximum once the growth animation ends.
                woundsSelfCnt = woundsSelfMax + 1;
            }
        }));
    }

    @Override
    public boolean collidesBodyWithSquirt(CharacterArea squirtArea) {
        mBodyArea.start.x = getX();
        mBodyArea.start.y = getY();

        // Uses the body sprite's own scaled size when it has one, otherwise its plain width and
        // height.
        if(mBodySprite.isScaled()) {
            mBodyArea.finish.x = getX() + mBodySprite.getWidthScaled();
            mBodyArea.finish.y = getY() + mBodySprite.getHeightScaled();
        } else {
            mBodyArea.finish.x = getX() + mBodySprite.getWidth();
            mBodyArea.finish.y = getY() + mBodySprite.getHeight();
        }

        return Rs.collidesWith(mBodyArea, squirtArea);
    }
}
