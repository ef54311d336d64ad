/*
 * Female ghost; passes false as the third argument to BaseGhostCharacter, which holds all of the
 * behaviour.
 */
package com.bradetia.shoottheghost.characters;

import com.bradetia.shoottheghost.game.GameGfxAssets;
import com.bradetia.shoottheghost.game.GameMfxAssets;

public class GhostFemaleCharacter extends BaseGhostCharacter {
    public GhostFemaleCharacter(GameGfxAssets gameGfxAssets, GameMfxAssets gameMfxAssets) {
        super(gameGfxAssets, gameMfxAssets, false);
    }
}
