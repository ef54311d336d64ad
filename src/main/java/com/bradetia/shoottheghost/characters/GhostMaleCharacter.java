/*
 * Male ghost; passes true as the third argument to BaseGhostCharacter, which holds all of the
 * behaviour.
 */
package com.bradetia.shoottheghost.characters;

import com.bradetia.shoottheghost.game.GameGfxAssets;
import com.bradetia.shoottheghost.game.GameMfxAssets;

public class GhostMaleCharacter extends BaseGhostCharacter {
    public GhostMaleCharacter(GameGfxAssets gameGfxAssets, GameMfxAssets gameMfxAssets) {
        super(gameGfxAssets, gameMfxAssets, true);
    }
}
