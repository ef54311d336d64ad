/*
 * Declares part of AndEngine's entity interface; the real one also covers rotation, color and
 * more.
 */
package org.anddev.andengine.entity;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.entity.modifier.IEntityModifier;

/**
 * Stand-in for the GLES1 AndEngine, which no registry serves: a node of the scene graph.
 */
public interface IEntity {
	void onUpdate(float pSecondsElapsed);

	void onDraw(GL10 pGL, Camera pCamera);

	void setParent(IEntity pParent);

	boolean hasParent();

	boolean detachSelf();

	void attachChild(IEntity pEntity);

	boolean detachChild(IEntity pEntity);

	float getX();

	float getY();

	void setPosition(float pX, float pY);

	boolean isVisible();

	void setVisible(boolean pVisible);

	void setAlpha(float pAlpha);

	void setScale(float pScale);

	void setIgnoreUpdate(boolean pIgnoreUpdate);

	void registerUpdateHandler(IUpdateHandler pUpdateHandler);

	void clearUpdateHandlers();

	void registerEntityModifier(IEntityModifier pEntityModifier);

	void clearEntityModifiers();
}
