/*
 * Shows a level-selection grid of eleven slots, each a lock sprite keyed by level ID in locs, plus
 * a frame that marks the selection. show() makes locks visible for levels above the highest
 * allowed one and frames the current level. onTouch moves the frame and reports the choice through
 * its return value and getSelectedLevelID. The entity stays hidden and skips updates until show(),
 * and again after hide().
 */
package com.bradetia.shoottheghost.game;

import com.bradetia.shoottheghost.Rs;

import java.util.HashMap;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;

public class ChooserLevel extends Entity {

    /**
     * The position of each lock sprite is also the touch box of its slot and the spot where the
     * frame is placed.
     */
    private HashMap<Integer, Sprite> locs = new HashMap<Integer, Sprite>();
    private Sprite frame;
    private final GameGfxAssets mGameGfxAssets;
    private int selectedLevelID;

    public ChooserLevel(GameGfxAssets gameGfxAssets) {
        mGameGfxAssets = gameGfxAssets;
        addSprite(Rs.LevelsIDs.level01BasementID, 0, 78);
        addSprite(Rs.LevelsIDs.level02KitchenID, 223, 78);
        addSprite(Rs.LevelsIDs.level02LivinRoomID, 446, 78);
        addSprite(Rs.LevelsIDs.level02HallwayID, 669, 78);
        addSprite(Rs.LevelsIDs.level02LibraryID, 0, 229);
        addSprite(Rs.LevelsIDs.level03MasterBedroomID, 223, 229);
        addSprite(Rs.LevelsIDs.level03KidsBedroomID, 446, 229);
        addSprite(Rs.LevelsIDs.level03MusicRoomID, 669, 229);
        addSprite(Rs.LevelsIDs.level03HallwayID, 112, 380);
        addSprite(Rs.LevelsIDs.level04AtticID, 335, 380);
        addSprite(Rs.LevelsIDs.level05GraveYardID, 558, 380);
        
        frame = gameGfxAssets.getSelectedLevelFrameSprite();
        frame.setPosition(locs.get(Rs.LevelsIDs.level01BasementID));
        frame.setIgnoreUpdate(true);
        frame.setVisible(false);
        attachChild(frame);
        
        selectedLevelID = Rs.LevelsIDs.level01BasementID;
        
        setVisible(false);
        setIgnoreUpdate(true);
    }

    private void addSprite(int levelID, float startX, float startY) {
        Sprite sprite = mGameGfxAssets.getLockedLevelSprite();
        sprite.setPosition(startX, startY);
        sprite.setVisible(false);
        sprite.setIgnoreUpdate(true);

        attachChild(sprite);
        locs.put(levelID, sprite);
    }

    public void show(int currentLevelID, int maxLevelID) {
        setVisible(true);
        setIgnoreUpdate(false);
        for (Integer levelId : locs.keySet()) {
            final Sprite sprite = locs.get(levelId);
            // Every ID above maxLevelID shows its lock; the rest stay hidden, which onTouch reads
            // as selectable.
            sprite.setVisible(levelId > maxLevelID);
        }
        // currentLevelID must be a key of locs, otherwise there is no sprite to place the frame
        // on.
        frame.setPosition(locs.get(currentLevelID));
        frame.setVisible(true);
        selectedLevelID = currentLevelID;
    }

    public void hide() {
        for (Integer levelId : locs.keySet()) {
            final Sprite sprite = locs.get(levelId);
            sprite.setVisible(false);
        }
        setVisible(false);
        setIgnoreUpdate(true);
    }

    public boolean onTouch(TouchEvent event) {
        boolean result = false;
        
        final float x = event.getX();
        final float y = event.getY();
        boolean isOut = true;
        for (Integer levelId : locs.keySet()) {
            final Sprite sprite = locs.get(levelId);
            
            final float startX = sprite.getX();
            final float finishX = sprite.getX() + sprite.getWidth();
            final float startY = sprite.getY();
            final float finishY = sprite.getY() + sprite.getHeight();
            
            // Edges are inclusive. A touch inside a locked slot counts as inside but changes
            // nothing and returns false.
            if (startX <= x && x <= finishX)
                if (startY <= y && y <= finishY) {
                    isOut = false;
                    
                    // a visible lock sprite means the level is not available
                    if (!sprite.isVisible()) {
                        // levelId unboxes, so IDs compare by value. The first tap on an unlocked
                        // level selects it and returns false, and a second tap on the same level
                        // returns true.
                        result = selectedLevelID == levelId;
                        selectedLevelID = levelId;
                        frame.setPosition(sprite);
                    }
                }
        }
        // A touch outside every slot returns true with the selection set to -1, which
        // getSelectedLevelID then reports.
        if (isOut) {
            result = true;
            selectedLevelID = -1;
        }
        return result;
    }

    public int getSelectedLevelID() {
        return selectedLevelID;
    }
}
