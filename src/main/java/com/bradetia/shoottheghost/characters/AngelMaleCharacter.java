/*
 * Male angel: passes true to the base constructor, which selects the male angel sprite and the
 * male start offsets.
 */
package com.bradetia.shoottheghost.characters;

import com.bradetia.shoottheghost.game.GameGfxAssets;
import com.bradetia.shoottheghost.game.GameMfxAssets;

public class AngelMaleCharacter extends BaseAngelCharacter
{	
	public AngelMaleCharacter(GameGfxAssets gameGfxAssets, GameMfxAssets gameMfxAssets)
	{
		super(gameGfxAssets, gameMfxAssets, true);	
	}//AngelMaleCharacter
}//AngelMaleCharacter
