/*
 * Female angel: passes false to the base constructor, which selects the female angel sprite and
 * the female start offsets.
 */
package com.bradetia.shoottheghost.characters;

import com.bradetia.shoottheghost.game.GameGfxAssets;
import com.bradetia.shoottheghost.game.GameMfxAssets;

public class AngelFemaleCharacter
    extends BaseAngelCharacter
{
    public AngelFemaleCharacter(
        GameGfxAssets gameGfxAssets,
        GameMfxAssets gameMfxAssets)
    {
        super(gameGfxAssets, gameMfxAssets, false);

    }// AngelFemaleCharacter
}
