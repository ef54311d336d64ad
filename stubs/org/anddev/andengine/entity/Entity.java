package org.anddev.andengine.entity;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.entity.modifier.IEntityModifier;

/**
 * Stand-in for the GLES1 AndEngine, which no registry serves: an entity with ordered children, position, visibility and scale (alpha only matters to drawing and is not kept). Each update runs
 * its update handlers, then its modifiers, then its children; drawing draws nothing but walks the
 * visible entities.
 */
public class Entity implements IEntity {
	private IEntity mParent;
	private final ArrayList<IEntity> mChildren = new ArrayList<IEntity>();
	private final ArrayList<IUpdateHandler> mUpdateHandlers = new ArrayList<IUpdateHandler>();
	private final ArrayList<IEntityModifier> mEntityModifiers = new ArrayList<IEntityModifier>();

	private float mX;
	private float mY;
	private float mScaleX = 1;
	private float mScaleY = 1;
	private float mScaleCenterX;
	private boolean mVisible = true;
	private boolean mIgnoreUpdate;
	private boolean mChildrenIgnoreUpdate;

	public Entity() {
		this(0, 0);
	}

	public Entity(final float pX, final float pY) {
		this.mX = pX;
		this.mY = pY;
	}

	@Override
	public final void onUpdate(final float pSecondsElapsed) {
		if (!this.mIgnoreUpdate) {
			this.onManagedUpdate(pSecondsElapsed);
		}
	}

	protected void onManagedUpdate(final float pSecondsElapsed) {
		for (final IUpdateHandler handler : this.mUpdateHandlers.toArray(new IUpdateHandler[0])) {
			if (this.mUpdateHandlers.contains(handler)) {
				handler.onUpdate(pSecondsElapsed);
			}
		}
		for (final IEntityModifier modifier : this.mEntityModifiers.toArray(new IEntityModifier[0])) {
			if (this.mEntityModifiers.contains(modifier)) {
				modifier.onUpdate(pSecondsElapsed, this);
				if (modifier.isFinished() && modifier.isRemoveWhenFinished()) {
					this.mEntityModifiers.remove(modifier);
				}
			}
		}
		if (!this.mChildrenIgnoreUpdate) {
			for (final IEntity child : this.mChildren.toArray(new IEntity[0])) {
				child.onUpdate(pSecondsElapsed);
			}
		}
	}

	@Override
	public final void onDraw(final GL10 pGL, final Camera pCamera) {
		if (this.mVisible) {
			this.onManagedDraw(pGL, pCamera);
		}
	}

	/**
	 * This stub draws nothing and applies no GL transform; it only walks the visible children.
	 * AndEngine applies the entity's position, rotation and scale, draws the entity itself, then
	 * its children.
	 */
	protected void onManagedDraw(final GL10 pGL, final Camera pCamera) {
		for (int i = 0; i < this.mChildren.size(); i++) {
			this.mChildren.get(i).onDraw(pGL, pCamera);
		}
	}

	@Override
	public void setParent(final IEntity pParent) {
		this.mParent = pParent;
	}

	@Override
	public boolean hasParent() {
		return this.mParent != null;
	}

	@Override
	public boolean detachSelf() {
		return this.mParent != null && this.mParent.detachChild(this);
	}

	@Override
	public void attachChild(final IEntity pEntity) {
		this.attachChild(pEntity, this.mChildren.size());
	}

	public void attachChild(final IEntity pEntity, final int pIndex) {
		this.mChildren.add(pIndex, pEntity);
		pEntity.setParent(this);
	}

	@Override
	public boolean detachChild(final IEntity pEntity) {
		final boolean removed = this.mChildren.remove(pEntity);
		if (removed) {
			pEntity.setParent(null);
		}
		return removed;
	}

	public void detachChildren() {
		for (final IEntity child : this.mChildren) {
			child.setParent(null);
		}
		this.mChildren.clear();
	}

	public IEntity getChild(final int pIndex) {
		return this.mChildren.get(pIndex);
	}

	public int getChildCount() {
		return this.mChildren.size();
	}

	public int getChildIndex(final IEntity pEntity) {
		return this.mChildren.indexOf(pEntity);
	}

	@Override
	public float getX() {
		return this.mX;
	}

	@Override
	public float getY() {
		return this.mY;
	}

	@Override
	public void setPosition(final float pX, final float pY) {
		this.mX = pX;
		this.mY = pY;
	}

	public void setPosition(final IEntity pOtherEntity) {
		this.setPosition(pOtherEntity.getX(), pOtherEntity.getY());
	}

	@Override
	public boolean isVisible() {
		return this.mVisible;
	}

	@Override
	public void setVisible(final boolean pVisible) {
		this.mVisible = pVisible;
	}

	/**
	 * This stub drops the alpha, so AlphaModifier, FadeInModifier and FadeOutModifier have no
	 * visible effect. AndEngine stores the alpha and uses it when drawing.
	 */
	@Override
	public void setAlpha(final float pAlpha) {
	}

	@Override
	public void setScale(final float pScale) {
		this.mScaleX = pScale;
		this.mScaleY = pScale;
	}

	public float getScaleX() {
		return this.mScaleX;
	}

	public float getScaleY() {
		return this.mScaleY;
	}

	public boolean isScaled() {
		return this.mScaleX != 1 || this.mScaleY != 1;
	}

	/**
	 * This stub keeps only the X center and ignores pScaleCenterY. AndEngine keeps both values.
	 */
	public void setScaleCenter(final float pScaleCenterX, final float pScaleCenterY) {
		this.mScaleCenterX = pScaleCenterX;
	}

	public float getScaleCenterX() {
		return this.mScaleCenterX;
	}

	@Override
	public void setIgnoreUpdate(final boolean pIgnoreUpdate) {
		this.mIgnoreUpdate = pIgnoreUpdate;
	}

	public void setChildrenIgnoreUpdate(final boolean pChildrenIgnoreUpdate) {
		this.mChildrenIgnoreUpdate = pChildrenIgnoreUpdate;
	}

	@Override
	public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) {
		this.mUpdateHandlers.add(pUpdateHandler);
	}

	public void unregisterUpdateHandler(final IUpdateHandler pUpdateHandler) {
		this.mUpdateHandlers.remove(pUpdateHandler);
	}

	@Override
	public void clearUpdateHandlers() {
		this.mUpdateHandlers.clear();
	}

	@Override
	public void registerEntityModifier(final IEntityModifier pEntityModifier) {
		this.mEntityModifiers.add(pEntityModifier);
	}

	@Override
	public void clearEntityModifiers() {
		this.mEntityModifiers.clear();
	}
}
