package org.anddev.andengine.util.pool;

import java.util.ArrayList;

/**
 * Stand-in for the GLES1 AndEngine, which no registry serves: hands out free items, or new ones when none is free, and takes them back.
 */
public abstract class GenericPool<T> {
	private final ArrayList<T> mAvailableItems = new ArrayList<T>();
	private int mUnrecycledCount;

	protected abstract T onAllocatePoolItem();

	protected void onHandleRecycleItem(final T pItem) {
	}

	public void batchAllocatePoolItems(final int pCount) {
		for (int i = 0; i < pCount; i++) {
			this.mAvailableItems.add(this.onAllocatePoolItem());
		}
	}

	public T obtainPoolItem() {
		final T item = this.mAvailableItems.isEmpty() ? this.onAllocatePoolItem()
				: this.mAvailableItems.remove(this.mAvailableItems.size() - 1);
		this.mUnrecycledCount++;
		return item;
	}

	public void recyclePoolItem(final T pItem) {
		this.onHandleRecycleItem(pItem);
		this.mAvailableItems.add(pItem);
		this.mUnrecycledCount--;
	}

	public int getUnrecycledCount() {
		return this.mUnrecycledCount;
	}
}
