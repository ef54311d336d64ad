package org.anddev.andengine.engine.handler.physics;

import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.entity.IEntity;

/**
 * Stand-in for the GLES1 AndEngine, which no registry serves: moves its entity by its velocity on every update.
 */
public class PhysicsHandler implements IUpdateHandler {
	private final IEntity mEntity;
	private float mVelocityX;

	public PhysicsHandler(final IEntity pEntity) {
		this.mEntity = pEntity;
	}

	public float getVelocityX() {
		return this.mVelocityX;
	}

	public void setVelocityX(final float pVelocityX) {
		this.mVelocityX = pVelocityX;
	}

	@Override
	public void onUpdate(final float pSecondsElapsed) {
		this.mEntity.setPosition(this.mEntity.getX() + this.mVelocityX * pSecondsElapsed, this.mEntity.getY());
	}

	@Override
	public void reset() {
		this.mVelocityX = 0;
	}
}
