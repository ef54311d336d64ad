/*
 * Holds the shared state and lifecycle for game characters: wound counters for the player and for
 * the character itself, a shot counter, and the graphics and sound assets. disappear hides the
 * entity and its children, stops their updates and drops their modifiers and handlers. appear
 * turns updates back on, and start zeroes the counters. Subclasses override the two collision
 * checks, which report no hit here.
 */
package com.bradetia.shoottheghost.characters;

import com.bradetia.shoottheghost.game.CharacterArea;
import com.bradetia.shoottheghost.game.GameGfxAssets;
import com.bradetia.shoottheghost.game.GameMfxAssets;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.IEntity;

public class BaseCharacter
    extends Entity
{
    /**
     * These count hits the player takes from this character, and isPlayerDied is true once the
     * count reaches the maximum.
     */
    protected int woundsPlayerMax;
    protected int woundsPlayerCnt;

    /**
     * These count hits this character takes, and isKilled is true once the count reaches the
     * maximum.
     */
    protected int woundsSelfMax;
    protected int woundsSelfCnt;

    protected int currentShootNum;// number of shoots for one start()

    protected final GameGfxAssets mGameGfxAssets;

    protected final GameMfxAssets mGameMfxAssets;

    public BaseCharacter(
        GameGfxAssets gameGfxAssets,
        GameMfxAssets gameMfxAssets)
    {
        woundsPlayerMax = 1;
        woundsPlayerCnt = 0;

        woundsSelfMax = 1;
        woundsSelfCnt = 0;

        currentShootNum = 0;

        mGameGfxAssets = gameGfxAssets;
        mGameMfxAssets = gameMfxAssets;
    }// BaseCharacter

    public boolean isKilled()
    {
        return woundsSelfCnt >= woundsSelfMax;
    }// isKilled

    public boolean isPlayerDied()
    {
        return woundsPlayerCnt >= woundsPlayerMax;
    }// isPlayerDied

    public void disappear()
    {
        // Scale is reset here because the modifiers that change it are cleared next and may have
        // left it partway.
        setScale(1.0f);

        clearEntityModifiers();
        clearUpdateHandlers();
        setIgnoreUpdate(true);
        setChildrenIgnoreUpdate(true);
        setVisible(false);

        int cnt = getChildCount();
        for (int i = 0; i < cnt; i++)
        {
            IEntity c = getChild(i);
            c.clearEntityModifiers();
            c.clearUpdateHandlers();
            c.setIgnoreUpdate(true);
            c.setVisible(false);
        }// for
    }// disappear

    public void appear()
    {
        setIgnoreUpdate(false);
        setChildrenIgnoreUpdate(false);
        setVisible(true);

        // Only child updates are re-enabled here; child visibility stays as disappear left it
        // unless a subclass restores it.
        int cnt = getChildCount();
        for (int i = 0; i < cnt; i++)
        {
            IEntity c = getChild(i);
            c.setIgnoreUpdate(false);
        }// for
    }// appear

    public void start()
    {
        woundsPlayerCnt = 0;
        woundsSelfCnt = 0;
        currentShootNum = 0;
    }// start

    public boolean collidesBodyWithSquirt(CharacterArea squirtArea)
    {
        return false;
    }// collidesBodyWithSquirt

    public boolean collidesWeaponWithPlayer(CharacterArea playerArea)
    {
        return false;
    }// collidesWeaponWithPlayer
}// BaseCharacter
