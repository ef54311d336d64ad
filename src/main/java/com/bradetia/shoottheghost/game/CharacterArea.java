/*
 * Holds an axis-aligned box as two mutable corner points that callers refill in place, and formats
 * it as (x,y - x,y).
 */
package com.bradetia.shoottheghost.game;

import android.graphics.PointF;

public class CharacterArea {

    public PointF start;
    public PointF finish;

    public CharacterArea(float startX, float startY, float finishX, float finishY) {        
        start  = new PointF(startX, startY);
        finish = new PointF(finishX, finishY);
    }

    @Override
    public String toString() {
        return String.format("(%1$s,%2$s - %3$s,%4$s)", start.x, start.y, finish.x, finish.y);
    }
    
}
